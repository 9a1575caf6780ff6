/*
 * Binds the list, title and back views of an ElementsLibraryFragment from a source view. It writes
 * them straight into the fragment's package-visible fields. Each view id is chosen by a
 * ValueLookup selector split into negative, zero and positive. The error text for a missing view
 * also comes from ValueLookup. The back view gets a DebouncingOnClickListener whose doClick, like
 * unbind, runs natively.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrario.app.R;

import lookup.ValueLookup;

public class ElementsLibraryFragment_ViewBinding implements Unbinder {
    private ElementsLibraryFragment target;
    private View backClickView;

    static {
        System.loadLibrary("squid");
    }

    @UiThread
    public ElementsLibraryFragment_ViewBinding(final ElementsLibraryFragment target, View source) {
        this.target = target;

        // View ids are picked through looked-up selector values
        int listBranch = ValueLookup.get(270);
        target.elementsList = Utils.findRequiredViewAsType(source,
                listBranch >= 0 ? listBranch != 0 ? 1263918686 : R.id.customPanel : in.dorvavio.mobile.R.id.elements_list,
                ValueLookup.get("244"), RecyclerView.class);
        // Same three-way pattern: positive picks the literal id, zero picks textToolBarTitle, and
        // negative picks the other literal id.
        int titleBranch = ValueLookup.get(271);
        target.textToolBarTitle = Utils.findRequiredViewAsType(source,
                titleBranch >= 0 ? titleBranch != 0 ? 12686690 : in.dorvavio.mobile.R.id.textToolBarTitle : 1065682143,
                ValueLookup.get("76"), TextView.class);
        int backBranch = ValueLookup.get(272);
        int backId;
        if (backBranch >= 0) {
            if (backBranch != 0) {
                backId = in.dorvavio.mobile.R.id.inviteTelegram;
            } else {
                backId = in.dorvavio.mobile.R.id.imgBack;
            }
        } else {
            backId = 9472723;
        }

        // findRequiredView throws when the id is absent from source, with the looked-up text in
        // its message. The chosen back id must therefore exist in the inflated layout.
        View backButton = Utils.findRequiredView(source, backId, ValueLookup.get("245"));
        // Finding first and casting afterwards lets one view serve as both the typed field and the
        // click target below.
        target.backView = Utils.castView(backButton, backId, ValueLookup.get("193"), ImageView.class);
        this.backClickView = backButton;
        // DebouncingOnClickListener drops rapid repeat clicks before handing one on to doClick.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            static {
                System.loadLibrary("squid");
            }

            @Override
            public native void doClick(View view);
        });
    }

    @Override
    public native void unbind();
}
