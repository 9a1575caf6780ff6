/*
 * Answers user and picture requests. processRequest routes each request code to a handler and
 * wraps any Exception as a failure, and initMessages builds the map from code to event name. Most
 * handlers send a POST to the social API through call and parse the reply with a shared Gson; the
 * search code instead filters the locally stored connections by name. Inputs come from intent
 * extras, chiefly USER_PROFILE_KEY, which holds a user id for the picture and profile lookups and
 * a picture id for the picture updates.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.User;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.models.Report;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UsersService extends DorvavioApiService {
    public static String GET_PROFILE_PICTURES_RESPONSE_EVENT;
    public static String GET_POST_PICTURES_RESPONSE_EVENT;
    public static String GET_TAGGED_PICTURES_RESPONSE_EVENT;
    public static String GET_PROFILE_SUMMARIES_RESPONSE_EVENT;
    public static String GET_PROFILE_BY_ID_RESPONSE_EVENT;
    public static String UPDATE_PROFILE_PICTURE_EVENT;
    public static String DELETE_PROFILE_PICTURE_EVENT;
    public static String SEARCH_PROFILE_EVENT;
    public static String REPORT_USER_EVENT;
    public static String POST_DETAILS_KEY;
    public static String USER_PROFILE_KEY;
    public static String USER_IDS_KEY;

    static {
        // Keys carry the class-name prefix; for example USER_IDS_KEY is
        // com.dorvavio.services.UsersService.UserIds.
        GET_PROFILE_PICTURES_RESPONSE_EVENT = UsersService.class.getName() + ".GetProfilePicturesResponseEvent";
        GET_POST_PICTURES_RESPONSE_EVENT = UsersService.class.getName() + ".GetPostPicturesResponseEvent";
        GET_TAGGED_PICTURES_RESPONSE_EVENT = UsersService.class.getName() + ".GetTaggedPicturesResponseEvent";
        GET_PROFILE_SUMMARIES_RESPONSE_EVENT = UsersService.class.getName() + ".GetProfileSummariesResponseEvent";
        GET_PROFILE_BY_ID_RESPONSE_EVENT = UsersService.class.getName() + ".GetProfileByIdResponseEvent";
        UPDATE_PROFILE_PICTURE_EVENT = UsersService.class.getName() + ".UpdateProfilePictureEvent";
        DELETE_PROFILE_PICTURE_EVENT = UsersService.class.getName() + ".DeleteProfilePictureEvent";
        SEARCH_PROFILE_EVENT = UsersService.class.getName() + ".SearchProfileEvent";
        REPORT_USER_EVENT = UsersService.class.getName() + ".ReportUserEvent";
        POST_DETAILS_KEY = UsersService.class.getName() + ".PostDetails";
        USER_PROFILE_KEY = UsersService.class.getName() + ".UserProfileKey";
        USER_IDS_KEY = UsersService.class.getName() + ".UserIds";
    }

    public static String ACTION_REPORT_USER;
    public static String REPORT_KEY;

    static {
        // Static blocks and field initializers run in textual order, so REPORT_USER_EVENT is
        // already set when this block copies it; moving this block above the first one would copy
        // null.
        ACTION_REPORT_USER = REPORT_USER_EVENT;
        REPORT_KEY = UsersService.class.getName() + ".Report";
    }

    public static final int PROFILE_PICTURES = 0, POST_PICTURES = 1, TAGGED_PICTURES = 2, PROFILE_BY_ID = 3,
            UPDATE_PICTURE = 4, SEARCH = 5, DELETE_PICTURE = 6, PROFILE_SUMMARIES = 7, REPORT = 8;

    /**
     * Dates in replies are read with this zone-less pattern; a date in another shape makes
     * fromJson throw, which processRequest reports as a failure.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    /** The user's profile pictures. */
    private ApiResponse getProfilePictures(Intent data) throws Exception {
        return new ApiResponse<>(pictures("api/Users/ProfilePictures", data));
    }

    /** The pictures of the user's posts. */
    private ApiResponse getPostPictures(Intent data) throws Exception {
        return new ApiResponse<>(pictures("api/Users/PostPictures", data));
    }

    /** The pictures the user is tagged in. */
    private ApiResponse getTaggedPictures(Intent data) throws Exception {
        return new ApiResponse<>(pictures("api/Users/TaggedPictures", data));
    }

    /** A user's profile, by id. */
    private ApiResponse getProfileById(Intent data) throws Exception {
        // Sends the same userId body as the picture requests; the reply is a single User.
        return new ApiResponse<>(GSON.fromJson(call("api/Users/Profile", userBody(data)), User.class));
    }

    /** Makes the picture with the given id the user's profile picture. */
    private ApiResponse setProfilePicture(Intent data) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // Here USER_PROFILE_KEY carries a picture id, not a user id, and the answer echoes it.
        body.put("profilePictureId", data.getStringExtra(USER_PROFILE_KEY));
        call("api/Users/SetProfilePicture", body);
        return new ApiResponse<>(data.getStringExtra(USER_PROFILE_KEY));
    }

    /** The summaries (name, picture) of the users whose ids the request holds. */
    private ApiResponse getProfileSummaries(Intent data) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // All ids go in one request, and the reply parses as a list of User.
        body.put("userIds", data.getStringArrayListExtra(USER_IDS_KEY));
        return new ApiResponse<>(GSON.fromJson(call("api/Users/ProfileSummaries", body), new TypeToken<List<User>>() { }.getType()));
    }

    /** Deletes one of the user's profile pictures. */
    private ApiResponse deleteProfilePicture(Intent data) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("profilePictureId", data.getStringExtra(USER_PROFILE_KEY));
        call("api/Users/DeleteProfilePicture", body);
        return new ApiResponse<>(data.getStringExtra(USER_PROFILE_KEY));
    }

    /** The user's connections whose name holds the text, by name. */
    private ApiResponse searchConnections(Intent data) {
        // The search text comes from POST_DETAILS_KEY; a missing extra makes toLowerCase throw,
        // which processRequest reports as a failure.
        String text = data.getStringExtra(POST_DETAILS_KEY).toLowerCase();
        List<ConnectionsViewModel> found = new ArrayList<>();
        for (ConnectionsViewModel connection : new ConnectionsRepository().getByStatus(ConnectionsViewModel.CONNECTED)) {
            // A case-insensitive substring match that skips connections with no name; for example
            // "an" matches Anna and Dan but not Bob.
            if (connection.getName() != null && connection.getName().toLowerCase().contains(text)) {
                found.add(connection);
            }
        }
        // UsersService$1 orders the matches by name, ignoring case.
        Collections.sort(found, new UsersService$1(this));
        return new ApiResponse<>(new ArrayList<>(found));
    }

    /** Reports the user with the reason; the server blocks them for the reporter. Answers the user's id. */
    private ApiResponse reportUser(Intent data) throws Exception {
        Report report = (Report) data.getSerializableExtra(REPORT_KEY);
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", report.getUserId());
        body.put("reportType", report.getReportType());
        // Answers with the reported user's id; the reply is discarded.
        call("api/Users/Report", body);
        return new ApiResponse<>(report.getUserId());
    }

    private List<PicVideo> pictures(String path, Intent data) throws Exception {
        return GSON.fromJson(call(path, userBody(data)), new TypeToken<List<PicVideo>>() { }.getType());
    }

    private static HashMap<String, Object> userBody(Intent data) {
        HashMap<String, Object> body = new HashMap<>();
        // A missing extra sends a null userId.
        body.put("userId", data.getStringExtra(USER_PROFILE_KEY));
        return body;
    }

    private static JsonElement call(String path, HashMap<String, Object> body) throws Exception {
        // Each call here is a POST with a map body and headers built from the PROFILE-domain token
        // read at that moment.
        return execute(new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl("https://social.example/").setUrl(path).setBodyParams(body));
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent data) {
        try {
            switch (requestCode) {
                case PROFILE_PICTURES: return getProfilePictures(data);
                case POST_PICTURES: return getPostPictures(data);
                case TAGGED_PICTURES: return getTaggedPictures(data);
                case PROFILE_BY_ID: return getProfileById(data);
                case UPDATE_PICTURE: return setProfilePicture(data);
                case PROFILE_SUMMARIES: return getProfileSummaries(data);
                case DELETE_PICTURE: return deleteProfilePicture(data);
                case SEARCH: return searchConnections(data);
                case REPORT: return reportUser(data);
                // Unknown codes return null, not a failure.
                default: return null;
            }
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected void initMessages() {
        // Replaces the map rather than adding to one from the base class.
        messageMap = new HashMap<>();
        messageMap.put(PROFILE_PICTURES, GET_PROFILE_PICTURES_RESPONSE_EVENT);
        messageMap.put(POST_PICTURES, GET_POST_PICTURES_RESPONSE_EVENT);
        messageMap.put(TAGGED_PICTURES, GET_TAGGED_PICTURES_RESPONSE_EVENT);
        messageMap.put(PROFILE_BY_ID, GET_PROFILE_BY_ID_RESPONSE_EVENT);
        messageMap.put(UPDATE_PICTURE, UPDATE_PROFILE_PICTURE_EVENT);
        messageMap.put(PROFILE_SUMMARIES, GET_PROFILE_SUMMARIES_RESPONSE_EVENT);
        messageMap.put(DELETE_PICTURE, DELETE_PROFILE_PICTURE_EVENT);
        messageMap.put(SEARCH, SEARCH_PROFILE_EVENT);
        messageMap.put(REPORT, REPORT_USER_EVENT);
    }
}
