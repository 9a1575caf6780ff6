package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrilor.chatsdk.messaging.database.model.DorvavioLibImageModel;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.ElementsListAdapter;

import in.dorvavio.mobile.R;

import java.util.List;

/**
 * Shows a list of DorvavioLibImageModel items. The bound fields are written directly by the
 * _ViewBinding class, so they must not be private.
 */
public class ElementsLibraryFragment extends BaseFragment {

    @BindView(R.id.elements_list)
    RecyclerView elementsList;

    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;

    @BindView(R.id.imgBack)
    ImageView backView;
    ElementsListAdapter adapter;
    private List<DorvavioLibImageModel> images;

    // Method bodies are provided by the native library.
    static {
        System.loadLibrary("squid");
    }

    /**
     * A public no-argument constructor is required for fragment recreation.
     */
    public ElementsLibraryFragment() {
    }

    static native List j2(ElementsLibraryFragment fragment);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native View k2(View view);

    @OnClick(R.id.imgBack)
    native void backViewAction();
}
