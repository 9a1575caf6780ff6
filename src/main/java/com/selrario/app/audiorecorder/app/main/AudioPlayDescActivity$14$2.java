package com.selrario.app.audiorecorder.app.main;

/**
 * The mix is done.
 */
class AudioPlayDescActivity$14$2 implements Runnable {

    final AudioPlayDescActivity$14 parent;

    AudioPlayDescActivity$14$2(AudioPlayDescActivity$14 audioPlayDescActivity$14) {
        this.parent = audioPlayDescActivity$14;
    }

    @Override
    public void run() {
        AudioPlayDescActivity.setMixingAudioCompleted(parent.activity, true);
        // A post asked for during the mixing goes on now.
        if (AudioPlayDescActivity.isCreatePostClicked(parent.activity)) {
            AudioPlayDescActivity.callCreateClips(parent.activity);
        }
    }
}
