/*
 * Shows privacy settings as sections of a RecyclerView. Each section is a header over a list of
 * rows, one row per Privacy, and each row has a collapsible radio group of choices.
 * onCreateViewHolder stores the context and inflater in fields that the view holder constructor
 * and createChoiceGroup then read, so it must run before either of them. Each holder pre-inflates
 * as many rows as the largest section has privacies, and onBindViewHolder hides the extra rows and
 * fills the rest. Each bound Privacy is stamped with its section position and row index, so that a
 * radio click or updatePrivacy can write it back into settings and refresh that section.
 */
package com.pelrovex.soulbook.settings.privacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.settings.privacy.callback.PrivacySettingContract$PrivacySettingActionListener;
import com.pelrovex.soulbook.settings.privacy.model.Privacy;
import com.pelrovex.soulbook.settings.privacy.model.PrivacyChoiceType;
import com.pelrovex.soulbook.settings.privacy.model.PrivacySetting;
import com.pelrovex.soulbook.settings.privacy.model.PrivacyType;

import in.dorvavio.mobile.R;

import java.text.MessageFormat;
import java.util.List;

public class PrivacySettingAdapter extends RecyclerView.Adapter<PrivacySettingAdapter.MyViewHolder> {
    /**
     * The constructor stores the caller's list itself, so the click handlers and updatePrivacy
     * replace entries in that same list.
     */
    private List<PrivacySetting> settings;
    /**
     * May be null; every call on it is guarded by a null check.
     */
    private PrivacySettingContract$PrivacySettingActionListener listener;
    /**
     * Null until onCreateViewHolder first runs; binding and createChoiceGroup read it for strings,
     * colours and new views.
     */
    private Context context;

    /**
     * Assigned in onCreateViewHolder just before each MyViewHolder is built, because the holder
     * constructor inflates its rows with it.
     */
    private LayoutInflater inflater;

