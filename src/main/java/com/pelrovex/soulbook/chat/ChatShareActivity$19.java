/*
 * Posted by the done button after the keyboard hides; it sends the share to every chat in
 * frequentlyContactList.
 */
package com.pelrovex.soulbook.chat;

class ChatShareActivity$19 implements Runnable {

    final ChatShareActivity activity;

    ChatShareActivity$19(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public void run() {
        activity.shareWithChosenChats();
    }
}
