package com.pelrovex.soulbook.notifications;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.adapter.NotificationsConnectAdapter;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.notifications.presenter.NotificationConnectPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows connection requests with search, refresh and paging; the method bodies run in native code.
 */
public class NotificationsConnectFragment extends BaseFragment implements MyConnectView,
        INotificationsContract$View, INotificationsContract$NotificationsActionListener,
        NotificationConnectPresenter.ActionCallback {
    /**
     * Filled by the generated view binding; field names and types must match it.
     */
    @BindView(R.id.search_request)
    SearchView svRequest;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.connectRequestListView)
    RecyclerView connectRequestListView;
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;
    NotificationConnectPresenter presenter;
    /**
     * Receives the pending request results from the API.
     */
    PendingRequestsReceiver pendingReceiver;
    private NotificationsConnectAdapter adapter;
    /**
     * Starts empty in the constructor and is never null after construction.
     */
    private ArrayList<String> pendingIds;

    // method bodies are implemented in the native library
    static {
        System.loadLibrary("squid");
    }

    public NotificationsConnectFragment() {
        // Builds a list that is not kept anywhere.
        new ArrayList<>();
        pendingIds = new ArrayList<>();
    }

    /**
     * Static access to the adapter for helper classes in this package.
     */
    static native NotificationsConnectAdapter j2(NotificationsConnectFragment fragment);

    public static native NotificationsConnectFragment l2();

    private native boolean m2();

    private native View n2(View inflate);

    @Override
    public native void onRequestSent(Object object);

    @Override
    public native void onRequestAccepted(Object object);

    @Override
    public native void onActionResult(boolean success);

    @Override
    public native void onRequestRejected(Object object);

    /**
     * Gets the connect item, the search entry and the list position it came from.
     */
    @Override
    public native void onConnectionAction(Connect connect, SearchConnect searchConnect, int position);

    @Override
    public native void onRequestCancelled(Object object);

    @Override
    public native void showResult(Object object);

    @Override
    public native void showConnections(ArrayList connectionsList);

    @Override
    public native void onUserUpdated(User user, boolean wasSuccess);

    @Override
    public native void showData(Object object);

    /**
     * Takes search results for display.
     */
    public native void k2(ArrayList searchResults);

    @Override
    public native void onConnectStatusChanged(JSONObject jsonObject);

    public native void o2();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onPause();

    @Override
    public native void onRefresh();

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    public native void p2();

    native void q2();

    /**
     * Takes the users who sent requests.
     */
    public native void r2(ArrayList requestUsers);

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void showProgress();

    /**
     * Handles API results: b gets the failure and d gets the returned data.
     */
    class PendingRequestsReceiver extends ApiResultReceiver {

        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object data);
    }

    /**
     * Background task that loads locally stored pending requests and passes them to b.
     */
    class LocalPendingRequestTask extends AsyncTask {

        static {
            System.loadLibrary("squid");
        }

        protected native List a(String... params);

        protected native void b(List requests);

        @Override
        protected native Object doInBackground(Object[] params);

        @Override
        protected native void onPostExecute(Object result);
    }
}
