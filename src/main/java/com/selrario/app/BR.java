/*
 * Integer ids the binding layer uses; _all stands for every variable.
 */
package com.selrario.app;

/** The bindable variables of the clips module's data-binding layouts (the ids its mapper lists). */
public class BR {
    public static final int _all = 0;
    public static final int clipsData = 1;
}
