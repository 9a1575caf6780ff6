/*
 * Stores and reads instruction rows in the instructions table through Room, using suspend-style
 * methods that take a Continuation. The constructor builds one insertion adapter whose bind step
 * maps each entity getter to a positional SQL parameter. insert and insertList both run that
 * adapter inside a write transaction. getUnprocessedInstructions binds a single flag, runs a read
 * query off the calling coroutine, and rebuilds entities column by column from the cursor. The
 * database handle and the adapter are set once in the constructor and shared by every call.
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

/**
 * Each method returns Object because it follows Kotlin's continuation-passing form: the value is
 * either the finished result or a suspension marker, and CoroutinesRoom.execute produces it.
 */
public final class InstructionsDao_Impl implements InstructionsDao {
  private final RoomDatabase db;

  /**
   * Reused by insert and insertList; its statement text comes from createQuery and its parameters
   * from bind.
   */
  private final EntityInsertionAdapter<InstructionEntity> __insertionAdapterOfInstructionEntity;

  public InstructionsDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfInstructionEntity = new EntityInsertionAdapter<InstructionEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, SQLite deletes any row that conflicts on a unique or primary key before
        // inserting, so saving an instruction with an existing key overwrites that row instead of
        // failing. The column order here fixes the parameter indices 1 to 8 used in bind.
        return "INSERT OR REPLACE INTO `instructions` (`message_id`,`message`,`message_type`,`sub_type`,`sender`,`is_processed`,`thread_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InstructionEntity entity) {
        // Each nullable field is checked first, so a missing value is stored as SQL NULL rather
        // than passed to bindString.
        if (entity.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageId());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessage());
        }
        if (entity.getMessageType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessageType());
        }
        if (entity.getSubType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubType());
        }
        if (entity.getSender() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSender());
        }
        // The Boolean is stored as an integer with three states: true becomes 1, false becomes 0,
        // and null stays NULL.
        final Integer _tmp;
        if (entity.isProcessed() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isProcessed() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        if (entity.getThreadId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThreadId());
        }
        // The timestamp is bound as a long and is the column that getUnprocessedInstructions sorts
        // on.
        if (entity.getTimestamp() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTimestamp());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertList(final List<? extends InstructionEntity> instructionMessages,
      final Continuation<? super Unit> $completion) {
    // The true argument tells Room the callable needs a transaction; the callable then opens and
    // ends that transaction itself.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list commits as one unit. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row from this call. An empty list commits
        // nothing.
        db.beginTransaction();
        try {
          __insertionAdapterOfInstructionEntity.insert(instructionMessages);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final InstructionEntity instructionMessage,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // This follows the same commit-or-roll-back pattern for a single row.
          __insertionAdapterOfInstructionEntity.insert(instructionMessage);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUnprocessedInstructions(final boolean isProcessed,
      final Continuation<? super List<InstructionEntity>> $completion) {
    // Only rows whose is_processed equals the bound flag are returned, oldest timestamp first. For
    // example, passing false binds 0. Rows with NULL in is_processed never match, because NULL = 0
    // is not true in SQL.
    final String _sql = "select * from instructions where is_processed=? order by timestamp asc";
    // The pooled query is sized for one argument and must be released afterwards, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isProcessed ? 1 : 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read needs no transaction; the cancellation signal lets Room cancel the work
    // when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<InstructionEntity>>() {
      @Override
      @NonNull
      public List<InstructionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop. A missing column throws
          // here instead of letting the loop read the wrong position.
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfIsProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_processed");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The capacity is preset to the row count. An empty result gives an empty list, never
          // null.
          final List<InstructionEntity> _result = new ArrayList<InstructionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstructionEntity _item;
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            final String _tmpSender;
            if (_cursor.isNull(_cursorIndexOfSender)) {
              _tmpSender = null;
            } else {
              _tmpSender = _cursor.getString(_cursorIndexOfSender);
            }
            final Boolean _tmpIsProcessed;
            final Integer _tmp;
            // This reverses the bind mapping: NULL stays null, and any nonzero integer reads as
            // true, so a stored 2 would also come back as true.
            if (_cursor.isNull(_cursorIndexOfIsProcessed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsProcessed);
            }
            if (_tmp == null) {
              _tmpIsProcessed = null;
            } else {
              _tmpIsProcessed = _tmp != 0;
            }
            final String _tmpThreadId;
            if (_cursor.isNull(_cursorIndexOfThreadId)) {
              _tmpThreadId = null;
            } else {
              _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item = new InstructionEntity(_tmpMessageId,_tmpMessage,_tmpMessageType,_tmpSubType,_tmpSender,_tmpIsProcessed,_tmpThreadId,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if building an entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
