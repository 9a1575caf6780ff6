/*
 * Groups a shared contact's name, mobile number, details string and list of ContactData fields
 * behind plain getters and setters. Nothing is validated or copied, so getContactData returns the
 * same list instance that was set or assigned.
 */
package com.ui.chat.commons.models;

import java.util.List;

public class ContactShare {

    /**
     * Null until setContactData is called or the public field is assigned.
     */
    public List<ContactData> contactData;
    public String contactName;
    public String mobileNumber;
    public String dorvavioContactDetails;

    public List<ContactData> getContactData() {
        return contactData;
    }

    public String getContactName() {
        return contactName;
    }

    public String getDorvavioContactDetails() {
        return dorvavioContactDetails;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setContactData(List<ContactData> contactData) {
        this.contactData = contactData;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setDorvavioContactDetails(String dorvavioContactDetails) {
        this.dorvavioContactDetails = dorvavioContactDetails;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

}
