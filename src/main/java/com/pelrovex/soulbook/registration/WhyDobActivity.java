package com.pelrovex.soulbook.registration;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import in.dorvavio.mobile.R;

/**
 * Explains why the date of birth is asked for; the close image leaves the screen.
 */
public class WhyDobActivity extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_dob);
        imageView = findViewById(R.id.imgClose);
        imageView.setOnClickListener(new WhyDobActivity$1(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
