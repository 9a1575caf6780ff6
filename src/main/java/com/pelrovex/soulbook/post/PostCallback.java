/*
 * Callback for a post's lifecycle, reporting start, failure and success, the last two with a
 * position and a saved post string.
 */
package com.pelrovex.soulbook.post;

public interface PostCallback {
    void onStarted();

    void onFailure(int position, String savedPostObject);

    void onSuccess(int position, String savedPostObject);

}
