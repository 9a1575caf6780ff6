/*
 * Collects the app's shared string keys, int codes and limits as static fields of one class. Most
 * fields are final, but a few are plain static fields that other code can reassign at runtime. A
 * string's value, not its field name, is what gets matched, so whoever writes an entry and whoever
 * reads it must use the same constant. The int codes are unique only within their own group, since
 * several groups reuse small numbers such as 1 and 3.
 */
package com.pelrovex.soulbook.constants;

public class AppConstants {

    /**
     * Not final, so these two key names can be reassigned at runtime, which changes what later
     * readers get.
     */
    public static String APP_MINIMUM_VERSION = "android_min_version";
    public static String APP_LATEST_VERSION = "android_latest_version";

    /**
     * These values are camelCase, and for INBOX_LABEL_UPDATED the value differs entirely from the
     * field name.
     */
    public static final String INBOX_DELETE_THREAD = "inboxDeleteThread";
    public static final String INBOX_CLEAR_CHAT = "inboxClearChat";
    public final static String INBOX_THREAD_MUTE_UPDATED = "inboxThreadMuteUpdate";
    public final static String INBOX_LABEL_UPDATED = "updateLabelConversations";
    public final static String USER_REGISTERED = "userRegistered";
    /**
     * Media type codes are image 1, video 2 and GIF video 3; CHAT below also equals 3, so the two
     * groups must not be mixed.
     */
    public static final int GIF_VIDEO_TYPE = 3;
    public static final int IMAGE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;
    /**
     * A lowercase key whose two companion values follow; all three are compared exactly.
     */
    public static final String KEY_CONVERSATION_TYPE = "conversation_type";
    public static final String KEY_CONVERSATION_TYPE_CHAT = "type_chat";
    public static final String KEY_CONVERSATION_TYPE_CALL = "type_call";
    public static final String ID_KEY = "id";
    public static final String USERIDS = "userIds";
    public static final String DATE = "date";
    public static final String THREAD_ID_KEY = "thread_id";
    public static final String TYPE_KEY = "type";
    public static final String MESSAGE_ID = "message_id";
    public static final String CHAT_NAME = "name";
    public static final String CHAT_ONLINE = "online";
    public static final String CHAT_PHOTO = "photo";
    public static final String CHAT_UNREAD_COUNT = "unread_count";
    public static final String SELECTED_CHAT_ITEM = "selected_chat_item";
    public static final String LAST_MARKER_TIME = "LAST_MARKER_TIME";
    public static final String REPLY_PARENT_ID = "reply_parent_id";
    public static final String GROUP_CHAT_NAME = "group_chat_name";
    public static final String NOTIFICATION_FLOW = "NOTIFICATION_FLOW";
    public static final String SELECTED_MEDIA_DATA = "SELECTED_MEDIA_DATA";
    public static final String SHARED_MEDIA_TYPE = "SHARED_MEDIA_TYPE";
    public static final String SHARED_MEDIA_CAPTION_MESSAGE = "SHARED_MEDIA_CAPTION_MESSAGE";
    public static final String SHARED_TEXT_MESSAGE = "SHARED_TEXT_MESSAGE";
    public static final String SHARED_DOCUMENT_DETAILS = "SHARED_DOCUMENT_DETAILS";
    public static final String THREAD_CATEGORY = "THREAD_CATEGORY";
    public static final String NOTIFICATION_PRESENT = "NOTIFICATION";
    /**
     * A string, not a boolean, so it matches only text equal to "true".
     */
    public static final String BOOLEAN_TRUE = "true";
    public static final String NEW_CONVERSATION = "NEW_CONVERSATION";
    public static final String FORGOT_PASS = "FORGOT_PASSWORD";
    public static final String ACTION_FROM_NOTIFICATION = "action_from_notification";
    /**
     * The int codes 1010 and 1011, and KEY_DOCUMENT_SHARE as 1012 further down, differ from each
     * other and from the small type codes.
     */
    public static final int SINGLE_CHAT_PROFILE = 1010;
    public static final int GROUP_CHAT_PROFILE = 1011;
    public static final String IS_FROM_THREAD_SEARCH = "IS_FROM_THREAD_SEARCH";
    public static final String BACK_NAVIGATION_HANDLE = "BACK_NAVIGATION_HANDLE";
    public static final String DEFERRED_DEEPLINK = "DEFERRED_DEEPLINK";
    public static final String IS_SECURE_CONNECTION = "IS_SECURE_CONNECTION";
    public static final String IS_PROFILE_AVAILABLE = "is_profile_available";
    public static final String MAX_USER_RESTRICTION = "MAX_USER_RESTRICTION";
    /**
     * The value spells out un_read_message_position in full, so the shorter field name does not
     * match its value.
     */
    public static final String UN_READ_MESSAGE_POS = "un_read_message_position";
    public static final String SELCTED_MEDIA_MESSAGE = "SelectedMediaMessage";
    public static final String SHARED_SINGLE_MEDIA_MESSAGE = "SHARED_SINGLE_MEDIA_MESSAGE";
    public static final String SHARED_MULTIPLE_MEDIA_MESSAGE = "SHARED_MULTIPLE_MEDIA_MESSAGE";
    public static final String SHARED_MULTIPLE_MEDIA_WITH_CAPTION_MESSAGE = "SHARED_MULTIPLE_MEDIA_WITH_CAPTION_MESSAGE";
    /**
     * Starts with a dot, so it reads as a suffix to join onto another string.
     */
    public static final String PROVIDER = ".provider";
    /**
     * Mutable and unset here, so it holds 0 until some code assigns it.
     */
    public static int maxCallCount;
    public static final String TABBED_INBOX = "TABBED_INBOX";
    public static final String CHANNELS = "CHANNELS";
    public static final String CLIPS = "CLIPS";
    /**
     * USER_CLIPS, MY_CLIPS, CHAT and HASHTAG_CLIPS run from 1 to 4, and PUBLIC_USER holds the same
     * 1 as USER_CLIPS.
     */
    public static final int PUBLIC_USER = 1;
    public static final int USER_CLIPS = 1;
    public static final int MY_CLIPS = 2;
    public static final int CHAT = 3;
    public static final int HASHTAG_CLIPS = 4;
    public static final String IS_SEARCH_CANCELLED = "IS_SEARCH_CANCELLED";
    /**
     * These values contain capitals and a space, and string comparison is exact, so "only me"
     * would not match ONLY_ME.
     */
    public static final String OTHER_INBOX = "Others";
    public static final String WORK_INBOX = "Work";
    public static final String ONLY_ME = "Only me";
    public static final String ACCOUNT_SETTINGS = "ACCOUNT_SETTINGS";
    public static final String TAGGED_FRIENDS = "TAGGED_FRIENDS";
    public static final int KEY_DOCUMENT_SHARE = 1012;
    public static final String KEY_ACTIVITY_STACK = "activity_stack";
    public static final String KEY_SELECTED_DOCUMENT = "selected_documents";
    public static final String DOCUMENT_SHARING_RESULT_KEY = "DOCUMENT_SHARING";
    /**
     * Both limits are in megabytes, not bytes, so a byte length must be scaled down, or the limit
     * scaled up, before comparing.
     */
    public static final int MAX_DOCUMENT_FILE_SIZE_IN_MB = 100;
    public static final int MAX_MEDIA_FILE_SIZE_IN_MB = 400;
    /**
     * Unlike the megabyte limits above, this one is a count of characters.
     */
    public static final int MAX_CHAR_POST_SHARING = 86;
    public static final String INPUT_CAPTION_TEXT = "input_caption_text";
    public static final String IS_SEARCH_FLOW = "IS_SEARCH_FLOW";
    public static final String SELECTED_GROUP_INFO = "selected_group_info";
    public static final String CUSTOMER_SUPPORT_HANDLE_NAME = "customer_service";
    public static final String PROFILE_PIC_UPDATED = "profilePicUpdated";
    public static final String PROFILE_NAME_UPDATED = "platformNameUpdated";
    public static final String PROFILE_UPDATED_AT = "profileUpdatedAt";
    public static final String HANDLE_NAME = "user_handle_name";
    public static final String IS_REGISTRATION_FLOW = "IS_REGISTRATION_FLOW";
    public static final String SCREEN_NAME = "SCREEN_NAME";
    public static final String SCREEN_DATA = "SCREEN_DATA";
    public static final String SEARCHED_MESSAGE_KEY_WORD = "searched_message_key_word";
    public static final String IMAGE_VIDEO = "image_video";
    public static final String ACTION_KEY_ROTATION = "ACTION_KEY_ROTATION";
    public static final String CHAT_AUTO_SAVED = "elyChatAutoSave";
    public static final String CHAT_AUTO_DOWNLOAD = "elyChatAutoDownload";
    public static final String SCREEN_FROM_CREATE_COMMUNITY = "SCREEN_FROM_CREATE_COMMUNITY";
    /**
     * The reaction values are lowercase words, and matching them is case-sensitive.
     */
    public final static String REACTION_LIKE = "like";
    public final static String REACTION_SHARE = "share";
    public final static String REACTION_LISTEN = "listen";
    public static final String SCREEN_POS = "SCREEN_POS";
    public static final String USER_DATA = "User_Data";
    public static final String SCREEN_CODE = "SCREEN_CODE";
    public static final String TAG = "CHATAPP";
    /**
     * Unlike the keys around it, this field is not final, so its value can be changed at runtime.
     */
    public static String IMAGE = "ImageToAnimate";
    public static final String CATEGORY ="CATEGORY";
}
