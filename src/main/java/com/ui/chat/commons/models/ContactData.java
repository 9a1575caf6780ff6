/*
 * One typed field of a contact, with a selection flag that starts false.
 */
package com.ui.chat.commons.models;

public class ContactData {
    public FieldType fieldType;
    public String fieldName;
    public String fieldValue;
    public boolean isSelected;
}
