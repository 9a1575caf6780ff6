/*
 * Declares a final class with no members and no behavior.
 */
package com.pelrovex.soulbook.compressor.config;

public final class SharedStorageConfiguration {
}
