/*
 * A fragment for contacts and connections whose lifecycle, view creation, permission and activity
 * results, and adapter and presenter callbacks are all native methods from the "squid" library. It
 * keeps five PhoneContactTemp lists named by status, search results, a bottom-sheet menu and one
 * ApiResultReceiver subclass per server call. The numbered listener classes in this package each
 * hold a reference to this fragment. After a sheet row or dialog button is chosen, they call its
 * static natives such as k2, its t2 method, and its package-private bottomSheet field.
 */
package com.pelrovex.soulbook.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.AggregateConnectionsViewModel;
import com.dorvavio.model.BlockedConnects;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.authentication.adapter.ContactSyncAdapter;
import com.pelrovex.soulbook.authentication.model.PhoneContactTemp;
import com.pelrovex.soulbook.authentication.presentator.ContactSyncPresentation;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.connection.callback.SearchConnectionCallbacks$UserStatusCallbacks;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.presenter.NotificationConnectPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment to display Contact List
 */
public class FindConnectFragment extends BaseFragment implements MyConnectView, ContactSyncAdapter.ActionCallback, SearchConnectionCallbacks$UserStatusCallbacks, INotificationsContract$NotificationsActionListener, NotificationConnectPresenter.ActionCallback {
    @BindView(R.id.listContacts)
    RecyclerView listContacts;
    @BindView(R.id.infoText)
    TextView infoText;
    @BindView(R.id.buttonSync)
    Button buttonSync;
    @BindView(R.id.layout_not_synced_yet)
    LinearLayout layout_not_synced_yet;
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    ContactSyncRequestInitiator contactSyncInitiator;
    @BindView(R.id.searchLayout)
    FrameLayout searchLayout;
    /**
     * These lists start empty rather than null, so code that fills or reads them needs no null
     * check.
     */
    private ArrayList<PhoneContactTemp> pendingContacts = new ArrayList<>();
    private ArrayList<PhoneContactTemp> invitedContacts = new ArrayList<>();
    private ArrayList<PhoneContactTemp> syncedContacts = new ArrayList<>();
    private ArrayList<PhoneContactTemp> suggestedContacts = new ArrayList<>();
    private ArrayList<PhoneContactTemp> rejectedContacts = new ArrayList<>();
    /**
     * This field is package-private so that FindConnectFragment$3 and $4 can dismiss it after
     * every row tap. It must be set whenever those listeners can fire, or the dismiss call throws.
     */
    BottomSheetDialog bottomSheet;
    private ArrayList<SearchConnect> searchConnects = new ArrayList<>();
    ContactSyncPresentation contactSyncPresenter;
    ArrayList<PhoneContactTemp> phoneContacts = new ArrayList<>();
    private ContactSyncAdapter contactSyncAdapter = null;
    private String searchText;
    private BlockedMeConnectsReceiver blockedMeConnectsReceiver;
    SearchPeopleConnectFragment searchPeopleFragment;
    /**
     * This field is static, so one value is shared by every instance and stays referenced after a
     * fragment is destroyed unless it is overwritten.
     */
    private static SearchConnectionCallbacks$UserStatusCallbacks userStatusCallbacks;
    private NotificationConnectPresenter notificationPresenter;

    static {
        // This runs once, before any instance exists. That is why FindConnectFragment$3 and $4,
        // which have no load of their own, can still call this class's native statics.
        System.loadLibrary("squid");
    }

    // Accessors used by the listener classes
    static native ArrayList j2(FindConnectFragment fragment);

    /**
     * FindConnectFragment$3 and $4 call this on each qualifying tap and skip the contact status
     * update when it returns null.
     */
    static native ContactSyncAdapter k2(FindConnectFragment fragment);

    static native NotificationConnectPresenter l2(FindConnectFragment fragment);

    public static native FindConnectFragment p2(String searchText);

    public static native void m2(SearchConnectionCallbacks$UserStatusCallbacks userStatusCallbacks);

    @Override
    public native void onConnectionsLoaded(ArrayList searchConnects);

    private native void q2(List contactLists);

    private native void r2(ArrayList tempArrayList, List contactLists);

    @Override
    public native void onMoreAction(int position, ConnectStatus status, PhoneContactTemp contact);

    @Override
    public native void onRefresh();

    @Override
    public native void onRequestsLoaded(ArrayList contacts);

    @Override
    public native void showConnections(ArrayList mutualConnects);

    @Override
    public native void onSuggestionsLoaded(ArrayList contacts);

    @Override
    public native void onActionClick(Button button, PhoneContactTemp contact);

    @Override
    public native void onMutualConnectsLoaded(ArrayList contacts);

    @Override
    public native void showProgress();

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onActionResult(boolean refresh);

    @Override
    public native void onDestroy();

    private native void s2(int status, ConnectStatus connectStatus, SearchConnect mConnect);

    public native void u2(List contacts);

    @Override
    public native void onStatusChange(int status, ConnectStatus connectStatus, PhoneContactTemp contact);

    @Override
    public native void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    @Override
    public native void onRequestSent(Object object);

    @Override
    public native void onRequestAccepted(Object object);

    @Override
    public native void onRequestRejected(Object object);

    @Override
    public native void onRequestCancelled(Object object);

    @Override
    public native void showData(Object object);

    @Override
    public native void onConnectStatusChanged(JSONObject object);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onResume();

    public native void n2(String userId);

    @Override
    public native void onPause();

    @Override
    public native void onCreate(@Nullable Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    public native void o2(String searchText);

    /**
     * FindConnectFragment$3 and $4 call this with the fixed names "Un-connect", "Block", "Accept
     * Request" or "Decline Request" and the tapped SearchConnect, whatever language the sheet
     * labels are shown in.
     */
    public native void t2(String actionName, SearchConnect mConnect);

    /**
     * Receivers deliver failures to onError and results to onSuccess.
     */
    class GetContactsReceiver extends ApiResultReceiver {
        static {
            // Each nested receiver loads the library in its own static block. Repeat loads of the
            // same library name are ignored, so the order in which these classes initialize does
            // not matter.
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);
    }

    /**
     * These receivers are inner, not static, classes, so every instance keeps its fragment
     * reachable for as long as the receiver itself is held.
     */
    class GetAddedContactsReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);
    }

    class ImportContactsReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);
    }

    /**
     * There is one receiver of each kind. The blocked-me receiver is the private field declared
     * earlier.
     */
    GetContactsReceiver getContactsReceiver;
    GetAddedContactsReceiver getAddedContactsReceiver;
    GetProfileSummariesReceiver getProfileSummariesReceiver;
    GetAggregateConnectionsReceiver getAggregateConnectionsReceiver;
    ImportContactsReceiver importContactsReceiver;

    /**
     * Besides the two result callbacks, this receiver declares a third native method that takes an
     * AggregateConnectionsViewModel.
     */
    class GetAggregateConnectionsReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);

        protected native void g(AggregateConnectionsViewModel aggregateConnectionsViewModel);
    }

    class GetProfileSummariesReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);
    }

    /**
     * Like the aggregate receiver, this one declares an extra native method, here taking
     * BlockedConnects. Its instance is held in the private blockedMeConnectsReceiver field.
     */
    class BlockedMeConnectsReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);

        protected native void g(BlockedConnects blockedConnects);
    }

}
