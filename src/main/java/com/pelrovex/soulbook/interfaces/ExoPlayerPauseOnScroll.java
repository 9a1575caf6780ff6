/*
 * Declares one no-argument callback, pauseOnScroll, for implementers to supply.
 */
package com.pelrovex.soulbook.interfaces;

public interface ExoPlayerPauseOnScroll {

    void pauseOnScroll();
}
