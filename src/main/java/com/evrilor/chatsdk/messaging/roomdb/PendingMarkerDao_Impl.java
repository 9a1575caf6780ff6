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
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingMarkerDao_Impl implements PendingMarkerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingMarker> __insertionAdapterOfPendingMarker;

  private final SharedSQLiteStatement __preparedStmtOfDeletePendingMarker;

  public PendingMarkerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingMarker = new EntityInsertionAdapter<PendingMarker>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pending_marker_tbl` (`type`,`to`,`stanzaId`,`chatType`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PendingMarker entity) {
        if (entity.getType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getType());
        }
        if (entity.getTo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTo());
        }
        if (entity.getStanzaId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStanzaId());
        }
        if (entity.getChatType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getChatType());
        }
      }
    };
    this.__preparedStmtOfDeletePendingMarker = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM `pending_marker_tbl` where stanzaId=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PendingMarker obj, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPendingMarker.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertList(final List<? extends PendingMarker> obj,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPendingMarker.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public void deletePendingMarker(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePendingMarker.acquire();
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
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePendingMarker.release(_stmt);
    }
  }

  @Override
  public List<PendingMarker> getAllPendingMarkers() {
    final String _sql = "SELECT * FROM `pending_marker_tbl`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
      final List<PendingMarker> _result = new ArrayList<PendingMarker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingMarker _item;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getString(_cursorIndexOfTo);
        }
        final String _tmpStanzaId;
        if (_cursor.isNull(_cursorIndexOfStanzaId)) {
          _tmpStanzaId = null;
        } else {
          _tmpStanzaId = _cursor.getString(_cursorIndexOfStanzaId);
        }
        final String _tmpChatType;
        if (_cursor.isNull(_cursorIndexOfChatType)) {
          _tmpChatType = null;
        } else {
          _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        }
        _item = new PendingMarker(_tmpType,_tmpTo,_tmpStanzaId,_tmpChatType);
        _result.add(_item);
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
}
