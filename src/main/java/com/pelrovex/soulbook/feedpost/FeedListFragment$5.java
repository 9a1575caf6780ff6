/*
 * Posted to the main looper by openFeed, it sets the feed type and key again before listing stored
 * posts, because that query filters on feedKey.
 */
package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.feedpost.constants.FeedType;

class FeedListFragment$5 implements Runnable {
 final FeedListFragment fragment;
 final FeedType type;
 final String key;

 FeedListFragment$5(FeedListFragment fragment, FeedType type, String key) {
 this.fragment = fragment;
 this.type = type;
 this.key = key;
 }

 @Override
 public void run() {
 fragment.feedType = type;
 fragment.feedKey = key;
 fragment.loadStoredPosts(type);
 }
}
