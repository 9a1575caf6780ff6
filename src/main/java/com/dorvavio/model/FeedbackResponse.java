/*
 * Carries a feedback submission's id and its image entries as Gson reads them from the feedbackId
 * and images keys, and compares and hashes by both fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackResponse {
    @SerializedName("feedbackId")
    private Integer feedbackId = null;

    @SerializedName("images")
    private List<ImageResponse> images = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FeedbackResponse that = (FeedbackResponse) o;

        if (feedbackId != null ? !feedbackId.equals(that.feedbackId) : that.feedbackId != null) {
            return false;
        }
        // List equality checks size, order and each ImageResponse.equals, so the same images in a
        // different order do not match.
        return images != null ? images.equals(that.images) : that.images == null;
    }

    @Override
    public int hashCode() {
        // This uses the same 527-and-31 scheme as the other models; with both fields null it gives
        // 16337.
        int result = 527 + (feedbackId != null ? feedbackId.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        return result;
    }

    public Integer getFeedbackId() {
        return feedbackId;
    }

    public List<ImageResponse> getImages() {
        return images;
    }

    public void setFeedbackId(Integer feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setImages(List<ImageResponse> images) {
        this.images = images;
    }
}
