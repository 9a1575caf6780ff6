/*
 * ClickableSpan that keeps its PageCreateActivity for the click and draw-state handlers, both
 * native methods from the library loaded in the static block.
 */
package com.pelrovex.soulbook.pages;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PageCreateActivity$1 extends ClickableSpan {
    final PageCreateActivity pageActivity;

    static {
        System.loadLibrary("squid");
    }

    PageCreateActivity$1(PageCreateActivity pageCreateActivity) {
        this.pageActivity = pageCreateActivity;
    }

    @Override
    public native void onClick(View widget);

    @Override
    public native void updateDrawState(TextPaint ds);
}
