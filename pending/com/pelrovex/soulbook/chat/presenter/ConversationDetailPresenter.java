/*
 * Drives connect, block and unblock actions, message deletion and image transfers for a
 * conversation screen. ContactSyncRequestInitiator sends connect and block requests, and the
 * results come back as local broadcasts. Inner ApiResultReceiver subclasses catch these and
 * forward them to IConversationDetailCallback or ProfileViewUpdate. Each receiver must be
 * registered before its request is sent, and the caller unregisters it when done. Deletion and
 * image calls report through NetworkCallback instances instead. The constructor used decides which
 * listeners are set, so any of them may be null.
 */
package com.pelrovex.soulbook.chat.presenter;

import android.app.Activity;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.Article;
import com.dorvavio.model.BlockedConnects;
import com.dorvavio.model.UserConnectStatus;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.PostService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.models.Connects;
import com.google.gson.Gson;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.database.service.MessageDBService;
import com.pelrovex.soulbook.chat.callback.IConversationDetailCallback;
import com.pelrovex.soulbook.chat.model.DeleteMessageInputRequest;
import com.pelrovex.soulbook.chat.model.ImageContent;
import com.pelrovex.soulbook.chat.model.MultipleImageContent;
import com.pelrovex.soulbook.chat.service.ChatService;
import com.pelrovex.soulbook.chat.service.ConversationService;
import com.pelrovex.soulbook.chat.view.ProfileViewUpdate;
import com.pelrovex.soulbook.chat.view.UploadMultipleDocumentsCallback;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.util.AppProgressLoader;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConversationDetailPresenter {

    /**
     * activity and contextActivity are set to the same object by every constructor; activity is
     * read only for the connects refresh after an unblock result.
     */
    private Activity activity;
    private Activity contextActivity;
    /**
     * Receivers are kept in fields so each unregister method removes the same instance its
     * register method added.
     */
    private ConnectsUpdateReceiver connectsUpdateReceiver;
    private GetBlockUnConnectReceiver blockUnConnectReceiver;
    private BlockedMeConnectsReceiver blockedMeConnectsReceiver;
    private GetUnBlockRequestReceiver unBlockRequestReceiver;
    private GetProfileSummariesReceiver profileSummariesReceiver;
    private LinkSummaryResultReceiver linkSummaryReceiver;

    private IConversationDetailCallback callback;
    private ProfileViewUpdate profileViewUpdate;
    private UploadMultipleDocumentsCallback uploadCallback;

    /**
     * profileViewUpdate stays null here, so the non-blocked branch of ConnectsUpdateReceiver does
     * nothing.
     */
    public ConversationDetailPresenter(Activity context, IConversationDetailCallback callback) {
        this.callback = callback;
        this.activity = context;
        this.contextActivity = context;
    }

    public ConversationDetailPresenter(Activity context, IConversationDetailCallback callback,
                                       ProfileViewUpdate profileViewUpdate) {
        this.callback = callback;
        this.profileViewUpdate = profileViewUpdate;
        this.activity = context;
        this.contextActivity = context;
    }

    /**
     * uploadCallback is the listener for multi-image uploads; single-image uploads report to
     * callback instead.
     */
    public ConversationDetailPresenter(Activity context, IConversationDetailCallback callback,
                                       ProfileViewUpdate profileViewUpdate, UploadMultipleDocumentsCallback uploadCallback) {
        this.callback = callback;
        this.profileViewUpdate = profileViewUpdate;
        this.uploadCallback = uploadCallback;
        this.activity = context;
        this.contextActivity = context;
    }

    /**
     * callback stays null here, and each forwarding path that checks for null does nothing.
     */
    public ConversationDetailPresenter(Activity context,
                                       ProfileViewUpdate profileViewUpdate) {
        this.profileViewUpdate = profileViewUpdate;
        this.activity = context;
        this.contextActivity = context;
    }

    /**
     * Handles connect-update results: a blocked status goes to callback, and any other status goes
     * to profileViewUpdate as the raw JSON text.
     */
    class ConnectsUpdateReceiver extends ApiResultReceiver<JSONObject> {

        @Override
        protected void onError(Exception error) {
            AppProgressLoader.getInstance().dismiss();
            // apiError is inherited from ApiResultReceiver and is not declared in this class.
            ErrorCodes.showErrorMessage(contextActivity, apiError);
        }

        @Override
        protected void onSuccess(JSONObject jsonObject) {
            try {
                AppProgressLoader.getInstance().dismiss();
                // Only Status 3 takes the blocked path; for example, {"Status":3,"UserID":"u1"}
                // calls onBlockStatusChanged and {"Status":1} calls onProfileUpdated. A missing
                // Status key throws, and the exception is logged after the loader is already
                // dismissed.
                if (jsonObject.getInt("Status") != -1 && jsonObject.getInt("Status") == 3) {
                    UserConnectStatus connectStatus = new UserConnectStatus();
                    // A UserID that is not a String throws ClassCastException, which the catch
                    // below logs.
                    connectStatus.setUser_id((String) jsonObject.get("UserID"));
                    connectStatus.setStatus(ConnectStatus.BLOCKED);
                    if (callback != null)
                        callback.onBlockStatusChanged(jsonObject.toString());
                } else {
                    if (profileViewUpdate != null) {
                        profileViewUpdate.onProfileUpdated(jsonObject.toString());
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Success and error both report an empty status string, so the screen refreshes whatever the
     * outcome.
     */
    class BlockedMeConnectsReceiver extends ApiResultReceiver<BlockedConnects> {

        @Override
        protected void onError(Exception error) {
            if(callback != null)
                callback.onConnectStatusChanged("");
        }

        @Override
        protected void onSuccess(BlockedConnects blockedConnects) {
            if (callback != null)
                callback.onConnectStatusChanged("");
        }
    }

    class GetBlockUnConnectReceiver extends ApiResultReceiver<JSONObject> {

        @Override
        protected void onError(Exception error) {
            AppProgressLoader.getInstance().dismiss();
                ErrorCodes.showErrorMessage(contextActivity, apiError);
        }

        @Override
        protected void onSuccess(JSONObject jsonObject) {
            // Any JSON or cast exception is logged and no callback is made.
            try {
                UserConnectStatus connectStatus = new UserConnectStatus();
                connectStatus.setUser_id((String) jsonObject.get("UserID"));
                connectStatus.setStatus(ConnectStatus.BLOCKED);
                AppProgressLoader.getInstance().dismiss();
                if (callback != null)
                    callback.onBlockStatusChanged(jsonObject.toString());

            } catch (Exception e) {
                Logger.logException(e);

            }
        }
    }

    /**
     * The raw ApiResultReceiver type means onSuccess receives an untyped Object.
     */
    class GetUnBlockRequestReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception error) {
            AppProgressLoader.getInstance().dismiss();
            // Error code 100037 is reported as a status change when a callback exists; any other
            // error shows a message.
            if(apiError.getErrorCode() == 100037 && callback != null){
                callback.onConnectStatusChanged("");
            } else {
                ErrorCodes.showErrorMessage(contextActivity, apiError);
            }
        }

        @Override
        protected void onSuccess(Object object) {
            AppProgressLoader.getInstance().dismiss();
            if (callback != null){
                // A non-null result triggers a connects refresh instead of a callback, and a null
                // result reports onDeleteFinished. Without a callback, neither happens.
                if(object != null){
                    new ContactSyncRequestInitiator(activity).refreshConnects();
                }else{
                    callback.onDeleteFinished();
                }
            }
        }
    }

    /**
     * Forwards link-summary results; onResponse is overridden with an empty body.
     */
    class LinkSummaryResultReceiver extends ApiResultReceiver<Article> {

        @Override
        protected void onError(Exception error) {
            callback.onLinkSummaryFailed();
        }

        @Override
        protected void onSuccess(Article article) {
            callback.onLinkSummaryLoaded(article);
        }

        @Override
        protected void onResponse(ApiResponse<Article> response) {
        }
    }

    class GetProfileSummariesReceiver extends ApiResultReceiver {
        @Override
        protected void onSuccess(Object object) {
            // Any success delivered to this receiver throws AbstractMethodError.
            throw new AbstractMethodError();
        }
    }

    /*SEND CONNECT REQUEST*/
    public void sendConnectRequest(String toUserId) {
        // Both receivers are registered before the request is sent so its broadcast result is
        // caught. The request carries status value 3.
        registerConnectsUpdateReceiver();
        registerBlockUnConnectReceiver();
        Connects connectRequest = new Connects();
        connectRequest.setRequestUserId(toUserId);
        connectRequest.setStatusVal(3);
        new ContactSyncRequestInitiator(contextActivity).sendConnectRequest(connectRequest);
    }


    /*Registering Connect Update Receiver */
    public void registerConnectsUpdateReceiver() {
        // Unregistering the previous instance first keeps repeated calls from leaving two
        // receivers active. The other register methods overwrite their field without this, so call
        // each of them once per matching unregister.
        IntentFilter filter = new IntentFilter(ContactSyncService.ACTION_CONNECTS_UPDATE);
        if (connectsUpdateReceiver != null)
            LocalBroadcastManager.getInstance(contextActivity).unregisterReceiver(connectsUpdateReceiver);
        connectsUpdateReceiver = new ConnectsUpdateReceiver();
        LocalBroadcastManager.getInstance(contextActivity).registerReceiver(connectsUpdateReceiver, filter);
    }

    /*UnRegistering Connect Update Receiver */
    public void unregisterConnectsUpdateReceiver() {
        // Removes the instance last created by registerConnectsUpdateReceiver.
        LocalBroadcastManager.getInstance(contextActivity).unregisterReceiver(connectsUpdateReceiver);
    }

    /*Registering Block User Receiver */
    public void registerBlockedMeReceiver() {
        IntentFilter filter = new IntentFilter(ContactSyncService.ACTION_BLOCKED_ME_CONNECTS);
        blockedMeConnectsReceiver = new BlockedMeConnectsReceiver();
        LocalBroadcastManager.getInstance(contextActivity).registerReceiver(blockedMeConnectsReceiver, filter);
    }

    /*UnRegistering Block User Receiver */
    public void unregisterBlockedMeReceiver() {
        LocalBroadcastManager.getInstance(contextActivity).unregisterReceiver(blockedMeConnectsReceiver);
    }

    /*Registering UnBlock User Receiver */
    public void registerUnBlockReceiver() {
        IntentFilter filter = new IntentFilter(ContactSyncService.ACTION_UNBLOCK_REQUEST);
        unBlockRequestReceiver = new GetUnBlockRequestReceiver();
        LocalBroadcastManager.getInstance(contextActivity).registerReceiver(unBlockRequestReceiver, filter);
    }

    /*UnRegistering UnBlock User Receiver */
    public void unregisterUnBlockReceiver() {
        LocalBroadcastManager.getInstance(contextActivity).unregisterReceiver(unBlockRequestReceiver);
    }

    /*Registering Block/UnConnect Receiver */
    public void registerBlockUnConnectReceiver() {
        IntentFilter filter = new IntentFilter(ContactSyncService.ACTION_BLOCK_UNCONNECT);
        blockUnConnectReceiver = new GetBlockUnConnectReceiver();
        LocalBroadcastManager.getInstance(contextActivity).registerReceiver(blockUnConnectReceiver, filter);
    }

    /*UnRegistering Block/UnConnect Receiver */
    public void unregisterBlockUnConnectReceiver() {
        LocalBroadcastManager.getInstance(contextActivity).unregisterReceiver(blockUnConnectReceiver);
    }

    /*Registering Link Summary Receiver */
    public void registerLinkSummaryReceiver() {
        IntentFilter filter = new IntentFilter(PostService.ACTION_LINK_SUMMARY);
        linkSummaryReceiver = new ConversationDetailPresenter.LinkSummaryResultReceiver();
        LocalBroadcastManager.getInstance(contextActivity).registerReceiver(linkSummaryReceiver, filter);
    }

    /*UnRegistering Link Summary Receiver */
    public void unregisterLinkSummaryReceiver() {
        LocalBroadcastManager.getInstance(contextActivity).unregisterReceiver(linkSummaryReceiver);
    }

    /*UnRegistering Profile Summary Receiver */
    public void unregisterProfileSummariesReceiver() {
        LocalBroadcastManager.getInstance(contextActivity).unregisterReceiver(profileSummariesReceiver);
    }

    /*SEND UPDATE CONNECT REQUEST*/
    public void sendConnectUpdate(Connects connectRequest) {
        // The loader shown here is dismissed by ConnectsUpdateReceiver on success or error.
        AppProgressLoader.getInstance().show(contextActivity);
        registerConnectsUpdateReceiver();
        new ContactSyncRequestInitiator(contextActivity).updateConnect(connectRequest);
    }

    /*BLOCK USER*/
    public void blockUser(String userId) {
        // Results arrive on the unblock and blocked-me receivers. GetUnBlockRequestReceiver
        // dismisses the loader, but BlockedMeConnectsReceiver does not.
        registerUnBlockReceiver();
        registerBlockedMeReceiver();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("BlockedUserId", userId);
        AppProgressLoader.getInstance().show(contextActivity);
        new ContactSyncRequestInitiator(contextActivity).blockUser(userId);
    }

    /**
     * Serialises the request with Gson and posts it. Every failure path ends in onDeleteFinished,
     * and success passes the original request back to onMessagesDeleted.
     */
    public void deleteMessages(final DeleteMessageInputRequest deleteMessageInputRequest) {

        try {
            JSONObject jsonObject = new JSONObject(new Gson().toJson(deleteMessageInputRequest));
            ChatService.companion.getInstance().postChatWithJson("api/message/deleteMultiple", jsonObject, String.class,
                    new NetworkCallback() {
                        @Override
                        public void onSessionError(Object networkResource) {
                            if (callback != null)
                                callback.onDeleteFinished();

                        }

                        @Override
                        public void onFailure(Object networkResource) {
                            if (callback != null)
                                callback.onDeleteFinished();
                        }

                        @Override
                        public void onSuccess(Object networkResource) {
                            // A null response body is routed to onFailure. When callback is null,
                            // that call does nothing either.
                            if (networkResource != null && callback != null)
                                callback.onMessagesDeleted(deleteMessageInputRequest);
                            else
                                onFailure("");

                        }
                    });
        } catch (Exception e) {
            // Only the JSON conversion or the post call can land here, and no callback follows.
            Logger.logException(e);
        }
    }

    /**
     * Fetches image content keyed by the message's getMsg() value. Session errors and failures are
     * ignored, and a non-null result is cast to ImageContent.
     */
    public void fetchImageContent(final MessageModel message) {

        ConversationService.getImageContent(new NetworkCallback() {
            @Override
            public void onSessionError(Object networkResource) {

            }

            @Override
            public void onFailure(Object networkResource) {

            }

            @Override
            public void onSuccess(Object networkResource) {

                if (networkResource != null) {
                    ImageContent imageContent = (ImageContent) networkResource;

                    if (callback != null)
                        callback.onImageContentLoaded(imageContent, message);
                }
            }
        }, message.getMsg());

    }

    public void uploadImage(final String imagePath, final MessageModel message) {
        // The state is set on the in-memory model before the request. On failure, the stored media
        // state is updated by message id and onMediaStateUpdated lets the screen redraw.
        message.setState("uploading");
        ConversationService.getUploadImageContent(new NetworkCallback() {
            @Override
            public void onSessionError(Object networkResource) {
                MessageDBService.getInstance().updateMediaState(message.getMsgId());
                if (callback != null)
                    callback.onMediaStateUpdated(imagePath, message);
            }

            @Override
            public void onFailure(Object networkResource) {
                MessageDBService.getInstance().updateMediaState(message.getMsgId());
                if (callback != null)
                    callback.onMediaStateUpdated(imagePath, message);
            }

            @Override
            public void onSuccess(Object networkResource) {
                // A null success result produces no callback and no state update.
                if (networkResource != null) {
                    ImageContent imageContent = (ImageContent) networkResource;
                    if (callback != null) {
                        callback.onImageUploaded(imageContent, imagePath, message);
                    }
                }
            }

        });
    }

    /**
     * Unlike uploadImage, no state is set and failures are ignored.
     */
    public void retryUploadImage(final String imagePath, final MessageModel message) {
        ConversationService.getRetryImageContent(new NetworkCallback() {
            @Override
            public void onSessionError(Object networkResource) {

            }

            @Override
            public void onFailure(Object networkResource) {

            }

            @Override
            public void onSuccess(Object networkResource) {

                if (networkResource != null) {
                    ImageContent imageContent = (ImageContent) networkResource;

                    if (callback != null)
                        callback.onImageUploaded(imageContent, imagePath, message);
                }
            }
        });
    }

    public void uploadImages(final List<String> imagePath, final List<MessageModel> messages) {

        // A single path goes through uploadImage and reports to callback, not uploadCallback.
        // Lists are paired by index, so messages needs at least as many entries as imagePath. An
        // empty list takes the multi-image branch with a count of zero.
        if (imagePath.size() == 1) {
            uploadImage(imagePath.get(0), messages.get(0));
        } else {
            ConversationService.getMultipleImageContent(imagePath.size(), new NetworkCallback() {
                @Override
                public void onSessionError(Object networkResource) {
                    // Every message in the batch gets its stored media state updated, whatever its
                    // own outcome.
                    for (MessageModel message : messages) {
                        MessageDBService.getInstance().updateMediaState(message.getMsgId());
                    }
                    if (uploadCallback != null) {
                        uploadCallback.onDocumentsUploaded(imagePath, messages);
                    }
                }

                @Override
                public void onFailure(Object networkResource) {
                    for (MessageModel message : messages) {
                        MessageDBService.getInstance().updateMediaState(message.getMsgId());
                    }
                    if (uploadCallback != null) {
                        uploadCallback.onDocumentsUploaded(imagePath, messages);
                    }
                }

                @Override
                public void onSuccess(Object networkResource) {
                    if (networkResource != null) {
                        MultipleImageContent imageContent = (MultipleImageContent) networkResource;
                        if (uploadCallback != null) {
                            uploadCallback.onImageUploaded(imageContent, imagePath, messages);
                        }
                    }
                }

            });

        }

    }

}
