/*
 * Routes each request that the Realm mediator contract defines to the proxy of one of fifty model
 * classes, through a separate if/else chain for each operation. A static block builds the module's
 * class list once as an unmodifiable set, and every chain repeats the same fifty classes in the
 * same order. Each branch calls the matching proxy's static method or constructor and passes the
 * arguments on unchanged. In the copy and insert paths, an object that is already a proxy is first
 * unwrapped to its model superclass, so managed and unmanaged instances reach the same branch.
 * Column info that createColumnInfo builds is later read back from the realm schema and cast to
 * the proxy's own type in copyOrUpdate, so both chains must pair classes with proxies in the same
 * way. Apart from hasPrimaryKeyImpl, which answers false, a class that a chain does not recognise
 * ends in an exception from the base mediator, never in a null result.
 */
package io.realm;

import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.Android;
import com.dorvavio.model.Article;
import com.dorvavio.model.BelongsToInfo;
import com.dorvavio.model.BlockedConnects;
import com.dorvavio.model.CategoryView;
import com.dorvavio.model.Comments;
import com.dorvavio.model.Community;
import com.dorvavio.model.CommunityBelongsTo;
import com.dorvavio.model.CommunityCategory;
import com.dorvavio.model.ConnectionStory;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.Contact;
import com.dorvavio.model.ContactSyncData;
import com.dorvavio.model.ContactSyncWork;
import com.dorvavio.model.ContactView;
import com.dorvavio.model.Education;
import com.dorvavio.model.FeedType;
import com.dorvavio.model.HomeSettingPreference;
import com.dorvavio.model.InstructionMessage;
import com.dorvavio.model.LanguageResponse;
import com.dorvavio.model.LikedResponse;
import com.dorvavio.model.LoginResponse;
import com.dorvavio.model.MomentsQuick;
import com.dorvavio.model.MyStory;
import com.dorvavio.model.NotificationSetting;
import com.dorvavio.model.NotificationSettingForUser;
import com.dorvavio.model.Page;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.PictureInfo;
import com.dorvavio.model.Post;
import com.dorvavio.model.PostForFeed;
import com.dorvavio.model.PostForFeedDisplay;
import com.dorvavio.model.PostInfo;
import com.dorvavio.model.PrivacySetting;
import com.dorvavio.model.PrivacySettingForUser;
import com.dorvavio.model.Profile;
import com.dorvavio.model.RefreshTokenResponse;
import com.dorvavio.model.SiteInfoResponseModel;
import com.dorvavio.model.SiteResult;
import com.dorvavio.model.StoryQuick;
import com.dorvavio.model.Stream;
import com.dorvavio.model.SubscribedSites;
import com.dorvavio.model.Thumbnail;
import com.dorvavio.model.User;
import com.dorvavio.model.UserConnectStatus;
import com.dorvavio.model.UserInfo;
import com.dorvavio.model.UserProfile;
import com.dorvavio.model.Work;
import com.dorvavio.services.models.LoggedInUser;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Marks this mediator as a Realm module, so its model set is handled as one schema unit. The class
 * is package-private and extends RealmProxyMediator, from which it inherits checkClass,
 * checkClassName, getMissingProxyClassException and getNotEmbeddedClassException, all used below.
 * Besides the static MODEL_CLASSES field, no method here keeps anything between calls. Each method
 * reads only its own arguments and that field, so call order never changes a result.
 */
