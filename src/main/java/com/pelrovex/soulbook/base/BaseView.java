/*
 * Contract for a view that is handed one untyped object to display.
 */
package com.pelrovex.soulbook.base;

public interface BaseView {

    void showData(Object data);

}
