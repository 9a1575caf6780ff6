/*
 * Shows a bottom sheet with one tab per theme, each tab paging through that theme's hashtags.
 * Themes and tags are read from the local data managers in onCreate. When the view is built, a
 * missing or empty list triggers a server request through the shared callback manager. On success
 * the database is read again, and the tabs are built only if both lists now have data. Otherwise,
 * or on failure, the sheet dismisses itself. Once the view exists, the sheet is kept fully
 * expanded.
 */
package com.selrario.app.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.selrario.app.ClipsCallbackManager
import com.selrario.app.R
import com.selrario.app.adapters.HashTagTabAdapter
import com.selrario.app.database.ClipTagDataManager
import com.selrario.app.database.ThemesDataManager
import com.selrario.app.database.model.ClipTag
import com.selrario.app.database.model.Theme
import com.selrario.app.databinding.HashtagBottomSheetBinding
import com.selrario.app.interfaces.CommonNetworkCallBacks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator

class HashTagBottomSheetFragment : BottomSheetDialogFragment() {


    // Binding
    lateinit var binding: HashtagBottomSheetBinding

    /**
     * Both lists are filled only by getThemesFromDB; null or empty means the data must be fetched
     * before any tab can be shown.
     */
    var themes: List<Theme>? = null
    var tags: List<ClipTag>? = null


    /**
     * Each call replaces both fields, so calling it again after a server success picks up whatever
     * the database then holds.
     */
    private fun getThemesFromDB() {
        themes = ThemesDataManager().getAllThemes()
        tags = ClipTagDataManager().getAllHashTags()
    }

    /**
     * The callback can arrive after onCreateView has returned; binding is already inflated by
     * then, so initializeView can still use it.
     */
    private fun getThemesFromServer() {
        ClipsCallbackManager.getInstance().clipsUICallback.getThemes(object :
                CommonNetworkCallBacks() {
            override fun onFailure(data: Any?) {
                this@HashTagBottomSheetFragment.dismiss();
            }

            override fun onSuccess(data: Any?) {
                getThemesFromDB()
                // Checking again after the fetch means the pager is never built from empty lists;
                // a fetch that yields nothing closes the sheet.
                if (themes == null || themes!!.isEmpty() || tags == null || tags!!.isEmpty()) {
                    this@HashTagBottomSheetFragment.dismiss();
                } else {
                    initializeView()
                }
            }
        })
    }

    /**
     * Needs non-null themes, because of the !!, and an inflated binding; callers reach it only
     * after the emptiness checks. Tab titles are taken from themes by position, so tab i is named
     * after themes[i], the same list the adapter receives.
     */
    private fun initializeView() {
        val pagerAdapter = HashTagTabAdapter(
            this@HashTagBottomSheetFragment, themes!!
        )
        binding.viewPagerTags.adapter = pagerAdapter
        // Keeps one page on each side of the current tab alive, so neighbouring tag lists are not
        // rebuilt on every swipe.
        binding.viewPagerTags.offscreenPageLimit = 1
        TabLayoutMediator(
            binding.tabLayoutThemes,
            binding.viewPagerTags,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = themes?.get(position)?.name
            }).attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // Loading here, before inflation, lets onCreateView decide at once between showing the
        // data and fetching it.
        getThemesFromDB()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HashtagBottomSheetBinding.inflate(inflater, container, false)

        // An empty list of either kind sends the fragment to the server; only when both have items
        // are the tabs built straight away.
        if (themes == null || themes!!.isEmpty()) {
            getThemesFromServer()
        } else if (tags == null || tags!!.isEmpty()) {
            getThemesFromServer()
        } else {
            initializeView()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds because BottomSheetDialogFragment supplies a BottomSheetDialog as its
        // dialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout> = bottomSheetDialog.behavior

        // Open the bottom sheet fully expanded
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Prevent the bottom sheet from collapsing to a half-way snap point (non-expanded)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging is let through so the user can still move the sheet; any other new
                // state is pushed back to expanded.
                if (newState != BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
    }
}
