/*
 * Defines the view side (messages, errors, progress) and an actions listener that binds to,
 * unbinds from and clears a view of type T.
 */
package com.selrario.app.audiorecorder;

public interface Contract {
    interface View {
        void showMessage(int resId);

        void showError(String error);

        void showError(int resId);

        void showProgress();

        void hideProgress();
    }

    interface UserActionsListener<T extends View> {
        void bindView(T view);

        void unbindView();

        void clear();
    }
}
