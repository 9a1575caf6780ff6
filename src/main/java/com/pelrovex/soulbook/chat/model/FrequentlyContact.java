/*
 * Represents one conversation entry carrying photo, name, type, update time, a header flag and a
 * selection flag. Identity rests on the id alone: equals compares ids ignoring case, and hashCode
 * folds case the same way, so the object works as a key in hash sets and maps.
 */
package com.pelrovex.soulbook.chat.model;

public class FrequentlyContact {
    private String id;
    private String dialogPhoto;
    private long updatedAt;
    private String dialogName;
    private String dialogType;
    private boolean isHeader, isSelected;
    private int conversationType;

    public FrequentlyContact(String id, String dialogPhoto, long updatedAt, String dialogName, String dialogType, boolean isHeader, boolean isSelected, int conversationType) {
        this.id = id;
        this.dialogPhoto = dialogPhoto;
        this.updatedAt = updatedAt;
        this.dialogName = dialogName;
        this.dialogType = dialogType;
        this.isHeader = isHeader;
        this.isSelected = isSelected;
        this.conversationType = conversationType;
    }

    @Override
    public boolean equals(Object o) {
        // Objects of any other class, subclasses included, never compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        else {
            FrequentlyContact participants = (FrequentlyContact) o;
            // Name, photo, time and flags play no part, so entries with ids "AB" and "ab" count as
            // the same contact.
            return id.equalsIgnoreCase(participants.id);
        }
    }

    /**
     * Hashes the id ignoring case, so contacts that are equal also hash the same.
     */
    @Override
    public int hashCode() {
        // A null id hashes to 0 here rather than failing.
        if (id == null) return 0;
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            // Upper- then lower-casing each char matches how equalsIgnoreCase compares chars, so
            // "ab" and "AB" both hash to 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getDialogName() {
        return dialogName;
    }

    public String getDialogPhoto() {
        return dialogPhoto;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getId() {
        return id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public void setDialogPhoto(String dialogPhoto) {
        this.dialogPhoto = dialogPhoto;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
