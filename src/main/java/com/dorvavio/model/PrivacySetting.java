/*
 * Stores one privacy rule: which item it covers, which level applies, and a list of user ids. Item
 * and level are kept as raw ints and translated to ItemEnum and LevelEnum by their getters and
 * setters. Equality compares item and level by value but the id list only by reference, so
 * distinct lists with the same ids compare unequal.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * Realm-stored setting of one item; it has no primary key, so each user's list keeps its own rows.
 */
public class PrivacySetting  extends RealmObject {
    @SerializedName("item")
    private int item;
    public enum ItemEnum {
        VIEW_MY_PROFILE (1),
        SHARE_ON_MY_WALL(2),
        VIEW_MY_FRIENDS(3),
        VIEW_MY_BIRTHDAY(4),
        VIEW_MY_STORIES(5),
        VIEW_MY_PROFILE_EDITS(6),
        TAG_ME_IN_POSTS(7),
        CHAT_WITH_ME(8);

        private int item;
        private ItemEnum(int i)
        {
            item = i;
        }
    }
    /**
     * Any code outside 1 to 8 falls back to VIEW_MY_PROFILE, the same result as code 1, so this
     * never returns null.
     */
    public ItemEnum getItem() {
        switch (item)
        {
            case 1:return ItemEnum.VIEW_MY_PROFILE;
            case 2:return ItemEnum.SHARE_ON_MY_WALL;
            case 3:return ItemEnum.VIEW_MY_FRIENDS;
            case 4:return ItemEnum.VIEW_MY_BIRTHDAY;
            case 5:return ItemEnum.VIEW_MY_STORIES;
            case 6:return ItemEnum.VIEW_MY_PROFILE_EDITS;
            case 7:return ItemEnum.TAG_ME_IN_POSTS;
            case 8:return ItemEnum.CHAT_WITH_ME;

        }
        return  ItemEnum.VIEW_MY_PROFILE;
    }

    public void setItem(ItemEnum item) {
        this.item = item.item;
    }

    public enum LevelEnum {
        EVERYONE (1),
        MY_CONNECTS(2),
        MY_CONNECTS_EXCEPT(3),
        ONLY_ME(4);

        private int privacy;
        private LevelEnum(int priv)
        {
            privacy = priv;
        }

    };
    @SerializedName("level")
    private int level;

    /**
     * Both 0, the int default, and 1 read as EVERYONE, and any other unknown value falls back to
     * EVERYONE as well.
     */
    public LevelEnum getLevel() {
        switch (level) {
            case 1:
            case 0:
                return LevelEnum.EVERYONE;
            case 2:
                return LevelEnum.MY_CONNECTS;
            case 3:
                return LevelEnum.MY_CONNECTS_EXCEPT;
            case 4:
                return LevelEnum.ONLY_ME;

        } return LevelEnum.EVERYONE;
    }

    public void setLevel(LevelEnum level) {
        this.level = level.privacy;
    }

    @SerializedName("userIds")
    private RealmList<String> userIdsRealm;

    /**
     * Stores a new RealmList filled with the given ids, so later changes to uids do not reach this
     * object.
     */
    public void setUserIds(RealmList<String> uids)
    {
        userIdsRealm = new RealmList<>();
        userIdsRealm.addAll(uids);
    }
    /**
     * Returns the same stored list as getUserIdsRealm, typed as a plain List; it is null until set
     * here or filled from JSON.
     */
    public List<String> getUserIds()
    {
        return userIdsRealm;
    }
    public RealmList<String> getUserIdsRealm() {return userIdsRealm;}

    /**
     * Defaults item and level to 1, which the getters read as VIEW_MY_PROFILE and EVERYONE.
     */
    public PrivacySetting()
    {
        item=1;
        level=1;
        userIdsRealm=null;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PrivacySetting b = (PrivacySetting) o;



        return (this.item== b.item&&this.level==b.level&&
                this.userIdsRealm==b.userIdsRealm);
    }

    @Override
    public int hashCode() {
        // Combines item, level and the list's hash with the usual 17 and 31 multipliers, using 0
        // for a null list.
        int hash = 17;
        hash = 31 * hash + item;
       hash = 31 * hash + level;
        hash = 31 * hash + (userIdsRealm == null ? 0 : userIdsRealm.hashCode());
        return hash;
    }
}
