/*
 * Brings a version 1 database to version 3 by running a fixed list of CREATE TABLE IF NOT EXISTS
 * statements and one CREATE INDEX IF NOT EXISTS. migrate only calls the static
 * createMissingTables, which the version 2 step also calls, so both upgrade paths build the same
 * tables. Every statement is guarded by IF NOT EXISTS, so a table or index already present is
 * skipped without an error, and a second run changes nothing. No statement alters, fills or drops
 * a table, so rows already stored stay untouched.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The AutoMigration(from = 1, to = 3) that DorvavioDB declares. The exported schemas of versions 1
 * and 2 are not in the repository, so the step cannot be derived from them: it creates every table
 * and index of version 3 that the older file does not have yet. Existing tables are left as they
 * are.
 */
final class DorvavioDB_AutoMigration_1_3_Impl extends Migration {
  public DorvavioDB_AutoMigration_1_3_Impl() {
    // These are the start and end versions by which Room picks this step for a file stored at
    // version 1 when the database expects version 3.
    super(1, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    createMissingTables(db);
  }

  /**
   * It is static and package-private so the version 2 step can reuse it without an instance. The
   * index statement must come after the table it indexes.
   */
  static void createMissingTables(@NonNull final SupportSQLiteDatabase db) {
    // message_id is the primary key, so two rows with one id conflict. The INTEGER NOT NULL
    // columns have no DEFAULT, so every insert must supply them.
    db.execSQL("CREATE TABLE IF NOT EXISTS `message_tbl` (`message_id` TEXT NOT NULL, `type` TEXT, `message` TEXT, `additional_info` TEXT, `timestamp` INTEGER NOT NULL, `state` TEXT, `thread_title` TEXT, `caption` TEXT, `isForwarded` INTEGER NOT NULL, `forwarded_msg_id` TEXT, `forwarded_msg_sender` TEXT, `is_reply` INTEGER NOT NULL, `reply_to_msg_id` TEXT, `reply_to_msg_type` TEXT, `reply_to_hint` TEXT, `sender_name` TEXT, `sender_image` TEXT, `sender` TEXT, `receiver_name` TEXT, `receiver_image` TEXT, `group_name` TEXT, `group_image` TEXT, `sub_type` TEXT, `media_thumbnail` TEXT, `old_group_name` TEXT, `use_contact` INTEGER NOT NULL, `msg_ver` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `contact_id` TEXT, `group_type` INTEGER, `media_state` INTEGER NOT NULL, `media_progress` INTEGER NOT NULL, `audio_played_state` TEXT, `local_media_path` TEXT, `members` TEXT, `description` TEXT, `deletedBy` TEXT, `deleteByName` TEXT, PRIMARY KEY(`message_id`))");
    // Serves lookups that filter on thread_title and then order or range on timestamp. A query on
    // timestamp alone cannot use it, because thread_title is the leading column.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_tbl_thread_title_timestamp` ON `message_tbl` (`thread_title`, `timestamp`)");
    // Repeats the message_tbl columns with chat_type added and without local_media_path, deletedBy
    // and deleteByName, and gets no index.
    db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_message_tbl` (`message_id` TEXT NOT NULL, `type` TEXT, `message` TEXT, `additional_info` TEXT, `timestamp` INTEGER NOT NULL, `state` TEXT, `thread_title` TEXT, `caption` TEXT, `isForwarded` INTEGER NOT NULL, `forwarded_msg_id` TEXT, `forwarded_msg_sender` TEXT, `is_reply` INTEGER NOT NULL, `reply_to_msg_id` TEXT, `reply_to_msg_type` TEXT, `reply_to_hint` TEXT, `sender_name` TEXT, `sender_image` TEXT, `sender` TEXT, `receiver_name` TEXT, `receiver_image` TEXT, `group_name` TEXT, `group_image` TEXT, `sub_type` TEXT, `media_thumbnail` TEXT, `old_group_name` TEXT, `use_contact` INTEGER NOT NULL, `msg_ver` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `contact_id` TEXT, `group_type` INTEGER, `media_state` INTEGER NOT NULL, `media_progress` INTEGER NOT NULL, `audio_played_state` TEXT, `chat_type` TEXT, `members` TEXT, `description` TEXT, PRIMARY KEY(`message_id`))");
    // Keyed by id. contact_id is NOT NULL here, and last_marker_msg_timestamp is the only nullable
    // INTEGER column.
    db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_tbl` (`id` TEXT NOT NULL, `title` TEXT, `type` TEXT, `unread_count` INTEGER NOT NULL, `count` INTEGER NOT NULL, `image` TEXT, `contacted_count` INTEGER NOT NULL, `last_timestamp` INTEGER NOT NULL, `last_marker_timestamp` INTEGER NOT NULL, `contact_id` TEXT NOT NULL, `is_thread_muted` INTEGER NOT NULL, `message_id` TEXT, `message_type` TEXT, `is_online` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `is_typing` TEXT, `typed_user_name` TEXT, `last_chat_cleared_timestamp` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `last_deleted_timestamp` INTEGER NOT NULL, `maintenance_info_view` INTEGER NOT NULL, `last_marker_msg_id` TEXT, `last_marker_msg_timestamp` INTEGER, PRIMARY KEY(`id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `contact_tbl` (`id` TEXT NOT NULL, `contactName` TEXT, `platform_name` TEXT, `image` TEXT, `is_friend` INTEGER NOT NULL, `is_roster_update` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `is_admin` INTEGER NOT NULL, `handle_name` TEXT NOT NULL, `lastName` TEXT, `profilePhoto` TEXT, `profileThumbNailUrl` TEXT, `connectionStatus` INTEGER NOT NULL, `isInvalid` INTEGER NOT NULL, `phoneContactId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `rmam_state` (`id` TEXT NOT NULL, `tr` INTEGER, `completed` INTEGER, PRIMARY KEY(`id`))");
    // tf is nullable, and FMamStateDao_Impl binds NULL into it when the entity's tf is null. An
    // insert for an existing id replaces the whole row.
    db.execSQL("CREATE TABLE IF NOT EXISTS `fmam_state` (`id` TEXT NOT NULL, `tf` INTEGER, PRIMARY KEY(`id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `marker_msg_tbl` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `deletedBy` TEXT, PRIMARY KEY(`id`))");
    // Keyed by mobileNumber, not by the nullable id. The userProfile_ columns repeat contact_tbl's
    // columns under a prefix and are all nullable, so a row can be stored with every one of them
    // NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `phone_contact_tbl` (`id` TEXT, `contactId` TEXT, `mobileNumber` TEXT NOT NULL, `contactName` TEXT, `isHeader` INTEGER NOT NULL, `lastUpdated` INTEGER, `isPhoneContact` INTEGER NOT NULL, `phoneContactId` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `userProfile_id` TEXT, `userProfile_contactName` TEXT, `userProfile_platform_name` TEXT, `userProfile_image` TEXT, `userProfile_is_friend` INTEGER, `userProfile_is_roster_update` INTEGER, `userProfile_updated_at` INTEGER, `userProfile_is_admin` INTEGER, `userProfile_handle_name` TEXT, `userProfile_lastName` TEXT, `userProfile_profilePhoto` TEXT, `userProfile_profileThumbNailUrl` TEXT, `userProfile_connectionStatus` INTEGER, `userProfile_isInvalid` INTEGER, `userProfile_phoneContactId` INTEGER, PRIMARY KEY(`mobileNumber`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `instructions` (`message_id` TEXT NOT NULL, `message` TEXT, `message_type` TEXT, `sub_type` TEXT, `sender` TEXT, `is_processed` INTEGER, `thread_id` TEXT, `timestamp` INTEGER, PRIMARY KEY(`message_id`))");
    // Every column is NOT NULL. GroupDao_Impl writes groupAdmin, isPrivateReplyEnabled and
    // isMember as 1 or 0 and reads any non-zero value back as true.
    db.execSQL("CREATE TABLE IF NOT EXISTS `group_tbl` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `link` TEXT NOT NULL, `shortLink` TEXT NOT NULL, `groupType` INTEGER NOT NULL, `objectId` TEXT NOT NULL, `groupAdmin` INTEGER NOT NULL, `description` TEXT NOT NULL, `isPrivateReplyEnabled` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Has the same columns as contact_tbl, but is keyed by memberId instead of id.
    db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_tbl` (`memberId` TEXT NOT NULL, `contactName` TEXT, `platform_name` TEXT, `image` TEXT, `is_friend` INTEGER NOT NULL, `is_roster_update` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `is_admin` INTEGER NOT NULL, `handle_name` TEXT NOT NULL, `lastName` TEXT, `profilePhoto` TEXT, `profileThumbNailUrl` TEXT, `connectionStatus` INTEGER NOT NULL, `isInvalid` INTEGER NOT NULL, `phoneContactId` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
    // The composite key lets one member belong to many groups while each pair is stored once. The
    // DAO's INSERT OR REPLACE turns a repeated pair into a replace.
    db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_relation` (`id` TEXT NOT NULL, `memberId` TEXT NOT NULL, PRIMARY KEY(`id`, `memberId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `pending_marker_tbl` (`type` TEXT NOT NULL, `to` TEXT NOT NULL, `stanzaId` TEXT NOT NULL, `chatType` TEXT NOT NULL, PRIMARY KEY(`stanzaId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `admin_user_tbl` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // Keyed by threadId alone, so it holds at most one row per thread.
    db.execSQL("CREATE TABLE IF NOT EXISTS `user_presence_tbl` (`threadId` TEXT NOT NULL, `userId` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`threadId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `missed_call_tbl` (`id` TEXT NOT NULL, `message` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `call_log_tbl` (`id` TEXT NOT NULL, `call_duration` TEXT, `call_status` TEXT, `call_type` TEXT, `end_timestamp` INTEGER NOT NULL, `start_timestamp` INTEGER NOT NULL, `contact_id` TEXT, `to_id` TEXT, `from_id` TEXT, `from_details` TEXT, `to_details` TEXT, `isRead` INTEGER NOT NULL, `isScheduledForDelete` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }
}
