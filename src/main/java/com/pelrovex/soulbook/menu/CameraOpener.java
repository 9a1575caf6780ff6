/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelrovex.soulbook.menu;

public class CameraOpener {
}
