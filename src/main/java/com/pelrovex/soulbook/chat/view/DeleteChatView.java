/*
 * A view contract made of a progress signal, a generic error signal, and a completion call that
 * carries the raw response.
 */
package com.pelrovex.soulbook.chat.view;

public interface DeleteChatView {
    void showProgress();

    void showError();

    void onChatDeleted(Object o);
}
