/*
 * Final class with no state or behavior, only a public constructor.
 */
package com.pelrovex.soulbook.util;

public final class EmptyHolderH {

    public EmptyHolderH() {
    }
}
