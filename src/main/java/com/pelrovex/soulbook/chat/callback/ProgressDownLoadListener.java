/*
 * Declares an empty callback interface with no methods for implementers to provide.
 */
package com.pelrovex.soulbook.chat.callback;

public interface ProgressDownLoadListener {
}
