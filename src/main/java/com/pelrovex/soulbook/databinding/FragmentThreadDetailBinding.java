/*
 * Holds typed references to the views of the fragment_thread_detail layout so callers can reach
 * them without repeated id lookups. inflate builds the layout, optionally adds it to a parent, and
 * passes the root to bind. bind resolves each child id in a fixed order and wraps the three
 * included sub-layouts in their own binding objects. It hands every result to the private
 * constructor, or stops at the first id with no matching view and throws a NullPointerException
 * naming it. The fields are final and refer to views under the one root.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrovex.soulbook.chat.FlexibleFrameLayout;
import com.pelrovex.soulbook.chat.holders.MessagesList;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public final class FragmentThreadDetailBinding implements ViewBinding {
   /**
    * Root of the hierarchy. bind casts the view it receives to RelativeLayout, so the layout's top
    * element must be one.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final LinearLayout additionalInfo;

   @NonNull
   public final AppCompatImageView articleClose;

   @NonNull
   public final RelativeLayout articleContainer;

   @NonNull
   public final AppCompatTextView articleDomainName;

   /**
    * bind assigns the found view straight to this type, so the element under R.id.article_photo
    * must be a SoulImageView or bind fails with ClassCastException; the same holds for every typed
    * field.
    */
   @NonNull
   public final SoulImageView articlePhoto;

   @NonNull
   public final View articleShadowView;

   @NonNull
   public final AppCompatTextView articleTitle;

   @NonNull
   public final LinearLayout audioCallLay;

   @NonNull
   public final LinearLayout badgeUnreadContainer;

   @NonNull
   public final TextView blockedMessage;

   @NonNull
   public final FlexibleFrameLayout chatListLay;

   @NonNull
   public final TextView groupMemberCount;

   @NonNull
   public final RelativeLayout groupMemberCountLay;

   @NonNull
   public final RecyclerView groupMembersList;

   @NonNull
   public final LinearLayout groupMemberLay;

   /**
    * Not a raw view but the binding for the included header. bind builds it with
    * ChatHeaderViewBinding.bind on the view found under R.id.headerView.
    */
   @NonNull
   public final ChatHeaderViewBinding headerView;

   @NonNull
   public final LinearLayout headerLay;

   @NonNull
   public final LinearLayout holdReleaseView;

   @NonNull
   public final ImageView imageLargeDelete;

   @NonNull
   public final ImageView imageViewDelete;

   @NonNull
   public final ImageView imageViewDeleteArrow;

   /**
    * Binding for the included input layout, created from the view under R.id.inputLay_include.
    */
   @NonNull
   public final LayoutinputchatdetailBinding inputLayInclude;

   /**
    * Filled from the view with id R.id.ivLatestMsgScroller; the field name and the id differ.
    */
   @NonNull
   public final FloatingActionButton latestMsgScroller;

   @NonNull
   public final RelativeLayout layoutDelete;

   @NonNull
   public final MessagesList messagesList;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * Binding for the included reply layout, created from the view under R.id.replyLayout.
    */
   @NonNull
   public final LayoutReplyToBinding replyLayout;

   @NonNull
   public final RelativeLayout rlArticle;

   @NonNull
   public final View shadowView;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final TextView textLoadingPreview;

   @NonNull
   public final Button unblock;

   @NonNull
   public final LinearLayout unblockLay;

   /**
    * Only bind calls this, and only after every lookup has succeeded, so no argument is null. The
    * parameters follow bind's call order, which puts groupMemberLay before groupMembersList and
    * headerLay before headerView, unlike the field declarations.
    */
   private FragmentThreadDetailBinding(@NonNull RelativeLayout rootView,
       @NonNull LinearLayout additionalInfo, @NonNull AppCompatImageView articleClose,
       @NonNull RelativeLayout articleContainer, @NonNull AppCompatTextView articleDomainName,
       @NonNull SoulImageView articlePhoto, @NonNull View articleShadowView,
       @NonNull AppCompatTextView articleTitle, @NonNull LinearLayout audioCallLay,
       @NonNull LinearLayout badgeUnreadContainer, @NonNull TextView blockedMessage,
       @NonNull FlexibleFrameLayout chatListLay, @NonNull TextView groupMemberCount,
       @NonNull RelativeLayout groupMemberCountLay, @NonNull LinearLayout groupMemberLay,
       @NonNull RecyclerView groupMembersList, @NonNull LinearLayout headerLay,
       @NonNull ChatHeaderViewBinding headerView, @NonNull LinearLayout holdReleaseView,
       @NonNull ImageView imageLargeDelete, @NonNull ImageView imageViewDelete,
       @NonNull ImageView imageViewDeleteArrow, @NonNull LayoutinputchatdetailBinding inputLayInclude,
       @NonNull FloatingActionButton latestMsgScroller, @NonNull RelativeLayout layoutDelete,
       @NonNull MessagesList messagesList, @NonNull ProgressBar progressBar,
       @NonNull LayoutReplyToBinding replyLayout, @NonNull RelativeLayout rlArticle,
       @NonNull View shadowView, @NonNull SwipeRefreshLayout swipeRefresh,
       @NonNull TextView textLoadingPreview, @NonNull Button unblock,
       @NonNull LinearLayout unblockLay) {
      this.rootView = rootView;
      this.additionalInfo = additionalInfo;
      this.articleClose = articleClose;
      this.articleContainer = articleContainer;
      this.articleDomainName = articleDomainName;
      this.articlePhoto = articlePhoto;
      this.articleShadowView = articleShadowView;
      this.articleTitle = articleTitle;
      this.audioCallLay = audioCallLay;
      this.badgeUnreadContainer = badgeUnreadContainer;
      this.blockedMessage = blockedMessage;
      this.chatListLay = chatListLay;
      this.groupMemberCount = groupMemberCount;
      this.groupMemberCountLay = groupMemberCountLay;
      this.groupMemberLay = groupMemberLay;
      this.groupMembersList = groupMembersList;
      this.headerLay = headerLay;
      this.headerView = headerView;
      this.holdReleaseView = holdReleaseView;
      this.imageLargeDelete = imageLargeDelete;
      this.imageViewDelete = imageViewDelete;
      this.imageViewDeleteArrow = imageViewDeleteArrow;
      this.inputLayInclude = inputLayInclude;
      this.latestMsgScroller = latestMsgScroller;
      this.layoutDelete = layoutDelete;
      this.messagesList = messagesList;
      this.progressBar = progressBar;
      this.replyLayout = replyLayout;
      this.rlArticle = rlArticle;
      this.shadowView = shadowView;
      this.swipeRefresh = swipeRefresh;
      this.textLoadingPreview = textLoadingPreview;
      this.unblock = unblock;
      this.unblockLay = unblockLay;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      // Returns the RelativeLayout that was passed to bind; after inflate this is the newly
      // inflated layout root.
      return rootView;
   }

   /**
    * Always inflates with attachToRoot false, so the inflater returns the layout's own root rather
    * than the parent. When attachToParent is true the root is then added by hand, so bind always
    * receives the layout root.
    */
   @NonNull
   public static FragmentThreadDetailBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent still lets the inflater build layout params suited to that parent, even
      // though it does not attach the view.
      View root = inflater.inflate(R.layout.fragment_thread_detail, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Every lookup sits inside the labelled block, and a null result breaks out of it while id
    * still holds the id that failed. For example, if R.id.blocked_message is absent, the nine
    * lookups before it succeed, id stays at R.id.blocked_message, and no later lookup runs. The
    * exception then names that resource.
    */
   @NonNull
   public static FragmentThreadDetailBinding bind(@NonNull View rootView) {
      // Each lookup records its id first, so a missing view can be reported by name.
      int id;
      // The block ends only through the return at its end; every break leads to the error path
      // after the block.
      missingId: {
        id = R.id.additionalInfo;
        LinearLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
        if (additionalInfo == null) {
          break missingId;
        }

        id = R.id.article_close;
        AppCompatImageView articleClose = ViewBindings.findChildViewById(rootView, id);
        if (articleClose == null) {
          break missingId;
        }

        id = R.id.article_container;
        RelativeLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
        if (articleContainer == null) {
          break missingId;
        }

        id = R.id.article_domain_name;
        AppCompatTextView articleDomainName = ViewBindings.findChildViewById(rootView, id);
        if (articleDomainName == null) {
          break missingId;
        }

        id = R.id.article_photo;
        SoulImageView articlePhoto = ViewBindings.findChildViewById(rootView, id);
        if (articlePhoto == null) {
          break missingId;
        }

        id = R.id.articleShadowView;
        View articleShadowView = ViewBindings.findChildViewById(rootView, id);
        if (articleShadowView == null) {
          break missingId;
        }

        id = R.id.article_title;
        AppCompatTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
        if (articleTitle == null) {
          break missingId;
        }

        id = R.id.audio_call_lay;
        LinearLayout audioCallLay = ViewBindings.findChildViewById(rootView, id);
        if (audioCallLay == null) {
          break missingId;
        }

        id = R.id.badgeUnreadContainer;
        LinearLayout badgeUnreadContainer = ViewBindings.findChildViewById(rootView, id);
        if (badgeUnreadContainer == null) {
          break missingId;
        }

        id = R.id.blocked_message;
        TextView blockedMessage = ViewBindings.findChildViewById(rootView, id);
        if (blockedMessage == null) {
          break missingId;
        }

        id = R.id.chatListLay;
        FlexibleFrameLayout chatListLay = ViewBindings.findChildViewById(rootView, id);
        if (chatListLay == null) {
          break missingId;
        }

        id = R.id.group_member_count;
        TextView groupMemberCount = ViewBindings.findChildViewById(rootView, id);
        if (groupMemberCount == null) {
          break missingId;
        }

        id = R.id.group_member_count_lay;
        RelativeLayout groupMemberCountLay = ViewBindings.findChildViewById(rootView, id);
        if (groupMemberCountLay == null) {
          break missingId;
        }

        id = R.id.groupMemberLay;
        LinearLayout groupMemberLay = ViewBindings.findChildViewById(rootView, id);
        if (groupMemberLay == null) {
          break missingId;
        }

        id = R.id.group_members_list;
        RecyclerView groupMembersList = ViewBindings.findChildViewById(rootView, id);
        if (groupMembersList == null) {
          break missingId;
        }

        id = R.id.header_lay;
        LinearLayout headerLay = ViewBindings.findChildViewById(rootView, id);
        if (headerLay == null) {
          break missingId;
        }

        id = R.id.headerView;
        // For an include, this lookup only checks that the included root exists.
        // ChatHeaderViewBinding.bind then resolves the views inside it.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
          break missingId;
        }
        ChatHeaderViewBinding binding_headerView = ChatHeaderViewBinding.bind(headerView);

        id = R.id.hold_release_view;
        LinearLayout holdReleaseView = ViewBindings.findChildViewById(rootView, id);
        if (holdReleaseView == null) {
          break missingId;
        }

        id = R.id.imageLargeDelete;
        ImageView imageLargeDelete = ViewBindings.findChildViewById(rootView, id);
        if (imageLargeDelete == null) {
          break missingId;
        }

        id = R.id.imageViewDelete;
        ImageView imageViewDelete = ViewBindings.findChildViewById(rootView, id);
        if (imageViewDelete == null) {
          break missingId;
        }

        id = R.id.imageViewDeleteArrow;
        ImageView imageViewDeleteArrow = ViewBindings.findChildViewById(rootView, id);
        if (imageViewDeleteArrow == null) {
          break missingId;
        }

        id = R.id.inputLay_include;
        View inputLayInclude = ViewBindings.findChildViewById(rootView, id);
        if (inputLayInclude == null) {
          break missingId;
        }
        // Done right after the null check, so the include binding is created before any later
        // lookup.
        LayoutinputchatdetailBinding binding_inputLayInclude = LayoutinputchatdetailBinding.bind(inputLayInclude);

        id = R.id.ivLatestMsgScroller;
        // The id keeps its iv prefix while the field drops it; search by R.id.ivLatestMsgScroller
        // when editing the layout.
        FloatingActionButton latestMsgScroller = ViewBindings.findChildViewById(rootView, id);
        if (latestMsgScroller == null) {
          break missingId;
        }

        id = R.id.layoutDelete;
        RelativeLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
        if (layoutDelete == null) {
          break missingId;
        }

        id = R.id.messagesList;
        MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
        if (messagesList == null) {
          break missingId;
        }

        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = R.id.replyLayout;
        View replyLayout = ViewBindings.findChildViewById(rootView, id);
        if (replyLayout == null) {
          break missingId;
        }
        LayoutReplyToBinding binding_replyLayout = LayoutReplyToBinding.bind(replyLayout);

        id = R.id.rlArticle;
        RelativeLayout rlArticle = ViewBindings.findChildViewById(rootView, id);
        if (rlArticle == null) {
          break missingId;
        }

        id = R.id.shadowView;
        View shadowView = ViewBindings.findChildViewById(rootView, id);
        if (shadowView == null) {
          break missingId;
        }

        id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh == null) {
          break missingId;
        }

        id = R.id.textLoadingPreview;
        TextView textLoadingPreview = ViewBindings.findChildViewById(rootView, id);
        if (textLoadingPreview == null) {
          break missingId;
        }

        id = R.id.unblock;
        Button unblock = ViewBindings.findChildViewById(rootView, id);
        if (unblock == null) {
          break missingId;
        }

        id = R.id.unblockLay;
        LinearLayout unblockLay = ViewBindings.findChildViewById(rootView, id);
        if (unblockLay == null) {
          break missingId;
        }

        // Reached only when all lookups succeed. The cast to RelativeLayout happens here, after
        // every child has been found.
        return new FragmentThreadDetailBinding((RelativeLayout) rootView, additionalInfo,
            articleClose, articleContainer, articleDomainName, articlePhoto, articleShadowView,
            articleTitle, audioCallLay, badgeUnreadContainer, blockedMessage, chatListLay,
            groupMemberCount, groupMemberCountLay, groupMemberLay, groupMembersList, headerLay,
            binding_headerView, holdReleaseView, imageLargeDelete, imageViewDelete,
            imageViewDeleteArrow, binding_inputLayInclude, latestMsgScroller, layoutDelete,
            messagesList, progressBar, binding_replyLayout, rlArticle, shadowView, swipeRefresh,
            textLoadingPreview, unblock, unblockLay);
      }
      // getResourceName turns the last recorded id into its package:type/entry name, so the
      // message names the view that was missing rather than a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
