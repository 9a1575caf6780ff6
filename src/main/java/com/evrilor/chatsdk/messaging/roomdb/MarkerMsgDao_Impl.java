/*
 * Stores and reads marker message rows in marker_msg_tbl through Room, using suspend-style
 * methods. An insertion adapter built in the constructor binds id, type and deletedBy, and both
 * insert paths run it inside a transaction. getAll reads every row without filtering and rebuilds
 * each entity from the cursor.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MarkerMsgDao_Impl implements MarkerMsgDao {
  private final RoomDatabase db;

  /**
   * Shared by insert and insertList; its SQL and its bindings are fixed when the object is
   * constructed.
   */
  private final EntityInsertionAdapter<MarkerMsgEntity> __insertionAdapterOfMarkerMsgEntity;

  public MarkerMsgDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfMarkerMsgEntity = new EntityInsertionAdapter<MarkerMsgEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that conflicts on a key is replaced rather than causing a failure, so inserting a
        // marker that already exists overwrites its type and deletedBy.
        return "INSERT OR REPLACE INTO `marker_msg_tbl` (`id`,`type`,`deletedBy`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MarkerMsgEntity entity) {
        // Null fields are bound as SQL NULL. Indices 1 to 3 follow the column order in the insert
        // text.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getDeletedBy() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeletedBy());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because all three columns are plain strings.
    return Collections.emptyList();
  }

  @Override
  public Object insertList(final List<? extends MarkerMsgEntity> markerMsgList,
      final Continuation<? super Unit> $completion) {
    // The list commits as one unit. An exception on any row skips setTransactionSuccessful, so
    // endTransaction rolls back the whole batch.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfMarkerMsgEntity.insert(markerMsgList);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final MarkerMsgEntity markerMsg,
      final Continuation<? super Unit> $completion) {
    // A single marker goes through the same adapter and the same transaction pattern.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfMarkerMsgEntity.insert(markerMsg);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<MarkerMsgEntity>> $completion) {
    // There is no WHERE or ORDER BY, so the result holds every row in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM marker_msg_tbl";
    // There are no arguments to bind, but the pooled statement is still released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<MarkerMsgEntity>>() {
      @Override
      @NonNull
      public List<MarkerMsgEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // A column that is missing from the result makes this lookup throw before any row is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
          // An empty table yields an empty list.
          final List<MarkerMsgEntity> _result = new ArrayList<MarkerMsgEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MarkerMsgEntity _item;
            final String _tmpId;
            // A SQL NULL reads back as a null field, which mirrors the bind step.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpDeletedBy;
            if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
              _tmpDeletedBy = null;
            } else {
              _tmpDeletedBy = _cursor.getString(_cursorIndexOfDeletedBy);
            }
            _item = new MarkerMsgEntity(_tmpId,_tmpType,_tmpDeletedBy);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This cleanup runs even when building an entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
