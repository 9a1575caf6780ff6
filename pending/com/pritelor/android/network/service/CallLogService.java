/*
 * Fetches and uploads call logs through the shared NetworkProcessor request queue. fetchCallLogs
 * posts a user id and a millisecond instant to /getCallLogs. Its listener reverses the returned
 * list, marks each log read, replaces each log's from and to profiles with matching stored
 * profiles, saves the list and reports it to the caller's RefreshListener. uploadCallLog posts one
 * log, wrapped in a JSON array, to /updateCallLogs and ignores the reply. If either method throws
 * while building its request, the exception is only logged, nothing is queued and no listener is
 * called.
 */
package com.pritelor.android.network.service;

import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.network.NetworkProcessor;
import com.pritelor.android.network.model.Response;
import com.pritelor.android.network.request.PostRequest;
import com.pritelor.android.network.util.NetworkListener;
import com.pritelor.android.repositary.model.CallLogProfileRealm;
import com.pritelor.android.repositary.model.CallLogRealm;
import com.pritelor.android.repositary.providers.CallLogProfileProvider;
import com.pritelor.android.repositary.providers.CallLogProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallLogService {

    /**
     * Returns once the request is queued. Results arrive later through refreshListener, which may
     * be null.
     */
    public static void fetchCallLogs(Date date, String user_id, boolean timestamp_check, final RefreshListener refreshListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", user_id);

            // The instant is formatted and parsed back with a pattern down to the millisecond, so
            // the value sent matches date. The zone is fixed to GMT so the round trip does not
            // depend on the device zone.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String timestamp = dateFormat.format(date);
            Logger.log(timestamp);

            // When timestamp_check is true the instant goes under timestamp_before, otherwise
            // under timestamp_after. Either way the value is the epoch millisecond count as a
            // long; the formatted text is only logged.
            jsonObject.put(timestamp_check ? "timestamp_before" : "timestamp_after", dateFormat.parse(timestamp).getTime());

            PostRequest<JSONObject> postRequest = new PostRequest<JSONObject>("/getCallLogs", jsonObject, new NetworkListener<CallLogRealm>(CallLogRealm.class) {
                @Override
                public void onListResponse(List<CallLogRealm> callLogRealms) {
                    // A null list leaves storage untouched and calls no listener. An empty list is
                    // not saved but still reaches onCallLogsLoaded.
                    if (callLogRealms != null) {
                        ArrayList profiles = new CallLogProfileProvider().getAllProfiles();
                        // The list is reversed in place, so both the saved list and the one given
                        // to the listener are in the reverse of the received order.
                        Collections.reverse(callLogRealms);
                        for (CallLogRealm callLogRealm : callLogRealms) {
                            callLogRealm.setRead(true);
                            Comparator<CallLogProfileRealm> comparator = new Comparator<CallLogProfileRealm>() {
                                @Override
                                public int compare(CallLogProfileRealm callLogProfileRealm, CallLogProfileRealm callLogProfileRealm2) {
                                    return callLogProfileRealm.getId().compareTo(callLogProfileRealm2.getId());
                                }
                            };
                            // Binary search gives a usable index only if profiles is in ascending
                            // id order under this comparator. A negative result means no stored
                            // profile matched, and the log keeps the profile it arrived with.
                            int fromPosition = Collections.binarySearch(profiles, callLogRealm.getFrom_profile(), comparator);
                            int toPosition = Collections.binarySearch(profiles, callLogRealm.getTo_profile(), comparator);

                            if (fromPosition >= 0)
                                callLogRealm.setFrom_profile((CallLogProfileRealm) profiles.get(fromPosition));

                            if (toPosition >= 0)
                                callLogRealm.setTo_profile((CallLogProfileRealm) profiles.get(toPosition));
                        }

                        if (callLogRealms.size() > 0) {
                            new CallLogProvider().saveCallLogs(callLogRealms);
                        }
                        if (refreshListener != null) {
                            refreshListener.onCallLogsLoaded(callLogRealms);
                        }
                    }
                }

                @Override
                public void onResponse(CallLogRealm realmModels) {

                }

                @Override
                public void onError(int networkCall, String message) {
                    // The inherited error handling runs first and then the caller is told, so a
                    // failed fetch reports an error rather than an empty load.
                    super.onError(networkCall, message);
                    if (refreshListener != null) {
                        refreshListener.onCallLogsError();
                    }
                }
            });
            NetworkProcessor.getInstance().addRequest(postRequest);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Callback for fetchCallLogs: onCallLogsLoaded receives the reversed, profile-linked list
     * after it is saved, and onCallLogsError follows a network error.
     */
    public interface RefreshListener {
        void onCallLogsLoaded(List<CallLogRealm> callLogRealms);

        void onCallLogsError();
    }

    public static void uploadCallLog(CallLogRealm callLogRealm) {
        try {
            JSONArray jsonArray = new JSONArray();
            // The body is built by reparsing callLogRealm.toString(), so that text must be a JSON
            // object. Otherwise the JSONException is caught below and nothing is sent.
            jsonArray.put(new JSONObject(callLogRealm.toString()));
            // Replies of either shape are dropped, and errors fall to the base listener's onError.
            PostRequest<JSONArray> postRequest = new PostRequest<JSONArray>("/updateCallLogs", jsonArray, new NetworkListener<Response>(Response.class) {
                @Override
                public void onListResponse(List<Response> responses) {
                    //need not do any thing on response
                }

                @Override
                public void onResponse(Response response) {
                    //need not do any thing on response
                }
            });
            NetworkProcessor.getInstance().addRequest(postRequest);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
