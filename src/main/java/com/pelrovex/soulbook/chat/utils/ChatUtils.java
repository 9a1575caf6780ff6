/*
 * Empty final class: it declares no members and cannot be subclassed.
 */
package com.pelrovex.soulbook.chat.utils;

public final class ChatUtils {
}
