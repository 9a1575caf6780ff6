package com.pelrovex.soulbook.settings.notifications.callback;

import com.pelrovex.soulbook.settings.notifications.presenter.NotificationSettingAdapter;

/**
 * k1 installs the adapter; c toggles the loading state.
 */
public interface NotificationSettingContract$View {
    void k1(NotificationSettingAdapter adapter);
    void c(boolean isLoading);
}
