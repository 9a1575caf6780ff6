/*
 * Room converters between Date and a non-null Long column.
 */
package com.evrilor.chatsdk.messaging.roomdb.utils

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores a Date as its epoch milliseconds.
 */
class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        // For example, 1500 becomes 1.5 seconds past the epoch.
        return Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date): Long {
        return date.time
    }
}
