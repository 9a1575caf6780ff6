/*
 * Models a community as a Realm row keyed by communityId, filled from JSON through Gson, and turns
 * its stored integer codes into enums that callers query through boolean checks. The user's
 * connection code, the community type, the posting access and the members count together decide
 * flags such as membership, admin rights, invite and post visibility. Identity, hashing and
 * ordering rest on communityId alone. Nested category and belongs-to objects, when present, take
 * precedence over the flat id and name fields.
 */
package com.dorvavio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvavio.providers.BelongsToRepository;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Objects;

public class Community extends RealmObject implements Parcelable, Comparable {

    /**
     * Primary key and the only field read by equals, hashCode and compareTo, so two instances with
     * the same id behave as one in sets and sorted lists.
     */
    @SerializedName("communityId")
    @PrimaryKey
    private String communityId;
    @SerializedName("name")
    private String name;
    @SerializedName("handle")
    private String handle;
    @SerializedName("description")
    private String desc;
    @SerializedName("coverPicUrl")
    private String coverImageUrl;
    @SerializedName("isSuggestionsNeeded")
    private boolean isSuggestionsNeeded;
    @SerializedName("canAnyoneSendRequest")
    private boolean canAnyoneSendRequest;
    // who can post to the community
    @SerializedName("whoCanPost")
    private int whoCanPost;
    //1 - open. 2 - closed
    @SerializedName("communityType")
    private int communityType;
    //1 - creator. 2 - Admin, 3 member, 4 blocked, 5 reported, 6 Non Member, 7 Requested
    @SerializedName("userConnection")
    private int userConnection;
    /**
     * Starts at 1 in the constructor; the no-post, create-post and solo-admin checks split on
     * whether it is exactly 1 or above 1.
     */
    @SerializedName("membersCount")
    private int membersCount;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    /**
     * When non-null, getCategoryName reads its name instead of categoryName.
     */
    @SerializedName("category")
    private CommunityCategory category;
    /**
     * When its id is non-empty, getBelongsToId returns that id instead of belongsToId.
     */
    @SerializedName("belongsTo")
    private CommunityBelongsTo belongsTo;
    @SerializedName("belongsToId")
    private String belongsToId;
    @SerializedName("belongsToInfo")
    private BelongsToInfo belongsToInfo;
    //1 - active. 2 - deactive, 3- blocked, 4 - reported, 5 - not yet created
    @SerializedName("communityState")
    private int communityState;
    @SerializedName("bfn")
    private String bfn;

    /**
     * Defaults make a fresh community open, postable by all, seen by a non-member (code 6), with
     * one member and state 5, so isProfileCompleted reports false until a state in 1–4 is set. The
     * boolean flags start false and the nested objects stay null.
     */
    public Community() {
        super();
        this.communityId = null;
        this.name = null;
        this.handle = null;
        this.desc = null;
        this.coverImageUrl = null;
        this.whoCanPost = PostCreationAccess.ALL.getWhoCanPost();
        this.communityType = CommunityType.OPEN.getCommunityType();
        this.userConnection = CommunityUserConnectionStatus.NONMEMBER.statusMember;
        this.membersCount = 1;
        this.categoryId = null;
        this.categoryName = null;
        this.belongsToId = null;
        this.bfn = null;
        this.communityState = CommunityStatus.NOTYETCREATED.communityStatus;
    }

    public BelongsToInfo getBelongsToInfo() {
        return belongsToInfo;
    }

    public CommunityBelongsTo getBelongsTo() {
        return belongsTo;
    }

    public void setBelongsTo(CommunityBelongsTo belongsTo) {
        this.belongsTo = belongsTo;
    }

    public String getBelongsToId() {
        // TextUtils.isEmpty treats null and empty alike, so a nested belongsTo with a null or
        // empty id falls back to the flat field, which may itself be null.
        if (belongsTo != null && !TextUtils.isEmpty(belongsTo.getId()))
            return belongsTo.getId();
        else
            return belongsToId;
    }

