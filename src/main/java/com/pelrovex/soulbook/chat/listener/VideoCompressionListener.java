/*
 * Callback reporting a compressed file path, or the path that failed, together with an untyped
 * caller object.
 */
package com.pelrovex.soulbook.chat.listener;

public interface VideoCompressionListener {
    void onCompressed(String filepath,Object wrapper);
    void onCompressionError(String filepath,Object wrapper);
}
