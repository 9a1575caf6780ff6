/*
 * Shows a confirm button and, when it is pressed, tells the host activity through
 * DeleteAccountContract.onConfirmed. The listener is taken from the host activity in onCreate,
 * which runs before onCreateView binds the button and attaches the click handler.
 */
package com.pelrovex.soulbook.settings.privacy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.settings.privacy.callback.DeleteAccountContract;

import in.dorvavio.mobile.R;

public class DeleteConfirmationFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btnConfirm)
    public Button btnConfirm;

    private DeleteAccountContract listener;

    public static DeleteConfirmationFragment newInstance() {
        return new DeleteConfirmationFragment();
    }

    private View initView(View view) {
        // Binding has to happen before the click listener is attached, because btnConfirm is null
        // until then.
        ButterKnife.bind(this, view);
        btnConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == btnConfirm) {
            listener.onConfirmed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The host activity must implement DeleteAccountContract for this cast to succeed,
            // otherwise it throws ClassCastException.
            listener = (DeleteAccountContract) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater.inflate(R.layout.fragment_delete_confirmation, container, false));
    }
}
