/*
 * Defines the concrete Room database for the chat SDK: it creates, drops, validates, clears and
 * tracks seventeen SQLite tables, and hands out one lazily built DAO object per table group. Room
 * calls createOpenHelper once to get a SQLite helper whose callback runs the delegate below. That
 * delegate creates tables on a fresh file, validates the stored schema after migrations, and wires
 * the invalidation tracker on open. The schema version is 3, and two auto migrations bring version
 * 1 or 2 databases straight to it. The table names in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables must stay in step; a table added
 * to only some of these lists breaks validation, change notification or clearing.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of DorvavioDB that Room instantiates; the DAO fields hold lazily created
 * singletons per database instance, and the inherited mCallbacks, mDatabase and transaction
 * helpers are shared across the delegate callbacks and clearAllTables. The unchecked and
 * deprecation suppressions cover raw casts and older Room APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DorvavioDB_Impl extends DorvavioDB {
  // Volatile so a thread that reads it without the lock in messageDao() sees a fully built
  // instance. It stays null until the first call, and is never reset, so every later call returns
  // the same object for this database.
  private volatile MessageDao _messageDao;

  // Same lazy, volatile singleton pattern as _messageDao, filled only by unsentMessageDao().
  private volatile UnsentMessageDao _unsentMessageDao;

  // Lazy holder for the inbox DAO, filled only by inboxDao() under this object's monitor.
  private volatile InboxDao _inboxDao;

  // Lazy holder for the contact DAO, filled only by contactDao().
  private volatile ContactDao _contactDao;

  // Filled by rmamStateDao(); the field name and the accessor name differ only in letter case, so
  // search for both when renaming.
  private volatile RMamStateDao _rMamStateDao;

  // Filled by fmamStateDao(); same casing difference between field and accessor as _rMamStateDao.
  private volatile FMamStateDao _fMamStateDao;

  // Lazy holder for the marker message DAO, filled by markerMsgDao().
  private volatile MarkerMsgDao _markerMsgDao;

  // Lazy holder filled by phoneContactDao().
  private volatile PhoneContactDao _phoneContactDao;

  // Lazy holder filled by instructionsDao().
  private volatile InstructionsDao _instructionsDao;

  // Lazy holder filled by groupDao().
  private volatile GroupDao _groupDao;

  // Lazy holder filled by groupMembersDao().
  private volatile GroupMembersDao _groupMembersDao;

  // Lazy holder filled by groupAndMemberRelationDao().
  private volatile GroupAndMemberRelationDao _groupAndMemberRelationDao;

  // Lazy holder filled by pendingMarkerDao().
  private volatile PendingMarkerDao _pendingMarkerDao;

  // Filled by adminUserDao(), whose name drops the Entity part used in the field and type names.
  private volatile AdminUserEntityDao _adminUserEntityDao;

  // Lazy holder filled by userPresenceDao().
  private volatile UserPresenceDao _userPresenceDao;

  // Lazy holder filled by missedCallDao().
  private volatile MissedCallDao _missedCallDao;

  // Lazy holder filled by callLogDao().
  private volatile CallLogDao _callLogDao;

  // Builds the SQLite open helper Room uses for every connection: it wraps the schema delegate in
  // a RoomOpenHelper callback, then asks the configured factory for a helper with that callback.
  // Room's own creation path calls this once per database instance, so the delegate methods run
  // against whatever file or in-memory database the configuration names.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The delegate's version, 3, is the schema version Room compares with the file's stored
    // version to decide between creation, migration or plain open. The two strings after the
    // delegate are the identity hash and the legacy hash; Room compares them with the row in
    // room_master_table, so the first must equal the value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs on a brand-new database file, before onCreate, to build every table, the single index
      // and the master table. Each statement uses IF NOT EXISTS, so running it against a file that
      // already has some of these tables leaves them untouched rather than failing.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // message_tbl has 38 columns keyed by message_id; every column marked NOT NULL here must
        // also carry notNull true in onValidateSchema, or the first validation after creation
        // reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_tbl` (`message_id` TEXT NOT NULL, `type` TEXT, `message` TEXT, `additional_info` TEXT, `timestamp` INTEGER NOT NULL, `state` TEXT, `thread_title` TEXT, `caption` TEXT, `isForwarded` INTEGER NOT NULL, `forwarded_msg_id` TEXT, `forwarded_msg_sender` TEXT, `is_reply` INTEGER NOT NULL, `reply_to_msg_id` TEXT, `reply_to_msg_type` TEXT, `reply_to_hint` TEXT, `sender_name` TEXT, `sender_image` TEXT, `sender` TEXT, `receiver_name` TEXT, `receiver_image` TEXT, `group_name` TEXT, `group_image` TEXT, `sub_type` TEXT, `media_thumbnail` TEXT, `old_group_name` TEXT, `use_contact` INTEGER NOT NULL, `msg_ver` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `contact_id` TEXT, `group_type` INTEGER, `media_state` INTEGER NOT NULL, `media_progress` INTEGER NOT NULL, `audio_played_state` TEXT, `local_media_path` TEXT, `members` TEXT, `description` TEXT, `deletedBy` TEXT, `deleteByName` TEXT, PRIMARY KEY(`message_id`))");
        // The composite index covers lookups that filter by thread_title and order or range by
        // timestamp; its name, column order and ascending direction must match the Index entry
        // built for message_tbl in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_tbl_thread_title_timestamp` ON `message_tbl` (`thread_title`, `timestamp`)");
        // unsent_message_tbl reuses the message_tbl layout except that it drops local_media_path,
        // deletedBy and deleteByName and adds chat_type, giving 36 columns; unlike message_tbl it
        // has no index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_message_tbl` (`message_id` TEXT NOT NULL, `type` TEXT, `message` TEXT, `additional_info` TEXT, `timestamp` INTEGER NOT NULL, `state` TEXT, `thread_title` TEXT, `caption` TEXT, `isForwarded` INTEGER NOT NULL, `forwarded_msg_id` TEXT, `forwarded_msg_sender` TEXT, `is_reply` INTEGER NOT NULL, `reply_to_msg_id` TEXT, `reply_to_msg_type` TEXT, `reply_to_hint` TEXT, `sender_name` TEXT, `sender_image` TEXT, `sender` TEXT, `receiver_name` TEXT, `receiver_image` TEXT, `group_name` TEXT, `group_image` TEXT, `sub_type` TEXT, `media_thumbnail` TEXT, `old_group_name` TEXT, `use_contact` INTEGER NOT NULL, `msg_ver` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `contact_id` TEXT, `group_type` INTEGER, `media_state` INTEGER NOT NULL, `media_progress` INTEGER NOT NULL, `audio_played_state` TEXT, `chat_type` TEXT, `members` TEXT, `description` TEXT, PRIMARY KEY(`message_id`))");
        // inbox_tbl is keyed by id and has 23 columns; contact_id is NOT NULL even though it is
        // not part of the key, so inserts need a value for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_tbl` (`id` TEXT NOT NULL, `title` TEXT, `type` TEXT, `unread_count` INTEGER NOT NULL, `count` INTEGER NOT NULL, `image` TEXT, `contacted_count` INTEGER NOT NULL, `last_timestamp` INTEGER NOT NULL, `last_marker_timestamp` INTEGER NOT NULL, `contact_id` TEXT NOT NULL, `is_thread_muted` INTEGER NOT NULL, `message_id` TEXT, `message_type` TEXT, `is_online` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `is_typing` TEXT, `typed_user_name` TEXT, `last_chat_cleared_timestamp` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `last_deleted_timestamp` INTEGER NOT NULL, `maintenance_info_view` INTEGER NOT NULL, `last_marker_msg_id` TEXT, `last_marker_msg_timestamp` INTEGER, PRIMARY KEY(`id`))");
        // contact_tbl has the same 15 columns as group_member_tbl, except that its key column is
        // named id rather than memberId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_tbl` (`id` TEXT NOT NULL, `contactName` TEXT, `platform_name` TEXT, `image` TEXT, `is_friend` INTEGER NOT NULL, `is_roster_update` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `is_admin` INTEGER NOT NULL, `handle_name` TEXT NOT NULL, `lastName` TEXT, `profilePhoto` TEXT, `profileThumbNailUrl` TEXT, `connectionStatus` INTEGER NOT NULL, `isInvalid` INTEGER NOT NULL, `phoneContactId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // rmam_state holds nullable INTEGER columns besides its key, so a row can exist with only
        // an id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rmam_state` (`id` TEXT NOT NULL, `tr` INTEGER, `completed` INTEGER, PRIMARY KEY(`id`))");
        // fmam_state is the two-column counterpart of rmam_state, keyed by id with one nullable
        // INTEGER column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fmam_state` (`id` TEXT NOT NULL, `tf` INTEGER, PRIMARY KEY(`id`))");
        // marker_msg_tbl requires type on every row, while deletedBy may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `marker_msg_tbl` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `deletedBy` TEXT, PRIMARY KEY(`id`))");
        // Keyed by mobileNumber, so two rows with the same number conflict while id may be null.
        // The 15 userProfile_ columns repeat the contact_tbl layout under a prefix, and all of
        // them are nullable, so a phone contact row can carry no profile values at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phone_contact_tbl` (`id` TEXT, `contactId` TEXT, `mobileNumber` TEXT NOT NULL, `contactName` TEXT, `isHeader` INTEGER NOT NULL, `lastUpdated` INTEGER, `isPhoneContact` INTEGER NOT NULL, `phoneContactId` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `userProfile_id` TEXT, `userProfile_contactName` TEXT, `userProfile_platform_name` TEXT, `userProfile_image` TEXT, `userProfile_is_friend` INTEGER, `userProfile_is_roster_update` INTEGER, `userProfile_updated_at` INTEGER, `userProfile_is_admin` INTEGER, `userProfile_handle_name` TEXT, `userProfile_lastName` TEXT, `userProfile_profilePhoto` TEXT, `userProfile_profileThumbNailUrl` TEXT, `userProfile_connectionStatus` INTEGER, `userProfile_isInvalid` INTEGER, `userProfile_phoneContactId` INTEGER, PRIMARY KEY(`mobileNumber`))");
        // instructions is keyed by message_id; every other column, including is_processed and
        // timestamp, accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `instructions` (`message_id` TEXT NOT NULL, `message` TEXT, `message_type` TEXT, `sub_type` TEXT, `sender` TEXT, `is_processed` INTEGER, `thread_id` TEXT, `timestamp` INTEGER, PRIMARY KEY(`message_id`))");
        // Every group_tbl column is NOT NULL, so inserts must supply name, image, link, shortLink,
        // description and the flags for every group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_tbl` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `link` TEXT NOT NULL, `shortLink` TEXT NOT NULL, `groupType` INTEGER NOT NULL, `objectId` TEXT NOT NULL, `groupAdmin` INTEGER NOT NULL, `description` TEXT NOT NULL, `isPrivateReplyEnabled` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_tbl` (`memberId` TEXT NOT NULL, `contactName` TEXT, `platform_name` TEXT, `image` TEXT, `is_friend` INTEGER NOT NULL, `is_roster_update` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `is_admin` INTEGER NOT NULL, `handle_name` TEXT NOT NULL, `lastName` TEXT, `profilePhoto` TEXT, `profileThumbNailUrl` TEXT, `connectionStatus` INTEGER NOT NULL, `isInvalid` INTEGER NOT NULL, `phoneContactId` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
        // The composite key (id, memberId) lets one member belong to many groups while each pair
        // is stored once. No foreign keys are declared, so the database does not tie these rows to
        // group_tbl or group_member_tbl, and deleting a group leaves its relation rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_relation` (`id` TEXT NOT NULL, `memberId` TEXT NOT NULL, PRIMARY KEY(`id`, `memberId`))");
        // Keyed by stanzaId; the `to` column must stay backtick-quoted in any hand-written SQL
        // because TO is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_marker_tbl` (`type` TEXT NOT NULL, `to` TEXT NOT NULL, `stanzaId` TEXT NOT NULL, `chatType` TEXT NOT NULL, PRIMARY KEY(`stanzaId`))");
        // admin_user_tbl stores only ids, so a row's presence is the whole record.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `admin_user_tbl` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by threadId, so the table holds at most one presence row per thread.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_presence_tbl` (`threadId` TEXT NOT NULL, `userId` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`threadId`))");
        // All three missed_call_tbl columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `missed_call_tbl` (`id` TEXT NOT NULL, `message` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // call_log_tbl keys on id; start and end timestamps and the two flags are NOT NULL, while
        // the party and status columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_log_tbl` (`id` TEXT NOT NULL, `call_duration` TEXT, `call_status` TEXT, `call_type` TEXT, `end_timestamp` INTEGER NOT NULL, `start_timestamp` INTEGER NOT NULL, `contact_id` TEXT, `to_id` TEXT, `from_id` TEXT, `from_details` TEXT, `to_details` TEXT, `isRead` INTEGER NOT NULL, `isScheduledForDelete` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash Room checks on every open to confirm that the
        // file's schema matches this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one hash row even if creation runs
        // again; the hash string must equal the first hash passed to RoomOpenHelper above, or the
        // next open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53e78ae4ae6f411c2eeb745206eb9100')");
      }

      // Used when Room falls back to a destructive migration: it drops all seventeen tables so
      // createAllTables can rebuild them. Because no table declares foreign keys, the drop order
      // does not matter. After dropping, it notifies any registered callbacks.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `message_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_message_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `inbox_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `rmam_state`");
        _db.execSQL("DROP TABLE IF EXISTS `fmam_state`");
        _db.execSQL("DROP TABLE IF EXISTS `marker_msg_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `phone_contact_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `instructions`");
        _db.execSQL("DROP TABLE IF EXISTS `group_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `pending_marker_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `admin_user_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `user_presence_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `missed_call_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `call_log_tbl`");
        // mCallbacks is null when the builder registered no callbacks, so the loop is skipped
        // rather than dereferencing null.
        if (mCallbacks != null) {
          // The size is read once before the loop, so callbacks added during iteration are not
          // visited.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file; it only forwards the event to registered
      // callbacks, which can seed data on tables that now exist.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called every time a connection is opened, after creation or migration has finished.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, because the tracker and the
        // DAOs run their statements through this connection.
        mDatabase = _db;
        // Installs the invalidation tracker's bookkeeping on this connection before callbacks run,
        // so writes made in a callback's onOpen are already observed by LiveData or Flow queries.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before Room applies migrations; removing full-text search sync triggers first keeps a
      // migration that rebuilds tables from tripping over triggers that reference them.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table, reads the actual shape from the file with
      // TableInfo.read, and compares them one table at a time. The first mismatch returns an
      // invalid result naming the table, its entity class, the expected and the found shape; Room
      // then stops the open with an error. Later tables are not checked once one fails, so a
      // single error message lists only one table.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 38. Each Column entry gives name, declared
        // type, notNull, primary key position (1-based, 0 for columns outside the key), default
        // value and origin; the entries must agree with the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsMessageTbl = new HashMap<String, TableInfo.Column>(38);
        // Position 1 marks message_id as the only key column; changing it to 0 or 2 would make
        // validation fail against the file created above.
        _columnsMessageTbl.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("additional_info", new TableInfo.Column("additional_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is notNull here because its CREATE TABLE column is INTEGER NOT NULL; the two
        // must change together.
        _columnsMessageTbl.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("thread_title", new TableInfo.Column("thread_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("isForwarded", new TableInfo.Column("isForwarded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("forwarded_msg_id", new TableInfo.Column("forwarded_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("forwarded_msg_sender", new TableInfo.Column("forwarded_msg_sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("reply_to_msg_id", new TableInfo.Column("reply_to_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("reply_to_msg_type", new TableInfo.Column("reply_to_msg_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("reply_to_hint", new TableInfo.Column("reply_to_hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("sender_image", new TableInfo.Column("sender_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("receiver_name", new TableInfo.Column("receiver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("receiver_image", new TableInfo.Column("receiver_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("group_image", new TableInfo.Column("group_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("sub_type", new TableInfo.Column("sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("media_thumbnail", new TableInfo.Column("media_thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("old_group_name", new TableInfo.Column("old_group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("use_contact", new TableInfo.Column("use_contact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("msg_ver", new TableInfo.Column("msg_ver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("contact_id", new TableInfo.Column("contact_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // group_type is the one nullable INTEGER in message_tbl, matching its CREATE TABLE
        // definition without NOT NULL.
        _columnsMessageTbl.put("group_type", new TableInfo.Column("group_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("media_state", new TableInfo.Column("media_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("media_progress", new TableInfo.Column("media_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("audio_played_state", new TableInfo.Column("audio_played_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("local_media_path", new TableInfo.Column("local_media_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("deletedBy", new TableInfo.Column("deletedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTbl.put("deleteByName", new TableInfo.Column("deleteByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign key set means validation expects the table to have no foreign keys;
        // adding one in SQL without listing it here fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTbl = new HashSet<TableInfo.ForeignKey>(0);
        // The set is sized for the one index that message_tbl declares.
        final HashSet<TableInfo.Index> _indicesMessageTbl = new HashSet<TableInfo.Index>(1);
        // Non-unique index over thread_title then timestamp, both ascending; a reorder of the
        // column list would not match the index created in createAllTables.
        _indicesMessageTbl.add(new TableInfo.Index("index_message_tbl_thread_title_timestamp", false, Arrays.asList("thread_title", "timestamp"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMessageTbl = new TableInfo("message_tbl", _columnsMessageTbl, _foreignKeysMessageTbl, _indicesMessageTbl);
        final TableInfo _existingMessageTbl = TableInfo.read(_db, "message_tbl");
        // TableInfo equality covers name, columns, foreign keys and indices, so a difference in
        // any of them returns the failure below.
        if (!_infoMessageTbl.equals(_existingMessageTbl)) {
          // The message pairs the table with its entity class and prints both shapes, which is the
          // main clue when a migration leaves the file out of step.
          return new RoomOpenHelper.ValidationResult(false, "message_tbl(com.evrilor.chatsdk.messaging.roomdb.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageTbl + "\n"
                  + " Found:\n" + _existingMessageTbl);
        }
        // 36 columns: the message layout without local_media_path, deletedBy and deleteByName,
        // plus chat_type.
        final HashMap<String, TableInfo.Column> _columnsUnsentMessageTbl = new HashMap<String, TableInfo.Column>(36);
        _columnsUnsentMessageTbl.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("additional_info", new TableInfo.Column("additional_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("thread_title", new TableInfo.Column("thread_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("isForwarded", new TableInfo.Column("isForwarded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("forwarded_msg_id", new TableInfo.Column("forwarded_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("forwarded_msg_sender", new TableInfo.Column("forwarded_msg_sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("reply_to_msg_id", new TableInfo.Column("reply_to_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("reply_to_msg_type", new TableInfo.Column("reply_to_msg_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("reply_to_hint", new TableInfo.Column("reply_to_hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("sender_image", new TableInfo.Column("sender_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("receiver_name", new TableInfo.Column("receiver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("receiver_image", new TableInfo.Column("receiver_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("group_image", new TableInfo.Column("group_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("sub_type", new TableInfo.Column("sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("media_thumbnail", new TableInfo.Column("media_thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("old_group_name", new TableInfo.Column("old_group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("use_contact", new TableInfo.Column("use_contact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("msg_ver", new TableInfo.Column("msg_ver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("contact_id", new TableInfo.Column("contact_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("group_type", new TableInfo.Column("group_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("media_state", new TableInfo.Column("media_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("media_progress", new TableInfo.Column("media_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("audio_played_state", new TableInfo.Column("audio_played_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // chat_type exists only in the unsent table; message_tbl validation has no such column.
        _columnsUnsentMessageTbl.put("chat_type", new TableInfo.Column("chat_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTbl.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentMessageTbl = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set: unsent_message_tbl must have no indices, unlike message_tbl.
        final HashSet<TableInfo.Index> _indicesUnsentMessageTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentMessageTbl = new TableInfo("unsent_message_tbl", _columnsUnsentMessageTbl, _foreignKeysUnsentMessageTbl, _indicesUnsentMessageTbl);
        final TableInfo _existingUnsentMessageTbl = TableInfo.read(_db, "unsent_message_tbl");
        if (!_infoUnsentMessageTbl.equals(_existingUnsentMessageTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_message_tbl(com.evrilor.chatsdk.messaging.roomdb.UnsentMessageEntity).\n"
                  + " Expected:\n" + _infoUnsentMessageTbl + "\n"
                  + " Found:\n" + _existingUnsentMessageTbl);
        }
        // inbox_tbl expects 23 columns, keyed by id at position 1.
        final HashMap<String, TableInfo.Column> _columnsInboxTbl = new HashMap<String, TableInfo.Column>(23);
        _columnsInboxTbl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("contacted_count", new TableInfo.Column("contacted_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("last_timestamp", new TableInfo.Column("last_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("last_marker_timestamp", new TableInfo.Column("last_marker_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // contact_id is notNull despite being TEXT outside the key, matching TEXT NOT NULL in the
        // CREATE statement.
        _columnsInboxTbl.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("is_thread_muted", new TableInfo.Column("is_thread_muted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("is_online", new TableInfo.Column("is_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("is_typing", new TableInfo.Column("is_typing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("typed_user_name", new TableInfo.Column("typed_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("last_chat_cleared_timestamp", new TableInfo.Column("last_chat_cleared_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("last_deleted_timestamp", new TableInfo.Column("last_deleted_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("maintenance_info_view", new TableInfo.Column("maintenance_info_view", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxTbl.put("last_marker_msg_id", new TableInfo.Column("last_marker_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // last_marker_msg_timestamp is nullable, while last_marker_timestamp above is notNull; the
        // two must not be swapped.
        _columnsInboxTbl.put("last_marker_msg_timestamp", new TableInfo.Column("last_marker_msg_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInboxTbl = new TableInfo("inbox_tbl", _columnsInboxTbl, _foreignKeysInboxTbl, _indicesInboxTbl);
        final TableInfo _existingInboxTbl = TableInfo.read(_db, "inbox_tbl");
        if (!_infoInboxTbl.equals(_existingInboxTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "inbox_tbl(com.evrilor.chatsdk.messaging.roomdb.InboxEntity).\n"
                  + " Expected:\n" + _infoInboxTbl + "\n"
                  + " Found:\n" + _existingInboxTbl);
        }
        // contact_tbl expects 15 columns; group_member_tbl below checks the same set under a
        // different key name.
        final HashMap<String, TableInfo.Column> _columnsContactTbl = new HashMap<String, TableInfo.Column>(15);
        _columnsContactTbl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("platform_name", new TableInfo.Column("platform_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("is_roster_update", new TableInfo.Column("is_roster_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("handle_name", new TableInfo.Column("handle_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("profilePhoto", new TableInfo.Column("profilePhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("profileThumbNailUrl", new TableInfo.Column("profileThumbNailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("connectionStatus", new TableInfo.Column("connectionStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("isInvalid", new TableInfo.Column("isInvalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTbl.put("phoneContactId", new TableInfo.Column("phoneContactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactTbl = new TableInfo("contact_tbl", _columnsContactTbl, _foreignKeysContactTbl, _indicesContactTbl);
        final TableInfo _existingContactTbl = TableInfo.read(_db, "contact_tbl");
        if (!_infoContactTbl.equals(_existingContactTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_tbl(com.evrilor.chatsdk.messaging.roomdb.ContactEntity).\n"
                  + " Expected:\n" + _infoContactTbl + "\n"
                  + " Found:\n" + _existingContactTbl);
        }
        // Three columns: the id key and two nullable INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsRmamState = new HashMap<String, TableInfo.Column>(3);
        _columnsRmamState.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRmamState.put("tr", new TableInfo.Column("tr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRmamState.put("completed", new TableInfo.Column("completed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRmamState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRmamState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRmamState = new TableInfo("rmam_state", _columnsRmamState, _foreignKeysRmamState, _indicesRmamState);
        final TableInfo _existingRmamState = TableInfo.read(_db, "rmam_state");
        if (!_infoRmamState.equals(_existingRmamState)) {
          return new RoomOpenHelper.ValidationResult(false, "rmam_state(com.evrilor.chatsdk.messaging.roomdb.RMamStateEntity).\n"
                  + " Expected:\n" + _infoRmamState + "\n"
                  + " Found:\n" + _existingRmamState);
        }
        // Two columns: the id key and one nullable INTEGER column.
        final HashMap<String, TableInfo.Column> _columnsFmamState = new HashMap<String, TableInfo.Column>(2);
        _columnsFmamState.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFmamState.put("tf", new TableInfo.Column("tf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFmamState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFmamState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFmamState = new TableInfo("fmam_state", _columnsFmamState, _foreignKeysFmamState, _indicesFmamState);
        final TableInfo _existingFmamState = TableInfo.read(_db, "fmam_state");
        if (!_infoFmamState.equals(_existingFmamState)) {
          return new RoomOpenHelper.ValidationResult(false, "fmam_state(com.evrilor.chatsdk.messaging.roomdb.FMamStateEntity).\n"
                  + " Expected:\n" + _infoFmamState + "\n"
                  + " Found:\n" + _existingFmamState);
        }
        // type is notNull and deletedBy nullable, in line with the marker table's CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsMarkerMsgTbl = new HashMap<String, TableInfo.Column>(3);
        _columnsMarkerMsgTbl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkerMsgTbl.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkerMsgTbl.put("deletedBy", new TableInfo.Column("deletedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarkerMsgTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarkerMsgTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarkerMsgTbl = new TableInfo("marker_msg_tbl", _columnsMarkerMsgTbl, _foreignKeysMarkerMsgTbl, _indicesMarkerMsgTbl);
        final TableInfo _existingMarkerMsgTbl = TableInfo.read(_db, "marker_msg_tbl");
        if (!_infoMarkerMsgTbl.equals(_existingMarkerMsgTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "marker_msg_tbl(com.evrilor.chatsdk.messaging.roomdb.MarkerMsgEntity).\n"
                  + " Expected:\n" + _infoMarkerMsgTbl + "\n"
                  + " Found:\n" + _existingMarkerMsgTbl);
        }
        // phone_contact_tbl expects 24 columns: nine of its own and fifteen with the userProfile_
        // prefix.
        final HashMap<String, TableInfo.Column> _columnsPhoneContactTbl = new HashMap<String, TableInfo.Column>(24);
        // id has key position 0, so it is an ordinary nullable column; the key is mobileNumber.
        _columnsPhoneContactTbl.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mobileNumber carries key position 1, which is what makes it the table's primary key in
        // the comparison.
        _columnsPhoneContactTbl.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("isHeader", new TableInfo.Column("isHeader", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("isPhoneContact", new TableInfo.Column("isPhoneContact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("phoneContactId", new TableInfo.Column("phoneContactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here every userProfile_ column is nullable, including the INTEGER ones that are NOT
        // NULL in contact_tbl.
        _columnsPhoneContactTbl.put("userProfile_id", new TableInfo.Column("userProfile_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_contactName", new TableInfo.Column("userProfile_contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_platform_name", new TableInfo.Column("userProfile_platform_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_image", new TableInfo.Column("userProfile_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_is_friend", new TableInfo.Column("userProfile_is_friend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_is_roster_update", new TableInfo.Column("userProfile_is_roster_update", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_updated_at", new TableInfo.Column("userProfile_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_is_admin", new TableInfo.Column("userProfile_is_admin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_handle_name", new TableInfo.Column("userProfile_handle_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_lastName", new TableInfo.Column("userProfile_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_profilePhoto", new TableInfo.Column("userProfile_profilePhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_profileThumbNailUrl", new TableInfo.Column("userProfile_profileThumbNailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_connectionStatus", new TableInfo.Column("userProfile_connectionStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_isInvalid", new TableInfo.Column("userProfile_isInvalid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneContactTbl.put("userProfile_phoneContactId", new TableInfo.Column("userProfile_phoneContactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneContactTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneContactTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoneContactTbl = new TableInfo("phone_contact_tbl", _columnsPhoneContactTbl, _foreignKeysPhoneContactTbl, _indicesPhoneContactTbl);
        final TableInfo _existingPhoneContactTbl = TableInfo.read(_db, "phone_contact_tbl");
        if (!_infoPhoneContactTbl.equals(_existingPhoneContactTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "phone_contact_tbl(com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity).\n"
                  + " Expected:\n" + _infoPhoneContactTbl + "\n"
                  + " Found:\n" + _existingPhoneContactTbl);
        }
        // Only message_id is notNull in instructions; every other expected column is nullable.
        final HashMap<String, TableInfo.Column> _columnsInstructions = new HashMap<String, TableInfo.Column>(8);
        _columnsInstructions.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstructions.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstructions.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstructions.put("sub_type", new TableInfo.Column("sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstructions.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstructions.put("is_processed", new TableInfo.Column("is_processed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstructions.put("thread_id", new TableInfo.Column("thread_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstructions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstructions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstructions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstructions = new TableInfo("instructions", _columnsInstructions, _foreignKeysInstructions, _indicesInstructions);
        final TableInfo _existingInstructions = TableInfo.read(_db, "instructions");
        if (!_infoInstructions.equals(_existingInstructions)) {
          return new RoomOpenHelper.ValidationResult(false, "instructions(com.evrilor.chatsdk.messaging.roomdb.InstructionEntity).\n"
                  + " Expected:\n" + _infoInstructions + "\n"
                  + " Found:\n" + _existingInstructions);
        }
        // All 11 group_tbl columns are notNull, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsGroupTbl = new HashMap<String, TableInfo.Column>(11);
        _columnsGroupTbl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("shortLink", new TableInfo.Column("shortLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("groupAdmin", new TableInfo.Column("groupAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("isPrivateReplyEnabled", new TableInfo.Column("isPrivateReplyEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupTbl.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupTbl = new TableInfo("group_tbl", _columnsGroupTbl, _foreignKeysGroupTbl, _indicesGroupTbl);
        final TableInfo _existingGroupTbl = TableInfo.read(_db, "group_tbl");
        if (!_infoGroupTbl.equals(_existingGroupTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "group_tbl(com.evrilor.chatsdk.messaging.roomdb.GroupEntity).\n"
                  + " Expected:\n" + _infoGroupTbl + "\n"
                  + " Found:\n" + _existingGroupTbl);
        }
        // group_member_tbl is keyed by memberId; the other 14 columns repeat contact_tbl's
        // expectations.
        final HashMap<String, TableInfo.Column> _columnsGroupMemberTbl = new HashMap<String, TableInfo.Column>(15);
        _columnsGroupMemberTbl.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("platform_name", new TableInfo.Column("platform_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("is_roster_update", new TableInfo.Column("is_roster_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("handle_name", new TableInfo.Column("handle_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("profilePhoto", new TableInfo.Column("profilePhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("profileThumbNailUrl", new TableInfo.Column("profileThumbNailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("connectionStatus", new TableInfo.Column("connectionStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("isInvalid", new TableInfo.Column("isInvalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberTbl.put("phoneContactId", new TableInfo.Column("phoneContactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMemberTbl = new TableInfo("group_member_tbl", _columnsGroupMemberTbl, _foreignKeysGroupMemberTbl, _indicesGroupMemberTbl);
        final TableInfo _existingGroupMemberTbl = TableInfo.read(_db, "group_member_tbl");
        if (!_infoGroupMemberTbl.equals(_existingGroupMemberTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member_tbl(com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity).\n"
                  + " Expected:\n" + _infoGroupMemberTbl + "\n"
                  + " Found:\n" + _existingGroupMemberTbl);
        }
        // Two-column table whose key spans both columns.
        final HashMap<String, TableInfo.Column> _columnsGroupMemberRelation = new HashMap<String, TableInfo.Column>(2);
        _columnsGroupMemberRelation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places memberId second in the composite key after id; swapping the positions
        // would no longer match PRIMARY KEY(`id`, `memberId`).
        _columnsGroupMemberRelation.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMemberRelation = new TableInfo("group_member_relation", _columnsGroupMemberRelation, _foreignKeysGroupMemberRelation, _indicesGroupMemberRelation);
        final TableInfo _existingGroupMemberRelation = TableInfo.read(_db, "group_member_relation");
        if (!_infoGroupMemberRelation.equals(_existingGroupMemberRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member_relation(com.evrilor.chatsdk.messaging.roomdb.GroupAndMemberRelationEntity).\n"
                  + " Expected:\n" + _infoGroupMemberRelation + "\n"
                  + " Found:\n" + _existingGroupMemberRelation);
        }
        // Four columns, all notNull.
        final HashMap<String, TableInfo.Column> _columnsPendingMarkerTbl = new HashMap<String, TableInfo.Column>(4);
        _columnsPendingMarkerTbl.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingMarkerTbl.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // stanzaId is the key even though it is not the first column put in the map; the map's
        // order does not matter, only the position value does.
        _columnsPendingMarkerTbl.put("stanzaId", new TableInfo.Column("stanzaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingMarkerTbl.put("chatType", new TableInfo.Column("chatType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingMarkerTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingMarkerTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingMarkerTbl = new TableInfo("pending_marker_tbl", _columnsPendingMarkerTbl, _foreignKeysPendingMarkerTbl, _indicesPendingMarkerTbl);
        final TableInfo _existingPendingMarkerTbl = TableInfo.read(_db, "pending_marker_tbl");
        if (!_infoPendingMarkerTbl.equals(_existingPendingMarkerTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_marker_tbl(com.evrilor.chatsdk.messaging.roomdb.PendingMarker).\n"
                  + " Expected:\n" + _infoPendingMarkerTbl + "\n"
                  + " Found:\n" + _existingPendingMarkerTbl);
        }
        // admin_user_tbl expects only its id key.
        final HashMap<String, TableInfo.Column> _columnsAdminUserTbl = new HashMap<String, TableInfo.Column>(1);
        _columnsAdminUserTbl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdminUserTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdminUserTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdminUserTbl = new TableInfo("admin_user_tbl", _columnsAdminUserTbl, _foreignKeysAdminUserTbl, _indicesAdminUserTbl);
        final TableInfo _existingAdminUserTbl = TableInfo.read(_db, "admin_user_tbl");
        if (!_infoAdminUserTbl.equals(_existingAdminUserTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "admin_user_tbl(com.evrilor.chatsdk.messaging.roomdb.AdminUserEntity).\n"
                  + " Expected:\n" + _infoAdminUserTbl + "\n"
                  + " Found:\n" + _existingAdminUserTbl);
        }
        // Keyed by threadId; userId and message are notNull.
        final HashMap<String, TableInfo.Column> _columnsUserPresenceTbl = new HashMap<String, TableInfo.Column>(3);
        _columnsUserPresenceTbl.put("threadId", new TableInfo.Column("threadId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPresenceTbl.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPresenceTbl.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPresenceTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPresenceTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPresenceTbl = new TableInfo("user_presence_tbl", _columnsUserPresenceTbl, _foreignKeysUserPresenceTbl, _indicesUserPresenceTbl);
        final TableInfo _existingUserPresenceTbl = TableInfo.read(_db, "user_presence_tbl");
        if (!_infoUserPresenceTbl.equals(_existingUserPresenceTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "user_presence_tbl(com.evrilor.chatsdk.messaging.roomdb.UserPresence).\n"
                  + " Expected:\n" + _infoUserPresenceTbl + "\n"
                  + " Found:\n" + _existingUserPresenceTbl);
        }
        // All three missed_call_tbl columns are notNull.
        final HashMap<String, TableInfo.Column> _columnsMissedCallTbl = new HashMap<String, TableInfo.Column>(3);
        _columnsMissedCallTbl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissedCallTbl.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissedCallTbl.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMissedCallTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMissedCallTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMissedCallTbl = new TableInfo("missed_call_tbl", _columnsMissedCallTbl, _foreignKeysMissedCallTbl, _indicesMissedCallTbl);
        final TableInfo _existingMissedCallTbl = TableInfo.read(_db, "missed_call_tbl");
        if (!_infoMissedCallTbl.equals(_existingMissedCallTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "missed_call_tbl(com.evrilor.chatsdk.messaging.roomdb.MissedCallEntity).\n"
                  + " Expected:\n" + _infoMissedCallTbl + "\n"
                  + " Found:\n" + _existingMissedCallTbl);
        }
        // call_log_tbl expects 13 columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsCallLogTbl = new HashMap<String, TableInfo.Column>(13);
        _columnsCallLogTbl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("call_duration", new TableInfo.Column("call_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("call_status", new TableInfo.Column("call_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("call_type", new TableInfo.Column("call_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("end_timestamp", new TableInfo.Column("end_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("start_timestamp", new TableInfo.Column("start_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("contact_id", new TableInfo.Column("contact_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("to_id", new TableInfo.Column("to_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("from_id", new TableInfo.Column("from_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("from_details", new TableInfo.Column("from_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("to_details", new TableInfo.Column("to_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogTbl.put("isScheduledForDelete", new TableInfo.Column("isScheduledForDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallLogTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallLogTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallLogTbl = new TableInfo("call_log_tbl", _columnsCallLogTbl, _foreignKeysCallLogTbl, _indicesCallLogTbl);
        final TableInfo _existingCallLogTbl = TableInfo.read(_db, "call_log_tbl");
        if (!_infoCallLogTbl.equals(_existingCallLogTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "call_log_tbl(com.evrilor.chatsdk.messaging.roomdb.CallLogEntity).\n"
                  + " Expected:\n" + _infoCallLogTbl + "\n"
                  + " Found:\n" + _existingCallLogTbl);
        }
        // Reached only when all seventeen tables match, which lets Room finish opening or record
        // the migration as complete.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations beyond Room's own validation.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }
    }, "53e78ae4ae6f411c2eeb745206eb9100", "7f7c18f060e8115cc594cb9e531a23a0");
    // Builds the helper configuration from the Room configuration's context and file name; when
    // the name is null, the Android SQLite helper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so a different SQLite implementation can
    // be plugged in without changing the schema code.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // Room keeps this helper and opens connections through it lazily, so createAllTables or
    // migrations run only when a connection is first requested.
    return _helper;
  }

  // Builds the tracker that tells observers which tables changed. With no shadow tables and no
  // views, the maps are empty, and the seventeen names listed must match the real table names; a
  // table left out here would not trigger re-queries of observers that read it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_tbl","unsent_message_tbl","inbox_tbl","contact_tbl","rmam_state","fmam_state","marker_msg_tbl","phone_contact_tbl","instructions","group_tbl","group_member_tbl","group_member_relation","pending_marker_tbl","admin_user_tbl","user_presence_tbl","missed_call_tbl","call_log_tbl");
  }

  // Deletes every row from all seventeen tables while keeping the schema, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The deletes run inside one transaction, so either all tables are emptied or, on an
    // exception, none are.
    try {
      // Using the database's own beginTransaction rather than the raw connection lets the
      // invalidation tracker pick up the changes once the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message_tbl`");
      _db.execSQL("DELETE FROM `unsent_message_tbl`");
      _db.execSQL("DELETE FROM `inbox_tbl`");
      _db.execSQL("DELETE FROM `contact_tbl`");
      _db.execSQL("DELETE FROM `rmam_state`");
      _db.execSQL("DELETE FROM `fmam_state`");
      _db.execSQL("DELETE FROM `marker_msg_tbl`");
      _db.execSQL("DELETE FROM `phone_contact_tbl`");
      _db.execSQL("DELETE FROM `instructions`");
      _db.execSQL("DELETE FROM `group_tbl`");
      _db.execSQL("DELETE FROM `group_member_tbl`");
      _db.execSQL("DELETE FROM `group_member_relation`");
      _db.execSQL("DELETE FROM `pending_marker_tbl`");
      _db.execSQL("DELETE FROM `admin_user_tbl`");
      _db.execSQL("DELETE FROM `user_presence_tbl`");
      _db.execSQL("DELETE FROM `missed_call_tbl`");
      _db.execSQL("DELETE FROM `call_log_tbl`");
      // Marks success only after the last delete; if any delete throws, this is skipped and
      // endTransaction rolls every table back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed even when a delete fails.
      super.endTransaction();
      // A full write-ahead log checkpoint moves committed pages back into the main file before
      // VACUUM rebuilds it; the cursor is closed straight away since no rows are read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, for example when clearAllTables is called from within
      // another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can confirm
  // at build time that each one was registered. The map has an entry for all seventeen DAOs; its
  // order differs from the field order but that does not matter for a HashMap.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnsentMessageDao.class, UnsentMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InboxDao.class, InboxDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FMamStateDao.class, FMamStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RMamStateDao.class, RMamStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MarkerMsgDao.class, MarkerMsgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhoneContactDao.class, PhoneContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstructionsDao.class, InstructionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupAndMemberRelationDao.class, GroupAndMemberRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupMembersDao.class, GroupMembersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdminUserEntityDao.class, AdminUserEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingMarkerDao.class, PendingMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MissedCallDao.class, MissedCallDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserPresenceDao.class, UserPresenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CallLogDao.class, CallLogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto migration needs a spec class, so Room receives an empty set and expects no spec
  // instances from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns the migrations Room may chain when the stored version is older than 3. Both target
  // version 3 directly, so a version 1 file takes the 1 to 3 step and a version 2 file the 2 to 3
  // step, with no intermediate hop. The map of spec instances is unused here because neither
  // migration takes a spec.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new DorvavioDB_AutoMigration_1_3_Impl());
    _autoMigrations.add(new DorvavioDB_AutoMigration_2_3_Impl());
    return _autoMigrations;
  }

  // Double-checked lazy creation: the first read skips the lock once the DAO exists, and the
  // second check inside the lock keeps two threads from each building an instance. Without the
  // volatile field, a thread could see the reference before the object was fully built.
  @Override
  public MessageDao messageDao() {
    // Fast path taken on every call after the first one.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      // Locking on this database object serialises creation across all seventeen accessors, which
      // share the same monitor.
      synchronized(this) {
        // Rechecked under the lock because another thread may have created the DAO between the
        // first null check and acquiring the lock.
        if(_messageDao == null) {
          // The implementation receives this database so its queries run through the same open
          // helper and invalidation tracker.
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Same double-checked pattern as messageDao, returning one UnsentMessageDao_Impl per database.
  @Override
  public UnsentMessageDao unsentMessageDao() {
    if (_unsentMessageDao != null) {
      return _unsentMessageDao;
    } else {
      synchronized(this) {
        if(_unsentMessageDao == null) {
          _unsentMessageDao = new UnsentMessageDao_Impl(this);
        }
        return _unsentMessageDao;
      }
    }
  }

  // Lazily builds InboxDao_Impl once, then returns the cached instance.
  @Override
  public InboxDao inboxDao() {
    if (_inboxDao != null) {
      return _inboxDao;
    } else {
      synchronized(this) {
        if(_inboxDao == null) {
          _inboxDao = new InboxDao_Impl(this);
        }
        return _inboxDao;
      }
    }
  }

  // Lazily builds ContactDao_Impl once under this object's lock.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  // Lazily builds RMamStateDao_Impl and stores it in _rMamStateDao.
  @Override
  public RMamStateDao rmamStateDao() {
    if (_rMamStateDao != null) {
      return _rMamStateDao;
    } else {
      synchronized(this) {
        if(_rMamStateDao == null) {
          _rMamStateDao = new RMamStateDao_Impl(this);
        }
        return _rMamStateDao;
      }
    }
  }

  // Lazily builds FMamStateDao_Impl and stores it in _fMamStateDao.
  @Override
  public FMamStateDao fmamStateDao() {
    if (_fMamStateDao != null) {
      return _fMamStateDao;
    } else {
      synchronized(this) {
        if(_fMamStateDao == null) {
          _fMamStateDao = new FMamStateDao_Impl(this);
        }
        return _fMamStateDao;
      }
    }
  }

  // Lazily builds MarkerMsgDao_Impl once, then returns the cached instance.
  @Override
  public MarkerMsgDao markerMsgDao() {
    if (_markerMsgDao != null) {
      return _markerMsgDao;
    } else {
      synchronized(this) {
        if(_markerMsgDao == null) {
          _markerMsgDao = new MarkerMsgDao_Impl(this);
        }
        return _markerMsgDao;
      }
    }
  }

  // Lazily builds PhoneContactDao_Impl once, then returns the cached instance.
  @Override
  public PhoneContactDao phoneContactDao() {
    if (_phoneContactDao != null) {
      return _phoneContactDao;
    } else {
      synchronized(this) {
        if(_phoneContactDao == null) {
          _phoneContactDao = new PhoneContactDao_Impl(this);
        }
        return _phoneContactDao;
      }
    }
  }

  // Lazily builds InstructionsDao_Impl once, then returns the cached instance.
  @Override
  public InstructionsDao instructionsDao() {
    if (_instructionsDao != null) {
      return _instructionsDao;
    } else {
      synchronized(this) {
        if(_instructionsDao == null) {
          _instructionsDao = new InstructionsDao_Impl(this);
        }
        return _instructionsDao;
      }
    }
  }

  // Lazily builds GroupDao_Impl once, then returns the cached instance.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  // Lazily builds GroupMembersDao_Impl once, then returns the cached instance.
  @Override
  public GroupMembersDao groupMembersDao() {
    if (_groupMembersDao != null) {
      return _groupMembersDao;
    } else {
      synchronized(this) {
        if(_groupMembersDao == null) {
          _groupMembersDao = new GroupMembersDao_Impl(this);
        }
        return _groupMembersDao;
      }
    }
  }

  // Lazily builds GroupAndMemberRelationDao_Impl once, then returns the cached instance.
  @Override
  public GroupAndMemberRelationDao groupAndMemberRelationDao() {
    if (_groupAndMemberRelationDao != null) {
      return _groupAndMemberRelationDao;
    } else {
      synchronized(this) {
        if(_groupAndMemberRelationDao == null) {
          _groupAndMemberRelationDao = new GroupAndMemberRelationDao_Impl(this);
        }
        return _groupAndMemberRelationDao;
      }
    }
  }

  // Lazily builds PendingMarkerDao_Impl once, then returns the cached instance.
  @Override
  public PendingMarkerDao pendingMarkerDao() {
    if (_pendingMarkerDao != null) {
      return _pendingMarkerDao;
    } else {
      synchronized(this) {
        if(_pendingMarkerDao == null) {
          _pendingMarkerDao = new PendingMarkerDao_Impl(this);
        }
        return _pendingMarkerDao;
      }
    }
  }

  // Returns AdminUserEntityDao even though the accessor is named adminUserDao; the cached instance
  // lives in _adminUserEntityDao.
  @Override
  public AdminUserEntityDao adminUserDao() {
    if (_adminUserEntityDao != null) {
      return _adminUserEntityDao;
    } else {
      synchronized(this) {
        if(_adminUserEntityDao == null) {
          _adminUserEntityDao = new AdminUserEntityDao_Impl(this);
        }
        return _adminUserEntityDao;
      }
    }
  }

  // Lazily builds UserPresenceDao_Impl once, then returns the cached instance.
  @Override
  public UserPresenceDao userPresenceDao() {
    if (_userPresenceDao != null) {
      return _userPresenceDao;
    } else {
      synchronized(this) {
        if(_userPresenceDao == null) {
          _userPresenceDao = new UserPresenceDao_Impl(this);
        }
        return _userPresenceDao;
      }
    }
  }

  // Lazily builds MissedCallDao_Impl once, then returns the cached instance.
  @Override
  public MissedCallDao missedCallDao() {
    if (_missedCallDao != null) {
      return _missedCallDao;
    } else {
      synchronized(this) {
        if(_missedCallDao == null) {
          _missedCallDao = new MissedCallDao_Impl(this);
        }
        return _missedCallDao;
      }
    }
  }

  // Lazily builds CallLogDao_Impl once; like the other accessors, it returns the same instance for
  // the life of this database object.
  @Override
  public CallLogDao callLogDao() {
    if (_callLogDao != null) {
      return _callLogDao;
    } else {
      synchronized(this) {
        if(_callLogDao == null) {
          _callLogDao = new CallLogDao_Impl(this);
        }
        return _callLogDao;
      }
    }
  }
}
