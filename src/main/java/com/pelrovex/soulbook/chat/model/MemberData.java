/*
 * Holds a member identifier with a display name and image; equality and hashing use the identifier
 * alone, so duplicate members collapse into one in hash sets.
 */
package com.pelrovex.soulbook.chat.model;

public class MemberData {
    private String member;
    private String memberName;
    private String memberImage;

    public MemberData(String member, String memberName, String memberImage) {
        this.member = member;
        this.memberName = memberName;
        this.memberImage = memberImage;
    }

    @Override
    public boolean equals(Object o) {
        // Objects of any other class, subclasses included, never compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        else {
            MemberData participants = (MemberData) o;
            // The comparison is case-sensitive, unlike the id check in FrequentlyContact, and
            // ignores name and image, so two entries for one member with different names are
            // equal.
            return member.equals(participants.member);
        }
    }

    /**
     * Hashes the member string, as equals compares it, so hash-based collections treat equal
     * members as one.
     */
    @Override
    public int hashCode() {
        return member != null ? member.hashCode() : 0;
    }

    public String getMember() {
        return member;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMemberImage(String memberImage) {
        this.memberImage = memberImage;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
