/*
 * Drives post actions by creating a FeedPostService with the listener and translating its
 * NetworkCallback results into listener calls. The actions are submitting, changing status,
 * editing, saving drafts, publishing, sending updates and uploading media. The seven request
 * methods share a common shape. onUnauthorized hides the loader, sends a failure callback and then
 * onCommentsRefreshed; onFailure does the same without the refresh; onSuccess maps the outcome to
 * a listener method. Some calls show the loader at the start, and some success paths hide it only
 * when isComment is set. uploadMedia keeps a running index in the presenter across calls.
 */
package com.pelrovex.soulbook.feedpost.presenter;

import android.content.Context;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.Post;
import com.pelrovex.soulbook.base.BaseModel;
import com.pelrovex.soulbook.base.BasePresenter;
import com.pelrovex.soulbook.feedpost.listeners.PostIdListener;
import com.pelrovex.soulbook.feedpost.model.MediaFeedModel;
import com.pelrovex.soulbook.feedpost.model.PostIdModel;
import com.pelrovex.soulbook.feedpost.service.FeedPostService;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.util.AppProgressLoader;

import java.util.List;

public class PostIdPresenter extends BasePresenter {
    PostIdListener listener;
    /**
     * Index into the media list being uploaded; -1 means no upload has started, and nothing in
     * this class sets it back to -1, so later calls continue from where earlier ones left it.
     */
    private int currentIndex = -1;

    /**
     * The context argument is not stored; the listener is both given to BasePresenter and kept
     * here for callbacks.
     */
    public PostIdPresenter(Context context, PostIdListener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Hides the shared loader only while a listener is set.
     */
    private void hideLoader() {
        if (listener != null) {
            AppProgressLoader.getInstance().hide();
        }
    }

    /**
     * Needs the listener's activity to show the loader; without one the call is skipped.
     */
    private void showLoader() {
        if (listener != null && listener.getActivity() != null) {
            AppProgressLoader.getInstance().show(listener.getActivity());
        }
    }

    /**
     * Any non-zero allowComment, such as 1 or 2, allows comments and 0 disallows them; every
     * outcome is reported with code 1002.
     */
    public void submitPost(int like, String postId, String title, String textBody, int allowComment, String location, List<String> tagList, List<String> mediaList, boolean isComment) {
        showLoader();
        boolean allowCommentStatus = allowComment != 0;

        FeedPostService feedPostService = new FeedPostService(this.listener);
        feedPostService.submitPost(postId, title, like, textBody, allowCommentStatus, location, tagList, new NetworkCallback() {
            @Override
            public void onUnauthorized(Object value) {
                if (listener != null) {
                    hideLoader();
                    if (value != null) {
                        // Unauthorized and failure replies are expected to carry a BaseModel whose
                        // message is passed on; a null value sends no callback.
                        listener.onReactionChanged(1002, ((BaseModel)value).getMessage());
                        listener.onCommentsRefreshed();
                    }
                }
            }

            @Override
            public void onFailure(Object value) {
                if (listener != null) {
                    hideLoader();
                    if (value != null) {
                        listener.onReactionChanged(1002, ((BaseModel)value).getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(Object value) {
                // The loader is hidden on success only for comment submissions; otherwise this
                // callback leaves it showing.
                if (isComment) {
                    hideLoader();
                }
                if (listener != null && value != null) {
                    try {
                        // A reply that is not a PostIdModel throws ClassCastException here, which
                        // is caught and reported as a failed post ID.
                        listener.onLikeAdded(1002, ((PostIdModel) value).getmPostId());
                    } catch (Exception e) {
                        Logger.logException(e);
                        listener.onReactionChanged(1002,"Failed to get Post ID.");
                    }
                }
            }
        });
    }

    /**
     * Sends a status change without showing the loader. On success, type 1002 reports onLikeAdded
     * and 1008 reports onLikeRemoved, both with code 1007, while any other type sends no callback.
     * Failures report code 1003.
     */
    public void setStatus(int type, String postId, boolean isComment) {
        FeedPostService feedService = new FeedPostService(this.listener);
        feedService.setStatus(postId, type, new NetworkCallback() {
            @Override
            public void onUnauthorized(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onReactionChanged(1003, ((BaseModel)value).getMessage());
                    listener.onCommentsRefreshed();
                }
            }

            @Override
            public void onFailure(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onReactionChanged(1003, ((BaseModel)value).getMessage());
                }
            }

            @Override
            public void onSuccess(Object value) {
                if (isComment) {
                    hideLoader();
                }
                // An exception thrown by the listener is caught and turned into a 1003 failure
                // message.
                try {
                    if (listener != null) {
                        if (type == 1002) {
                            listener.onLikeAdded(1007, postId);
                        } else if (type == 1008) {
                            listener.onLikeRemoved(1007, postId);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    if (listener != null) {
                        listener.onReactionChanged(1003, "Failed to Publish the data.");
                    }
                }
            }
        });
    }

    /**
     * Public way for callers to hide the loader, for example after a submitPost that was not a
     * comment.
     */
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * Sends the edited text, status and media IDs. Both failure paths report onTagsUpdated, and
     * success reports onLikeRemoved with code 1008 and the post's ID. The loader is hidden on
     * success only when isComment is set.
     */
    public void updateTags(boolean isComment, Post post, String textUpdate, String feedStatus, List<String> editMediaIds) {
        showLoader();
        FeedPostService feedPostService = new FeedPostService(this.listener);
        feedPostService.updateTags(post, textUpdate, feedStatus, editMediaIds, new NetworkCallback() {
            @Override
            public void onUnauthorized(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onTagsUpdated();
                    listener.onCommentsRefreshed();
                }
            }

            @Override
            public void onFailure(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onTagsUpdated();
                }
            }

            @Override
            public void onSuccess(Object value) {
                if (isComment) {
                    hideLoader();
                }
                if (listener != null) {
                    listener.onLikeRemoved(1008, post.getPostId());
                }
            }
        });
    }

    /**
     * Saves a draft with the given media IDs; success reports onDraftSaved, both failure paths
     * report onEditCancelled, and every path hides the loader while a listener is set.
     */
    public void saveDraft(String postId, List<String> ids) {
        showLoader();
        FeedPostService feedService = new FeedPostService(this.listener);
        feedService.saveDraft(postId, ids, new NetworkCallback() {
            @Override
            public void onUnauthorized(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onEditCancelled();
                    listener.onCommentsRefreshed();
                }
            }

            @Override
            public void onFailure(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onEditCancelled();
                }
            }

            @Override
            public void onSuccess(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onDraftSaved();
                }
            }
        });
    }

