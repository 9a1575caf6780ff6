/*
 * Lets the user edit a group chat's description and save it. onCreate reads the group id and the
 * starting description from the fragment arguments. onCreateView binds the views and fills the
 * editor, and onViewCreated attaches a character counter. On save, the trimmed text is compared
 * with the starting description. A changed value goes to ChatProfilePresenter, and on success it
 * is handed back to the parent fragment manager before the screen closes; an unchanged value just
 * closes the screen.
 */
package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

public class AddGroupDescFragment extends BaseFragment {
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.desc_counter)
    TextView descCounter;

    private String groupId, newDesc, initialDesc;
    private ChatProfilePresenter presenter;

    /**
     * Runs from onCreateView, after onCreate has read the arguments, so initialDesc is already set
     * when the editor is filled.
     */
    private View bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
        presenter=new ChatProfilePresenter();
        if (!TextUtils.isEmpty(initialDesc)) {
            etDesc.setText(initialDesc);
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("group_id");
            initialDesc = bundle.getString("desc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_group_desc, container, false);
        return bindViews(rootView);
    }

    @OnClick(R.id.tvSave)
    public void onSave() {
        // With no group id, tapping save does nothing at all: the text is neither sent nor is the
        // screen closed.
        if (!TextUtils.isEmpty(groupId)) {
            newDesc = etDesc.getText().toString().trim();
            // The text counts as changed if it went from empty to non-empty, from non-empty to
            // empty, or between two different non-empty values. Only the new text is trimmed, so
            // an initial "Hi " and a typed "Hi" count as different and are sent. If both are
            // empty, the screen just closes.
            if ((TextUtils.isEmpty(initialDesc) && !TextUtils.isEmpty(newDesc)) ||
                    (!TextUtils.isEmpty(initialDesc) && TextUtils.isEmpty(newDesc)) ||
                    (!TextUtils.isEmpty(initialDesc) && !TextUtils.isEmpty(newDesc) && !initialDesc.equals(newDesc)))
            {
                Utils.hideKeyboard(getActivity());
                submitDescription();
            } else
                onBackClicked();
        }
    }

    @OnClick(R.id.chatBack)
    public void onBackClicked() {
        if (getActivity() != null) {
            Utils.hideKeyboard(getActivity());
            getActivity().onBackPressed();
        }
    }

    /**
     * newDesc must be set by onSave before this runs, because the success callback reads that
     * field again when the response arrives.
     */
    private void submitDescription() {
        if (presenter == null)
            return;

        AppProgressLoader.getInstance().showPleaseWait(getActivity());
        presenter.updateGroupDescription(groupId, newDesc, new Callback<String>() {
            @Override
            public void onSuccess(String value, int responseCode) {
                // If the fragment is no longer attached to an activity, the callback returns
                // before touching any UI.
                if (getActivity() == null)
                    return;

                AppProgressLoader.getInstance().dismissOnUiThread(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("desc", newDesc);
                // The listener registered under this key in GroupChatProfileFragment receives the
                // saved text under "desc". This happens before going back, so the parent has the
                // result when it resumes.
                getParentFragmentManager().setFragmentResult(GroupChatProfileFragment.ADD_DESCRIPTION_REQUEST_KEY, bundle);
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null)
                    return;

                AppProgressLoader.getInstance().dismissOnUiThread(getActivity());
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception exception) {
                if (getActivity() == null)
                    return;

                AppProgressLoader.getInstance().dismissOnUiThread(getActivity());
                // Only token failures get extra handling; any other exception just closes the
                // loader.
                if (exception instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError());
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // update desc counter
        etDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The counter shows the raw, untrimmed length against the 512 limit, so typing "Hi
                // there" shows "8/512".
                descCounter.setText(s.length() + "/512");
            }
        });
    }
}
