/*
 * Shows a searchable list of documents, each row with its file name, size, relative date and an
 * icon chosen by file extension, and tracks which rows are selected. The adapter keeps two list
 * references: allDocuments is the full set that the filter searches, and displayedDocuments is the
 * list rows are bound from. updateDocuments and an empty filter query set both to the same list. A
 * plain tap opens a document through the SelectedView callback. After a long press has started
 * selection mode, a tap instead toggles the row and reports the running count. The selection mode
 * and the count are adapter fields, so every row holder shares them.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.chat.model.DocumentListModel;
import com.pelrovex.soulbook.util.TimeUtils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

public class DocumentListingAdapter extends RecyclerView.Adapter<DocumentListingAdapter.CallViewHolder> implements Filterable {

    /**
     * Rows are bound from this list and counted from it. It is replaced by the filter's
     * publishResults and by updateDocuments.
     */
    private ArrayList<DocumentListModel> displayedDocuments = new ArrayList<>();
    /**
     * The list the filter searches. An empty query puts this same reference back into
     * displayedDocuments.
     */
    private ArrayList<DocumentListModel> allDocuments = new ArrayList<>();

    private Context context;
    private SelectedView selectedListener;
    /**
     * Becomes true when a row is long-pressed. While it is true, a plain tap toggles selection
     * instead of opening the document. toggleSelection clears it once the count drops to zero.
     */
    private boolean selectionMode;
    /**
     * Number of rows marked selected, changed by taps and long presses. For example, long-pressing
     * two rows gives 2, and tapping one of them afterwards gives 1.
     */
    private int selectedCount;

    /**
     * The given list becomes both the shown list and the full list, so until a filter runs both
     * fields refer to the same object.
     */
    public DocumentListingAdapter(Context context, ArrayList<DocumentListModel> myDataset, SelectedView selectedView) {
        this.context = context;
        this.displayedDocuments = myDataset;
        this.allDocuments = myDataset;
        this.selectedListener = selectedView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    private String formatDate(Date date) {
        // Turns the document timestamp into relative text through TimeUtils, using the adapter's
        // context.
        return TimeUtils.getInstance().getRelativeTime(date, context);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering runs on a worker thread, and
        // publishResults applies its result on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<DocumentListModel> resultList;
                // An empty query returns the full list itself, not a copy, so every document is
                // shown again.
                if (charString.isEmpty()) {
                    resultList = allDocuments;
                } else {
                    ArrayList<DocumentListModel> filteredList = new ArrayList<>();
                    for (DocumentListModel row : allDocuments) {
                        // Case-insensitive substring match on getDocumentName. For example, the
                        // query "Rep" keeps a document named "annual_report".
                        if (row.getDocumentName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // The shown list is only replaced in publishResults, on the main thread.
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result, reports its size through onSelectionCountChanged, then
                // redraws every row.
                displayedDocuments = (ArrayList<DocumentListModel>) filterResults.values;
                selectedListener.onSelectionCountChanged(displayedDocuments.size());
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayedDocuments.size();
    }

    @NonNull
    @Override
    public CallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.documents_list_item, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CallViewHolder holder, final int position) {
        // The position is passed along so the click handlers can write the document back into
        // displayedDocuments at the same index.
        holder.bindData(displayedDocuments.get(position), position);
    }

    /**
     * Sets both lists to the same new reference, which drops any active filter, and then redraws.
     * selectedCount and selectionMode keep their values.
     */
    public void updateDocuments(ArrayList<DocumentListModel> documents) {
        this.displayedDocuments = documents;
        this.allDocuments = documents;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one document row. bindData fills them and attaches the tap and long-press
     * handlers.
     */
    public class CallViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView sizeView;
        private TextView dateView;
        private LinearLayout contactView;
        private ImageView iconView;

        public CallViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.document_name);
            sizeView = v.findViewById(R.id.document_size);
            dateView = v.findViewById(R.id.document_date);
            contactView = v.findViewById(R.id.contact_view);
            iconView = v.findViewById(R.id.document_image);
            contactView = v.findViewById(R.id.contact_view);
        }

        /**
         * Handles a plain tap. In selection mode it flips the selected flag, adjusts the shared
         * count and the row background, and leaves selection mode when the count reaches 0.
         * Outside selection mode it asks the listener to open the document. For example, with one
         * row selected, tapping that row brings the count to 0, so the next tap opens a document.
         */
        private void toggleSelection(DocumentListModel document, int position, View view) {
            if (selectionMode) {
                if (document.isSelected()) {
                    selectedCount--;
                    document.setSelected(false);
                    contactView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    selectedCount++;
                    document.setSelected(true);
                    contactView.setBackgroundColor(Color.parseColor("#ebebeb"));
                }
                selectionMode = selectedCount > 0;
                selectedListener.onSelectionChanged(document, selectedCount);
                // Stores the changed document at its bound position in the shown list.
                displayedDocuments.set(position, document);
            } else {
                selectedListener.onDocumentClick(document);
            }
        }

        public void bindData(DocumentListModel document, int position) {
            // The title is the last segment of the document path, not getDocumentName.
            nameView.setText(FilenameUtils.getName(document.getDocumentPath()));
            sizeView.setText(document.getDocumentSize());
            dateView.setText(formatDate(document.getDocumentDate()));

            // Extensions are tested by substring in this order, so "xlsx" gets the xls icon and
            // "docx" the doc icon. An empty extension, or one matching none of these, gets the
            // invalid-document icon.
            String documentType = FilenameUtils.getExtension(document.getDocumentPath());
            if (documentType.contains("xls")) {
                iconView.setBackgroundResource(R.drawable.ic_xls_icon);
            } else if (documentType.contains("ppt")) {
                iconView.setBackgroundResource(R.drawable.ic_ppt_icon);
            } else if (documentType.contains("doc")) {
                iconView.setBackgroundResource(R.drawable.ic_doc_icon);
            } else if (documentType.contains("pdf")) {
                iconView.setBackgroundResource(R.drawable.ic_pdf_icon);
            } else if (documentType.contains("txt")) {
                iconView.setBackgroundResource(R.drawable.ic_txt_icon);
            } else {
                iconView.setBackgroundResource(R.drawable.ic_invalid_document);
            }
            // Set background color based on the selected status
            if (!document.isSelected()) {
                contactView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                contactView.setBackgroundColor(Color.parseColor("#ebebeb"));
            }
            // Listeners are set again on every bind so they capture this row's document and
            // position. This replaces the handlers left on a recycled holder.
            contactView.setOnClickListener(view -> toggleSelection(document, position, view));
            // A long press always turns selection mode on and toggles this row, using the same
            // flag, count and colour steps as a tap in selection mode. Returning true consumes the
            // event, so the tap handler does not also run.
            contactView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectionMode = true;
                    if (document.isSelected()) {
                        selectedCount--;
                        document.setSelected(false);
                        contactView.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        selectedCount++;
                        document.setSelected(true);
                        contactView.setBackgroundColor(Color.parseColor("#ebebeb"));
                    }
                    selectedListener.onSelectionChanged(document, selectedCount);
                    displayedDocuments.set(position, document);
                    return true;
                }
            });
            contactView.setTag(position);
        }
    }

    /**
     * Callbacks to the host. onSelectionChanged receives the selected count, onDocumentClick
     * receives a document tapped outside selection mode, and onSelectionCountChanged receives the
     * size of the list after filtering.
     */
    public interface SelectedView {
        void onSelectionChanged(DocumentListModel document, int position);
        void onDocumentClick(DocumentListModel document);
        void onSelectionCountChanged(int position);
    }


}
