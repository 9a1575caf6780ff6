/*
 * List adapter of strings whose row views and row count both come from native code instead of
 * ArrayAdapter's defaults.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class CreatePostActivity$12 extends ArrayAdapter<String> {
    /**
     * One TextView and ImageView pair belongs to the whole adapter and is shared by every getView
     * call, not kept per row.
     */
    TextView textView;
    ImageView imageView;
    final CreatePostActivity activity;

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$12(CreatePostActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    /**
     * Overriding the count means the number of rows shown need not match the number of strings
     * added to the adapter.
     */
    @Override
    public native int getCount();
}
