/*
 * Lists the hashtags of one theme in a vertical RecyclerView. In onCreate the theme id is read
 * from the "THEME_ID" argument and used to load tags from ClipsDataProvider. Each tapped tag is
 * passed on to the host, which receives it only if it implements HashTagSelectionListener.
 */
package com.selrario.app.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrario.app.adapters.HashTagListAdapter
import com.selrario.app.database.ClipsDataProvider
import com.selrario.app.database.model.ClipTag
import com.selrario.app.databinding.FragmentHashtagListBinding

class HashTagListFragment : Fragment(), HashTagListAdapter.HashTagClickListener {

    // Binding
    lateinit var binding: FragmentHashtagListBinding

    /**
     * Stays null when the argument is absent or empty, and then tagList is never loaded.
     */
    var themeId: String? = null
    var tagList: List<ClipTag>? = null

    interface HashTagSelectionListener {
        fun onHashTagSelected(clipTag: ClipTag)
    }

    //HashTagSelectionListener
    var hashTagSelectionListener: HashTagSelectionListener? = null

    /**
     * A null tagList is replaced by an empty list, so the adapter always gets a list and simply
     * shows no rows.
     */
    private fun initHashRecyclerView() {
        binding.rvHashTag.layoutManager = LinearLayoutManager(activity)
        binding.rvHashTag.adapter =
            HashTagListAdapter((tagList ?: ArrayList<ClipTag>()) as ArrayList<ClipTag>, this@HashTagListFragment)
    }

    /**
     * The listener is taken only from the host context; a host that does not implement the
     * interface leaves it null unless it is set directly.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HashTagSelectionListener) {
            hashTagSelectionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // TextUtils.isEmpty treats null and "" alike, so both leave themeId null.
            if (!TextUtils.isEmpty(arguments?.getString("THEME_ID"))) {
                themeId = arguments?.getString("THEME_ID")
            }
        }
        if (!TextUtils.isEmpty(themeId)) {
            tagList = ClipsDataProvider().getHashTagsByTheme(themeId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHashtagListBinding.inflate(inflater, container, false)
        initHashRecyclerView()
        return binding.root
    }

    /**
     * Called by the adapter on a row tap; with no listener set, the tap is dropped.
     */
    override fun onItemClicked(clipTag: ClipTag) {
        if (hashTagSelectionListener != null) {
            hashTagSelectionListener?.onHashTagSelected(clipTag)
        }
    }
}
