package com.pelrovex.swipelayout.swipeListComponent.listener

import com.pelrovex.soulbook.views.swipeListComponent.SwipeView

/**
 * Adapter with empty bodies, so subclasses override only the callbacks they need instead of all
 * three.
 */
open class SimpleSwipeListener : SwipeView.SwipeListener {
    override fun onClose(layout: SwipeView) {
        //when the SwipeView totally closed.
    }

    override fun onUpdate(layout: SwipeView, leftOffset: Int, topOffset: Int) {
        //you are swiping.
    }

    override fun onHandRelease(layout: SwipeView, xvel: Float, yvel: Float) {
        //when user's hand released.
    }
}
