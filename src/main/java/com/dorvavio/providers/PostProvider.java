/*
 * Reads and updates locally stored Post records in Realm on top of the generic ContentProvider
 * base. Every query or update opens its own realm through RealmInstanceCounter and closes it in a
 * finally block, so reads hand back copies made with copyFromRealm rather than live results.
 * Updates look the post up with the inherited findByKey in that same realm, then change counters
 * or flags inside a transaction. A shared instance is created lazily by getInstance, though the
 * public constructor still allows separate ones.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.Post;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class PostProvider extends ContentProvider<Post> {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards; being public
     * and non-final, it can also be read or reassigned directly.
     */
    public static PostProvider instance;
    Post cachedPost = null;

    public PostProvider() {
        super(Post.class, "postId");
    }

    public static PostProvider getInstance() {
        if (instance == null)
            instance = new PostProvider();
        return instance;
    }

    @Override
    public List<Post> findAllByIdArray(final String[] ids) {
        Realm realm = RealmInstanceCounter.openRealm();
        try {
            RealmResults<Post> resultAll =
                    realm.where(Post.class).in("postId", ids).sort("lastUpdatedAt", Sort.DESCENDING).findAll();
            RealmInstanceCounter.closeRealm();
            // The copy is needed because the realm is closed in the finally block, after which
            // live results could no longer be read.
            return realm.copyFromRealm(resultAll);
        } finally {
            realm.close();
        }

    }

    public void incrementCommentCount(final String key) {

        Realm realm = RealmInstanceCounter.openRealm();
        try{
            // Looked up in this same realm so the object can be changed inside the transaction
            // below.
            final Post postToUpdate = findByKey(realm, key);

            if (postToUpdate == null)
                return;
            realm.executeTransaction(new Realm.Transaction() {
                public void execute(Realm realm) {
                    // Adds one per call, e.g. a count of 4 becomes 5, then the post is written
                    // back with copyToRealmOrUpdate and insertOrUpdate.
                    postToUpdate.setCommentCount(postToUpdate.getCommentCount() + 1);
                    realm.insertOrUpdate(realm.copyToRealmOrUpdate(postToUpdate));
                }
            }); RealmInstanceCounter.closeRealm();
        }finally {
            realm.close();
        }


    }

    /**
     * Runs the query inside a begin/commit transaction pair and returns whether any post is
     * stored.
     */
    public boolean hasPosts(){
        Realm realm = RealmInstanceCounter.openRealm();
        try{
            realm.beginTransaction();
            boolean hasPosts  = !realm.where(Post.class).findAll().isEmpty();
            realm.commitTransaction();
            RealmInstanceCounter.closeRealm();
            return hasPosts;
        }finally {
            realm.close();
        }

    }

    /**
     * Filters posts with equalTo(preference, savedTopic), so preference is taken as the field name and
     * savedTopic as the value.
     */
    public boolean hasPostWhere(String savedTopic,String preference){
        Realm realm = RealmInstanceCounter.openRealm();
        try {
            realm.beginTransaction();
            boolean hasPostWhere = !realm.where(Post.class).equalTo(preference,savedTopic).sort("lastUpdatedAt", Sort.DESCENDING).findAll().isEmpty();
            realm.commitTransaction();
            RealmInstanceCounter.closeRealm();
            return hasPostWhere;
        }finally {
            realm.close();
        }
    }

    public Post findInvalidPostByKey(String key) {
        Realm realm = RealmInstanceCounter.openRealm();
        try{
            // Both conditions must hold: a post with this encodedKey that is not flagged isInvalid
            // yields null.
            Post found = realm.where(Post.class).equalTo("encodedKey", key).and().equalTo("isInvalid", Boolean.TRUE).findFirst();
            if (found != null) {
                return realm.copyFromRealm(found);
            }
            RealmInstanceCounter.closeRealm();
            return null;
        }finally {
            realm.close();
        }

    }

    public List<Post> findInvalidPosts(String savedTopics, String preference){
        Realm realm = RealmInstanceCounter.openRealm();
        try {
            // preference names the field and savedTopics its value, as in hasPostWhere; only posts
            // also flagged isInvalid are kept, newest first, and no match gives an empty list.
            RealmResults<Post> all = realm.where(Post.class).equalTo(preference,savedTopics).sort("lastUpdatedAt", Sort.DESCENDING).equalTo("isInvalid",Boolean.TRUE).findAll();
            RealmInstanceCounter.closeRealm();
            return realm.copyFromRealm(all);
        }finally {
            realm.close();
        }

    }

    public void likePost(final String key) {
        Realm realm = RealmInstanceCounter.openRealm();
        try {
            final Post postToUpdate = findByKey(realm, key);
            if (postToUpdate == null)
                return;
            realm.executeTransaction(new Realm.Transaction() {
                public void execute(Realm realm) {
                    // There is no check for an existing like, so two calls on a count of 3 give 5.
                    postToUpdate.setLikeCount(postToUpdate.getLikeCount() + 1);
                    postToUpdate.setLikedByMe(true);
                    realm.insertOrUpdate(realm.copyToRealmOrUpdate(postToUpdate));
                }
            });
            RealmInstanceCounter.closeRealm();

        }finally {
            realm.close();
        }

    }

    public void unlikePost(String key1) {
        Realm realm = RealmInstanceCounter.openRealm();
        try{
            final Post postToUpdate = findByKey(realm, key1);
            if (postToUpdate == null )
                return;
            // A count already at zero is left alone and likedByMe keeps its value; from 1 the call
            // below gives 0.
            if(postToUpdate.getLikeCount() ==0){
                return;
            }
            realm.executeTransaction(new Realm.Transaction() {
                public void execute(Realm realm) {
                    postToUpdate.setLikeCount(postToUpdate.getLikeCount() - 1);
                    postToUpdate.setLikedByMe(false);
                    realm.insertOrUpdate(realm.copyToRealmOrUpdate(postToUpdate));
                }
            });
                    RealmInstanceCounter.closeRealm();
        }finally {
            realm.close();
        }



    }


    /**
     * Marks the stored post as reported by the current user.
     */
    public void addReportedPost(final String key) {
        Realm realm = RealmInstanceCounter.openRealm();
        try {
            final Post post = findByKey(realm, key);
            if (post != null) {
                // Only reportedByMe changes; an unknown key skips the transaction entirely.
                realm.executeTransaction(r -> post.setReportedByMe(true));
            }
            RealmInstanceCounter.closeRealm();
        } finally {
            realm.close();
        }
    }

    /** A screen told when a post's details are at hand. */
    public interface PostInfoAvailable {
        /**
         * The post arrives as Object, so receivers must cast it to the type they expect.
         */
        void onPostInfoAvailable(Object post);
    }
}
