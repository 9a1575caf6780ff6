/*
 * Receives user actions from the privacy settings screen: a changed privacy choice with its group,
 * or a request to delete the account; PrivacySettingPresenter implements it.
 */
package com.pelrovex.soulbook.settings.privacy.callback;

import com.pelrovex.soulbook.settings.privacy.model.Privacy;
import com.pelrovex.soulbook.settings.privacy.model.PrivacyGroup;

/** @noinspection ALL*/
public interface PrivacySettingContract$PrivacySettingActionListener {
    
    void onPrivacyChanged(Privacy privacy, PrivacyGroup group);
    void deleteAccount();
}