@RealmModule
class ApiRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the module's list of model classes as data, shared by all instances and never
     * reassigned after the static block. Every dispatch chain below repeats the same fifty classes
     * as code rather than reading this set, so a class listed here but left out of a chain falls
     * through to that chain's exception branch.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 50 equals the number of add calls that follow. A HashSet keeps
        // no insertion order, so the order of these adds never reaches callers of getModelClasses.
        // The adds follow the branch order of the chains below, but nothing depends on that.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(50);
        // Each add names the model class, not its proxy. The proxies are subclasses of these
        // classes, which is why the copy and insert paths map a proxy back to its entry here with
        // getSuperclass.
        set.add(LoggedInUser.class);
        set.add(Work.class);
        set.add(UserProfile.class);
        set.add(UserInfo.class);
        set.add(UserConnectStatus.class);
        set.add(User.class);
        set.add(Thumbnail.class);
        set.add(SubscribedSites.class);
        set.add(Stream.class);
        set.add(StoryQuick.class);
        set.add(SiteResult.class);
        set.add(SiteInfoResponseModel.class);
        set.add(RefreshTokenResponse.class);
        set.add(Profile.class);
        set.add(PrivacySettingForUser.class);
        set.add(PrivacySetting.class);
        set.add(PostInfo.class);
        set.add(PostForFeedDisplay.class);
        set.add(PostForFeed.class);
        // Post, PostForFeed and PostForFeedDisplay are three separate entries. Every chain below
        // matches by exact class equality, so none of them is ever treated as a variant of
        // another, despite the shared name prefix.
        set.add(Post.class);
        set.add(PictureInfo.class);
        set.add(PicVideo.class);
        set.add(Page.class);
        set.add(NotificationSettingForUser.class);
        set.add(NotificationSetting.class);
        set.add(MyStory.class);
        set.add(MomentsQuick.class);
        set.add(LoginResponse.class);
        set.add(LikedResponse.class);
        set.add(LanguageResponse.class);
        set.add(InstructionMessage.class);
        set.add(HomeSettingPreference.class);
        set.add(FeedType.class);
        set.add(Education.class);
        set.add(ContactView.class);
        set.add(ContactSyncWork.class);
        set.add(ContactSyncData.class);
        set.add(Contact.class);
        set.add(ConnectionsViewModel.class);
        set.add(ConnectionStory.class);
        set.add(CommunityCategory.class);
        set.add(CommunityBelongsTo.class);
        set.add(Community.class);
        set.add(Comments.class);
        set.add(CategoryView.class);
        set.add(BlockedConnects.class);
        set.add(BelongsToInfo.class);
        set.add(Article.class);
        set.add(Android.class);
        set.add(ActivitiesInfo.class);
        // Wrapping the set in an unmodifiable view lets getModelClasses hand out this one instance
        // on every call. A caller that tries add or remove gets UnsupportedOperationException
        // instead of changing the class list that every other caller sees. Nothing else references
        // the local set, so the view is the only way to reach it.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * Builds the column info for one model class by delegating to that class's proxy and passing
     * the shared OsSchemaInfo on unchanged. copyOrUpdate later gets this object back from
     * realm.getSchema().getColumnInfo and casts it to the proxy's own ColumnInfo subtype. That
     * cast holds only while this chain and copyOrUpdate pair each model class with the same proxy;
     * if the pairings differed, the cast would fail with ClassCastException when a copy is made.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The class is checked by the base class before any comparison runs. A class that passes
        // this check but is not one of the fifty still goes through every branch and reaches the
        // throw at the end.
        checkClass(clazz);

        // Matching uses exact equals on Class objects, and nothing in this method unwraps a proxy.
        // A proxy subclass passed here therefore does not match its model's branch. With fifty
        // branches tested in order, LoggedInUser matches on the first comparison and
        // ActivitiesInfo only on the fiftieth.
        if (clazz.equals(LoggedInUser.class)) {
            // Each branch calls a static factory on the proxy class, so building column info never
            // needs a proxy instance. The OsSchemaInfo argument is handed over as received;
            // nothing here reads it.
            return com_dorvavio_services_models_LoggedInUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Work.class)) {
            return com_dorvavio_model_WorkRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserProfile.class)) {
            return com_dorvavio_model_UserProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserInfo.class)) {
            return com_dorvavio_model_UserInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserConnectStatus.class)) {
            return com_dorvavio_model_UserConnectStatusRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(User.class)) {
            return com_dorvavio_model_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Thumbnail.class)) {
            return com_dorvavio_model_ThumbnailRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SubscribedSites.class)) {
            return com_dorvavio_model_SubscribedSitesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Stream.class)) {
            return com_dorvavio_model_StreamRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoryQuick.class)) {
            return com_dorvavio_model_StoryQuickRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SiteResult.class)) {
            return com_dorvavio_model_SiteResultRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SiteInfoResponseModel.class)) {
            return com_dorvavio_model_SiteInfoResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RefreshTokenResponse.class)) {
            return com_dorvavio_model_RefreshTokenResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Profile.class)) {
            return com_dorvavio_model_ProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PrivacySettingForUser.class)) {
            return com_dorvavio_model_PrivacySettingForUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PrivacySetting.class)) {
            return com_dorvavio_model_PrivacySettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PostInfo.class)) {
            return com_dorvavio_model_PostInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PostForFeedDisplay.class)) {
            // PostForFeedDisplay is tested before PostForFeed and Post. Each test compares whole
            // classes for equality, so the order among these similarly named classes cannot change
            // which branch is taken.
            return com_dorvavio_model_PostForFeedDisplayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PostForFeed.class)) {
            return com_dorvavio_model_PostForFeedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Post.class)) {
            return com_dorvavio_model_PostRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PictureInfo.class)) {
            return com_dorvavio_model_PictureInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PicVideo.class)) {
            return com_dorvavio_model_PicVideoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Page.class)) {
            return com_dorvavio_model_PageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NotificationSettingForUser.class)) {
            return com_dorvavio_model_NotificationSettingForUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NotificationSetting.class)) {
            return com_dorvavio_model_NotificationSettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MyStory.class)) {
            return com_dorvavio_model_MyStoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MomentsQuick.class)) {
            return com_dorvavio_model_MomentsQuickRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LoginResponse.class)) {
            return com_dorvavio_model_LoginResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LikedResponse.class)) {
            return com_dorvavio_model_LikedResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LanguageResponse.class)) {
            return com_dorvavio_model_LanguageResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InstructionMessage.class)) {
            return com_dorvavio_model_InstructionMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HomeSettingPreference.class)) {
            return com_dorvavio_model_HomeSettingPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedType.class)) {
            return com_dorvavio_model_FeedTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Education.class)) {
            return com_dorvavio_model_EducationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContactView.class)) {
            return com_dorvavio_model_ContactViewRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContactSyncWork.class)) {
            return com_dorvavio_model_ContactSyncWorkRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContactSyncData.class)) {
            return com_dorvavio_model_ContactSyncDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Contact.class)) {
            return com_dorvavio_model_ContactRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConnectionsViewModel.class)) {
            return com_dorvavio_model_ConnectionsViewModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConnectionStory.class)) {
            return com_dorvavio_model_ConnectionStoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CommunityCategory.class)) {
            return com_dorvavio_model_CommunityCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CommunityBelongsTo.class)) {
            return com_dorvavio_model_CommunityBelongsToRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Community.class)) {
            return com_dorvavio_model_CommunityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Comments.class)) {
            return com_dorvavio_model_CommentsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CategoryView.class)) {
            return com_dorvavio_model_CategoryViewRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BlockedConnects.class)) {
            return com_dorvavio_model_BlockedConnectsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelongsToInfo.class)) {
            return com_dorvavio_model_BelongsToInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Article.class)) {
            return com_dorvavio_model_ArticleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Android.class)) {
            return com_dorvavio_model_AndroidRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ActivitiesInfo.class)) {
            return com_dorvavio_model_ActivitiesInfoRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz passed checkClass yet equals none of the fifty model
            // classes. The base class builds the exception from clazz and it is thrown here, so
            // this method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Gathers the expected object schema of every model class into one map, asking each class's
     * proxy for its own description. A new HashMap is built on every call, so the proxies are
     * asked again each time, and a caller may change the returned map without affecting later
     * results. The keys are the same fifty classes as in MODEL_CLASSES; a class added to that set
     * but not here would get no expected-schema entry.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity of 50 matches the fifty put calls below. Every key is a different class, so
        // no put overwrites an earlier one, and the map's final size equals the number of calls.
        // HashMap keeps no order, so the order of the puts does not matter.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(50);
        // LoggedInUser is the only model outside com.dorvavio.model, which is why its proxy name
        // carries a different package prefix.
        infoMap.put(LoggedInUser.class, com_dorvavio_services_models_LoggedInUserRealmProxy.getExpectedObjectSchemaInfo());
        // Each value comes from a static method on the same proxy that createColumnInfo calls for
        // this class. The schema description and the column info for any one class therefore both
        // come from its own proxy.
        infoMap.put(Work.class, com_dorvavio_model_WorkRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserProfile.class, com_dorvavio_model_UserProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserInfo.class, com_dorvavio_model_UserInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserConnectStatus.class, com_dorvavio_model_UserConnectStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(User.class, com_dorvavio_model_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Thumbnail.class, com_dorvavio_model_ThumbnailRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SubscribedSites.class, com_dorvavio_model_SubscribedSitesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Stream.class, com_dorvavio_model_StreamRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoryQuick.class, com_dorvavio_model_StoryQuickRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SiteResult.class, com_dorvavio_model_SiteResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SiteInfoResponseModel.class, com_dorvavio_model_SiteInfoResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RefreshTokenResponse.class, com_dorvavio_model_RefreshTokenResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Profile.class, com_dorvavio_model_ProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PrivacySettingForUser.class, com_dorvavio_model_PrivacySettingForUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PrivacySetting.class, com_dorvavio_model_PrivacySettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PostInfo.class, com_dorvavio_model_PostInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PostForFeedDisplay.class, com_dorvavio_model_PostForFeedDisplayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PostForFeed.class, com_dorvavio_model_PostForFeedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Post.class, com_dorvavio_model_PostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PictureInfo.class, com_dorvavio_model_PictureInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PicVideo.class, com_dorvavio_model_PicVideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Page.class, com_dorvavio_model_PageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NotificationSettingForUser.class, com_dorvavio_model_NotificationSettingForUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NotificationSetting.class, com_dorvavio_model_NotificationSettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MyStory.class, com_dorvavio_model_MyStoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MomentsQuick.class, com_dorvavio_model_MomentsQuickRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LoginResponse.class, com_dorvavio_model_LoginResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LikedResponse.class, com_dorvavio_model_LikedResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LanguageResponse.class, com_dorvavio_model_LanguageResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InstructionMessage.class, com_dorvavio_model_InstructionMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HomeSettingPreference.class, com_dorvavio_model_HomeSettingPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedType.class, com_dorvavio_model_FeedTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Education.class, com_dorvavio_model_EducationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ContactView.class, com_dorvavio_model_ContactViewRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ContactSyncWork.class, com_dorvavio_model_ContactSyncWorkRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ContactSyncData.class, com_dorvavio_model_ContactSyncDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Contact.class, com_dorvavio_model_ContactRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConnectionsViewModel.class, com_dorvavio_model_ConnectionsViewModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConnectionStory.class, com_dorvavio_model_ConnectionStoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CommunityCategory.class, com_dorvavio_model_CommunityCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CommunityBelongsTo.class, com_dorvavio_model_CommunityBelongsToRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Community.class, com_dorvavio_model_CommunityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Comments.class, com_dorvavio_model_CommentsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CategoryView.class, com_dorvavio_model_CategoryViewRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BlockedConnects.class, com_dorvavio_model_BlockedConnectsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BelongsToInfo.class, com_dorvavio_model_BelongsToInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Article.class, com_dorvavio_model_ArticleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Android.class, com_dorvavio_model_AndroidRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ActivitiesInfo.class, com_dorvavio_model_ActivitiesInfoRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned as it is, neither wrapped nor copied, unlike MODEL_CLASSES. It is
        // rebuilt on every call, so changes a caller makes stay with that caller.
        return infoMap;
    }

    /**
     * Turns a bare class name back into the model Class by comparing it with fifty string literals
     * in turn. These literals are exactly the strings getSimpleClassNameImpl returns, so
     * Post.class becomes "Post" and turns back into Post.class. Matching is case-sensitive and
     * compares the whole string. "PostForFeed" does not stop at an earlier, shorter name, and
     * "post" in lower case matches nothing and reaches the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The name is checked by the base class before the chain runs. Each comparison calls
        // equals on className itself, so the chain relies on that check having rejected a null
        // name; otherwise the first comparison would throw NullPointerException.
        checkClassName(className);

        // The names carry no package, so each simple name must be unique across the module.
        // LoggedInUser, whose class sits outside the model package, is still found here by its
        // bare name.
        if (className.equals("LoggedInUser")) {
            return LoggedInUser.class;
        } else if (className.equals("Work")) {
            return Work.class;
        } else if (className.equals("UserProfile")) {
            return UserProfile.class;
        } else if (className.equals("UserInfo")) {
            return UserInfo.class;
        } else if (className.equals("UserConnectStatus")) {
            return UserConnectStatus.class;
        } else if (className.equals("User")) {
            return User.class;
        } else if (className.equals("Thumbnail")) {
            return Thumbnail.class;
        } else if (className.equals("SubscribedSites")) {
            return SubscribedSites.class;
        } else if (className.equals("Stream")) {
            return Stream.class;
        } else if (className.equals("StoryQuick")) {
            return StoryQuick.class;
        } else if (className.equals("SiteResult")) {
            return SiteResult.class;
        } else if (className.equals("SiteInfoResponseModel")) {
            return SiteInfoResponseModel.class;
        } else if (className.equals("RefreshTokenResponse")) {
            return RefreshTokenResponse.class;
        } else if (className.equals("Profile")) {
            return Profile.class;
        } else if (className.equals("PrivacySettingForUser")) {
            return PrivacySettingForUser.class;
        } else if (className.equals("PrivacySetting")) {
            return PrivacySetting.class;
        } else if (className.equals("PostInfo")) {
            return PostInfo.class;
        } else if (className.equals("PostForFeedDisplay")) {
            return PostForFeedDisplay.class;
        } else if (className.equals("PostForFeed")) {
            return PostForFeed.class;
        } else if (className.equals("Post")) {
            // "Post" passes the PostInfo, PostForFeedDisplay and PostForFeed tests without
            // matching, because equals compares full strings, and it lands here on the twentieth
            // comparison.
            return Post.class;
        } else if (className.equals("PictureInfo")) {
            return PictureInfo.class;
        } else if (className.equals("PicVideo")) {
            return PicVideo.class;
        } else if (className.equals("Page")) {
            return Page.class;
        } else if (className.equals("NotificationSettingForUser")) {
            return NotificationSettingForUser.class;
        } else if (className.equals("NotificationSetting")) {
            return NotificationSetting.class;
        } else if (className.equals("MyStory")) {
            return MyStory.class;
        } else if (className.equals("MomentsQuick")) {
            return MomentsQuick.class;
        } else if (className.equals("LoginResponse")) {
            return LoginResponse.class;
        } else if (className.equals("LikedResponse")) {
            return LikedResponse.class;
        } else if (className.equals("LanguageResponse")) {
            return LanguageResponse.class;
        } else if (className.equals("InstructionMessage")) {
            return InstructionMessage.class;
        } else if (className.equals("HomeSettingPreference")) {
            return HomeSettingPreference.class;
        } else if (className.equals("FeedType")) {
            return FeedType.class;
        } else if (className.equals("Education")) {
            return Education.class;
        } else if (className.equals("ContactView")) {
            return ContactView.class;
        } else if (className.equals("ContactSyncWork")) {
            return ContactSyncWork.class;
        } else if (className.equals("ContactSyncData")) {
            return ContactSyncData.class;
        } else if (className.equals("Contact")) {
            return Contact.class;
        } else if (className.equals("ConnectionsViewModel")) {
            return ConnectionsViewModel.class;
        } else if (className.equals("ConnectionStory")) {
            return ConnectionStory.class;
        } else if (className.equals("CommunityCategory")) {
            return CommunityCategory.class;
        } else if (className.equals("CommunityBelongsTo")) {
            return CommunityBelongsTo.class;
        } else if (className.equals("Community")) {
            return Community.class;
        } else if (className.equals("Comments")) {
            return Comments.class;
        } else if (className.equals("CategoryView")) {
            return CategoryView.class;
        } else if (className.equals("BlockedConnects")) {
            return BlockedConnects.class;
        } else if (className.equals("BelongsToInfo")) {
            return BelongsToInfo.class;
        } else if (className.equals("Article")) {
            return Article.class;
        } else if (className.equals("Android")) {
            return Android.class;
        } else if (className.equals("ActivitiesInfo")) {
            return ActivitiesInfo.class;
        } else {
            // A name that passed checkClassName but equals none of the fifty literals ends here.
            // The base class builds the exception from the string, so an unknown name fails with
            // an exception instead of yielding null.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * The inverse of getClazzImpl: maps a model Class to its bare name string. Each literal
     * returned here must equal the one getClazzImpl compares against; otherwise a class would turn
     * into a name that cannot be turned back. For example, FeedType.class yields "FeedType", and
     * getClazzImpl("FeedType") returns FeedType.class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // As in createColumnInfo, the class is checked first and then matched by exact equality. A
        // proxy subclass passed instead of the model class therefore matches no branch.
        checkClass(clazz);

        // Every branch returns a string literal, so each call for the same class returns the same
        // interned String instance, and nothing is built at run time.
        if (clazz.equals(LoggedInUser.class)) {
            return "LoggedInUser";
        } else if (clazz.equals(Work.class)) {
            return "Work";
        } else if (clazz.equals(UserProfile.class)) {
            return "UserProfile";
        } else if (clazz.equals(UserInfo.class)) {
            return "UserInfo";
        } else if (clazz.equals(UserConnectStatus.class)) {
            return "UserConnectStatus";
        } else if (clazz.equals(User.class)) {
            return "User";
        } else if (clazz.equals(Thumbnail.class)) {
            return "Thumbnail";
        } else if (clazz.equals(SubscribedSites.class)) {
            return "SubscribedSites";
        } else if (clazz.equals(Stream.class)) {
            return "Stream";
        } else if (clazz.equals(StoryQuick.class)) {
            return "StoryQuick";
        } else if (clazz.equals(SiteResult.class)) {
            return "SiteResult";
        } else if (clazz.equals(SiteInfoResponseModel.class)) {
            return "SiteInfoResponseModel";
        } else if (clazz.equals(RefreshTokenResponse.class)) {
            return "RefreshTokenResponse";
        } else if (clazz.equals(Profile.class)) {
            return "Profile";
        } else if (clazz.equals(PrivacySettingForUser.class)) {
            return "PrivacySettingForUser";
        } else if (clazz.equals(PrivacySetting.class)) {
            return "PrivacySetting";
        } else if (clazz.equals(PostInfo.class)) {
            return "PostInfo";
        } else if (clazz.equals(PostForFeedDisplay.class)) {
            return "PostForFeedDisplay";
        } else if (clazz.equals(PostForFeed.class)) {
            return "PostForFeed";
        } else if (clazz.equals(Post.class)) {
            return "Post";
        } else if (clazz.equals(PictureInfo.class)) {
            return "PictureInfo";
        } else if (clazz.equals(PicVideo.class)) {
            return "PicVideo";
        } else if (clazz.equals(Page.class)) {
            return "Page";
        } else if (clazz.equals(NotificationSettingForUser.class)) {
            return "NotificationSettingForUser";
        } else if (clazz.equals(NotificationSetting.class)) {
            return "NotificationSetting";
        } else if (clazz.equals(MyStory.class)) {
            return "MyStory";
        } else if (clazz.equals(MomentsQuick.class)) {
            return "MomentsQuick";
        } else if (clazz.equals(LoginResponse.class)) {
            return "LoginResponse";
        } else if (clazz.equals(LikedResponse.class)) {
            return "LikedResponse";
        } else if (clazz.equals(LanguageResponse.class)) {
            return "LanguageResponse";
        } else if (clazz.equals(InstructionMessage.class)) {
            return "InstructionMessage";
        } else if (clazz.equals(HomeSettingPreference.class)) {
            return "HomeSettingPreference";
        } else if (clazz.equals(FeedType.class)) {
            return "FeedType";
        } else if (clazz.equals(Education.class)) {
            return "Education";
        } else if (clazz.equals(ContactView.class)) {
            return "ContactView";
        } else if (clazz.equals(ContactSyncWork.class)) {
            return "ContactSyncWork";
        } else if (clazz.equals(ContactSyncData.class)) {
            return "ContactSyncData";
        } else if (clazz.equals(Contact.class)) {
            return "Contact";
        } else if (clazz.equals(ConnectionsViewModel.class)) {
            return "ConnectionsViewModel";
        } else if (clazz.equals(ConnectionStory.class)) {
            return "ConnectionStory";
        } else if (clazz.equals(CommunityCategory.class)) {
            return "CommunityCategory";
        } else if (clazz.equals(CommunityBelongsTo.class)) {
            return "CommunityBelongsTo";
        } else if (clazz.equals(Community.class)) {
            return "Community";
        } else if (clazz.equals(Comments.class)) {
            return "Comments";
        } else if (clazz.equals(CategoryView.class)) {
            return "CategoryView";
        } else if (clazz.equals(BlockedConnects.class)) {
            return "BlockedConnects";
        } else if (clazz.equals(BelongsToInfo.class)) {
            return "BelongsToInfo";
        } else if (clazz.equals(Article.class)) {
            return "Article";
        } else if (clazz.equals(Android.class)) {
            return "Android";
        } else if (clazz.equals(ActivitiesInfo.class)) {
            return "ActivitiesInfo";
        } else {
            // Reached only for a class outside the fifty. Like the other chains it throws instead
            // of returning null, so a caller never gets an empty or missing name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers whether a model class has a primary key by testing it against a fixed subset of 36
     * of the fifty model classes. Fourteen classes are not listed: Work, UserInfo, Thumbnail,
     * Stream, RefreshTokenResponse, PostInfo, PostForFeed, PictureInfo, PicVideo, LoginResponse,
     * LanguageResponse, Education, Article and Android. For these, and for any class outside the
     * module, the result is false. A null clazz throws NullPointerException from the first
     * isAssignableFrom call.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike the other chains, this one uses isAssignableFrom, so a subclass also answers
        // true. The Post proxy, which extends Post, gives the same result as Post itself. There is
        // no checkClass call and no exception path: an unknown class fails every test and returns
        // false. The || chain stops at the first match, so LoggedInUser costs one test and an
        // unlisted class costs all 36.
        return LoggedInUser.class.isAssignableFrom(clazz)
                || UserProfile.class.isAssignableFrom(clazz)
                || UserConnectStatus.class.isAssignableFrom(clazz)
                || User.class.isAssignableFrom(clazz)
                || SubscribedSites.class.isAssignableFrom(clazz)
                || StoryQuick.class.isAssignableFrom(clazz)
                || SiteResult.class.isAssignableFrom(clazz)
                || SiteInfoResponseModel.class.isAssignableFrom(clazz)
                || Profile.class.isAssignableFrom(clazz)
                || PrivacySettingForUser.class.isAssignableFrom(clazz)
                || PrivacySetting.class.isAssignableFrom(clazz)
                || PostForFeedDisplay.class.isAssignableFrom(clazz)
                || Post.class.isAssignableFrom(clazz)
                || Page.class.isAssignableFrom(clazz)
                || NotificationSettingForUser.class.isAssignableFrom(clazz)
                || NotificationSetting.class.isAssignableFrom(clazz)
                || MyStory.class.isAssignableFrom(clazz)
                || MomentsQuick.class.isAssignableFrom(clazz)
                || LikedResponse.class.isAssignableFrom(clazz)
                || InstructionMessage.class.isAssignableFrom(clazz)
                || HomeSettingPreference.class.isAssignableFrom(clazz)
                || FeedType.class.isAssignableFrom(clazz)
                || ContactView.class.isAssignableFrom(clazz)
                || ContactSyncWork.class.isAssignableFrom(clazz)
                || ContactSyncData.class.isAssignableFrom(clazz)
                || Contact.class.isAssignableFrom(clazz)
                || ConnectionsViewModel.class.isAssignableFrom(clazz)
                || ConnectionStory.class.isAssignableFrom(clazz)
                || CommunityCategory.class.isAssignableFrom(clazz)
                || CommunityBelongsTo.class.isAssignableFrom(clazz)
                || Community.class.isAssignableFrom(clazz)
                || Comments.class.isAssignableFrom(clazz)
                || CategoryView.class.isAssignableFrom(clazz)
                || BlockedConnects.class.isAssignableFrom(clazz)
                || BelongsToInfo.class.isAssignableFrom(clazz)
                || ActivitiesInfo.class.isAssignableFrom(clazz);
    }

    /**
     * Hands a model object to the proxy for its class, together with that class's column info
     * taken from the realm's schema. The update flag, the cache map and the import flags pass
     * through unchanged, so the proxy alone decides how each is used. The proxy's result is cast
     * back to the caller's type E. The unchecked cast only restates the clazz.cast check that has
     * already run.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is an instance of a proxy that extends the model class, so its
        // getSuperclass is the model class; an unmanaged object already is the model class. For
        // example, a plain new Comments() resolves directly to Comments, and a Comments proxy
        // resolves through getSuperclass to Comments, so both take the same branch. No checkClass
        // call is made here, so an unlisted class is caught only by the final throw.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Each branch does three things in one expression. It looks up column info for the model
        // class, casts that to the proxy's own ColumnInfo subtype, and casts the returned object
        // back with clazz.cast. A result of the wrong type would fail at clazz.cast, not later in
        // the caller.
        if (clazz.equals(LoggedInUser.class)) {
            // getColumnInfo is keyed by the model class, not by the proxy. The cast to the proxy's
            // ColumnInfo subtype holds because createColumnInfo builds that subtype for this same
            // class.
            return (E) clazz.cast(com_dorvavio_services_models_LoggedInUserRealmProxy.copyOrUpdate(realm, (com_dorvavio_services_models_LoggedInUserRealmProxy.LoggedInUserColumnInfo) realm.getSchema().getColumnInfo(LoggedInUser.class), (LoggedInUser) obj, update, cache, flags));
        } else if (clazz.equals(Work.class)) {
            // The cast of obj to Work cannot fail here: clazz was derived from obj itself and
            // equals Work.class, so obj is either a Work or a proxy extending Work.
            return (E) clazz.cast(com_dorvavio_model_WorkRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_WorkRealmProxy.WorkColumnInfo) realm.getSchema().getColumnInfo(Work.class), (Work) obj, update, cache, flags));
        } else if (clazz.equals(UserProfile.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserProfileRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_UserProfileRealmProxy.UserProfileColumnInfo) realm.getSchema().getColumnInfo(UserProfile.class), (UserProfile) obj, update, cache, flags));
        } else if (clazz.equals(UserInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserInfoRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_UserInfoRealmProxy.UserInfoColumnInfo) realm.getSchema().getColumnInfo(UserInfo.class), (UserInfo) obj, update, cache, flags));
        } else if (clazz.equals(UserConnectStatus.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserConnectStatusRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_UserConnectStatusRealmProxy.UserConnectStatusColumnInfo) realm.getSchema().getColumnInfo(UserConnectStatus.class), (UserConnectStatus) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(Thumbnail.class)) {
            return (E) clazz.cast(com_dorvavio_model_ThumbnailRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ThumbnailRealmProxy.ThumbnailColumnInfo) realm.getSchema().getColumnInfo(Thumbnail.class), (Thumbnail) obj, update, cache, flags));
        } else if (clazz.equals(SubscribedSites.class)) {
            return (E) clazz.cast(com_dorvavio_model_SubscribedSitesRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_SubscribedSitesRealmProxy.SubscribedSitesColumnInfo) realm.getSchema().getColumnInfo(SubscribedSites.class), (SubscribedSites) obj, update, cache, flags));
        } else if (clazz.equals(Stream.class)) {
            return (E) clazz.cast(com_dorvavio_model_StreamRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_StreamRealmProxy.StreamColumnInfo) realm.getSchema().getColumnInfo(Stream.class), (Stream) obj, update, cache, flags));
        } else if (clazz.equals(StoryQuick.class)) {
            return (E) clazz.cast(com_dorvavio_model_StoryQuickRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_StoryQuickRealmProxy.StoryQuickColumnInfo) realm.getSchema().getColumnInfo(StoryQuick.class), (StoryQuick) obj, update, cache, flags));
        } else if (clazz.equals(SiteResult.class)) {
            return (E) clazz.cast(com_dorvavio_model_SiteResultRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_SiteResultRealmProxy.SiteResultColumnInfo) realm.getSchema().getColumnInfo(SiteResult.class), (SiteResult) obj, update, cache, flags));
        } else if (clazz.equals(SiteInfoResponseModel.class)) {
            return (E) clazz.cast(com_dorvavio_model_SiteInfoResponseModelRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_SiteInfoResponseModelRealmProxy.SiteInfoResponseModelColumnInfo) realm.getSchema().getColumnInfo(SiteInfoResponseModel.class), (SiteInfoResponseModel) obj, update, cache, flags));
        } else if (clazz.equals(RefreshTokenResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_RefreshTokenResponseRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_RefreshTokenResponseRealmProxy.RefreshTokenResponseColumnInfo) realm.getSchema().getColumnInfo(RefreshTokenResponse.class), (RefreshTokenResponse) obj, update, cache, flags));
        } else if (clazz.equals(Profile.class)) {
            return (E) clazz.cast(com_dorvavio_model_ProfileRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ProfileRealmProxy.ProfileColumnInfo) realm.getSchema().getColumnInfo(Profile.class), (Profile) obj, update, cache, flags));
        } else if (clazz.equals(PrivacySettingForUser.class)) {
            return (E) clazz.cast(com_dorvavio_model_PrivacySettingForUserRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PrivacySettingForUserRealmProxy.PrivacySettingForUserColumnInfo) realm.getSchema().getColumnInfo(PrivacySettingForUser.class), (PrivacySettingForUser) obj, update, cache, flags));
        } else if (clazz.equals(PrivacySetting.class)) {
            return (E) clazz.cast(com_dorvavio_model_PrivacySettingRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PrivacySettingRealmProxy.PrivacySettingColumnInfo) realm.getSchema().getColumnInfo(PrivacySetting.class), (PrivacySetting) obj, update, cache, flags));
        } else if (clazz.equals(PostInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostInfoRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PostInfoRealmProxy.PostInfoColumnInfo) realm.getSchema().getColumnInfo(PostInfo.class), (PostInfo) obj, update, cache, flags));
        } else if (clazz.equals(PostForFeedDisplay.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostForFeedDisplayRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PostForFeedDisplayRealmProxy.PostForFeedDisplayColumnInfo) realm.getSchema().getColumnInfo(PostForFeedDisplay.class), (PostForFeedDisplay) obj, update, cache, flags));
        } else if (clazz.equals(PostForFeed.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostForFeedRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PostForFeedRealmProxy.PostForFeedColumnInfo) realm.getSchema().getColumnInfo(PostForFeed.class), (PostForFeed) obj, update, cache, flags));
        } else if (clazz.equals(Post.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PostRealmProxy.PostColumnInfo) realm.getSchema().getColumnInfo(Post.class), (Post) obj, update, cache, flags));
        } else if (clazz.equals(PictureInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_PictureInfoRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PictureInfoRealmProxy.PictureInfoColumnInfo) realm.getSchema().getColumnInfo(PictureInfo.class), (PictureInfo) obj, update, cache, flags));
        } else if (clazz.equals(PicVideo.class)) {
            return (E) clazz.cast(com_dorvavio_model_PicVideoRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PicVideoRealmProxy.PicVideoColumnInfo) realm.getSchema().getColumnInfo(PicVideo.class), (PicVideo) obj, update, cache, flags));
        } else if (clazz.equals(Page.class)) {
            return (E) clazz.cast(com_dorvavio_model_PageRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_PageRealmProxy.PageColumnInfo) realm.getSchema().getColumnInfo(Page.class), (Page) obj, update, cache, flags));
        } else if (clazz.equals(NotificationSettingForUser.class)) {
            return (E) clazz.cast(com_dorvavio_model_NotificationSettingForUserRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_NotificationSettingForUserRealmProxy.NotificationSettingForUserColumnInfo) realm.getSchema().getColumnInfo(NotificationSettingForUser.class), (NotificationSettingForUser) obj, update, cache, flags));
        } else if (clazz.equals(NotificationSetting.class)) {
            return (E) clazz.cast(com_dorvavio_model_NotificationSettingRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_NotificationSettingRealmProxy.NotificationSettingColumnInfo) realm.getSchema().getColumnInfo(NotificationSetting.class), (NotificationSetting) obj, update, cache, flags));
        } else if (clazz.equals(MyStory.class)) {
            return (E) clazz.cast(com_dorvavio_model_MyStoryRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_MyStoryRealmProxy.MyStoryColumnInfo) realm.getSchema().getColumnInfo(MyStory.class), (MyStory) obj, update, cache, flags));
        } else if (clazz.equals(MomentsQuick.class)) {
            return (E) clazz.cast(com_dorvavio_model_MomentsQuickRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_MomentsQuickRealmProxy.MomentsQuickColumnInfo) realm.getSchema().getColumnInfo(MomentsQuick.class), (MomentsQuick) obj, update, cache, flags));
        } else if (clazz.equals(LoginResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_LoginResponseRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_LoginResponseRealmProxy.LoginResponseColumnInfo) realm.getSchema().getColumnInfo(LoginResponse.class), (LoginResponse) obj, update, cache, flags));
        } else if (clazz.equals(LikedResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_LikedResponseRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_LikedResponseRealmProxy.LikedResponseColumnInfo) realm.getSchema().getColumnInfo(LikedResponse.class), (LikedResponse) obj, update, cache, flags));
        } else if (clazz.equals(LanguageResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_LanguageResponseRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_LanguageResponseRealmProxy.LanguageResponseColumnInfo) realm.getSchema().getColumnInfo(LanguageResponse.class), (LanguageResponse) obj, update, cache, flags));
        } else if (clazz.equals(InstructionMessage.class)) {
            return (E) clazz.cast(com_dorvavio_model_InstructionMessageRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_InstructionMessageRealmProxy.InstructionMessageColumnInfo) realm.getSchema().getColumnInfo(InstructionMessage.class), (InstructionMessage) obj, update, cache, flags));
        } else if (clazz.equals(HomeSettingPreference.class)) {
            return (E) clazz.cast(com_dorvavio_model_HomeSettingPreferenceRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_HomeSettingPreferenceRealmProxy.HomeSettingPreferenceColumnInfo) realm.getSchema().getColumnInfo(HomeSettingPreference.class), (HomeSettingPreference) obj, update, cache, flags));
        } else if (clazz.equals(FeedType.class)) {
            return (E) clazz.cast(com_dorvavio_model_FeedTypeRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_FeedTypeRealmProxy.FeedTypeColumnInfo) realm.getSchema().getColumnInfo(FeedType.class), (FeedType) obj, update, cache, flags));
        } else if (clazz.equals(Education.class)) {
            return (E) clazz.cast(com_dorvavio_model_EducationRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_EducationRealmProxy.EducationColumnInfo) realm.getSchema().getColumnInfo(Education.class), (Education) obj, update, cache, flags));
        } else if (clazz.equals(ContactView.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactViewRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ContactViewRealmProxy.ContactViewColumnInfo) realm.getSchema().getColumnInfo(ContactView.class), (ContactView) obj, update, cache, flags));
        } else if (clazz.equals(ContactSyncWork.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactSyncWorkRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ContactSyncWorkRealmProxy.ContactSyncWorkColumnInfo) realm.getSchema().getColumnInfo(ContactSyncWork.class), (ContactSyncWork) obj, update, cache, flags));
        } else if (clazz.equals(ContactSyncData.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactSyncDataRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ContactSyncDataRealmProxy.ContactSyncDataColumnInfo) realm.getSchema().getColumnInfo(ContactSyncData.class), (ContactSyncData) obj, update, cache, flags));
        } else if (clazz.equals(Contact.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ContactRealmProxy.ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class), (Contact) obj, update, cache, flags));
        } else if (clazz.equals(ConnectionsViewModel.class)) {
            return (E) clazz.cast(com_dorvavio_model_ConnectionsViewModelRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ConnectionsViewModelRealmProxy.ConnectionsViewModelColumnInfo) realm.getSchema().getColumnInfo(ConnectionsViewModel.class), (ConnectionsViewModel) obj, update, cache, flags));
        } else if (clazz.equals(ConnectionStory.class)) {
            return (E) clazz.cast(com_dorvavio_model_ConnectionStoryRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ConnectionStoryRealmProxy.ConnectionStoryColumnInfo) realm.getSchema().getColumnInfo(ConnectionStory.class), (ConnectionStory) obj, update, cache, flags));
        } else if (clazz.equals(CommunityCategory.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommunityCategoryRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_CommunityCategoryRealmProxy.CommunityCategoryColumnInfo) realm.getSchema().getColumnInfo(CommunityCategory.class), (CommunityCategory) obj, update, cache, flags));
        } else if (clazz.equals(CommunityBelongsTo.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommunityBelongsToRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_CommunityBelongsToRealmProxy.CommunityBelongsToColumnInfo) realm.getSchema().getColumnInfo(CommunityBelongsTo.class), (CommunityBelongsTo) obj, update, cache, flags));
        } else if (clazz.equals(Community.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommunityRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_CommunityRealmProxy.CommunityColumnInfo) realm.getSchema().getColumnInfo(Community.class), (Community) obj, update, cache, flags));
        } else if (clazz.equals(Comments.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommentsRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_CommentsRealmProxy.CommentsColumnInfo) realm.getSchema().getColumnInfo(Comments.class), (Comments) obj, update, cache, flags));
        } else if (clazz.equals(CategoryView.class)) {
            return (E) clazz.cast(com_dorvavio_model_CategoryViewRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_CategoryViewRealmProxy.CategoryViewColumnInfo) realm.getSchema().getColumnInfo(CategoryView.class), (CategoryView) obj, update, cache, flags));
        } else if (clazz.equals(BlockedConnects.class)) {
            return (E) clazz.cast(com_dorvavio_model_BlockedConnectsRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_BlockedConnectsRealmProxy.BlockedConnectsColumnInfo) realm.getSchema().getColumnInfo(BlockedConnects.class), (BlockedConnects) obj, update, cache, flags));
        } else if (clazz.equals(BelongsToInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_BelongsToInfoRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_BelongsToInfoRealmProxy.BelongsToInfoColumnInfo) realm.getSchema().getColumnInfo(BelongsToInfo.class), (BelongsToInfo) obj, update, cache, flags));
        } else if (clazz.equals(Article.class)) {
            return (E) clazz.cast(com_dorvavio_model_ArticleRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ArticleRealmProxy.ArticleColumnInfo) realm.getSchema().getColumnInfo(Article.class), (Article) obj, update, cache, flags));
        } else if (clazz.equals(Android.class)) {
            return (E) clazz.cast(com_dorvavio_model_AndroidRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_AndroidRealmProxy.AndroidColumnInfo) realm.getSchema().getColumnInfo(Android.class), (Android) obj, update, cache, flags));
        } else if (clazz.equals(ActivitiesInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_ActivitiesInfoRealmProxy.copyOrUpdate(realm, (com_dorvavio_model_ActivitiesInfoRealmProxy.ActivitiesInfoColumnInfo) realm.getSchema().getColumnInfo(ActivitiesInfo.class), (ActivitiesInfo) obj, update, cache, flags));
        } else {
            // An object whose resolved class is none of the fifty models ends here. This includes
            // a class that extends a model class without implementing RealmObjectProxy: it
            // resolves to itself instead of the model, so no equality test matches.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a realm object through its proxy, starting the proxy's depth count
     * at 0 and passing maxDepth and the cache on unchanged. The cache comes from the caller, so
     * the caller decides whether several copies share one map. The proxy's result is then cast
     * back to E.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // getSuperclass is taken without the instanceof RealmObjectProxy test that copyOrUpdate
        // uses, so realmObject is expected to be a proxy instance. For example, a managed Article
        // proxy resolves to Article. An unmanaged new Article() resolves to Article's own
        // superclass instead, which normally matches no branch and ends in the exception below.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Every branch passes the fixed 0 followed by maxDepth and cache. A new model class needs
        // a branch of the same shape, with its own proxy and cast.
        if (clazz.equals(LoggedInUser.class)) {
            // The fixed 0 is the starting depth for the copy, so each top-level call counts its
            // depth from zero, whatever depth another call reached.
            return (E) clazz.cast(com_dorvavio_services_models_LoggedInUserRealmProxy.createDetachedCopy((LoggedInUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Work.class)) {
            return (E) clazz.cast(com_dorvavio_model_WorkRealmProxy.createDetachedCopy((Work) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserProfile.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserProfileRealmProxy.createDetachedCopy((UserProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserInfoRealmProxy.createDetachedCopy((UserInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserConnectStatus.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserConnectStatusRealmProxy.createDetachedCopy((UserConnectStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            return (E) clazz.cast(com_dorvavio_model_UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Thumbnail.class)) {
            return (E) clazz.cast(com_dorvavio_model_ThumbnailRealmProxy.createDetachedCopy((Thumbnail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SubscribedSites.class)) {
            return (E) clazz.cast(com_dorvavio_model_SubscribedSitesRealmProxy.createDetachedCopy((SubscribedSites) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Stream.class)) {
            return (E) clazz.cast(com_dorvavio_model_StreamRealmProxy.createDetachedCopy((Stream) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoryQuick.class)) {
            return (E) clazz.cast(com_dorvavio_model_StoryQuickRealmProxy.createDetachedCopy((StoryQuick) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SiteResult.class)) {
            return (E) clazz.cast(com_dorvavio_model_SiteResultRealmProxy.createDetachedCopy((SiteResult) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SiteInfoResponseModel.class)) {
            return (E) clazz.cast(com_dorvavio_model_SiteInfoResponseModelRealmProxy.createDetachedCopy((SiteInfoResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RefreshTokenResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_RefreshTokenResponseRealmProxy.createDetachedCopy((RefreshTokenResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Profile.class)) {
            return (E) clazz.cast(com_dorvavio_model_ProfileRealmProxy.createDetachedCopy((Profile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PrivacySettingForUser.class)) {
            return (E) clazz.cast(com_dorvavio_model_PrivacySettingForUserRealmProxy.createDetachedCopy((PrivacySettingForUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PrivacySetting.class)) {
            return (E) clazz.cast(com_dorvavio_model_PrivacySettingRealmProxy.createDetachedCopy((PrivacySetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostInfoRealmProxy.createDetachedCopy((PostInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostForFeedDisplay.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostForFeedDisplayRealmProxy.createDetachedCopy((PostForFeedDisplay) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostForFeed.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostForFeedRealmProxy.createDetachedCopy((PostForFeed) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Post.class)) {
            return (E) clazz.cast(com_dorvavio_model_PostRealmProxy.createDetachedCopy((Post) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PictureInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_PictureInfoRealmProxy.createDetachedCopy((PictureInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PicVideo.class)) {
            return (E) clazz.cast(com_dorvavio_model_PicVideoRealmProxy.createDetachedCopy((PicVideo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Page.class)) {
            return (E) clazz.cast(com_dorvavio_model_PageRealmProxy.createDetachedCopy((Page) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotificationSettingForUser.class)) {
            return (E) clazz.cast(com_dorvavio_model_NotificationSettingForUserRealmProxy.createDetachedCopy((NotificationSettingForUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotificationSetting.class)) {
            return (E) clazz.cast(com_dorvavio_model_NotificationSettingRealmProxy.createDetachedCopy((NotificationSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyStory.class)) {
            return (E) clazz.cast(com_dorvavio_model_MyStoryRealmProxy.createDetachedCopy((MyStory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MomentsQuick.class)) {
            return (E) clazz.cast(com_dorvavio_model_MomentsQuickRealmProxy.createDetachedCopy((MomentsQuick) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LoginResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_LoginResponseRealmProxy.createDetachedCopy((LoginResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LikedResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_LikedResponseRealmProxy.createDetachedCopy((LikedResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LanguageResponse.class)) {
            return (E) clazz.cast(com_dorvavio_model_LanguageResponseRealmProxy.createDetachedCopy((LanguageResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InstructionMessage.class)) {
            return (E) clazz.cast(com_dorvavio_model_InstructionMessageRealmProxy.createDetachedCopy((InstructionMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HomeSettingPreference.class)) {
            return (E) clazz.cast(com_dorvavio_model_HomeSettingPreferenceRealmProxy.createDetachedCopy((HomeSettingPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedType.class)) {
            return (E) clazz.cast(com_dorvavio_model_FeedTypeRealmProxy.createDetachedCopy((FeedType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Education.class)) {
            return (E) clazz.cast(com_dorvavio_model_EducationRealmProxy.createDetachedCopy((Education) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ContactView.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactViewRealmProxy.createDetachedCopy((ContactView) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ContactSyncWork.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactSyncWorkRealmProxy.createDetachedCopy((ContactSyncWork) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ContactSyncData.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactSyncDataRealmProxy.createDetachedCopy((ContactSyncData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Contact.class)) {
            return (E) clazz.cast(com_dorvavio_model_ContactRealmProxy.createDetachedCopy((Contact) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConnectionsViewModel.class)) {
            return (E) clazz.cast(com_dorvavio_model_ConnectionsViewModelRealmProxy.createDetachedCopy((ConnectionsViewModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConnectionStory.class)) {
            return (E) clazz.cast(com_dorvavio_model_ConnectionStoryRealmProxy.createDetachedCopy((ConnectionStory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CommunityCategory.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommunityCategoryRealmProxy.createDetachedCopy((CommunityCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CommunityBelongsTo.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommunityBelongsToRealmProxy.createDetachedCopy((CommunityBelongsTo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Community.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommunityRealmProxy.createDetachedCopy((Community) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Comments.class)) {
            return (E) clazz.cast(com_dorvavio_model_CommentsRealmProxy.createDetachedCopy((Comments) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CategoryView.class)) {
            return (E) clazz.cast(com_dorvavio_model_CategoryViewRealmProxy.createDetachedCopy((CategoryView) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BlockedConnects.class)) {
            return (E) clazz.cast(com_dorvavio_model_BlockedConnectsRealmProxy.createDetachedCopy((BlockedConnects) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BelongsToInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_BelongsToInfoRealmProxy.createDetachedCopy((BelongsToInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Article.class)) {
            return (E) clazz.cast(com_dorvavio_model_ArticleRealmProxy.createDetachedCopy((Article) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Android.class)) {
            return (E) clazz.cast(com_dorvavio_model_AndroidRealmProxy.createDetachedCopy((Android) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ActivitiesInfo.class)) {
            return (E) clazz.cast(com_dorvavio_model_ActivitiesInfoRealmProxy.createDetachedCopy((ActivitiesInfo) realmObject, 0, maxDepth, cache));
        } else {
            // Thrown when realmObject's superclass is not one of the fifty model classes, which
            // covers the non-proxy case described above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two stages. The first element goes through the proxy's
     * single-object insert; then, if more elements remain, the same proxy's iterator-based insert
     * handles the rest. Both stages share one cache map and one iterator, so the second stage
     * starts at the second element and never sees the first again. An empty collection does
     * nothing: no proxy is called and no exception is raised.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages. Calling objects.iterator() again would restart at the
        // first element and insert it a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The cache is local to this call, with its initial capacity set to the collection size,
        // for example 20 for twenty objects. It is dropped when the method returns, so nothing
        // carries over from one insert call to the next.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // This guard protects the single-object step: without it, next() would throw
        // NoSuchElementException on an empty collection.
        if (iterator.hasNext()) {
            // The first element decides which proxy handles the whole collection
            RealmModel object = iterator.next();
            // Only the first element's class is examined here, so the collection is expected to
            // hold a single model class. Every later element goes to the proxy chosen from this
            // one, with no class test of its own in this method. Unwrapping uses the same
            // instanceof rule as copyOrUpdate, so the first element may be managed or unmanaged.
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted on its own, before the iterator stage, through the
            // overload that takes one object and the cache.
            if (clazz.equals(LoggedInUser.class)) {
                // The cast to LoggedInUser holds because clazz was derived from this very object
                // and equals LoggedInUser.class.
                com_dorvavio_services_models_LoggedInUserRealmProxy.insert(realm, (LoggedInUser) object, cache);
            } else if (clazz.equals(Work.class)) {
                com_dorvavio_model_WorkRealmProxy.insert(realm, (Work) object, cache);
            } else if (clazz.equals(UserProfile.class)) {
                com_dorvavio_model_UserProfileRealmProxy.insert(realm, (UserProfile) object, cache);
            } else if (clazz.equals(UserInfo.class)) {
                com_dorvavio_model_UserInfoRealmProxy.insert(realm, (UserInfo) object, cache);
            } else if (clazz.equals(UserConnectStatus.class)) {
                com_dorvavio_model_UserConnectStatusRealmProxy.insert(realm, (UserConnectStatus) object, cache);
            } else if (clazz.equals(User.class)) {
                com_dorvavio_model_UserRealmProxy.insert(realm, (User) object, cache);
            } else if (clazz.equals(Thumbnail.class)) {
                com_dorvavio_model_ThumbnailRealmProxy.insert(realm, (Thumbnail) object, cache);
            } else if (clazz.equals(SubscribedSites.class)) {
                com_dorvavio_model_SubscribedSitesRealmProxy.insert(realm, (SubscribedSites) object, cache);
            } else if (clazz.equals(Stream.class)) {
                com_dorvavio_model_StreamRealmProxy.insert(realm, (Stream) object, cache);
            } else if (clazz.equals(StoryQuick.class)) {
                com_dorvavio_model_StoryQuickRealmProxy.insert(realm, (StoryQuick) object, cache);
            } else if (clazz.equals(SiteResult.class)) {
                com_dorvavio_model_SiteResultRealmProxy.insert(realm, (SiteResult) object, cache);
            } else if (clazz.equals(SiteInfoResponseModel.class)) {
                com_dorvavio_model_SiteInfoResponseModelRealmProxy.insert(realm, (SiteInfoResponseModel) object, cache);
            } else if (clazz.equals(RefreshTokenResponse.class)) {
                com_dorvavio_model_RefreshTokenResponseRealmProxy.insert(realm, (RefreshTokenResponse) object, cache);
            } else if (clazz.equals(Profile.class)) {
                com_dorvavio_model_ProfileRealmProxy.insert(realm, (Profile) object, cache);
            } else if (clazz.equals(PrivacySettingForUser.class)) {
                com_dorvavio_model_PrivacySettingForUserRealmProxy.insert(realm, (PrivacySettingForUser) object, cache);
            } else if (clazz.equals(PrivacySetting.class)) {
                com_dorvavio_model_PrivacySettingRealmProxy.insert(realm, (PrivacySetting) object, cache);
            } else if (clazz.equals(PostInfo.class)) {
                com_dorvavio_model_PostInfoRealmProxy.insert(realm, (PostInfo) object, cache);
            } else if (clazz.equals(PostForFeedDisplay.class)) {
                com_dorvavio_model_PostForFeedDisplayRealmProxy.insert(realm, (PostForFeedDisplay) object, cache);
            } else if (clazz.equals(PostForFeed.class)) {
                com_dorvavio_model_PostForFeedRealmProxy.insert(realm, (PostForFeed) object, cache);
            } else if (clazz.equals(Post.class)) {
                com_dorvavio_model_PostRealmProxy.insert(realm, (Post) object, cache);
            } else if (clazz.equals(PictureInfo.class)) {
                com_dorvavio_model_PictureInfoRealmProxy.insert(realm, (PictureInfo) object, cache);
            } else if (clazz.equals(PicVideo.class)) {
                com_dorvavio_model_PicVideoRealmProxy.insert(realm, (PicVideo) object, cache);
            } else if (clazz.equals(Page.class)) {
                com_dorvavio_model_PageRealmProxy.insert(realm, (Page) object, cache);
            } else if (clazz.equals(NotificationSettingForUser.class)) {
                com_dorvavio_model_NotificationSettingForUserRealmProxy.insert(realm, (NotificationSettingForUser) object, cache);
            } else if (clazz.equals(NotificationSetting.class)) {
                com_dorvavio_model_NotificationSettingRealmProxy.insert(realm, (NotificationSetting) object, cache);
            } else if (clazz.equals(MyStory.class)) {
                com_dorvavio_model_MyStoryRealmProxy.insert(realm, (MyStory) object, cache);
            } else if (clazz.equals(MomentsQuick.class)) {
                com_dorvavio_model_MomentsQuickRealmProxy.insert(realm, (MomentsQuick) object, cache);
            } else if (clazz.equals(LoginResponse.class)) {
                com_dorvavio_model_LoginResponseRealmProxy.insert(realm, (LoginResponse) object, cache);
            } else if (clazz.equals(LikedResponse.class)) {
                com_dorvavio_model_LikedResponseRealmProxy.insert(realm, (LikedResponse) object, cache);
            } else if (clazz.equals(LanguageResponse.class)) {
                com_dorvavio_model_LanguageResponseRealmProxy.insert(realm, (LanguageResponse) object, cache);
            } else if (clazz.equals(InstructionMessage.class)) {
                com_dorvavio_model_InstructionMessageRealmProxy.insert(realm, (InstructionMessage) object, cache);
            } else if (clazz.equals(HomeSettingPreference.class)) {
                com_dorvavio_model_HomeSettingPreferenceRealmProxy.insert(realm, (HomeSettingPreference) object, cache);
            } else if (clazz.equals(FeedType.class)) {
                com_dorvavio_model_FeedTypeRealmProxy.insert(realm, (FeedType) object, cache);
            } else if (clazz.equals(Education.class)) {
                com_dorvavio_model_EducationRealmProxy.insert(realm, (Education) object, cache);
            } else if (clazz.equals(ContactView.class)) {
                com_dorvavio_model_ContactViewRealmProxy.insert(realm, (ContactView) object, cache);
            } else if (clazz.equals(ContactSyncWork.class)) {
                com_dorvavio_model_ContactSyncWorkRealmProxy.insert(realm, (ContactSyncWork) object, cache);
            } else if (clazz.equals(ContactSyncData.class)) {
                com_dorvavio_model_ContactSyncDataRealmProxy.insert(realm, (ContactSyncData) object, cache);
            } else if (clazz.equals(Contact.class)) {
                com_dorvavio_model_ContactRealmProxy.insert(realm, (Contact) object, cache);
            } else if (clazz.equals(ConnectionsViewModel.class)) {
                com_dorvavio_model_ConnectionsViewModelRealmProxy.insert(realm, (ConnectionsViewModel) object, cache);
            } else if (clazz.equals(ConnectionStory.class)) {
                com_dorvavio_model_ConnectionStoryRealmProxy.insert(realm, (ConnectionStory) object, cache);
            } else if (clazz.equals(CommunityCategory.class)) {
                com_dorvavio_model_CommunityCategoryRealmProxy.insert(realm, (CommunityCategory) object, cache);
            } else if (clazz.equals(CommunityBelongsTo.class)) {
                com_dorvavio_model_CommunityBelongsToRealmProxy.insert(realm, (CommunityBelongsTo) object, cache);
            } else if (clazz.equals(Community.class)) {
                com_dorvavio_model_CommunityRealmProxy.insert(realm, (Community) object, cache);
            } else if (clazz.equals(Comments.class)) {
                com_dorvavio_model_CommentsRealmProxy.insert(realm, (Comments) object, cache);
            } else if (clazz.equals(CategoryView.class)) {
                com_dorvavio_model_CategoryViewRealmProxy.insert(realm, (CategoryView) object, cache);
            } else if (clazz.equals(BlockedConnects.class)) {
                com_dorvavio_model_BlockedConnectsRealmProxy.insert(realm, (BlockedConnects) object, cache);
            } else if (clazz.equals(BelongsToInfo.class)) {
                com_dorvavio_model_BelongsToInfoRealmProxy.insert(realm, (BelongsToInfo) object, cache);
            } else if (clazz.equals(Article.class)) {
                com_dorvavio_model_ArticleRealmProxy.insert(realm, (Article) object, cache);
            } else if (clazz.equals(Android.class)) {
                com_dorvavio_model_AndroidRealmProxy.insert(realm, (Android) object, cache);
            } else if (clazz.equals(ActivitiesInfo.class)) {
                com_dorvavio_model_ActivitiesInfoRealmProxy.insert(realm, (ActivitiesInfo) object, cache);
            } else {
                // An unrecognised first element throws before any element of the collection has
                // been passed to a proxy, since only the first one has been looked at so far.
                throw getMissingProxyClassException(clazz);
            }

            // The second stage runs only when the collection had more than one element. For
            // example, with three Post objects the first went through the single insert above, and
            // the Post proxy's iterator insert now consumes the remaining two, using the cache the
            // first stage has already written to.
            if (iterator.hasNext()) {
                // This chain repeats the class tests of the first stage instead of reusing its
                // result. Both chains must list the same classes with the same proxies; a class
                // present in the first chain but absent here would throw after its first element
                // was already inserted.
                if (clazz.equals(LoggedInUser.class)) {
                    // The iterator is passed on as it is, already past the first element, together
                    // with the cache the first stage used.
                    com_dorvavio_services_models_LoggedInUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Work.class)) {
                    com_dorvavio_model_WorkRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserProfile.class)) {
                    com_dorvavio_model_UserProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserInfo.class)) {
                    com_dorvavio_model_UserInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserConnectStatus.class)) {
                    com_dorvavio_model_UserConnectStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_dorvavio_model_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Thumbnail.class)) {
                    com_dorvavio_model_ThumbnailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SubscribedSites.class)) {
                    com_dorvavio_model_SubscribedSitesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Stream.class)) {
                    com_dorvavio_model_StreamRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoryQuick.class)) {
                    com_dorvavio_model_StoryQuickRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SiteResult.class)) {
                    com_dorvavio_model_SiteResultRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SiteInfoResponseModel.class)) {
                    com_dorvavio_model_SiteInfoResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RefreshTokenResponse.class)) {
                    com_dorvavio_model_RefreshTokenResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Profile.class)) {
                    com_dorvavio_model_ProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PrivacySettingForUser.class)) {
                    com_dorvavio_model_PrivacySettingForUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PrivacySetting.class)) {
                    com_dorvavio_model_PrivacySettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PostInfo.class)) {
                    com_dorvavio_model_PostInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PostForFeedDisplay.class)) {
                    com_dorvavio_model_PostForFeedDisplayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PostForFeed.class)) {
                    com_dorvavio_model_PostForFeedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Post.class)) {
                    com_dorvavio_model_PostRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PictureInfo.class)) {
                    com_dorvavio_model_PictureInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PicVideo.class)) {
                    com_dorvavio_model_PicVideoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Page.class)) {
                    com_dorvavio_model_PageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotificationSettingForUser.class)) {
                    com_dorvavio_model_NotificationSettingForUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotificationSetting.class)) {
                    com_dorvavio_model_NotificationSettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MyStory.class)) {
                    com_dorvavio_model_MyStoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MomentsQuick.class)) {
                    com_dorvavio_model_MomentsQuickRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoginResponse.class)) {
                    com_dorvavio_model_LoginResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LikedResponse.class)) {
                    com_dorvavio_model_LikedResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LanguageResponse.class)) {
                    com_dorvavio_model_LanguageResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InstructionMessage.class)) {
                    com_dorvavio_model_InstructionMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HomeSettingPreference.class)) {
                    com_dorvavio_model_HomeSettingPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedType.class)) {
                    com_dorvavio_model_FeedTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Education.class)) {
                    com_dorvavio_model_EducationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ContactView.class)) {
                    com_dorvavio_model_ContactViewRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ContactSyncWork.class)) {
                    com_dorvavio_model_ContactSyncWorkRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ContactSyncData.class)) {
                    com_dorvavio_model_ContactSyncDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Contact.class)) {
                    com_dorvavio_model_ContactRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConnectionsViewModel.class)) {
                    com_dorvavio_model_ConnectionsViewModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConnectionStory.class)) {
                    com_dorvavio_model_ConnectionStoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CommunityCategory.class)) {
                    com_dorvavio_model_CommunityCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CommunityBelongsTo.class)) {
                    com_dorvavio_model_CommunityBelongsToRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Community.class)) {
                    com_dorvavio_model_CommunityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Comments.class)) {
                    com_dorvavio_model_CommentsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CategoryView.class)) {
                    com_dorvavio_model_CategoryViewRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BlockedConnects.class)) {
                    com_dorvavio_model_BlockedConnectsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BelongsToInfo.class)) {
                    com_dorvavio_model_BelongsToInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Article.class)) {
                    com_dorvavio_model_ArticleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Android.class)) {
                    com_dorvavio_model_AndroidRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ActivitiesInfo.class)) {
                    com_dorvavio_model_ActivitiesInfoRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Reachable only if the first chain matched a class this chain lacks. As
                    // written, both chains list the same fifty classes, so a recognised first
                    // element never lands here.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Writes one object through its proxy's insertOrUpdate and returns the long that the proxy
     * gives back. The result is a primitive, so no cast is needed. The caller supplies the cache,
     * so one map can be threaded through several calls of this method.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Proxies are unwrapped to the model class with the same instanceof test as in
        // copyOrUpdate, so a managed UserProfile and an unmanaged one both take the UserProfile
        // branch.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // No checkClass call runs first; an unknown class is handled only by the throw at the end.
        if (clazz.equals(LoggedInUser.class)) {
            // The object is cast to LoggedInUser, which holds because clazz came from it, and the
            // proxy's return value is passed straight back to the caller.
            return com_dorvavio_services_models_LoggedInUserRealmProxy.insertOrUpdate(realm, (LoggedInUser) obj, cache);
        } else if (clazz.equals(Work.class)) {
            return com_dorvavio_model_WorkRealmProxy.insertOrUpdate(realm, (Work) obj, cache);
        } else if (clazz.equals(UserProfile.class)) {
            return com_dorvavio_model_UserProfileRealmProxy.insertOrUpdate(realm, (UserProfile) obj, cache);
        } else if (clazz.equals(UserInfo.class)) {
            return com_dorvavio_model_UserInfoRealmProxy.insertOrUpdate(realm, (UserInfo) obj, cache);
        } else if (clazz.equals(UserConnectStatus.class)) {
            return com_dorvavio_model_UserConnectStatusRealmProxy.insertOrUpdate(realm, (UserConnectStatus) obj, cache);
        } else if (clazz.equals(User.class)) {
            return com_dorvavio_model_UserRealmProxy.insertOrUpdate(realm, (User) obj, cache);
        } else if (clazz.equals(Thumbnail.class)) {
            return com_dorvavio_model_ThumbnailRealmProxy.insertOrUpdate(realm, (Thumbnail) obj, cache);
        } else if (clazz.equals(SubscribedSites.class)) {
            return com_dorvavio_model_SubscribedSitesRealmProxy.insertOrUpdate(realm, (SubscribedSites) obj, cache);
        } else if (clazz.equals(Stream.class)) {
            return com_dorvavio_model_StreamRealmProxy.insertOrUpdate(realm, (Stream) obj, cache);
        } else if (clazz.equals(StoryQuick.class)) {
            return com_dorvavio_model_StoryQuickRealmProxy.insertOrUpdate(realm, (StoryQuick) obj, cache);
        } else if (clazz.equals(SiteResult.class)) {
            return com_dorvavio_model_SiteResultRealmProxy.insertOrUpdate(realm, (SiteResult) obj, cache);
        } else if (clazz.equals(SiteInfoResponseModel.class)) {
            return com_dorvavio_model_SiteInfoResponseModelRealmProxy.insertOrUpdate(realm, (SiteInfoResponseModel) obj, cache);
        } else if (clazz.equals(RefreshTokenResponse.class)) {
            return com_dorvavio_model_RefreshTokenResponseRealmProxy.insertOrUpdate(realm, (RefreshTokenResponse) obj, cache);
        } else if (clazz.equals(Profile.class)) {
            return com_dorvavio_model_ProfileRealmProxy.insertOrUpdate(realm, (Profile) obj, cache);
        } else if (clazz.equals(PrivacySettingForUser.class)) {
            return com_dorvavio_model_PrivacySettingForUserRealmProxy.insertOrUpdate(realm, (PrivacySettingForUser) obj, cache);
        } else if (clazz.equals(PrivacySetting.class)) {
            return com_dorvavio_model_PrivacySettingRealmProxy.insertOrUpdate(realm, (PrivacySetting) obj, cache);
        } else if (clazz.equals(PostInfo.class)) {
            return com_dorvavio_model_PostInfoRealmProxy.insertOrUpdate(realm, (PostInfo) obj, cache);
        } else if (clazz.equals(PostForFeedDisplay.class)) {
            return com_dorvavio_model_PostForFeedDisplayRealmProxy.insertOrUpdate(realm, (PostForFeedDisplay) obj, cache);
        } else if (clazz.equals(PostForFeed.class)) {
            return com_dorvavio_model_PostForFeedRealmProxy.insertOrUpdate(realm, (PostForFeed) obj, cache);
        } else if (clazz.equals(Post.class)) {
            return com_dorvavio_model_PostRealmProxy.insertOrUpdate(realm, (Post) obj, cache);
        } else if (clazz.equals(PictureInfo.class)) {
            return com_dorvavio_model_PictureInfoRealmProxy.insertOrUpdate(realm, (PictureInfo) obj, cache);
        } else if (clazz.equals(PicVideo.class)) {
            return com_dorvavio_model_PicVideoRealmProxy.insertOrUpdate(realm, (PicVideo) obj, cache);
        } else if (clazz.equals(Page.class)) {
            return com_dorvavio_model_PageRealmProxy.insertOrUpdate(realm, (Page) obj, cache);
        } else if (clazz.equals(NotificationSettingForUser.class)) {
            return com_dorvavio_model_NotificationSettingForUserRealmProxy.insertOrUpdate(realm, (NotificationSettingForUser) obj, cache);
        } else if (clazz.equals(NotificationSetting.class)) {
            return com_dorvavio_model_NotificationSettingRealmProxy.insertOrUpdate(realm, (NotificationSetting) obj, cache);
        } else if (clazz.equals(MyStory.class)) {
            return com_dorvavio_model_MyStoryRealmProxy.insertOrUpdate(realm, (MyStory) obj, cache);
        } else if (clazz.equals(MomentsQuick.class)) {
            return com_dorvavio_model_MomentsQuickRealmProxy.insertOrUpdate(realm, (MomentsQuick) obj, cache);
        } else if (clazz.equals(LoginResponse.class)) {
            return com_dorvavio_model_LoginResponseRealmProxy.insertOrUpdate(realm, (LoginResponse) obj, cache);
        } else if (clazz.equals(LikedResponse.class)) {
            return com_dorvavio_model_LikedResponseRealmProxy.insertOrUpdate(realm, (LikedResponse) obj, cache);
        } else if (clazz.equals(LanguageResponse.class)) {
            return com_dorvavio_model_LanguageResponseRealmProxy.insertOrUpdate(realm, (LanguageResponse) obj, cache);
        } else if (clazz.equals(InstructionMessage.class)) {
            return com_dorvavio_model_InstructionMessageRealmProxy.insertOrUpdate(realm, (InstructionMessage) obj, cache);
        } else if (clazz.equals(HomeSettingPreference.class)) {
            return com_dorvavio_model_HomeSettingPreferenceRealmProxy.insertOrUpdate(realm, (HomeSettingPreference) obj, cache);
        } else if (clazz.equals(FeedType.class)) {
            return com_dorvavio_model_FeedTypeRealmProxy.insertOrUpdate(realm, (FeedType) obj, cache);
        } else if (clazz.equals(Education.class)) {
            return com_dorvavio_model_EducationRealmProxy.insertOrUpdate(realm, (Education) obj, cache);
        } else if (clazz.equals(ContactView.class)) {
            return com_dorvavio_model_ContactViewRealmProxy.insertOrUpdate(realm, (ContactView) obj, cache);
        } else if (clazz.equals(ContactSyncWork.class)) {
            return com_dorvavio_model_ContactSyncWorkRealmProxy.insertOrUpdate(realm, (ContactSyncWork) obj, cache);
        } else if (clazz.equals(ContactSyncData.class)) {
            return com_dorvavio_model_ContactSyncDataRealmProxy.insertOrUpdate(realm, (ContactSyncData) obj, cache);
        } else if (clazz.equals(Contact.class)) {
            return com_dorvavio_model_ContactRealmProxy.insertOrUpdate(realm, (Contact) obj, cache);
        } else if (clazz.equals(ConnectionsViewModel.class)) {
            return com_dorvavio_model_ConnectionsViewModelRealmProxy.insertOrUpdate(realm, (ConnectionsViewModel) obj, cache);
        } else if (clazz.equals(ConnectionStory.class)) {
            return com_dorvavio_model_ConnectionStoryRealmProxy.insertOrUpdate(realm, (ConnectionStory) obj, cache);
        } else if (clazz.equals(CommunityCategory.class)) {
            return com_dorvavio_model_CommunityCategoryRealmProxy.insertOrUpdate(realm, (CommunityCategory) obj, cache);
        } else if (clazz.equals(CommunityBelongsTo.class)) {
            return com_dorvavio_model_CommunityBelongsToRealmProxy.insertOrUpdate(realm, (CommunityBelongsTo) obj, cache);
        } else if (clazz.equals(Community.class)) {
            return com_dorvavio_model_CommunityRealmProxy.insertOrUpdate(realm, (Community) obj, cache);
        } else if (clazz.equals(Comments.class)) {
            return com_dorvavio_model_CommentsRealmProxy.insertOrUpdate(realm, (Comments) obj, cache);
        } else if (clazz.equals(CategoryView.class)) {
            return com_dorvavio_model_CategoryViewRealmProxy.insertOrUpdate(realm, (CategoryView) obj, cache);
        } else if (clazz.equals(BlockedConnects.class)) {
            return com_dorvavio_model_BlockedConnectsRealmProxy.insertOrUpdate(realm, (BlockedConnects) obj, cache);
        } else if (clazz.equals(BelongsToInfo.class)) {
            return com_dorvavio_model_BelongsToInfoRealmProxy.insertOrUpdate(realm, (BelongsToInfo) obj, cache);
        } else if (clazz.equals(Article.class)) {
            return com_dorvavio_model_ArticleRealmProxy.insertOrUpdate(realm, (Article) obj, cache);
        } else if (clazz.equals(Android.class)) {
            return com_dorvavio_model_AndroidRealmProxy.insertOrUpdate(realm, (Android) obj, cache);
        } else if (clazz.equals(ActivitiesInfo.class)) {
            return com_dorvavio_model_ActivitiesInfoRealmProxy.insertOrUpdate(realm, (ActivitiesInfo) obj, cache);
        } else {
            // This branch throws instead of returning a sentinel long, so every value this method
            // returns comes from a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Has the same two-stage shape as insert above, but both stages call the proxies'
     * insertOrUpdate overloads instead of insert. The single-object call and the iterator call
     * share one cache, and an empty collection again does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once. The single call consumes its first element and the
        // iterator stage continues from there, so each element is passed to a proxy once.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // A new map is made on every call, so entries made while handling this collection are not
        // seen by a later call. The initial capacity equals the element count, for example 5 for
        // five objects.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Without this guard an empty collection would make next() throw; with it, the method
        // returns without calling any proxy.
        if (iterator.hasNext()) {
            // The first element decides which proxy handles the whole collection
            RealmModel object = iterator.next();
            // Unwrapping uses the same instanceof test as the single-object insertOrUpdate, so the
            // collection may start with either a managed or an unmanaged object of the class.
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The long returned by the single-object insertOrUpdate is dropped here, because this
            // overload returns nothing.
            if (clazz.equals(LoggedInUser.class)) {
                com_dorvavio_services_models_LoggedInUserRealmProxy.insertOrUpdate(realm, (LoggedInUser) object, cache);
            } else if (clazz.equals(Work.class)) {
                com_dorvavio_model_WorkRealmProxy.insertOrUpdate(realm, (Work) object, cache);
            } else if (clazz.equals(UserProfile.class)) {
                com_dorvavio_model_UserProfileRealmProxy.insertOrUpdate(realm, (UserProfile) object, cache);
            } else if (clazz.equals(UserInfo.class)) {
                com_dorvavio_model_UserInfoRealmProxy.insertOrUpdate(realm, (UserInfo) object, cache);
            } else if (clazz.equals(UserConnectStatus.class)) {
                com_dorvavio_model_UserConnectStatusRealmProxy.insertOrUpdate(realm, (UserConnectStatus) object, cache);
            } else if (clazz.equals(User.class)) {
                com_dorvavio_model_UserRealmProxy.insertOrUpdate(realm, (User) object, cache);
            } else if (clazz.equals(Thumbnail.class)) {
                com_dorvavio_model_ThumbnailRealmProxy.insertOrUpdate(realm, (Thumbnail) object, cache);
            } else if (clazz.equals(SubscribedSites.class)) {
                com_dorvavio_model_SubscribedSitesRealmProxy.insertOrUpdate(realm, (SubscribedSites) object, cache);
            } else if (clazz.equals(Stream.class)) {
                com_dorvavio_model_StreamRealmProxy.insertOrUpdate(realm, (Stream) object, cache);
            } else if (clazz.equals(StoryQuick.class)) {
                com_dorvavio_model_StoryQuickRealmProxy.insertOrUpdate(realm, (StoryQuick) object, cache);
            } else if (clazz.equals(SiteResult.class)) {
                com_dorvavio_model_SiteResultRealmProxy.insertOrUpdate(realm, (SiteResult) object, cache);
            } else if (clazz.equals(SiteInfoResponseModel.class)) {
                com_dorvavio_model_SiteInfoResponseModelRealmProxy.insertOrUpdate(realm, (SiteInfoResponseModel) object, cache);
            } else if (clazz.equals(RefreshTokenResponse.class)) {
                com_dorvavio_model_RefreshTokenResponseRealmProxy.insertOrUpdate(realm, (RefreshTokenResponse) object, cache);
            } else if (clazz.equals(Profile.class)) {
                com_dorvavio_model_ProfileRealmProxy.insertOrUpdate(realm, (Profile) object, cache);
            } else if (clazz.equals(PrivacySettingForUser.class)) {
                com_dorvavio_model_PrivacySettingForUserRealmProxy.insertOrUpdate(realm, (PrivacySettingForUser) object, cache);
            } else if (clazz.equals(PrivacySetting.class)) {
                com_dorvavio_model_PrivacySettingRealmProxy.insertOrUpdate(realm, (PrivacySetting) object, cache);
            } else if (clazz.equals(PostInfo.class)) {
                com_dorvavio_model_PostInfoRealmProxy.insertOrUpdate(realm, (PostInfo) object, cache);
            } else if (clazz.equals(PostForFeedDisplay.class)) {
                com_dorvavio_model_PostForFeedDisplayRealmProxy.insertOrUpdate(realm, (PostForFeedDisplay) object, cache);
            } else if (clazz.equals(PostForFeed.class)) {
                com_dorvavio_model_PostForFeedRealmProxy.insertOrUpdate(realm, (PostForFeed) object, cache);
            } else if (clazz.equals(Post.class)) {
                com_dorvavio_model_PostRealmProxy.insertOrUpdate(realm, (Post) object, cache);
            } else if (clazz.equals(PictureInfo.class)) {
                com_dorvavio_model_PictureInfoRealmProxy.insertOrUpdate(realm, (PictureInfo) object, cache);
            } else if (clazz.equals(PicVideo.class)) {
                com_dorvavio_model_PicVideoRealmProxy.insertOrUpdate(realm, (PicVideo) object, cache);
            } else if (clazz.equals(Page.class)) {
                com_dorvavio_model_PageRealmProxy.insertOrUpdate(realm, (Page) object, cache);
            } else if (clazz.equals(NotificationSettingForUser.class)) {
                com_dorvavio_model_NotificationSettingForUserRealmProxy.insertOrUpdate(realm, (NotificationSettingForUser) object, cache);
            } else if (clazz.equals(NotificationSetting.class)) {
                com_dorvavio_model_NotificationSettingRealmProxy.insertOrUpdate(realm, (NotificationSetting) object, cache);
            } else if (clazz.equals(MyStory.class)) {
                com_dorvavio_model_MyStoryRealmProxy.insertOrUpdate(realm, (MyStory) object, cache);
            } else if (clazz.equals(MomentsQuick.class)) {
                com_dorvavio_model_MomentsQuickRealmProxy.insertOrUpdate(realm, (MomentsQuick) object, cache);
            } else if (clazz.equals(LoginResponse.class)) {
                com_dorvavio_model_LoginResponseRealmProxy.insertOrUpdate(realm, (LoginResponse) object, cache);
            } else if (clazz.equals(LikedResponse.class)) {
                com_dorvavio_model_LikedResponseRealmProxy.insertOrUpdate(realm, (LikedResponse) object, cache);
            } else if (clazz.equals(LanguageResponse.class)) {
                com_dorvavio_model_LanguageResponseRealmProxy.insertOrUpdate(realm, (LanguageResponse) object, cache);
            } else if (clazz.equals(InstructionMessage.class)) {
                com_dorvavio_model_InstructionMessageRealmProxy.insertOrUpdate(realm, (InstructionMessage) object, cache);
            } else if (clazz.equals(HomeSettingPreference.class)) {
                com_dorvavio_model_HomeSettingPreferenceRealmProxy.insertOrUpdate(realm, (HomeSettingPreference) object, cache);
            } else if (clazz.equals(FeedType.class)) {
                com_dorvavio_model_FeedTypeRealmProxy.insertOrUpdate(realm, (FeedType) object, cache);
            } else if (clazz.equals(Education.class)) {
                com_dorvavio_model_EducationRealmProxy.insertOrUpdate(realm, (Education) object, cache);
            } else if (clazz.equals(ContactView.class)) {
                com_dorvavio_model_ContactViewRealmProxy.insertOrUpdate(realm, (ContactView) object, cache);
            } else if (clazz.equals(ContactSyncWork.class)) {
                com_dorvavio_model_ContactSyncWorkRealmProxy.insertOrUpdate(realm, (ContactSyncWork) object, cache);
            } else if (clazz.equals(ContactSyncData.class)) {
                com_dorvavio_model_ContactSyncDataRealmProxy.insertOrUpdate(realm, (ContactSyncData) object, cache);
            } else if (clazz.equals(Contact.class)) {
                com_dorvavio_model_ContactRealmProxy.insertOrUpdate(realm, (Contact) object, cache);
            } else if (clazz.equals(ConnectionsViewModel.class)) {
                com_dorvavio_model_ConnectionsViewModelRealmProxy.insertOrUpdate(realm, (ConnectionsViewModel) object, cache);
            } else if (clazz.equals(ConnectionStory.class)) {
                com_dorvavio_model_ConnectionStoryRealmProxy.insertOrUpdate(realm, (ConnectionStory) object, cache);
            } else if (clazz.equals(CommunityCategory.class)) {
                com_dorvavio_model_CommunityCategoryRealmProxy.insertOrUpdate(realm, (CommunityCategory) object, cache);
            } else if (clazz.equals(CommunityBelongsTo.class)) {
                com_dorvavio_model_CommunityBelongsToRealmProxy.insertOrUpdate(realm, (CommunityBelongsTo) object, cache);
            } else if (clazz.equals(Community.class)) {
                com_dorvavio_model_CommunityRealmProxy.insertOrUpdate(realm, (Community) object, cache);
            } else if (clazz.equals(Comments.class)) {
                com_dorvavio_model_CommentsRealmProxy.insertOrUpdate(realm, (Comments) object, cache);
            } else if (clazz.equals(CategoryView.class)) {
                com_dorvavio_model_CategoryViewRealmProxy.insertOrUpdate(realm, (CategoryView) object, cache);
            } else if (clazz.equals(BlockedConnects.class)) {
                com_dorvavio_model_BlockedConnectsRealmProxy.insertOrUpdate(realm, (BlockedConnects) object, cache);
            } else if (clazz.equals(BelongsToInfo.class)) {
                com_dorvavio_model_BelongsToInfoRealmProxy.insertOrUpdate(realm, (BelongsToInfo) object, cache);
            } else if (clazz.equals(Article.class)) {
                com_dorvavio_model_ArticleRealmProxy.insertOrUpdate(realm, (Article) object, cache);
            } else if (clazz.equals(Android.class)) {
                com_dorvavio_model_AndroidRealmProxy.insertOrUpdate(realm, (Android) object, cache);
            } else if (clazz.equals(ActivitiesInfo.class)) {
                com_dorvavio_model_ActivitiesInfoRealmProxy.insertOrUpdate(realm, (ActivitiesInfo) object, cache);
            } else {
                // An unrecognised first element stops the method before the iterator stage, so
                // nothing from the collection has reached a proxy at that point.
                throw getMissingProxyClassException(clazz);
            }

            // The iterator stage runs only for collections of two or more elements. For example,
            // with four Contact objects, one goes through the single call above and the Contact
            // proxy's iterator overload handles the other three.
            if (iterator.hasNext()) {
                // This chain must pair each class with the same proxy as the first-stage chain.
                // Otherwise the first element and the rest of the collection would be written by
                // different proxies.
                if (clazz.equals(LoggedInUser.class)) {
                    // The iterator arrives already past the first element, and it carries the
                    // cache the first stage used.
                    com_dorvavio_services_models_LoggedInUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Work.class)) {
                    com_dorvavio_model_WorkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserProfile.class)) {
                    com_dorvavio_model_UserProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserInfo.class)) {
                    com_dorvavio_model_UserInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserConnectStatus.class)) {
                    com_dorvavio_model_UserConnectStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_dorvavio_model_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Thumbnail.class)) {
                    com_dorvavio_model_ThumbnailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubscribedSites.class)) {
                    com_dorvavio_model_SubscribedSitesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Stream.class)) {
                    com_dorvavio_model_StreamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoryQuick.class)) {
                    com_dorvavio_model_StoryQuickRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SiteResult.class)) {
                    com_dorvavio_model_SiteResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SiteInfoResponseModel.class)) {
                    com_dorvavio_model_SiteInfoResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RefreshTokenResponse.class)) {
                    com_dorvavio_model_RefreshTokenResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Profile.class)) {
                    com_dorvavio_model_ProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PrivacySettingForUser.class)) {
                    com_dorvavio_model_PrivacySettingForUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PrivacySetting.class)) {
                    com_dorvavio_model_PrivacySettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PostInfo.class)) {
                    com_dorvavio_model_PostInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PostForFeedDisplay.class)) {
                    com_dorvavio_model_PostForFeedDisplayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PostForFeed.class)) {
                    com_dorvavio_model_PostForFeedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Post.class)) {
                    com_dorvavio_model_PostRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PictureInfo.class)) {
                    com_dorvavio_model_PictureInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PicVideo.class)) {
                    com_dorvavio_model_PicVideoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Page.class)) {
                    com_dorvavio_model_PageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotificationSettingForUser.class)) {
                    com_dorvavio_model_NotificationSettingForUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotificationSetting.class)) {
                    com_dorvavio_model_NotificationSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MyStory.class)) {
                    com_dorvavio_model_MyStoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MomentsQuick.class)) {
                    com_dorvavio_model_MomentsQuickRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LoginResponse.class)) {
                    com_dorvavio_model_LoginResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LikedResponse.class)) {
                    com_dorvavio_model_LikedResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LanguageResponse.class)) {
                    com_dorvavio_model_LanguageResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InstructionMessage.class)) {
                    com_dorvavio_model_InstructionMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HomeSettingPreference.class)) {
                    com_dorvavio_model_HomeSettingPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedType.class)) {
                    com_dorvavio_model_FeedTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Education.class)) {
                    com_dorvavio_model_EducationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ContactView.class)) {
                    com_dorvavio_model_ContactViewRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ContactSyncWork.class)) {
                    com_dorvavio_model_ContactSyncWorkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ContactSyncData.class)) {
                    com_dorvavio_model_ContactSyncDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Contact.class)) {
                    com_dorvavio_model_ContactRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConnectionsViewModel.class)) {
                    com_dorvavio_model_ConnectionsViewModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConnectionStory.class)) {
                    com_dorvavio_model_ConnectionStoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CommunityCategory.class)) {
                    com_dorvavio_model_CommunityCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CommunityBelongsTo.class)) {
                    com_dorvavio_model_CommunityBelongsToRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Community.class)) {
                    com_dorvavio_model_CommunityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Comments.class)) {
                    com_dorvavio_model_CommentsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CategoryView.class)) {
                    com_dorvavio_model_CategoryViewRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BlockedConnects.class)) {
                    com_dorvavio_model_BlockedConnectsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelongsToInfo.class)) {
                    com_dorvavio_model_BelongsToInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Article.class)) {
                    com_dorvavio_model_ArticleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Android.class)) {
                    com_dorvavio_model_AndroidRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ActivitiesInfo.class)) {
                    com_dorvavio_model_ActivitiesInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Not reached for a class that matched in the first stage, as long as both
                    // chains keep the same fifty classes.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates a new proxy object bound to a given row. The realm, row, column info, default-value
     * flag and excluded field names are first placed into the shared object context; then the
     * proxy's no-argument constructor is called for clazz. The constructors take no arguments, so
     * in this method the context is the only channel through which those values accompany
     * construction. The finally block clears the context, so it never outlives one call.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and used for both set and clear, so both calls act on
        // the same instance.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Each return below leaves through finally. The context is therefore cleared after the
        // proxy constructor has finished and before the caller receives the object.
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here; a value of any other type
            // throws ClassCastException before any proxy is built, and finally then clears the
            // context. The casts on columnInfo and excludeFields only restate their declared
            // types.
            objectContext.set((BaseRealm) baseRealm, row, (ColumnInfo) columnInfo, acceptDefaultValue, (List<String>) excludeFields);
            // checkClass runs after the context has been filled. A rejected class throws while the
            // context is set, and the finally block then clears it.
            checkClass(clazz);

            // Matching is exact again: clazz must be the model class itself. The branch constructs
            // that class's proxy, which clazz.cast accepts because the proxy extends the model
            // class.
            if (clazz.equals(LoggedInUser.class)) {
                // The proxy is constructed while the context holds this call's row and column
                // info, which is why the new expression sits inside the try block rather than
                // after it.
                return (E) clazz.cast(new com_dorvavio_services_models_LoggedInUserRealmProxy());
            } else if (clazz.equals(Work.class)) {
                return (E) clazz.cast(new com_dorvavio_model_WorkRealmProxy());
            } else if (clazz.equals(UserProfile.class)) {
                return (E) clazz.cast(new com_dorvavio_model_UserProfileRealmProxy());
            } else if (clazz.equals(UserInfo.class)) {
                return (E) clazz.cast(new com_dorvavio_model_UserInfoRealmProxy());
            } else if (clazz.equals(UserConnectStatus.class)) {
                return (E) clazz.cast(new com_dorvavio_model_UserConnectStatusRealmProxy());
            } else if (clazz.equals(User.class)) {
                return (E) clazz.cast(new com_dorvavio_model_UserRealmProxy());
            } else if (clazz.equals(Thumbnail.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ThumbnailRealmProxy());
            } else if (clazz.equals(SubscribedSites.class)) {
                return (E) clazz.cast(new com_dorvavio_model_SubscribedSitesRealmProxy());
            } else if (clazz.equals(Stream.class)) {
                return (E) clazz.cast(new com_dorvavio_model_StreamRealmProxy());
            } else if (clazz.equals(StoryQuick.class)) {
                return (E) clazz.cast(new com_dorvavio_model_StoryQuickRealmProxy());
            } else if (clazz.equals(SiteResult.class)) {
                return (E) clazz.cast(new com_dorvavio_model_SiteResultRealmProxy());
            } else if (clazz.equals(SiteInfoResponseModel.class)) {
                return (E) clazz.cast(new com_dorvavio_model_SiteInfoResponseModelRealmProxy());
            } else if (clazz.equals(RefreshTokenResponse.class)) {
                return (E) clazz.cast(new com_dorvavio_model_RefreshTokenResponseRealmProxy());
            } else if (clazz.equals(Profile.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ProfileRealmProxy());
            } else if (clazz.equals(PrivacySettingForUser.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PrivacySettingForUserRealmProxy());
            } else if (clazz.equals(PrivacySetting.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PrivacySettingRealmProxy());
            } else if (clazz.equals(PostInfo.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PostInfoRealmProxy());
            } else if (clazz.equals(PostForFeedDisplay.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PostForFeedDisplayRealmProxy());
            } else if (clazz.equals(PostForFeed.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PostForFeedRealmProxy());
            } else if (clazz.equals(Post.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PostRealmProxy());
            } else if (clazz.equals(PictureInfo.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PictureInfoRealmProxy());
            } else if (clazz.equals(PicVideo.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PicVideoRealmProxy());
            } else if (clazz.equals(Page.class)) {
                return (E) clazz.cast(new com_dorvavio_model_PageRealmProxy());
            } else if (clazz.equals(NotificationSettingForUser.class)) {
                return (E) clazz.cast(new com_dorvavio_model_NotificationSettingForUserRealmProxy());
            } else if (clazz.equals(NotificationSetting.class)) {
                return (E) clazz.cast(new com_dorvavio_model_NotificationSettingRealmProxy());
            } else if (clazz.equals(MyStory.class)) {
                return (E) clazz.cast(new com_dorvavio_model_MyStoryRealmProxy());
            } else if (clazz.equals(MomentsQuick.class)) {
                return (E) clazz.cast(new com_dorvavio_model_MomentsQuickRealmProxy());
            } else if (clazz.equals(LoginResponse.class)) {
                return (E) clazz.cast(new com_dorvavio_model_LoginResponseRealmProxy());
            } else if (clazz.equals(LikedResponse.class)) {
                return (E) clazz.cast(new com_dorvavio_model_LikedResponseRealmProxy());
            } else if (clazz.equals(LanguageResponse.class)) {
                return (E) clazz.cast(new com_dorvavio_model_LanguageResponseRealmProxy());
            } else if (clazz.equals(InstructionMessage.class)) {
                return (E) clazz.cast(new com_dorvavio_model_InstructionMessageRealmProxy());
            } else if (clazz.equals(HomeSettingPreference.class)) {
                return (E) clazz.cast(new com_dorvavio_model_HomeSettingPreferenceRealmProxy());
            } else if (clazz.equals(FeedType.class)) {
                return (E) clazz.cast(new com_dorvavio_model_FeedTypeRealmProxy());
            } else if (clazz.equals(Education.class)) {
                return (E) clazz.cast(new com_dorvavio_model_EducationRealmProxy());
            } else if (clazz.equals(ContactView.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ContactViewRealmProxy());
            } else if (clazz.equals(ContactSyncWork.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ContactSyncWorkRealmProxy());
            } else if (clazz.equals(ContactSyncData.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ContactSyncDataRealmProxy());
            } else if (clazz.equals(Contact.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ContactRealmProxy());
            } else if (clazz.equals(ConnectionsViewModel.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ConnectionsViewModelRealmProxy());
            } else if (clazz.equals(ConnectionStory.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ConnectionStoryRealmProxy());
            } else if (clazz.equals(CommunityCategory.class)) {
                return (E) clazz.cast(new com_dorvavio_model_CommunityCategoryRealmProxy());
            } else if (clazz.equals(CommunityBelongsTo.class)) {
                return (E) clazz.cast(new com_dorvavio_model_CommunityBelongsToRealmProxy());
            } else if (clazz.equals(Community.class)) {
                return (E) clazz.cast(new com_dorvavio_model_CommunityRealmProxy());
            } else if (clazz.equals(Comments.class)) {
                return (E) clazz.cast(new com_dorvavio_model_CommentsRealmProxy());
            } else if (clazz.equals(CategoryView.class)) {
                return (E) clazz.cast(new com_dorvavio_model_CategoryViewRealmProxy());
            } else if (clazz.equals(BlockedConnects.class)) {
                return (E) clazz.cast(new com_dorvavio_model_BlockedConnectsRealmProxy());
            } else if (clazz.equals(BelongsToInfo.class)) {
                return (E) clazz.cast(new com_dorvavio_model_BelongsToInfoRealmProxy());
            } else if (clazz.equals(Article.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ArticleRealmProxy());
            } else if (clazz.equals(Android.class)) {
                return (E) clazz.cast(new com_dorvavio_model_AndroidRealmProxy());
            } else if (clazz.equals(ActivitiesInfo.class)) {
                return (E) clazz.cast(new com_dorvavio_model_ActivitiesInfoRealmProxy());
            } else {
                // An unknown class throws from inside the try block, so the context set above is
                // still cleared by finally.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing here resets the context whichever branch ran, so a later newInstance call
            // starts from an empty context instead of values left over from this call.
            objectContext.clear();
        }
    }

    /**
     * Reports whether a model class is embedded. All fifty branches return false, so no class in
     * this module is embedded. A class outside the fifty, including a proxy subclass because
     * matching uses equals, throws instead of returning false. This separates an unknown class
     * from a known class that is not embedded.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // There is no checkClass call here; the trailing throw is the only guard against an
        // unlisted class.
        if (clazz.equals(LoggedInUser.class)) {
            // Each of the fifty branches returns the same false. Only the throw at the end of the
            // chain can produce a different outcome.
            return false;
        } else if (clazz.equals(Work.class)) {
            return false;
        } else if (clazz.equals(UserProfile.class)) {
            return false;
        } else if (clazz.equals(UserInfo.class)) {
            return false;
        } else if (clazz.equals(UserConnectStatus.class)) {
            return false;
        } else if (clazz.equals(User.class)) {
            return false;
        } else if (clazz.equals(Thumbnail.class)) {
            return false;
        } else if (clazz.equals(SubscribedSites.class)) {
            return false;
        } else if (clazz.equals(Stream.class)) {
            return false;
        } else if (clazz.equals(StoryQuick.class)) {
            return false;
        } else if (clazz.equals(SiteResult.class)) {
            return false;
        } else if (clazz.equals(SiteInfoResponseModel.class)) {
            return false;
        } else if (clazz.equals(RefreshTokenResponse.class)) {
            return false;
        } else if (clazz.equals(Profile.class)) {
            return false;
        } else if (clazz.equals(PrivacySettingForUser.class)) {
            return false;
        } else if (clazz.equals(PrivacySetting.class)) {
            return false;
        } else if (clazz.equals(PostInfo.class)) {
            return false;
        } else if (clazz.equals(PostForFeedDisplay.class)) {
            return false;
        } else if (clazz.equals(PostForFeed.class)) {
            return false;
        } else if (clazz.equals(Post.class)) {
            return false;
        } else if (clazz.equals(PictureInfo.class)) {
            return false;
        } else if (clazz.equals(PicVideo.class)) {
            return false;
        } else if (clazz.equals(Page.class)) {
            return false;
        } else if (clazz.equals(NotificationSettingForUser.class)) {
            return false;
        } else if (clazz.equals(NotificationSetting.class)) {
            return false;
        } else if (clazz.equals(MyStory.class)) {
            return false;
        } else if (clazz.equals(MomentsQuick.class)) {
            return false;
        } else if (clazz.equals(LoginResponse.class)) {
            return false;
        } else if (clazz.equals(LikedResponse.class)) {
            return false;
        } else if (clazz.equals(LanguageResponse.class)) {
            return false;
        } else if (clazz.equals(InstructionMessage.class)) {
            return false;
        } else if (clazz.equals(HomeSettingPreference.class)) {
            return false;
        } else if (clazz.equals(FeedType.class)) {
            return false;
        } else if (clazz.equals(Education.class)) {
            return false;
        } else if (clazz.equals(ContactView.class)) {
            return false;
        } else if (clazz.equals(ContactSyncWork.class)) {
            return false;
        } else if (clazz.equals(ContactSyncData.class)) {
            return false;
        } else if (clazz.equals(Contact.class)) {
            return false;
        } else if (clazz.equals(ConnectionsViewModel.class)) {
            return false;
        } else if (clazz.equals(ConnectionStory.class)) {
            return false;
        } else if (clazz.equals(CommunityCategory.class)) {
            return false;
        } else if (clazz.equals(CommunityBelongsTo.class)) {
            return false;
        } else if (clazz.equals(Community.class)) {
            return false;
        } else if (clazz.equals(Comments.class)) {
            return false;
        } else if (clazz.equals(CategoryView.class)) {
            return false;
        } else if (clazz.equals(BlockedConnects.class)) {
            return false;
        } else if (clazz.equals(BelongsToInfo.class)) {
            return false;
        } else if (clazz.equals(Article.class)) {
            return false;
        } else if (clazz.equals(Android.class)) {
            return false;
        } else if (clazz.equals(ActivitiesInfo.class)) {
            return false;
        } else {
            // Every known class returns false, so reaching this throw is the only way this method
            // does anything other than return false.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set built in the static block, not a copy, so repeated calls
     * return the same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public boolean transformerApplied() {
        // A constant true that depends on no input and no state.
        return true;
    }

    /**
     * Rejects every call: no class in this module is embedded, so each of the fifty known branches
     * throws the not-embedded exception, and any other class gets the missing-proxy exception.
     * Each not-embedded throw passes the fully qualified name of the tested class, so the message
     * names that exact class. The method never returns normally.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes from managedObject's superclass with no instanceof test, so
        // managedObject is expected to be a proxy. The realm, unmanagedObject, the cache and the
        // flags are not read on any path.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        // The outcome agrees with isEmbedded. A class for which isEmbedded returns false throws
        // the not-embedded exception here, and a class isEmbedded does not recognise throws the
        // missing-proxy exception.
        if (clazz.equals(LoggedInUser.class)) {
            // The name is written as a literal instead of being taken from clazz.getName(), so
            // renaming a class or moving it to another package means changing its literal here
            // too.
            throw getNotEmbeddedClassException("com.dorvavio.services.models.LoggedInUser");
        } else if (clazz.equals(Work.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Work");
        } else if (clazz.equals(UserProfile.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.UserProfile");
        } else if (clazz.equals(UserInfo.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.UserInfo");
        } else if (clazz.equals(UserConnectStatus.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.UserConnectStatus");
        } else if (clazz.equals(User.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.User");
        } else if (clazz.equals(Thumbnail.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Thumbnail");
        } else if (clazz.equals(SubscribedSites.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.SubscribedSites");
        } else if (clazz.equals(Stream.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Stream");
        } else if (clazz.equals(StoryQuick.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.StoryQuick");
        } else if (clazz.equals(SiteResult.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.SiteResult");
        } else if (clazz.equals(SiteInfoResponseModel.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.SiteInfoResponseModel");
        } else if (clazz.equals(RefreshTokenResponse.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.RefreshTokenResponse");
        } else if (clazz.equals(Profile.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Profile");
        } else if (clazz.equals(PrivacySettingForUser.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.PrivacySettingForUser");
        } else if (clazz.equals(PrivacySetting.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.PrivacySetting");
        } else if (clazz.equals(PostInfo.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.PostInfo");
        } else if (clazz.equals(PostForFeedDisplay.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.PostForFeedDisplay");
        } else if (clazz.equals(PostForFeed.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.PostForFeed");
        } else if (clazz.equals(Post.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Post");
        } else if (clazz.equals(PictureInfo.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.PictureInfo");
        } else if (clazz.equals(PicVideo.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.PicVideo");
        } else if (clazz.equals(Page.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Page");
        } else if (clazz.equals(NotificationSettingForUser.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.NotificationSettingForUser");
        } else if (clazz.equals(NotificationSetting.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.NotificationSetting");
        } else if (clazz.equals(MyStory.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.MyStory");
        } else if (clazz.equals(MomentsQuick.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.MomentsQuick");
        } else if (clazz.equals(LoginResponse.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.LoginResponse");
        } else if (clazz.equals(LikedResponse.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.LikedResponse");
        } else if (clazz.equals(LanguageResponse.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.LanguageResponse");
        } else if (clazz.equals(InstructionMessage.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.InstructionMessage");
        } else if (clazz.equals(HomeSettingPreference.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.HomeSettingPreference");
        } else if (clazz.equals(FeedType.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.FeedType");
        } else if (clazz.equals(Education.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Education");
        } else if (clazz.equals(ContactView.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.ContactView");
        } else if (clazz.equals(ContactSyncWork.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.ContactSyncWork");
        } else if (clazz.equals(ContactSyncData.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.ContactSyncData");
        } else if (clazz.equals(Contact.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Contact");
        } else if (clazz.equals(ConnectionsViewModel.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.ConnectionsViewModel");
        } else if (clazz.equals(ConnectionStory.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.ConnectionStory");
        } else if (clazz.equals(CommunityCategory.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.CommunityCategory");
        } else if (clazz.equals(CommunityBelongsTo.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.CommunityBelongsTo");
        } else if (clazz.equals(Community.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Community");
        } else if (clazz.equals(Comments.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Comments");
        } else if (clazz.equals(CategoryView.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.CategoryView");
        } else if (clazz.equals(BlockedConnects.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.BlockedConnects");
        } else if (clazz.equals(BelongsToInfo.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.BelongsToInfo");
        } else if (clazz.equals(Article.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Article");
        } else if (clazz.equals(Android.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.Android");
        } else if (clazz.equals(ActivitiesInfo.class)) {
            throw getNotEmbeddedClassException("com.dorvavio.model.ActivitiesInfo");
        } else {
            // Thrown for a class outside the fifty, so even an unrecognised class does not return
            // normally.
            throw getMissingProxyClassException(clazz);
        }
    }
}
