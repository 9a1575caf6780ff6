/*
 * Holds one feed post as a Realm-stored record that Gson also fills from JSON, keyed by postId.
 * The public getters and setters for stored data go through the realmGet$/realmSet$ accessors at
 * the bottom. On a plain instance those accessors read and write the fields; a Realm-managed proxy
 * overrides them to work on the stored row. Several collections come in pairs: an @Ignore
 * in-memory List and a RealmList that setters copy its items into for storage. Integer codes hold
 * privacy, lifecycle state and upload status, and helper methods turn them into enums.
 */
package com.dorvavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavio.enums.PrivacyEnum;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_PostRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

/**
 * Extends RealmObject so Realm can store it and implements Parcelable so it can travel in an
 * Android Parcel; the proxy interface declares the realmGet$/realmSet$ pairs defined further down.
 */
public class Post extends RealmObject implements Parcelable, com_dorvavio_model_PostRealmProxyInterface {

    /**
     * Codes held in uploadStatus; the constructor does not set uploadStatus, so a new post starts
     * at 0, which is YET_TO_UPLOAD.
     */
    public static final int YET_TO_UPLOAD = 0;
    public static final int IN_PROGRESS = 1;
    public static final int UPLOADED = 2;
    public static final int UPLOAD_PAUSED = 3;
    public static final int UPLOAD_FAILED = 4;

    /**
     * Has no JSON key and is reset to null by the constructor; it is read only through
     * getFeedTypes.
     */
    private RealmResults<FeedType> feedTypes;

    public RealmResults<FeedType> getFeedTypes() {
        return realmGet$feedTypes();
    }

    /**
     * Gson reads the JSON key "reported" into this flag, so renaming the Java field does not
     * change the wire name.
     */
    @SerializedName("reported")
    private boolean isReportedByMe;

    @SerializedName("siteInfo")
    private Page pageDetail;

    @SerializedName("feedUser")
    private User user;

    @SerializedName("backgroundColor")
    private String backgroundColor;

    @SerializedName("isParent")
    private boolean isParent;

    @SerializedName("text")
    private String text;

    @SerializedName("createdAt")
    private Date createdAt;

    @SerializedName("lastUpdatedAt")
    private Date lastUpdatedAt;


    @SerializedName("createdBy")
    private String createdBy;

    /**
     * Maps to JSON "liked"; it is a separate flag from isLiked.
     */
    @SerializedName("liked")
    private boolean isLikedByMe;

    @SerializedName("likeCount")
    private int likeCount;


    @SerializedName("pictures")
    @Ignore
    private List<PicVideo> picturesLocal;


    @SerializedName("picturesRealm")
    private RealmList<PicVideo> pictures;

    @SerializedName("videos")
    @Ignore
    private List<PicVideo> videosLocal;

    /**
     * Stored video list under the JSON key "videosRealm"; the in-memory counterpart is videosLocal
     * under "videos".
     */
    @SerializedName("videosRealm")
    private RealmList<PicVideo> videos;

    /**
     * In-memory media list with no JSON key of its own; setMedia(List) keeps the caller's list
     * here and copies its items into mediaLocal, which is what Realm stores.
     */
    @Ignore
    private List<PicVideo> media;

    /**
     * Stored media under the JSON key "mediaData"; getMediaLocal and getMediaList both return it.
     */
    @SerializedName("mediaData")
    private RealmList<PicVideo> mediaLocal;

    @SerializedName("taggedConnects")
    private RealmList<String> taggedConnects;

    /**
     * After setTaggedConnectsLocal runs, this field and taggedConnects refer to the very same
     * list, so a change made through one shows in the other.
     */
    @SerializedName("taggedConnectsLocal")
    private RealmList<String> taggedConnectsLocal;

    @SerializedName("unTaggedConnects")
    private RealmList<String> unTaggedConnects;

    @SerializedName("unTaggedConnectsLocal")
    private RealmList<String> unTaggedConnectsLocal;

