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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.evrilor.chatsdk.messaging.roomdb.utils.CallLogProfileConverter;
import java.lang.Class;
import java.lang.Exception;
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
public final class CallLogDao_Impl implements CallLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CallLogEntity> __insertionAdapterOfCallLogEntity;

  private final CallLogProfileConverter __callLogProfileConverter = new CallLogProfileConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteCallLog;

  public CallLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallLogEntity = new EntityInsertionAdapter<CallLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `call_log_tbl` (`id`,`call_duration`,`call_status`,`call_type`,`end_timestamp`,`start_timestamp`,`contact_id`,`to_id`,`from_id`,`from_details`,`to_details`,`isRead`,`isScheduledForDelete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CallLogEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getCallDuration() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCallDuration());
        }
        if (entity.getCallStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCallStatus());
        }
        if (entity.getCallType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCallType());
        }
        statement.bindLong(5, entity.getEndTimeStamp());
        statement.bindLong(6, entity.getStartTimeStamp());
        if (entity.getContactId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContactId());
        }
        if (entity.getToId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getToId());
        }
        if (entity.getFromId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFromId());
        }
        final String _tmp = __callLogProfileConverter.fromCallLogProfileDetails(entity.getFromCallLogDetails());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        final String _tmp_1 = __callLogProfileConverter.fromCallLogProfileDetails(entity.getToCallLogDetails());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        final int _tmp_2 = entity.isRead() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final int _tmp_3 = entity.isScheduledForDelete() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
      }
    };
    this.__preparedStmtOfDeleteCallLog = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM call_log_tbl WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final CallLogEntity obj, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCallLogEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertList(final List<? extends CallLogEntity> obj,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCallLogEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteCallLog(final String id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCallLog.acquire();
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
          __preparedStmtOfDeleteCallLog.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Flow<List<CallLogAndContactEntity>> getCallLogs() {
    final String _sql = "SELECT * FROM call_log_tbl WHERE isScheduledForDelete = 0 ORDER BY start_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"contact_tbl",
        "call_log_tbl"}, new Callable<List<CallLogAndContactEntity>>() {
      @Override
      @NonNull
      public List<CallLogAndContactEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "call_duration");
            final int _cursorIndexOfCallStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "call_status");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_timestamp");
            final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_timestamp");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
            final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
            final int _cursorIndexOfFromCallLogDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "from_details");
            final int _cursorIndexOfToCallLogDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "to_details");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsScheduledForDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduledForDelete");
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
            final List<CallLogAndContactEntity> _result = new ArrayList<CallLogAndContactEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CallLogAndContactEntity _item;
              final CallLogEntity _tmpCallLog;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpCallDuration;
              if (_cursor.isNull(_cursorIndexOfCallDuration)) {
                _tmpCallDuration = null;
              } else {
                _tmpCallDuration = _cursor.getString(_cursorIndexOfCallDuration);
              }
              final String _tmpCallStatus;
              if (_cursor.isNull(_cursorIndexOfCallStatus)) {
                _tmpCallStatus = null;
              } else {
                _tmpCallStatus = _cursor.getString(_cursorIndexOfCallStatus);
              }
              final String _tmpCallType;
              if (_cursor.isNull(_cursorIndexOfCallType)) {
                _tmpCallType = null;
              } else {
                _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
              }
              final long _tmpEndTimeStamp;
              _tmpEndTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
              final long _tmpStartTimeStamp;
              _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
              final String _tmpContactId;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
              }
              final String _tmpToId;
              if (_cursor.isNull(_cursorIndexOfToId)) {
                _tmpToId = null;
              } else {
                _tmpToId = _cursor.getString(_cursorIndexOfToId);
              }
              final String _tmpFromId;
              if (_cursor.isNull(_cursorIndexOfFromId)) {
                _tmpFromId = null;
              } else {
                _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
              }
              final CallLogEntity.CallLogProfileEntity _tmpFromCallLogDetails;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfFromCallLogDetails)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfFromCallLogDetails);
              }
              _tmpFromCallLogDetails = __callLogProfileConverter.getCallLogProfileDetails(_tmp);
              final CallLogEntity.CallLogProfileEntity _tmpToCallLogDetails;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfToCallLogDetails)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfToCallLogDetails);
              }
              _tmpToCallLogDetails = __callLogProfileConverter.getCallLogProfileDetails(_tmp_1);
              final boolean _tmpIsRead;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
              _tmpIsRead = _tmp_2 != 0;
              final boolean _tmpIsScheduledForDelete;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsScheduledForDelete);
              _tmpIsScheduledForDelete = _tmp_3 != 0;
              _tmpCallLog = new CallLogEntity(_tmpId,_tmpCallDuration,_tmpCallStatus,_tmpCallType,_tmpEndTimeStamp,_tmpStartTimeStamp,_tmpContactId,_tmpToId,_tmpFromId,_tmpFromCallLogDetails,_tmpToCallLogDetails,_tmpIsRead,_tmpIsScheduledForDelete);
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
              _item = new CallLogAndContactEntity(_tmpCallLog,_tmpContact);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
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
}
