/*
 * Room type converters that turn a call log profile into JSON and back with Gson.
 */
package com.evrilor.chatsdk.messaging.roomdb.utils

import androidx.room.TypeConverter
import com.evrilor.chatsdk.messaging.roomdb.CallLogEntity
import com.google.gson.Gson

/**
 * Stores a call log party (id, name, picture, connect status) as one JSON text column.
 */
class CallLogProfileConverter {
    @TypeConverter
    fun getCallLogProfileDetails(value: String?): CallLogEntity.CallLogProfileEntity? {
        // Null and empty text both read back as no profile.
        if (value.isNullOrEmpty()) return null
        return Gson().fromJson(value, CallLogEntity.CallLogProfileEntity::class.java)
    }

    @TypeConverter
    fun fromCallLogProfileDetails(profile: CallLogEntity.CallLogProfileEntity?): String? {
        // A null profile is stored as a null column.
        return profile?.let { Gson().toJson(it) }
    }
}
