/*
 * Binds the create-post screen's views onto a CreatePostActivity using ButterKnife helpers. The
 * constructor walks the layout once. For each view it reads an int from ValueLookup and turns it
 * into a resource id through a three-way choice. It then finds the view in source, casts it to the
 * expected widget type and stores it on target. Seven clickable views are also kept in this
 * object's own fields and get debouncing listeners whose doClick is native, as is unbind, so all
 * of them depend on the library loaded in the static blocks.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class CreatePostActivity_ViewBinding implements Unbinder {
  /**
   * The activity passed to the constructor. It is assigned before any lookup, so it is set even if
   * a later lookup throws.
   */
  private CreatePostActivity activity;

  /**
   * This and the six fields below hold the clickable views. doneView is the only one whose view is
   * not also stored on the target.
   */
  private View tagFriendsView;

  private View contactsView;

  private View taggedView;

  private View photoView;

  private View closeView;

  private View addMediaView;

  private View doneView;

  static {
    // Runs when the class is initialized. Calling unbind or any doClick before the library is
    // loaded would throw UnsatisfiedLinkError.
    System.loadLibrary("squid");
  }

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target, View source) {
    this.activity = target;

    // Each view id and binding message is picked through the runtime lookup table
    int selector;
    // id and view are reused for every click-bound view, so each block must finish with them
    // before the next selector is read.
    int id;
    View view;
    selector = ValueLookup.get(424);
    // The selector chooses between three ids: positive gives the first, zero the second, negative
    // the third. For example, a selector of 5 gives R.id.LL_tag_friends, 0 gives 1065681118 and -2
    // gives -8771037.
    id = selector >= 0 ? selector != 0 ? R.id.LL_tag_friends : 1065681118 : -8771037;
    // findRequiredView throws IllegalStateException, naming the description string, when source
    // has no view with that id. A wrong branch therefore fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, id, ValueLookup.get("339"));
    // castView throws if the found view is not a LinearLayout. The same id is passed so its error
    // can name the view.
    target.LLTagFriends = Utils.castView(view, id, ValueLookup.get("340"), LinearLayout.class);
    tagFriendsView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly and passes the rest
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        // Each anonymous class has its own static initializer. System.loadLibrary ignores repeat
        // calls for a library that is already loaded, so these cost nothing after the first.
        System.loadLibrary("squid");
      }

      @Override
      public native void doClick(View clicked);
    });
    selector = ValueLookup.get(425);
    // findRequiredViewAsType does the lookup and the cast in one call. It is used where no
    // listener needs the raw view.
    target.profilePhoto = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.profile_photo : 1065681826 : -38752061, ValueLookup.get("341"),
        SoulImageView.class);
    selector = ValueLookup.get(426);
    target.et_description = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.et_description : R.id.fill_vertical : com.selrario.app.R.id.dragRight,
        ValueLookup.get("342"), EditText.class);
    selector = ValueLookup.get(427);
    target.color_recyclerview = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.call : R.id.color_recyclerview : 1565833322, ValueLookup.get("343"),
        RecyclerView.class);
    selector = ValueLookup.get(428);
    target.image_recyclerview = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.layoutShareCancel : R.id.image_recyclerview : 710454673,
        ValueLookup.get("344"), RecyclerView.class);
    selector = ValueLookup.get(429);
    target.mLayoutBg = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.ivDocType : R.id.main_container_lay : R.id.layout_bg,
        ValueLookup.get("345"), LinearLayout.class);
    selector = ValueLookup.get(430);
    // Only a negative selector gives R.id.txt_selected_choice. The other two branches are bare
    // literals.
    target.mTxtSSelectedChoice = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? 710455852 : 1065682104 : R.id.txt_selected_choice, ValueLookup.get("346"),
        AppCompatTextView.class);
    selector = ValueLookup.get(431);
    // A negative selector yields R.id.iv_contacts and a positive one R.id.iv_placeholder.
    id = selector >= 0 ? selector != 0 ? R.id.iv_placeholder : -17050904 : R.id.iv_contacts;
    view = Utils.findRequiredView(source, id, ValueLookup.get("347"));
    target.mIVContacts = Utils.castView(view, id, ValueLookup.get("348"), TextView.class);
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        System.loadLibrary("squid");
      }

      @Override
      public native void doClick(View clicked);
    });
    selector = ValueLookup.get(432);
    // Zero gives R.id.tvSelectedCount and a negative selector R.id.txt_tagged_frnd.
    id = selector >= 0 ? selector != 0 ? 33302565 : R.id.tvSelectedCount : R.id.txt_tagged_frnd;
    view = Utils.findRequiredView(source, id, ValueLookup.get("349"));
    target.mTxtTagged = Utils.castView(view, id, ValueLookup.get("350"), AppCompatTextView.class);
    taggedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        System.loadLibrary("squid");
      }

      @Override
      public native void doClick(View clicked);
    });
    selector = ValueLookup.get(433);
    id = selector >= 0 ? selector != 0 ? R.id.iv_text : R.id.iv_photo : 1065681658;
    view = Utils.findRequiredView(source, id, ValueLookup.get("351"));
    target.mIvPhoto = Utils.castView(view, id, ValueLookup.get("352"), TextView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        System.loadLibrary("squid");
      }

      @Override
      public native void doClick(View clicked);
    });
    selector = ValueLookup.get(434);
    target.articlePhoto = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.article_photo : R.id.article_title : R.id.selraRioCaption,
        ValueLookup.get("162"), SoulImageView.class);
    selector = ValueLookup.get(435);
    target.articleTitle = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? -18062390 : R.id.article_title : butterknife.R.id.blocking,
        ValueLookup.get("163"), AppCompatTextView.class);
    selector = ValueLookup.get(436);
    target.articleDomainName = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.audio_call_lay : R.id.article_domain_name
            : androidx.browser.R.id.accessibility_custom_action_14, ValueLookup.get("165"), AppCompatTextView.class);
    selector = ValueLookup.get(437);
    id = selector >= 0 ? selector != 0 ? R.id.article_close : 1065681081 : 710454687;
    view = Utils.findRequiredView(source, id, ValueLookup.get("353"));
    // The close view's lookup message uses key 353 while its cast message uses 166, so the two
    // failures can report different text.
    target.articleClose = Utils.castView(view, id, ValueLookup.get("166"), AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        System.loadLibrary("squid");
      }

      @Override
      public native void doClick(View clicked);
    });
    selector = ValueLookup.get(438);
    target.articleContainer = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? 1065681009 : R.id.article_container : 31343558, ValueLookup.get("161"),
        RelativeLayout.class);
    selector = ValueLookup.get(439);
    // The zero branch gives R.id.CV_add_feed_description, and the negative branch is a bare
    // literal.
    target.mCardView = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? butterknife.R.id.async : R.id.CV_add_feed_description : 2131361764,
        ValueLookup.get("354"), CardView.class);
    selector = ValueLookup.get(440);
    target.textLoadingPreview = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.textLoadingPreview : 8699444 : 710454768, ValueLookup.get("164"),
        TextView.class);
    selector = ValueLookup.get(441);
    target.mLayoutBgFeed = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? 76120105 : R.id.layout_bg_feed : 710454889, ValueLookup.get("355"),
        LinearLayout.class);
    selector = ValueLookup.get(442);
    // A positive selector takes an id from another package's R class, and zero gives
    // R.id.img_add_media.
    id = selector >= 0 ? selector != 0 ? com.selrario.app.R.id.linear : R.id.img_add_media : 1899436134;
    view = Utils.findRequiredView(source, id, ValueLookup.get("356"));
    target.img_add_media = Utils.castView(view, id, ValueLookup.get("357"), ImageView.class);
    addMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        System.loadLibrary("squid");
      }

      @Override
      public native void doClick(View clicked);
    });
    selector = ValueLookup.get(443);
    target.img_selected_choice = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? 66605111 : R.id.selected_choice_img : 1590672873, ValueLookup.get("358"),
        ImageView.class);
    selector = ValueLookup.get(444);
    target.attachIconsLay = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? 112176946 : R.id.attach_lay : com.selrario.app.R.id.bottom_to_top,
        ValueLookup.get("359"), LinearLayout.class);
    selector = ValueLookup.get(445);
    target.attachmentBottomLay = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? R.id.META : R.id.attachmentLay : 1065681028, ValueLookup.get("360"),
        LinearLayout.class);
    selector = ValueLookup.get(446);
    target.selectPostBgColor = Utils.findRequiredViewAsType(source,
        selector >= 0 ? selector != 0 ? com.selrario.app.R.id.menu_info : R.id.parentPostLay : R.id.ll_post_bgcolor,
        ValueLookup.get("361"), LinearLayout.class);
    selector = ValueLookup.get(447);
    // The done view is found but never cast or assigned to the target. Only doneView and its
    // listener refer to it afterwards.
    view = Utils.findRequiredView(source,
        selector >= 0 ? selector != 0 ? R.id.iv_gallery : R.id.layoutShareToChat : R.id.lblDone,
        ValueLookup.get("362"));
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        System.loadLibrary("squid");
      }

      @Override
      public native void doClick(View clicked);
    });
  }

  /**
   * Implements Unbinder.unbind with a native body, so it relies on the library loaded in the
   * static block.
   */
  @Override
  public native void unbind();
}
