/*
 * Shows one shared contact read-only. The contact JSON comes from the host activity's
 * "SCREEN_DATA" intent extra and is parsed with Gson into a ContactShare. Its name fills the
 * header and its contactData fills a non-selectable list. The share button re-serializes the same
 * contact to JSON and passes it to ContactUtil.saveContact. The toolbar becomes the host's action
 * bar, with an up arrow, only when the host is an AppCompatActivity.
 */
package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.pelrovex.soulbook.chat.adapter.ContactDetailListAdapter;
import com.pelrovex.soulbook.databinding.LayoutContactDetailViewBinding;
import com.ui.chat.commons.models.ContactShare;
import com.ui.chat.utils.ContactUtil;

import in.dorvavio.mobile.R;

public class ContactDetailViewFragment extends Fragment {
    /**
     * Set only from the parsed intent extra; the share button reads it later, so it is kept as a
     * field rather than a local.
     */
    ContactShare contactShare;

    public static ContactDetailViewFragment newInstance() {
        return new ContactDetailViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutContactDetailViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_contact_detail_view, container, false);
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            binding.toolbar.setTitle(R.string.viewcontact);
            appCompatActivity.setSupportActionBar(binding.toolbar);
            // getSupportActionBar is non-null here because the toolbar was installed as the action
            // bar on the line before.
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getActivity() != null && getActivity().getIntent() != null) {
            try {
                String str = getActivity().getIntent().getStringExtra("SCREEN_DATA");
                Gson gson = new Gson();
                // If the extra is missing, fromJson yields null and the next line throws; the
                // catch below logs it, and the view is returned with its header and list left
                // empty.
                contactShare = gson.fromJson(str, ContactShare.class);
                {
                    binding.textContactDisplayName.setText(contactShare.contactName);
                    ContactDetailListAdapter adapter = new ContactDetailListAdapter(contactShare.contactData) {
                        @Override
                        public void onSelectionChanged(int size) {

                        }
                    };
                    // The list is display-only, so the selection callback above has nothing to do.
                    adapter.setSelectable(false);
                    binding.recyclerViewContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.recyclerViewContacts.setAdapter(adapter);

                    binding.btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (contactShare != null) {
                                // The contact is turned back into the same JSON form it arrived in
                                // before being handed to ContactUtil.
                                ContactUtil.saveContact(getActivity(), gson.toJson(contactShare));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return binding.getRoot();
    }
}
