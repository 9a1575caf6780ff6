package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.NotificationCount;
import com.dorvavio.providers.ActivitiesRepository;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Activity requests are dispatched through processRequest; results go out on the three events below.
 */
public class ActivityService extends DorvavioApiService {

    public static String activityBadgesCountEvent;
    public static String activityGetAllEvent;
    public static String activityGetLocalEvent;

    static {
        // The event string ends in "ResponseEvent", unlike the field name, so listeners must match
        // the string, not the field name.
        activityBadgesCountEvent = ActivityService.class.getName() + ".ActivityBadgesCountResponseEvent";
        activityGetAllEvent = ActivityService.class.getName() + ".ActivityGetAllActivities";
        activityGetLocalEvent = ActivityService.class.getName() + ".ActivityGetLocalActivities";
    }

    public static final String ACTION_GET_ACTIVITIES = activityGetAllEvent;
    public static final String ACTION_GET_LOCAL_ACTIVITIES = activityGetLocalEvent;

    /** The unseen activity and connection counts, as a response. */
    public ApiResponse getBadgesCount() {
        try {
            return new ApiResponse<>(fetchBadgesCount());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * One page of the user's activities older than the pivot date, from the server; they are kept
     * in the activity store, which keeps the newest ones only. The flag is the screen's progress
     * choice and changes nothing here.
     */
    private ApiResponse fetchActivities(String pivotDate, int page, boolean isAutoRefresh) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("pivotDate", pivotDate);
            body.put("page", page);
            List<ActivitiesInfo> activities = new Gson().fromJson(execute(request(RestRequestType.POST, "api/Activities/Get").setBodyParams(body)),
                    new TypeToken<List<ActivitiesInfo>>() { }.getType());
            ActivitiesRepository repository = new ActivitiesRepository();
            repository.saveAll(activities);
            repository.trimOldActivities();
            return new ApiResponse<>(activities);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /** The stored activities, newest first. */
    private ApiResponse getStoredActivities() {
        return new ApiResponse<>(new ActivitiesRepository().getAllActivities());
    }

    public NotificationCount fetchBadgesCount() throws Exception {
        return new Gson().fromJson(execute(request(RestRequestType.GET, "api/Activities/BadgesCount")), NotificationCount.class);
    }

    private static RestNetworkBuilder request(RestRequestType type, String url) {
        return new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl("https://social.example/").setUrl(url);
    }

    /** 0: the stored activities; 1: a page from the server (ActivityRequestInitiator's extras); 2: the badge counts. */
    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        switch (requestCode) {
            case 0:
                return getStoredActivities();
            case 1:
                return fetchActivities(intent.getStringExtra("date"), intent.getIntExtra("count", 0), intent.getBooleanExtra("isAutoRefresh", false));
            case 2:
                return getBadgesCount();
            default:
                return ApiResponse.failure(new IllegalArgumentException("Unknown activity request " + requestCode));
        }
    }

    @Override
    protected void initMessages() {
        messageMap = new HashMap<>();
        messageMap.put(0, activityGetLocalEvent);
        messageMap.put(1, activityGetAllEvent);
        messageMap.put(2, activityBadgesCountEvent);
    }
}
