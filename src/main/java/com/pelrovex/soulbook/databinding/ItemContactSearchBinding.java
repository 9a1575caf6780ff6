/*
 * Holds references to the views of the item_contact_search layout. inflate builds the layout and
 * bind resolves each child id in order, stopping at the first missing one with a
 * NullPointerException that names it. ivContact is not looked up: bind assigns the root view
 * itself, so rootView and ivContact refer to the same RelativeLayout.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

public final class ItemContactSearchBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final Button btnInvite;

   @NonNull
   public final TextView dialogHeader;

   @NonNull
   public final LinearLayout dialogHeaderContainer;

   /**
    * Same object as rootView. bind assigns the root here instead of searching the children for it.
    */
   @NonNull
   public final RelativeLayout ivContact;

   @NonNull
   public final ImageView ivProfileImage;

   @NonNull
   public final RelativeLayout rlContact;

   @NonNull
   public final TextView tvContactName;

   private ItemContactSearchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnInvite,
       @NonNull TextView dialogHeader, @NonNull LinearLayout dialogHeaderContainer,
       @NonNull RelativeLayout ivContact, @NonNull ImageView ivProfileImage,
       @NonNull RelativeLayout rlContact, @NonNull TextView tvContactName) {
      this.rootView = rootView;
      this.btnInvite = btnInvite;
      this.dialogHeader = dialogHeader;
      this.dialogHeaderContainer = dialogHeaderContainer;
      this.ivContact = ivContact;
      this.ivProfileImage = ivProfileImage;
      this.rlContact = rlContact;
      this.tvContactName = tvContactName;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemContactSearchBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching so the layout root comes back; when attachToParent is true it
      // is added to the parent afterwards.
      View root = inflater.inflate(R.layout.item_contact_search, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Looks up six children one by one; the first null breaks out of the labelled block with id
     * still holding the id that failed. For example, if R.id.ivProfileImage is missing, btnInvite,
     * dialogHeader and dialogHeaderContainer have already been found, and the exception names
     * ivProfileImage.
     */
    @NonNull
    public static ItemContactSearchBinding bind(@NonNull View rootView) {
      // Each lookup records its id first, so a missing view can be reported by name.
      int id;
      missingId: {
        id = R.id.btnInvite;
        Button btnInvite = ViewBindings.findChildViewById(rootView, id);
        if (btnInvite == null) {
          break missingId;
        }

        id = R.id.dialogHeader;
        TextView dialogHeader = ViewBindings.findChildViewById(rootView, id);
        if (dialogHeader == null) {
          break missingId;
        }

        id = R.id.dialogHeaderContainer;
        LinearLayout dialogHeaderContainer = ViewBindings.findChildViewById(rootView, id);
        if (dialogHeaderContainer == null) {
          break missingId;
        }

        // Taken from the root with a cast rather than a lookup, so this step has no null check and
        // cannot break out of the block. id still holds R.id.dialogHeaderContainer until the next
        // lookup sets it.
        RelativeLayout ivContact = (RelativeLayout) rootView;

        id = R.id.ivProfileImage;
        ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
        if (ivProfileImage == null) {
          break missingId;
        }

        id = R.id.rlContact;
        RelativeLayout rlContact = ViewBindings.findChildViewById(rootView, id);
        if (rlContact == null) {
          break missingId;
        }

        id = R.id.tvContactName;
        TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
        if (tvContactName == null) {
          break missingId;
        }

        // rootView is cast a second time for the root field, so both fields hold the same
        // instance.
        return new ItemContactSearchBinding((RelativeLayout) rootView, btnInvite, dialogHeader,
            dialogHeaderContainer, ivContact, ivProfileImage, rlContact, tvContactName);
      }
      // Reached only through a break; getResourceName turns the last recorded id into a readable
      // name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
