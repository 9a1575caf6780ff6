/*
 * Connects the thirteen view fields of EditProfileActivity to their views and clears them again.
 * The constructor looks up each id under the given root view, checks its type and stores it on the
 * target. unbind sets every field back to null and may run only once for each binding.
 */
package com.pelrovex.soulbook.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; set to null by unbind to mark the binding as cleared.
     */
    private EditProfileActivity target;

    @UiThread
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is absent or the view has
        // another type; the quoted text names the field in that message.
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
        target.editHandle = Utils.findRequiredViewAsType(source, R.id.editHandle, "field 'editHandle'", EditText.class);
        // The layout id editLBio fills the editBio field.
        target.editBio = Utils.findRequiredViewAsType(source, R.id.editLBio, "field 'editBio'", EditText.class);
        target.tvHandleError = Utils.findRequiredViewAsType(source, R.id.tvHandleError, "field 'tvHandleError'", TextView.class);
        target.imageProfilePicture = Utils.findRequiredViewAsType(source, R.id.imageProfilePicture, "field 'imageProfilePicture'", SoulImageView.class);
        target.editProfilePic = Utils.findRequiredViewAsType(source, R.id.editProfilePic, "field 'editProfilePic'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'progressBar'", ProgressBar.class);
        target.tvHandleValue = Utils.findRequiredViewAsType(source, R.id.tvHandleValue, "field 'tvHandleValue'", TextView.class);
        target.tlFirstName = Utils.findRequiredViewAsType(source, R.id.tlFirstName, "field 'tlFirstName'", TextInputLayout.class);
        target.tlLastName = Utils.findRequiredViewAsType(source, R.id.tlLastName, "field 'tlLastName'", TextInputLayout.class);
        target.tlHandle = Utils.findRequiredViewAsType(source, R.id.tlHandle, "field 'tlHandle'", TextInputLayout.class);
        target.tlBio = Utils.findRequiredViewAsType(source, R.id.tlBio, "field 'tlBio'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditProfileActivity target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
        target.editLastName = null;
        target.editHandle = null;
        target.editBio = null;
        target.tvHandleError = null;
        target.imageProfilePicture = null;
        target.editProfilePic = null;
        target.progressBar = null;
        target.tvHandleValue = null;
        target.tlFirstName = null;
        target.tlLastName = null;
        target.tlHandle = null;
        target.tlBio = null;
    }
}
