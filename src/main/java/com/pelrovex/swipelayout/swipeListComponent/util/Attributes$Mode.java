/*
 * Enumerates two modes, Single and Multiple, as a closed choice.
 */
package com.pelrovex.swipelayout.swipeListComponent.util;

public enum Attributes$Mode {
    Single,
    Multiple,
}
