/*
 * Callback a feedback screen implements to receive uploaded attachments keyed by image id.
 */
package com.pelrovex.soulbook.feedback.callback;

import com.pelrovex.soulbook.feedback.model.Attachment;

import java.util.HashMap;

public interface IFeedbackContract$View {
    public void onAttachmentsUploaded(HashMap<String, Attachment> images);
}
