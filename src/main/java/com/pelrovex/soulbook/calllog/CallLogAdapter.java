/*
 * Turns each call log entry, joined with its contact, into a row of name, direction-and-type text
 * and duration. The list is read at bind time, so the rows show whatever the list holds when
 * RecyclerView asks.
 */
package com.pelrovex.soulbook.calllog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.messaging.roomdb.CallLogAndContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.CallLogEntity;

import java.util.List;

import in.dorvavio.mobile.R;

/**
 * The call log's rows: the other party, the call's direction and type, and its duration. A call
 * whose contact is its receiver was placed here; one received and not answered is missed.
 */
public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so changing it needs a notify call on this
     * adapter.
     */
    private final List<CallLogAndContactEntity> callLogs;

    public CallLogAdapter(List<CallLogAndContactEntity> callLogs) {
        this.callLogs = callLogs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_log, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CallLogEntity callLog = callLogs.get(position).getCallLog();
        // A null contact id counts as not outgoing, so such a call is shown as incoming or missed.
        boolean outgoing = callLog.getContactId() != null && callLog.getContactId().equals(callLog.getToId());
        // The profile of the other side: the receiver for outgoing calls, the caller otherwise. It
        // may be null.
        CallLogEntity.CallLogProfileEntity other = outgoing ? callLog.getToCallLogDetails() : callLog.getFromCallLogDetails();
        String contactName = callLogs.get(position).getContact() == null ? null : callLogs.get(position).getContact().getName();
        // The saved contact's name wins when it is non-empty; otherwise the profile's name is
        // used, or a blank when there is no profile.
        holder.name.setText(contactName != null && !contactName.isEmpty() ? contactName : other == null ? "" : other.getName());
        // Outgoing calls are labelled outgoing whatever their status. A received call is incoming
        // only when its status is "1", so null or any other status reads as missed.
        int direction = outgoing ? R.string.call_log_outgoing : "1".equals(callLog.getCallStatus()) ? R.string.call_log_incoming : R.string.call_log_missed;
        // Anything but exactly "video", null included, is labelled audio.
        int type = "video".equals(callLog.getCallType()) ? R.string.call_log_video : R.string.call_log_audio;
        // The direction string takes the type label as its format argument, so one template covers
        // both audio and video.
        holder.detail.setText(holder.itemView.getContext().getString(direction, holder.itemView.getContext().getString(type)));
        holder.duration.setText(callLog.getCallDuration());
    }

    @Override
    public int getItemCount() {
        return callLogs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvCallLogName);
            detail = itemView.findViewById(R.id.tvCallLogDetail);
            duration = itemView.findViewById(R.id.tvCallLogDuration);
        }
    }
}
