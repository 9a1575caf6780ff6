/*
 * Handles stories ("moments"). processRequest maps each code to a server call built by request(),
 * which adds the PROFILE token and sends everything to STORIES_API. Adding a story saves a local
 * MyStory. Deleting a story removes the stored MyStory once the server accepts. Fetching
 * connection stories replaces ConnectionStoryRepository's contents. Both the user's own and the
 * connections' story lists are filtered to those not yet expired. All dates in answers are parsed
 * by the shared GSON as UTC.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.StoryResponse;
import com.dorvavio.model.StoryViews;
import com.dorvavio.providers.ConnectionStoryRepository;
import com.dorvavio.services.models.Moment;

import com.dorvavio.model.ConnectionStory;
import com.dorvavio.model.ConnectionStoryResponse;
import com.dorvavio.model.MyStory;
import com.dorvavio.providers.MyStoryRepository;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.apache.commons.collections4.CollectionUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MomentsService extends DorvavioApiService {

    public static String momentsKey;
    public static String isLoggedInUserKey;
    public static String momentIdKey;

    public static String createResponseEvent;
    public static String deleteResponseEvent;
    public static String publishStoryResponseEvent;
    public static String mineResponseEvent;
    public static String getStoriesResponseEvent;
    public static String viewedByResponseEvent;
    public static String viewsResponseEvent;
    public static String renewMediaTokenResponseEvent;
    public static String getStoryResponseEvent;
    public static String EXTRA_MOMENT;
    public static String EXTRA_MOMENT_ID;
    public static String ACTION_CREATE_MOMENT;
    public static String ACTION_DELETE_MOMENT;
    public static String ACTION_GET_MOMENT_BY_ID;
    public static String ACTION_STORY_VIEWS;





    static {
        // momentsKey and momentIdKey take UsersService's name as prefix; the events use this
        // class's name.
        momentsKey = UsersService.class.getName() + ".MomentsKey";
        isLoggedInUserKey = MomentsService.class.getName() + ".IsLoggedInUserKey";
        momentIdKey = UsersService.class.getName() + ".MomentIdKey";

        createResponseEvent = MomentsService.class.getName() + ".CreateResponseEvent";
        deleteResponseEvent = MomentsService.class.getName() + ".DeleteResponseEvent";
        mineResponseEvent = MomentsService.class.getName() + ".MineResponseEvent";
        getStoriesResponseEvent = MomentsService.class.getName() + ".GetStoriesResponseEvent";
        viewedByResponseEvent = MomentsService.class.getName() + ".ViewedByResponseEvent";
        viewsResponseEvent = MomentsService.class.getName() + ".ViewsResponseEvent";
        publishStoryResponseEvent = MomentsService.class.getName() + ".PublishStoryResponseEvent";
        renewMediaTokenResponseEvent = MomentsService.class.getName() + ".RenewMediaTokenResponseEvent";
        getStoryResponseEvent = MomentsService.class.getName() + ".GetStoryResponseEvent";
        EXTRA_MOMENT = momentsKey;
        EXTRA_MOMENT_ID = momentIdKey;
        ACTION_CREATE_MOMENT = createResponseEvent;
        ACTION_DELETE_MOMENT = deleteResponseEvent;
        ACTION_GET_MOMENT_BY_ID = getStoryResponseEvent;
        ACTION_STORY_VIEWS = viewsResponseEvent;



    }


    public MomentsService() {

    }

    // Request codes the initiator sends (the story viewer sends 4 once per story it shows, and 5
    // each time one is shown, for who viewed it).
    static final int CREATE = 0;
    static final int DELETE = 1;
    static final int MINE = 2;
    static final int GET_STORIES = 3;
    static final int VIEWED_BY = 4;
    static final int VIEWS = 5;
    static final int RENEW_MEDIA_TOKEN = 6;
    static final int PUBLISH = 9;
    /**
     * Codes 7 and 8 have no constant, and processRequest returns null for them.
     */
    static final int GET_STORY = 10;

    private static final String STORIES_API = "https://chatapi.example/bffApi/";
    /**
     * The registered adapter takes over Date parsing, so the setDateFormat pattern above is not
     * used for Date fields.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // A new SimpleDateFormat per call means no instance is shared between threads.
                    // The trailing Z is a literal and the zone is set to UTC explicitly.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        return format.parse(json.getAsString());
                    } catch (ParseException e) {
                        // A date without milliseconds fails this pattern. The resulting exception
                        // aborts the whole parse, and the request becomes a failure.
                        throw new JsonParseException(e);
                    }
                }
            }).create();

    /**
     * Adds the moment in EXTRA_MOMENT as a story; the answer names its id and its upload target.
     */
    private ApiResponse addMoment(Intent intent) {
        try {
            Moment moment = (Moment) intent.getSerializableExtra(EXTRA_MOMENT);
            HashMap<String, Object> body = new HashMap<>();
            // A missing title is sent as "", while the other fields are sent as they are, nulls
            // included.
            body.put("Title", moment.getTitle() == null ? "" : moment.getTitle());
            body.put("Text", moment.getText());
            body.put("BackgroundColor", moment.getBackgroundColor());
            body.put("MediaType", moment.getMediaType());
            body.put("FileName", moment.getFileName());
            body.put("ValidForhour", moment.getValidForhour());
            StoryResponse story = GSON.fromJson(execute(request(RestRequestType.POST, "api/Stories/Add", body)), StoryResponse.class);
            // The local copy is made only after the server answered.
            saveAsMyStory(moment, story);
            return new ApiResponse<>(story);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The signed-in user's stories from the server.
     */
    private ApiResponse fetchMyStories() {
        try {
            JsonElement json = execute(request(RestRequestType.GET, "api/Stories/GetMine", null));
            // Wrapped in an ArrayList because getActiveMyStories removes entries in place, and the
            // fixed-size list from Arrays.asList would throw. A JSON null answer throws here and
            // becomes a failure.
            return new ApiResponse<>(new ArrayList<>(Arrays.asList(GSON.fromJson(json, MyStory[].class))));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Deletes the story in EXTRA_MOMENT_ID on the server and here.
     */
    private ApiResponse deleteStory(Intent intent) {
        // true: after the server accepts, the story is also removed from MyStoryRepository.
        return storyIdRequest(intent, "api/Stories/Delete", true);
    }

    /**
     * Publishes the story in EXTRA_MOMENT_ID once its content is in place.
     */
    private ApiResponse publishStory(Intent intent) {
        return storyIdRequest(intent, "api/Stories/Publish", false);
    }

    /**
     * Tells the server the signed-in user has viewed the story in EXTRA_MOMENT_ID.
     */
    private ApiResponse markViewed(Intent intent) {
        return storyIdRequest(intent, "api/Stories/ViewedBy", false);
    }

    /**
     * Who viewed the story in EXTRA_MOMENT_ID.
     */
    private ApiResponse getViews(Intent intent) {
        return fetchStoryViews(intent.getStringExtra(EXTRA_MOMENT_ID));
    }

    /**
     * A fresh upload target for the story in EXTRA_MOMENT_ID.
     */
    private ApiResponse renewMediaToken(Intent intent) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("StoryId", intent.getStringExtra(EXTRA_MOMENT_ID));
            JsonElement json = execute(request(RestRequestType.POST, "api/Stories/RenewMediaToken", body));
            return new ApiResponse<>(GSON.fromJson(json, StoryResponse.class));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The connections' stories.
     */
    private ApiResponse getStories(Intent intent) {
        return fetchConnectionStories();
    }

    /**
     * The stored connection story in EXTRA_MOMENT_ID, or null.
     */
    private ApiResponse getStoredStory(Intent intent) {
        // An unknown id gives a successful response with null data.
        return new ApiResponse<>(new ConnectionStoryRepository().findById(intent.getStringExtra(EXTRA_MOMENT_ID)));
    }

    /**
     * Keeps the added story as one of the user's own, local until the server lists it.
     */
    private void saveAsMyStory(Moment createMomentRequest, StoryResponse story) {
        // Without a story id in the answer, nothing is stored.
        if (story == null || story.getStoryId() == null) {
            return;
        }
        MyStory myStory = new MyStory();
        myStory.setStoryId(story.getStoryId());
        myStory.setTitle(createMomentRequest.getTitle());
        myStory.setText(createMomentRequest.getText());
        myStory.setBackgroundColor(createMomentRequest.getBackgroundColor());
        myStory.setMediaType(createMomentRequest.getMediaType());
        myStory.setCreatedAt(new Date());
        // Marks the copy as created on this device. The creation time is this device's clock, not
        // the server's.
        myStory.setIslocal(true);
        new MyStoryRepository().save(myStory);
    }

    /**
     * Forgets the stored connection story with this id.
     */
    public void forgetConnectionStory(String momentId) {
        new ConnectionStoryRepository().deleteById(momentId);
    }

    /**
     * The user's own stories that have not expired.
     */
    public ApiResponse getActiveMyStories() {
        ApiResponse response = fetchMyStories();
        if (response.isSuccessful()) {
            // Expired stories are removed from the fetched list itself. A story with no expiry is
            // kept; a failed fetch is returned unfiltered.
            CollectionUtils.filter((List) response.getData(), new MomentsService$1(this, new Date()));
        }
        return response;
    }

    /**
     * Who viewed, liked and replied to the story with this id.
     */
    public ApiResponse fetchStoryViews(String momentId) {
        try {
            JsonElement json = execute(request(RestRequestType.GET, "story/getStoryInfo/" + momentId, null));
            return new ApiResponse<>(GSON.fromJson(json, StoryViews.class));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The connections' stories from the server, stored in place of the ones kept before.
     */
    public ApiResponse fetchConnectionStories() {
        try {
            JsonElement json = execute(request(RestRequestType.GET, "story/getStories", null));
            ConnectionStoryResponse stories = GSON.fromJson(json, ConnectionStoryResponse.class);
            ConnectionStoryRepository repository = new ConnectionStoryRepository();
            // The store is emptied first, so stories the server no longer lists are gone after a
            // successful fetch.
            repository.deleteAll();
            for (ConnectionStory story : stories.getConnectionStory()) {
                repository.save(story);
            }
            // Answers only the stories that are still active, while the expired ones stay in the
            // store.
            return new ApiResponse<>(new ArrayList<>(getActiveConnectionStories(repository)));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The stored connection stories that have not expired.
     */
    public List getActiveConnectionStories(ConnectionStoryRepository repository) {
        List<ConnectionStory> stories = new ArrayList<>();
        Date now = new Date();
        for (ConnectionStory story : repository.findAll()) {
            // A story expiring exactly now is excluded, because after() is strict.
            if (story.getExpiresAt() == null || story.getExpiresAt().after(now)) {
                stories.add(story);
            }
        }
        return stories;
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        switch (requestCode) {
            case CREATE:
                return addMoment(intent);
            case DELETE:
                return deleteStory(intent);
            case MINE:
                return getActiveMyStories();
            case GET_STORIES:
                return getStories(intent);
            case PUBLISH:
                return publishStory(intent);
            case VIEWED_BY:
                return markViewed(intent);
            case GET_STORY:
                return getStoredStory(intent);
            case VIEWS:
                return getViews(intent);
            case RENEW_MEDIA_TOKEN:
                return renewMediaToken(intent);
            default:
                return null;
        }
    }

    @Override
    protected void initMessages() {
        // The base class's setup runs before these entries are added to messageMap.
        super.initMessages();
        messageMap.put(CREATE, createResponseEvent);
        messageMap.put(DELETE, deleteResponseEvent);
        messageMap.put(MINE, mineResponseEvent);
        messageMap.put(GET_STORIES, getStoriesResponseEvent);
        messageMap.put(PUBLISH, publishStoryResponseEvent);
        messageMap.put(VIEWED_BY, viewedByResponseEvent);
        messageMap.put(GET_STORY, getStoryResponseEvent);
        messageMap.put(VIEWS, viewsResponseEvent);
        messageMap.put(RENEW_MEDIA_TOKEN, renewMediaTokenResponseEvent);
    }

    private ApiResponse storyIdRequest(Intent intent, String path, boolean forget) {
        try {
            String storyId = intent.getStringExtra(EXTRA_MOMENT_ID);
            HashMap<String, Object> body = new HashMap<>();
            body.put("storyId", storyId);
            execute(request(RestRequestType.POST, path, body));
            // Only delete removes the local copy, and only after the server call succeeded.
            if (forget) {
                new MyStoryRepository().deleteById(storyId);
            }
            return new ApiResponse<>(storyId);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    private static RestNetworkBuilder request(RestRequestType type, String path, HashMap<String, Object> body) {
        RestNetworkBuilder builder = new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(STORIES_API).setUrl(path);
        // A null body, used for GET calls, means no body params are set.
        return body == null ? builder : builder.setBodyParams(body);
    }
}
