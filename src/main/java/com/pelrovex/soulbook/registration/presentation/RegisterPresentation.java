/*
 * Uploads a chosen profile picture and keeps the locally stored user's picture in step.
 * uploadPicture compresses large images, and uploadFile asks the profile service for an upload.
 * The broadcast results arrive in onSuccess, keyed by action: the upload result goes to the
 * storage signed URL together with the file, then the returned picture id is sent as a picture
 * update and the local path is saved to the stored user. register must come before any request so
 * that results are received, and unregister releases the receiver.
 */
package com.pelrovex.soulbook.registration.presentation;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ProfileService;
import com.dorvavio.services.initiators.ProfileServiceRequestInitiator;
import com.pelrovex.soulbook.chat.utils.Compressor;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;
import com.pelrovex.soulbook.registration.view.RegisterView;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresentation extends ApiResultReceiver {
    /**
     * Set by uploadFile and read when the storage upload succeeds, to record its path.
     */
    private File photoFile;
    private RegisterView registerView;
    /**
     * Only uploadPicture sets this; the update-picture toast and the profile merge are skipped
     * while it is null.
     */
    private Context context;

    public RegisterPresentation(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    protected void onSuccess(Object data) throws JSONException {
        if (action.equals(ProfileService.ACTION_UPLOAD_PICTURE)) {
            String result = (String) data;
            // The same result string is handed to the storage upload and, on success, parsed as
            // JSON for profilePictureId.
            AzureManager.getInstance().uploadToSignedUrl(result, new NetworkCallback() {
                @Override
                public void onError(Object response) {
                    if (registerView != null) {
                        // Either storage failure resets the progress to zero.
                        registerView.updateProgress(0);
                    }
                }

                @Override
                public void onFailure(Object response) {
                    if (registerView != null) {
                        registerView.updateProgress(0);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    if (registerView != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String azureId = jsonObject.getString("profilePictureId");
                            // An empty id skips the server update, but the local path is still
                            // saved.
                            if (!TextUtils.isEmpty(azureId)) {
                                new ProfileServiceRequestInitiator(context).updateProfilePicture(azureId);
                            }
                            User me = SharedPreferenceUtil.getInstance().getUser();
                            me.setProfilePicture(photoFile.getPath());
                            SharedPreferenceUtil.getInstance().setUser(me);
                        } catch (Exception exp) {
                            Logger.logException(exp);
                        }
                    }
                }
            }, photoFile);
        } else if (action.equals(ProfileService.ACTION_UPDATE_PICTURE)) {
            if (context != null) {
                if (registerView != null) {
                    registerView.hideProgress();
                }
                if (registerView != null) {
                    registerView.updateProgress(0);
                }
                Toast.makeText(context, R.string.profile_pic_updated, Toast.LENGTH_LONG).show();
            }
        } else if (action.equals(ProfileService.ACTION_GET_PROFILE)) {
            // Only a Profile result replaces the stored user's picture, here with the server's
            // value.
            if (context != null && data != null && data instanceof Profile) {
                User me = SharedPreferenceUtil.getInstance().getUser();
                me.setProfilePicture(((Profile) data).getProfilePicture());
                SharedPreferenceUtil.getInstance().setUser(me);
            }
        }
    }

    /**
     * A failed request ends the shown progress.
     */
    @Override
    protected void onError(Exception exception) {
        Logger.logException(exception);
        if (registerView != null) {
            registerView.hideProgress();
        }
    }

    public void uploadPicture(Context context, Uri imagePath, int imageSize) {
        this.context = context;
        File file = new File(imagePath.getPath());
        // Integer division: a 1,535-byte file gives 1 KB, so sizes round down.
        long sizeInKb = file.length() / 1024;
        int imageSizeInKb = Integer.parseInt(String.valueOf(sizeInKb));
        String filePath = imagePath.getPath();

        try {
            // Compress only when the picture exceeds the given size in KB.
            if (imageSizeInKb > imageSize) {
                // With imageSize 500, a 600 KB file is recompressed at quality 70, while a 500 KB
                // file is sent as is.
                Compressor compressor = new Compressor().setQuality(70);
                // The compressed copy's path replaces the original; the uri string is parsed again
                // to build the File.
                filePath = compressor.compress(new File(new URI(imagePath.toString()))).getAbsolutePath();
            }
            uploadFile(context, new File(filePath));
        } catch (URISyntaxException exp) {
            Logger.logException(exp);
        } catch (IOException exp) {
            Logger.logException(exp);
        }
    }

    public void register(Context context) {
        // The three actions match the branches handled in onSuccess.
        IntentFilter filter = new IntentFilter(ProfileService.ACTION_UPLOAD_PICTURE);
        filter.addAction(ProfileService.ACTION_UPDATE_PICTURE);
        filter.addAction(ProfileService.ACTION_GET_PROFILE);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void uploadFile(Context context, File file) {
        // Progress is shown before the request goes out; on the failure path, onError hides it.
        registerView.showProgress();
        this.photoFile = file;
        new ProfileServiceRequestInitiator(context).uploadProfilePicture(file.getPath());
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
