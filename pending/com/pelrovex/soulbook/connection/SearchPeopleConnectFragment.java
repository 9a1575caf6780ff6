package com.pelrovex.soulbook.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.connection.adapter.SearchConnectAdapter;
import com.pelrovex.soulbook.connection.callback.SearchConnectionCallbacks$UserStatusCallbacks;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.notifications.presenter.NotificationConnectPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.profile.view.ProfileView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * People search tab that handles connect status changes, profile results and the options sheet.
 */
public class SearchPeopleConnectFragment extends BaseFragment implements MyConnectView, INotificationsContract$View, INotificationsContract$NotificationsActionListener, SearchConnectionCallbacks$UserStatusCallbacks, SearchConnectAdapter.ActionCallback, ProfileView, NotificationConnectPresenter.ActionCallback {

    BottomSheetDialog optionsSheet;
    @BindView(R.id.connectsListView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;
    /**
     * connectList is the raw data, and filteredList is what the adapter shows after the query
     * filter.
     */
    private ArrayList<SearchConnect> connectList = new ArrayList();
    private ArrayList<SearchConnect> filteredList = new ArrayList();
    private SearchConnectAdapter peopleAdapter;
    private NotificationConnectPresenter presenter;
    /**
     * Pending and accepted connections are kept in separate lists.
     */
    private ArrayList<SearchConnect> pendingList = new ArrayList();

    private ArrayList<SearchConnect> acceptedList = new ArrayList();
    private SearchUserReceiver userReceiver;
    private ArrayList<User> users;
    private JSONObject userJson;

    // Method bodies are implemented in the native library
    static {
        // Must load before any native member of this class is called.
        System.loadLibrary("squid");
    }

    /**
     * Static accessors used by the numbered listener classes to reach private fields.
     */
    static native ArrayList j2(SearchPeopleConnectFragment fragment);

    static native SearchConnectAdapter k2(SearchPeopleConnectFragment fragment);

    static native NotificationConnectPresenter l2(SearchPeopleConnectFragment fragment);

    static native JSONObject m2(SearchPeopleConnectFragment fragment);

    /**
     * Setters that replace the list and the JSON through the fragment passed in.
     */
    static native void n2(SearchPeopleConnectFragment fragment, ArrayList list);

    static native void o2(SearchPeopleConnectFragment fragment, JSONObject json);

    /**
     * Both take a list and a query and return a new list, so callers must use the return value.
     */
    private native ArrayList q2(ArrayList list, String query);

    private native ArrayList r2(ArrayList list, String query);

    private native View s2(View view);

    private native void v2(String query);

    /**
     * Same parameter order as G and s0: position, status, then the connect entry.
     */
    private native void w2(int position, ConnectStatus status, SearchConnect connect);

    private native void x2();

    @Override
    public native void C1(ArrayList list);

    @Override
    public native void F(Object item);

    /**
     * Status callback that takes the row position with the new ConnectStatus.
     */
    @Override
    public native void G(int position, ConnectStatus status, SearchConnect connect);

    @Override
    public native void I(Object item);

    @Override
    public native void J0(boolean value);

    @Override
    public native void N0(Object item);

    @Override
    public native void P1(Connect connect, SearchConnect searchConnect, int position);

    @Override
    public native void Q0(Object item);

    /**
     * Receives users as an array, unlike the list-based callbacks.
     */
    @Override
    public native void U(User[] userArray);

    @Override
    public native void U1(Object item);

    @Override
    public native void Z1(ArrayList list);

    @Override
    public native void b(ArrayList list);

    @Override
    public native void e1(User user, boolean value);

    @Override
    public native void f0(ArrayList list);

    @Override
    public native void f2();

    @Override
    public native void h(Object item);

    @Override
    public native void n0(JSONObject json);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Teardown runs natively, and the receiver and presenter fields are held until then.
     */
    @Override
    public native void onDestroy();

    @Override
    public native void onPause();

    @Override
    public native void onRefresh();

    @Override
    public native void onResume();

    public native void p2(String query);

    @Override
    public native void s0(int position, ConnectStatus status, SearchConnect connect);

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void showProgress();

    /**
     * Takes both the list and the query that produced it.
     */
    public native void t2(ArrayList list, String query);

    public native void u2(Context context);

    @Override
    public native void w1(ArrayList list);

    public native void y2();

    public native void z2(String query, SearchConnect connect);

    /**
     * Receiver for user search responses: b gets failures and d gets results.
     */
    class SearchUserReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void b(Exception e);

        @Override
        protected native void d(Object result);
    }
}
