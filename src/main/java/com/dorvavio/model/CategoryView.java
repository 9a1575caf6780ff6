/*
 * Stores a category id, owning site id, name and influencer flag as a Realm object that Gson can
 * fill. Both constructors clear the strings through realmSet$, and the second then fills in site,
 * name and flag, leaving categoryId to setCategoryId. equals and hashCode rest on categoryId and
 * name only.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_CategoryViewRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CategoryView extends RealmObject implements com_dorvavio_model_CategoryViewRealmProxyInterface {

    @PrimaryKey
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("siteId")
    private String siteId;
    @SerializedName("name")
    private String name;
    /**
     * Primitive boolean, so it is false unless the JSON or a caller sets it.
     */
    @SerializedName("isInfluencer")
    private boolean isInfluencer;

    public CategoryView() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Writes go through realmSet$ rather than the fields, so a proxy subclass receives them
        // too.
        realmSet$categoryId(null);
        realmSet$siteId(null);
        realmSet$name(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryView category = (CategoryView) o;
        // siteId and isInfluencer are ignored, so two views with the same id and name but
        // different sites compare equal.
        if ((realmGet$categoryId() == null ? category.realmGet$categoryId() != null : !realmGet$categoryId().equals(category.realmGet$categoryId())) || (realmGet$name() == null ? category.realmGet$name() != null : !realmGet$name().equals(category.realmGet$name()))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Uses the same two values as equals, read through realmGet$, so equal objects hash alike;
        // with both null the result is 17*31*31 = 16337.
        result = 31 * result + (realmGet$categoryId() == null ? 0 : realmGet$categoryId().hashCode());
        result = 31 * result + (realmGet$name() == null ? 0 : realmGet$name().hashCode());
        return result;
    }

    /**
     * @param siteId       corresponding site ID of site where this category belongs to
     * @param name         category name
     * @param isInfluencer influencer flag
     */
    public CategoryView(String siteId, String name, boolean isInfluencer) {
        // Performs the proxy context step first, ahead of the realmSet$ calls below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$categoryId(null);
        realmSet$siteId(null);
        realmSet$name(null);
        // siteId and name overwrite the nulls just written; categoryId stays null, so a new view
        // has no primary key value until setCategoryId runs.
        realmSet$siteId(siteId);
        realmSet$name(name);
        realmSet$isInfluencer(isInfluencer);
    }

    public String getCategoryId() {
        return realmGet$categoryId();
    }

    public String getName() {
        return realmGet$name();
    }

    public boolean isInfluencer() {
        return realmGet$isInfluencer();
    }

    @Override
    public String realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public boolean realmGet$isInfluencer() {
        return isInfluencer;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$siteId() {
        return siteId;
    }

    @Override
    public void realmSet$categoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$isInfluencer(boolean isInfluencer) {
        this.isInfluencer = isInfluencer;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$siteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * @param categoryId category ID
     */
    public void setCategoryId(String categoryId) {
        // Sets the primary key, which neither constructor does.
        realmSet$categoryId(categoryId);
    }

    /**
     * @param influencer influencer flag
     */
    public void setInfluencer(boolean influencer) {
        realmSet$isInfluencer(influencer);
    }

    /**
     * @param name category name
     */
    public void setName(String name) {
        realmSet$name(name);
    }
}