    /**
     * Publishes with the given IDs; both failure paths report onPostPublished, while success
     * reports onPostHidden.
     */
    public void publishPost(String postId, List<String> ids) {
        showLoader();
        FeedPostService feedService = new FeedPostService(this.listener);
        feedService.publishPost(postId, ids, new NetworkCallback() {
            @Override
            public void onUnauthorized(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onPostPublished();
                    listener.onCommentsRefreshed();
                }
            }

            @Override
            public void onFailure(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onPostPublished();
                }
            }

            @Override
            public void onSuccess(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onPostHidden();
                }
            }
        });
    }

    /**
     * Like setStatus it shows no loader; on success action 1002 maps to onLikeAdded and 1008 to
     * onLikeRemoved, both with code 1007, and other actions send nothing.
     */
    public void sendUpdate(int action, String postId, List<String> ids) {
        FeedPostService service = new FeedPostService(this.listener);
        service.sendUpdate(postId, ids, new NetworkCallback() {
            @Override
            public void onUnauthorized(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onReactionChanged(1002, ((BaseModel)value).getMessage());
                    listener.onCommentsRefreshed();
                }
            }

            @Override
            public void onFailure(Object value) {
                if (listener != null) {
                    hideLoader();
                    listener.onReactionChanged(1002, ((BaseModel)value).getMessage());
                }
            }

            @Override
            public void onSuccess(Object value) {
                // Called without a listener check, but hideLoader itself does nothing while the
                // listener is null.
                hideLoader();
                if (listener != null) {
                    if (action == 1002) {
                        listener.onLikeAdded(1007, postId);
                    } else if (action == 1008) {
                        listener.onLikeRemoved(1007, postId);
                    }
                }
            }
        });
    }


    /**
     * Uploads one item per call and does nothing for an empty list.
     */
    public void uploadMedia(int action, Context context, String postId, int position, List<MediaFeedModel> mediaModelList) {
        if (mediaModelList.size() > 0) {
            // Pick the media item to upload next
            if (currentIndex == -1) {
                // On the first call the index starts at 0.
                currentIndex = 0;
            } else if (position != currentIndex + 1) {
                currentIndex++;
            }

            FeedPostService feedPostService = new FeedPostService(this.listener);
            // The chosen item is sent together with position, which need not equal the index.
            feedPostService.uploadMedia(context, postId, position, mediaModelList.get(currentIndex), new NetworkCallback() {
                @Override
                public void onUnauthorized(Object value) {
                    hideLoader();
                    if (listener != null) {
                        listener.onPostDeleted();
                        listener.onCommentsRefreshed();
                    }
                }

                @Override
                public void onFailure(Object value) {
                    hideLoader();
                    if (listener != null) {
                        listener.onPostDeleted();
                    }
                }

                @Override
                public void onSuccess(Object value) {
                    if (listener != null) {
                        // Success picks the callback by comparing position with the index. With
                        // index 1, position 3 gives 2 > 1 and sends the action callback: 1002 goes
                        // to onLikeAdded, 1008 to onLikeRemoved, and other actions send nothing.
                        // Position 2 gives 1 > 1, which is false, and sends onPostReported with
                        // the action.
                        if (position - 1 > currentIndex) {
                            if (action == 1002) {
                                listener.onLikeAdded(1002, postId);
                            } else if (action == 1008) {
                                listener.onLikeRemoved(1008, postId);
                            }
                        } else {
                            listener.onPostReported(action, postId);
                        }
                    }
                }
            });
        }
    }
}