    public void setBelongsToId(String belongsToId) {
        this.belongsToId = belongsToId;
    }

    public void setBelongsToInfo(BelongsToInfo belongsToInfo) {
        this.belongsToInfo = belongsToInfo;
    }


    public CommunityCategory getCategory() {
        return category;
    }

    public void setCategory(CommunityCategory category) {
        this.category = category;
    }


    public String getBfn() {
        return bfn;
    }

    public void setBfn(String bfn) {
        this.bfn = bfn;
    }

    public int getUserConnection() {
        return userConnection;
    }

    public void setUserConnection(int userConnection) {
        this.userConnection = userConnection;
    }

    public void setUserConnection(CommunityUserConnectionStatus userConnection) {
        this.userConnection = userConnection.statusMember;
    }

    public boolean isCanAnyoneSendRequest() {
        return canAnyoneSendRequest;
    }

    public void setCanAnyoneSendRequest(boolean canAnyoneSendRequest) {
        this.canAnyoneSendRequest = canAnyoneSendRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Community community = (Community) o;

        // Objects.equals lets two communities with null ids compare equal instead of throwing.
        return Objects.equals(communityId, community.communityId);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes every mapped field, nested objects
        // included, so the text is the full JSON form.
        Gson json = new Gson();
        return json.toJson(this);
    }