    /**
     * Gson accepts either "taggedConnectsNames" or "taggedUsers" when reading, and writes
     * "taggedConnectsNames".
     */
    @SerializedName(alternate = "taggedUsers", value = "taggedConnectsNames")
    private RealmList<User> taggedConnectsNames;

    private boolean isLiked;

    /**
     * Primary key for Realm and the only input to equals and hashCode.
     */
    @SerializedName("postId")
    @PrimaryKey
    private String postId;

    @SerializedName("parentId")
    private String parentId;

    @SerializedName("parentPost")
    private Post parentPost;

    @SerializedName("siteId")
    private String siteId;

    @SerializedName("link")
    private String link;

    @SerializedName("linkSummary")
    private Article postArticle;

    /**
     * Lifecycle code that getStateEnum matches against EnumState.num; 0, the int default, matches
     * no constant.
     */
    @SerializedName("state")
    private int state;

    private boolean isLocal;

    /**
     * Stored as the PrivacyEnum ordinal plus one, so 0 means unset; the constructor starts it at
     * 1.
     */
    @SerializedName("privacy")
    private int privacy;

    /**
     * In-memory only; setUserIdsExcept keeps the caller's list here while copying its items into
     * userIdsExceptLocal for storage under the "userIdsExcept" key.
     */
    @Ignore
    private List<String> userIdsExceptList;

    /**
     * Stored exception list, filled by setUserIdsExcept or set directly through
     * setUserIdsExceptLocal and setUserIdsExceptRealm.
     */
    @SerializedName("userIdsExcept")
    private RealmList<String> userIdsExceptLocal;

    @SerializedName("encodedKey")
    private String encodedKey;

    @SerializedName("shortLink")
    private String shortLink;

    public String getShortLink() {
        return realmGet$shortLink();
    }

    public void setShortLink(String shortLink) {
        realmSet$shortLink(shortLink);
    }

    public RealmList<User> getTaggedConnectsNames() {
        return realmGet$taggedConnectsNames();
    }

    /**
     * Stores the given RealmList itself; Java picks this overload over the List one whenever the
     * argument's static type is RealmList.
     */
    public void setTaggedConnectsNames(RealmList<User> taggedConnectsNames) {
        realmSet$taggedConnectsNames(taggedConnectsNames);
    }

    /**
     * Builds a fresh RealmList and copies the items in rather than keeping the caller's list;
     * there is no null guard here, so the argument must not be null.
     */
    public void setTaggedConnectsNames(List<User> taggedConnectsNames) {
        realmSet$taggedConnectsNames(new RealmList<User>());
        realmGet$taggedConnectsNames().addAll(taggedConnectsNames);
    }

    @SerializedName("commentCount")
    private int commentCount;

    @SerializedName("shareCount")
    private int shareCount;

    private boolean isShared;

    private boolean isTagged;

    /**
     * The constructor defaults this to true, so a post counts as showable in the feed until
     * something clears the flag.
     */
    private boolean isShowableInFeed;

    public boolean isShowableInFeed() {
        return realmGet$isShowableInFeed();
    }

    public void setShowableInFeed(boolean showableInFeed) {
        realmSet$isShowableInFeed(showableInFeed);
    }

    /**
     * Kept only in memory; Realm does not store it and the constructor does not reset it.
     */
    @Ignore
    private int mFragmentType;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("isInvalid")
    private boolean isInvalid;

    @SerializedName("uploadStatus")
    private int uploadStatus;

    /**
     * No JSON key; upload progress kept alongside uploadStatus.
     */
    private int uploadedProgress;

    public Page getPageDetail() {
        return realmGet$pageDetail();
    }

    public void setPageDetail(Page pageDetail) {
        realmSet$pageDetail(pageDetail);
    }


    /**
     * Returns the in-memory list set by setMedia(List), not the stored mediaLocal; it is null on a
     * new post and is left unchanged by setMedia(RealmList).
     */
    public List<PicVideo> getMedia() {
        return media;
    }

