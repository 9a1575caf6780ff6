/*
 * Implements the call SDK's contact and call-log hooks. getCallLogEntity turns a call's details
 * into a CallLogResponse and optionally passes it to CallLogPresenter. It then converts it to a
 * CallLogEntity, picks the contact side, stores the entity in CallLogRepo and returns it as JSON,
 * and when isFrom is true it also reports the call status to the signalling client.
 * getContactEntity looks up a contact through ContactSyncPresenter and answers with a model or
 * null, and getHomeIntent points the SDK at the inbox screen.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pritelor.android.CallsActivity;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.ContactEntityUpdator;
import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.provider.ContactSummaryUpdator;
import com.evrilor.chatsdk.messaging.roomdb.CallLogEntity;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.utils.CallLogRepo;
import com.pelrovex.soulbook.calllog.CallLogResponse;
import com.pelrovex.soulbook.calllog.presenter.CallLogPresenter;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;

import java.util.Objects;

public class ContactEntityUpdatorImpl implements ContactEntityUpdator.Updator, ContactSummaryUpdator.Updator {

    /**
     * Builds a ContactEntity from the call-log profile only when the lookup found no contact,
     * taking the id from the call log's contact id.
     */
    private static void createContactIfMissing(CallLogEntity entity, CallLogEntity.CallLogProfileEntity profileEntity, ContactEntity contactEntity) {
        if(Objects.isNull(contactEntity) ){
            ContactEntity contactEntity_ = new ContactEntity();
            contactEntity_.setId(entity.getContactId());
            contactEntity_.setPlatformName(profileEntity.getName());
            contactEntity_.setProfilePhoto(profileEntity.getProfilePicture());
        }
    }

    /**
     * Answers null when no contact exists or its name is empty. Otherwise it copies the name,
     * image and update time into the model.
     */
    private static void buildContactModel(ContactEntityUpdator.CallBack callBack, ContactEntity contactEntity) {
        ContactEntityUpdator.ContactEntityModel contactEntityModel = new ContactEntityUpdator.ContactEntityModel();
        if (Objects.isNull(contactEntity) || TextUtils.isEmpty(
                contactEntity.getName())) {
            callBack.callBack(null);
        } else {
            contactEntityModel.ProfileName = contactEntity.getName();
            contactEntityModel.ProfilePicture =contactEntity.getImage();
            contactEntityModel.updatedAt = contactEntity.getUpdatedAt();
            callBack.callBack(contactEntityModel);
        }
    }

    @Override
    public ContactSummaryUpdator.Contact updateContact(String id, String name, ContactSummaryUpdator.SubscribeCallBack subscribeCallBack) {
        return null;
    }

    @Override
    public void updateContact(String userId, String name, ContactSummaryUpdator.CallBack callBack) {
    }

    @Override
    public void getCallLogEntity(String callLogId, boolean isFrom, String fromId, String fromName, String fromImage, String toId, String toName, String toImage, String callType, boolean callAnswered, boolean isMissedCall, Long startTimeStamp, String callDuration, boolean map, ContactEntityUpdator.DataCallBack<String> callBack) {
        CallLogResponse callLogResponse = new CallLogResponse();
        callLogResponse.setId(callLogId);
        // With isFrom true the ids stay as passed, and with false they swap, so fromId A and toId
        // B become from B, to A.
        callLogResponse.setFromId(isFrom ? fromId : toId);
        callLogResponse.setToId(isFrom ? toId : fromId);
        // Any call type other than the VIDEO value is recorded as audio.
        callLogResponse.setCallType(callType.equals(CallsActivity.CallType.VIDEO.getValue())?"video":"audio");
        callLogResponse.setRead(false);
        // Answered gives 1, otherwise a missed call gives 2, otherwise 0. Answered wins even when
        // isMissedCall is also true.
        callLogResponse.setCallStatus(callAnswered?"1":isMissedCall?"2":"0");
        callLogResponse.setStartTimestamp(startTimeStamp);
        // The end time is the moment this method runs, not a value passed in.
        callLogResponse.setEndTimestamp(System.currentTimeMillis());
        callLogResponse.setCallDuration(callDuration);
        // responseFrom carries the to-party's name, id and picture, and responseTo carries the
        // from-party's. The swap below pairs them with the ids: with isFrom true the from details
        // hold fromName, and with false they hold toName, matching the swapped from id.
        CallLogResponse.CallLogProfileResponse responseFrom = new CallLogResponse.CallLogProfileResponse();
        responseFrom.setName(toName);
        responseFrom.setId(toId);
        responseFrom.setProfilePicture(toImage);
        CallLogResponse.CallLogProfileResponse responseTo = new CallLogResponse.CallLogProfileResponse();
        responseTo.setName(fromName);
        responseTo.setId(fromId);
        responseTo.setProfilePicture(fromImage);
        callLogResponse.setFromDetails(isFrom ? responseTo : responseFrom);
        callLogResponse.setToDetails(isFrom ? responseFrom : responseTo);
        CallLogPresenter callLogPresenter = new CallLogPresenter();
        // The response goes to the presenter's call-log update, before conversion, only when map
        // is true.
        if(map)
            callLogPresenter.updateCallLogs(callLogResponse);
        CallLogEntity callLogEntity = callLogPresenter.toCallLogEntity(callLogResponse);
        CallLogEntity.CallLogProfileEntity profileEntity = null;
        try {
            // The contact is whichever side's id differs from the passed fromId: if the entity's
            // from id is not fromId the from side is taken, else the to side. An exception here,
            // such as a null from id, is logged and leaves profileEntity null.
            if(!callLogEntity.getFromId().equals(fromId)){
                callLogEntity.setContactId(callLogEntity.getFromId());
                profileEntity = callLogEntity.getFromCallLogDetails();
            } else{
                callLogEntity.setContactId(callLogEntity.getToId());
                profileEntity = callLogEntity.getToCallLogDetails();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Effectively final copy so the lambda below can capture it.
        CallLogEntity.CallLogProfileEntity contactProfile = profileEntity;
        // requireNonNull throws if no contact id was set above. The lookup result goes to
        // createContactIfMissing with the chosen profile, and the insert that follows does not
        // depend on that result.
        ContactSyncPresenter.getInstance().getContactById(Objects.requireNonNull(callLogEntity.getContactId()), contactEntity -> createContactIfMissing(callLogEntity, contactProfile, contactEntity));
        CallLogRepo.getInstance().insertCallLogEntity(callLogEntity);
        // The status is sent only when isFrom is true: answered if the call was answered,
        // otherwise missed.
        if (isFrom) {
            SignallingClient.getInstance().callStatus(callLogId, callDuration, toId, callAnswered ? SignallingClient.CallStatus.answered : SignallingClient.CallStatus.missed);
        }
        // The callback receives the inserted entity serialised with Gson.
        callBack.onCallBack(new Gson().toJson(callLogEntity));
    }

    @Override
    public void getContactEntity(String contactId, String contactId2, ContactEntityUpdator.CallBack callBack) {
        ContactSyncPresenter.getInstance().getContactById(contactId, contactEntity -> buildContactModel(callBack, contactEntity));
    }

    @Override
    public Intent getHomeIntent(Context context) {
        return InboxActivity.createIntent(context);
    }

    @Override
    public boolean isContactSynced() {
        return true;
    }
}
