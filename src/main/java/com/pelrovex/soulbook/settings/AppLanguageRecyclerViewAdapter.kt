/*
 * RecyclerView adapter that lists language names and highlights the one whose id equals
 * selectedLanguageId. Names come from supportingLangs and ids come from the
 * supporting_languages_id string array, and the two are paired by position, so they must share the
 * same order. The init block turns the selected id into a row index once, and onBindViewHolder
 * uses that index to choose the text style.
 */
package com.pelrovex.soulbook.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.dorvavio.mobile.R

class AppLanguageRecyclerViewAdapter(
    private val mContext: Context,
    private val selectedLanguageId: Int,
    private val supportingLangs: List<String>,
    private val itemOnClick: (item: Any) -> Unit
) : RecyclerView.Adapter<AppLanguageRecyclerViewAdapter.AppLanguageHolder>() {

    private val languageIds = mContext.resources.getStringArray(R.array.supporting_languages_id)
    /**
     * A value of -1 means no row is highlighted. It stays -1 when selectedLanguageId is negative
     * or matches none of the ids.
     */
    private var selectedIndex = -1

    init {
        // Find the position of the preselected language id
        if (selectedLanguageId > -1) {
            for (index in languageIds.indices) {
                // toInt throws NumberFormatException for an entry that is not an integer string.
                // For example, ids ["1","5"] with selectedLanguageId 5 give selectedIndex 1.
                if (languageIds[index].toInt() == selectedLanguageId) {
                    selectedIndex = index
                    break
                }
            }
        }
    }

    private fun handleItemClick(index: Int, view: View) {
        // The click passes the id string at the same position, not the displayed name. So
        // itemOnClick receives a String even though its parameter is typed Any.
        itemOnClick(languageIds[index])
    }

    override fun onBindViewHolder(
        holder: AppLanguageHolder,
        index: Int
    ) {
        if (supportingLangs.size > index) {
            holder.textView.text = supportingLangs[index]
            if (selectedIndex == index) {
                holder.textView.setTextAppearance(R.style.SelectedLangTextAppearance)
            } else {
                holder.textView.setTextAppearance(R.style.UnselectedLangTextAppearance)
            }
            // The listener is set again on every bind, so a recycled view reports the row it
            // currently shows.
            holder.itemView.setOnClickListener { view ->
                handleItemClick(index, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): AppLanguageHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.app_lang_item, parent, false)
        return AppLanguageHolder(view)
    }

    override fun getItemCount(): Int {
        return supportingLangs.size
    }

    class AppLanguageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tvLanguage)

    }
}
