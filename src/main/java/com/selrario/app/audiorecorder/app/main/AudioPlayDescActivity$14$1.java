/*
 * Carries one mixer progress value to the main thread and shows it in the upload dialog.
 */
package com.selrario.app.audiorecorder.app.main;

/**
 * The mixing's progress, shown while the user waits to post.
 */
class AudioPlayDescActivity$14$1 implements Runnable {

    final AudioPlayDescActivity$14 parent;
    /**
     * The mixer's progress value, captured when the callback fired.
     */
    final double progress;

    AudioPlayDescActivity$14$1(AudioPlayDescActivity$14 audioPlayDescActivity$14, double progress) {
        this.parent = audioPlayDescActivity$14;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The dialog is only updated after Post was pressed, which is when it was shown.
        if (AudioPlayDescActivity.isCreatePostClicked(parent.activity)) {
            // The value is scaled by 100 and truncated, so 0.427 becomes 42.
            parent.activity.uploadDialog.setProgress((int) (progress * 100));
        }
    }

}
