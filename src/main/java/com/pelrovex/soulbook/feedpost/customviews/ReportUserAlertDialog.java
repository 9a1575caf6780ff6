/*
 * Builds and shows a titleless AlertDialog listing five user-report reasons as soon as it is
 * constructed. Picking one cancels the dialog, then hands the target id and a 1-based reason
 * number to onReportSelected, the one method a subclass has to supply. dismiss lets the caller
 * close it without a choice.
 */
package com.pelrovex.soulbook.feedpost.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public abstract class ReportUserAlertDialog {
    private AlertDialog dialog;
    private int reportTargetId;

    protected ReportUserAlertDialog(Context context, int targetId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialog = dialogBuilder.create();
        // Set before the content view is attached and before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = dialog.getLayoutInflater();
        // A null root is used since the dialog supplies the window the view is placed in.
        View dialogView = inflater.inflate(R.layout.report_alert_dialog, null);
        dialog.setView(dialogView);
        reportTargetId = targetId;

        ListView list = (ListView) dialogView.findViewById(R.id.listReportItems);
        final ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(context.getString(R.string.pretending_to_be_someone));
        menuItems.add(context.getString(R.string.fake_account));
        menuItems.add(context.getString(R.string.harassment));
        menuItems.add(context.getString(R.string.posting_inappropriate_things));
        // Order fixes the reported numbers: pretending to be someone is 1, fake account 2,
        // harassment 3, inappropriate posts 4, other 5.
        menuItems.add(context.getString(R.string.other));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, menuItems);
        // With no list in the layout the dialog still opens, but nothing can be selected.
        if (list != null) {
            list.setAdapter(adapter);
        }

        dialog.show();
        if (list != null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // The dialog is closed before the callback runs.
                    dismiss();
                    onReportSelected(reportTargetId, pos + 1);
                }
            });
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public abstract void onReportSelected(int reportTargetId, int selectedMenuItem);
}
