/*
 * Stand-in for com.phone.book.contacts.Contact (see Contacts): one phone-book contact.
 */
package com.phone.book.contacts;

import java.util.ArrayList;
import java.util.List;

public class Contact {

    public enum Field { LastUpdateTime }

    private Long id;
    private String displayName;
    private long lastUpdateTime;
    private final List<PhoneNumber> phoneNumbers = new ArrayList<>();
    private final List<Email> emails = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Website> websites = new ArrayList<>();
    private Event birthday;

    Contact(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public List<Website> getWebsites() {
        return websites;
    }

    public Event getBirthday() {
        return birthday;
    }

    void setBirthday(Event birthday) {
        this.birthday = birthday;
    }

    public static class PhoneNumber {
        public enum Type { CUSTOM, HOME, MOBILE, WORK, OTHER }
        private final Type type;
        private final String number;

        PhoneNumber(Type type, String number) {
            this.type = type;
            this.number = number;
        }

        public Type getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class Email {
        public enum Type { CUSTOM, HOME, WORK, OTHER, MOBILE }
        private final Type type;
        private final String address;

        Email(Type type, String address) {
            this.type = type;
            this.address = address;
        }

        public Type getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Address {
        public enum Type { CUSTOM, HOME, WORK, OTHER }
        private final Type type;
        private final String value;

        Address(Type type, String value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Website {
        public enum Type { CUSTOM, HOMEPAGE, BLOG, PROFILE, HOME, WORK, FTP, OTHER }
        private final Type type;
        private final String url;

        Website(Type type, String url) {
            this.type = type;
            this.url = url;
        }

        public Type getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Event {
        public enum Type { CUSTOM, ANNIVERSARY, OTHER, BIRTHDAY }
        private final Type type;
        private final String date;

        Event(Type type, String date) {
            this.type = type;
            this.date = date;
        }

        public Type getType() {
            return type;
        }

        public String getDate() {
            return date;
        }
    }
}
