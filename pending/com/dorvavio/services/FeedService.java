package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.api.FeedApi;
import com.dorvavio.model.Post;
import com.dorvavio.providers.ContentProvider;
import com.dorvavio.providers.FeedTypeProvider;
import com.dorvavio.providers.PostProvider;

import runtime.RuntimeInitializer;

import io.swagger.client.ApiException;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Feed requests are dispatched through c. The static block assigns the fields declared below it,
 * which works because they have no initializers.
 */
public class FeedService extends DorvavioApiService {

    static {
        RuntimeInitializer.onInitialize(FeedService.class);
        fromKey = FeedService.class.getName() + ".FromKey";
        feedSourceKey = FeedService.class.getName() + ".FeedSourceKey";
        feedPostKey = FeedService.class.getName() + ".FeedPostKey";
        postIdsKey = FeedService.class.getName() + ".PostIdsKey";

        getFeedResponseEvent = FeedService.class.getName() + ".GetFeedResponseEvent";
        getPostByIdResponseEvent = FeedService.class.getName() + ".GetPostByIdResponseEvent";
        getPostsResponseEvent = FeedService.class.getName() + ".GetPostsResponseEvent";
        getPostForTypeResponseEvent = FeedService.class.getName() + ".GetPostForTypeResponseEvent";
        getPostLoginResponseEvent = FeedService.class.getName() + ".GetPostLoginResponseEvent";
    }


    public static String fromKey;
    public static String feedSourceKey;
    public static String feedPostKey;
    public static String postIdsKey;

    public static String getFeedResponseEvent;
    public static String getPostByIdResponseEvent;
    public static String getPostsResponseEvent;
    public static String getPostForTypeResponseEvent;
    public static String getPostLoginResponseEvent;


    /**
     * Fixed page sizes of 10, shared by all instances.
     */
    private static int feedPageSize = 10;
    private static int postPageSize = 10;

    // Methods declared native are implemented in native code.

    private native ApiResponse j(Intent intent);

    private native ApiResponse k(Intent intent);

    private native ApiResponse l(Intent intent);

    /**
     * Serves from the local provider only when every id was found. A single miss refetches all ids
     * from the API and saves them.
     */
    public List<Post> getPostsById(List<String> ids) throws Exception {

        ContentProvider contentProvider = new PostProvider();
        List<Post> posts = contentProvider.findAllByIds(ids);

        // Compares counts only, so duplicate ids in the request can force an API fetch.
        if (ids.size() == posts.size()) {
            return posts;
        }

        posts = fetchPostsFromApi(ids);
        contentProvider.saveAll(posts);

        return posts;
    }

    public List<Post> fetchPostsFromApi(List<String> ids) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        FeedApi feedApi = new FeedApi();
        List<Post> posts = feedApi.getPostsByIds(ids);

        // A post that fails to enrich is kept but marked invalid, so one bad post does not fail
        // the whole fetch.
        for (Post post : posts) {
            try
            {
                post.setTaggedConnects(post.getTaggedConnects());
                post.setUserIdsExcept(post.getUserIdsExcept());
                new PostEnricher(post).enrich();
            }
            catch (Exception ex) {
                post.setIsInvalid(true);
            }
        }

        return posts;
    }


    private native List n(FeedType feedType, boolean isBackground, Date dateTime, int offset, int numberOfItems, String loggedInUser, String ifAdmin, FeedTypeProvider feedTypeProvider);



    private native com.dorvavio.model.FeedType p(String from, String userId);


    @Override
    protected native ApiResponse c(int requestCode, Intent intent);

    @Override
    protected native void g();


    public enum FeedSource {
        Cache,
        Api,
        Any
    }


    public enum FeedType {
        DASHBOARD,
        MINE,
        FRIEND,
        SITE,
        INFLUENCERS
    }


}
