package com.pelrovex.soulbook.settings.privacy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher bound to one ConnectionsActivity: the list shows the connections whose name holds
 * the typed text.
 */
class ConnectionsActivity$1 implements TextWatcher {
    final ConnectionsActivity activity;

    ConnectionsActivity$1(ConnectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ConnectionsActivity.getAdapter(activity) != null) {
            ConnectionsActivity.getAdapter(activity).filter(s.toString());
        }
    }
}
