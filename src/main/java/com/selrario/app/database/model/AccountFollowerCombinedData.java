/*
 * Holds data that goes together: a wrapped list of channel profiles and a list of follower
 * records. ChannelProfileList pairs the profiles with how they were fetched: a scroll flag, a
 * load-more flag and the search key. Both flags start false and the key starts null. A constructor
 * sets only the values it is given, and the setters can change any of them later.
 */
package com.selrario.app.database.model;

import java.util.List;

public class AccountFollowerCombinedData
{
    ChannelProfileList channelProfileData;
    List<FollowersData> followersData;

    public ChannelProfileList getChannelProfileData() {
        return channelProfileData;
    }

    public List<FollowersData> getFollowersData() {
        return followersData;
    }

    public void setChannelProfileData(ChannelProfileList channelProfileData) {
        this.channelProfileData = channelProfileData;
    }

    public void setFollowersData(List<FollowersData> followersData) {
        this.followersData = followersData;
    }

    /**
     * Profile list plus fetch context. The short constructors leave loadMore false and searchKey
     * null.
     */
    public static class ChannelProfileList {
        List<ChannelProfileData> channelProfileDataList;
        /**
         * Both flags default to false unless a constructor or setter changes them.
         */
        boolean isScroll = false, loadMore = false;
        /**
         * Null means no search key was given.
         */
        String searchKey = null;

        public ChannelProfileList() {
        }

        public ChannelProfileList(List<ChannelProfileData> channelProfileDataList) {
            this.channelProfileDataList = channelProfileDataList;
        }

        /**
         * Sets the scroll flag only, so loadMore stays false and searchKey stays null.
         */
        public ChannelProfileList(List<ChannelProfileData> channelProfileDataList, boolean isScroll) {
            this.channelProfileDataList = channelProfileDataList;
            this.isScroll = isScroll;
        }

        public ChannelProfileList(List<ChannelProfileData> channelProfileDataList, boolean isScroll, boolean loadMore, String searchKey) {
            this.channelProfileDataList = channelProfileDataList;
            this.isScroll = isScroll;
            this.loadMore = loadMore;
            this.searchKey = searchKey;
        }

        public List<ChannelProfileData> getChannelProfileDataList() {
            return channelProfileDataList;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public boolean isLoadMore() {
            return loadMore;
        }

        public boolean isScroll() {
            return isScroll;
        }

        public void setChannelProfileDataList(List<ChannelProfileData> channelProfileDataList) {
            this.channelProfileDataList = channelProfileDataList;
        }

        public void setLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
        }

        public void setScroll(boolean scroll) {
            isScroll = scroll;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }
    }
}
