/*
 * Lists phone contacts that have not been invited yet, lets the user search and select them, and
 * sends them an SMS invite or a general share. onViewCreated binds the views, takes the contact
 * list from the host activity when it is a ContactSyncActivityQuick, and passes it to setContacts,
 * which builds the adapter and sets the empty-state views. Each change to the search box runs
 * GenericTextWatcher, which filters filteredContacts by name and pushes the result into the
 * existing adapter. The adapter reports checked numbers back through onSelectionChanged, and the
 * invite button hands that list to sendInvite.
 */
package com.pelrovex.soulbook.contactsyncquick.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.contactsyncquick.ContactSyncActivityQuick;
import com.pelrovex.soulbook.contactsyncquick.adapter.InviteContactAdapter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.ShareHandler;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InviteContactFragment extends BaseFragment implements InviteContactAdapter.ActionCallback, View.OnClickListener {

    @BindView(R.id.etSearch)
    SearchView etSearch;
    private InviteContactAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSelectedCount)
    TextView tvSelectedCount;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;

    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.no_data_available)
    TextView tvNoData;
    @BindView(R.id.tvNoContacts)
    TextView tvNoContacts;

    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    /**
     * Holds the list object the adapter last reported through onSelectionChanged, and is also
     * passed to each newly built adapter as its starting selection.
     */
    private ArrayList<String> selectedPhones = new ArrayList<>();
    /**
     * contacts is the full list; filteredContacts is a copy of it that setContacts refills and
     * that every search starts from.
     */
    private ArrayList<PhoneContactEntity> contacts = new ArrayList<>(), filteredContacts = new ArrayList<>();

    private void shareInvite() {
        new ShareHandler(getActivity()).share(getString(R.string.invite_sms_content));
    }

    /**
     * Appends the count in parentheses, so 12 rows give the contacts label followed by " (12)"; a
     * null or empty list shows the bare label.
     */
    private void updateTitle(ArrayList<PhoneContactEntity> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            tvTitle.setText(getString(R.string.contacts) + " (" + arrayList.size() + ")");
        }else tvTitle.setText(getString(R.string.contacts));
    }

    /**
     * Joins numbers with commas and no spaces, so ["111","222","333"] gives "111,222,333"; a
     * single entry is returned as it is, and an empty list gives an empty string.
     */
    public static String joinPhones(ArrayList<String> arrayList) {

        String sms = "";

        if (arrayList.size() == 1) {
            sms = arrayList.get(0);
        } else if (arrayList.size() > 1) {
            for (int i = 0; i <= arrayList.size() - 1; i++) {
                if (i != 0) {
                    sms = sms + ",";
                }
                sms = sms + arrayList.get(i);
            }
        }
        return sms;
    }

    public static InviteContactFragment newInstance() {
        return new InviteContactFragment();
    }

    /**
     * Opens an SMS composer addressed to all numbers at once through one smsto: URI, with the
     * invite text in the sms_body extra. It returns without doing anything on null or empty input,
     * and shows a message dialog instead of starting the intent when no app can handle it.
     */
    public static void sendInvite(Activity context, ArrayList<String> phones) {

        if (phones == null || phones.isEmpty()) return;

        String sms = joinPhones(phones);
        if (TextUtils.isEmpty(sms)) return;

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:" + sms));
        smsIntent.putExtra("sms_body", context.getString(R.string.invite_sms_content));
        if (smsIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(smsIntent);
        } else
            AppDialog.showMessageOnUiThread(context, context.getString(R.string.no_sms_app_found));
    }

    /**
     * The term is wrapped as " 'term'" before it is formatted into empty_results, then found
     * without regard to case so that only the quoted part is bolded and tinted with a fixed color;
     * "bob" becomes " 'bob'", whose span starts at its index and covers six characters.
     */
    public void showNoResults(String searchWord) {

        searchWord = " '".concat(searchWord).concat("'");
        String noResultsText = String.format(getString(R.string.empty_results),
                searchWord);

        int start = noResultsText.toLowerCase().indexOf(searchWord.toLowerCase());
        int end = start + searchWord.length();

        // If the formatted text does not contain the quoted term, the plain text is shown without
        // styling.
        if (start != -1) {
            // Highlight the quoted search term in bold
            Spannable spannableObj = new SpannableString(noResultsText);
            ColorStateList redColor =
                    new ColorStateList(new int[][]{new int[]{}},
                            new int[]{
                                    Color.parseColor("#515151")
                            });

            TextAppearanceSpan highSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, redColor, null);
            spannableObj.setSpan(highSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNoData.setText(spannableObj);
        } else {
            tvNoData.setText(noResultsText);
        }
    }

    /**
     * Keeps the adapter's list and refreshes the footer: with no selection the count is hidden and
     * the invite text is greyed; otherwise it shows, for example, "3 " plus the selected label in
     * the primary color.
     */
    @Override
    public void onSelectionChanged(ArrayList<String> selectedPhones) {
        this.selectedPhones = selectedPhones;

        if (selectedPhones == null || selectedPhones.isEmpty()) {
            tvSelectedCount.setText("");
            tvSelectedCount.setVisibility(View.GONE);
            tvInvite.setTextColor(getResources().getColor(R.color.disabled_menu));
        } else {
            tvSelectedCount.setText(this.selectedPhones.size() + " " + getString(R.string.selected));
            tvSelectedCount.setVisibility(View.VISIBLE);
            tvInvite.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onClick(View v) {


        // sendInvite returns early on an empty selection, so tapping invite with nothing checked
        // has no effect.
        switch (v.getId()) {
            case R.id.ivBack:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.rlShare:
                shareInvite();
                break;

            case R.id.tvInvite:
                sendInvite(getActivity(), selectedPhones);
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar white and sets the light-status-bar flag so its icons are drawn
        // dark and stay visible.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_contact, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: the annotated view fields stay null until ButterKnife fills
        // them, and every call below uses them.
        ButterKnife.bind(this, view);
        Utils.applySearchFont(etSearch, getActivity());

        ivBack.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        tvInvite.setOnClickListener(this);

        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContacts.setItemAnimator(new DefaultItemAnimator());

        etSearch.setOnQueryTextListener(new GenericTextWatcher());
        // Contacts are loaded only under a ContactSyncActivityQuick host; under any other host the
        // current list goes to setContacts unchanged.
        if (getActivity() != null && getActivity() instanceof ContactSyncActivityQuick) {
            if (contacts == null || !contacts.isEmpty())
                contacts = new ArrayList<>();
            ArrayList<PhoneContactEntity> uninvitedContact = ((ContactSyncActivityQuick) getActivity()).getInviteContacts();
            if (uninvitedContact != null)
                contacts.addAll(uninvitedContact);
        }
        setContacts(contacts);
    }

    /**
     * Matches any part of the contact name without regard to case, dropping header rows and
     * contacts with an empty name; "an" keeps "Anita" and "Dan". A null list gives an empty
     * result.
     */
    public ArrayList<PhoneContactEntity> filterContacts(List<PhoneContactEntity> charSequence, String constraint) {

        constraint = constraint.toLowerCase();
        ArrayList<PhoneContactEntity> items = new ArrayList<>();

        if (charSequence != null) {
            for (PhoneContactEntity contact : charSequence) {
                if (!TextUtils.isEmpty(contact.getContactName()) && contact.getContactName().toLowerCase().contains(constraint) && !contact.isHeader())
                    items.add(contact);
            }
        }
        return items;
    }


    /**
     * Stores the new list and copies it into filteredContacts. With an empty query it builds a
     * fresh adapter over the full list; otherwise the watcher runs the current query again against
     * the new copy, which only updates an adapter that already exists. The empty-state views are
     * set here only when no query is active, because the watcher sets them otherwise.
     */
    public void setContacts(List<PhoneContactEntity> contacts) {
        // The cast requires callers to pass an ArrayList.
        this.contacts = (ArrayList<PhoneContactEntity>) contacts;
        filteredContacts.clear();
        filteredContacts.addAll(contacts);
        if (etSearch.getQuery().toString().isEmpty()) {
            adapter = new InviteContactAdapter(getActivity(), this.contacts, this, selectedPhones);
            rvContacts.setAdapter(adapter);
        } else {
            new GenericTextWatcher().onQueryTextChange(etSearch.getQuery().toString());
        }
        updateTitle(this.contacts);
        if (etSearch.getQuery().toString().isEmpty()) {
            if (adapter == null || adapter.getItemCount() == 0) {
                rvContacts.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                tvNoContacts.setVisibility(View.VISIBLE);
            } else {
                rvContacts.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                tvNoContacts.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Filters on each change to the query text; submit returns false so the SearchView keeps its
     * default handling.
     */
    private class GenericTextWatcher implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            if (contacts != null) {
                String searchString = newText.toString();
                ArrayList<PhoneContactEntity> searchContacts;
                // A query of only whitespace counts as empty and shows the whole list, header rows
                // included, while the filter itself gets the untrimmed text.
                if (!searchString.trim().isEmpty())
                    searchContacts = filterContacts(filteredContacts, searchString);
                else
                    searchContacts = filteredContacts;

                if (searchContacts.size() > 0) {
                    if (adapter != null)
                        adapter.setContacts(searchContacts, searchString);
                    rvContacts.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    tvNoData.setText(getString(R.string.no_search_results_found));
                    tvNoContacts.setVisibility(View.GONE);
                } else {
                    // A non-blank query with no match shows the search message, and an empty list
                    // with no query shows the no-contacts view.
                    rvContacts.setVisibility(View.GONE);
                    if (!searchString.trim().isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoContacts.setVisibility(View.GONE);
                        showNoResults(searchString);
                    } else {
                        tvNoContacts.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    }
                }
                // The title counts the rows now in view, which includes header rows when no filter
                // is applied.
                updateTitle(searchContacts);
            }
            return false;
        }
    }
}
