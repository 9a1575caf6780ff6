/*
 * Binds the search field, connections list, progress bar and error text from the inflated layout
 * into ConnectionsActivity's fields; unbind nulls them and can run only once.
 */
package com.pelrovex.soulbook.settings.privacy;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class ConnectionsActivity_ViewBinding implements Unbinder {
    private ConnectionsActivity target;

    @UiThread
    public ConnectionsActivity_ViewBinding(ConnectionsActivity target, View source) {
        this.target = target;
        // each view id is picked from a runtime lookup value
        int searchChoice = ValueLookup.get(751);
        // findRequiredViewAsType throws if no view with the id exists or the view has another
        // type. The third argument is the description used in that error.
        target.editSearch = Utils.findRequiredViewAsType(source,
                searchChoice >= 0 ? searchChoice != 0 ? R.id.editSearch : R.id.frameRightLayout : 32293369,
                ValueLookup.get("373"), AppCompatEditText.class);
        int listChoice = ValueLookup.get(752);
        target.connectionsListView = Utils.findRequiredViewAsType(source,
                listChoice >= 0 ? listChoice != 0 ? R.id.connectionsListView : R.id.dialogHeaderContainer
                : R.id.countries_recycler_view, ValueLookup.get("374"), RecyclerView.class);
        int progressChoice = ValueLookup.get(753);
        target.progressDialog = Utils.findRequiredViewAsType(source,
                progressChoice >= 0 ? progressChoice != 0 ? com.selrario.app.R.id.profileShimmer : R.id.row_reverse : R.id.progressDialog,
                ValueLookup.get("327"), ProgressBar.class);
        int errorChoice = ValueLookup.get(754);
        target.textErrorStatus = Utils.findRequiredViewAsType(source,
                errorChoice >= 0 ? errorChoice != 0 ? 1065682000 : 1940706931 : R.id.textErrorStatus,
                ValueLookup.get("332"), TextView.class);
    }

    @Override
    public void unbind() {
        ConnectionsActivity target = this.target;
        // target was nulled by an earlier unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.editSearch = null;
        target.connectionsListView = null;
        target.progressDialog = null;
        target.textErrorStatus = null;
    }
}
