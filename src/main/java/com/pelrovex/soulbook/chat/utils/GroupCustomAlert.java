/*
 * Shows a dialog of actions for one group member and reports the tapped action to a
 * GroupMemberOptionSelectedListener. onCreateView reads the member's name, id, image and two flags
 * from the arguments, and the flags decide which actions appear. Each action cancels the dialog
 * first and then calls the listener. A listener set through setListener before the tap is told;
 * while it is null, each call is skipped.
 */
package com.pelrovex.soulbook.chat.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorvavio.Utils.Logger;

import in.dorvavio.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCustomAlert extends DialogFragment {


    /**
     * The listener is set only through setListener and is not part of the arguments Bundle, so a
     * recreated fragment starts with it null.
     */
    private GroupMemberOptionSelectedListener listener;

    public GroupCustomAlert() {
        // Required empty public constructor
    }

    /**
     * newInstance stores groupTitle under "title". The keys onCreateView reads (user_name,
     * user_id, user_image, isAdmin and isSelect) are not written here.
     */
    public static GroupCustomAlert newInstance(String groupTitle) {
        GroupCustomAlert frag = new GroupCustomAlert();
        Bundle args = new Bundle();
        args.putString("title", groupTitle);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(GroupMemberOptionSelectedListener listener){
        this.listener=listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.group_alert_view, container);

        final Bundle args = getArguments();
        TextView toSend = (TextView) view.findViewById(R.id.message_particular_user);
        TextView makeGroupAdmin=(TextView) view.findViewById(R.id.make_as_group_admin);
        TextView removeUser=(TextView) view.findViewById(R.id.remove_user);
        TextView profileParticularUser=(TextView) view.findViewById(R.id.profile_particular_user);
        TextView removeGroupAdmin=(TextView) view.findViewById(R.id.remove_group_admin);
        view.findViewById(R.id.make_as_view);
        view.findViewById(R.id.review_view);
        toSend.setText(getString(R.string.message,args.getString("user_name")));
        removeUser.setText(getString(R.string.remove_username,args.getString("user_name")));
        // Bundle.getBoolean returns false for a missing key, so without isAdmin only the message
        // action shows. With isAdmin true and isSelect false, the make-admin and remove-user
        // actions show. With both true, remove-admin and remove-user show.
        makeGroupAdmin.setVisibility(args.getBoolean("isAdmin")&&!args.getBoolean("isSelect")?View.VISIBLE:View.GONE);
        removeUser.setVisibility(args.getBoolean("isAdmin")?View.VISIBLE:View.GONE);
        removeGroupAdmin.setVisibility(args.getBoolean("isAdmin")&&args.getBoolean("isSelect")?View.VISIBLE:View.GONE);
        // The profile action is hidden in every case.
        profileParticularUser.setVisibility(View.GONE);
        toSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(args != null) {
                    // The dialog is cancelled before the payload is built. A missing user_image
                    // becomes an empty photo string, so the photo key is always present. The JSON
                    // reaches the listener as text, with type "chat" and online false.
                    getDialog().cancel();
                    JSONObject serialized = new JSONObject();
                    try {
                        serialized.put( "id", args.getString("user_id"));
                        serialized.put("type", "chat");
                        serialized.put("name", args.getString("user_name"));
                        if(args.getString("user_image")!=null){
                            serialized.put("photo", args.getString("user_image"));
                        }else{
                            serialized.put("photo", "");
                        }
                        serialized.put("online", false);
                        if(listener != null)
                            listener.onMessageUser(serialized.toString());
                    } catch (JSONException exception) {
                        // If put throws, the exception is logged and the listener is not called,
                        // although the dialog is already cancelled.
                        Logger.logException(exception);
                    }

                }
            }
        });

        makeGroupAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if(listener != null)
                    listener.onMakeGroupAdmin();
            }
        });
        removeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if(listener != null)
                    listener.onRemoveUser();
            }
        });
        removeGroupAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if(listener != null)
                    listener.onRemoveGroupAdmin();
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window takes the full screen width and a height that wraps its content. This is
        // skipped when the fragment has no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }



    /**
     * There is one method per visible action. Only onMessageUser receives member data, as the JSON
     * string built in onCreateView.
     */
    public interface GroupMemberOptionSelectedListener{
         void onMakeGroupAdmin();
         void onRemoveUser();
         void onMessageUser(String message);
         void onRemoveGroupAdmin();

    }
}
