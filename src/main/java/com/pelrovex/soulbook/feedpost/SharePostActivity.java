/*
 * The post id travels as an intent extra from start or launch into onCreate, which looks the post
 * up locally and shows its text. The button asks the post service to share it. The answer arrives
 * on SHARE_POST_RESPONSE_EVENT and is handled by shareReceiver, which is registered in onCreate
 * and removed in onDestroy.
 */
package com.pelrovex.soulbook.feedpost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavio.model.Post;
import com.dorvavio.providers.PostProvider;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.PostService;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ErrorCodes;

import in.dorvavio.mobile.R;

/**
 * Shares a post to the signed-in user's own feed: shows the post and shares it on the button.
 */
public class SharePostActivity extends BaseActivity {

    private static final String POST_ID = "POST_ID";

    private String postId;
    /**
     * Success closes the screen with RESULT_OK for callers that used start. An error re-enables
     * the button so the share can be tried again.
     */
    private final ApiResultReceiver<String> shareReceiver = new ApiResultReceiver<String>() {
        @Override
        protected void onSuccess(String sharedPostId) {
            Toast.makeText(SharePostActivity.this, R.string.post_shared, Toast.LENGTH_SHORT).show();
            SharePostActivity.this.setResult(RESULT_OK);
            SharePostActivity.this.finish();
        }

        @Override
        protected void onError(Exception exception) {
            findViewById(R.id.shareButton).setEnabled(true);
            ErrorCodes.showErrorMessage(SharePostActivity.this, exception);
        }
    };

    public static void start(Activity activity, String postId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SharePostActivity.class).putExtra(POST_ID, postId), requestCode);
    }

    public static void launch(Context context, String postId) {
        Intent intent = new Intent(context, SharePostActivity.class).putExtra(POST_ID, postId);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_post);
        postId = getIntent().getStringExtra(POST_ID);
        // Without an id, or without a stored post or its text, the text view is set to an empty
        // string.
        Post post = postId == null ? null : new PostProvider().findById(postId);
        ((TextView) findViewById(R.id.sharedPostText)).setText(post == null || post.getText() == null ? "" : post.getText());
        findViewById(R.id.shareButton).setOnClickListener(v -> {
            // The button stays disabled until an answer comes back, so a second tap cannot send a
            // second share.
            v.setEnabled(false);
            new PostServiceRequestInitiator(this).sharePost(postId);
        });
        ApiResultReceiver.register(this, shareReceiver, PostService.SHARE_POST_RESPONSE_EVENT);
    }

    @Override
    protected void onDestroy() {
        ApiResultReceiver.unregister(this, shareReceiver);
        super.onDestroy();
    }
}
