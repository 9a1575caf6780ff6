/*
 * Serves feed requests. Code 0 fetches the dashboard, code 1 gets posts by id, and code 2 gets the
 * feed that the FeedDetails extra names, from the store or the server. Server pages go through
 * fetchFeedPage. Each post there is enriched with PostEnricher, saved to PostProvider, and, for
 * the dashboard, saved as the stored dashboard feed. PostEnricher fetches a post's parent through
 * getPostsById, which can call the server and enrich again, so parent chains resolve one level per
 * call.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.api.FeedApi;
import com.dorvavio.model.Post;
import com.dorvavio.providers.ContentProvider;
import com.dorvavio.providers.FeedTypeProvider;
import com.dorvavio.providers.PostProvider;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.models.FeedDetails;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Feed requests are dispatched through processRequest. The static block assigns the fields
 * declared below it, which works because they have no initializers.
 */
public class FeedService extends DorvavioApiService {

    static {
        // This block assigns fields declared below it, which works because they have no
        // initializers.
        fromKey = FeedService.class.getName() + ".FromKey";
        feedSourceKey = FeedService.class.getName() + ".FeedSourceKey";
        feedPostKey = FeedService.class.getName() + ".FeedPostKey";
        postIdsKey = FeedService.class.getName() + ".PostIdsKey";

        getFeedResponseEvent = FeedService.class.getName() + ".GetFeedResponseEvent";
        getPostByIdResponseEvent = FeedService.class.getName() + ".GetPostByIdResponseEvent";
        getPostsResponseEvent = FeedService.class.getName() + ".GetPostsResponseEvent";
        getPostForTypeResponseEvent = FeedService.class.getName() + ".GetPostForTypeResponseEvent";
        getPostLoginResponseEvent = FeedService.class.getName() + ".GetPostLoginResponseEvent";
        EXTRA_FEED_DETAILS = FeedService.feedPostKey;
        ACTION_GET_FEED = FeedService.getFeedResponseEvent;
    }

    public static String EXTRA_FEED_DETAILS;
    public static String ACTION_GET_FEED;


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
     * Both page sizes are 10, and every shown caller uses offset 0, so each request asks for the
     * first 10 posts before the given time.
     */
    private static int feedPageSize = 10;
    private static int postPageSize = 10;

    /**
     * The dashboard feed from the server for the signed-in user, starting before the given time.
     */
    private ApiResponse getDashboardFeed(Intent intent) throws Exception {
        FeedDetails details = (FeedDetails) intent.getSerializableExtra(EXTRA_FEED_DETAILS);
        // A missing FeedDetails extra throws here, which becomes a failure response.
        return new ApiResponse<>(fetchFeedPage(FeedType.DASHBOARD, false, details.getDateTime(), 0, feedPageSize,
                SharedPrefUtils.getInstance().getUserId(), null, new FeedTypeProvider()));
    }

    /**
     * The posts with the ids in the intent, the stored ones or else the server's.
     */
    private ApiResponse getPosts(Intent intent) throws Exception {
        return new ApiResponse<>(getPostsById(intent.getStringArrayListExtra(postIdsKey)));
    }

    /**
     * The feed the details name: the stored one when the cache is asked for, else the server's.
     */
    private ApiResponse getFeed(Intent intent) throws Exception {
        FeedDetails details = (FeedDetails) intent.getSerializableExtra(EXTRA_FEED_DETAILS);
        String userId = SharedPrefUtils.getInstance().getUserId();
        // Only Cache reads the store; Api and Any both go to the server.
        if (details.getFeedSource() == FeedSource.Cache) {
            // The dashboard is stored under its type name, while other feeds are stored under the
            // id of their owner.
            String key = details.getType() == FeedType.DASHBOARD ? details.getType().name() : details.getId();
            // The stored posts are copied into a new list before they are returned.
            return new ApiResponse<>(new ArrayList<>(findFeedType(details.getType().name(), key).getPosts()));
        }
        return new ApiResponse<>(fetchFeedPage(details.getType(), false, details.getDateTime(), 0, postPageSize, userId,
                details.getId(), new FeedTypeProvider()));
    }

    public List<Post> getPostsById(List<String> ids) throws Exception {

        ContentProvider contentProvider = new PostProvider();
        List<Post> posts = contentProvider.findAllByIds(ids);

        // All ids must be found locally. If even one is missing, every id is fetched again, not
        // just the missing ones.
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

        for (Post post : posts) {
            try
            {
                post.setTaggedConnects(post.getTaggedConnects());
                post.setUserIdsExcept(post.getUserIdsExcept());
                // Enrichment failures here mark the post invalid instead of failing the request;
                // fetchFeedPage below does not catch them.
                new PostEnricher(post).enrich();
            }
            catch (Exception ex) {
                post.setIsInvalid(true);
            }
        }

        return posts;
    }


    /**
     * One page of the feed from the server, older than dateTime, kept in the post store; the
     * dashboard's page also becomes the stored dashboard feed. ownerId names the user or page
     * whose feed is asked for.
     */
    private List fetchFeedPage(FeedType feedType, boolean isBackground, Date dateTime, int offset, int numberOfItems, String loggedInUser, String ownerId, FeedTypeProvider feedTypeProvider) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("type", feedType.name());
        // With no owner id, the signed-in user's own id is sent.
        body.put("id", ownerId == null ? loggedInUser : ownerId);
        // A null time means "now", sent as epoch milliseconds.
        body.put("dateTime", dateTime == null ? System.currentTimeMillis() : dateTime.getTime());
        body.put("offset", offset);
        body.put("count", numberOfItems);
        RestNetworkBuilder request = new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl("https://social.example/").setUrl("api/Feed/Get").setBodyParams(body);
        // Dates are parsed with the given pattern, which has no time zone part.
        List<Post> posts = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                .fromJson(execute(request), new TypeToken<List<Post>>() { }.getType());
        for (Post post : posts) {
            post.setTaggedConnects(post.getTaggedConnects());
            post.setUserIdsExcept(post.getUserIdsExcept());
            // An enrichment exception here aborts the whole page before anything is saved.
            new PostEnricher(post).enrich();
        }
        new PostProvider().saveAll(posts);
        // Only foreground dashboard pages replace the stored dashboard feed. Every shown caller
        // passes false for isBackground.
        if (feedType == FeedType.DASHBOARD && !isBackground) {
            feedTypeProvider.saveDashboardPosts(posts);
        }
        return posts;
    }

    /**
     * The stored feed record of the user (or of the dashboard), made when there is none yet.
     */
    private com.dorvavio.model.FeedType findFeedType(String name, String userId) {
        com.dorvavio.model.FeedType feedType = new FeedTypeProvider().findById(userId);
        // A feed record made here is returned without being saved.
        if (feedType == null) {
            feedType = new com.dorvavio.model.FeedType();
            feedType.setName(name);
            feedType.setUserId(userId);
        }
        return feedType;
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        try {
            switch (requestCode) {
                case 0:
                    return getDashboardFeed(intent);
                case 1:
                    return getPosts(intent);
                case 2:
                    return getFeed(intent);
                default:
                    // Unknown codes return null.
                    return null;
            }
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected void initMessages() {
        messageMap = new HashMap<>();
        messageMap.put(0, getFeedResponseEvent);
        messageMap.put(1, getPostsResponseEvent);
        // Codes 0 and 2 share the same event.
        messageMap.put(2, getFeedResponseEvent);
    }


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
