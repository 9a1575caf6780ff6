/*
 * Applies a profile change announced by an instruction to the stored contact of its sender, then
 * marks the instruction processed. handleProfileUpdate hands off to processUpdate, which skips an
 * empty sender or the signed-in user and otherwise looks up the sender's phone contact. If that
 * phone contact carries a contact entity, both records are updated and saved. If not, the plain
 * contact is fetched by sender id and updated alone. The sub-type picks the change:
 * "profilePicUpdated" writes the message as the image and stamps the update time, and
 * "platformNameUpdated" writes it as the platform name.
 */
package com.pelrovex.soulbook.instructions;

import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.InstructionEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import java.util.Calendar;

public class ProfileUpdateInstructionHandler {

    private static ProfileUpdateInstructionHandler instance;

    public static ProfileUpdateInstructionHandler getInstance() {
        if (instance == null) {
            instance = new ProfileUpdateInstructionHandler();
        }
        return instance;
    }

    /**
     * Acts only on a contact that was found and has a non-empty id. Sub-types are matched without
     * regard to case, and any other sub-type still saves the contact unchanged through the shared
     * presenter instance.
     */
    private static void applyProfileUpdate(InstructionEntity instructionEntity, ContactEntity existingContact) {
        if (existingContact != null && !TextUtils.isEmpty(existingContact.getId())) {
            if (instructionEntity.getSubType().equalsIgnoreCase("profilePicUpdated")) {
                existingContact.setImage(instructionEntity.getMessage());
                existingContact.setUpdatedAt(Calendar.getInstance().getTimeInMillis());
            } else if (instructionEntity.getSubType().equalsIgnoreCase("platformNameUpdated")) {
                existingContact.setPlatformName(instructionEntity.getMessage());
            }

            ContactSyncPresenter.getInstance().insertContact(existingContact);
        }
    }

    /**
     * A found phone contact gets the message as both profile photo and image, while the fallback
     * path sets only the image. The phone contact and its inner contact entity are each saved.
     */
    private void applyToPhoneContact(InstructionEntity instructionEntity, ContactSyncPresenter dbPresenter, PhoneContactEntity existingContact) {
        if (existingContact != null && existingContact.getContactEntity() != null) {
            if (!TextUtils.isEmpty(instructionEntity.getSubType()) && instructionEntity.getSubType().equalsIgnoreCase("profilePicUpdated")) {
                existingContact.getContactEntity().setProfilePhoto(instructionEntity.getMessage());
                existingContact.getContactEntity().setImage(instructionEntity.getMessage());
                existingContact.getContactEntity().setUpdatedAt(Calendar.getInstance().getTimeInMillis());
            } else if (instructionEntity.getSubType().equalsIgnoreCase("platformNameUpdated")) {
                existingContact.getContactEntity().setPlatformName(instructionEntity.getMessage());
            }
            dbPresenter.insertPhoneContactEntity(existingContact);
            dbPresenter.insertContact(existingContact.getContactEntity());
        } else {
            fetchContactAndApply(instructionEntity);
        }
    }

    private void fetchContactAndApply(InstructionEntity instructionEntity) {
        ContactSyncPresenter.getInstance().getContactById(instructionEntity.getSender(), contactEntity -> applyProfileUpdate(instructionEntity, contactEntity));
    }

    private void processUpdate(InstructionEntity instructionEntity) {
        // The sender id is compared case-insensitively with the stored user id; a match or an
        // empty sender skips the update.
        if (!TextUtils.isEmpty(instructionEntity.getSender()) && !instructionEntity.getSender().equalsIgnoreCase(SharedPreferenceUtil.getInstance2().getUserId())) {
            ContactSyncPresenter dbPresenter = new ContactSyncPresenter();
            dbPresenter.getPhoneContactEntity(instructionEntity.getSender(), existingContact -> applyToPhoneContact(instructionEntity, dbPresenter, existingContact));
        }

        // Runs whether or not the sender was skipped, so skipped instructions are saved as
        // processed too.
        markProcessed(instructionEntity);
    }

    private void markProcessed(InstructionEntity instructionEntity) {
        instructionEntity.setProcessed(true);
        MessageRepo.upsertInstruction(instructionEntity);
    }

    public void handleProfileUpdate(InstructionEntity instructionEntity) {
        Logger.debug("Instruction Message --> ProfilePicInstructionHandler - handleProfilePicUpdate ");
        processUpdate(instructionEntity);
    }
}
