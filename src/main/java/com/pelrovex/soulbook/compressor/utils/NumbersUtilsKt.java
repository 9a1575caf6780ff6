/*
 * Static helpers that round a block size, and range checks that let only non-negative values
 * through as unsigned 32- or 64-bit integers, throwing a plain Exception otherwise.
 */
package com.pelrovex.soulbook.compressor.utils;

import kotlin.math.MathKt;

public final class NumbersUtilsKt {
    /**
     * Rounds the ratio product to the nearest multiple of 16; for example 10 and 10 give 100/16 =
     * 6.25, which rounds to 6, times 16 gives 96, and 96 stays 96 after the even step.
     */
    public static final int computeBlockSize(double widthRatio, double heightRatio) {
        return roundUpToEven(MathKt.roundToInt(widthRatio * heightRatio / 16) * 16);
    }

    private static final int roundUpToEven(int value) {
        return value + 1 & -2;
    }

    public static final int checkUInt32(int value) throws Exception {
        if (value >= 0) {
            return value;
        }
        else {
            throw new Exception("uInt32 value is too large");
        }
    }

    /**
     * Only values from 0 through 2147483647 pass; 3000000000L throws.
     */
    public static final int longToUInt32(long value) throws Exception {
        if (value > 2147483647L || value < 0L) {
            throw new Exception("uInt32 value is too large");
        } else {
            return (int) value;
        }
    }

    public static final long intToUInt64(int value) {
        return (long) value;
    }

    public static final long checkUInt64(long value) throws Exception {
        if (value >= 0L) {
            return value;
        } else {
            throw new Exception("uInt64 value is too large");
        }
    }
}
