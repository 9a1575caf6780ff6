package com.dorvavio.services;

import android.content.Intent;

import runtime.RuntimeInitializer;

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
        // Binds the native methods of this class before first use.
        RuntimeInitializer.onInitialize(UsersService.class);
        // All event and key names are this class's qualified name plus a suffix. POST_DETAILS_KEY
        // differs from PostService's key of the same name.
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
        // USER_IDS_KEY names the extra that carries the user ids.
        USER_IDS_KEY = UsersService.class.getName() + ".UserIds";
    }

    private native ApiResponse j(Intent data);

    private native ApiResponse k(Intent data);

    private native ApiResponse l(Intent data);

    private native ApiResponse m(Intent data);

    private native ApiResponse n(Intent data);

    private native ApiResponse o(Intent data);

    private native ApiResponse p(Intent data);

    private native ApiResponse q(Intent data);

    private native ApiResponse r(Intent data);

    /**
     * Dispatches an incoming request by its request code.
     */
    @Override
    protected native ApiResponse c(int requestCode, Intent data);

    @Override
    protected native void g();
}
