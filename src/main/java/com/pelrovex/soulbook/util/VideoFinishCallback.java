package com.pelrovex.soulbook.util;

/**
 * Declares no methods; it is passed only as a null argument.
 */
public interface VideoFinishCallback {

}
