/*
 * Fragment listing the user's connections with a search box, progress bar, error text, and save
 * and back controls, all injected by ButterKnife. It holds a ConnectionsPresenter and implements
 * MyConnectView, whose callbacks deliver connection lists and progress, data and error states. It
 * also handles its own clicks as a View.OnClickListener. Every method is native, loaded from the
 * squid library, so the Java declaration only fixes types and callback signatures.
 */
package com.pelrovex.soulbook.feedpost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.model.Post;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.feedpost.adapter.MyConnectExceptAdapter;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.settings.privacy.presenter.ConnectionsPresenter;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class MyConnectExceptFragment extends BaseFragment implements MyConnectView, View.OnClickListener {


    @BindView(R.id.connectionsListView)
    RecyclerView connectionsListView;

    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;

    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;

    ConnectionsPresenter presenter;

    /**
     * Public, unlike the other bound views, so code outside the package can reach the save and
     * back views.
     */
    @BindView(R.id.txtSave)
    public TextView txtSave;

    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.editSearch)
    AppCompatEditText editSearch;

    /**
     * Private; the static native j2 takes a fragment and returns an adapter of this same type.
     */
    private MyConnectExceptAdapter adapter;

    private Post post;

    static native MyConnectExceptAdapter j2(MyConnectExceptFragment fragment);

    public native static MyConnectExceptFragment k2();

    /**
     * onRequestSent, onRequestAccepted, onRequestRejected, onRequestCancelled and showData are
     * MyConnectView callbacks with untyped data. Each is native.
     */
    @Override
    public native void onRequestSent(Object data);

    @Override
    public native void onRequestAccepted(Object data);

    @Override
    public native void onRequestRejected(Object data);

    @Override
    public native void onRequestCancelled(Object data);

    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    @Override
    public native void showConnections(ArrayList connections);

    @Override
    public native void showData(Object data);

    @Override
    public native void onClick(View in);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState);

    /**
     * showProgress, showData and showError take no arguments, unlike the Object overload of
     * showData above.
     */
    @Override
    public native void showProgress();

    @Override
    public native void showData();

    @Override
    public native void showError();

    private native View l2(View in);


    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onDestroy();


    @Override
    public native void onRefresh();

    private native void m2();
    static{System.loadLibrary("squid");}
}
