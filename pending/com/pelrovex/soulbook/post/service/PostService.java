/*
 * Runs a post's publishing steps on an IntentService worker, with dispatchStatus as the router:
 * each command code is compared with constants picked from ValueLookup results, and a match starts
 * o plus startUpload, l, tagConnects or p. startUpload and tagConnects feed codes back into
 * dispatchStatus. processMedia and uploadMediaAt walk the media list recursively, first over items
 * that may need compression, then over items still to upload. Before uploading, totalSize and
 * uploadedSize are filled from file lengths so the progress listeners in this package can compute
 * a percentage.
 */
package com.pelrovex.soulbook.post.service;

import lookup.ValueLookup;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.pelrovex.soulbook.chat.listener.VideoCompressionListener;
import com.pelrovex.soulbook.chat.service.VideoCompressor;
import com.pelrovex.soulbook.feedpost.service.FeedPostService;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.util.FileChooser;

import java.io.File;

public class PostService extends IntentService {


    /**
     * Byte counters shared with UploadProgressListener and MediaUploadProgressListener, which
     * divide uploadedSize by totalSize; processMedia only adds to them, from the lengths of the
     * files it counts.
     */
    long totalSize, uploadedSize;
    FeedPostService feedService = new FeedPostService(null);

    public PostService() {
        super(null);
    }

    @Override
    protected native void onHandleIntent(Intent intent);

    private void startUpload(Post post) {
        // With at least one media item the compression pass starts at index 0; a null or empty
        // list goes straight to dispatchStatus.
        if (post.getMediaList() != null && post.getMediaList().size() > 0) {
            processMedia(0, post);
        } else {
            // the next step code is resolved through the lookup table
            int selector = ValueLookup.get(641);
            // If ValueLookup.get(641) returns 7 the command is 4, if it returns 0 the command is
            // -1, and if it is negative the command is 125.
            dispatchStatus(post, selector >= 0 ? selector != 0 ? 4 : -1 : 125);
        }
    }

    /**
     * Walks the media list from mediaIndex one index at a time; an item handed to VideoCompressor
     * ends the recursion here, since its listener methods are native, while reaching the end of
     * the list totals file sizes and starts uploadMediaAt(0).
     */
    private void processMedia(int mediaIndex, Post post) {
        int mediaCount = post.getMediaList().size();
        String logPrefix = ValueLookup.get("502");
        if (mediaIndex < mediaCount) {
            int uploadStatus = post.getUploadStatus();
            int selector = ValueLookup.get(642);
            // An item qualifies when the post's upload status differs from the looked-up constant
            // and the item is either null or is not already uploading, not yet compressed and not
            // a picture.
            if (uploadStatus != (selector >= 0 ? selector != 0 ? 2 : 1907814896 : 111) &&
                    (post.getMediaList().get(mediaIndex) == null ||
                    (!post.getMediaList().get(mediaIndex).isUploadingAlready() &&
                            !post.getMediaList().get(mediaIndex).isCompressed() &&
                            post.getMediaList().get(mediaIndex).getMedia() != PicVideo.MediaType.PICTURE.getValue()))) {
                // A null item or one with an empty URL enters the branch above but starts nothing,
                // so the pass moves on to the next item.
                if (post.getMediaList().get(mediaIndex) != null &&
                        !TextUtils.isEmpty(post.getMediaList().get(mediaIndex).getUrl())) {
                    VideoCompressor compressor = new VideoCompressor(this);
                    compressor.compress(post.getMediaList().get(mediaIndex).getUrl(),
                            post,
                            new VideoCompressionListener() {
                                static {
                                    System.loadLibrary("squid");
                                }

                                @Override
                                public native void a(String path, Object tag);

                                @Override
                                public native void b(String path, Object tag);
                            });
                } else {
                    processMedia(mediaIndex + 1, post);
                }
            } else {
                Logger.log(logPrefix + mediaIndex + ValueLookup.get("503"));
                processMedia(mediaIndex + 1, post);
            }
        } else {
            Logger.log(logPrefix + mediaIndex + ValueLookup.get("504"));
            // Only non-null items with a URL that are not already uploading are counted. An
            // uploaded file also goes into uploadedSize, so from zero counters, files of 300 and
            // 700 bytes with the first uploaded give totalSize 1000 and uploadedSize 300, and
            // progress starts at 30%.
            for (PicVideo video:post.getMediaList()){
                if (video != null &&
                        !TextUtils.isEmpty(video.getUrl())){
                    if (!video.isUploadingAlready()) {
                        String inputfile = String.valueOf(video.getUrl());
                        // FileChooser.getPath turns the URI into a file path when it can; when it
                        // returns null the raw URL string is used as the path, and File.length
                        // gives 0 for a path with no file, adding nothing.
                        if (FileChooser.getPath(this,
                                Uri.parse(String.valueOf(video.getUrl()))) != null)
                            inputfile = FileChooser.getPath(this,
                                    Uri.parse(String.valueOf(video.getUrl())));
                        File file = new File(inputfile);
                        totalSize += file.length();
                        if (video.isUploaded())
                            uploadedSize += file.length();

                    }
                }
            }

            Logger.log(ValueLookup.get("505") + post.getMediaList().size());
            Logger.log(ValueLookup.get("506") + totalSize);
            Logger.log(ValueLookup.get("507") + post.getPostId());
            uploadMediaAt(0, post);
        }
    }