    public PrivacySettingAdapter(List<PrivacySetting> settings, PrivacySettingContract$PrivacySettingActionListener listener)
    {
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Holds the section header views and a container whose rows are created once here and reused
     * for any section bound to this holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView parentName;
        private LinearLayout childItems;
        private ImageView profileImage;

        MyViewHolder(View itemView)
        {
            super(itemView);
            itemView.getContext();

            parentName = itemView.findViewById(R.id.tv_parentName);
            childItems = itemView.findViewById(R.id.ll_child_items);
            profileImage = itemView.findViewById(R.id.imgProfile);

            // The container is hidden while rows are added and shown again once they are all in
            // place.
            childItems.setVisibility(View.GONE);

            // Finds the largest privacy count over all sections, so every holder can fit any
            // section. For example, with sections of 3, 5 and 2 privacies, count is 5 and each
            // holder gets five rows. The count reflects the list at the moment the holder is
            // built.
            int count = 0;
            for(int i=0;i<settings.size();i++)
            {
                if(settings.get(i).getPrivacies().size() > count)
                {
                    count = settings.get(i).getPrivacies().size();
                }
            }
            for(int i=0;i<count;i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Rows are inflated without a parent and sized by the MATCH_PARENT width and
                // WRAP_CONTENT height params when added.
                View view = inflater.inflate(R.layout.layout_privacy_setting_item, null);
                childItems.addView(view,params);
            }
            childItems.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Both fields are refreshed on every holder creation, so later binds use the
        // RecyclerView's context.
        context = viewGroup.getContext();
        inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.layout_notification_setting_header, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PrivacySettingAdapter.MyViewHolder myViewHolder, final int position) {
        PrivacySetting setting = settings.get(position);

        //Set the header icon according to the section title.
        if (setting.getTitle().equalsIgnoreCase(context.getString(R.string.profile_settings))) {
            myViewHolder.profileImage.setImageResource(R.drawable.ic_account_user);
        } else if (setting.getTitle().equalsIgnoreCase(context.getString(R.string.chat_settings))) {
            myViewHolder.profileImage.setImageResource(R.drawable.ic_setting_chat);
        } else {
            // Any title other than the profile and chat section titles falls through to this icon.
            myViewHolder.profileImage.setImageResource(R.drawable.ic_account_delete);
        }
        myViewHolder.parentName.setCompoundDrawablePadding(15);
        myViewHolder.parentName.setText(setting.getTitle());

        // Rows beyond this section's size are hidden. For example, a holder with 5 rows bound to a
        // section of 3 hides rows 3 and 4, while rows 0 to 2 are shown again in the loop below.
        int maxSize = myViewHolder.childItems.getChildCount();
        int listSize = setting.getPrivacies().size();

        if (listSize < maxSize) {
            for (int i = listSize; i < maxSize; i++) {
                myViewHolder.childItems.getChildAt(i).setVisibility(View.GONE);
            }
        }
        //Loop to add the privacy setting into the sections.
        for (int i = 0; i < listSize; i++) {
            final View view = myViewHolder.childItems.getChildAt(i);
            view.setVisibility(View.VISIBLE);
            LinearLayout llRadioItems = view.findViewById(R.id.ll_radio_items);

            final Privacy privacy = setting.getPrivacies().get(i);
            //Set the selection index for the current privacy settings.
            privacy.setSelection(position);
            // Together with the section position, the row index lets the click handlers and
            // updatePrivacy find this entry again as
            // settings.get(selection).getPrivacies().set(limit, privacy).
            privacy.setLimit(i);
            // The type picks which choice ids the group offers. In createChoiceGroup, ids 0 to 3
            // become EVERYONE, MY_CONNECTS (or MY_CONNECTS_CONTACTS for chat), MY_CONNECTS_EXCEPT
            // and ONLY_ME. Types not listed here get all four.
            if (privacy.getType() == 1) {
                // Recycled rows still hold the group built by an earlier bind, so the old views
                // are removed before a new group is added.
                llRadioItems.removeAllViews();
                llRadioItems.addView(createChoiceGroup(new int[]{0, 1}, i, privacy));
            } else if (privacy.getType() == 5) {
                llRadioItems.removeAllViews();
                llRadioItems.addView(createChoiceGroup(new int[]{1, 2}, i, privacy));
            } else if (privacy.getType() == 7) {
                llRadioItems.removeAllViews();
                llRadioItems.addView(createChoiceGroup(new int[]{1, 2, 3}, i, privacy));
            } else if (privacy.getType() == 10) {
                // Block connects has no radio choices.
            } else if (privacy.getType() == 8) {
                llRadioItems.removeAllViews();
                llRadioItems.addView(createChoiceGroup(new int[]{0, 1}, i, privacy));
            } else if (privacy.getType() == 9) {
                llRadioItems.removeAllViews();
                llRadioItems.addView(createChoiceGroup(new int[]{1}, i, privacy));
            } else {
                llRadioItems.removeAllViews();
                llRadioItems.addView(createChoiceGroup(new int[]{0, 1, 2, 3}, i, privacy));
            }

            RelativeLayout relHeader = view.findViewById(R.id.rl_header);

            // The header tag drives its click. Type 10 carries the Privacy for the block-connects
            // handler, lower types carry the row view for toggleChildItems, and higher types carry
            // null.
            if (privacy.getType() <= 10) {
                if (privacy.getType() == 10) {
                    relHeader.setTag(privacy);
                } else {
                    relHeader.setTag(view);
                }
            } else {
                relHeader.setTag(null);
            }

            //Add header click
            if (privacy.getType() <= 8
                    || privacy.getType() == 13
                    || privacy.getType() == 9) {
                // Types up to 9 and type 13 expand or collapse their row. A type 13 header has a
                // null tag, so toggleChildItems calls listener.deleteAccount instead of toggling.
                relHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleChildItems(v);
                    }
                });
            }

