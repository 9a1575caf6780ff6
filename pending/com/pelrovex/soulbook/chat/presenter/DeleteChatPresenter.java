/*
 * Deletes a set of chats through GroupService, showing progress on a DeleteChatView and sending
 * the result or error back to it. A session error goes to the application-wide handler instead of
 * the view.
 */
package com.pelrovex.soulbook.chat.presenter;

import android.app.Activity;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.service.GroupService;
import com.pelrovex.soulbook.chat.view.DeleteChatView;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

import java.util.ArrayList;

public class DeleteChatPresenter {

    DeleteChatView view;
    Activity activity;

    public DeleteChatPresenter(Activity activity, DeleteChatView view){
        this.view = view;
        this.activity = activity;
    }

    /**
     * The strings are passed to GroupService unchanged.
     */
    public void deleteChats(ArrayList<String> searchResponses) {
        if(view != null) {
            view.showProgress();
        }
        GroupService.deleteChats(searchResponses, new NetworkCallback() {
            @Override
            public void onSessionError(Object networkResource) {
                // On a session error the view is not notified, so showError and onChatDeleted are
                // both skipped.
                if(activity != null)
                    SoulBookApplication.getInstance().handleSessionError(activity);
            }

            @Override
            public void onFailure(Object networkResource) {
                if(view != null)
                    view.showError();
            }

            @Override
            public void onSuccess(Object networkResource) {
                // The raw network result goes to the view without any cast or check.
                if(view != null)
                    view.onChatDeleted(networkResource);

            }
        });
    }
}
