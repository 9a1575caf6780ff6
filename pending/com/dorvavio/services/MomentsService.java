package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.StoryResponse;
import com.dorvavio.providers.ConnectionStoryRepository;
import com.dorvavio.services.models.Moment;

import runtime.RuntimeInitializer;

import java.util.List;

/**
 * Moment and story requests are dispatched through c; results are published on the events below.
 */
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





    static {
        RuntimeInitializer.onInitialize(MomentsService.class);
        // Prefixed with UsersService, unlike the other names, so these keys match strings built
        // from that class.
        momentsKey = UsersService.class.getName() + ".MomentsKey";
        isLoggedInUserKey = MomentsService.class.getName() + ".IsLoggedInUserKey";
        // Prefixed with UsersService too; extras put under this key must use this field.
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



    }


    public MomentsService() {

    }

    // The following methods are implemented in native code.

    private native ApiResponse j(Intent intent);

    private native ApiResponse n();

    private native ApiResponse k(Intent intent);

    private native ApiResponse o(Intent intent);

    private native ApiResponse r(Intent intent);

    private native ApiResponse t(Intent intent);

    private native ApiResponse u(Intent intent);

    private native ApiResponse w(Intent intent);

    private native ApiResponse x(Intent intent);

    private native void v(Moment createMomentRequest, StoryResponse story);

    public native void l(String momentId);

    public native ApiResponse p();

    public native ApiResponse q(String momentId);

    public native ApiResponse s();

    public native List m(ConnectionStoryRepository repository);

    @Override
    protected native ApiResponse c(int requestCode, Intent intent);

    @Override
    protected native void g();


}
