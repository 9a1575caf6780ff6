package com.evrilor.chatsdk.messaging.roomdb;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactEntity> __insertionAdapterOfContactEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConnectStatus;

  public ContactDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter<ContactEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `contact_tbl` (`id`,`contactName`,`platform_name`,`image`,`is_friend`,`is_roster_update`,`updated_at`,`is_admin`,`handle_name`,`lastName`,`profilePhoto`,`profileThumbNailUrl`,`connectionStatus`,`isInvalid`,`phoneContactId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContactEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getContactName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactName());
        }
        if (entity.getPlatformName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPlatformName());
        }
        if (entity.getImage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImage());
        }
        final int _tmp = entity.isFriend() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isRosterUpdate() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindLong(7, entity.getUpdatedAt());
        final int _tmp_2 = entity.isAdmin() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        if (entity.getHandleName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getHandleName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastName());
        }
        if (entity.getProfilePhoto() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProfilePhoto());
        }
        if (entity.getProfileThumbNailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getProfileThumbNailUrl());
        }
        statement.bindLong(13, entity.getConnectionStatus());
        final int _tmp_3 = entity.isInvalid() ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        statement.bindLong(15, entity.getPhoneContactId());
      }
    };
    this.__preparedStmtOfUpdateConnectStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE contact_tbl SET connectionStatus = ? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ContactEntity obj, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertList(final List<? extends ContactEntity> obj,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateConnectStatus(final String contactId, final int connectStatus,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConnectStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, connectStatus);
        _argIndex = 2;
        if (contactId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, contactId);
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
          __preparedStmtOfUpdateConnectStatus.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object getContactById(final String id, final Continuation<? super ContactEntity> arg1) {
    final String _sql = "SELECT * FROM contact_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactEntity>() {
      @Override
      @Nullable
      public ContactEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
          final int _cursorIndexOfIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_roster_update");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
          final int _cursorIndexOfHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "handle_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhoto");
          final int _cursorIndexOfProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileThumbNailUrl");
          final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStatus");
          final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvalid");
          final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
          final ContactEntity _result;
          if (_cursor.moveToFirst()) {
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
            _result = new ContactEntity(_tmpId,_tmpContactName,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId);
          } else {
            _result = null;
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
  public Flow<String> getContactName(final String id) {
    final String _sql = "SELECT contactName FROM contact_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"contact_tbl"}, new Callable<String>() {
      @Override
      @NonNull
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
  public Object getContactsById(final List<String> ids,
      final Continuation<? super List<ContactEntity>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contact_tbl WHERE id IN (");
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactEntity>>() {
      @Override
      @NonNull
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
          final int _cursorIndexOfIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_roster_update");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
          final int _cursorIndexOfHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "handle_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhoto");
          final int _cursorIndexOfProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileThumbNailUrl");
          final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStatus");
          final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvalid");
          final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
  public Object getNonRosterContacts(final boolean isFriend, final boolean isRosterUpdate,
      final Continuation<? super List<ContactEntity>> arg2) {
    final String _sql = "SELECT * FROM contact_tbl WHERE is_friend = ? and is_roster_update=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = isFriend ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = isRosterUpdate ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactEntity>>() {
      @Override
      @NonNull
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
          final int _cursorIndexOfIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_roster_update");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
          final int _cursorIndexOfHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "handle_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhoto");
          final int _cursorIndexOfProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileThumbNailUrl");
          final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStatus");
          final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvalid");
          final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactEntity _item;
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFriend);
            _tmpIsFriend = _tmp_2 != 0;
            final boolean _tmpIsRosterUpdate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRosterUpdate);
            _tmpIsRosterUpdate = _tmp_3 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsAdmin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_4 != 0;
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvalid);
            _tmpIsInvalid = _tmp_5 != 0;
            final long _tmpPhoneContactId;
            _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
            _item = new ContactEntity(_tmpId,_tmpContactName,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getContactByPhoneId(final long phoneContactId,
      final Continuation<? super ContactEntity> arg1) {
    final String _sql = "SELECT * FROM contact_tbl WHERE phoneContactId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, phoneContactId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactEntity>() {
      @Override
      @Nullable
      public ContactEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
          final int _cursorIndexOfIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_roster_update");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
          final int _cursorIndexOfHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "handle_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhoto");
          final int _cursorIndexOfProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileThumbNailUrl");
          final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStatus");
          final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvalid");
          final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
          final ContactEntity _result;
          if (_cursor.moveToFirst()) {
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
            _result = new ContactEntity(_tmpId,_tmpContactName,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId);
          } else {
            _result = null;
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
  public Object updateRosterStatus(final List<String> ids, final boolean rosterStatus,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE contact_tbl SET is_roster_update = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp = rosterStatus ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg2);
  }

  @Override
  public Object removeContactName(final List<String> ids, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE contact_tbl SET contactName = '' WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
