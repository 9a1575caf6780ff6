/*
 * Reports zero items in every case, so a RecyclerView using it shows an empty list.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyFeedAdapter extends RecyclerView.Adapter<EmptyFeedAdapter.MyViewHolder> {

    public EmptyFeedAdapter() {

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView has no position to create or bind a holder for.
        return 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(parent);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
