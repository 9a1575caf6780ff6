/*
 * Finds each view of a feed-post layout inside a root view, stores it in a FeedpostFragment field,
 * and attaches click listeners to six of those views. The constructor does all the work in one
 * pass. For each field it reads an integer from ValueLookup and picks one of three resource ids by
 * whether that value is positive, zero or negative. It then finds the view and casts it to the
 * field's type. The listener bodies and unbind are native, resolved from the squid library loaded
 * in the static initializers.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class FeedpostFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields the constructor fills; the binding keeps it after construction.
   */
  private FeedpostFragment target;

  /**
   * Each view that gets a click listener is kept in its own field here, so the binding still
   * refers to it after the constructor returns.
   */
  private View viewTagFriends;

  private View viewContacts;

  private View viewTagged;

  private View viewPhoto;

  private View viewSave;

  private View viewBack;

  /**
   * Must run on the main thread because it touches views and sets listeners. If any required view
   * is absent or of the wrong type, ButterKnife throws and every field after that point stays
   * unset.
   */
  @UiThread
  public FeedpostFragment_ViewBinding(final FeedpostFragment target, View source) {
    this.target = target;

    View view;
    int selector;
    int id;
    // Each view id is chosen by the value the lookup table returns for its key
    selector = ValueLookup.get(452);
    // Three-way choice on selector: any positive value gives the first id, zero gives the second
    // and any negative value the third. For example, 3 yields R.id.LL_tag_friends, 0 the second
    // literal and -1 the third.
    id = selector > -1 ? selector != 0 ? R.id.LL_tag_friends : 710454700 : 29602247;
    // The string from ValueLookup is the description ButterKnife puts into its exception message
    // when no view with this id exists under source.
    view = Utils.findRequiredView(source, id, ValueLookup.get("339"));
    // castView reuses the view and id just found, so the fragment field and the click target below
    // are the same object.
    target.LLTagFriends = Utils.castView(view, id, ValueLookup.get("340"), LinearLayout.class);
    viewTagFriends = view;
    // ButterKnife's debouncing listener ignores further clicks after one until it re-enables
    // itself on a later main-thread post; doClick itself is native.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public native void doClick(View p0);
      static{System.loadLibrary("squid");}
    });
    selector = ValueLookup.get(453);
    // findRequiredViewAsType finds and casts in a single call; it is used for views that need no
    // listener.
    target.profilePhoto = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.profile_photo : R.id.rlDemoContacts : 710455232, ValueLookup.get("341"), SoulImageView.class);
    selector = ValueLookup.get(454);
    target.mEdtDesc = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? com.yalantis.ucrop.R.id.controls_shadow : R.id.btn_save : R.id.description, ValueLookup.get("364"), AppCompatEditText.class);
    selector = ValueLookup.get(455);
    target.mEdtDescText = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.gphCopyLink : 1065681241 : R.id.description_text, ValueLookup.get("365"), AppCompatEditText.class);
    selector = ValueLookup.get(456);
    target.mRVList = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.reply : R.id.sharedValueUnset : R.id.rv_image_list, ValueLookup.get("366"), RecyclerView.class);
    selector = ValueLookup.get(457);
    target.mLayoutBg = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? -28418173 : R.id.ivRDP : R.id.layout_bg, ValueLookup.get("345"), LinearLayout.class);
    selector = ValueLookup.get(458);
    target.mTxtSSelectedChoice = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? 1065682297 : R.id.txt_selected_choice : R.id.unmuteView, ValueLookup.get("346"), AppCompatTextView.class);
    selector = ValueLookup.get(459);
    // mSpaceView comes from findRequiredView alone, so it stays a plain View with no type check.
    target.mSpaceView = Utils.findRequiredView(source, selector > -1 ? selector != 0 ? 17614580 : R.id.view_space : 1874249389, ValueLookup.get("367"));
    selector = ValueLookup.get(460);
    id = selector > -1 ? selector != 0 ? 1065681623 : R.id.iv_contacts : R.id.lineView;
    view = Utils.findRequiredView(source, id, ValueLookup.get("347"));
    target.mIVContacts = Utils.castView(view, id, ValueLookup.get("348"), ImageView.class);
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public native void doClick(View p0);
      static{System.loadLibrary("squid");}
    });
    selector = ValueLookup.get(461);
    id = selector > -1 ? selector != 0 ? R.id.txt_tagged_frnd : 24498439 : 1760433538;
    view = Utils.findRequiredView(source, id, ValueLookup.get("349"));
    target.mTxtTagged = Utils.castView(view, id, ValueLookup.get("350"), AppCompatTextView.class);
    viewTagged = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public native void doClick(View p0);
      static{System.loadLibrary("squid");}
    });
    selector = ValueLookup.get(462);
    id = selector > -1 ? selector != 0 ? R.id.iv_photo : R.id.lblContent : -36747636;
    view = Utils.findRequiredView(source, id, ValueLookup.get("351"));
    target.mIvPhoto = Utils.castView(view, id, ValueLookup.get("352"), ImageView.class);
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public native void doClick(View p0);
      static{System.loadLibrary("squid");}
    });
    selector = ValueLookup.get(463);
    id = selector > -1 ? selector != 0 ? com.selrario.app.R.id.wrap : 710455127 : R.id.txtSave;
    view = Utils.findRequiredView(source, id, ValueLookup.get("368"));
    target.mTxtSave = Utils.castView(view, id, ValueLookup.get("369"), TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public native void doClick(View p0);
      static{System.loadLibrary("squid");}
    });
    selector = ValueLookup.get(464);
    target.textToolBarTitle = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.textToolBarTitle : R.id.slide_over : 710455616, ValueLookup.get("76"), TextView.class);
    selector = ValueLookup.get(465);
    target.mCardView = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? 1685056583 : R.id.bottom_layout : R.id.CV_add_feed_description, ValueLookup.get("354"), CardView.class);
    selector = ValueLookup.get(466);
    target.mLayoutBgFeed = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.layout_bg_feed : 710455449 : R.id.lblTitle1, ValueLookup.get("355"), LinearLayout.class);
    selector = ValueLookup.get(467);
    target.rootView = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? 8917838 : -33302555 : R.id.rootView, ValueLookup.get("370"), LinearLayout.class);
    selector = ValueLookup.get(468);
    // The back view is not stored on the fragment; only viewBack and its click listener refer to
    // it.
    view = Utils.findRequiredView(source, selector > -1 ? selector != 0 ? R.id.imgBack : R.id.image_recyclerview : 1542128681, ValueLookup.get("362"));
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public native void doClick(View p0);
      static{System.loadLibrary("squid");}
    });
  }

  /**
   * Native, so how the fields and listeners are cleared is defined in the squid library.
   */
  @Override
  public native void unbind();
  static{System.loadLibrary("squid");}
}
