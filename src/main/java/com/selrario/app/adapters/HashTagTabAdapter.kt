/*
 * Gives a ViewPager2 one HashTagListFragment per Theme and passes each fragment only that theme's
 * id.
 */
package com.selrario.app.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.selrario.app.database.model.Theme
import com.selrario.app.fragments.HashTagListFragment

class HashTagTabAdapter(parent: Fragment, val themes: List<Theme>) :
    FragmentStateAdapter(parent) {

    override fun getItemCount(): Int = themes.size

    override fun createFragment(position: Int): Fragment {
        val fragment = HashTagListFragment()
        val bundle = Bundle()
        // The id goes into fragment arguments, so it survives when FragmentStateAdapter recreates
        // a page from saved state.
        bundle.putString("THEME_ID", themes[position].id)
        fragment.arguments = bundle
        return fragment
    }
}
