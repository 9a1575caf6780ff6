/*
 * Sends a story like or reply to the server as a JSON request, and when the server answers with
 * code 1 it posts a matching chat message to the story's owner through the chat SDK. Both methods
 * build the same four-key body and use one generated id for both the request and the chat message.
 * They report back through the StoryLikeReplyView and use the Activity for strings and toasts. The
 * requests are asynchronous, so both fields are read again when the callback runs.
 */
package com.pelrovex.soulbook.chat.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.pelrovex.soulbook.chat.model.GroupResponseModel;
import com.pelrovex.soulbook.chat.service.ChatService;
import com.pelrovex.soulbook.chat.view.StoryLikeReplyView;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

import in.dorvavio.mobile.R;

import java.util.UUID;

import org.json.JSONObject;

public class StoryLikeReplyPresentor {
    StoryLikeReplyView view;
    /**
     * Needed in onSuccess for the localized text and for toasts, so a success callback with
     * activity null is dropped even when the view is set.
     */
    Activity activity;

    public StoryLikeReplyPresentor(Activity activity, StoryLikeReplyView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * reciverId becomes both the request's ownerId and the chat recipient. recieverName and
     * recieverImage only fill the chat message's UserId, and chatId picks the conversation.
     */
    public void likeStory(String id, String expiryDate, String chatId, String reciverId, String recieverName, String recieverImage) {
        try {
            // A random UUID with its four hyphens removed leaves 32 hex characters. The same value
            // goes to the server as messageId and becomes the chat message id, so both refer to
            // one message.
            String randomMessageId = UUID.randomUUID().toString().replace("-", "");
            JSONObject params = new JSONObject();
            params.put("storyId", id);
            params.put("ownerId", reciverId);
            params.put("messageId", randomMessageId);
            // JSONObject.put with a null value removes the key instead of storing null, so a null
            // expiryDate leaves expiredAt out of the body.
            params.put("expiredAt", expiryDate);
            // onFailure and onError both surface a generic error; only onSuccess carries a response
            // body to parse.
            ChatService.Companion.getInstance().postChatWithJson("api/story/like", params, String.class, new NetworkCallback() {
                @Override
                public void onFailure(Object o) {
                    if (view != null) {
                        view.showError();
                    }
                }

                @Override
                public void onError(Object o) {
                    if (view != null) {
                        view.showError();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (view != null && activity != null) {
                        try {
                            Gson gson = new Gson();
                            // A null response or text that is not valid JSON throws here and falls
                            // into the catch, so the view gets no callback at all.
                            GroupResponseModel model = gson.fromJson(o.toString(), GroupResponseModel.class);
                            // Code 1 is the one success case. Any other code shows the server's
                            // message as a toast and sends no chat message.
                            if (model.getCode() == 1) {
                                view.onStoryLiked(o);
                                UserId userId = new UserId();
                                userId.setId(reciverId);
                                userId.setName(recieverName);
                                userId.setImage(recieverImage);
                                // The text is the localized liked_your_story string, sent under
                                // the same id as the request.
                                SDKManager.Companion.getInstance().getMessageProcessingService().sendMessage(randomMessageId, activity.getString(R.string.liked_your_story), userId, "chat", MessageModelConstant.LIKED_STORY_MESSAGE, chatId, false, null, null, null);
                            } else {
                                Toast.makeText(activity, model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the body or starting the request are only logged, and the
            // view is not told.
            Logger.logException(e);
        }

    }

    /**
     * Follows the same flow as likeStory. The reply text goes only into the chat message, because
     * the request body carries the same four keys as a like.
     */
    public void replyToStory(String id, String expiryDate, String chatId, String reciverId, String recieverName, String recieverImage, String message) {
        try {
            String randomMessageId = UUID.randomUUID().toString().replace("-", "");
            JSONObject params = new JSONObject();
            params.put("storyId", id);
            params.put("ownerId", reciverId);
            params.put("messageId", randomMessageId);
            params.put("expiredAt", expiryDate);
            ChatService.Companion.getInstance().postChatWithJson("api/story/reply", params, String.class, new NetworkCallback() {
                @Override
                public void onFailure(Object o) {
                    if (view != null) {
                        view.showError();
                    }
                }

                @Override
                public void onError(Object o) {
                    if (view != null) {
                        view.showError();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (view != null && activity != null) {
                        try {
                            Gson gson = new Gson();
                            GroupResponseModel model = gson.fromJson(o.toString(), GroupResponseModel.class);
                            // The view hears of success before the chat message is sent, so if the
                            // SDK then throws, the error is logged but the view has already
                            // reported success.
                            if (model.getCode() == 1) {
                                view.onStoryReplied(o);
                                UserId userId = new UserId();
                                userId.setId(reciverId);
                                userId.setName(recieverName);
                                userId.setImage(recieverImage);
                                SDKManager.Companion.getInstance().getMessageProcessingService().sendMessage(randomMessageId, message, userId, "chat", MessageModelConstant.REPLIED_STORY_MESSAGE, chatId, false, null, null, null);
                            } else {
                                Toast.makeText(activity, model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}
