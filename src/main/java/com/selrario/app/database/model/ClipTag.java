/*
 * Realm-backed tag record with a name, description, id, theme id, an insert order and follower and
 * clip counts. Each public getter and setter goes through the realmGet$/realmSet$ methods of the
 * proxy interface instead of touching fields directly, so Realm can redirect storage for managed
 * objects. The static format method turns the counts into short suffixed strings such as 1.5k for
 * display.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_selrario_app_database_model_ClipTagRealmProxyInterface;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ClipTag extends RealmObject implements com_selrario_app_database_model_ClipTagRealmProxyInterface {
    private String name;
    /**
     * Only the two counts carry explicit JSON names (followerscount, clipscount); the remaining
     * fields have no annotations.
     */
    @SerializedName("followerscount")
    @Expose
    private int followersCount;
    @SerializedName("clipscount")
    @Expose
    private int clipsCount;
    private String description;
    private String id;
    private String themeId;
    /**
     * Stored and returned only through its accessors; nothing in this class orders by it.
     */
    private int insertOrder;

    public int getInsertOrder() {
        return realmGet$insertOrder();
    }

    public void setInsertOrder(int insertOrder) {
        realmSet$insertOrder(insertOrder);
    }

    public String getThemeId() {
        return realmGet$themeId();
    }

    public void setThemeId(String themeId) {
        realmSet$themeId(themeId);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getFollowersCount() {
        return realmGet$followersCount();
    }

    /**
     * The int count widens to long for format, so every int value formats without overflow, e.g.
     * 1500 gives 1.5k.
     */
    public String getFormattedFollowersCount() {
        return format(realmGet$followersCount());
    }

    public int getClipsCount() {
        return realmGet$clipsCount();
    }

    public String getFormattedClipsCount() {
        return format(realmGet$clipsCount());
    }

    public void setFollowersCount(int followersCount) {
        realmSet$followersCount(followersCount);
    }

    /**
     * Maps each power-of-thousand threshold to its suffix; floorEntry picks the largest threshold
     * not above the value. Shared by all instances and filled once in the static block.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted as their magnitude with a leading minus, e.g. -1500 gives -1.5k.
        if (value < 0) return "-" + format(-value);
        // Values below 1000, including 0, print as plain digits with no suffix.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit: for 1500, floorEntry gives
        // 1000 and k, so truncated is 1500 / 100 = 15; for 25000 it is 250. Extra digits are
        // dropped, not rounded, so 1999 gives 19.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal shows only when the leading part is a single digit with a non-zero tenth: 15
        // gives 1.5k, 20 gives 2k, and 250 gives 25k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public void setClipsCount(int clipsCount) {
        realmSet$clipsCount(clipsCount);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }


    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$followersCount() {
        return followersCount;
    }

    @Override
    public int realmGet$clipsCount() {
        return clipsCount;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$themeId() {
        return themeId;
    }

    @Override
    public void realmSet$themeId(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$followersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    @Override
    public void realmSet$clipsCount(int clipsCount) {
        this.clipsCount = clipsCount;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public int realmGet$insertOrder() {
        return insertOrder;
    }

    @Override
    public void realmSet$insertOrder(int insertOrder) {
        this.insertOrder = insertOrder;
    }
}
