/*
 * Binds BottomSheetLikeFragment's four view fields from the inflated sheet and wires the back
 * row's click to onBackClicked; unbind clears them again. Each view id is chosen by the sign of a
 * ValueLookup.get result. Each description string passed to ButterKnife also comes from
 * ValueLookup.get.
 */
package com.pelrovex.soulbook.feedpost;

import values.ValueLookup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class BottomSheetLikeFragment_ViewBinding implements Unbinder {

    private BottomSheetLikeFragment target;
    private View llBackView;

    @UiThread
    public BottomSheetLikeFragment_ViewBinding(BottomSheetLikeFragment target, View source) {
        this.target = target;

        int backLookup = ValueLookup.get(418);
        // Below zero selects R.id.LL_Back; zero and above select one of two other fixed ids, so
        // the lookup result decides which view gets bound.
        int backId = backLookup < 0 ? R.id.LL_Back : (backLookup == 0 ? -16915570 : 1065681067);
        View view = Utils.findRequiredView(source, backId, ValueLookup.get("334"));
        target.LLBack = Utils.castView(view, backId, ValueLookup.get("335"), LinearLayout.class);
        llBackView = view;
        // A tap closes the sheet, through the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View source) {
                target.onBackClicked();
            }
        });
        int likeLookup = ValueLookup.get(419);
        // Same pattern: a negative lookup selects the id named for the field, zero and above
        // choose other ids, and findRequiredViewAsType then checks the view's type.
        target.TVLike = Utils.findRequiredViewAsType(source, likeLookup < 0 ? R.id.TV_like : (likeLookup == 0 ? 11583488 : R.id.article_title), ValueLookup.get("336"), AppCompatTextView.class);
        int listLookup = ValueLookup.get(420);
        target.rvLikeList = Utils.findRequiredViewAsType(source, listLookup < 0 ? R.id.rvLikeList : (listLookup == 0 ? 710455154 : R.id.reply_msg_type), ValueLookup.get("337"), RecyclerView.class);
        int imageLookup = ValueLookup.get(421);
        // The order differs here: only a positive lookup selects R.id.comment_share_image, while
        // negative and zero give fixed literals.
        target.commentShareImage = Utils.findRequiredViewAsType(source, imageLookup < 0 ? -8917834 : (imageLookup == 0 ? 26979269 : R.id.comment_share_image), ValueLookup.get("338"), AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        BottomSheetLikeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a second unbind throws instead of clearing
        // twice.
        this.target = null;

        target.LLBack = null;
        target.TVLike = null;
        target.rvLikeList = null;
        target.commentShareImage = null;
        // Removing the listener drops the click handler's reference to the fragment, which it
        // holds through target.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
