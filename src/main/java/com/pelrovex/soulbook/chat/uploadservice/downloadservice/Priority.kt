/*
 * Ranks waiting downloads; the constants are declared from lowest to highest, so ordinal grows
 * with priority.
 */
package com.pelrovex.soulbook.chat.uploadservice.downloadservice

/**
 * Waiting downloads start in this order, highest first.
 */
enum class Priority {
    LOW, NORMAL, HIGH
}