    /**
     * Skips items that are already uploading, already uploaded, or whose URL contains the
     * looked-up marker string, and sends the first remaining one through native i; no recursion
     * follows that call, so the walk goes on only from outside this method.
     */
    private void uploadMediaAt(int index, Post post) {
        if (index < post.getMediaList().size()) {
            boolean uploadingAlready = post.getMediaList().get(index).isUploadingAlready();
            String url = String.valueOf(post.getMediaList().get(index).getUrl());

            if (uploadingAlready ||
                    url.contains(ValueLookup.get("508")) ||
                    post.getMediaList().get(index).isUploaded()) {
                uploadMediaAt(index + 1, post);
            } else {
                // i receives index + 1, the position after the item being sent, together with the
                // item and a callback whose handlers are native.
                i(PostService.this, post, post.getPostId(),
                        index + 1, post.getMediaList().get(index), new NetworkCallback() {
                            static {
                                System.loadLibrary("squid");
                            }

                            @Override
                            public native void c(Object response);

                            @Override
                            public native void d(Object response);

                            @Override
                            public native void e(Object response);
                        });

            }
        } else {
            // Past the last index the post gets upload status 2, s reports 100 percent with the
            // banner flag, and command 3 goes back through dispatchStatus.
            post.setUploadStatus(2);
            s(post, 100, true);
            dispatchStatus(post, 3);
        }
    }


    /**
     * Untagging takes priority: when the untagged list has entries only the untag request is sent,
     * and the tagged list is checked only otherwise; with both lists empty or null nothing further
     * happens.
     */
    private void tagConnects(Post post) {
        if (post.getUnTaggedConnectsLocal() != null &&
                post.getUnTaggedConnectsLocal().size() > 0) {
            feedService.untagConnects(post.getPostId(),
                    post.getUnTaggedConnectsLocal(), new NetworkCallback() {
                        static {
                            System.loadLibrary("squid");
                        }

                        @Override
                        public native void c(Object response);

                        @Override
                        public native void d(Object response);

                        @Override
                        public native void e(Object response);
                    });
        } else if (post.getTaggedConnectsLocal() != null &&
                post.getTaggedConnectsLocal().size() > 0) {
            int selector = ValueLookup.get(643);
            // A positive ValueLookup.get(643) gives command 36, zero gives 5, and a negative value
            // gives -1.
            dispatchStatus(post, selector >= 0 ? selector != 0 ? 36 : 5 : -1);

        }
    }

    static {
        // Loads the squid library that the native methods declared in this class are bound to,
        // when the class is initialised.
        System.loadLibrary("squid");
    }

    /**
     * Each comparison constant is picked from three choices by the sign of its ValueLookup result,
     * and the checks run in a fixed order so the first match wins; a command matching none of the
     * four does nothing. On the first match o runs before startUpload, so its effect on the post
     * comes before any media is processed.
     */
    public void dispatchStatus(Post post, int command) {
        // each step code is resolved through the lookup table
        int uploadStep = ValueLookup.get(644);
        if (command != (uploadStep >= 0 ? uploadStep != 0 ? 169 : 44 : 2)) {
            int postStep = ValueLookup.get(645);
            if (command != (postStep >= 0 ? postStep != 0 ? 3 : 218 : 721)) {
                int tagStep = ValueLookup.get(646);
                if (command != (tagStep >= 0 ? tagStep != 0 ? 4 : 238 : 6)) {
                    int finalStep = ValueLookup.get(647);
                    if (command == (finalStep >= 0 ? finalStep != 0 ? 234 : 5 : 127)) {
                        p(post);
                    }
                } else {
                    tagConnects(post);
                }
            } else {
                l(post);
            }
        } else {
            o(post);
            startUpload(post);
        }
    }

    static native void a(PostService service, int value, Post post);

    static native void b(PostService service, Post post, int value);

    static native void c(PostService service, Post post);

    static native void d(PostService service, Post post);

    /**
     * PostService.e is the native helper both progress listeners call, passing the integer
     * percentage and true as the banner flag.
     */
    static native void e(PostService service, Post post, int progress, boolean updateBanner);

    static native void f(PostService service, String postId, int mediaIndex, Post post);

    static native void g(PostService service, int value, Post post);

    private native void l(Post post);

    private native void m(Post post, int value);

    private native void n(Post post);

    private native void o(Post post);

    private native void p(Post post);

    private native void r(Post post);

    private native void s(Post post, int progress, boolean updateBanner);

    private native void t(String postId, int mediaIndex, Post post);

    public native String i(Context context,
                           Post post,
                           String postId,
                           int mediaIndex,
                           PicVideo mediaItem,
                           NetworkCallback listener);
}
