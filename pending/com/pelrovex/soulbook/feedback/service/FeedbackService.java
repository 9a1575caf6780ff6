/*
 * Passes the feedback form map to ServiceManager.o().y with the api/Feedback/Add path,
 * FeedbackResponse.class as the expected type, and the caller's callback.
 */
package com.pelrovex.soulbook.feedback.service;

import com.pelrovex.soulbook.feedback.model.FeedbackResponse;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.network.ServiceManager;

import java.util.HashMap;

public class FeedbackService {
    public static void postFeedback(HashMap<String, String> postParameter, NetworkCallback callback) {
        ServiceManager.o().y("https://profileapi.app.example/", "api/Feedback/Add", postParameter, FeedbackResponse.class, callback);
    }
}
