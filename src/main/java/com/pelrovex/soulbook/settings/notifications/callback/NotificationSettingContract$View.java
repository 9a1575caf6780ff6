package com.pelrovex.soulbook.settings.notifications.callback;

import com.pelrovex.soulbook.settings.notifications.presenter.NotificationSettingAdapter;

/**
 * setAdapter installs the adapter; setSaveEnabled turns saving on once something changed.
 */
public interface NotificationSettingContract$View {
    void setAdapter(NotificationSettingAdapter adapter);
    void setSaveEnabled(boolean isLoading);
}
