/*
 * Room database for messages, inbox, contacts, groups, presence, markers and call logs. Each
 * process shares one instance, created by the first getInstance call and cached after that. That
 * first call decides whether the file is opened through SQLCipher, with a passphrase from
 * DorvavioPassPhrase, or as plain SQLite. Schema version 3 is reached by auto-migration from
 * version 1 or 2. The listed converters map dates and call-log profiles to columns, and Room
 * generates each DAO getter.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.evrilor.chatsdk.messaging.roomdb.utils.CallLogProfileConverter
import com.evrilor.chatsdk.messaging.roomdb.utils.DateConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Database(
    entities = [
        MessageEntity::class,
        UnsentMessageEntity::class,
        InboxEntity::class,
        ContactEntity::class,
        RMamStateEntity::class,
        FMamStateEntity::class,
        MarkerMsgEntity::class,
        PhoneContactEntity::class,
        InstructionEntity::class,
        GroupEntity::class,
        GroupMemberEntity::class,
        GroupAndMemberRelationEntity::class,
        PendingMarker::class,
        AdminUserEntity::class,
        UserPresence::class,
        MissedCallEntity::class,
        CallLogEntity::class
    ],
    version = 3,
    autoMigrations = [
        AutoMigration(from = 1, to = 3),
        AutoMigration(from = 2, to = 3),
    ],
    exportSchema = true
)
@TypeConverters(DateConverter::class, CallLogProfileConverter::class)
abstract class DorvavioDB : RoomDatabase() {

    abstract fun inboxDao(): InboxDao
    abstract fun messageDao(): MessageDao
    abstract fun unsentMessageDao(): UnsentMessageDao
    abstract fun contactDao(): ContactDao
    abstract fun rmamStateDao(): RMamStateDao
    abstract fun fmamStateDao(): FMamStateDao
    abstract fun markerMsgDao(): MarkerMsgDao
    abstract fun phoneContactDao(): PhoneContactDao
    abstract fun instructionsDao(): InstructionsDao
    abstract fun groupDao(): GroupDao
    abstract fun groupMembersDao(): GroupMembersDao
    abstract fun groupAndMemberRelationDao(): GroupAndMemberRelationDao
    abstract fun pendingMarkerDao(): PendingMarkerDao
    abstract fun adminUserDao(): AdminUserEntityDao
    abstract fun userPresenceDao(): UserPresenceDao
    abstract fun missedCallDao(): MissedCallDao
    abstract fun callLogDao(): CallLogDao


    // Clears all tables on a background thread
    fun clearAllData() {
        // The call returns at once, so tables may still hold data afterwards, because
        // clearAllTables runs in a new IO scope; Room does not allow clearAllTables on the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            clearAllTables()
        }

    }

    companion object {
        @Volatile
        private var INSTANCE: DorvavioDB? = null

        @JvmStatic
        fun getInstance(context: Context, isUnencrypted: Boolean): DorvavioDB {
            // The check and the build both run under the companion's lock, so threads making the
            // first call at the same moment create only one database.
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    val builder = Room.databaseBuilder(
                        context.applicationContext,
                        DorvavioDB::class.java,
                        "dorvavio_db"
                    )

                    // Encryption is set only when the instance is first built.
                    // SQLiteDatabase.getBytes turns the 64 hex characters into the bytes
                    // SupportFactory takes.
                    if (false == isUnencrypted) {
                        // Get passphrase securely
                        val passPhrase = DorvavioPassPhrase(context).getCharPassPhrase()

                        // Create the SQLCipher factory with the secure passphrase
                        val factory = SupportFactory(SQLiteDatabase.getBytes(passPhrase))

                        builder.openHelperFactory(factory)
                    }
                    instance =
                        builder.build()
                    INSTANCE = instance
                }
                // Later calls return this cached instance and ignore context and isUnencrypted, so
                // the first choice of encryption holds for the whole process.
                return instance
            }
        }
    }
}
