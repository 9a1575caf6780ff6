/*
 * Persists chat messages that still have to be sent in the table unsent_message_tbl, and reads
 * them back, using Room. Writes go through one insert-or-replace adapter that binds 36 parameters.
 * Deletes by message_id reuse one shared statement. Reads rebuild every row, column by column,
 * into an UnsentMessageEntity, oldest timestamp first. The two insert methods take a Continuation
 * and run through CoroutinesRoom.execute, while delete and read block the calling thread. Three
 * orders must stay in step: the column list in the INSERT statement, the bind positions 1 to 36,
 * and the constructor argument order used when reading.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnsentMessageDao_Impl implements UnsentMessageDao {
  // Database that every statement, query and transaction in this class runs against; both prepared
  // statements are created from it in the constructor.
  private final RoomDatabase __db;

  // Built once per DAO instance, so the INSERT statement is compiled once and reused by both
  // insert methods.
  private final EntityInsertionAdapter<UnsentMessageEntity> __insertionAdapterOfUnsentMessageEntity;

  // Reusable compiled DELETE; each use must pair acquire() with release(), or later callers cannot
  // reuse the cached statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  public UnsentMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Maps one UnsentMessageEntity onto the INSERT statement: createQuery supplies the SQL and
    // bind fills each placeholder from the entity's getters.
    this.__insertionAdapterOfUnsentMessageEntity = new EntityInsertionAdapter<UnsentMessageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that a row hitting a uniqueness or primary-key conflict deletes the
        // existing row and inserts the new one, so saving the same message twice overwrites it
        // rather than throwing. There are 36 placeholders, and position n receives the n-th listed
        // column.
        return "INSERT OR REPLACE INTO `unsent_message_tbl` (`message_id`,`type`,`message`,`additional_info`,`timestamp`,`state`,`thread_title`,`caption`,`isForwarded`,`forwarded_msg_id`,`forwarded_msg_sender`,`is_reply`,`reply_to_msg_id`,`reply_to_msg_type`,`reply_to_hint`,`sender_name`,`sender_image`,`sender`,`receiver_name`,`receiver_image`,`group_name`,`group_image`,`sub_type`,`media_thumbnail`,`old_group_name`,`use_contact`,`msg_ver`,`is_selected`,`contact_id`,`group_type`,`media_state`,`media_progress`,`audio_played_state`,`chat_type`,`members`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable text getter binds either SQL NULL or its string at a fixed position.
      // Inserting or removing a column means shifting every later index here, in the SQL above,
      // and in getAllMessages.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UnsentMessageEntity entity) {
        if (entity.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        if (entity.getAdditionalInfo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAdditionalInfo());
        }
        // The timestamp is bound as a long with no null branch; getAllMessages sorts rows by this
        // value.
        statement.bindLong(5, entity.getTimestamp());
        if (entity.getState() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getState());
        }
        if (entity.getThreadTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThreadTitle());
        }
        if (entity.getCaption() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCaption());
        }
        // SQLite has no boolean type, so isForwarded is stored as 1 or 0. Reading converts it back
        // with != 0, so 1 gives true and 0 gives false.
        final int _tmp = entity.isForwarded() ? 1 : 0;
        statement.bindLong(9, _tmp);
        if (entity.getForwardedMessageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getForwardedMessageId());
        }
        if (entity.getForwardedMessageSender() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getForwardedMessageSender());
        }
        // is_reply uses the same 1/0 encoding as isForwarded.
        final int _tmp_1 = entity.isReply() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getReplyToMessageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getReplyToMessageId());
        }
        if (entity.getReplyToMessageType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getReplyToMessageType());
        }
        if (entity.getReplyToHint() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getReplyToHint());
        }
        if (entity.getSenderName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSenderName());
        }
        if (entity.getSenderImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSenderImage());
        }
        if (entity.getSender() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSender());
        }
        if (entity.getReceiverName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getReceiverName());
        }
        if (entity.getReceiverImage() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getReceiverImage());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getGroupName());
        }
        if (entity.getGroupImage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getGroupImage());
        }
        if (entity.getSubType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSubType());
        }
        if (entity.getMediaThumbnail() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMediaThumbnail());
        }
        if (entity.getOldGroupName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getOldGroupName());
        }
        // use_contact and is_selected are also stored as 1/0 integers, at positions 26 and 28.
        final int _tmp_2 = entity.getUseContact() ? 1 : 0;
        statement.bindLong(26, _tmp_2);
        // msg_ver is bound as an integer with no null branch, unlike the text columns around it.
        statement.bindLong(27, entity.getMsgVer());
        final int _tmp_3 = entity.isSelected() ? 1 : 0;
        statement.bindLong(28, _tmp_3);
        if (entity.getContactId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getContactId());
        }
        // group_type is the only numeric column with a null branch: a null value binds SQL NULL,
        // and getAllMessages reads it back into an Integer so that null survives the round trip.
        if (entity.getGroupType() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getGroupType());
        }
        // media_state and media_progress are bound directly as integers, and read back with getInt
        // and no null check.
        statement.bindLong(31, entity.getMediaState());
        statement.bindLong(32, entity.getMediaProgress());
        if (entity.getAudioPlayedState() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getAudioPlayedState());
        }
        if (entity.getChatType() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getChatType());
        }
        if (entity.getMembers() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getMembers());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getDescription());
        }
      }
    };
    // Deletes every row whose message_id equals the single bound argument; deleteByMessageId
    // acquires and releases it.
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unsent_message_tbl WHERE message_id = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction. If any row throws, endTransaction runs without
  // setTransactionSuccessful, so none of the rows are kept. An empty list opens and commits a
  // transaction that writes nothing. The Object return and the Continuation let
  // CoroutinesRoom.execute suspend the caller and resume it with Unit when done.
  @Override
  public Object insertList(final List<? extends UnsentMessageEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The order matters: setTransactionSuccessful must run after the insert and before
        // endTransaction in finally. Without it, endTransaction rolls the work back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUnsentMessageEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same transaction pattern as insertList for a single entity, so one failed insert leaves the
  // table unchanged.
  @Override
  public Object insert(final UnsentMessageEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUnsentMessageEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocks the caller. assertNotSuspendingTransaction makes Room reject the call while a
  // coroutine-based transaction is active, so this synchronous path is not mixed into one.
  @Override
  public void deleteByMessageId(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    int _argIndex = 1;
    // A null id binds NULL. In SQL, message_id = NULL is never true, so a null id deletes no rows.
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is returned by executeUpdateDelete but discarded, so the
        // caller cannot tell whether a matching row existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the shared statement even when the transaction throws, so the
      // next delete can reuse it.
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  // Blocking read of the entire table, mapped row by row into entities.
  @Override
  public List<UnsentMessageEntity> getAllMessages() {
    // Rows come back in ascending timestamp order (oldest first). SQL leaves the relative order of
    // rows with equal timestamps unspecified.
    final String _sql = "SELECT * FROM unsent_message_tbl order by unsent_message_tbl.timestamp asc";
    // The query has no placeholders, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly, without copying it first; null means the query has
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and not for each row.
      // getColumnIndexOrThrow throws if the table lacks any of the 36 columns, so the stored
      // schema must match this mapping.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
      final int _cursorIndexOfForwardedMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
      final int _cursorIndexOfForwardedMsgSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfReplyToMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfReplyToMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
      final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
      final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
      final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
      final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
      final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
      final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // The list is presized to the row count, so an empty table returns an empty list rather than
      // null.
      final List<UnsentMessageEntity> _result = new ArrayList<UnsentMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UnsentMessageEntity _item;
        final String _tmpMessageId;
        // Each nullable text column is checked with isNull before getString, so a stored NULL
        // becomes a Java null field.
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final String _tmpAdditionalInfo;
        if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
          _tmpAdditionalInfo = null;
        } else {
          _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
        }
        final long _tmpTimestamp;
        // The timestamp is read with getLong and no null check, matching the way it was bound.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpThreadTitle;
        if (_cursor.isNull(_cursorIndexOfThreadTitle)) {
          _tmpThreadTitle = null;
        } else {
          _tmpThreadTitle = _cursor.getString(_cursorIndexOfThreadTitle);
        }
        final String _tmpCaption;
        if (_cursor.isNull(_cursorIndexOfCaption)) {
          _tmpCaption = null;
        } else {
          _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        }
        final boolean _tmpIsForwarded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsForwarded);
        // Any nonzero stored value counts as true. The writer only stores 1 or 0, but a row
        // written elsewhere with, say, 2 would still read as forwarded.
        _tmpIsForwarded = _tmp != 0;
        final String _tmpForwardedMessageId;
        if (_cursor.isNull(_cursorIndexOfForwardedMsgId)) {
          _tmpForwardedMessageId = null;
        } else {
          _tmpForwardedMessageId = _cursor.getString(_cursorIndexOfForwardedMsgId);
        }
        final String _tmpForwardedMessageSender;
        if (_cursor.isNull(_cursorIndexOfForwardedMsgSender)) {
          _tmpForwardedMessageSender = null;
        } else {
          _tmpForwardedMessageSender = _cursor.getString(_cursorIndexOfForwardedMsgSender);
        }
        final boolean _tmpIsReply;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
        _tmpIsReply = _tmp_1 != 0;
        final String _tmpReplyToMessageId;
        if (_cursor.isNull(_cursorIndexOfReplyToMsgId)) {
          _tmpReplyToMessageId = null;
        } else {
          _tmpReplyToMessageId = _cursor.getString(_cursorIndexOfReplyToMsgId);
        }
        final String _tmpReplyToMessageType;
        if (_cursor.isNull(_cursorIndexOfReplyToMsgType)) {
          _tmpReplyToMessageType = null;
        } else {
          _tmpReplyToMessageType = _cursor.getString(_cursorIndexOfReplyToMsgType);
        }
        final String _tmpReplyToHint;
        if (_cursor.isNull(_cursorIndexOfReplyToHint)) {
          _tmpReplyToHint = null;
        } else {
          _tmpReplyToHint = _cursor.getString(_cursorIndexOfReplyToHint);
        }
        final String _tmpSenderName;
        if (_cursor.isNull(_cursorIndexOfSenderName)) {
          _tmpSenderName = null;
        } else {
          _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        }
        final String _tmpSenderImage;
        if (_cursor.isNull(_cursorIndexOfSenderImage)) {
          _tmpSenderImage = null;
        } else {
          _tmpSenderImage = _cursor.getString(_cursorIndexOfSenderImage);
        }
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfSender);
        }
        final String _tmpReceiverName;
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _tmpReceiverName = null;
        } else {
          _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverImage;
        if (_cursor.isNull(_cursorIndexOfReceiverImage)) {
          _tmpReceiverImage = null;
        } else {
          _tmpReceiverImage = _cursor.getString(_cursorIndexOfReceiverImage);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpGroupImage;
        if (_cursor.isNull(_cursorIndexOfGroupImage)) {
          _tmpGroupImage = null;
        } else {
          _tmpGroupImage = _cursor.getString(_cursorIndexOfGroupImage);
        }
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        final String _tmpMediaThumbnail;
        if (_cursor.isNull(_cursorIndexOfMediaThumbnail)) {
          _tmpMediaThumbnail = null;
        } else {
          _tmpMediaThumbnail = _cursor.getString(_cursorIndexOfMediaThumbnail);
        }
        final String _tmpOldGroupName;
        if (_cursor.isNull(_cursorIndexOfOldGroupName)) {
          _tmpOldGroupName = null;
        } else {
          _tmpOldGroupName = _cursor.getString(_cursorIndexOfOldGroupName);
        }
        final boolean _tmpUseContact;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUseContact);
        _tmpUseContact = _tmp_2 != 0;
        final int _tmpMsgVer;
        _tmpMsgVer = _cursor.getInt(_cursorIndexOfMsgVer);
        final boolean _tmpIsSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_3 != 0;
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        // group_type keeps NULL as a null Integer. The neighbouring media_state and media_progress
        // columns are read with plain getInt and have no null case.
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        final int _tmpMediaState;
        _tmpMediaState = _cursor.getInt(_cursorIndexOfMediaState);
        final int _tmpMediaProgress;
        _tmpMediaProgress = _cursor.getInt(_cursorIndexOfMediaProgress);
        final String _tmpAudioPlayedState;
        if (_cursor.isNull(_cursorIndexOfAudioPlayedState)) {
          _tmpAudioPlayedState = null;
        } else {
          _tmpAudioPlayedState = _cursor.getString(_cursorIndexOfAudioPlayedState);
        }
        final String _tmpChatType;
        if (_cursor.isNull(_cursorIndexOfChatType)) {
          _tmpChatType = null;
        } else {
          _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        }
        final String _tmpMembers;
        if (_cursor.isNull(_cursorIndexOfMembers)) {
          _tmpMembers = null;
        } else {
          _tmpMembers = _cursor.getString(_cursorIndexOfMembers);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // Arguments must follow the constructor's parameter order, which here matches the INSERT
        // column order from message_id through description.
        _item = new UnsentMessageEntity(_tmpMessageId,_tmpType,_tmpMessage,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpChatType,_tmpMembers,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are returned even
      // if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Room needs no type converters for this DAO, because every column maps to a string, a number, a
  // boolean stored as an integer, or a nullable Integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