    public RealmList<PicVideo> getMediaLocal() {
        return realmGet$mediaLocal();
    }

    public void setMediaLocal(RealmList<PicVideo> mediaLocal) {
        realmSet$mediaLocal(mediaLocal);
    }

    /**
     * Returns the same stored list as getMediaLocal, under another name.
     */
    public RealmList<PicVideo> getMediaList() {
        return realmGet$mediaLocal();
    }


    public void setCommentCount(int commentCount) {
        realmSet$commentCount(commentCount);
    }


    /**
     * Returns whatever code was stored; no range check against the five upload constants is made.
     */
    public int getUploadStatus() {
        return realmGet$uploadStatus();
    }

    public void setUploadStatus(int uploadStatus) {
        this.realmSet$uploadStatus(uploadStatus);
    }

    public int getSequence() {
        return realmGet$sequence();
    }

    public void setSequence(int sequence) {
        realmSet$sequence(sequence);
    }

    public void setShareCount(int shareCount) {
        realmSet$shareCount(shareCount);
    }


    /**
     * A RealmList argument selects this overload over setVideos(List). It stores the list itself,
     * not a copy, and leaves videosLocal unchanged.
     */
    public void setVideos(RealmList<PicVideo> videos) {
        realmSet$videos(videos);
    }

    public RealmList<PicVideo> getVideosRealm() {
        return realmGet$videos();
    }

    public RealmList<PicVideo> getPicturesRealm() {
        return realmGet$pictures();
    }

    public void setVideosRealm(RealmList<PicVideo> videos) {
        realmSet$videos(videos);
    }

    public void setPicturesRealm(RealmList<PicVideo> pictures) {
        realmSet$pictures(pictures);
    }


    /**
     * Same as setPicturesRealm: stores the given RealmList directly and leaves picturesLocal
     * unchanged.
     */
    public void setPictures(RealmList<PicVideo> pictures) {
        realmSet$pictures(pictures);
    }

    public boolean isReportedByMe() {
        return realmGet$isReportedByMe();
    }

    public void setReportedByMe(boolean reportedByMe) {
        realmSet$isReportedByMe(reportedByMe);
    }

    public boolean isTagged() {
        return realmGet$isTagged();
    }

    public void setTagged(boolean tagged) {
        realmSet$isTagged(tagged);
    }

    public int getmFragmentType() {
        return mFragmentType;
    }


    public void setmFragmentType(int fragmentType) {
        this.mFragmentType = fragmentType;
    }

    public User getUser() {
        return realmGet$user();
    }

    public void setUser(User user) {
        realmSet$user(user);
    }


    public RealmList<String> getTaggedConnectsLocal() {
        return realmGet$taggedConnectsLocal();
    }

    /**
     * Replaces taggedConnects with a new RealmList holding a copy of the given items, then points
     * taggedConnectsLocal at that same list; the caller's list is not kept. For input [a, b] both
     * getters return one list holding a and b; for null both return one empty list.
     */
    public void setTaggedConnectsLocal(RealmList<String> taggedConnectsLocal) {
        realmSet$taggedConnects(new RealmList<String>());
        if (taggedConnectsLocal != null)
            realmGet$taggedConnects().addAll(taggedConnectsLocal);
        realmSet$taggedConnectsLocal(realmGet$taggedConnects());
    }

    public RealmList<String> getUnTaggedConnectsLocal() {
        return realmGet$unTaggedConnectsLocal();
    }

    /**
     * Same pattern as setTaggedConnectsLocal: unTaggedConnects and unTaggedConnectsLocal end up
     * sharing one freshly built copy.
     */
    public void setUnTaggedConnectsLocal(RealmList<String> unTaggedConnectsLocal) {
        realmSet$unTaggedConnects(new RealmList<String>());
        if (unTaggedConnectsLocal != null)
            realmGet$unTaggedConnects().addAll(unTaggedConnectsLocal);
        realmSet$unTaggedConnectsLocal(realmGet$unTaggedConnects());
    }

