/*
 * Search screen for pages whose behaviour is implemented almost entirely in the native "squid"
 * library, which the static block loads when the class initializes. The Java side declares the
 * ButterKnife-bound views, three Page lists, an adapter, a presenter and an inner result receiver.
 * It implements several view and callback interfaces, from connect notifications to page actions,
 * so presenters and adapters can report back to it. Those callbacks, the lifecycle methods and
 * onCreateView all resolve to native code, so the library must be loadable before any of them run.
 */
package com.pelrovex.soulbook.connection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.model.Page;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.connection.adapter.PagesSearchAdapter;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.notifications.presenter.NotificationConnectPresenter;
import com.pelrovex.soulbook.pages.interfaces.IPageActionListener;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.pages.presenter.PagesPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchPagesFragment extends BaseFragment implements MyConnectView, INotificationsContract$View, INotificationsContract$NotificationsActionListener, IPageView, IPageActionListener, NotificationConnectPresenter.ActionCallback {

    /**
     * Filled by SearchPagesFragment_ViewBinding from the view that onCreateView returns.
     */
    @BindView(R.id.connectsListView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;

    /**
     * Three separate page lists, each starting empty; their use is in native code.
     */
    private ArrayList<Page> pages = new ArrayList();
    private ArrayList<Page> filteredPages = new ArrayList();
    private ArrayList<Page> selectedPages = new ArrayList();

    private PagesSearchAdapter pagesAdapter;

    private PagesPresenter pagesPresenter;

    // Method bodies are implemented in the native library
    static {
        // Loading at class initialization guarantees the library is present before the first
        // native call; if it cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    public static native SearchPagesFragment j2();

    private native View k2(View view);

    private native void o2();

    @Override
    public native void onRequestSent(Object item);

    @Override
    public native void onRequestAccepted(Object item);

    @Override
    public native void onActionResult(boolean value);

    /**
     * showMorePages and showPages both take a list and a position, so they must be kept apart when
     * wiring callbacks.
     */
    @Override
    public native void showMorePages(ArrayList list, int position);

    @Override
    public native void onRequestRejected(Object item);

    @Override
    public native void onConnectionAction(Connect connect, SearchConnect searchConnect, int position);

    @Override
    public native void onRequestCancelled(Object item);

    @Override
    public native void showResult(Object item);

    @Override
    public native void showPages(ArrayList list, int position);

    @Override
    public native void showConnections(ArrayList list);

    @Override
    public native void onPageStateChanged(Object item, boolean value, int position);

    @Override
    public native void onUserUpdated(User user, boolean value);

    @Override
    public native void showData(Object item);

    public native void l2(ArrayList list);

    public native void m2();

    @Override
    public native void onConnectStatusChanged(JSONObject json);

    public native void n2();

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onPause();

    @Override
    public native void onRefresh();

    @Override
    public native void onResume();

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void showProgress();

    @Override
    public native void onPageRemoved(Object item, int position);

    @Override
    public native void showEmptyState();

    /**
     * Inner receiver for site search results, with onError for errors and onSuccess for results.
     */
    class SearchSiteReceiver extends ApiResultReceiver {
        static {
            // A second loadLibrary call for a library already loaded by the same class loader has
            // no effect, so this repeat is harmless.
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception e);

        @Override
        protected native void onSuccess(Object result);

        protected native void g(List result);
    }

    /**
     * Holds the receiver instance so it can be referred to again after it is created.
     */
    private SearchSiteReceiver siteReceiver;
}
