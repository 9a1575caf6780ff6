/*
 * Stores phone contact rows in phone_contact_tbl and reads them back as PhoneContactEntity
 * objects. Each object's optional ContactEntity is kept flattened in the fifteen userProfile_
 * columns of the same row. Writes go through an INSERT OR REPLACE adapter and a shared UPDATE
 * statement, both built once in the constructor, or through a DELETE compiled per call. Reads
 * acquire a pooled query, bind arguments in placeholder order and convert each cursor row field by
 * field in the same way. Suspend methods run their work as a Callable through
 * CoroutinesRoom.execute, while the two PagingSource methods return a limit/offset source that
 * reruns the bound query for each page it loads.
 */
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

import com.evrilor.chatsdk.messaging.roomdb.utils.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements PhoneContactDao against a single RoomDatabase. The annotation silences unchecked and
 * deprecation warnings for the whole class, so any code added here will not raise those warnings
 * either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhoneContactDao_Impl implements PhoneContactDao {
  // Database that every query, statement and transaction in this class runs against. The insertion
  // adapter, the shared UPDATE statement and each paging source are tied to this same instance, so
  // they all share its connections and its table invalidation tracking.
  private final RoomDatabase __db;

  // Writes whole PhoneContactEntity rows, including the flattened contact columns. insert and
  // insertList both use it, and each calls it only inside a transaction that the method opens
  // itself.
  private final EntityInsertionAdapter<PhoneContactEntity> __insertionAdapterOfPhoneContactEntity;

  // Converts Date values to the long stored in lastUpdated and back again. The same instance
  // serves the insert binding, the lastUpdated filter in getDorvavioUsersFromDate and the read
  // mapping of every query. A change to its encoding therefore changes all of them together, and
  // it also changes how rows that are already stored are read.
  private final DateConverter __dateConverter = new DateConverter();

  // Cached UPDATE statement used by updateConnectionState. Each acquire must be paired with a
  // release so that the next call can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateConnectionState;

  // Creates the insertion adapter and the shared UPDATE statement once per DAO, each bound to
  // __db. Here their SQL is only supplied through createQuery; executing it happens later, in the
  // methods that acquire them.
  public PhoneContactDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneContactEntity = new EntityInsertionAdapter<PhoneContactEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes the bind indexes used below. The nine top-level columns take
        // indexes 1 to 9, and the fifteen userProfile_ columns take 10 to 24, so there are 24
        // placeholders in all. OR REPLACE means that a new row colliding with a stored one on the
        // primary key or any unique constraint removes the old row first. Inserting an entity that
        // is already stored therefore overwrites every column instead of failing.
        return "INSERT OR REPLACE INTO `phone_contact_tbl` (`id`,`contactId`,`mobileNumber`,`contactName`,`isHeader`,`lastUpdated`,`isPhoneContact`,`phoneContactId`,`updatedAt`,`userProfile_id`,`userProfile_contactName`,`userProfile_platform_name`,`userProfile_image`,`userProfile_is_friend`,`userProfile_is_roster_update`,`userProfile_updated_at`,`userProfile_is_admin`,`userProfile_handle_name`,`userProfile_lastName`,`userProfile_profilePhoto`,`userProfile_profileThumbNailUrl`,`userProfile_connectionStatus`,`userProfile_isInvalid`,`userProfile_phoneContactId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PhoneContactEntity entity) {
        // Bind indexes are 1-based and must follow the column list in createQuery. A null String
        // is bound as SQL NULL, not as an empty string. An entity with no id therefore stores NULL
        // in id, and such a row later fails both the id != '' filter and the id = '' filter.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getContactId());
        }
        if (entity.getMobileNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getMobileNumber());
        }
        if (entity.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getContactName());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // readers turn any nonzero integer back into true.
        final int _tmp = entity.isHeader() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The Date is stored as whatever long DateConverter produces. getDorvavioUsersFromDate
        // compares lastUpdated against a value made by the same method, so both sides must keep
        // the same encoding for the comparison to hold.
        stmt.bindLong(6, __dateConverter.dateToTimestamp(entity.getLastUpdated()));
        final int _tmp_2 = entity.isPhoneContact() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        // phoneContactId and updatedAt are bound as integers with no null branch. phoneContactId
        // in column 8 is also the key that getRemovedContactListInDB and removeContactFromDB match
        // against.
        stmt.bindLong(8, entity.getPhoneContactId());
        stmt.bindLong(9, entity.getUpdatedAt());
        // The nested contact is stored in this same row rather than in another table. Its fields
        // fill columns 10 to 24, and the readers rebuild them into a ContactEntity.
        final ContactEntity contactEntity = entity.getContactEntity();
        if (contactEntity != null) {
          if (contactEntity.getId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, contactEntity.getId());
          }
          if (contactEntity.getContactName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, contactEntity.getContactName());
          }
          if (contactEntity.getPlatformName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, contactEntity.getPlatformName());
          }
          if (contactEntity.getImage() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, contactEntity.getImage());
          }
          // When a contact exists, its flags are always bound as 1 or 0, and its numbers as
          // integers. This guarantees that the readers' all-NULL test fails for the row, so a
          // ContactEntity is rebuilt even if every String field of the contact was null.
          final int _tmp_3 = contactEntity.isFriend() ? 1 : 0;
          stmt.bindLong(14, _tmp_3);
          final int _tmp_4 = contactEntity.isRosterUpdate() ? 1 : 0;
          stmt.bindLong(15, _tmp_4);
          stmt.bindLong(16, contactEntity.getUpdatedAt());
          final int _tmp_5 = contactEntity.isAdmin() ? 1 : 0;
          stmt.bindLong(17, _tmp_5);
          if (contactEntity.getHandleName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, contactEntity.getHandleName());
          }
          if (contactEntity.getLastName() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, contactEntity.getLastName());
          }
          if (contactEntity.getProfilePhoto() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, contactEntity.getProfilePhoto());
          }
          if (contactEntity.getProfileThumbNailUrl() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, contactEntity.getProfileThumbNailUrl());
          }
          // connectionStatus is the value that updateConnectionState later rewrites in place. It
          // is also the value the status argument of several reads is compared against.
          stmt.bindLong(22, contactEntity.getConnectionStatus());
          final int _tmp_6 = contactEntity.isInvalid() ? 1 : 0;
          stmt.bindLong(23, _tmp_6);
          // The contact keeps its own phoneContactId in column 24, separate from the row's column
          // 8. Deletes and the removed-contact lookup match only column 8.
          stmt.bindLong(24, contactEntity.getPhoneContactId());
        } else {
          // With no contact, all fifteen userProfile_ columns become NULL. The readers test
          // exactly these columns and give back a null ContactEntity only when every one of them
          // is NULL. A null contact written here therefore reads back as null.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    // Shared statement for the status update. Unlike the IN-list delete, its SQL text never
    // changes, so one statement object can serve every call.
    this.__preparedStmtOfUpdateConnectionState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 takes the new status and placeholder 2 takes the row id, and
        // updateConnectionState binds them in that order. Only the flattened contact status
        // changes, so lastUpdated, updatedAt and the contact's own userProfile_updated_at keep
        // their old values.
        final String _query = "UPDATE phone_contact_tbl SET userProfile_connectionStatus = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns no classes because the only converter used, DateConverter, is constructed directly as
  // a field of this DAO. Nothing has to be supplied from outside when the database is built.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Pages through rows that match all of these conditions: the given phone-contact flag, a
  // non-empty id, a contact name containing filter, a contact status different from status, and an
  // id that is not an undeleted inbox entry. Arguments are bound once here. The returned source
  // then runs the same bound statement for each page it loads.
  @Override
  public PagingSource<Integer, PhoneContactEntity> getDorvavioContacts(String filter, int status,
      Boolean isPhoneContact) {
    // NULL != ? and NULL LIKE … are never true, so rows with no stored contact (all userProfile_
    // columns NULL) never appear here. Rows with a NULL id are dropped by id != ''. The NOT IN
    // subquery hides rows whose id is an inbox_tbl id with is_deleted=0. If that subquery yields
    // any NULL id, NOT IN becomes NULL for every other row and nothing is returned. Sorting uses
    // the raw userProfile_contactName. Unless the column declares another collation, 'Zoe' comes
    // before 'adam'.
    final String _sql = "SELECT * FROM phone_contact_tbl WHERE isPhoneContact = ? and id != ''"
            + " and userProfile_connectionStatus != ? and  id NOT IN (select inbox_tbl.id from inbox_tbl where is_deleted=0)"
            + "and userProfile_contactName LIKE '%' || ? || '%' order by userProfile_contactName asc";
    // There are three placeholders, in order: the flag, the excluded status and the name filter.
    // acquire takes this count so that the pooled query holds exactly that many bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // A null flag is bound as NULL, and isPhoneContact = NULL is never true. A null argument
    // therefore gives an empty result; it does not mean the flag is ignored.
    if (isPhoneContact == null) {
      _statement.bindNull(1);
    } else {
      final int _tmp = isPhoneContact ? 1 : 0;
      _statement.bindLong(1, _tmp);
    }
    // Rows whose contact status equals this value are excluded. With status 2, a contact stored
    // with userProfile_connectionStatus 2 is hidden, while one stored with 1 is kept.
    _statement.bindLong(2, status);
    // The filter sits between two % wildcards, so 'an' matches 'Dana', and by default also 'ANNA',
    // because SQLite LIKE ignores ASCII case. An empty filter matches every non-NULL name. A null
    // filter makes the whole pattern NULL, which matches nothing. % and _ inside the filter also
    // act as wildcards, since no ESCAPE clause is given.
    if (filter == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, filter);
    }
    // Listing both tables makes the source watch them, so a write to either phone_contact_tbl or
    // inbox_tbl invalidates it, and the pager must then obtain a fresh source. Pages are cut from
    // the bound query with LIMIT and OFFSET. This method hands the statement to the source and
    // does not release it itself.
    return new LimitOffsetPagingSource<PhoneContactEntity>(_statement, __db, "phone_contact_tbl", "inbox_tbl") {
      @Override
      @NonNull
      protected List<PhoneContactEntity> convertRows(@NonNull final Cursor cursor) {
        // Column positions are looked up by name once per page, so the column order of SELECT *
        // does not matter. A missing column makes getColumnIndexOrThrow throw instead of reading
        // the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
        final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNumber");
        final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(cursor, "contactName");
        final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(cursor, "isHeader");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
        final int _cursorIndexOfIsPhoneContact = CursorUtil.getColumnIndexOrThrow(cursor, "isPhoneContact");
        final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(cursor, "phoneContactId");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
        final int _cursorIndexOfContactEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_id");
        final int _cursorIndexOfContactEntityContactName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_contactName");
        final int _cursorIndexOfContactEntityPlatformName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_platform_name");
        final int _cursorIndexOfContactEntityImage = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_image");
        final int _cursorIndexOfContactEntityIsFriend = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_is_friend");
        final int _cursorIndexOfContactEntityIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_is_roster_update");
        final int _cursorIndexOfContactEntityUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_updated_at");
        final int _cursorIndexOfContactEntityIsAdmin = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_is_admin");
        final int _cursorIndexOfContactEntityHandleName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_handle_name");
        final int _cursorIndexOfContactEntityLastName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_lastName");
        final int _cursorIndexOfContactEntityProfilePhoto = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_profilePhoto");
        final int _cursorIndexOfContactEntityProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_profileThumbNailUrl");
        final int _cursorIndexOfContactEntityConnectionStatus = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_connectionStatus");
        final int _cursorIndexOfContactEntityIsInvalid = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_isInvalid");
        final int _cursorIndexOfContactEntityPhoneContactId = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_phoneContactId");
        // Sized to the page's row count, so adding items never grows the list.
        final List<PhoneContactEntity> _result = new ArrayList<PhoneContactEntity>(cursor.getCount());
        // Each pass maps one row. moveToNext returns false after the last row, so an empty page
        // yields an empty list.
        while (cursor.moveToNext()) {
          final PhoneContactEntity _item;
          final String _tmpId;
          // isNull is checked first so that a NULL text column maps explicitly to a Java null.
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final String _tmpContactId;
          if (cursor.isNull(_cursorIndexOfContactId)) {
            _tmpContactId = null;
          } else {
            _tmpContactId = cursor.getString(_cursorIndexOfContactId);
          }
          final String _tmpMobileNumber;
          if (cursor.isNull(_cursorIndexOfMobileNumber)) {
            _tmpMobileNumber = null;
          } else {
            _tmpMobileNumber = cursor.getString(_cursorIndexOfMobileNumber);
          }
          final String _tmpContactName;
          if (cursor.isNull(_cursorIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = cursor.getString(_cursorIndexOfContactName);
          }
          final boolean _tmpIsHeader;
          final int _tmp;
          // Any nonzero stored value reads as true, so 1 gives true and 2 would as well; only 0
          // gives false.
          _tmp = cursor.getInt(_cursorIndexOfIsHeader);
          _tmpIsHeader = _tmp != 0;
          final Date _tmpLastUpdated;
          final long _tmp_1;
          // The long is handed to the same DateConverter that encoded it on insert. The column is
          // not checked for NULL before getLong.
          _tmp_1 = cursor.getLong(_cursorIndexOfLastUpdated);
          _tmpLastUpdated = __dateConverter.fromTimestamp(_tmp_1);
          final boolean _tmpIsPhoneContact;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsPhoneContact);
          _tmpIsPhoneContact = _tmp_2 != 0;
          final long _tmpPhoneContactId;
          // Plain integer columns are read without a NULL check, matching the insert side, which
          // never binds NULL to them.
          _tmpPhoneContactId = cursor.getLong(_cursorIndexOfPhoneContactId);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          final ContactEntity _tmpContactEntity;
          // The contact counts as absent only when all fifteen userProfile_ columns are NULL,
          // which mirrors the insert path. A single non-NULL column is enough to build a
          // ContactEntity; for example, a status set later by updateConnectionState on a row that
          // had no contact. In that case the remaining NULL text fields become null.
          if ((cursor.isNull(_cursorIndexOfContactEntityId) && cursor.isNull(_cursorIndexOfContactEntityContactName) && cursor.isNull(_cursorIndexOfContactEntityPlatformName) && cursor.isNull(_cursorIndexOfContactEntityImage) && cursor.isNull(_cursorIndexOfContactEntityIsFriend) && cursor.isNull(_cursorIndexOfContactEntityIsRosterUpdate) && cursor.isNull(_cursorIndexOfContactEntityUpdatedAt) && cursor.isNull(_cursorIndexOfContactEntityIsAdmin) && cursor.isNull(_cursorIndexOfContactEntityHandleName) && cursor.isNull(_cursorIndexOfContactEntityLastName) && cursor.isNull(_cursorIndexOfContactEntityProfilePhoto) && cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl) && cursor.isNull(_cursorIndexOfContactEntityConnectionStatus) && cursor.isNull(_cursorIndexOfContactEntityIsInvalid) && cursor.isNull(_cursorIndexOfContactEntityPhoneContactId))) {
            _tmpContactEntity = null;
          } else {
            final String _tmpId_1;
            // Inside a present contact, each text column is still checked on its own. A contact
            // with a name but no image keeps image as null.
            if (cursor.isNull(_cursorIndexOfContactEntityId)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = cursor.getString(_cursorIndexOfContactEntityId);
            }
            final String _tmpContactName_1;
            if (cursor.isNull(_cursorIndexOfContactEntityContactName)) {
              _tmpContactName_1 = null;
            } else {
              _tmpContactName_1 = cursor.getString(_cursorIndexOfContactEntityContactName);
            }
            final String _tmpPlatformName;
            if (cursor.isNull(_cursorIndexOfContactEntityPlatformName)) {
              _tmpPlatformName = null;
            } else {
              _tmpPlatformName = cursor.getString(_cursorIndexOfContactEntityPlatformName);
            }
            final String _tmpImage;
            if (cursor.isNull(_cursorIndexOfContactEntityImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = cursor.getString(_cursorIndexOfContactEntityImage);
            }
            final boolean _tmpIsFriend;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfContactEntityIsFriend);
            _tmpIsFriend = _tmp_3 != 0;
            final boolean _tmpIsRosterUpdate;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfContactEntityIsRosterUpdate);
            _tmpIsRosterUpdate = _tmp_4 != 0;
            final long _tmpUpdatedAt_1;
            _tmpUpdatedAt_1 = cursor.getLong(_cursorIndexOfContactEntityUpdatedAt);
            final boolean _tmpIsAdmin;
            final int _tmp_5;
            _tmp_5 = cursor.getInt(_cursorIndexOfContactEntityIsAdmin);
            _tmpIsAdmin = _tmp_5 != 0;
            final String _tmpHandleName;
            if (cursor.isNull(_cursorIndexOfContactEntityHandleName)) {
              _tmpHandleName = null;
            } else {
              _tmpHandleName = cursor.getString(_cursorIndexOfContactEntityHandleName);
            }
            final String _tmpLastName;
            if (cursor.isNull(_cursorIndexOfContactEntityLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = cursor.getString(_cursorIndexOfContactEntityLastName);
            }
            final String _tmpProfilePhoto;
            if (cursor.isNull(_cursorIndexOfContactEntityProfilePhoto)) {
              _tmpProfilePhoto = null;
            } else {
              _tmpProfilePhoto = cursor.getString(_cursorIndexOfContactEntityProfilePhoto);
            }
            final String _tmpProfileThumbNailUrl;
            if (cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl)) {
              _tmpProfileThumbNailUrl = null;
            } else {
              _tmpProfileThumbNailUrl = cursor.getString(_cursorIndexOfContactEntityProfileThumbNailUrl);
            }
            final int _tmpConnectionStatus;
            _tmpConnectionStatus = cursor.getInt(_cursorIndexOfContactEntityConnectionStatus);
            final boolean _tmpIsInvalid;
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfContactEntityIsInvalid);
            _tmpIsInvalid = _tmp_6 != 0;
            final long _tmpPhoneContactId_1;
            _tmpPhoneContactId_1 = cursor.getLong(_cursorIndexOfContactEntityPhoneContactId);
            // The argument order must match ContactEntity's constructor: id, name, platform,
            // image, friend flag, roster flag, updated time, admin flag, handle, last name, photo,
            // thumbnail, status, invalid flag and phone contact id.
            _tmpContactEntity = new ContactEntity(_tmpId_1,_tmpContactName_1,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt_1,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId_1);
          }
          // The contact goes in fourth, between mobileNumber and contactName. This differs from
          // the column order of the insert statement; the two sides line up because the readers
          // find columns by name, not by position.
          _item = new PhoneContactEntity(_tmpId,_tmpContactId,_tmpMobileNumber,_tmpContactEntity,_tmpContactName,_tmpIsHeader,_tmpLastUpdated,_tmpIsPhoneContact,_tmpPhoneContactId,_tmpUpdatedAt);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Returns, in one transaction, every row of the given flag that was updated strictly after
  // filterDate and whose contact status differs from status. The rows are sorted by lower-cased
  // contact name, then by lower-cased phone-book name. The result is a full list rather than a
  // page, so it grows with the table.
  @Override
  public Object getDorvavioUsersFromDate(final Date filterDate, final int status,
      final Boolean isPhoneContact, final Continuation<? super List<PhoneContactEntity>> $completion) {
    // lastUpdated > ? is strict: a row stamped exactly at filterDate is left out. As in the paged
    // query, a row with no contact has a NULL userProfile_connectionStatus and fails the != test.
    // asc applies to both sort keys. NULL contact names sort first, and LOWER maps ASCII letters,
    // so 'Bob' and 'bob' tie and contactName breaks the tie.
    final String _sql = "SELECT * FROM phone_contact_tbl WHERE isPhoneContact = ? and lastUpdated > ? and userProfile_connectionStatus != ? order by LOWER(userProfile_contactName), LOWER(contactName) asc";
    // There are three placeholders, in order: the flag, the date and the excluded status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // A null flag binds NULL, so the list comes back empty.
    if (isPhoneContact == null) {
      _statement.bindNull(1);
    } else {
      final int _tmp = isPhoneContact ? 1 : 0;
      _statement.bindLong(1, _tmp);
    }
    // filterDate is encoded by the same converter as the stored lastUpdated values, so both sides
    // of the comparison are numbers in one encoding.
    _statement.bindLong(2, __dateConverter.dateToTimestamp(filterDate));
    // status is compared with the flattened contact status, not with any top-level column.
    _statement.bindLong(3, status);
    // Cancelling the calling coroutine cancels this signal, which lets a running query be
    // interrupted.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag asks Room to run the Callable on its transaction path. The suspended caller
    // resumes through $completion, either with the list or with any exception the Callable throws.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PhoneContactEntity>>() {
      @Override
      @NonNull
      public List<PhoneContactEntity> call() throws Exception {
        // The explicit transaction keeps the row count used for sizing and the rows themselves in
        // one consistent view. endTransaction in the outer finally always runs, even when the
        // query or the mapping throws.
        __db.beginTransaction();
        try {
          // Runs the bound query. The cursor is closed in the inner finally on every path.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Indexes are resolved by name before the loop, so each column costs one lookup per
            // query rather than one per row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeader");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfIsPhoneContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneContact");
            final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfContactEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_id");
            final int _cursorIndexOfContactEntityContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_contactName");
            final int _cursorIndexOfContactEntityPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_platform_name");
            final int _cursorIndexOfContactEntityImage = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_image");
            final int _cursorIndexOfContactEntityIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_friend");
            final int _cursorIndexOfContactEntityIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_roster_update");
            final int _cursorIndexOfContactEntityUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_updated_at");
            final int _cursorIndexOfContactEntityIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_admin");
            final int _cursorIndexOfContactEntityHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_handle_name");
            final int _cursorIndexOfContactEntityLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_lastName");
            final int _cursorIndexOfContactEntityProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profilePhoto");
            final int _cursorIndexOfContactEntityProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profileThumbNailUrl");
            final int _cursorIndexOfContactEntityConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_connectionStatus");
            final int _cursorIndexOfContactEntityIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_isInvalid");
            final int _cursorIndexOfContactEntityPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_phoneContactId");
            // The capacity comes from the cursor's count, read inside the same transaction as the
            // rows.
            final List<PhoneContactEntity> _result = new ArrayList<PhoneContactEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PhoneContactEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpContactId;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
              }
              final String _tmpMobileNumber;
              if (_cursor.isNull(_cursorIndexOfMobileNumber)) {
                _tmpMobileNumber = null;
              } else {
                _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
              }
              final String _tmpContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpContactName = null;
              } else {
                _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final boolean _tmpIsHeader;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHeader);
              _tmpIsHeader = _tmp_2 != 0;
              final Date _tmpLastUpdated;
              final long _tmp_3;
              // The stored timestamp goes back through the converter that wrote it.
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastUpdated);
              _tmpLastUpdated = __dateConverter.fromTimestamp(_tmp_3);
              final boolean _tmpIsPhoneContact;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsPhoneContact);
              _tmpIsPhoneContact = _tmp_4 != 0;
              final long _tmpPhoneContactId;
              _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final ContactEntity _tmpContactEntity;
              // Same all-NULL test as the paged readers: a row saved without a contact gives an
              // entity whose contact is null.
              if ((_cursor.isNull(_cursorIndexOfContactEntityId) && _cursor.isNull(_cursorIndexOfContactEntityContactName) && _cursor.isNull(_cursorIndexOfContactEntityPlatformName) && _cursor.isNull(_cursorIndexOfContactEntityImage) && _cursor.isNull(_cursorIndexOfContactEntityIsFriend) && _cursor.isNull(_cursorIndexOfContactEntityIsRosterUpdate) && _cursor.isNull(_cursorIndexOfContactEntityUpdatedAt) && _cursor.isNull(_cursorIndexOfContactEntityIsAdmin) && _cursor.isNull(_cursorIndexOfContactEntityHandleName) && _cursor.isNull(_cursorIndexOfContactEntityLastName) && _cursor.isNull(_cursorIndexOfContactEntityProfilePhoto) && _cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl) && _cursor.isNull(_cursorIndexOfContactEntityConnectionStatus) && _cursor.isNull(_cursorIndexOfContactEntityIsInvalid) && _cursor.isNull(_cursorIndexOfContactEntityPhoneContactId))) {
                _tmpContactEntity = null;
              } else {
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityId)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = _cursor.getString(_cursorIndexOfContactEntityId);
                }
                final String _tmpContactName_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityContactName)) {
                  _tmpContactName_1 = null;
                } else {
                  _tmpContactName_1 = _cursor.getString(_cursorIndexOfContactEntityContactName);
                }
                final String _tmpPlatformName;
                if (_cursor.isNull(_cursorIndexOfContactEntityPlatformName)) {
                  _tmpPlatformName = null;
                } else {
                  _tmpPlatformName = _cursor.getString(_cursorIndexOfContactEntityPlatformName);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfContactEntityImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfContactEntityImage);
                }
                final boolean _tmpIsFriend;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfContactEntityIsFriend);
                _tmpIsFriend = _tmp_5 != 0;
                final boolean _tmpIsRosterUpdate;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfContactEntityIsRosterUpdate);
                _tmpIsRosterUpdate = _tmp_6 != 0;
                final long _tmpUpdatedAt_1;
                _tmpUpdatedAt_1 = _cursor.getLong(_cursorIndexOfContactEntityUpdatedAt);
                final boolean _tmpIsAdmin;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfContactEntityIsAdmin);
                _tmpIsAdmin = _tmp_7 != 0;
                final String _tmpHandleName;
                if (_cursor.isNull(_cursorIndexOfContactEntityHandleName)) {
                  _tmpHandleName = null;
                } else {
                  _tmpHandleName = _cursor.getString(_cursorIndexOfContactEntityHandleName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfContactEntityLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfContactEntityLastName);
                }
                final String _tmpProfilePhoto;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfilePhoto)) {
                  _tmpProfilePhoto = null;
                } else {
                  _tmpProfilePhoto = _cursor.getString(_cursorIndexOfContactEntityProfilePhoto);
                }
                final String _tmpProfileThumbNailUrl;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl)) {
                  _tmpProfileThumbNailUrl = null;
                } else {
                  _tmpProfileThumbNailUrl = _cursor.getString(_cursorIndexOfContactEntityProfileThumbNailUrl);
                }
                final int _tmpConnectionStatus;
                _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfContactEntityConnectionStatus);
                final boolean _tmpIsInvalid;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfContactEntityIsInvalid);
                _tmpIsInvalid = _tmp_8 != 0;
                final long _tmpPhoneContactId_1;
                _tmpPhoneContactId_1 = _cursor.getLong(_cursorIndexOfContactEntityPhoneContactId);
                // A contact is rebuilt whenever at least one userProfile_ column holds a value.
                _tmpContactEntity = new ContactEntity(_tmpId_1,_tmpContactName_1,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt_1,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId_1);
              }
              _item = new PhoneContactEntity(_tmpId,_tmpContactId,_tmpMobileNumber,_tmpContactEntity,_tmpContactName,_tmpIsHeader,_tmpLastUpdated,_tmpIsPhoneContact,_tmpPhoneContactId,_tmpUpdatedAt);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row is mapped. A mapping
            // exception skips this step, and endTransaction then rolls back, which for a read
            // simply ends it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released before the transaction ends.
            // After release the query belongs to the pool again, so _statement must not be used
            // afterwards.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Commits if the transaction was marked successful and rolls back otherwise.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Looks up a single row by exact id and returns null when none matches. Unlike the other suspend
  // reads, it opens no transaction of its own.
  @Override
  public Object getPhoneContactEntity(final String id,
      final Continuation<? super PhoneContactEntity> $completion) {
    // This is equality on id: an empty string matches only rows stored with id '', never rows
    // whose id is NULL.
    final String _sql = "SELECT * FROM phone_contact_tbl WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and id = NULL is never true, so the result is null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false asks for no transaction, so this single SELECT runs on its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PhoneContactEntity>() {
      @Override
      @Nullable
      public PhoneContactEntity call() throws Exception {
        // The cursor and the query are freed in the finally block even when mapping fails.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeader");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfIsPhoneContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneContact");
          final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfContactEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_id");
          final int _cursorIndexOfContactEntityContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_contactName");
          final int _cursorIndexOfContactEntityPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_platform_name");
          final int _cursorIndexOfContactEntityImage = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_image");
          final int _cursorIndexOfContactEntityIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_friend");
          final int _cursorIndexOfContactEntityIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_roster_update");
          final int _cursorIndexOfContactEntityUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_updated_at");
          final int _cursorIndexOfContactEntityIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_admin");
          final int _cursorIndexOfContactEntityHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_handle_name");
          final int _cursorIndexOfContactEntityLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_lastName");
          final int _cursorIndexOfContactEntityProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profilePhoto");
          final int _cursorIndexOfContactEntityProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profileThumbNailUrl");
          final int _cursorIndexOfContactEntityConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_connectionStatus");
          final int _cursorIndexOfContactEntityIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_isInvalid");
          final int _cursorIndexOfContactEntityPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_phoneContactId");
          final PhoneContactEntity _result;
          // Only the first row is mapped. If several rows share the id, the rest are ignored, and
          // since there is no ORDER BY, SQLite decides which row comes first. An empty cursor
          // falls through to the else branch.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            final String _tmpMobileNumber;
            if (_cursor.isNull(_cursorIndexOfMobileNumber)) {
              _tmpMobileNumber = null;
            } else {
              _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            }
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final boolean _tmpIsHeader;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
            _tmpIsHeader = _tmp != 0;
            final Date _tmpLastUpdated;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdated);
            _tmpLastUpdated = __dateConverter.fromTimestamp(_tmp_1);
            final boolean _tmpIsPhoneContact;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPhoneContact);
            _tmpIsPhoneContact = _tmp_2 != 0;
            final long _tmpPhoneContactId;
            _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final ContactEntity _tmpContactEntity;
            // A matched row with no stored contact returns an entity whose ContactEntity is null.
            if ((_cursor.isNull(_cursorIndexOfContactEntityId) && _cursor.isNull(_cursorIndexOfContactEntityContactName) && _cursor.isNull(_cursorIndexOfContactEntityPlatformName) && _cursor.isNull(_cursorIndexOfContactEntityImage) && _cursor.isNull(_cursorIndexOfContactEntityIsFriend) && _cursor.isNull(_cursorIndexOfContactEntityIsRosterUpdate) && _cursor.isNull(_cursorIndexOfContactEntityUpdatedAt) && _cursor.isNull(_cursorIndexOfContactEntityIsAdmin) && _cursor.isNull(_cursorIndexOfContactEntityHandleName) && _cursor.isNull(_cursorIndexOfContactEntityLastName) && _cursor.isNull(_cursorIndexOfContactEntityProfilePhoto) && _cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl) && _cursor.isNull(_cursorIndexOfContactEntityConnectionStatus) && _cursor.isNull(_cursorIndexOfContactEntityIsInvalid) && _cursor.isNull(_cursorIndexOfContactEntityPhoneContactId))) {
              _tmpContactEntity = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfContactEntityId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfContactEntityId);
              }
              final String _tmpContactName_1;
              if (_cursor.isNull(_cursorIndexOfContactEntityContactName)) {
                _tmpContactName_1 = null;
              } else {
                _tmpContactName_1 = _cursor.getString(_cursorIndexOfContactEntityContactName);
              }
              final String _tmpPlatformName;
              if (_cursor.isNull(_cursorIndexOfContactEntityPlatformName)) {
                _tmpPlatformName = null;
              } else {
                _tmpPlatformName = _cursor.getString(_cursorIndexOfContactEntityPlatformName);
              }
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfContactEntityImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfContactEntityImage);
              }
              final boolean _tmpIsFriend;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfContactEntityIsFriend);
              _tmpIsFriend = _tmp_3 != 0;
              final boolean _tmpIsRosterUpdate;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfContactEntityIsRosterUpdate);
              _tmpIsRosterUpdate = _tmp_4 != 0;
              final long _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getLong(_cursorIndexOfContactEntityUpdatedAt);
              final boolean _tmpIsAdmin;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfContactEntityIsAdmin);
              _tmpIsAdmin = _tmp_5 != 0;
              final String _tmpHandleName;
              if (_cursor.isNull(_cursorIndexOfContactEntityHandleName)) {
                _tmpHandleName = null;
              } else {
                _tmpHandleName = _cursor.getString(_cursorIndexOfContactEntityHandleName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfContactEntityLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfContactEntityLastName);
              }
              final String _tmpProfilePhoto;
              if (_cursor.isNull(_cursorIndexOfContactEntityProfilePhoto)) {
                _tmpProfilePhoto = null;
              } else {
                _tmpProfilePhoto = _cursor.getString(_cursorIndexOfContactEntityProfilePhoto);
              }
              final String _tmpProfileThumbNailUrl;
              if (_cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl)) {
                _tmpProfileThumbNailUrl = null;
              } else {
                _tmpProfileThumbNailUrl = _cursor.getString(_cursorIndexOfContactEntityProfileThumbNailUrl);
              }
              final int _tmpConnectionStatus;
              _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfContactEntityConnectionStatus);
              final boolean _tmpIsInvalid;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfContactEntityIsInvalid);
              _tmpIsInvalid = _tmp_6 != 0;
              final long _tmpPhoneContactId_1;
              _tmpPhoneContactId_1 = _cursor.getLong(_cursorIndexOfContactEntityPhoneContactId);
              _tmpContactEntity = new ContactEntity(_tmpId_1,_tmpContactName_1,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt_1,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId_1);
            }
            _result = new PhoneContactEntity(_tmpId,_tmpContactId,_tmpMobileNumber,_tmpContactEntity,_tmpContactName,_tmpIsHeader,_tmpLastUpdated,_tmpIsPhoneContact,_tmpPhoneContactId,_tmpUpdatedAt);
          } else {
            // When no row matches, the coroutine resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // Runs whether mapping succeeded or threw, so the pooled query always returns to the
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up the row for an exact mobileNumber string inside a transaction and returns it, or
  // null. The comparison is on stored text, so '+15550100' and '15550100' are different keys.
  @Override
  public Object getPhoneContactEntityByMobile(final String mobile,
      final Continuation<? super PhoneContactEntity> $completion) {
    // There is no ORDER BY and no LIMIT: every matching row is read, but only the first is kept.
    final String _sql = "SELECT * FROM phone_contact_tbl WHERE mobileNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A running index is used even though there is only one placeholder; position 1 takes the
    // mobile number.
    int _argIndex = 1;
    if (mobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobile);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs in a transaction like the list readers, with a cancellation signal tied to the caller's
    // coroutine.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<PhoneContactEntity>() {
      @Override
      @Nullable
      public PhoneContactEntity call() throws Exception {
        // Opened before the query so that the read happens inside it.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeader");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfIsPhoneContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneContact");
            final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfContactEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_id");
            final int _cursorIndexOfContactEntityContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_contactName");
            final int _cursorIndexOfContactEntityPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_platform_name");
            final int _cursorIndexOfContactEntityImage = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_image");
            final int _cursorIndexOfContactEntityIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_friend");
            final int _cursorIndexOfContactEntityIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_roster_update");
            final int _cursorIndexOfContactEntityUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_updated_at");
            final int _cursorIndexOfContactEntityIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_admin");
            final int _cursorIndexOfContactEntityHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_handle_name");
            final int _cursorIndexOfContactEntityLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_lastName");
            final int _cursorIndexOfContactEntityProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profilePhoto");
            final int _cursorIndexOfContactEntityProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profileThumbNailUrl");
            final int _cursorIndexOfContactEntityConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_connectionStatus");
            final int _cursorIndexOfContactEntityIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_isInvalid");
            final int _cursorIndexOfContactEntityPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_phoneContactId");
            final PhoneContactEntity _result;
            // A duplicate mobile number yields whichever matching row SQLite returns first; the
            // others are dropped.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpContactId;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
              }
              final String _tmpMobileNumber;
              if (_cursor.isNull(_cursorIndexOfMobileNumber)) {
                _tmpMobileNumber = null;
              } else {
                _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
              }
              final String _tmpContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpContactName = null;
              } else {
                _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final boolean _tmpIsHeader;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
              _tmpIsHeader = _tmp != 0;
              final Date _tmpLastUpdated;
              final long _tmp_1;
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdated);
              _tmpLastUpdated = __dateConverter.fromTimestamp(_tmp_1);
              final boolean _tmpIsPhoneContact;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPhoneContact);
              _tmpIsPhoneContact = _tmp_2 != 0;
              final long _tmpPhoneContactId;
              _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final ContactEntity _tmpContactEntity;
              // An all-NULL set of userProfile_ columns leaves the contact null.
              if ((_cursor.isNull(_cursorIndexOfContactEntityId) && _cursor.isNull(_cursorIndexOfContactEntityContactName) && _cursor.isNull(_cursorIndexOfContactEntityPlatformName) && _cursor.isNull(_cursorIndexOfContactEntityImage) && _cursor.isNull(_cursorIndexOfContactEntityIsFriend) && _cursor.isNull(_cursorIndexOfContactEntityIsRosterUpdate) && _cursor.isNull(_cursorIndexOfContactEntityUpdatedAt) && _cursor.isNull(_cursorIndexOfContactEntityIsAdmin) && _cursor.isNull(_cursorIndexOfContactEntityHandleName) && _cursor.isNull(_cursorIndexOfContactEntityLastName) && _cursor.isNull(_cursorIndexOfContactEntityProfilePhoto) && _cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl) && _cursor.isNull(_cursorIndexOfContactEntityConnectionStatus) && _cursor.isNull(_cursorIndexOfContactEntityIsInvalid) && _cursor.isNull(_cursorIndexOfContactEntityPhoneContactId))) {
                _tmpContactEntity = null;
              } else {
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityId)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = _cursor.getString(_cursorIndexOfContactEntityId);
                }
                final String _tmpContactName_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityContactName)) {
                  _tmpContactName_1 = null;
                } else {
                  _tmpContactName_1 = _cursor.getString(_cursorIndexOfContactEntityContactName);
                }
                final String _tmpPlatformName;
                if (_cursor.isNull(_cursorIndexOfContactEntityPlatformName)) {
                  _tmpPlatformName = null;
                } else {
                  _tmpPlatformName = _cursor.getString(_cursorIndexOfContactEntityPlatformName);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfContactEntityImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfContactEntityImage);
                }
                final boolean _tmpIsFriend;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfContactEntityIsFriend);
                _tmpIsFriend = _tmp_3 != 0;
                final boolean _tmpIsRosterUpdate;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfContactEntityIsRosterUpdate);
                _tmpIsRosterUpdate = _tmp_4 != 0;
                final long _tmpUpdatedAt_1;
                _tmpUpdatedAt_1 = _cursor.getLong(_cursorIndexOfContactEntityUpdatedAt);
                final boolean _tmpIsAdmin;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfContactEntityIsAdmin);
                _tmpIsAdmin = _tmp_5 != 0;
                final String _tmpHandleName;
                if (_cursor.isNull(_cursorIndexOfContactEntityHandleName)) {
                  _tmpHandleName = null;
                } else {
                  _tmpHandleName = _cursor.getString(_cursorIndexOfContactEntityHandleName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfContactEntityLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfContactEntityLastName);
                }
                final String _tmpProfilePhoto;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfilePhoto)) {
                  _tmpProfilePhoto = null;
                } else {
                  _tmpProfilePhoto = _cursor.getString(_cursorIndexOfContactEntityProfilePhoto);
                }
                final String _tmpProfileThumbNailUrl;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl)) {
                  _tmpProfileThumbNailUrl = null;
                } else {
                  _tmpProfileThumbNailUrl = _cursor.getString(_cursorIndexOfContactEntityProfileThumbNailUrl);
                }
                final int _tmpConnectionStatus;
                _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfContactEntityConnectionStatus);
                final boolean _tmpIsInvalid;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfContactEntityIsInvalid);
                _tmpIsInvalid = _tmp_6 != 0;
                final long _tmpPhoneContactId_1;
                _tmpPhoneContactId_1 = _cursor.getLong(_cursorIndexOfContactEntityPhoneContactId);
                _tmpContactEntity = new ContactEntity(_tmpId_1,_tmpContactName_1,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt_1,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId_1);
              }
              _result = new PhoneContactEntity(_tmpId,_tmpContactId,_tmpMobileNumber,_tmpContactEntity,_tmpContactName,_tmpIsHeader,_tmpLastUpdated,_tmpIsPhoneContact,_tmpPhoneContactId,_tmpUpdatedAt);
            } else {
              // When nothing matches, null is returned, and the transaction below is still marked
              // successful.
              _result = null;
            }
            // Marked successful only after the single row, if any, has been mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the query released before the transaction ends.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Ends the transaction on every path, including exceptions.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every row of the given flag except the one whose id equals userId. A row is kept if
  // its contact status differs from status or if it has a non-empty contactId. Rows are ordered
  // like getDorvavioUsersFromDate: lower-cased contact name first, then phone-book name.
  @Override
  public Object getPhoneContactList(final String userId, final int status,
      final Boolean isPhoneContact, final Continuation<? super List<PhoneContactEntity>> $completion) {
    // Because of the OR, a row whose contact status equals status still appears when its contactId
    // is non-empty. With status 3, a row with status 3 and contactId 'c1' stays, while the same
    // row with contactId '' is dropped. A row with no contact has a NULL status, so it stays only
    // through a non-empty contactId. id != ? also drops rows whose id is NULL.
    final String _sql = "SELECT * FROM phone_contact_tbl WHERE isPhoneContact = ? and (userProfile_connectionStatus != ? or contactId !='') and id != ? order by LOWER(userProfile_contactName), LOWER(contactName) asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // A null flag binds NULL, so the list comes back empty.
    if (isPhoneContact == null) {
      _statement.bindNull(1);
    } else {
      final int _tmp = isPhoneContact ? 1 : 0;
      _statement.bindLong(1, _tmp);
    }
    // Bound into the OR branch, so it excludes only rows that also lack a non-empty contactId.
    _statement.bindLong(2, status);
    // A null userId makes id != NULL unknown for every row, so nothing is returned.
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, userId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read transaction with a cancellation signal, as in the other list readers.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PhoneContactEntity>>() {
      @Override
      @NonNull
      public List<PhoneContactEntity> call() throws Exception {
        // Keeps the count and the rows consistent, since both are read inside one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeader");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfIsPhoneContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneContact");
            final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfContactEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_id");
            final int _cursorIndexOfContactEntityContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_contactName");
            final int _cursorIndexOfContactEntityPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_platform_name");
            final int _cursorIndexOfContactEntityImage = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_image");
            final int _cursorIndexOfContactEntityIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_friend");
            final int _cursorIndexOfContactEntityIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_roster_update");
            final int _cursorIndexOfContactEntityUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_updated_at");
            final int _cursorIndexOfContactEntityIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_admin");
            final int _cursorIndexOfContactEntityHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_handle_name");
            final int _cursorIndexOfContactEntityLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_lastName");
            final int _cursorIndexOfContactEntityProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profilePhoto");
            final int _cursorIndexOfContactEntityProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profileThumbNailUrl");
            final int _cursorIndexOfContactEntityConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_connectionStatus");
            final int _cursorIndexOfContactEntityIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_isInvalid");
            final int _cursorIndexOfContactEntityPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_phoneContactId");
            // One entry per surviving row, sized from the cursor's count.
            final List<PhoneContactEntity> _result = new ArrayList<PhoneContactEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PhoneContactEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpContactId;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
              }
              final String _tmpMobileNumber;
              if (_cursor.isNull(_cursorIndexOfMobileNumber)) {
                _tmpMobileNumber = null;
              } else {
                _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
              }
              final String _tmpContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpContactName = null;
              } else {
                _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final boolean _tmpIsHeader;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsHeader);
              _tmpIsHeader = _tmp_1 != 0;
              final Date _tmpLastUpdated;
              final long _tmp_2;
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastUpdated);
              _tmpLastUpdated = __dateConverter.fromTimestamp(_tmp_2);
              final boolean _tmpIsPhoneContact;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPhoneContact);
              _tmpIsPhoneContact = _tmp_3 != 0;
              final long _tmpPhoneContactId;
              _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final ContactEntity _tmpContactEntity;
              // The contact comes back null only if its fifteen columns are all NULL.
              if ((_cursor.isNull(_cursorIndexOfContactEntityId) && _cursor.isNull(_cursorIndexOfContactEntityContactName) && _cursor.isNull(_cursorIndexOfContactEntityPlatformName) && _cursor.isNull(_cursorIndexOfContactEntityImage) && _cursor.isNull(_cursorIndexOfContactEntityIsFriend) && _cursor.isNull(_cursorIndexOfContactEntityIsRosterUpdate) && _cursor.isNull(_cursorIndexOfContactEntityUpdatedAt) && _cursor.isNull(_cursorIndexOfContactEntityIsAdmin) && _cursor.isNull(_cursorIndexOfContactEntityHandleName) && _cursor.isNull(_cursorIndexOfContactEntityLastName) && _cursor.isNull(_cursorIndexOfContactEntityProfilePhoto) && _cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl) && _cursor.isNull(_cursorIndexOfContactEntityConnectionStatus) && _cursor.isNull(_cursorIndexOfContactEntityIsInvalid) && _cursor.isNull(_cursorIndexOfContactEntityPhoneContactId))) {
                _tmpContactEntity = null;
              } else {
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityId)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = _cursor.getString(_cursorIndexOfContactEntityId);
                }
                final String _tmpContactName_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityContactName)) {
                  _tmpContactName_1 = null;
                } else {
                  _tmpContactName_1 = _cursor.getString(_cursorIndexOfContactEntityContactName);
                }
                final String _tmpPlatformName;
                if (_cursor.isNull(_cursorIndexOfContactEntityPlatformName)) {
                  _tmpPlatformName = null;
                } else {
                  _tmpPlatformName = _cursor.getString(_cursorIndexOfContactEntityPlatformName);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfContactEntityImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfContactEntityImage);
                }
                final boolean _tmpIsFriend;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfContactEntityIsFriend);
                _tmpIsFriend = _tmp_4 != 0;
                final boolean _tmpIsRosterUpdate;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfContactEntityIsRosterUpdate);
                _tmpIsRosterUpdate = _tmp_5 != 0;
                final long _tmpUpdatedAt_1;
                _tmpUpdatedAt_1 = _cursor.getLong(_cursorIndexOfContactEntityUpdatedAt);
                final boolean _tmpIsAdmin;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfContactEntityIsAdmin);
                _tmpIsAdmin = _tmp_6 != 0;
                final String _tmpHandleName;
                if (_cursor.isNull(_cursorIndexOfContactEntityHandleName)) {
                  _tmpHandleName = null;
                } else {
                  _tmpHandleName = _cursor.getString(_cursorIndexOfContactEntityHandleName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfContactEntityLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfContactEntityLastName);
                }
                final String _tmpProfilePhoto;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfilePhoto)) {
                  _tmpProfilePhoto = null;
                } else {
                  _tmpProfilePhoto = _cursor.getString(_cursorIndexOfContactEntityProfilePhoto);
                }
                final String _tmpProfileThumbNailUrl;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl)) {
                  _tmpProfileThumbNailUrl = null;
                } else {
                  _tmpProfileThumbNailUrl = _cursor.getString(_cursorIndexOfContactEntityProfileThumbNailUrl);
                }
                final int _tmpConnectionStatus;
                _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfContactEntityConnectionStatus);
                final boolean _tmpIsInvalid;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfContactEntityIsInvalid);
                _tmpIsInvalid = _tmp_7 != 0;
                final long _tmpPhoneContactId_1;
                _tmpPhoneContactId_1 = _cursor.getLong(_cursorIndexOfContactEntityPhoneContactId);
                _tmpContactEntity = new ContactEntity(_tmpId_1,_tmpContactName_1,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt_1,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId_1);
              }
              // The contact is passed fourth, after mobileNumber.
              _item = new PhoneContactEntity(_tmpId,_tmpContactId,_tmpMobileNumber,_tmpContactEntity,_tmpContactName,_tmpIsHeader,_tmpLastUpdated,_tmpIsPhoneContact,_tmpPhoneContactId,_tmpUpdatedAt);
              _result.add(_item);
            }
            // Set only once the loop has finished without throwing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Freed before the transaction ends, on every path.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Closes the read transaction whether or not mapping succeeded.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Pages through rows of the given flag whose id is exactly '' and whose phone-book contactName
  // contains filter, ordered by that name. It complements getDorvavioContacts, which requires a
  // non-empty id; a row with a NULL id fits neither query.
  @Override
  public PagingSource<Integer, PhoneContactEntity> getPhoneContactsByName(String filter,
      Boolean isPhoneContact) {
    // Ordering uses the raw contactName, so unless the column declares another collation,
    // uppercase initials sort before lowercase ones, while the LIKE still ignores ASCII case by
    // default. Only phone_contact_tbl is queried here, unlike getDorvavioContacts, which also
    // consults inbox_tbl.
    final String _sql = "SELECT * FROM phone_contact_tbl WHERE isPhoneContact = ? and id = '' and contactName LIKE '%' || ? || '%' order by contactName asc";
    // There are two placeholders: the flag, then the name filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null flag binds NULL and makes every page empty.
    if (isPhoneContact == null) {
      _statement.bindNull(1);
    } else {
      final int _tmp = isPhoneContact ? 1 : 0;
      _statement.bindLong(1, _tmp);
    }
    // A null filter matches no name, and an empty filter matches every non-NULL contactName.
    if (filter == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, filter);
    }
    // Only phone_contact_tbl is watched, so writes to inbox_tbl do not invalidate this source.
    return new LimitOffsetPagingSource<PhoneContactEntity>(_statement, __db, "phone_contact_tbl") {
      @Override
      @NonNull
      protected List<PhoneContactEntity> convertRows(@NonNull final Cursor cursor) {
        // Indexes are looked up per page by column name before the rows are walked.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
        final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNumber");
        final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(cursor, "contactName");
        final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(cursor, "isHeader");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
        final int _cursorIndexOfIsPhoneContact = CursorUtil.getColumnIndexOrThrow(cursor, "isPhoneContact");
        final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(cursor, "phoneContactId");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
        final int _cursorIndexOfContactEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_id");
        final int _cursorIndexOfContactEntityContactName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_contactName");
        final int _cursorIndexOfContactEntityPlatformName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_platform_name");
        final int _cursorIndexOfContactEntityImage = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_image");
        final int _cursorIndexOfContactEntityIsFriend = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_is_friend");
        final int _cursorIndexOfContactEntityIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_is_roster_update");
        final int _cursorIndexOfContactEntityUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_updated_at");
        final int _cursorIndexOfContactEntityIsAdmin = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_is_admin");
        final int _cursorIndexOfContactEntityHandleName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_handle_name");
        final int _cursorIndexOfContactEntityLastName = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_lastName");
        final int _cursorIndexOfContactEntityProfilePhoto = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_profilePhoto");
        final int _cursorIndexOfContactEntityProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_profileThumbNailUrl");
        final int _cursorIndexOfContactEntityConnectionStatus = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_connectionStatus");
        final int _cursorIndexOfContactEntityIsInvalid = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_isInvalid");
        final int _cursorIndexOfContactEntityPhoneContactId = CursorUtil.getColumnIndexOrThrow(cursor, "userProfile_phoneContactId");
        // Sized to the rows of this page.
        final List<PhoneContactEntity> _result = new ArrayList<PhoneContactEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final PhoneContactEntity _item;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final String _tmpContactId;
          if (cursor.isNull(_cursorIndexOfContactId)) {
            _tmpContactId = null;
          } else {
            _tmpContactId = cursor.getString(_cursorIndexOfContactId);
          }
          final String _tmpMobileNumber;
          if (cursor.isNull(_cursorIndexOfMobileNumber)) {
            _tmpMobileNumber = null;
          } else {
            _tmpMobileNumber = cursor.getString(_cursorIndexOfMobileNumber);
          }
          final String _tmpContactName;
          if (cursor.isNull(_cursorIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = cursor.getString(_cursorIndexOfContactName);
          }
          final boolean _tmpIsHeader;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsHeader);
          _tmpIsHeader = _tmp != 0;
          final Date _tmpLastUpdated;
          final long _tmp_1;
          _tmp_1 = cursor.getLong(_cursorIndexOfLastUpdated);
          _tmpLastUpdated = __dateConverter.fromTimestamp(_tmp_1);
          final boolean _tmpIsPhoneContact;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsPhoneContact);
          _tmpIsPhoneContact = _tmp_2 != 0;
          final long _tmpPhoneContactId;
          _tmpPhoneContactId = cursor.getLong(_cursorIndexOfPhoneContactId);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          final ContactEntity _tmpContactEntity;
          // Rows with id '' may still carry a contact; it is rebuilt whenever any userProfile_
          // column is non-NULL.
          if ((cursor.isNull(_cursorIndexOfContactEntityId) && cursor.isNull(_cursorIndexOfContactEntityContactName) && cursor.isNull(_cursorIndexOfContactEntityPlatformName) && cursor.isNull(_cursorIndexOfContactEntityImage) && cursor.isNull(_cursorIndexOfContactEntityIsFriend) && cursor.isNull(_cursorIndexOfContactEntityIsRosterUpdate) && cursor.isNull(_cursorIndexOfContactEntityUpdatedAt) && cursor.isNull(_cursorIndexOfContactEntityIsAdmin) && cursor.isNull(_cursorIndexOfContactEntityHandleName) && cursor.isNull(_cursorIndexOfContactEntityLastName) && cursor.isNull(_cursorIndexOfContactEntityProfilePhoto) && cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl) && cursor.isNull(_cursorIndexOfContactEntityConnectionStatus) && cursor.isNull(_cursorIndexOfContactEntityIsInvalid) && cursor.isNull(_cursorIndexOfContactEntityPhoneContactId))) {
            _tmpContactEntity = null;
          } else {
            final String _tmpId_1;
            if (cursor.isNull(_cursorIndexOfContactEntityId)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = cursor.getString(_cursorIndexOfContactEntityId);
            }
            final String _tmpContactName_1;
            if (cursor.isNull(_cursorIndexOfContactEntityContactName)) {
              _tmpContactName_1 = null;
            } else {
              _tmpContactName_1 = cursor.getString(_cursorIndexOfContactEntityContactName);
            }
            final String _tmpPlatformName;
            if (cursor.isNull(_cursorIndexOfContactEntityPlatformName)) {
              _tmpPlatformName = null;
            } else {
              _tmpPlatformName = cursor.getString(_cursorIndexOfContactEntityPlatformName);
            }
            final String _tmpImage;
            if (cursor.isNull(_cursorIndexOfContactEntityImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = cursor.getString(_cursorIndexOfContactEntityImage);
            }
            final boolean _tmpIsFriend;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfContactEntityIsFriend);
            _tmpIsFriend = _tmp_3 != 0;
            final boolean _tmpIsRosterUpdate;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfContactEntityIsRosterUpdate);
            _tmpIsRosterUpdate = _tmp_4 != 0;
            final long _tmpUpdatedAt_1;
            _tmpUpdatedAt_1 = cursor.getLong(_cursorIndexOfContactEntityUpdatedAt);
            final boolean _tmpIsAdmin;
            final int _tmp_5;
            _tmp_5 = cursor.getInt(_cursorIndexOfContactEntityIsAdmin);
            _tmpIsAdmin = _tmp_5 != 0;
            final String _tmpHandleName;
            if (cursor.isNull(_cursorIndexOfContactEntityHandleName)) {
              _tmpHandleName = null;
            } else {
              _tmpHandleName = cursor.getString(_cursorIndexOfContactEntityHandleName);
            }
            final String _tmpLastName;
            if (cursor.isNull(_cursorIndexOfContactEntityLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = cursor.getString(_cursorIndexOfContactEntityLastName);
            }
            final String _tmpProfilePhoto;
            if (cursor.isNull(_cursorIndexOfContactEntityProfilePhoto)) {
              _tmpProfilePhoto = null;
            } else {
              _tmpProfilePhoto = cursor.getString(_cursorIndexOfContactEntityProfilePhoto);
            }
            final String _tmpProfileThumbNailUrl;
            if (cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl)) {
              _tmpProfileThumbNailUrl = null;
            } else {
              _tmpProfileThumbNailUrl = cursor.getString(_cursorIndexOfContactEntityProfileThumbNailUrl);
            }
            final int _tmpConnectionStatus;
            _tmpConnectionStatus = cursor.getInt(_cursorIndexOfContactEntityConnectionStatus);
            final boolean _tmpIsInvalid;
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfContactEntityIsInvalid);
            _tmpIsInvalid = _tmp_6 != 0;
            final long _tmpPhoneContactId_1;
            _tmpPhoneContactId_1 = cursor.getLong(_cursorIndexOfContactEntityPhoneContactId);
            _tmpContactEntity = new ContactEntity(_tmpId_1,_tmpContactName_1,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt_1,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId_1);
          }
          // The entity is assembled with its contact, or null, in fourth position.
          _item = new PhoneContactEntity(_tmpId,_tmpContactId,_tmpMobileNumber,_tmpContactEntity,_tmpContactName,_tmpIsHeader,_tmpLastUpdated,_tmpIsPhoneContact,_tmpPhoneContactId,_tmpUpdatedAt);
          _result.add(_item);
        }
        // The list holds one entity per row of this page, in query order.
        return _result;
      }
    };
  }

  // Fetches, in one transaction, the rows whose phoneContactId appears in contactIds, ordered by
  // lower-cased names. The IN list is built to the list's size on each call, so the SQL text
  // changes with the input.
  @Override
  public Object getRemovedContactListInDB(final List<Long> contactIds,
      final Continuation<? super List<PhoneContactEntity>> $completion) {
    // The SQL is assembled per call because the IN list needs one placeholder per element.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM phone_contact_tbl WHERE phoneContactId IN (");
    // contactIds must not be null, since size() is called on it directly.
    final int _inputSize = contactIds.size();
    // Appends comma-separated question marks: three ids give 'IN (?,?,?)'. An empty list gives 'IN
    // ()', which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Uses the same two-key lower-cased ordering as the other list readers.
    _stringBuilder.append(") order by LOWER(userProfile_contactName), LOWER(contactName) asc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    // The argument count equals the list size, so positions 1 to n line up with the placeholders.
    // SQLite caps how many parameters one statement may hold, so a list above that cap makes the
    // query fail when it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at 1. A null element binds NULL, which never equals any
    // phoneContactId, and a duplicate id repeats a value without returning the row twice.
    for (Long _item : contactIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a read transaction that can be cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PhoneContactEntity>>() {
      @Override
      @NonNull
      public List<PhoneContactEntity> call() throws Exception {
        // The count and the rows are read in one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeader");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfIsPhoneContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneContact");
            final int _cursorIndexOfPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneContactId");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfContactEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_id");
            final int _cursorIndexOfContactEntityContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_contactName");
            final int _cursorIndexOfContactEntityPlatformName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_platform_name");
            final int _cursorIndexOfContactEntityImage = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_image");
            final int _cursorIndexOfContactEntityIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_friend");
            final int _cursorIndexOfContactEntityIsRosterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_roster_update");
            final int _cursorIndexOfContactEntityUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_updated_at");
            final int _cursorIndexOfContactEntityIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_is_admin");
            final int _cursorIndexOfContactEntityHandleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_handle_name");
            final int _cursorIndexOfContactEntityLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_lastName");
            final int _cursorIndexOfContactEntityProfilePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profilePhoto");
            final int _cursorIndexOfContactEntityProfileThumbNailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_profileThumbNailUrl");
            final int _cursorIndexOfContactEntityConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_connectionStatus");
            final int _cursorIndexOfContactEntityIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_isInvalid");
            final int _cursorIndexOfContactEntityPhoneContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile_phoneContactId");
            // The capacity is the number of matched rows.
            final List<PhoneContactEntity> _result = new ArrayList<PhoneContactEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PhoneContactEntity _item_1;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpContactId;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
              }
              final String _tmpMobileNumber;
              if (_cursor.isNull(_cursorIndexOfMobileNumber)) {
                _tmpMobileNumber = null;
              } else {
                _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
              }
              final String _tmpContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpContactName = null;
              } else {
                _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final boolean _tmpIsHeader;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
              _tmpIsHeader = _tmp != 0;
              final Date _tmpLastUpdated;
              final long _tmp_1;
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdated);
              _tmpLastUpdated = __dateConverter.fromTimestamp(_tmp_1);
              final boolean _tmpIsPhoneContact;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPhoneContact);
              _tmpIsPhoneContact = _tmp_2 != 0;
              final long _tmpPhoneContactId;
              _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final ContactEntity _tmpContactEntity;
              // A missing contact is detected by all fifteen columns being NULL.
              if ((_cursor.isNull(_cursorIndexOfContactEntityId) && _cursor.isNull(_cursorIndexOfContactEntityContactName) && _cursor.isNull(_cursorIndexOfContactEntityPlatformName) && _cursor.isNull(_cursorIndexOfContactEntityImage) && _cursor.isNull(_cursorIndexOfContactEntityIsFriend) && _cursor.isNull(_cursorIndexOfContactEntityIsRosterUpdate) && _cursor.isNull(_cursorIndexOfContactEntityUpdatedAt) && _cursor.isNull(_cursorIndexOfContactEntityIsAdmin) && _cursor.isNull(_cursorIndexOfContactEntityHandleName) && _cursor.isNull(_cursorIndexOfContactEntityLastName) && _cursor.isNull(_cursorIndexOfContactEntityProfilePhoto) && _cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl) && _cursor.isNull(_cursorIndexOfContactEntityConnectionStatus) && _cursor.isNull(_cursorIndexOfContactEntityIsInvalid) && _cursor.isNull(_cursorIndexOfContactEntityPhoneContactId))) {
                _tmpContactEntity = null;
              } else {
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityId)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = _cursor.getString(_cursorIndexOfContactEntityId);
                }
                final String _tmpContactName_1;
                if (_cursor.isNull(_cursorIndexOfContactEntityContactName)) {
                  _tmpContactName_1 = null;
                } else {
                  _tmpContactName_1 = _cursor.getString(_cursorIndexOfContactEntityContactName);
                }
                final String _tmpPlatformName;
                if (_cursor.isNull(_cursorIndexOfContactEntityPlatformName)) {
                  _tmpPlatformName = null;
                } else {
                  _tmpPlatformName = _cursor.getString(_cursorIndexOfContactEntityPlatformName);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfContactEntityImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfContactEntityImage);
                }
                final boolean _tmpIsFriend;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfContactEntityIsFriend);
                _tmpIsFriend = _tmp_3 != 0;
                final boolean _tmpIsRosterUpdate;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfContactEntityIsRosterUpdate);
                _tmpIsRosterUpdate = _tmp_4 != 0;
                final long _tmpUpdatedAt_1;
                _tmpUpdatedAt_1 = _cursor.getLong(_cursorIndexOfContactEntityUpdatedAt);
                final boolean _tmpIsAdmin;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfContactEntityIsAdmin);
                _tmpIsAdmin = _tmp_5 != 0;
                final String _tmpHandleName;
                if (_cursor.isNull(_cursorIndexOfContactEntityHandleName)) {
                  _tmpHandleName = null;
                } else {
                  _tmpHandleName = _cursor.getString(_cursorIndexOfContactEntityHandleName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfContactEntityLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfContactEntityLastName);
                }
                final String _tmpProfilePhoto;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfilePhoto)) {
                  _tmpProfilePhoto = null;
                } else {
                  _tmpProfilePhoto = _cursor.getString(_cursorIndexOfContactEntityProfilePhoto);
                }
                final String _tmpProfileThumbNailUrl;
                if (_cursor.isNull(_cursorIndexOfContactEntityProfileThumbNailUrl)) {
                  _tmpProfileThumbNailUrl = null;
                } else {
                  _tmpProfileThumbNailUrl = _cursor.getString(_cursorIndexOfContactEntityProfileThumbNailUrl);
                }
                final int _tmpConnectionStatus;
                _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfContactEntityConnectionStatus);
                final boolean _tmpIsInvalid;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfContactEntityIsInvalid);
                _tmpIsInvalid = _tmp_6 != 0;
                final long _tmpPhoneContactId_1;
                _tmpPhoneContactId_1 = _cursor.getLong(_cursorIndexOfContactEntityPhoneContactId);
                _tmpContactEntity = new ContactEntity(_tmpId_1,_tmpContactName_1,_tmpPlatformName,_tmpImage,_tmpIsFriend,_tmpIsRosterUpdate,_tmpUpdatedAt_1,_tmpIsAdmin,_tmpHandleName,_tmpLastName,_tmpProfilePhoto,_tmpProfileThumbNailUrl,_tmpConnectionStatus,_tmpIsInvalid,_tmpPhoneContactId_1);
              }
              // The loop's own list element is named _item_1 because _item is already taken by the
              // binding loop above.
              _item_1 = new PhoneContactEntity(_tmpId,_tmpContactId,_tmpMobileNumber,_tmpContactEntity,_tmpContactName,_tmpIsHeader,_tmpLastUpdated,_tmpIsPhoneContact,_tmpPhoneContactId,_tmpUpdatedAt);
              _result.add(_item_1);
            }
            // Marked successful after all rows have been mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Cursor closed and query released before the transaction ends.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces every entity in list inside a single transaction, so either all rows land
  // or, if any insert throws, none do. An empty list commits without writing anything.
  @Override
  public Object insertList(final List<? extends PhoneContactEntity> list,
      final Continuation<? super Unit> $completion) {
    // Writes pass no cancellation signal, so once the Callable starts, the batch runs to
    // completion or to an exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A single transaction around the whole batch commits once instead of once per row.
        __db.beginTransaction();
        try {
          // The adapter binds and runs its INSERT OR REPLACE once per element, in iteration order.
          // When two elements collide on a key, the later one is the row that remains.
          __insertionAdapterOfPhoneContactEntity.insert(list);
          // Reached only if every element was written; otherwise endTransaction rolls back the
          // whole batch.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits or rolls back the batch as a whole.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets the stored contact status of the row with the given id. Because the column is one of the
  // userProfile_ set, updating a row that had no contact makes that column non-NULL, so later
  // reads build a ContactEntity for it with null text fields. An id that matches no row changes
  // nothing, and this is not reported.
  @Override
  public Object updateConnectionState(final String id, final int status,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired inside the Callable, so binding and execution happen where Room runs the write.
        // The statement must be given back through release in the outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConnectionState.acquire();
        int _argIndex = 1;
        // Position 1 is the new status and position 2 is the id, matching the order of the SET and
        // WHERE clauses in the SQL.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        // A null id binds NULL, and id = NULL matches no row, so the call completes without any
        // change.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The outer try returns the statement even when beginTransaction or the update throws.
        try {
          __db.beginTransaction();
          try {
            // The number of changed rows it returns is discarded, so callers cannot tell whether
            // the id existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement so the next call can reuse it.
          __preparedStmtOfUpdateConnectionState.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row whose phoneContactId appears in deletedItems, inside one transaction. The
  // DELETE is compiled on each call because its IN list has one placeholder per element.
  @Override
  public Object removeContactFromDB(final List<Long> deletedItems,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Built inside the Callable, so deletedItems is read when the work runs, not when the
        // method is called. Changing the list in between changes which rows are deleted.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM phone_contact_tbl WHERE phoneContactId in (");
        final int _inputSize = deletedItems.size();
        // Ten ids give ten placeholders, and an empty list produces 'in ()', which deletes
        // nothing. Very large lists can exceed SQLite's parameter cap and make compilation throw.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled as a one-off statement for exactly this SQL text.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound from position 1 in list order. A null element binds NULL and removes
        // nothing for that slot, and duplicate ids are harmless.
        for (Long _item : deletedItems) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The transaction starts only after binding, so a binding error never leaves a transaction
        // open.
        __db.beginTransaction();
        try {
          // The number of removed rows is not returned to the caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces one entity in its own transaction. A stored row that collides with it on a
  // key is overwritten in full, including its contact columns.
  @Override
  public Object insert(final PhoneContactEntity contactEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Each single insert commits on its own; batching through insertList avoids one
        // transaction per entity.
        __db.beginTransaction();
        try {
          // The same adapter as insertList, applied to one entity, so the 24-column binding rules
          // above apply unchanged.
          __insertionAdapterOfPhoneContactEntity.insert(contactEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits the single row, or rolls it back if the insert threw.
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
