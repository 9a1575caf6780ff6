/*
 * Screen operations the privacy presenter drives: switching a loading state, installing the
 * settings list adapter, and opening user selection for one privacy item with its type number.
 */
package com.pelrovex.soulbook.settings.privacy.callback;

import com.pelrovex.soulbook.settings.privacy.adapter.PrivacySettingAdapter;
import com.pelrovex.soulbook.settings.privacy.model.Privacy;

/** @noinspection ALL*/
public interface PrivacySettingContract$View {

    void showLoading(boolean show);

    void setAdapter(PrivacySettingAdapter adapter);

    void showUserSelection(Privacy privacy, long type);
}
