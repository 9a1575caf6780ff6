/*
 * Shows the latest call log in a vertical list. The view is inflated from a layout, and a
 * CallLogPresenter starts a job that hands each delivered list to a fresh CallLogAdapter. That job
 * is kept and cancelled when the view is destroyed.
 */
package com.pritelor.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.calllog.CallLogAdapter;
import com.pelrovex.soulbook.calllog.presenter.CallLogPresenter;
import com.pritelor.android.R;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public class CallLogFragment extends Fragment {

    RecyclerView recycleCallLog;
    String myUserId;
    Job callLogJob;

    public static CallLogFragment getInstance() {
        return new CallLogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_log, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleCallLog = view.findViewById(R.id.recyclerCallLog);
        // Read from the hosting activity's launch intent; it is null when that intent carries no
        // MyUserID extra.
        myUserId = getActivity().getIntent().getStringExtra("MyUserID");

        recycleCallLog.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every list the presenter delivers replaces the adapter with a new one rather than
        // updating the old one; the returned Job is stored so onDestroyView can cancel it.
        callLogJob = new CallLogPresenter().getLatestCallLog(callLogs -> recycleCallLog.setAdapter(new CallLogAdapter(callLogs)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list stops following the call log with its view; a new view follows it again.
        callLogJob.cancel((CancellationException) null);
    }
}
