/*
 * Shows a list of ClipTag names in RecyclerView rows built from hashtag_list_item and passes row
 * taps to a HashTagClickListener. Rows are inflated through the ViewGroup.inflate extension, and
 * each row keeps its TextView in HashTagListViewHolder, so the view lookup happens once per row.
 */
package com.selrario.app.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selrario.app.R
import com.selrario.app.database.model.ClipTag

class HashTagListAdapter(
    val hashTagList: ArrayList<ClipTag>,
    val hashTagClickListener: HashTagClickListener) : RecyclerView.Adapter<HashTagListAdapter.HashTagListViewHolder>() {

    override fun getItemCount(): Int = hashTagList.size

    override fun onBindViewHolder(holder: HashTagListViewHolder, position: Int) {
        // If the position lies past the end of the list, the row is left unchanged.
        if (hashTagList.size > position) {
            val clipTag = hashTagList[position]
            // For a null or empty name, both the text and the click listener stay as an earlier
            // bind left them.
            if (!TextUtils.isEmpty(clipTag.name)) {
                holder.tvHashTag.text = clipTag.name
                holder.itemView.setOnClickListener {
                    hashTagClickListener?.onItemClicked(clipTag)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashTagListViewHolder {
        val view = parent.inflate(R.layout.hashtag_list_item, false)
        return HashTagListViewHolder(view)
    }

    /**
     * findViewById runs only when the holder is created, not on every bind.
     */
    class HashTagListViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tvHashTag: TextView = view.findViewById(R.id.tvHashTag)
    }

    interface HashTagClickListener {
        fun onItemClicked(clipTag: ClipTag)
    }
}
