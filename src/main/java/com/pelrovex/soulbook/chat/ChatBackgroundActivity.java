/*
 * The picture path read in onCreate is the screen's one piece of state, and it drives the preview,
 * the upload and the later copy. Set first checks that there is a path and a connection. It then
 * shows the shared progress loader and hands the file to ChatProfilePresenter. Every callback
 * returns through runOnUiThread, where the loader is hidden again. Success stores a copy and
 * closes the screen; failure shows a toast and leaves the screen open for another try.
 */
package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import in.dorvavio.mobile.R;

/**
 * Previews the picture picked as chat wallpaper (its path arrives as SCREEN_DATA). Set uploads it
 * as the user's chat background and, once the server has it, keeps a copy in the wallpaper folder
 * the chat screen reads.
 */
public class ChatBackgroundActivity extends BaseActivity {

    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_background);
        filePath = SoulBookApplication.getInstance().getScreenData(getIntent());
        ImageView preview = findViewById(R.id.chatBackgroundPreview);
        // Without a path the preview stays empty, and Set will then just close the screen.
        if (filePath != null) {
            Glide.with(this).load(new File(filePath)).into(preview);
        }
        findViewById(R.id.btnCancelBackground).setOnClickListener(v -> finish());
        findViewById(R.id.btnSetBackground).setOnClickListener(v -> setBackground());
    }

    private void setBackground() {
        if (filePath == null) {
            finish();
            return;
        }
        // The connection check runs before the loader is shown, so an offline tap only shows a
        // toast and never leaves a loader up.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        AppProgressLoader.getInstance().show(this);
        new ChatProfilePresenter().uploadChatBackgroundImage(filePath, new Callback<String>() {
            @Override
            public void onSuccess(String data, int requestCode) {
                // runOnUiThread lets the handlers touch views whatever thread the presenter calls
                // back on; the returned string is not used.
                runOnUiThread(() -> onUploaded());
            }

            @Override
            public void onError(NetworkError error) {
                runOnUiThread(() -> onFailed());
            }

            @Override
            public void onException(Exception exception) {
                Logger.logException(exception);
                runOnUiThread(() -> onFailed());
            }
        });
    }

    private void onUploaded() {
        AppProgressLoader.getInstance().hide();
        // Each upload gets a fresh name, IMG_ plus the current milliseconds plus .jpg, so earlier
        // files in the folder keep their names.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory(), getString(R.string.app_name) + "/Media/Private/Wallpaper");
        try {
            // Commons IO creates the Wallpaper folder if it is missing. The preference is written
            // only after the copy succeeds. A failed copy is logged, but the screen still closes
            // because the upload itself went through.
            FileUtils.copyFile(new File(filePath), new File(dir, name));
            SharedPreferenceUtil.getInstance2().setChatWallpaperName(name);
        } catch (IOException e) {
            Logger.logException(e);
        }
        finish();
    }

    private void onFailed() {
        AppProgressLoader.getInstance().hide();
        Toast.makeText(this, getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
    }
}