    public boolean isLiked() {
        return realmGet$isLiked();
    }

    public void setLiked(boolean liked) {
        realmSet$isLiked(liked);
    }

    public boolean isLikedByMe() {
        return realmGet$isLikedByMe();
    }

    public void setLikedByMe(boolean likedByMe) {
        realmSet$isLikedByMe(likedByMe);
    }

    public String getPostId() {
        return realmGet$postId();
    }

    public void setPostId(String postId) {
        realmSet$postId(postId);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public Article getPostArticle() {
        return realmGet$postArticle();
    }

    public void setPostArticle(Article postArticle) {
        realmSet$postArticle(postArticle);
    }

    public boolean isInvalid() {
        return realmGet$isInvalid();
    }

    public int getState() {
        return realmGet$state();
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public void setInvalid(boolean invalid) {
        realmSet$isInvalid(invalid);
    }

    public boolean isShared() {
        return realmGet$isShared();
    }

    public void setShared(boolean shared) {
        realmSet$isShared(shared);
    }

    /**
     * Gson calls this no-arg constructor before applying JSON values, so these defaults remain
     * only for keys that the JSON leaves out.
     */
    public Post() {
        // A Realm-managed proxy needs its object context injected before the realmSet$ calls below
        // can reach the stored row.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$feedTypes(null);
        realmSet$postId(null);
        realmSet$text(null);
        realmSet$link(null);
        realmSet$backgroundColor(null);
        realmSet$parentId(null);
        realmSet$siteId(null);
        realmSet$createdBy(null);
        realmSet$createdAt(null);
        realmSet$lastUpdatedAt(null);
        picturesLocal = null;
        realmSet$pictures(null);
        videosLocal = null;
        realmSet$videos(null);
        media = null;
        realmSet$mediaLocal(null);
        realmSet$taggedConnectsLocal(null);
        realmSet$unTaggedConnectsLocal(null);
        realmSet$taggedConnects(null);
        realmSet$unTaggedConnects(null);
        realmSet$taggedConnectsNames(null);
        // Code 1 decodes to the first PrivacyEnum constant under the ordinal-plus-one scheme used
        // by getPrivacy and setPrivacy.
        realmSet$privacy(1);
        realmSet$userIdsExceptLocal(null);
        userIdsExceptList = null;
        realmSet$postArticle(null);
        realmSet$isParent(false);
        realmSet$isLikedByMe(false);
        realmSet$isReportedByMe(false);
        realmSet$isShared(false);
        realmSet$isTagged(false);

        realmSet$isShowableInFeed(true);
        realmSet$encodedKey(null);
        realmSet$shortLink(null);


    }

    /**
     * Two posts are equal when their postId values match, including when both are null. Because
     * getClass is compared, a Realm proxy instance and a plain Post with the same id are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Post post = (Post) o;

        return realmGet$postId() == null ? post.realmGet$postId() == null : realmGet$postId().equals(post.realmGet$postId());

    }

    @Override
    public int hashCode() {
        // Hashes only postId, giving 0 when it is null, so the result agrees with equals.
        return realmGet$postId() == null ? 0 : realmGet$postId().hashCode();
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }


    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public List<String> getUserIdsExcept() {
        return userIdsExceptList;
    }

    /**
     * Replaces the stored list with a fresh copy of the items and keeps the caller's own list in
     * userIdsExceptList; null stores an empty list and sets the in-memory list to null.
     */
    public void setUserIdsExcept(List<String> userIdsExceptStrings) {
        realmSet$userIdsExceptLocal(new RealmList<String>());
        if (userIdsExceptStrings != null) {
            realmGet$userIdsExceptLocal().addAll(userIdsExceptStrings);
        }
        this.userIdsExceptList = userIdsExceptStrings;
    }

    /**
     * Decodes the ordinal-plus-one code: 1 gives values()[0], and 2 gives values()[1].
     */
    public PrivacyEnum getPrivacy() {
        try {
            // A zero or negative code is first written back as 1, so this getter can change stored
            // state; for example, 0 becomes 1 and the method returns values()[0].
            if (realmGet$privacy() <= 0)
                realmSet$privacy(1);
            return PrivacyEnum.values()[realmGet$privacy() - 1];
        } catch (Exception e) {
            e.printStackTrace();

            return PrivacyEnum.EVERYONE;
        }
    }

    public void setPrivacy(PrivacyEnum privacy) {
        // Inverse of getPrivacy: the constant at ordinal 2 is stored as 3.
        realmSet$privacy(privacy.ordinal() + 1);
    }

    public void setPrivacy(int privacy) {
        realmSet$privacy(privacy);
    }

    /**
     * The Integer overloads here and below unbox their argument, so passing null throws
     * NullPointerException; the int forms cannot.
     */
    public void setCommentCount(Integer i) {
        realmSet$commentCount(i);
    }

    public Integer getCommentCount() {
        return realmGet$commentCount();
    }

    public void setShareCount(Integer shareCount) {
        realmSet$shareCount(shareCount);
    }

    public Integer getShareCount() {
        return realmGet$shareCount();
    }

    /**
     * getInvalid, getIsInvalid and isInvalid all read the same flag; the Boolean forms box it.
     */
    public Boolean getInvalid() {
        return realmGet$isInvalid();
    }

    /**
     * Clamps negative stored counts to 0 on read: -3 reads as 0, and 5 reads as 5. The stored
     * value itself is not changed.
     */
    public Integer getLikeCount() {
        return realmGet$likeCount() > 0 ? realmGet$likeCount() : 0;
    }

    public Boolean getIsInvalid() {
        return realmGet$isInvalid();
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed into the stored flag.
     */
    public void setIsInvalid(Boolean isInvalid) {
        realmSet$isInvalid(isInvalid);
    }

    public void setInvalid(Boolean i) {
        realmSet$isInvalid(i);
    }

    public void setLikeCount(int likeCount) {
        realmSet$likeCount(likeCount);
    }

    public void setLikeCount(Integer likeCount) {
        realmSet$likeCount(likeCount);
    }

    /**
     * Copies the items into a new stored RealmList and keeps the caller's list, not the copy, in
     * picturesLocal. Later edits to that list change picturesLocal but not the stored pictures.
     * Null gives an empty stored list and a null picturesLocal.
     */
    public void setPictures(List<PicVideo> pictures) {
        realmSet$pictures(new RealmList<PicVideo>());
        if (pictures != null)
            realmGet$pictures().addAll(pictures);
        this.picturesLocal = pictures;
    }

    /**
     * Changes only the in-memory list; the stored pictures stay as they were.
     */
    public void setPicturesLocal(List<PicVideo> pictures) {
        this.picturesLocal = pictures;
    }

    /**
     * Returns the stored list, which can differ from getPicturesLocal when the two were set
     * separately.
     */
    public List<PicVideo> getPictures() {
        return realmGet$pictures();
    }

    public List<PicVideo> getPicturesLocal() {
        return picturesLocal;
    }

    /**
     * Same copying pattern as setPictures(List), applied to videos and videosLocal.
     */
    public void setVideos(List<PicVideo> videos) {
        realmSet$videos(new RealmList<PicVideo>());
        if (videos != null)
            realmGet$videos().addAll(videos);
        this.videosLocal = videos;
    }

    public void setVideosLocal(List<PicVideo> videos) {
        this.videosLocal = videos;
    }

    public List<PicVideo> getVideos() {
        return realmGet$videos();
    }

    public List<PicVideo> getVideosLocal() {
        return videosLocal;
    }

    /**
     * Goes through setMediaLocal to install an empty RealmList, copies the items into it, and
     * keeps the caller's list in media.
     */
    public void setMedia(List<PicVideo> media) {
        setMediaLocal(new RealmList<PicVideo>());
        if (media != null)
            realmGet$mediaLocal().addAll(media);
        this.media = media;
    }

    public boolean isParent() {
        return realmGet$isParent();
    }

    public void setParent(boolean parent) {
        realmSet$isParent(parent);
    }

    public String getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(String parentId) {
        realmSet$parentId(parentId);
    }

    public Post getParentPost() {
        return realmGet$parentPost();
    }

    public void setParentPost(Post post) {
        realmSet$parentPost(post);
    }

    /**
     * Stores the given list directly in mediaLocal and leaves the in-memory media list as it was,
     * so getMedia may then disagree with getMediaList.
     */
    public void setMedia(RealmList<PicVideo> mediaList) {
        realmSet$mediaLocal(mediaList);
    }

    public String getSiteId() {
        return realmGet$siteId();
    }

    public void setSiteId(String siteId) {
        realmSet$siteId(siteId);
    }

    /**
     * Returns the same in-memory list as getUserIdsExcept.
     */
    public List<String> getUserIdsExceptList() {
        return userIdsExceptList;
    }

    /**
     * Sets only the in-memory list; the stored userIdsExceptLocal is left alone.
     */
    public void setUserIdsExceptList(List<String> userIdsExceptList) {
        this.userIdsExceptList = userIdsExceptList;
    }

    public RealmList<String> getUserIdsExceptLocal() {
        return realmGet$userIdsExceptLocal();
    }

    public void setUserIdsExceptLocal(RealmList<String> userIdsExceptLocal) {
        realmSet$userIdsExceptLocal(userIdsExceptLocal);
    }

    /**
     * Returns the same stored list as getUserIdsExceptLocal.
     */
    public RealmList<String> getUserIdsExceptRealm() {
        return realmGet$userIdsExceptLocal();
    }

    public void setUserIdsExceptRealm(RealmList<String> userIdsExceptLocal) {
        realmSet$userIdsExceptLocal(userIdsExceptLocal);
    }

    public String getBackgroundColor() {
        return realmGet$backgroundColor();
    }

    public void setBackgroundColor(String backgroundColor) {
        realmSet$backgroundColor(backgroundColor);
    }

    public RealmList<String> getTaggedConnects() {
        return realmGet$taggedConnects();
    }

    /**
     * Stores the given list itself; unlike setTaggedConnectsLocal, it leaves taggedConnectsLocal
     * pointing where it did before.
     */
    public void setTaggedConnects(RealmList<String> taggedConnectsStrings) {
        realmSet$taggedConnects(taggedConnectsStrings);
    }


    public String getEncodedKey() {
        return realmGet$encodedKey();
    }

    public void setEncodedKey(String encodedKey) {
        realmSet$encodedKey(encodedKey);
    }

    /**
     * Returns 0, the Parcelable value for contents that hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    public Date getLastUpdatedAt() {
        return realmGet$lastUpdatedAt();
    }

    public void setLastUpdatedAt(Date lastUpdatedAt) {
        realmSet$lastUpdatedAt(lastUpdatedAt);
    }

    public int getUploadedProgress() {
        return realmGet$uploadedProgress();
    }

    /**
     * Stores the value as given, with no clamping or range check.
     */
    public void setUploadedProgress(int uploadedProgress) {
        realmSet$uploadedProgress(uploadedProgress);
    }

    public String getCreatedBy() {
        return realmGet$createdBy();
    }

    public void setCreatedBy(String createdBy) {
        realmSet$createdBy(createdBy);
    }

    public boolean isLocal() {
        return realmGet$isLocal();
    }

    public void setLocal(boolean local) {
        realmSet$isLocal(local);
    }

    /**
     * Scans EnumState linearly for a constant whose num equals the stored state: 5 gives
     * PUBLISHED, while 0 or 9 give null, so callers must handle a null result.
     */
    public EnumState getStateEnum() {
        for (EnumState e : EnumState.values()) {
            if (e.num == realmGet$state()) {
                return e;
            }
        }
        return null;//for not matching status
    }

    /**
     * These realmGet$/realmSet$ pairs carry the stored-field getters and setters above. On a plain
     * Post they read and write the fields directly, and a Realm-managed subclass overrides them to
     * work on the stored row.
     */
    public RealmList<String> realmGet$taggedConnects() {
        return this.taggedConnects;
    }

    public void realmSet$taggedConnects(RealmList<String> taggedConnects) {
        this.taggedConnects = taggedConnects;
    }

    public RealmList<String> realmGet$taggedConnectsLocal() {
        return this.taggedConnectsLocal;
    }

    public void realmSet$taggedConnectsLocal(RealmList<String> taggedConnectsLocal) {
        this.taggedConnectsLocal = taggedConnectsLocal;
    }

    public RealmList<String> realmGet$unTaggedConnects() {
        return this.unTaggedConnects;
    }

    public void realmSet$unTaggedConnects(RealmList<String> unTaggedConnects) {
        this.unTaggedConnects = unTaggedConnects;
    }

    public RealmList<String> realmGet$unTaggedConnectsLocal() {
        return this.unTaggedConnectsLocal;
    }

    public void realmSet$unTaggedConnectsLocal(RealmList<String> unTaggedConnectsLocal) {
        this.unTaggedConnectsLocal = unTaggedConnectsLocal;
    }

    public RealmList<User> realmGet$taggedConnectsNames() {
        return this.taggedConnectsNames;
    }

    public void realmSet$taggedConnectsNames(RealmList<User> taggedConnectsNames) {
        this.taggedConnectsNames = taggedConnectsNames;
    }

    public RealmList<String> realmGet$userIdsExceptLocal() {
        return this.userIdsExceptLocal;
    }

    public void realmSet$userIdsExceptLocal(RealmList<String> userIdsExceptLocal) {
        this.userIdsExceptLocal = userIdsExceptLocal;
    }

    public String realmGet$postId() {
        return this.postId;
    }

    public void realmSet$postId(String postId) {
        this.postId = postId;
    }

    /**
     * Uses the raw RealmResults type; getFeedTypes returns it under the typed
     * RealmResults<FeedType> signature.
     */
    public RealmResults realmGet$feedTypes() {
        return this.feedTypes;
    }

    public void realmSet$feedTypes(RealmResults feedTypes) {
        this.feedTypes = feedTypes;
    }

    public String realmGet$parentId() {
        return this.parentId;
    }

    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }

    public Post realmGet$parentPost() {
        return this.parentPost;
    }

    public void realmSet$parentPost(Post parentPost) {
        this.parentPost = parentPost;
    }

    public String realmGet$siteId() {
        return this.siteId;
    }

    public void realmSet$siteId(String siteId) {
        this.siteId = siteId;
    }

    public String realmGet$createdBy() {
        return this.createdBy;
    }

    public void realmSet$createdBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date realmGet$createdAt() {
        return this.createdAt;
    }

    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date realmGet$lastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    public void realmSet$lastUpdatedAt(Date lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public boolean realmGet$isLocal() {
        return this.isLocal;
    }

    public void realmSet$isLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public Article realmGet$postArticle() {
        return this.postArticle;
    }

    public void realmSet$postArticle(Article postArticle) {
        this.postArticle = postArticle;
    }

    public boolean realmGet$isParent() {
        return this.isParent;
    }

    public void realmSet$isParent(boolean isParent) {
        this.isParent = isParent;
    }

    public int realmGet$sequence() {
        return this.sequence;
    }

    public void realmSet$sequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Raw RealmList, as with videos and mediaLocal; the typed getters above return it as a list of
     * PicVideo.
     */
    public RealmList realmGet$pictures() {
        return this.pictures;
    }

    public void realmSet$pictures(RealmList pictures) {
        this.pictures = pictures;
    }

    public RealmList realmGet$videos() {
        return this.videos;
    }

    public void realmSet$videos(RealmList videos) {
        this.videos = videos;
    }

    public String realmGet$text() {
        return this.text;
    }

    public void realmSet$text(String text) {
        this.text = text;
    }

    public boolean realmGet$isShowableInFeed() {
        return this.isShowableInFeed;
    }

    public void realmSet$isShowableInFeed(boolean isShowableInFeed) {
        this.isShowableInFeed = isShowableInFeed;
    }

    public RealmList realmGet$mediaLocal() {
        return this.mediaLocal;
    }

    public void realmSet$mediaLocal(RealmList mediaLocal) {
        this.mediaLocal = mediaLocal;
    }

    public User realmGet$user() {
        return this.user;
    }

    public void realmSet$user(User user) {
        this.user = user;
    }

    public boolean realmGet$isInvalid() {
        return this.isInvalid;
    }

    public void realmSet$isInvalid(boolean isInvalid) {
        this.isInvalid = isInvalid;
    }

    public int realmGet$commentCount() {
        return this.commentCount;
    }

    public void realmSet$commentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int realmGet$uploadStatus() {
        return this.uploadStatus;
    }

    public void realmSet$uploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String realmGet$encodedKey() {
        return this.encodedKey;
    }

    public void realmSet$encodedKey(String encodedKey) {
        this.encodedKey = encodedKey;
    }


    public boolean realmGet$isLiked() {
        return this.isLiked;
    }

    public void realmSet$isLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }


    public boolean realmGet$isLikedByMe() {
        return this.isLikedByMe;
    }

    public void realmSet$isLikedByMe(boolean isLikedByMe) {
        this.isLikedByMe = isLikedByMe;
    }

    public int realmGet$likeCount() {
        return this.likeCount;
    }

    public void realmSet$likeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean realmGet$isShared() {
        return this.isShared;
    }

    public void realmSet$isShared(boolean isShared) {
        this.isShared = isShared;
    }

    public int realmGet$shareCount() {
        return this.shareCount;
    }

    public void realmSet$shareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean realmGet$isReportedByMe() {
        return this.isReportedByMe;
    }

    public void realmSet$isReportedByMe(boolean isReportedByMe) {
        this.isReportedByMe = isReportedByMe;
    }

    public boolean realmGet$isTagged() {
        return this.isTagged;
    }

    public void realmSet$isTagged(boolean isTagged) {
        this.isTagged = isTagged;
    }

    public int realmGet$uploadedProgress() {
        return this.uploadedProgress;
    }

    public void realmSet$uploadedProgress(int uploadedProgress) {
        this.uploadedProgress = uploadedProgress;
    }

    public Page realmGet$pageDetail() {
        return this.pageDetail;
    }

    public void realmSet$pageDetail(Page pageDetail) {
        this.pageDetail = pageDetail;
    }

    /**
     * Raw stored privacy code; only getPrivacy repairs values of 0 or below.
     */
    public int realmGet$privacy() {
        return this.privacy;
    }

    public void realmSet$privacy(int privacy) {
        this.privacy = privacy;
    }

    public String realmGet$link() {
        return this.link;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public int realmGet$state() {
        return this.state;
    }

    public void realmSet$state(int state) {
        this.state = state;
    }

    public String realmGet$backgroundColor() {
        return this.backgroundColor;
    }

    public void realmSet$backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String realmGet$shortLink() {
        return this.shortLink;
    }

    public void realmSet$shortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    /**
     * Lifecycle states paired with the codes stored in the state field. getStateEnum matches on
     * num, not on ordinal, and the codes run from 1 to 8, so the two differ by one.
     */
    public enum EnumState {
        DRAFTED(1), POSTED(2), FLAGGED(3), PARTIALLYFLAGGED(4), PUBLISHED(5), RERPORTED(6), APPEALED(7), REJECTED(8);

        /**
         * Package-private, so getStateEnum reads it directly instead of calling getNum.
         */
        int num;

        EnumState(int i) {
            this.num = i;
        }

        public int getNum() {
            return num;
        }
    }

}
