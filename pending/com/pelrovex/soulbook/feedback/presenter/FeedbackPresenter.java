/*
 * Collects a feedback message, category, email and image names from a PostAttachment, adds the
 * device's OS release and model, and posts the resulting string map through FeedbackService.
 * AppProgressLoader.a().e(context) is called before the request, and each of the callback methods
 * d, e and c makes the matching AppProgressLoader.a().b() call. Method d picks one of two message
 * strings for AppDialog.h. Method e copies the returned image ids and upload urls onto the
 * caller's Attachment objects and hands them to the view, keyed by image id.
 */
package com.pelrovex.soulbook.feedback.presenter;

import android.content.Context;
import android.os.Build;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.base.BaseModel;
import com.pelrovex.soulbook.feedback.callback.IFeedbackContract$View;
import com.pelrovex.soulbook.feedback.model.Attachment;
import com.pelrovex.soulbook.feedback.model.FeedbackResponse;
import com.pelrovex.soulbook.feedback.model.PostAttachment;
import com.pelrovex.soulbook.feedback.service.FeedbackService;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackPresenter {
    private IFeedbackContract$View view;
    private Context context;

    public FeedbackPresenter(IFeedbackContract$View view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void submitFeedback(PostAttachment p, ArrayList<Attachment> feedbackImage) {
        sendFeedback(p, feedbackImage);
    }

    public void sendFeedback(final PostAttachment postAttachment, final ArrayList<Attachment> feedbackImage) {
        try {
            HashMap<String, String> postParameter = new HashMap<>();
            postParameter.put("Platform", "1");
            postParameter.put("Message", postAttachment.getMessage());
            postParameter.put("Category", postAttachment.getCategory());
            postParameter.put("Email", postAttachment.getEmailAddress());
            postParameter.put("OSVersion", Build.VERSION.RELEASE);
            postParameter.put("PhoneModel", Build.MODEL);
            ArrayList<String> imageName = postAttachment.getImageNames();

            // Each image name gets its own indexed key, so two names become ImageNames[0] and
            // ImageNames[1]; a null or empty list adds no keys.
            if (imageName != null && imageName.size() > 0) {
                for (int i = 0; i < imageName.size(); i++) {
                    postParameter.put("ImageNames[" + i + "]", imageName.get(i));
                }
            }

            AppProgressLoader.a().e(context);
            FeedbackService.postFeedback(postParameter, new NetworkCallback() {
                @Override
                public void d(Object object) {
                    AppProgressLoader.a().b();
                    if (object != null) {
                        // A result code above zero selects the networkproblem string, and zero or
                        // below selects api_general_error; a null result shows no dialog at all.
                        if (((BaseModel) object).getCode() > 0) {
                            AppDialog.h(context, null, context.getString(R.string.networkproblem), null);
                        } else {
                            AppDialog.h(context, null, context.getString(R.string.api_general_error), null);
                        }
                    }
                }

                @Override
                public void e(Object object) {

                    // Starts empty and is still delivered to the view when the response is null,
                    // has no attachments, or no local images were passed.
                    HashMap<String, Attachment> attachmentData = new HashMap<>();
                    if (object != null) {
                        FeedbackResponse resp = (FeedbackResponse) object;
                        if (resp.getAttachment() != null && resp.getAttachment().length > 0) {
                            Attachment[] attachment = resp.getAttachment();
                            for (int i = 0; i < attachment.length; i++) {
                                Attachment attachmenTemp = attachment[i];


                                if (feedbackImage != null && feedbackImage.size() > 0) {
                                    // Pairs the server's attachment at index i with the caller's
                                    // image at the same index, so the response order has to match
                                    // the order of feedbackImage; the caller's objects are changed
                                    // in place.
                                    feedbackImage.get(i).setImageId(attachmenTemp.getImageId());
                                    feedbackImage.get(i).setUploadUrl(attachmenTemp.getUploadUrl());
                                    // Keyed by the server image id, so if two attachments share an
                                    // id the later one replaces the earlier in the map.
                                    attachmentData.put(attachmenTemp.getImageId(), feedbackImage.get(i));
                                }
                            }
                        }
                    }

                    AppProgressLoader.a().b();

                    // With a null view nothing is delivered, though the image objects have already
                    // been updated in place.
                    if (view != null) {
                        view.onAttachmentsUploaded(attachmentData);
                    }

                }


                @Override
                public void c(Object object) {
                    AppProgressLoader.a().b();
                }
            });
        } catch (Exception e) {
            // The caller gets no exception back; anything thrown while the map is built or the
            // request is started is handed to Logger.c instead.
            Logger.c(e);
        }
    }
}
