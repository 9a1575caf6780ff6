package com.pelrovex.soulbook.compressor;

/**
 * Enum for setting compression quality
 */

public enum VideoQuality {
    VERY_HIGH,
    HIGH,
    MEDIUM,
    LOW,
    VERY_LOW
}