    @Override
    public int hashCode() {
        return communityId != null ? communityId.hashCode() : 0;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by communityId with String.compareTo, so both ids must be non-null; any argument
        // that is not a Community gets -1, placing this one first.
        if (o instanceof Community) {
            Community community = (Community) o;
            return this.getCommunityId().compareTo(community.getCommunityId());
        }
        return -1;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public CommunityStatus getCommunityStatus() {
        // Codes 1–5 map one to one; any other value, such as 0 or 9, also falls back to
        // NOTYETCREATED.
        switch (communityState) {
            case 1:
                return CommunityStatus.ACTIVE;
            case 2:
                return CommunityStatus.DEACTIVE;
            case 3:
                return CommunityStatus.BLOCKED;
            case 4:
                return CommunityStatus.REPORTED;
            case 5:
                return CommunityStatus.NOTYETCREATED;
            default:
                return CommunityStatus.NOTYETCREATED;
        }
    }

    public CommunityUserConnectionStatus getUserConnectStatus() {
        // Only codes 1–5 have cases, so REQUESTED (7), ADMIN_INVITED (8) and any unknown code all
        // read back as NONMEMBER; userConnection 7, for example, makes isNonMember true. The
        // method never returns null.
        switch (userConnection) {

            case 1:
                return CommunityUserConnectionStatus.CREATOR;
            case 2:
                return CommunityUserConnectionStatus.ADMIN;
            case 3:
                return CommunityUserConnectionStatus.MEMBER;
            case 4:
                return CommunityUserConnectionStatus.BLOCKED;
            case 5:
                return CommunityUserConnectionStatus.REPORTED;
            default:
                return CommunityUserConnectionStatus.NONMEMBER;

        }
    }

    public String getBelongsDrawable() {
        // A new repository is created and every stored belongs-to entry is scanned on each call.
        BelongsToRepository belongsToRepository = new BelongsToRepository();
        List<CommunityBelongsTo> belongsToList = belongsToRepository.findAll();
        if (belongsToList != null && belongsToList.size() > 0) {
            for (CommunityBelongsTo belongsTo : belongsToList) {
                String communityBelongsToId = getBelongsToId();
                if (belongsTo != null && !TextUtils.isEmpty(belongsTo.getId()) && !TextUtils.isEmpty(communityBelongsToId)) {
                    // A match returns the entry's id, which equals getBelongsToId(); a null or
                    // empty list, an empty community belongs-to id or no match ends with an empty
                    // string.
                    if (belongsTo.getId().equals(communityBelongsToId)) {
                        return belongsTo.getId();
                    }
                }

            }
        }
        return "";
    }

    public boolean isMember() {
        CommunityUserConnectionStatus status =
                getUserConnectStatus();
        // getUserConnectStatus never returns null, so this check always passes and the method
        // answers the same as getMemberStatus.
        return status != null &&
                status == CommunityUserConnectionStatus.MEMBER;
    }

    public boolean isAdmin() {
        CommunityUserConnectionStatus status =
                getUserConnectStatus();
        return status != null &&
                (status == CommunityUserConnectionStatus.ADMIN || status == CommunityUserConnectionStatus.CREATOR);
    }

    public boolean isNonMember() {
        CommunityUserConnectionStatus status =
                getUserConnectStatus();
        return status != null &&
                status == CommunityUserConnectionStatus.NONMEMBER;
    }

    public boolean getMemberStatus() {
        return CommunityUserConnectionStatus.MEMBER == getUserConnectStatus();
    }

    public boolean getAdminStatus() {
        return CommunityUserConnectionStatus.ADMIN == getUserConnectStatus() ||
                getUserConnectStatus() == CommunityUserConnectionStatus.CREATOR;
    }

    public boolean getNonMemberStatus() {
        return CommunityUserConnectionStatus.NONMEMBER == getUserConnectStatus();
    }

    /**
     * In an open community everyone sees members; in a closed one only members and admins do. A
     * creator (code 1) is included as well.
     */
    public boolean isMemberVisible() {
        CommunityUserConnectionStatus status =
                getUserConnectStatus();
        // For example a closed community seen with code 4 (BLOCKED) gives false, while an open one
        // gives true for every code.
        return status != null &&
                (getCommunityType() == CommunityType.OPEN || status == CommunityUserConnectionStatus.MEMBER || status == CommunityUserConnectionStatus.ADMIN || status == CommunityUserConnectionStatus.CREATOR);
    }

    public boolean isClosedCommunityViewVisible() {
        // Because code 7 maps to NONMEMBER, a user with userConnection 7 in a closed community
        // also gets true.
        return getCommunityType() == CommunityType.CLOSED && CommunityUserConnectionStatus.NONMEMBER == getUserConnectStatus();
    }

    public boolean isNoPostYetVisible() {
        // Only plain members qualify; an admin or creator never satisfies this check.
        return CommunityUserConnectionStatus.MEMBER == getUserConnectStatus() && membersCount > 1;

    }

    public boolean isNoCreatePostVisible() {
        // For an admin or creator, at most one of this and isRollingYou is true: 5 members selects
        // this one, 1 member selects isRollingYou, and a count of 0 selects neither.
        return (CommunityUserConnectionStatus.ADMIN == getUserConnectStatus() || CommunityUserConnectionStatus.CREATOR == getUserConnectStatus()) && membersCount > 1;

    }

    public boolean isRollingYou() {
        return (CommunityUserConnectionStatus.ADMIN == getUserConnectStatus() || CommunityUserConnectionStatus.CREATOR == getUserConnectStatus()) && membersCount == 1;

    }

    public boolean isClosedCommunity() {
        return getCommunityType() == CommunityType.CLOSED;
    }

    public boolean isSuggestionsNeeded() {
        return isSuggestionsNeeded;
    }

    public void setSuggestionsNeeded(boolean suggestionsNeeded) {
        this.isSuggestionsNeeded = suggestionsNeeded;
    }

    public CommunityType getCommunityType() {
        // Only code 1 reads as OPEN; every other value, including 2, 0 or 3, reads as CLOSED.
        return communityType == CommunityType.OPEN.getCommunityType() ? CommunityType.OPEN : CommunityType.CLOSED;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public void setCommunityType(CommunityType communityType) {
        this.communityType = communityType.getCommunityType();
    }

    public boolean isProfileCompleted() {
        // True for states 1–4 and false for 5 or any unknown code, since unknown codes map to
        // NOTYETCREATED.
        return getCommunityStatus() != CommunityStatus.NOTYETCREATED;
    }

    public int getWhoCanPost() {
        return whoCanPost;
    }

    /*
 Whether the user may post to the community,
 based on the Community Post Create Access(ALL, ADMIN)
     */
    public boolean canPostToCommunity() {

        // Under ADMIN access only code 2 and the creator (code 1) may post. Under ALL access, any
        // status except NONMEMBER may post, including BLOCKED and REPORTED. Any other whoCanPost
        // value denies posting to everyone.
        return (getWhoCanPost() == PostCreationAccess.ADMIN.getWhoCanPost() && getAdminStatus()) ||
                (getWhoCanPost() == PostCreationAccess.ALL.getWhoCanPost() && CommunityUserConnectionStatus.NONMEMBER != getUserConnectStatus());
    }

    public void setWhoCanPost(int whoCanPost) {
        this.whoCanPost = whoCanPost;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHandle() {
        return handle;
    }

    public String getHandleWithAt() {
        // String concatenation turns a null handle into the text "@null".
        return "@" + handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getDesc() {
        // Never returns null: a missing description comes back as an empty string.
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        // A present category wins even if its name is null; only a null category falls back to the
        // flat categoryName.
        return category != null ? category.getName() : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isOpenCommunity() {
        return getCommunityType() == CommunityType.OPEN;
    }

    public boolean isInviteVisible() {
        // Open communities show the invite to codes 1–5, BLOCKED and REPORTED included; closed
        // ones only to admin and creator. For example an open community with code 4 gives true, a
        // closed one with code 3 gives false.
        return (getCommunityType() == CommunityType.OPEN && (getUserConnectStatus() != CommunityUserConnectionStatus.NONMEMBER)) ||
                (getCommunityType() == CommunityType.CLOSED && (getUserConnectStatus() == CommunityUserConnectionStatus.ADMIN || getUserConnectStatus() == CommunityUserConnectionStatus.CREATOR));
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public int getCommunityState() {
        return communityState;
    }

    public void setCommunityState(int communityState) {
        this.communityState = communityState;
    }

    public enum CommunityUserConnectionStatus {
        /**
         * These codes are what userConnection stores; setUserConnection with REQUESTED or
         * ADMIN_INVITED stores 7 or 8, which getUserConnectStatus reads back as NONMEMBER.
         */
        CREATOR(1), ADMIN(2), MEMBER(3), BLOCKED(4), REPORTED(5), NONMEMBER(6), REQUESTED(7), ADMIN_INVITED(8)/*Admin has invited the user*/;

        private int statusMember;

        CommunityUserConnectionStatus(int statusMember) {
            this.statusMember = statusMember;
        }

        public int getStatusMember() {
            return statusMember;
        }
    }


    public enum CommunityType {
        /**
         * Code 1 or 2 is stored in communityType; getCommunityType treats every code other than 1
         * as CLOSED.
         */
        OPEN(1), CLOSED(2);

        private int communityType;

        CommunityType(int communityType) {
            this.communityType = communityType;
        }

        public int getCommunityType() {
            return communityType;
        }
    }

    public enum CommunityStatus {
        /**
         * Codes match the communityState field and the cases in getCommunityStatus.
         */
        ACTIVE(1), DEACTIVE(2), BLOCKED(3), REPORTED(4), NOTYETCREATED(5);

        private int communityStatus;

        CommunityStatus(int communityStatus) {
            this.communityStatus = communityStatus;
        }
    }

    public enum PostCreationAccess {
        /**
         * Codes compared against whoCanPost in canPostToCommunity; the constructor defaults to ALL
         * (1).
         */
        ALL(1), ADMIN(2);

        private int whoCanPost;

        PostCreationAccess(int whoCanPost) {
            this.whoCanPost = whoCanPost;
        }

        public int getWhoCanPost() {
            return whoCanPost;
        }

        public void setWhoCanPost(int whoCanPost) {
            this.whoCanPost = whoCanPost;
        }
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors among the parcel contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
