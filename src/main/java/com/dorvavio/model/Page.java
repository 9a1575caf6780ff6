/*
 * Holds one page record that Realm stores and Gson maps to and from JSON through the
 * SerializedName keys. No public getter or setter touches a field directly. Each goes through the
 * realmGet$/realmSet$ accessors declared by the Realm proxy interface, so a Realm-managed proxy
 * subclass can send reads and writes to the database while an unmanaged instance just uses its own
 * fields. equals matches pages on siteId and categoryId, and hashCode uses siteId alone.
 */
package com.dorvavio.model;

import com.dorvavio.interfaces.PageType;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_PageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Page extends RealmObject implements com_dorvavio_model_PageRealmProxyInterface {

    @SerializedName("description")
    private String description;

    /**
     * Reads either the "isSubScribed" or the "isSubscribed" key from JSON, but Gson writes only
     * "isSubScribed".
     */
    @SerializedName(value = "isSubScribed", alternate = "isSubscribed")
    private boolean isSubScribed;

    @SerializedName("isMyPage")
    private boolean isMyPage;

    @Ignore
    public PageType pageType;


    /**
     * siteId is the Realm primary key, so stored pages are unique by it; equals and hashCode both
     * depend on it.
     */
    @PrimaryKey
    @SerializedName("siteId")
    private String siteId;

    @SerializedName("name")
    private String name;

    @SerializedName("categoryId")
    private String categoryId;

    /**
     * Boxed Integer, so a missing count stays null instead of becoming 0; code that unboxes it
     * must handle null.
     */
    @SerializedName("subscribersCount")
    private Integer subscribersCount;

    @SerializedName("title")
    private String title;

    @SerializedName("isInfluencer")
    private boolean isInfluencer;

    /**
     * Has no SerializedName, so Gson maps it under its field name, createdBy.
     */
    private String createdBy;

    /**
     * Accepts either "pageImageUrl" or "sitePicture" from JSON. getSitePicture/setSitePicture and
     * getPageImageUrl/setPageImageUrl all read and write this one field.
     */
    @SerializedName(value = "pageImageUrl", alternate = "sitePicture")
    private String pageImageUrl;

    @SerializedName("id")
    public String id;

    /**
     * On a proxy, the Realm object context is injected first because the setters below call the
     * proxy's accessors. The constructor then clears siteId, name, description, title, categoryId
     * and subscribersCount to null. The booleans, id, createdBy and pageImageUrl keep their Java
     * defaults.
     */
    public Page() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setSiteId(null);
        setName(null);
        setDescription(null);
        setTitle(null);
        setCategoryId(null);
        setSubscribersCount(null);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getSiteId() {
        return realmGet$siteId();
    }

    public void setSiteId(String siteId) {
        realmSet$siteId(siteId);
    }

    public String getCreatedBy() {
        return realmGet$createdBy();
    }

    public void setCreatedBy(String createdBy) {
        realmSet$createdBy(createdBy);
    }

    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * Returns the same value as getPageImageUrl; the name matches the alternate JSON key
     * sitePicture.
     */
    public String getSitePicture() {
        return realmGet$pageImageUrl();
    }

    public void setSitePicture(String sitePicture) {
        realmSet$pageImageUrl(sitePicture);
    }

    public String getName() {
        return realmGet$name();
    }

    public String getCategoryId() {
        return realmGet$categoryId();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public boolean isMyPage() {
        return realmGet$isMyPage();
    }

    public void setMyPage(boolean myPage) {
        realmSet$isMyPage(myPage);
    }

    public boolean isSubScribed() {
        return realmGet$isSubScribed();
    }

    public void setSubScribed(boolean subScribed) {
        realmSet$isSubScribed(subScribed);
    }


    public void setCategoryId(String categoryId) {
        realmSet$categoryId(categoryId);
    }


    /**
     * Uses siteId only, which stays consistent with equals, since pages equal on siteId and
     * categoryId always share a hash. A null siteId hashes to 0.
     */
    @Override
    public int hashCode() {
        return (realmGet$siteId() == null) ? 0 : realmGet$siteId().hashCode();
    }

    /**
     * Two pages are equal only when siteId and categoryId both match, with null matching null. For
     * example, siteId "a" with categoryId "x" and siteId "a" with categoryId "y" are unequal but
     * have the same hash. Because of the getClass check, a Realm proxy subclass and a plain Page
     * never compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Page page = (Page) obj;
        return (realmGet$siteId() == null ? page.realmGet$siteId() == null : realmGet$siteId().equals(page.realmGet$siteId())) &&
                (realmGet$categoryId() == null ? page.realmGet$categoryId() == null : realmGet$categoryId().equals(page.realmGet$categoryId()));
    }

    public Integer getSubscribersCount() {
        return realmGet$subscribersCount();
    }

    public void setSubscribersCount(Integer subscribersCount) {
        realmSet$subscribersCount(subscribersCount);
    }


    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }


    public String getPageImageUrl() {
        return realmGet$pageImageUrl();
    }

    public void setPageImageUrl(String pageImageUrl) {
        realmSet$pageImageUrl(pageImageUrl);
    }

    public boolean isInfluencer() {
        return realmGet$isInfluencer();
    }

    public void setInfluencer(boolean influencer) {
        realmSet$isInfluencer(influencer);
    }

    /**
     * Field accessors required by the proxy interface; on an unmanaged instance each
     * realmGet$/realmSet$ below only reads or assigns its own field.
     */
    @Override
    public String realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public String realmGet$createdBy() {
        return createdBy;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isInfluencer() {
        return isInfluencer;
    }

    @Override
    public boolean realmGet$isMyPage() {
        return isMyPage;
    }

    @Override
    public boolean realmGet$isSubScribed() {
        return isSubScribed;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pageImageUrl() {
        return pageImageUrl;
    }

    @Override
    public String realmGet$siteId() {
        return siteId;
    }

    @Override
    public Integer realmGet$subscribersCount() {
        return subscribersCount;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$categoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$createdBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isInfluencer(boolean isInfluencer) {
        this.isInfluencer = isInfluencer;
    }

    @Override
    public void realmSet$isMyPage(boolean isMyPage) {
        this.isMyPage = isMyPage;
    }

    @Override
    public void realmSet$isSubScribed(boolean isSubScribed) {
        this.isSubScribed = isSubScribed;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pageImageUrl(String pageImageUrl) {
        this.pageImageUrl = pageImageUrl;
    }

    @Override
    public void realmSet$siteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public void realmSet$subscribersCount(Integer subscribersCount) {
        this.subscribersCount = subscribersCount;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
