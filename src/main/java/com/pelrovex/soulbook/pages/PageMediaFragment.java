/*
 * Fragment with only two members, a static j2 returning PageMediaFragment and onCreateView, and
 * both are native. The static block loads the squid library they need.
 */
package com.pelrovex.soulbook.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovex.soulbook.base.BaseFragment;

public class PageMediaFragment extends BaseFragment
{

    public static native PageMediaFragment j2();

    @Override
    public native View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

    static {
        System.loadLibrary("squid");
    }
}
