/*
 * Gson data holders for a shared contact, holding the per-field entries and the linked user's
 * profile. ContactDatum exposes getters only, and DorvavioContactDetails has no accessors here.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import com.google.gson.JsonObject;

/**
 * The parts of a shared contact that travel in a shareContact message.
 */
public class ContactDataInfo {

    /**
     * One field of the shared contact (a phone number, an e-mail, ...) and whether the sender
     * picked it.
     */
    public static class ContactDatum {
        private String fieldValue;
        private String fieldType;
        private String fieldName;
        /**
         * Boxed, so a flag missing from the JSON stays null rather than false.
         */
        private Boolean isSelected;

        public String getFieldValue() {
            return fieldValue;
        }

        public String getFieldType() {
            return fieldType;
        }

        public String getFieldName() {
            return fieldName;
        }

        public Boolean getIsSelected() {
            return isSelected;
        }
    }

    /**
     * The app user behind the shared contact, when the contact is one: its id, name and pictures.
     */
    public static class DorvavioContactDetails {
        private String id;
        private String name;
        private String profilePicture;
        /**
         * Kept as a raw JsonObject, so its contents are not bound to any type.
         */
        private JsonObject profileSummaryWithConnectStatus;
    }
}
