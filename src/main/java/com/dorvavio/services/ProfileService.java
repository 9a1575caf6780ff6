/*
 * Handles profile requests. processRequest routes each code to a handler, and getDefaultMessage
 * names the event each code's answer goes out under. Handlers call the profile API through request
 * and catch their own exceptions into failure responses. They keep the signed-in user's profile in
 * shared preferences: refreshProfile fetches and saves it, getProfile can answer from the saved
 * copy, and updateProfile saves the edited profile once the server accepts it. Connection lists
 * come only from the local ConnectionsRepository and are sorted in memory.
 */
package com.dorvavio.services;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.Profile;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProfileService extends DorvavioApiService {
    public static String PROFILE_SERVICE_EVENT;
    public static String PROFILE_UPDATE_EVENT;
    public static String PROFILE_GET_CONNECTS_EVENT;
    public static String PROFILE_PICTURE_UPDATE;
    public static String PROFILE_GET_FROM_NETWORK;
    public static String PROFILE_PIC_PUBLISH_NETWORK;
    public static String UPDATE_CHAT_BACKGROUND_IMAGE;
    public static String PROFILE_KEY;
    public static String PROFILE_PIC_ID_KEY;
    public static String CONNECTS_KEY;
    public static String SHOULD_BROADCAST_IMMEDIATELY_KEY;
    public static String CHAT_BACKGROUND_IMAGE_KEY;

    static {
        // Keys share the class-name prefix; for example PROFILE_KEY is
        // com.dorvavio.services.ProfileService.Profile.
        PROFILE_SERVICE_EVENT = ProfileService.class.getName() + ".ProfileServiceEvent";
        PROFILE_UPDATE_EVENT = ProfileService.class.getName() + ".ProfileUpdateEvent";
        PROFILE_GET_CONNECTS_EVENT = ProfileService.class.getName() + ".ProfileGetConnectsEvent";
        PROFILE_PICTURE_UPDATE = ProfileService.class.getName() + ".ProfilePictureUpdate";
        PROFILE_GET_FROM_NETWORK = ProfileService.class.getName() + ".ProfileGetFromNetwork";
        PROFILE_PIC_PUBLISH_NETWORK = ProfileService.class.getName() + ".ProfilePicPublishNetwork";
        UPDATE_CHAT_BACKGROUND_IMAGE = ProfileService.class.getName() + ".UpdateChatBackGroundImage";
        PROFILE_KEY = ProfileService.class.getName() + ".Profile";
        PROFILE_PIC_ID_KEY = ProfileService.class.getName() + ".ProfilepicId";
        CONNECTS_KEY = ProfileService.class.getName() + ".Connects";
        SHOULD_BROADCAST_IMMEDIATELY_KEY = ProfileService.class.getName() + ".shouldBroadCastImmediately";
        CHAT_BACKGROUND_IMAGE_KEY = ProfileService.class.getName() + ".ChatBackGroundImage";
        // The ACTION_ names alias the event strings. Their fields are declared below without
        // initializers, so these assignments stand.
        ACTION_PROFILE = PROFILE_SERVICE_EVENT;
        ACTION_GET_PROFILE = PROFILE_GET_FROM_NETWORK;
        ACTION_UPLOAD_PICTURE = PROFILE_PICTURE_UPDATE;
        ACTION_UPDATE_PICTURE = PROFILE_PIC_PUBLISH_NETWORK;
    }

    public static String ACTION_PROFILE;
    public static String ACTION_GET_PROFILE;
    public static String ACTION_UPLOAD_PICTURE;
    public static String ACTION_UPDATE_PICTURE;

    // Request codes the initiator sends.
    static final int PROFILE = 0;
    static final int UPDATE_PROFILE = 1;
    static final int CONNECTS = 2;
    static final int PENDING_CONNECTS = 3;
    /**
     * There is no code 4: it reaches the default failure in processRequest and null in
     * getDefaultMessage.
     */
    static final int UPLOAD_PICTURE = 5;
    static final int PROFILE_FROM_NETWORK = 6;
    static final int PUBLISH_PICTURE = 7;
    static final int CHAT_BACKGROUND_IMAGE = 8;

    private static final String PROFILE_API = "https://profileapi.example/";

    /**
     * The signed-in user's profile: the stored one when SHOULD_BROADCAST_IMMEDIATELY_KEY asks for
     * it and there is one, else the server's.
     */
    private ApiResponse getProfile(Intent data) {
        // The flag defaults to false, so callers get the stored copy only by asking. With the flag
        // true and a saved profile, the answer comes without a request. With the flag true and
        // nothing saved, or with the flag false, the request goes to the server and the result is
        // saved.
        if (data.getBooleanExtra(SHOULD_BROADCAST_IMMEDIATELY_KEY, false)) {
            Profile stored = getStoredProfile();
            if (stored != null) {
                return new ApiResponse<>(stored);
            }
        }
        return refreshProfile();
    }

    /**
     * The stored connections with the given status, by name.
     */
    private ApiResponse getConnectsByName(int connectType, Intent data) {
        // Copies the repository's list so the in-place sort cannot reorder it. ProfileService$1
        // orders by full name ignoring case, and a null name sorts as the empty string, that is
        // first.
        List<ConnectionsViewModel> connects = new ArrayList<>(new ConnectionsRepository().getByStatus(connectType));
        Collections.sort(connects, new ProfileService$1(this));
        return new ApiResponse<>(connects);
    }

    /**
     * The stored connections with the given status, latest request first.
     */
    private ApiResponse getConnectsLatestFirst(int connectType, Intent data) {
        List<ConnectionsViewModel> connects = new ArrayList<>(new ConnectionsRepository().getByStatus(connectType));
        // ProfileService$2 puts the newest requestedAt first and entries with no date after all
        // dated ones. Two undated entries compare equal and keep their order, since
        // Collections.sort is stable.
        Collections.sort(connects, new ProfileService$2(this));
        return new ApiResponse<>(connects);
    }

    /**
     * Keeps the profile as the signed-in user's.
     */
    private void saveProfile(Profile profile) {
        String userId = SharedPrefUtils.getInstance().getUserId();
        // An id already on the profile wins; the saved user id fills it only when the profile has
        // none.
        if (profile.getUserId() == null && userId != null) {
            profile.setUserId(userId);
        }
        SharedPrefUtils.getInstance().saveProfile(profile);
    }

    /**
     * The signed-in user's profile from the server.
     */
    private ApiResponse fetchMyProfile() {
        try {
            // This is a GET with no body; request leaves the body out when it is null.
            JsonElement json = DorvavioApiService.execute(request(RestRequestType.GET, "api/Users/MyProfile", null));
            // A null answer parses to a null Profile inside a successful response, which
            // refreshProfile checks for before saving.
            return new ApiResponse<>(new Gson().fromJson(json, Profile.class));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Makes the uploaded picture with this id the profile picture.
     */
    private ApiResponse publishProfilePicture(String profilePicId) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("profilepicId", profilePicId);
            JsonElement json = DorvavioApiService.execute(request(RestRequestType.PUT, "api/Users/ProfilePicPublish", body));
            // The data is the raw JSON text, or null when the server sent nothing; parsing is left
            // to the receiver.
            return new ApiResponse<>(json == null ? null : json.toString());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The profile model the app keeps, from the model the profile requests carry.
     */
    private Profile toProfile(com.dorvavio.services.models.Profile serviceModel) {
        Profile profile = new Profile();
        profile.setUserId(serviceModel.getUserId());
        profile.setHandle(serviceModel.getHandle());
        // Falls back to firstName only when name is null; an empty name is kept as it is.
        profile.setName(serviceModel.getName() != null ? serviceModel.getName() : serviceModel.getFirstName());
        profile.setLastName(serviceModel.getLastName());
        profile.setBiodata(serviceModel.getBiodata());
        profile.setCurrentCity(serviceModel.getCurrentCity());
        profile.setCurrentCountry(serviceModel.getCurrentCountry());
        profile.setHomeCountry(serviceModel.getHomeCountry());
        profile.setHomeTown(serviceModel.getHomeTown());
        profile.setDob(serviceModel.getDOB());
        profile.setWorkHistory(serviceModel.getWorkHistory());
        profile.setEducationHistory(serviceModel.getEducationHistory());
        profile.setPlacesLived(serviceModel.getPlacesLived());
        // Gender and relationship are copied only when set, so a null leaves whatever the new
        // Profile starts with.
        if (serviceModel.getGender() != null) {
            profile.setGender(serviceModel.getGender());
        }
        if (serviceModel.getRelationship() != null) {
            profile.setRelationship(serviceModel.getRelationship());
        }
        return profile;
    }

    /**
     * Sets the chat background image on the server.
     */
    private ApiResponse sendChatBackgroundImage(String backgroundUrl) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            // A null URL is sent as the empty string, yet the answer echoes the value as given,
            // null included.
            body.put("Url", backgroundUrl == null ? "" : backgroundUrl);
            DorvavioApiService.execute(request(RestRequestType.PUT, "api/Chat/UpdateImage", body));
            return new ApiResponse<>(backgroundUrl);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Sends the edited profile in PROFILE_KEY; once the server has it, it is kept as the user's.
     */
    private ApiResponse updateProfile(Intent data) {
        try {
            // toProfile builds a fresh Profile without picture or language, so those two are
            // restored from the stored copy after the update.
            Profile profile = toProfile((com.dorvavio.services.models.Profile) data.getSerializableExtra(PROFILE_KEY));
            HashMap<String, Object> body = new HashMap<>();
            // Name, LastName and Biodata are always sent, with "" standing in for null. putIfSet
            // leaves out null or empty values of the rest; for example an empty HomeTown sends no
            // HomeTown key.
            body.put("Name", profile.getName() != null ? profile.getName() : "");
            body.put("LastName", profile.getLastName() != null ? profile.getLastName() : "");
            body.put("Biodata", profile.getBiodata() != null ? profile.getBiodata() : "");
            putIfSet(body, "Handle", profile.getHandle());
            putIfSet(body, "CurrentCity", profile.getCurrentCity());
            putIfSet(body, "CurrentCountry", profile.getCurrentCountry());
            putIfSet(body, "HomeCountry", profile.getHomeCountry());
            putIfSet(body, "HomeTown", profile.getHomeTown());
            putIfSet(body, "Dob", profile.getDob());
            DorvavioApiService.execute(request(RestRequestType.PUT, "api/Users/UpdateInfo", body));
            // This runs only after the PUT returns without throwing, so a rejected edit is neither
            // merged nor saved.
            Profile stored = getStoredProfile();
            if (stored != null) {
                profile.setProfilePicture(stored.getProfilePicture());
                profile.setLanguage(stored.getLanguage());
            }
            saveProfile(profile);
            return new ApiResponse<>(profile);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent data) {
        switch (requestCode) {
            case PROFILE:
                return getProfile(data);
            case UPDATE_PROFILE:
                return updateProfile(data);
            case CONNECTS:
                return getConnectsByName(ConnectionsViewModel.CONNECTED, data);
            case PENDING_CONNECTS:
                return getConnectsLatestFirst(ConnectionsViewModel.PENDING, data);
            case UPLOAD_PICTURE:
                // For UPLOAD_PICTURE, the value in PROFILE_PIC_ID_KEY is sent as the file name to
                // announce.
                return updateProfilePicture(data.getStringExtra(PROFILE_PIC_ID_KEY));
            case PROFILE_FROM_NETWORK:
                return refreshProfile();
            case PUBLISH_PICTURE:
                return publishProfilePicture(data.getStringExtra(PROFILE_PIC_ID_KEY));
            case CHAT_BACKGROUND_IMAGE:
                return updateChatBackgroundImage(data.getStringExtra(CHAT_BACKGROUND_IMAGE_KEY));
            default:
                // Codes without a case, 4 included, come back as failures instead of null.
                return ApiResponse.failure(new IllegalArgumentException("Unknown profile request " + requestCode));
        }
    }

    @Override
    protected String getDefaultMessage(int resultCode) {
        // CONNECTS and PENDING_CONNECTS share one event; any code not listed yields null.
        switch (resultCode) {
            case PROFILE:
                return PROFILE_SERVICE_EVENT;
            case UPDATE_PROFILE:
                return PROFILE_UPDATE_EVENT;
            case CONNECTS:
            case PENDING_CONNECTS:
                return PROFILE_GET_CONNECTS_EVENT;
            case UPLOAD_PICTURE:
                return PROFILE_PICTURE_UPDATE;
            case PROFILE_FROM_NETWORK:
                return PROFILE_GET_FROM_NETWORK;
            case PUBLISH_PICTURE:
                return PROFILE_PIC_PUBLISH_NETWORK;
            case CHAT_BACKGROUND_IMAGE:
                return UPDATE_CHAT_BACKGROUND_IMAGE;
            default:
                return null;
        }
    }

    /**
     * The stored profile of the signed-in user, or null.
     */
    public Profile getStoredProfile() {
        // Reads the raw JSON under the "profile" preference; null or empty text gives null without
        // parsing.
        String json = SharedPrefUtils.getInstance().getString("profile");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Profile.class);
    }

    /**
     * Announces a picture file for the profile; the answer (JSON) names the picture id and where
     * to upload the file.
     */
    public ApiResponse updateProfilePicture(String fileName) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("FileName", fileName);
            JsonElement json = DorvavioApiService.execute(request(RestRequestType.PUT, "api/Users/UpdateProfilePicture", body));
            return new ApiResponse<>(json == null ? null : json.toString());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Sets the chat background image and keeps it for this device.
     */
    public ApiResponse updateChatBackgroundImage(String backgroundUrl) {
        ApiResponse response = sendChatBackgroundImage(backgroundUrl);
        // The URL is kept locally only after the server accepts it, with CHAT_BACKGROUND_IMAGE_KEY
        // as the preference name. A null URL is stored as given even though the server received
        // "".
        if (response.isSuccessful()) {
            SharedPrefUtils.getInstance().putString(CHAT_BACKGROUND_IMAGE_KEY, backgroundUrl);
        }
        return response;
    }

    /**
     * The signed-in user's profile from the server, kept as the stored one.
     */
    public ApiResponse refreshProfile() {
        ApiResponse response = fetchMyProfile();
        // A successful but empty answer is passed on without saving, so the stored profile is
        // never replaced by null.
        if (response.isSuccessful() && response.getData() != null) {
            saveProfile((Profile) response.getData());
        }
        return response;
    }

    private static RestNetworkBuilder request(RestRequestType type, String path, HashMap<String, Object> body) {
        RestNetworkBuilder builder = new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(PROFILE_API).setUrl(path);
        return body == null ? builder : builder.setBodyParams(body);
    }

    private static void putIfSet(HashMap<String, Object> body, String key, String value) {
        // isEmpty is true for both null and "", so neither adds a key.
        if (!TextUtils.isEmpty(value)) {
            body.put(key, value);
        }
    }
}
