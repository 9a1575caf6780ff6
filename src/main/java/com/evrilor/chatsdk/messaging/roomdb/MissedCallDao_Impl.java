/*
 * Saves, lists and clears missed call rows in missed_call_tbl through Room, using suspend-style
 * methods. The constructor creates two shared members: an insertion adapter for id, message and
 * title, and a reusable DELETE statement. Every write runs inside a transaction. getMissedCalls
 * reads all rows and rebuilds each entity from the cursor.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import android.database.Cursor;
import android.os.CancellationSignal;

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

public final class MissedCallDao_Impl implements MissedCallDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MissedCallEntity> __insertionAdapterOfMissedCallEntity;

  /**
   * The statement is compiled once and handed out through acquire and release, so repeated clears
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMissedCalls;

  public MissedCallDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfMissedCallEntity = new EntityInsertionAdapter<MissedCallEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that conflicts on a key is replaced, so saving a missed call with an existing id
        // overwrites its message and title.
        return "INSERT OR REPLACE INTO `missed_call_tbl` (`id`,`message`,`title`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MissedCallEntity entity) {
        // Null fields are bound as SQL NULL. The parameter indices follow the column order in the
        // insert text.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessage());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
      }
    };
    // The statement takes no parameters, so a single instance serves every call.
    this.__preparedStmtOfDeleteAllMissedCalls = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM missed_call_tbl";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertList(final List<? extends MissedCallEntity> missedCallEntities,
      final Continuation<? super Unit> $completion) {
    // The batch either commits fully or, if any row throws, is rolled back by endTransaction.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfMissedCallEntity.insert(missedCallEntities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final MissedCallEntity missedCallEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfMissedCallEntity.insert(missedCallEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllMissedCalls(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction so that the outer finally always
        // returns it, whether the delete commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMissedCalls.acquire();
        try {
          db.beginTransaction();
          try {
            // This removes every row. On an empty table it deletes nothing and still commits. The
            // count of deleted rows is not used.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllMissedCalls.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getMissedCalls(final Continuation<? super List<MissedCallEntity>> $completion) {
    // The query has no filter or ordering, so the result follows SQLite's row order.
    final String _sql = "SELECT * FROM missed_call_tbl";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<MissedCallEntity>>() {
      @Override
      @NonNull
      public List<MissedCallEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // A missing column makes this lookup throw before the loop starts.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // An empty table gives an empty list rather than null.
          final List<MissedCallEntity> _result = new ArrayList<MissedCallEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MissedCallEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item = new MissedCallEntity(_tmpId,_tmpMessage,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are freed even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
