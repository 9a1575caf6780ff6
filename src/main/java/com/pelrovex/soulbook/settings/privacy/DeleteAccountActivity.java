package com.pelrovex.soulbook.settings.privacy;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelrovex.soulbook.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.dorvavio.mobile.R;

/**
 * Hosts the account deletion steps in its fragment container.
 */
public class DeleteAccountActivity extends BaseActivity {

    @BindView(R.id.fragment_frame_layout)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_sync);
        ButterKnife.bind(this);
    }
}
