/*
 * Shows a list of Attachment rows in a RecyclerView, each with the file name and a close icon that
 * removes that row. The adapter works directly on the ArrayList passed to its constructor, so
 * getAttachments returns that same list. Add, remove and clear change the list in place, and each
 * is followed by a full notifyDataSetChanged. Rows are inflated from layout_feedback_row, and
 * their two views are looked up once in ViewHolder.
 */
package com.pelrovex.soulbook.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedback.model.Attachment;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {

    /**
     * loaded images
     */
    private ArrayList<Attachment> attachments;

    public FeedbackAdapter(ArrayList<Attachment> attachments) {
        // The list is kept by reference, not copied, and must not be null, because every other
        // method dereferences it.
        this.attachments = attachments;
    }

    /**
     * Remove all items.
     */
    public void clearAttachments() {
        attachments.clear();
        notifyDataSetChanged();
    }

    /**
     * Get attachments
     *
     * @return list of attachments
     */
    public ArrayList<Attachment> getAttachments() {
        return this.attachments;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackAdapter.ViewHolder holder, final int position) {
        Attachment attachment = attachments.get(position);
        holder.fileNameView.setText(attachment.getFileName());

        // The listener captures the bound position. This stays correct because every change calls
        // notifyDataSetChanged, which rebinds all rows and refreshes the captured position.
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAttachment(position);
            }
        });
    }

    @NonNull
    @Override
    public FeedbackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feedback_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Remove single Item.
     *
     * @param position remove position
     */
    public void removeAttachment(final int position) {
        // ArrayList.remove(int) throws IndexOutOfBoundsException for a position outside 0 to
        // size-1, and the later items shift down one place.
        attachments.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    /**
     * Add image to attachment list
     *
     * @param attachment attachment to add.
     */
    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView fileNameView;
        private ImageView closeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.fileNameView = itemView.findViewById(R.id.tvFilename);
            this.closeButton = itemView.findViewById(R.id.ivClose);
        }
    }
}
