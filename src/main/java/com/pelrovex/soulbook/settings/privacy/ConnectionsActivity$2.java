/*
 * Connections adapter bound to one ConnectionsActivity. After each selection change it shows or
 * hides the activity's done item by comparing the adapter's selected keys with the ids the screen
 * opened with.
 */
package com.pelrovex.soulbook.settings.privacy;

import com.pelrovex.soulbook.settings.privacy.adapter.ConnectionsAdapter;

import java.util.ArrayList;
import java.util.List;

class ConnectionsActivity$2 extends ConnectionsAdapter {
    final ConnectionsActivity activity;

    ConnectionsActivity$2(ConnectionsActivity activity, ArrayList items, ArrayList selectedItems) {
        super(items, selectedItems);
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean state) {
        super.onSelectionChanged(state);
        boolean visible;
        // Example: opened with {a, b} and now holding {a, c}, the sizes match, but c is not among
        // the initial ids, so the loop sets visible to true.
        List<String> selectedKeys = new ArrayList<>(getSelectedUsers().keySet());
        // the done item shows only when the selection differs from the initial one
        visible = selectedKeys.size() != activity.selectedIds.size();
        for (String s : selectedKeys) {
            if (!activity.selectedIds.contains(s) || activity.selectedIds.size() != getSelectedUsers().size()) {
                visible = true;
                break;
            }
        }
        activity.doneMenuItem.setVisible(visible);
    }
}
