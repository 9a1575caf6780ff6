/*
 * Like-list adapter subclass that turns a tap on a user into opening ProfileDetailsActivity. It
 * keeps the owning fragment so it can reach that fragment's activity at click time.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;

import java.util.List;

class LikeListFragment$1 extends LikeAdapter {
    final LikeListFragment fragment;
    
    LikeListFragment$1(LikeListFragment fragment, Context context, List list) {
      super(context, list);
      this.fragment = fragment;
    }
    
    @Override
    public void onUserClicked(User user) {
      // Gson serializes the user to JSON, and that string is the payload passed to launchActivity.
      // getActivity returns null once the fragment is detached from its activity.
      SoulBookApplication.getInstance().launchActivity(fragment.getActivity(), ProfileDetailsActivity.class, new Gson().toJson(user));
    }
  }
