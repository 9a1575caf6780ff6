/*
 * Declares a single method, canGoBack, that returns a boolean.
 */
package com.pelrovex.soulbook.chat.utils;

public interface IbackNavigation {

    public boolean canGoBack();
}
