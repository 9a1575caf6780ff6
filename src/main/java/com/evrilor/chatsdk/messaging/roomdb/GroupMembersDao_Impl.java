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
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupMembersDao_Impl implements GroupMembersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupMemberEntity> __insertionAdapterOfGroupMemberEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMemberEntity;

  public GroupMembersDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberEntity = new EntityInsertionAdapter<GroupMemberEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `group_member_tbl` (`memberId`,`contactName`,`platform_name`,`image`,`is_friend`,`is_roster_update`,`updated_at`,`is_admin`,`handle_name`,`lastName`,`profilePhoto`,`profileThumbNailUrl`,`connectionStatus`,`isInvalid`,`phoneContactId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupMemberEntity entity) {
        if (entity.getMemberId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMemberId());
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
    this.__preparedStmtOfDeleteMemberEntity = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM group_member_tbl WHERE memberId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final GroupMemberEntity obj, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupMemberEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertList(final List<? extends GroupMemberEntity> obj,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupMemberEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteMemberEntity(final String id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMemberEntity.acquire();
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
          __preparedStmtOfDeleteMemberEntity.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object getMemberEntity(final String id,
      final Continuation<? super GroupMemberEntity> arg1) {
    final String _sql = "SELECT * FROM group_member_tbl WHERE memberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GroupMemberEntity>() {
      @Override
      @NonNull
      public GroupMemberEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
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
          final GroupMemberEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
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
            _result = new GroupMemberEntity(_tmpMemberId,_tmpContactName,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId);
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
  public Object getGroupMemberDetails(final String groupId,
      final Continuation<? super GroupAndMemberDetail> arg1) {
    final String _sql = "SELECT * FROM group_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<GroupAndMemberDetail>() {
      @Override
      @NonNull
      public GroupAndMemberDetail call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final HashMap<String, ArrayList<GroupMemberEntity>> _collectionMemberEntity = new HashMap<String, ArrayList<GroupMemberEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfGroupId);
              }
              if (_tmpKey != null) {
                if (!_collectionMemberEntity.containsKey(_tmpKey)) {
                  _collectionMemberEntity.put(_tmpKey, new ArrayList<GroupMemberEntity>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipgroupMemberTblAscomEvrilorChatsdkMessagingRoomdbGroupMemberEntity(_collectionMemberEntity);
            final GroupAndMemberDetail _result;
            if (_cursor.moveToFirst()) {
              final GroupEntity _tmpGroupEntity;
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
              _tmpGroupEntity = new GroupEntity(_tmpGroupId,_tmpName,_tmpImage,_tmpLink,_tmpShortLink,_tmpGroupType,_tmpObjectId,_tmpGroupAdmin,_tmpDescription,_tmpIsPrivateReplyEnabled,_tmpIsMember);
              final ArrayList<GroupMemberEntity> _tmpMemberEntityCollection;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfGroupId);
              }
              if (_tmpKey_1 != null) {
                _tmpMemberEntityCollection = _collectionMemberEntity.get(_tmpKey_1);
              } else {
                _tmpMemberEntityCollection = new ArrayList<GroupMemberEntity>();
              }
              _result = new GroupAndMemberDetail(_tmpGroupEntity,_tmpMemberEntityCollection);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipgroupMemberTblAscomEvrilorChatsdkMessagingRoomdbGroupMemberEntity(
      @NonNull final HashMap<String, ArrayList<GroupMemberEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      HashMap<String, ArrayList<GroupMemberEntity>> _tmpInnerMap = new HashMap<String, ArrayList<GroupMemberEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      for (String _key : __mapKeySet) {
        _tmpInnerMap.put(_key, _map.get(_key));
        if (_tmpInnerMap.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgroupMemberTblAscomEvrilorChatsdkMessagingRoomdbGroupMemberEntity(_tmpInnerMap);
          _tmpInnerMap = new HashMap<String, ArrayList<GroupMemberEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      if (!_tmpInnerMap.isEmpty()) {
        __fetchRelationshipgroupMemberTblAscomEvrilorChatsdkMessagingRoomdbGroupMemberEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `group_member_tbl`.`memberId` AS `memberId`,`group_member_tbl`.`contactName` AS `contactName`,`group_member_tbl`.`platform_name` AS `platform_name`,`group_member_tbl`.`image` AS `image`,`group_member_tbl`.`is_friend` AS `is_friend`,`group_member_tbl`.`is_roster_update` AS `is_roster_update`,`group_member_tbl`.`updated_at` AS `updated_at`,`group_member_tbl`.`is_admin` AS `is_admin`,`group_member_tbl`.`handle_name` AS `handle_name`,`group_member_tbl`.`lastName` AS `lastName`,`group_member_tbl`.`profilePhoto` AS `profilePhoto`,`group_member_tbl`.`profileThumbNailUrl` AS `profileThumbNailUrl`,`group_member_tbl`.`connectionStatus` AS `connectionStatus`,`group_member_tbl`.`isInvalid` AS `isInvalid`,`group_member_tbl`.`phoneContactId` AS `phoneContactId`,_junction.`id` FROM `group_member_relation` AS _junction INNER JOIN `group_member_tbl` ON (_junction.`memberId` = `group_member_tbl`.`memberId`) WHERE _junction.`id` IN (");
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
      // _junction.id;
      final int _itemKeyIndex = 15;
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMemberId = 0;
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
          final ArrayList<GroupMemberEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final GroupMemberEntity _item_1;
            final String _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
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
            _item_1 = new GroupMemberEntity(_tmpMemberId,_tmpContactName,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
