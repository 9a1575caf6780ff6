package com.evrilor.chatsdk.messaging.roomdb;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxAndContact;
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class InboxDao_Impl implements InboxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InboxEntity> __insertionAdapterOfInboxEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfResetUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfResetUnreadCountByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfResetCountAndUpdateSeenMarkerTs;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarker;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkerWithUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgAndResetUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgAndIncrementUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClearChatTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeleteChatTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypingState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypingStateOnConnect;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMuteStatus;

  public InboxDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInboxEntity = new EntityInsertionAdapter<InboxEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `inbox_tbl` (`id`,`title`,`type`,`unread_count`,`count`,`image`,`contacted_count`,`last_timestamp`,`last_marker_timestamp`,`contact_id`,`is_thread_muted`,`message_id`,`message_type`,`is_online`,`is_checked`,`is_typing`,`typed_user_name`,`last_chat_cleared_timestamp`,`is_deleted`,`last_deleted_timestamp`,`maintenance_info_view`,`last_marker_msg_id`,`last_marker_msg_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InboxEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        statement.bindLong(4, entity.getUnreadCount());
        statement.bindLong(5, entity.getCount());
        if (entity.getImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImage());
        }
        statement.bindLong(7, entity.getContactedCount());
        statement.bindLong(8, entity.getLastTimestamp());
        statement.bindLong(9, entity.getLastMarkerTimestamp());
        if (entity.getContactId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getContactId());
        }
        final int _tmp = entity.isThreadMuted() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getMessageId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMessageId());
        }
        if (entity.getMessageType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMessageType());
        }
        final int _tmp_1 = entity.isOnline() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.isChecked() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.isTyping() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.isTyping());
        }
        if (entity.getTypedUserName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTypedUserName());
        }
        statement.bindLong(18, entity.getLastChatClearedTimestamp());
        final int _tmp_3 = entity.isDelete() ? 1 : 0;
        statement.bindLong(19, _tmp_3);
        statement.bindLong(20, entity.getLastDeletedTimestamp());
        final int _tmp_4 = entity.isSystemMessageContainer() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        if (entity.getLastMarkerMessageId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLastMarkerMessageId());
        }
        if (entity.getLastMarkerMessageTimestamp() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getLastMarkerMessageTimestamp());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM inbox_tbl";
        return _query;
      }
    };
    this.__preparedStmtOfResetUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET unread_count = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUnreadCountByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET unread_count = 0 WHERE id = ? AND message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetCountAndUpdateSeenMarkerTs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET unread_count = 0, last_marker_msg_timestamp = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarker = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET last_marker_timestamp = ?, last_marker_msg_id = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkerWithUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET last_marker_timestamp = ?, unread_count = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgAndResetUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET message_id = ?, last_timestamp = ?, message_type = ?, unread_count = 0, is_deleted = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgAndIncrementUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET message_id = ?, last_timestamp = ?, message_type = ?, unread_count = unread_count + 1, is_deleted = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET message_id = ?, last_timestamp = ?, message_type = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClearChatTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET last_chat_cleared_timestamp = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleteChatTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET is_deleted = 1, unread_count = 0, last_deleted_timestamp = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypingState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET is_typing = ?, typed_user_name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypingStateOnConnect = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET is_typing = ? WHERE is_typing = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMuteStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inbox_tbl SET is_thread_muted = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final InboxEntity obj, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfInboxEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertList(final List<? extends InboxEntity> obj,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfInboxEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object resetUnreadCount(final String id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnreadCount.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfResetUnreadCount.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object resetUnreadCountByMessageId(final String id, final String messageId,
      final Continuation<? super Integer> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnreadCountByMessageId.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfResetUnreadCountByMessageId.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object resetCountAndUpdateSeenMarkerTs(final String id, final long timestamp,
      final Continuation<? super Integer> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetCountAndUpdateSeenMarkerTs.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfResetCountAndUpdateSeenMarkerTs.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object updateMarker(final String id, final String messageId, final long timestamp,
      final Continuation<? super Integer> arg3) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarker.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMarker.release(_stmt);
        }
      }
    }, arg3);
  }

  @Override
  public Object updateMarkerWithUnreadCount(final String id, final long timestamp,
      final int unreadCount, final Continuation<? super Integer> arg3) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkerWithUnreadCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, unreadCount);
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMarkerWithUnreadCount.release(_stmt);
        }
      }
    }, arg3);
  }

  @Override
  public Object updateMsgAndResetUnreadCount(final String key, final String id,
      final long timestamp, final String messageType, final Continuation<? super Integer> arg4) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgAndResetUnreadCount.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        if (messageType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageType);
        }
        _argIndex = 4;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMsgAndResetUnreadCount.release(_stmt);
        }
      }
    }, arg4);
  }

  @Override
  public Object updateMsgAndIncrementUnreadCount(final String key, final String id,
      final long timestamp, final String messageType, final Continuation<? super Integer> arg4) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgAndIncrementUnreadCount.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        if (messageType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageType);
        }
        _argIndex = 4;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMsgAndIncrementUnreadCount.release(_stmt);
        }
      }
    }, arg4);
  }

  @Override
  public Object updateLastMessage(final String key, final String id, final long timestamp,
      final String messageType, final Continuation<? super Integer> arg4) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessage.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        if (messageType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageType);
        }
        _argIndex = 4;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLastMessage.release(_stmt);
        }
      }
    }, arg4);
  }

  @Override
  public Object updateClearChatTimestamp(final String id, final long timestamp,
      final Continuation<? super Integer> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClearChatTimestamp.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateClearChatTimestamp.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object updateDeleteChatTimestamp(final String id, final long timestamp,
      final Continuation<? super Integer> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleteChatTimestamp.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDeleteChatTimestamp.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object updateTypingState(final String id, final String isTyping,
      final String typedUserName, final Continuation<? super Unit> arg3) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypingState.acquire();
        int _argIndex = 1;
        if (isTyping == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, isTyping);
        }
        _argIndex = 2;
        if (typedUserName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, typedUserName);
        }
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTypingState.release(_stmt);
        }
      }
    }, arg3);
  }

  @Override
  public Object updateTypingStateOnConnect(final String pausedKey, final String typingKey,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypingStateOnConnect.acquire();
        int _argIndex = 1;
        if (pausedKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pausedKey);
        }
        _argIndex = 2;
        if (typingKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, typingKey);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTypingStateOnConnect.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object updateMuteStatus(final String id, final boolean isMuted,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMuteStatus.acquire();
        int _argIndex = 1;
        final int _tmp = isMuted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMuteStatus.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object getAllInboxAndContactList(final Continuation<? super List<InboxAndContact>> arg0) {
    final String _sql = "SELECT * FROM inbox_tbl";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<InboxAndContact>>() {
      @Override
      @NonNull
      public List<InboxAndContact> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
            final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_timestamp");
            final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_timestamp");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thread_muted");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
            final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
            final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
            final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "typed_user_name");
            final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_cleared_timestamp");
            final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_deleted_timestamp");
            final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_info_view");
            final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_id");
            final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_timestamp");
            final HashMap<String, ContactEntity> _collectionContact = new HashMap<String, ContactEntity>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfContactId);
              }
              if (_tmpKey != null) {
                _collectionContact.put(_tmpKey, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionContact);
            final List<InboxAndContact> _result = new ArrayList<InboxAndContact>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final InboxAndContact _item;
              final InboxEntity _tmpInbox;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final int _tmpUnreadCount;
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
              }
              final int _tmpContactedCount;
              _tmpContactedCount = _cursor.getInt(_cursorIndexOfContactedCount);
              final long _tmpLastTimestamp;
              _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
              final long _tmpLastMarkerTimestamp;
              _tmpLastMarkerTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
              final String _tmpContactId;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
              }
              final boolean _tmpIsThreadMuted;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsThreadMuted);
              _tmpIsThreadMuted = _tmp != 0;
              final String _tmpMessageId;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpMessageId = null;
              } else {
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpMessageType;
              if (_cursor.isNull(_cursorIndexOfMessageType)) {
                _tmpMessageType = null;
              } else {
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
              }
              final boolean _tmpIsOnline;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
              _tmpIsOnline = _tmp_1 != 0;
              final boolean _tmpIsChecked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
              _tmpIsChecked = _tmp_2 != 0;
              final String _tmpIsTyping;
              if (_cursor.isNull(_cursorIndexOfIsTyping)) {
                _tmpIsTyping = null;
              } else {
                _tmpIsTyping = _cursor.getString(_cursorIndexOfIsTyping);
              }
              final String _tmpTypedUserName;
              if (_cursor.isNull(_cursorIndexOfTypedUserName)) {
                _tmpTypedUserName = null;
              } else {
                _tmpTypedUserName = _cursor.getString(_cursorIndexOfTypedUserName);
              }
              final long _tmpLastChatClearedTimestamp;
              _tmpLastChatClearedTimestamp = _cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
              final boolean _tmpIsDelete;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
              _tmpIsDelete = _tmp_3 != 0;
              final long _tmpLastDeletedTimestamp;
              _tmpLastDeletedTimestamp = _cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
              final boolean _tmpIsSystemMessageContainer;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
              _tmpIsSystemMessageContainer = _tmp_4 != 0;
              final String _tmpLastMarkerMessageId;
              if (_cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
                _tmpLastMarkerMessageId = null;
              } else {
                _tmpLastMarkerMessageId = _cursor.getString(_cursorIndexOfLastMarkerMessageId);
              }
              final Long _tmpLastMarkerMessageTimestamp;
              if (_cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
                _tmpLastMarkerMessageTimestamp = null;
              } else {
                _tmpLastMarkerMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
              }
              _tmpInbox = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
              final ContactEntity _tmpContact;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfContactId);
              }
              if (_tmpKey_1 != null) {
                _tmpContact = _collectionContact.get(_tmpKey_1);
              } else {
                _tmpContact = null;
              }
              _item = new InboxAndContact(_tmpInbox,_tmpContact);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg0);
  }

  @Override
  public PagingSource<Integer, InboxContactLastMsg> getAllInboxContactLastMsgs() {
    final String _sql = "SELECT * FROM inbox_tbl WHERE is_deleted = 0 ORDER BY last_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<InboxContactLastMsg>(_statement, __db, "contact_tbl", "message_tbl", "inbox_tbl") {
      @Override
      @NonNull
      protected List<InboxContactLastMsg> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(cursor, "contacted_count");
        final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "last_timestamp");
        final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "last_marker_timestamp");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
        final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(cursor, "is_thread_muted");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
        final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
        final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursor, "is_online");
        final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(cursor, "is_checked");
        final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(cursor, "is_typing");
        final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "typed_user_name");
        final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "last_chat_cleared_timestamp");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
        final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "last_deleted_timestamp");
        final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(cursor, "maintenance_info_view");
        final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "last_marker_msg_id");
        final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "last_marker_msg_timestamp");
        final HashMap<String, ContactEntity> _collectionContact = new HashMap<String, ContactEntity>();
        final HashMap<String, MessageEntity> _collectionLastMsg = new HashMap<String, MessageEntity>();
        while (cursor.moveToNext()) {
          final String _tmpKey;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = cursor.getString(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            _collectionContact.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = cursor.getString(_cursorIndexOfMessageId);
          }
          if (_tmpKey_1 != null) {
            _collectionLastMsg.put(_tmpKey_1, null);
          }
        }
        cursor.moveToPosition(-1);
        __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionContact);
        __fetchRelationshipmessageTblAscomEvrilorChatsdkMessagingRoomdbMessageEntity(_collectionLastMsg);
        final List<InboxContactLastMsg> _result = new ArrayList<InboxContactLastMsg>(cursor.getCount());
        while (cursor.moveToNext()) {
          final InboxContactLastMsg _item;
          final InboxEntity _tmpInbox;
          if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfUnreadCount) && cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfImage) && cursor.isNull(_cursorIndexOfContactedCount) && cursor.isNull(_cursorIndexOfLastTimestamp) && cursor.isNull(_cursorIndexOfLastMarkerTimestamp) && cursor.isNull(_cursorIndexOfContactId) && cursor.isNull(_cursorIndexOfIsThreadMuted) && cursor.isNull(_cursorIndexOfMessageId) && cursor.isNull(_cursorIndexOfMessageType) && cursor.isNull(_cursorIndexOfIsOnline) && cursor.isNull(_cursorIndexOfIsChecked) && cursor.isNull(_cursorIndexOfIsTyping) && cursor.isNull(_cursorIndexOfTypedUserName) && cursor.isNull(_cursorIndexOfLastChatClearedTimestamp) && cursor.isNull(_cursorIndexOfIsDelete) && cursor.isNull(_cursorIndexOfLastDeletedTimestamp) && cursor.isNull(_cursorIndexOfIsSystemMessageContainer) && cursor.isNull(_cursorIndexOfLastMarkerMessageId) && cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp))) {
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpType;
            if (cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = cursor.getString(_cursorIndexOfType);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = cursor.getInt(_cursorIndexOfUnreadCount);
            final int _tmpCount;
            _tmpCount = cursor.getInt(_cursorIndexOfCount);
            final String _tmpImage;
            if (cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpContactedCount;
            _tmpContactedCount = cursor.getInt(_cursorIndexOfContactedCount);
            final long _tmpLastTimestamp;
            _tmpLastTimestamp = cursor.getLong(_cursorIndexOfLastTimestamp);
            final long _tmpLastMarkerTimestamp;
            _tmpLastMarkerTimestamp = cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
            final String _tmpContactId;
            if (cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = cursor.getString(_cursorIndexOfContactId);
            }
            final boolean _tmpIsThreadMuted;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfIsThreadMuted);
            _tmpIsThreadMuted = _tmp != 0;
            final String _tmpMessageId;
            if (cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpMessageType;
            if (cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = cursor.getString(_cursorIndexOfMessageType);
            }
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            final boolean _tmpIsChecked;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp_2 != 0;
            final String _tmpIsTyping;
            if (cursor.isNull(_cursorIndexOfIsTyping)) {
              _tmpIsTyping = null;
            } else {
              _tmpIsTyping = cursor.getString(_cursorIndexOfIsTyping);
            }
            final String _tmpTypedUserName;
            if (cursor.isNull(_cursorIndexOfTypedUserName)) {
              _tmpTypedUserName = null;
            } else {
              _tmpTypedUserName = cursor.getString(_cursorIndexOfTypedUserName);
            }
            final long _tmpLastChatClearedTimestamp;
            _tmpLastChatClearedTimestamp = cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
            final boolean _tmpIsDelete;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_3 != 0;
            final long _tmpLastDeletedTimestamp;
            _tmpLastDeletedTimestamp = cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
            final boolean _tmpIsSystemMessageContainer;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
            _tmpIsSystemMessageContainer = _tmp_4 != 0;
            final String _tmpLastMarkerMessageId;
            if (cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
              _tmpLastMarkerMessageId = null;
            } else {
              _tmpLastMarkerMessageId = cursor.getString(_cursorIndexOfLastMarkerMessageId);
            }
            final Long _tmpLastMarkerMessageTimestamp;
            if (cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
              _tmpLastMarkerMessageTimestamp = null;
            } else {
              _tmpLastMarkerMessageTimestamp = cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
            }
            _tmpInbox = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
          } else {
            _tmpInbox = null;
          }
          final ContactEntity _tmpContact;
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null) {
            _tmpContact = _collectionContact.get(_tmpKey_2);
          } else {
            _tmpContact = null;
          }
          final MessageEntity _tmpLastMsg;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfMessageId);
          }
          if (_tmpKey_3 != null) {
            _tmpLastMsg = _collectionLastMsg.get(_tmpKey_3);
          } else {
            _tmpLastMsg = null;
          }
          _item = new InboxContactLastMsg(_tmpInbox,_tmpContact,_tmpLastMsg);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public Object getUnreadInboxItem(final Continuation<? super List<InboxContactLastMsg>> arg0) {
    final String _sql = "SELECT * FROM inbox_tbl WHERE is_deleted = 0 AND unread_count > 0 ORDER BY last_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<InboxContactLastMsg>>() {
      @Override
      @NonNull
      public List<InboxContactLastMsg> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
            final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_timestamp");
            final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_timestamp");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thread_muted");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
            final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
            final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
            final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "typed_user_name");
            final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_cleared_timestamp");
            final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_deleted_timestamp");
            final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_info_view");
            final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_id");
            final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_timestamp");
            final HashMap<String, ContactEntity> _collectionContact = new HashMap<String, ContactEntity>();
            final HashMap<String, MessageEntity> _collectionLastMsg = new HashMap<String, MessageEntity>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfId);
              }
              if (_tmpKey != null) {
                _collectionContact.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
              }
              if (_tmpKey_1 != null) {
                _collectionLastMsg.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionContact);
            __fetchRelationshipmessageTblAscomEvrilorChatsdkMessagingRoomdbMessageEntity(_collectionLastMsg);
            final List<InboxContactLastMsg> _result = new ArrayList<InboxContactLastMsg>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final InboxContactLastMsg _item;
              final InboxEntity _tmpInbox;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfContactedCount) && _cursor.isNull(_cursorIndexOfLastTimestamp) && _cursor.isNull(_cursorIndexOfLastMarkerTimestamp) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfIsThreadMuted) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfIsOnline) && _cursor.isNull(_cursorIndexOfIsChecked) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfTypedUserName) && _cursor.isNull(_cursorIndexOfLastChatClearedTimestamp) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfLastDeletedTimestamp) && _cursor.isNull(_cursorIndexOfIsSystemMessageContainer) && _cursor.isNull(_cursorIndexOfLastMarkerMessageId) && _cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                final int _tmpContactedCount;
                _tmpContactedCount = _cursor.getInt(_cursorIndexOfContactedCount);
                final long _tmpLastTimestamp;
                _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
                final long _tmpLastMarkerTimestamp;
                _tmpLastMarkerTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final boolean _tmpIsThreadMuted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsThreadMuted);
                _tmpIsThreadMuted = _tmp != 0;
                final String _tmpMessageId;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpMessageId = null;
                } else {
                  _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                final String _tmpMessageType;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                  _tmpMessageType = null;
                } else {
                  _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                }
                final boolean _tmpIsOnline;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_1 != 0;
                final boolean _tmpIsChecked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
                _tmpIsChecked = _tmp_2 != 0;
                final String _tmpIsTyping;
                if (_cursor.isNull(_cursorIndexOfIsTyping)) {
                  _tmpIsTyping = null;
                } else {
                  _tmpIsTyping = _cursor.getString(_cursorIndexOfIsTyping);
                }
                final String _tmpTypedUserName;
                if (_cursor.isNull(_cursorIndexOfTypedUserName)) {
                  _tmpTypedUserName = null;
                } else {
                  _tmpTypedUserName = _cursor.getString(_cursorIndexOfTypedUserName);
                }
                final long _tmpLastChatClearedTimestamp;
                _tmpLastChatClearedTimestamp = _cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
                final boolean _tmpIsDelete;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
                _tmpIsDelete = _tmp_3 != 0;
                final long _tmpLastDeletedTimestamp;
                _tmpLastDeletedTimestamp = _cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
                final boolean _tmpIsSystemMessageContainer;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
                _tmpIsSystemMessageContainer = _tmp_4 != 0;
                final String _tmpLastMarkerMessageId;
                if (_cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
                  _tmpLastMarkerMessageId = null;
                } else {
                  _tmpLastMarkerMessageId = _cursor.getString(_cursorIndexOfLastMarkerMessageId);
                }
                final Long _tmpLastMarkerMessageTimestamp;
                if (_cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
                  _tmpLastMarkerMessageTimestamp = null;
                } else {
                  _tmpLastMarkerMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
                }
                _tmpInbox = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
              } else {
                _tmpInbox = null;
              }
              final ContactEntity _tmpContact;
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              }
              if (_tmpKey_2 != null) {
                _tmpContact = _collectionContact.get(_tmpKey_2);
              } else {
                _tmpContact = null;
              }
              final MessageEntity _tmpLastMsg;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfMessageId);
              }
              if (_tmpKey_3 != null) {
                _tmpLastMsg = _collectionLastMsg.get(_tmpKey_3);
              } else {
                _tmpLastMsg = null;
              }
              _item = new InboxContactLastMsg(_tmpInbox,_tmpContact,_tmpLastMsg);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg0);
  }

  @Override
  public Object getUnreadThreadsCount(final Continuation<? super Integer> arg0) {
    final String _sql = "SELECT COUNT(id) FROM inbox_tbl WHERE is_deleted = 0 AND unread_count > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getInboxItemById(final String id,
      final Continuation<? super InboxContactLastMsg> arg1) {
    final String _sql = "SELECT * FROM inbox_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<InboxContactLastMsg>() {
      @Override
      @Nullable
      public InboxContactLastMsg call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
            final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_timestamp");
            final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_timestamp");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thread_muted");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
            final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
            final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
            final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "typed_user_name");
            final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_cleared_timestamp");
            final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_deleted_timestamp");
            final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_info_view");
            final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_id");
            final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_timestamp");
            final HashMap<String, ContactEntity> _collectionContact = new HashMap<String, ContactEntity>();
            final HashMap<String, MessageEntity> _collectionLastMsg = new HashMap<String, MessageEntity>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfId);
              }
              if (_tmpKey != null) {
                _collectionContact.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
              }
              if (_tmpKey_1 != null) {
                _collectionLastMsg.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionContact);
            __fetchRelationshipmessageTblAscomEvrilorChatsdkMessagingRoomdbMessageEntity(_collectionLastMsg);
            final InboxContactLastMsg _result;
            if (_cursor.moveToFirst()) {
              final InboxEntity _tmpInbox;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfContactedCount) && _cursor.isNull(_cursorIndexOfLastTimestamp) && _cursor.isNull(_cursorIndexOfLastMarkerTimestamp) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfIsThreadMuted) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfIsOnline) && _cursor.isNull(_cursorIndexOfIsChecked) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfTypedUserName) && _cursor.isNull(_cursorIndexOfLastChatClearedTimestamp) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfLastDeletedTimestamp) && _cursor.isNull(_cursorIndexOfIsSystemMessageContainer) && _cursor.isNull(_cursorIndexOfLastMarkerMessageId) && _cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                final int _tmpContactedCount;
                _tmpContactedCount = _cursor.getInt(_cursorIndexOfContactedCount);
                final long _tmpLastTimestamp;
                _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
                final long _tmpLastMarkerTimestamp;
                _tmpLastMarkerTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final boolean _tmpIsThreadMuted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsThreadMuted);
                _tmpIsThreadMuted = _tmp != 0;
                final String _tmpMessageId;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpMessageId = null;
                } else {
                  _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                final String _tmpMessageType;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                  _tmpMessageType = null;
                } else {
                  _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                }
                final boolean _tmpIsOnline;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_1 != 0;
                final boolean _tmpIsChecked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
                _tmpIsChecked = _tmp_2 != 0;
                final String _tmpIsTyping;
                if (_cursor.isNull(_cursorIndexOfIsTyping)) {
                  _tmpIsTyping = null;
                } else {
                  _tmpIsTyping = _cursor.getString(_cursorIndexOfIsTyping);
                }
                final String _tmpTypedUserName;
                if (_cursor.isNull(_cursorIndexOfTypedUserName)) {
                  _tmpTypedUserName = null;
                } else {
                  _tmpTypedUserName = _cursor.getString(_cursorIndexOfTypedUserName);
                }
                final long _tmpLastChatClearedTimestamp;
                _tmpLastChatClearedTimestamp = _cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
                final boolean _tmpIsDelete;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
                _tmpIsDelete = _tmp_3 != 0;
                final long _tmpLastDeletedTimestamp;
                _tmpLastDeletedTimestamp = _cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
                final boolean _tmpIsSystemMessageContainer;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
                _tmpIsSystemMessageContainer = _tmp_4 != 0;
                final String _tmpLastMarkerMessageId;
                if (_cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
                  _tmpLastMarkerMessageId = null;
                } else {
                  _tmpLastMarkerMessageId = _cursor.getString(_cursorIndexOfLastMarkerMessageId);
                }
                final Long _tmpLastMarkerMessageTimestamp;
                if (_cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
                  _tmpLastMarkerMessageTimestamp = null;
                } else {
                  _tmpLastMarkerMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
                }
                _tmpInbox = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
              } else {
                _tmpInbox = null;
              }
              final ContactEntity _tmpContact;
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              }
              if (_tmpKey_2 != null) {
                _tmpContact = _collectionContact.get(_tmpKey_2);
              } else {
                _tmpContact = null;
              }
              final MessageEntity _tmpLastMsg;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfMessageId);
              }
              if (_tmpKey_3 != null) {
                _tmpLastMsg = _collectionLastMsg.get(_tmpKey_3);
              } else {
                _tmpLastMsg = null;
              }
              _result = new InboxContactLastMsg(_tmpInbox,_tmpContact,_tmpLastMsg);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public InboxEntity getInboxDetailsById(final String id) {
    final String _sql = "SELECT * FROM inbox_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
      final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_timestamp");
      final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_timestamp");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thread_muted");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
      final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "typed_user_name");
      final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_cleared_timestamp");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_deleted_timestamp");
      final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_info_view");
      final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_id");
      final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_timestamp");
      final InboxEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final int _tmpContactedCount;
        _tmpContactedCount = _cursor.getInt(_cursorIndexOfContactedCount);
        final long _tmpLastTimestamp;
        _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
        final long _tmpLastMarkerTimestamp;
        _tmpLastMarkerTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final boolean _tmpIsThreadMuted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsThreadMuted);
        _tmpIsThreadMuted = _tmp != 0;
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final boolean _tmpIsOnline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_1 != 0;
        final boolean _tmpIsChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_2 != 0;
        final String _tmpIsTyping;
        if (_cursor.isNull(_cursorIndexOfIsTyping)) {
          _tmpIsTyping = null;
        } else {
          _tmpIsTyping = _cursor.getString(_cursorIndexOfIsTyping);
        }
        final String _tmpTypedUserName;
        if (_cursor.isNull(_cursorIndexOfTypedUserName)) {
          _tmpTypedUserName = null;
        } else {
          _tmpTypedUserName = _cursor.getString(_cursorIndexOfTypedUserName);
        }
        final long _tmpLastChatClearedTimestamp;
        _tmpLastChatClearedTimestamp = _cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
        final boolean _tmpIsDelete;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_3 != 0;
        final long _tmpLastDeletedTimestamp;
        _tmpLastDeletedTimestamp = _cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
        final boolean _tmpIsSystemMessageContainer;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
        _tmpIsSystemMessageContainer = _tmp_4 != 0;
        final String _tmpLastMarkerMessageId;
        if (_cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
          _tmpLastMarkerMessageId = null;
        } else {
          _tmpLastMarkerMessageId = _cursor.getString(_cursorIndexOfLastMarkerMessageId);
        }
        final Long _tmpLastMarkerMessageTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
          _tmpLastMarkerMessageTimestamp = null;
        } else {
          _tmpLastMarkerMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
        }
        _result = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<InboxEntity> getFlowInboxDetailsById(final String id) {
    final String _sql = "SELECT * FROM inbox_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"inbox_tbl"}, new Callable<InboxEntity>() {
      @Override
      @Nullable
      public InboxEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
          final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_timestamp");
          final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_timestamp");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thread_muted");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
          final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "typed_user_name");
          final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_cleared_timestamp");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_deleted_timestamp");
          final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_info_view");
          final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_id");
          final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_timestamp");
          final InboxEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpContactedCount;
            _tmpContactedCount = _cursor.getInt(_cursorIndexOfContactedCount);
            final long _tmpLastTimestamp;
            _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
            final long _tmpLastMarkerTimestamp;
            _tmpLastMarkerTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            final boolean _tmpIsThreadMuted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsThreadMuted);
            _tmpIsThreadMuted = _tmp != 0;
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            final boolean _tmpIsChecked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp_2 != 0;
            final String _tmpIsTyping;
            if (_cursor.isNull(_cursorIndexOfIsTyping)) {
              _tmpIsTyping = null;
            } else {
              _tmpIsTyping = _cursor.getString(_cursorIndexOfIsTyping);
            }
            final String _tmpTypedUserName;
            if (_cursor.isNull(_cursorIndexOfTypedUserName)) {
              _tmpTypedUserName = null;
            } else {
              _tmpTypedUserName = _cursor.getString(_cursorIndexOfTypedUserName);
            }
            final long _tmpLastChatClearedTimestamp;
            _tmpLastChatClearedTimestamp = _cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
            final boolean _tmpIsDelete;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_3 != 0;
            final long _tmpLastDeletedTimestamp;
            _tmpLastDeletedTimestamp = _cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
            final boolean _tmpIsSystemMessageContainer;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
            _tmpIsSystemMessageContainer = _tmp_4 != 0;
            final String _tmpLastMarkerMessageId;
            if (_cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
              _tmpLastMarkerMessageId = null;
            } else {
              _tmpLastMarkerMessageId = _cursor.getString(_cursorIndexOfLastMarkerMessageId);
            }
            final Long _tmpLastMarkerMessageTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
              _tmpLastMarkerMessageTimestamp = null;
            } else {
              _tmpLastMarkerMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
            }
            _result = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getInboxDetails(final List<String> ids,
      final Continuation<? super List<InboxEntity>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM inbox_tbl WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InboxEntity>>() {
      @Override
      @NonNull
      public List<InboxEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
          final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_timestamp");
          final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_timestamp");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thread_muted");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
          final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "typed_user_name");
          final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_cleared_timestamp");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_deleted_timestamp");
          final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_info_view");
          final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_id");
          final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_timestamp");
          final List<InboxEntity> _result = new ArrayList<InboxEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InboxEntity _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpContactedCount;
            _tmpContactedCount = _cursor.getInt(_cursorIndexOfContactedCount);
            final long _tmpLastTimestamp;
            _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
            final long _tmpLastMarkerTimestamp;
            _tmpLastMarkerTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            final boolean _tmpIsThreadMuted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsThreadMuted);
            _tmpIsThreadMuted = _tmp != 0;
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            final boolean _tmpIsChecked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp_2 != 0;
            final String _tmpIsTyping;
            if (_cursor.isNull(_cursorIndexOfIsTyping)) {
              _tmpIsTyping = null;
            } else {
              _tmpIsTyping = _cursor.getString(_cursorIndexOfIsTyping);
            }
            final String _tmpTypedUserName;
            if (_cursor.isNull(_cursorIndexOfTypedUserName)) {
              _tmpTypedUserName = null;
            } else {
              _tmpTypedUserName = _cursor.getString(_cursorIndexOfTypedUserName);
            }
            final long _tmpLastChatClearedTimestamp;
            _tmpLastChatClearedTimestamp = _cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
            final boolean _tmpIsDelete;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_3 != 0;
            final long _tmpLastDeletedTimestamp;
            _tmpLastDeletedTimestamp = _cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
            final boolean _tmpIsSystemMessageContainer;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
            _tmpIsSystemMessageContainer = _tmp_4 != 0;
            final String _tmpLastMarkerMessageId;
            if (_cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
              _tmpLastMarkerMessageId = null;
            } else {
              _tmpLastMarkerMessageId = _cursor.getString(_cursorIndexOfLastMarkerMessageId);
            }
            final Long _tmpLastMarkerMessageTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
              _tmpLastMarkerMessageTimestamp = null;
            } else {
              _tmpLastMarkerMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
            }
            _item_1 = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public InboxEntity getLatestInboxEntity() {
    final String _sql = "SELECT * FROM inbox_tbl ORDER BY last_timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
      final int _cursorIndexOfLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_timestamp");
      final int _cursorIndexOfLastMarkerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_timestamp");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfIsThreadMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thread_muted");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
      final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfTypedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "typed_user_name");
      final int _cursorIndexOfLastChatClearedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_cleared_timestamp");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfLastDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_deleted_timestamp");
      final int _cursorIndexOfIsSystemMessageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_info_view");
      final int _cursorIndexOfLastMarkerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_id");
      final int _cursorIndexOfLastMarkerMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_marker_msg_timestamp");
      final InboxEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final int _tmpContactedCount;
        _tmpContactedCount = _cursor.getInt(_cursorIndexOfContactedCount);
        final long _tmpLastTimestamp;
        _tmpLastTimestamp = _cursor.getLong(_cursorIndexOfLastTimestamp);
        final long _tmpLastMarkerTimestamp;
        _tmpLastMarkerTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerTimestamp);
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final boolean _tmpIsThreadMuted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsThreadMuted);
        _tmpIsThreadMuted = _tmp != 0;
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final boolean _tmpIsOnline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_1 != 0;
        final boolean _tmpIsChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_2 != 0;
        final String _tmpIsTyping;
        if (_cursor.isNull(_cursorIndexOfIsTyping)) {
          _tmpIsTyping = null;
        } else {
          _tmpIsTyping = _cursor.getString(_cursorIndexOfIsTyping);
        }
        final String _tmpTypedUserName;
        if (_cursor.isNull(_cursorIndexOfTypedUserName)) {
          _tmpTypedUserName = null;
        } else {
          _tmpTypedUserName = _cursor.getString(_cursorIndexOfTypedUserName);
        }
        final long _tmpLastChatClearedTimestamp;
        _tmpLastChatClearedTimestamp = _cursor.getLong(_cursorIndexOfLastChatClearedTimestamp);
        final boolean _tmpIsDelete;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_3 != 0;
        final long _tmpLastDeletedTimestamp;
        _tmpLastDeletedTimestamp = _cursor.getLong(_cursorIndexOfLastDeletedTimestamp);
        final boolean _tmpIsSystemMessageContainer;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystemMessageContainer);
        _tmpIsSystemMessageContainer = _tmp_4 != 0;
        final String _tmpLastMarkerMessageId;
        if (_cursor.isNull(_cursorIndexOfLastMarkerMessageId)) {
          _tmpLastMarkerMessageId = null;
        } else {
          _tmpLastMarkerMessageId = _cursor.getString(_cursorIndexOfLastMarkerMessageId);
        }
        final Long _tmpLastMarkerMessageTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastMarkerMessageTimestamp)) {
          _tmpLastMarkerMessageTimestamp = null;
        } else {
          _tmpLastMarkerMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMarkerMessageTimestamp);
        }
        _result = new InboxEntity(_tmpId,_tmpTitle,_tmpType,_tmpUnreadCount,_tmpCount,_tmpImage,_tmpContactedCount,_tmpLastTimestamp,_tmpLastMarkerTimestamp,_tmpContactId,_tmpIsThreadMuted,_tmpMessageId,_tmpMessageType,_tmpIsOnline,_tmpIsChecked,_tmpIsTyping,_tmpTypedUserName,_tmpLastChatClearedTimestamp,_tmpIsDelete,_tmpLastDeletedTimestamp,_tmpIsSystemMessageContainer,_tmpLastMarkerMessageId,_tmpLastMarkerMessageTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(
      @NonNull final HashMap<String, ContactEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      HashMap<String, ContactEntity> _tmpInnerMap = new HashMap<String, ContactEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      for (String _key : __mapKeySet) {
        _tmpInnerMap.put(_key, _map.get(_key));
        if (_tmpInnerMap.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<String, ContactEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      if (!_tmpInnerMap.isEmpty()) {
        __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`contactName`,`platform_name`,`image`,`is_friend`,`is_roster_update`,`updated_at`,`is_admin`,`handle_name`,`lastName`,`profilePhoto`,`profileThumbNailUrl`,`connectionStatus`,`isInvalid`,`phoneContactId` FROM `contact_tbl` WHERE `id` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContactName = 1;
      final int _cursorIndexOfPlatformName = 2;
      final int _cursorIndexOfImage = 3;
      final int _cursorIndexOfIsFriend = 4;
      final int _cursorIndexOfIsRosterUpdate = 5;
      final int _cursorIndexOfUpdatedAt = 6;
      final int _cursorIndexOfIsAdmin = 7;
      final int _cursorIndexOfHandleName = 8;
      final int _cursorIndexOfLastName = 9;
      final int _cursorIndexOfProfilePhoto = 10;
      final int _cursorIndexOfProfileThumbNailUrl = 11;
      final int _cursorIndexOfConnectionStatus = 12;
      final int _cursorIndexOfIsInvalid = 13;
      final int _cursorIndexOfPhoneContactId = 14;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final ContactEntity _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final String _tmpPlatformName;
            if (_cursor.isNull(_cursorIndexOfPlatformName)) {
              _tmpPlatformName = null;
            } else {
              _tmpPlatformName = _cursor.getString(_cursorIndexOfPlatformName);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final boolean _tmpIsFriend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
            _tmpIsFriend = _tmp != 0;
            final boolean _tmpIsRosterUpdate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRosterUpdate);
            _tmpIsRosterUpdate = _tmp_1 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsAdmin;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_2 != 0;
            final String _tmpHandleName;
            if (_cursor.isNull(_cursorIndexOfHandleName)) {
              _tmpHandleName = null;
            } else {
              _tmpHandleName = _cursor.getString(_cursorIndexOfHandleName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpProfilePhoto;
            if (_cursor.isNull(_cursorIndexOfProfilePhoto)) {
              _tmpProfilePhoto = null;
            } else {
              _tmpProfilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
            }
            final String _tmpProfileThumbNailUrl;
            if (_cursor.isNull(_cursorIndexOfProfileThumbNailUrl)) {
              _tmpProfileThumbNailUrl = null;
            } else {
              _tmpProfileThumbNailUrl = _cursor.getString(_cursorIndexOfProfileThumbNailUrl);
            }
            final int _tmpConnectionStatus;
            _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfConnectionStatus);
            final boolean _tmpIsInvalid;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInvalid);
            _tmpIsInvalid = _tmp_3 != 0;
            final long _tmpPhoneContactId;
            _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
            _item_1 = new ContactEntity(_tmpId,_tmpContactName,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmessageTblAscomEvrilorChatsdkMessagingRoomdbMessageEntity(
      @NonNull final HashMap<String, MessageEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      HashMap<String, MessageEntity> _tmpInnerMap = new HashMap<String, MessageEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      for (String _key : __mapKeySet) {
        _tmpInnerMap.put(_key, _map.get(_key));
        if (_tmpInnerMap.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageTblAscomEvrilorChatsdkMessagingRoomdbMessageEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<String, MessageEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      if (!_tmpInnerMap.isEmpty()) {
        __fetchRelationshipmessageTblAscomEvrilorChatsdkMessagingRoomdbMessageEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_id`,`type`,`message`,`additional_info`,`timestamp`,`state`,`thread_title`,`caption`,`isForwarded`,`forwarded_msg_id`,`forwarded_msg_sender`,`is_reply`,`reply_to_msg_id`,`reply_to_msg_type`,`reply_to_hint`,`sender_name`,`sender_image`,`sender`,`receiver_name`,`receiver_image`,`group_name`,`group_image`,`sub_type`,`media_thumbnail`,`old_group_name`,`use_contact`,`msg_ver`,`is_selected`,`contact_id`,`group_type`,`media_state`,`media_progress`,`audio_played_state`,`local_media_path`,`members`,`description`,`deletedBy`,`deleteByName` FROM `message_tbl` WHERE `message_id` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfMessage = 2;
      final int _cursorIndexOfAdditionalInfo = 3;
      final int _cursorIndexOfTimestamp = 4;
      final int _cursorIndexOfState = 5;
      final int _cursorIndexOfThreadTitle = 6;
      final int _cursorIndexOfCaption = 7;
      final int _cursorIndexOfIsForwarded = 8;
      final int _cursorIndexOfForwardedMessageId = 9;
      final int _cursorIndexOfForwardedMessageSender = 10;
      final int _cursorIndexOfIsReply = 11;
      final int _cursorIndexOfReplyToMessageId = 12;
      final int _cursorIndexOfReplyToMessageType = 13;
      final int _cursorIndexOfReplyToHint = 14;
      final int _cursorIndexOfSenderName = 15;
      final int _cursorIndexOfSenderImage = 16;
      final int _cursorIndexOfSender = 17;
      final int _cursorIndexOfReceiverName = 18;
      final int _cursorIndexOfReceiverImage = 19;
      final int _cursorIndexOfGroupName = 20;
      final int _cursorIndexOfGroupImage = 21;
      final int _cursorIndexOfSubType = 22;
      final int _cursorIndexOfMediaThumbnail = 23;
      final int _cursorIndexOfOldGroupName = 24;
      final int _cursorIndexOfUseContact = 25;
      final int _cursorIndexOfMsgVer = 26;
      final int _cursorIndexOfIsSelected = 27;
      final int _cursorIndexOfContactId = 28;
      final int _cursorIndexOfGroupType = 29;
      final int _cursorIndexOfMediaState = 30;
      final int _cursorIndexOfMediaProgress = 31;
      final int _cursorIndexOfAudioPlayedState = 32;
      final int _cursorIndexOfLocalMediaPath = 33;
      final int _cursorIndexOfMembers = 34;
      final int _cursorIndexOfDescription = 35;
      final int _cursorIndexOfDeletedBy = 36;
      final int _cursorIndexOfDeleteByName = 37;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final MessageEntity _item_1;
            final String _tmpMessageId;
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
            _tmpIsForwarded = _tmp != 0;
            final String _tmpForwardedMessageId;
            if (_cursor.isNull(_cursorIndexOfForwardedMessageId)) {
              _tmpForwardedMessageId = null;
            } else {
              _tmpForwardedMessageId = _cursor.getString(_cursorIndexOfForwardedMessageId);
            }
            final String _tmpForwardedMessageSender;
            if (_cursor.isNull(_cursorIndexOfForwardedMessageSender)) {
              _tmpForwardedMessageSender = null;
            } else {
              _tmpForwardedMessageSender = _cursor.getString(_cursorIndexOfForwardedMessageSender);
            }
            final boolean _tmpIsReply;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
            _tmpIsReply = _tmp_1 != 0;
            final String _tmpReplyToMessageId;
            if (_cursor.isNull(_cursorIndexOfReplyToMessageId)) {
              _tmpReplyToMessageId = null;
            } else {
              _tmpReplyToMessageId = _cursor.getString(_cursorIndexOfReplyToMessageId);
            }
            final String _tmpReplyToMessageType;
            if (_cursor.isNull(_cursorIndexOfReplyToMessageType)) {
              _tmpReplyToMessageType = null;
            } else {
              _tmpReplyToMessageType = _cursor.getString(_cursorIndexOfReplyToMessageType);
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
            final String _tmpLocalMediaPath;
            if (_cursor.isNull(_cursorIndexOfLocalMediaPath)) {
              _tmpLocalMediaPath = null;
            } else {
              _tmpLocalMediaPath = _cursor.getString(_cursorIndexOfLocalMediaPath);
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
            final String _tmpDeletedBy;
            if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
              _tmpDeletedBy = null;
            } else {
              _tmpDeletedBy = _cursor.getString(_cursorIndexOfDeletedBy);
            }
            final String _tmpDeleteByName;
            if (_cursor.isNull(_cursorIndexOfDeleteByName)) {
              _tmpDeleteByName = null;
            } else {
              _tmpDeleteByName = _cursor.getString(_cursorIndexOfDeleteByName);
            }
            _item_1 = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
