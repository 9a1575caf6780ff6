package com.evrilor.chatsdk.messaging.roomdb;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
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
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  public GroupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `group_tbl` (`id`,`name`,`image`,`link`,`shortLink`,`groupType`,`objectId`,`groupAdmin`,`description`,`isPrivateReplyEnabled`,`isMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupEntity entity) {
        if (entity.getGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGroupId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImage());
        }
        if (entity.getLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLink());
        }
        if (entity.getShortLink() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getShortLink());
        }
        statement.bindLong(6, entity.getGroupType());
        if (entity.getObjectId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getObjectId());
        }
        final int _tmp = entity.getGroupAdmin() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        final int _tmp_1 = entity.isPrivateReplyEnabled() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.isMember() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
      }
    };
  }

  @Override
  public Object insert(final GroupEntity obj, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertList(final List<? extends GroupEntity> obj,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getGroupListInAdmin(final boolean isGroupAdmin,
      final Continuation<? super List<GroupEntity>> arg1) {
    final String _sql = "SELECT * FROM group_tbl WHERE groupAdmin = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isGroupAdmin ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<GroupEntity>>() {
      @Override
      @NonNull
      public List<GroupEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shortLink");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int _cursorIndexOfGroupAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAdmin");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsPrivateReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateReplyEnabled");
            final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
            final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GroupEntity _item;
              final String _tmpGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
              } else {
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
              }
              final String _tmpLink;
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpShortLink;
              if (_cursor.isNull(_cursorIndexOfShortLink)) {
                _tmpShortLink = null;
              } else {
                _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
              }
              final int _tmpGroupType;
              _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
              final String _tmpObjectId;
              if (_cursor.isNull(_cursorIndexOfObjectId)) {
                _tmpObjectId = null;
              } else {
                _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              }
              final boolean _tmpGroupAdmin;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupAdmin);
              _tmpGroupAdmin = _tmp_1 != 0;
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsPrivateReplyEnabled;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivateReplyEnabled);
              _tmpIsPrivateReplyEnabled = _tmp_2 != 0;
              final boolean _tmpIsMember;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsMember);
              _tmpIsMember = _tmp_3 != 0;
              _item = new GroupEntity(_tmpGroupId,_tmpName,_tmpImage,_tmpLink,_tmpShortLink,_tmpGroupType,_tmpObjectId,_tmpGroupAdmin,_tmpDescription,_tmpIsPrivateReplyEnabled,_tmpIsMember);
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
    }, arg1);
  }

  @Override
  public Object getOccupiedGroupList(final boolean isMember,
      final Continuation<? super List<GroupEntity>> arg1) {
    final String _sql = "SELECT * FROM group_tbl WHERE isMember = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isMember ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<GroupEntity>>() {
      @Override
      @NonNull
      public List<GroupEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shortLink");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int _cursorIndexOfGroupAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAdmin");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsPrivateReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateReplyEnabled");
            final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
            final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GroupEntity _item;
              final String _tmpGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
              } else {
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
              }
              final String _tmpLink;
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpShortLink;
              if (_cursor.isNull(_cursorIndexOfShortLink)) {
                _tmpShortLink = null;
              } else {
                _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
              }
              final int _tmpGroupType;
              _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
              final String _tmpObjectId;
              if (_cursor.isNull(_cursorIndexOfObjectId)) {
                _tmpObjectId = null;
              } else {
                _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              }
              final boolean _tmpGroupAdmin;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupAdmin);
              _tmpGroupAdmin = _tmp_1 != 0;
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsPrivateReplyEnabled;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivateReplyEnabled);
              _tmpIsPrivateReplyEnabled = _tmp_2 != 0;
              final boolean _tmpIsMember;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsMember);
              _tmpIsMember = _tmp_3 != 0;
              _item = new GroupEntity(_tmpGroupId,_tmpName,_tmpImage,_tmpLink,_tmpShortLink,_tmpGroupType,_tmpObjectId,_tmpGroupAdmin,_tmpDescription,_tmpIsPrivateReplyEnabled,_tmpIsMember);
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
    }, arg1);
  }

  @Override
  public Object getAllOccupiedGroupList(final Continuation<? super Integer> arg0) {
    final String _sql = "SELECT count(id) FROM group_tbl";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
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
  public Object getGroupEntity(final String id, final Continuation<? super GroupEntity> arg1) {
    final String _sql = "SELECT * FROM group_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<GroupEntity>() {
      @Override
      @Nullable
      public GroupEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shortLink");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int _cursorIndexOfGroupAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAdmin");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsPrivateReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateReplyEnabled");
            final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
            final GroupEntity _result;
            if (_cursor.moveToFirst()) {
              final String _tmpGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
              } else {
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
              }
              final String _tmpLink;
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpShortLink;
              if (_cursor.isNull(_cursorIndexOfShortLink)) {
                _tmpShortLink = null;
              } else {
                _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
              }
              final int _tmpGroupType;
              _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
              final String _tmpObjectId;
              if (_cursor.isNull(_cursorIndexOfObjectId)) {
                _tmpObjectId = null;
              } else {
                _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              }
              final boolean _tmpGroupAdmin;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfGroupAdmin);
              _tmpGroupAdmin = _tmp != 0;
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsPrivateReplyEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivateReplyEnabled);
              _tmpIsPrivateReplyEnabled = _tmp_1 != 0;
              final boolean _tmpIsMember;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMember);
              _tmpIsMember = _tmp_2 != 0;
              _result = new GroupEntity(_tmpGroupId,_tmpName,_tmpImage,_tmpLink,_tmpShortLink,_tmpGroupType,_tmpObjectId,_tmpGroupAdmin,_tmpDescription,_tmpIsPrivateReplyEnabled,_tmpIsMember);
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
  public Flow<GroupEntity> getLatestGroupEntity(final String id) {
    final String _sql = "SELECT * FROM group_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[] {"group_tbl"}, new Callable<GroupEntity>() {
      @Override
      @NonNull
      public GroupEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shortLink");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            final int _cursorIndexOfGroupAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAdmin");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsPrivateReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateReplyEnabled");
            final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
            final GroupEntity _result;
            if (_cursor.moveToFirst()) {
              final String _tmpGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
              } else {
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
              }
              final String _tmpLink;
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpShortLink;
              if (_cursor.isNull(_cursorIndexOfShortLink)) {
                _tmpShortLink = null;
              } else {
                _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
              }
              final int _tmpGroupType;
              _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
              final String _tmpObjectId;
              if (_cursor.isNull(_cursorIndexOfObjectId)) {
                _tmpObjectId = null;
              } else {
                _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              }
              final boolean _tmpGroupAdmin;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfGroupAdmin);
              _tmpGroupAdmin = _tmp != 0;
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsPrivateReplyEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivateReplyEnabled);
              _tmpIsPrivateReplyEnabled = _tmp_1 != 0;
              final boolean _tmpIsMember;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMember);
              _tmpIsMember = _tmp_2 != 0;
              _result = new GroupEntity(_tmpGroupId,_tmpName,_tmpImage,_tmpLink,_tmpShortLink,_tmpGroupType,_tmpObjectId,_tmpGroupAdmin,_tmpDescription,_tmpIsPrivateReplyEnabled,_tmpIsMember);
            } else {
              _result = null;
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
}
