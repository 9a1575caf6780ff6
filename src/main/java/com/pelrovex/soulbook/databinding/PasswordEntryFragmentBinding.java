/*
 * Abstract data-binding base that keeps a TextInputLayout and a TextView as public final fields,
 * set once by a subclass through the constructor.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unused")
public abstract class PasswordEntryFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextInputLayout passwordInputLayout;
    @NonNull
    public final TextView titleText;

    /**
     * _localFieldCount is forwarded to ViewDataBinding before either view field is assigned.
     */
    protected PasswordEntryFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextInputLayout passwordInputLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordInputLayout = passwordInputLayout;
        this.titleText = titleText;
    }

}
