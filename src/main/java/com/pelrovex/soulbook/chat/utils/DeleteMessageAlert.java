/*
 * A dialog that asks whether to delete one or several messages for the user only or for everyone,
 * then reports the choice to a listener set by the caller. The text comes from the "message_count"
 * and "user_name" arguments; a count above 1 shows plural wording with the number. Every button
 * first cancels the dialog, and the two delete buttons then call the listener if one is set.
 */
package com.pelrovex.soulbook.chat.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.dorvavio.mobile.R;

public class DeleteMessageAlert extends DialogFragment {
    DeleteOptionSelectionListener listener;
    int messageCount;

    public interface DeleteOptionSelectionListener {
        public void onDeleteForMe();

        public void onDeleteForEveryone ();
    }

    private void onDeleteForMeClicked(View view) {
        // Cancelling before the callback means the dialog closes whatever the listener does. A
        // null listener just closes it.
        DeleteMessageAlert.this.getDialog().cancel();
        if (listener != null) {
            listener.onDeleteForMe();
        }
    }

    private void onCancelClicked(View view) {
        DeleteMessageAlert.this.getDialog().cancel();
    }

    private void onDeleteForEveryoneClicked(View view) {
        DeleteMessageAlert.this.getDialog().cancel();
        if (listener != null) {
            listener.onDeleteForEveryone();
        }
    }

    public static DeleteMessageAlert newInstance(String title) {

        DeleteMessageAlert frag = new DeleteMessageAlert();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    public void setDeleteOptionSelectionListener( DeleteOptionSelectionListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_delete_view, container);
        Bundle bundle= this.getArguments();

        TextView txt_title = view.findViewById(R.id.title_message_name);
        TextView btn_delete_me = view.findViewById(R.id.delete_for_me);
        final TextView view_cancel = view.findViewById(R.id.viewCancel);
        TextView btn_delete_all = view.findViewById(R.id.delete_everyone);
        if (bundle != null) {


            // getInt returns 0 when the key is absent, so an absent count falls to the
            // single-message wording.
            messageCount = bundle.getInt("message_count");
            if (messageCount > 1) {
                // The title is the localized prefix, the user name and a question mark, joined by
                // spaces. An absent user name prints as null.
                txt_title.setText(String.format("%s %s %s", getString(R.string.delete_messages_from), bundle.getString("user_name"), "?"));
                btn_delete_me.setText(getString(R.string.delete_nummessage_for_me,String.valueOf(messageCount)));
                btn_delete_all.setText(getString(R.string.delete_nummessage_for_everyone,String.valueOf(messageCount)));
            } else {
                txt_title.setText(String.format("%s %s %s", getString(R.string.delete_message_from), bundle.getString("user_name"), "?"));
                btn_delete_me.setText(getString(R.string.delete_for_me));
                btn_delete_all.setText(getString(R.string.delete_everyone));
            }

        }

        btn_delete_me.setOnClickListener(v -> {
            onDeleteForMeClicked(v);
        });

        view_cancel.setOnClickListener(v -> {
            onCancelClicked(v);
        });
        btn_delete_all.setOnClickListener(v -> {
            onDeleteForEveryoneClicked(v);
        });



        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the view exists, so the dialog window is present. It stretches the
        // window to the screen width, while the height follows the content.
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }


}
