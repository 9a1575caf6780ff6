/*
 * Callbacks for recording actions: started, stopped, cancelled, discarded, sent.
 */
package com.ui.chat.audioview;

public interface AudioMessageActionCallBacks {

    void onRecordCancelled();

    void onRecordDiscarded();

    void onRecordStopped();

    void onRecordStarted();

    void onRecordSent();
}
