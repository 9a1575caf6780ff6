package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.Profile;

import runtime.RuntimeInitializer;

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
        // Binds the native methods of this class before first use.
        RuntimeInitializer.onInitialize(ProfileService.class);
        // Event and key names use this class's qualified name as a prefix, which keeps them
        // distinct from other services' names.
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
        // The suffix here starts with a lowercase letter, unlike the others. Senders and receivers
        // must use the constant, not a literal copy of the string.
        SHOULD_BROADCAST_IMMEDIATELY_KEY = ProfileService.class.getName() + ".shouldBroadCastImmediately";
        CHAT_BACKGROUND_IMAGE_KEY = ProfileService.class.getName() + ".ChatBackGroundImage";
    }

    private native ApiResponse j(Intent data);

    /**
     * The connect type is passed through alongside the intent's extras.
     */
    private native ApiResponse k(int connectType, Intent data);

    private native ApiResponse l(int connectType, Intent data);

    private native void m(Profile profile);

    private native ApiResponse o();

    private native ApiResponse s(String profilePicId);

    private native Profile t(com.dorvavio.services.models.Profile serviceModel);

    private native ApiResponse u(String backgroundUrl);

    private native ApiResponse v(Intent data);

    @Override
    protected native ApiResponse c(int requestCode, Intent data);

    /**
     * Maps a result code to a string.
     */
    @Override
    protected native String d(int resultCode);

    public native Profile n();

    public native ApiResponse p(String value);

    public native ApiResponse q(String value);

    public native ApiResponse r();
}
