/*
 * Second ClickableSpan for PageCreateActivity; the activity it holds is used by its native click
 * and draw-state handlers, loaded from the library in the static block.
 */
package com.pelrovex.soulbook.pages;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PageCreateActivity$2 extends ClickableSpan {
    final PageCreateActivity pageActivity;

    static {
        System.loadLibrary("squid");
    }

    PageCreateActivity$2(PageCreateActivity pageCreateActivity) {
        this.pageActivity = pageCreateActivity;
    }

    @Override
    public native void onClick(View widget);

    @Override
    public native void updateDrawState(TextPaint ds);
}
