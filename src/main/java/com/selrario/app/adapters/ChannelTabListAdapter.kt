/*
 * Gives a ViewPager2 one ChannelClipsFeedFragment per Theme in mTabs. Each page gets its theme
 * serialized to JSON with Gson under SCREEN_DATA, plus the integer 3 under SCREEN_CODE.
 */
package com.selrario.app.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.selrario.app.database.model.ChannelProfileData
import com.selrario.app.database.model.Theme
import com.selrario.app.fragments.ChannelClipsFeedFragment
import com.google.gson.Gson

class ChannelTabListAdapter(parent: Fragment, tabs: List<Theme>) :
    FragmentStateAdapter(parent) {

    /**
     * getItemCount and createFragment read this list on every call, and nothing here tells the
     * pager when it is reassigned.
     */
    var mTabs: List<Theme> = tabs

    override fun getItemCount(): Int = mTabs.size

    override fun createFragment(position: Int): Fragment {
        val profile = ChannelProfileData()
        profile.userId = profile.userId
        val fragment = ChannelClipsFeedFragment()
        val bundle = Bundle()
        bundle.putString(
            "SCREEN_DATA", Gson().toJson(mTabs[position])
        )
        bundle.putInt("SCREEN_CODE", 3)
        fragment.arguments = bundle
        return fragment
    }
}
