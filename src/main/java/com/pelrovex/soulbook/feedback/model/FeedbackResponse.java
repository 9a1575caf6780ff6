package com.pelrovex.soulbook.feedback.model;

import com.google.gson.annotations.SerializedName;
import com.pelrovex.soulbook.base.BaseModel;

import java.io.Serializable;

/**
 *
 * Getting uploaded image details from end point.
 */
public class FeedbackResponse extends BaseModel implements Serializable {

    /**
     * image data objects array.
     */
    @SerializedName("images")
    private Attachment[] attachment;

    /**
     * @return image data objects array
     */
    public Attachment[] getAttachment() {
        // Can be null when the response has no "images" key.
        return this.attachment;
    }

    /**
     * set Attachment object array to assign url details.
     */
    public void setAttachment(final Attachment[] attachment) {
        this.attachment = attachment;
    }
}