            if (privacy.getType() == 10) {
                relHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {

                            // Marks the privacy as BLOCK_CONNECTS and reports it to the listener.
                            // Unlike the radio handlers, it neither writes back into settings nor
                            // rebinds the section.
                            Privacy privacy = (Privacy) v.getTag();
                            privacy.setLabelRes(PrivacyChoiceType.BLOCK_CONNECTS.getLabelRes());
                            privacy.setValue(PrivacyChoiceType.BLOCK_CONNECTS.getValue());


                            relHeader.setTag(privacy);

                            if (listener != null) {
                                listener.onPrivacyChanged(privacy, privacy.getGroup());
                            }
                        }
                    }
                });
            }

            // Known titles are matched case-insensitively against the PrivacyType names to pick a
            // localized header; any other title is shown as it is.
            TextView lblHeader = view.findViewById(R.id.lblHeader);
            if (privacy.getTitle().equalsIgnoreCase(PrivacyType.VIEW_MY_PROFILE.toString())) {
                lblHeader.setText(context.getString(R.string.view_profile_desc));
            } else if (privacy.getTitle().equalsIgnoreCase(PrivacyType.VIEW_MY_FRIENDS.toString())) {
                lblHeader.setText(context.getString(R.string.view_my_friends_desc));
            } else if (privacy.getTitle().equalsIgnoreCase(PrivacyType.VIEW_DATE_MONTH_OF_BIRTH.toString())) {
                lblHeader.setText(context.getString(R.string.view_date_month_birth_desc));
            } else if (privacy.getTitle().equalsIgnoreCase(PrivacyType.VIEW_TAG_POSTS.toString())) {
                lblHeader.setText(context.getString(R.string.tag_me_posts_desc));
            } else if (privacy.getTitle().equalsIgnoreCase(PrivacyType.VIEW_PROFILE_EDITS.toString())) {
                lblHeader.setText(context.getString(R.string.view_profile_edits));
            } else if (privacy.getTitle().equalsIgnoreCase(PrivacyType.BLOCK_CONNECTS.toString())) {
                lblHeader.setText(context.getString(R.string.block_connects_desc));
            } else if (privacy.getTitle().equalsIgnoreCase(PrivacyType.CHAT_WITH_ME.toString())) {
                lblHeader.setText(context.getString(R.string.chat_with_me));
            } else if (privacy.getTitle().equalsIgnoreCase(PrivacyType.TALK_WITH_ME.toString())) {
                lblHeader.setText(context.getString(R.string.call_with_me));
            } else {
                lblHeader.setText(privacy.getTitle());
            }

            //Set the Selected choice information
            //If Selected only excluded connection.

            TextView lblChoice = view.findViewById(R.id.lblChoice);
            TextView lblDesc = view.findViewById(R.id.lblDesc);

            // Picks the summary text for the current choice. For example, type 10 with 3 user ids
            // formats num_connections with 3, and with one id it uses one_connection. Value 3 or 5
            // with ids formats the "except" text with the id count.
            if (privacy.getType() <= 10) {
                lblChoice.setVisibility(View.VISIBLE);
                if (privacy.getType() == 10 && privacy.getUserIds() != null && privacy.getUserIds().length > 0) {
                    if (privacy.getUserIds().length == 1) {
                        lblChoice.setText(MessageFormat.format(context.getString(R.string.one_connection), privacy.getUserIds().length));
                    } else {
                        lblChoice.setText(MessageFormat.format(context.getString(R.string.num_connections), privacy.getUserIds().length));
                    }
                } else if ((privacy.getValue() == 3 || privacy.getValue() == 5) && privacy.getUserIds() != null && privacy.getUserIds().length > 0) {
                    lblChoice.setText(MessageFormat.format(context.getString(R.string.all_my_connection_except_num_connects), privacy.getUserIds().length));
                } else if (privacy.getType() == PrivacyType.CHAT_WITH_ME.getValue() && privacy.getValue() == 2) {
                    // For the chat type, value 2 shows the MY_CONNECTS_CONTACTS label. setText
                    // with an int resolves it as a string resource id.
                    lblChoice.setText(PrivacyChoiceType.MY_CONNECTS_CONTACTS.getLabelRes());
                } else {
                    // A label resource of 0 or less leaves the choice text empty.
                    lblChoice.setText(privacy.getLabelRes() > 0 ? context.getString(privacy.getLabelRes()) : "");
                }
                //Set the Description for the current choice selected.
                if (privacy.getType() == 1) {
                    lblDesc.setText(context.getString(R.string.choose_who_can_see_ur_complete_profile_remember));
                } else if (privacy.getType() == 4) {
                    lblDesc.setText(context.getString(R.string.bith_date_des));
                } else if (privacy.getType() == 6) {
                    lblDesc.setText(context.getString(R.string.choose_who_can_view_the_wall_posts_generate_when_you_edit_profile_details));
                } else if (privacy.getType() == 3) {
                    lblDesc.setText(context.getString(R.string.view_my_friends_desc1));
                } else if (privacy.getType() == 7) {
                    lblDesc.setText(context.getString(R.string.tag_me_posts_desc1));
                } else if (privacy.getType() == 8) {
                    lblDesc.setText(context.getString(R.string.chat_with_me_desc));

                } else if (privacy.getType() == 9) {
                    lblDesc.setText(context.getString(R.string.choose_who_can_call_u));
                } else {
                    // Fallback description: the choose_s pattern filled with the lowercased
                    // description, so getDescription must not be null for these types.
                    lblDesc.setText(String.format(context.getString(R.string.choose_s), privacy.getDescription().toLowerCase()));
                }
            }
            //If Selected by choice is Block connect.
            if (privacy.getType() == 10) {
                // Both branches hide the radio group and the description, so every row binds
                // collapsed, showing only lblChoice until toggleChildItems expands it.
                llRadioItems.setVisibility(View.GONE);
                lblDesc.setVisibility(View.GONE);
            } else {
                lblDesc.setVisibility(View.GONE);
                llRadioItems.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a vertical RadioGroup with one button per choice id, and each button's view id equals
     * its choice id. A button starts checked when the privacy value minus one equals its id. The
     * group's tag holds the Privacy that the click handlers edit. A null or empty choices array
     * gives an empty group, and ids outside 0 to 3 match no case, so their buttons are added
     * unlabeled and without a handler.
     */
    private RadioGroup createChoiceGroup(final int[] choices, final int limit, final Privacy privacy) {
        final RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setTag(privacy);

        if (choices != null && choices.length > 0) {
            AppCompatRadioButton[] radioButtons = new AppCompatRadioButton[choices.length];
            // For example, value 2 gives checkedIndex 1, which checks the MY_CONNECTS button;
            // value 0 gives -1 and checks nothing.
            int checkedIndex = privacy.getValue() - 1;
            for (int i = 0; i < choices.length; i++) {
                radioButtons[i] = new AppCompatRadioButton(context);
                radioButtons[i].setId(choices[i]);
                radioButtons[i].setSupportButtonTintList(ContextCompat.getColorStateList(context, R.color.single_choice_state_list));
                switch (choices[i]) {
                    case 0:
                        radioButtons[i].setText(context.getString(PrivacyChoiceType.EVERYONE.getLabelRes()));
                        if (checkedIndex == 0) {
                            radioButtons[i].setChecked(true);
                        }
                        radioButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each handler updates the tagged Privacy and writes it back to
                                // the slot stamped at bind time. It then rebinds the section,
                                // which rebuilds the groups and collapses the rows, and reports
                                // the change to the listener.
                                if (radioGroup.getTag() != null) {
                                    Privacy privacy = (Privacy) radioGroup.getTag();
                                    privacy.setLabelRes(PrivacyChoiceType.EVERYONE.getLabelRes());
                                    privacy.setValue(PrivacyChoiceType.EVERYONE.getValue());

                                    radioGroup.setTag(privacy);

                                    settings.get(privacy.getSelection()).getPrivacies().set(privacy.getLimit(), privacy);
                                    notifyItemChanged(privacy.getSelection());
                                    if (listener != null) {
                                        listener.onPrivacyChanged(privacy, privacy.getGroup());
                                    }
                                }
                            }
                        });
                        break;
                    case 1:
                        // Only the button text differs for the chat type; a click still stores the
                        // MY_CONNECTS label, and the bind code re-derives the contacts label from
                        // value 2.
                        if (privacy.getType() == PrivacyType.CHAT_WITH_ME.getValue())
                            radioButtons[i].setText(context.getString(PrivacyChoiceType.MY_CONNECTS_CONTACTS.getLabelRes()));
                        else
                            radioButtons[i].setText(context.getString(PrivacyChoiceType.MY_CONNECTS.getLabelRes()));
                        if (checkedIndex == 1) {
                            radioButtons[i].setChecked(true);
                        }
                        radioButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (radioGroup.getTag() != null) {
                                    Privacy privacy = (Privacy) radioGroup.getTag();
                                    privacy.setLabelRes(PrivacyChoiceType.MY_CONNECTS.getLabelRes());
                                    privacy.setValue(PrivacyChoiceType.MY_CONNECTS.getValue());
                                    radioGroup.setTag(privacy);

                                    settings.get(privacy.getSelection()).getPrivacies().set(privacy.getLimit(), privacy);
                                    notifyItemChanged(privacy.getSelection());

                                    if (listener != null) {
                                        listener.onPrivacyChanged(privacy, privacy.getGroup());
                                    }
                                }
                            }
                        });
                        break;
                    case 2:
                        radioButtons[i].setText(context.getString(PrivacyChoiceType.MY_CONNECTS_EXCEPT.getLabelRes()));
                        if (checkedIndex == 2) {
                            radioButtons[i].setChecked(true);
                        }
                        radioButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (radioGroup.getTag() != null) {
                                    Privacy privacy = (Privacy) radioGroup.getTag();
                                    privacy.setLabelRes(PrivacyChoiceType.MY_CONNECTS_EXCEPT.getLabelRes());
                                    privacy.setValue(PrivacyChoiceType.MY_CONNECTS_EXCEPT.getValue());
                                    // A chosen "except" privacy always gets a non-null id array.
                                    // With zero ids, the bind still shows the plain label instead
                                    // of the "except N" text.
                                    if (privacy.getUserIds() == null) {
                                        privacy.setUserIds(new String[0]);
                                    }

                                    radioGroup.setTag(privacy);

                                    settings.get(privacy.getSelection()).getPrivacies().set(privacy.getLimit(), privacy);
                                    notifyItemChanged(privacy.getSelection());

                                    if (listener != null) {
                                        listener.onPrivacyChanged(privacy, privacy.getGroup());
                                    }
                                }
                            }
                        });
                        break;
                    case 3:
                        radioButtons[i].setText(context.getString(PrivacyChoiceType.ONLY_ME.getLabelRes()));
                        if (checkedIndex == 3) {
                            radioButtons[i].setChecked(true);
                        }
                        radioButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (radioGroup.getTag() != null) {

                                    Privacy privacy = (Privacy) radioGroup.getTag();
                                    privacy.setLabelRes(PrivacyChoiceType.ONLY_ME.getLabelRes());
                                    privacy.setValue(PrivacyChoiceType.ONLY_ME.getValue());

                                    radioGroup.setTag(privacy);

                                    settings.get(privacy.getSelection()).getPrivacies().set(privacy.getLimit(), privacy);
                                    notifyItemChanged(privacy.getSelection());

                                    if (listener != null) {
                                        listener.onPrivacyChanged(privacy, privacy.getGroup());
                                    }
                                }
                            }
                        });
                        break;
                }
                radioGroup.addView(radioButtons[i]);
            }
        }
        return radioGroup;
    }

    //Logic to expand the filter settings.
    private void toggleChildItems(View view) {
        // A header tag that is a row view toggles that row. A null tag, as set for types above 10,
        // asks the listener to delete the account instead.
        if (view.getTag() != null) {
            View v = (View) view.getTag();
            LinearLayout llRadioGroup = v.findViewById(R.id.ll_radio_items);
            // An expanded row collapses to its summary label; a collapsed row hides the label and
            // shows the choices with their description.
            if (llRadioGroup.getVisibility() == View.VISIBLE) {
                TextView lblChoice = v.findViewById(R.id.lblChoice);
                lblChoice.setVisibility(View.VISIBLE);
                llRadioGroup.setVisibility(View.GONE);

                TextView lblDesc = v.findViewById(R.id.lblDesc);
                lblDesc.setVisibility(View.GONE);

            } else {
                TextView lblChoice = v.findViewById(R.id.lblChoice);
                lblChoice.setVisibility(View.GONE);

                llRadioGroup.setVisibility(View.VISIBLE);

                TextView lblDesc = v.findViewById(R.id.lblDesc);
                lblDesc.setVisibility(View.VISIBLE);
            }
        } else {
            if (listener != null) {
                listener.deleteAccount();
            }
        }
    }

    /**
     * Depends on the selection and limit stamped by an earlier bind. The privacy is passed as a
     * change payload, and because only the two-argument onBindViewHolder is overridden,
     * RecyclerView's default payload overload runs a full rebind of the section.
     */
    public void updatePrivacy(Privacy privacy) {
        settings.get(privacy.getSelection()).getPrivacies().set(privacy.getLimit(), privacy);
        notifyItemChanged(privacy.getSelection(), privacy);
    }
}
