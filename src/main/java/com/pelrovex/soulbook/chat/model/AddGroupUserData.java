/*
 * Plain holder for one group member's id, display name and image reference, with getters and
 * setters.
 */
package com.pelrovex.soulbook.chat.model;

public class AddGroupUserData {
    private String member;
    private String memberImage;
    private String memberName;

    public AddGroupUserData() {
    }

    /**
     * The arguments come in the order id, name, image, which differs from the field order, so
     * swapping the last two arguments would mix up the name and the image.
     */
    public AddGroupUserData(String member, String memberName, String memberImage) {
        this.member = member;
        this.memberName = memberName;
        this.memberImage = memberImage;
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
