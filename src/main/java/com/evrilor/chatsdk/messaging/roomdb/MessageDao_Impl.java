package com.evrilor.chatsdk.messaging.roomdb;

import android.database.Cursor;
import androidx.annotation.NonNull;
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
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact;
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageContactInbox;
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
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAudioPlayedState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalMediaPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSelection;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatusToSeen;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrClearChatMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMsg;

  private final SharedSQLiteStatement __preparedStmtOfUnSelectMessagesOfThread;

  public MessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message_tbl` (`message_id`,`type`,`message`,`additional_info`,`timestamp`,`state`,`thread_title`,`caption`,`isForwarded`,`forwarded_msg_id`,`forwarded_msg_sender`,`is_reply`,`reply_to_msg_id`,`reply_to_msg_type`,`reply_to_hint`,`sender_name`,`sender_image`,`sender`,`receiver_name`,`receiver_image`,`group_name`,`group_image`,`sub_type`,`media_thumbnail`,`old_group_name`,`use_contact`,`msg_ver`,`is_selected`,`contact_id`,`group_type`,`media_state`,`media_progress`,`audio_played_state`,`local_media_path`,`members`,`description`,`deletedBy`,`deleteByName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntity entity) {
        if (entity.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        if (entity.getAdditionalInfo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAdditionalInfo());
        }
        statement.bindLong(5, entity.getTimestamp());
        if (entity.getState() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getState());
        }
        if (entity.getThreadTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThreadTitle());
        }
        if (entity.getCaption() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCaption());
        }
        final int _tmp = entity.isForwarded() ? 1 : 0;
        statement.bindLong(9, _tmp);
        if (entity.getForwardedMessageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getForwardedMessageId());
        }
        if (entity.getForwardedMessageSender() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getForwardedMessageSender());
        }
        final int _tmp_1 = entity.isReply() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getReplyToMessageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getReplyToMessageId());
        }
        if (entity.getReplyToMessageType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getReplyToMessageType());
        }
        if (entity.getReplyToHint() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getReplyToHint());
        }
        if (entity.getSenderName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSenderName());
        }
        if (entity.getSenderImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSenderImage());
        }
        if (entity.getSender() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSender());
        }
        if (entity.getReceiverName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getReceiverName());
        }
        if (entity.getReceiverImage() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getReceiverImage());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getGroupName());
        }
        if (entity.getGroupImage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getGroupImage());
        }
        if (entity.getSubType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSubType());
        }
        if (entity.getMediaThumbnail() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMediaThumbnail());
        }
        if (entity.getOldGroupName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getOldGroupName());
        }
        final int _tmp_2 = entity.getUseContact() ? 1 : 0;
        statement.bindLong(26, _tmp_2);
        statement.bindLong(27, entity.getMsgVer());
        final int _tmp_3 = entity.isSelected() ? 1 : 0;
        statement.bindLong(28, _tmp_3);
        if (entity.getContactId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getContactId());
        }
        if (entity.getGroupType() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getGroupType());
        }
        statement.bindLong(31, entity.getMediaState());
        statement.bindLong(32, entity.getMediaProgress());
        if (entity.getAudioPlayedState() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getAudioPlayedState());
        }
        if (entity.getLocalMediaPath() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getLocalMediaPath());
        }
        if (entity.getMembers() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getMembers());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getDescription());
        }
        if (entity.getDeletedBy() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getDeletedBy());
        }
        if (entity.getDeleteByName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDeleteByName());
        }
      }
    };
    this.__insertionAdapterOfMessageEntity_1 = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `message_tbl` (`message_id`,`type`,`message`,`additional_info`,`timestamp`,`state`,`thread_title`,`caption`,`isForwarded`,`forwarded_msg_id`,`forwarded_msg_sender`,`is_reply`,`reply_to_msg_id`,`reply_to_msg_type`,`reply_to_hint`,`sender_name`,`sender_image`,`sender`,`receiver_name`,`receiver_image`,`group_name`,`group_image`,`sub_type`,`media_thumbnail`,`old_group_name`,`use_contact`,`msg_ver`,`is_selected`,`contact_id`,`group_type`,`media_state`,`media_progress`,`audio_played_state`,`local_media_path`,`members`,`description`,`deletedBy`,`deleteByName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntity entity) {
        if (entity.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        if (entity.getAdditionalInfo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAdditionalInfo());
        }
        statement.bindLong(5, entity.getTimestamp());
        if (entity.getState() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getState());
        }
        if (entity.getThreadTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThreadTitle());
        }
        if (entity.getCaption() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCaption());
        }
        final int _tmp = entity.isForwarded() ? 1 : 0;
        statement.bindLong(9, _tmp);
        if (entity.getForwardedMessageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getForwardedMessageId());
        }
        if (entity.getForwardedMessageSender() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getForwardedMessageSender());
        }
        final int _tmp_1 = entity.isReply() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getReplyToMessageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getReplyToMessageId());
        }
        if (entity.getReplyToMessageType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getReplyToMessageType());
        }
        if (entity.getReplyToHint() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getReplyToHint());
        }
        if (entity.getSenderName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSenderName());
        }
        if (entity.getSenderImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSenderImage());
        }
        if (entity.getSender() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSender());
        }
        if (entity.getReceiverName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getReceiverName());
        }
        if (entity.getReceiverImage() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getReceiverImage());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getGroupName());
        }
        if (entity.getGroupImage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getGroupImage());
        }
        if (entity.getSubType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSubType());
        }
        if (entity.getMediaThumbnail() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMediaThumbnail());
        }
        if (entity.getOldGroupName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getOldGroupName());
        }
        final int _tmp_2 = entity.getUseContact() ? 1 : 0;
        statement.bindLong(26, _tmp_2);
        statement.bindLong(27, entity.getMsgVer());
        final int _tmp_3 = entity.isSelected() ? 1 : 0;
        statement.bindLong(28, _tmp_3);
        if (entity.getContactId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getContactId());
        }
        if (entity.getGroupType() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getGroupType());
        }
        statement.bindLong(31, entity.getMediaState());
        statement.bindLong(32, entity.getMediaProgress());
        if (entity.getAudioPlayedState() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getAudioPlayedState());
        }
        if (entity.getLocalMediaPath() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getLocalMediaPath());
        }
        if (entity.getMembers() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getMembers());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getDescription());
        }
        if (entity.getDeletedBy() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getDeletedBy());
        }
        if (entity.getDeleteByName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDeleteByName());
        }
      }
    };
    this.__preparedStmtOfUpdateAudioPlayedState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_tbl SET audio_played_state = ? WHERE message_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaProgress = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Update message_tbl SET media_progress = ?, media_state = ? WHERE message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_tbl SET state = ? where message_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalMediaPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Update message_tbl SET local_media_path = ? WHERE message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageSelection = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Update message_tbl SET is_selected = ? WHERE message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageStatusToSeen = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_tbl SET state = ? WHERE thread_title=? and timestamp<=? and state =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrClearChatMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE from `message_tbl` where thread_title = ? and timestamp < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsg = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_tbl SET message = ?, type = ? , deletedBy =? WHERE message_id = ? and type != 'localDeleted' ";
        return _query;
      }
    };
    this.__preparedStmtOfUnSelectMessagesOfThread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_tbl SET is_selected = 0 WHERE thread_title= ? AND is_selected = 1";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageEntity obj, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertList(final List<? extends MessageEntity> obj,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertNoReplace(final MessageEntity message,
      final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageEntity_1.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertListNoReplace(final List<MessageEntity> messages,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageEntity_1.insertAndReturnIdsList(messages);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public int updateAudioPlayedState(final String msgId, final String audioPlayedState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAudioPlayedState.acquire();
    int _argIndex = 1;
    if (audioPlayedState == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, audioPlayedState);
    }
    _argIndex = 2;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAudioPlayedState.release(_stmt);
    }
  }

  @Override
  public void updateMediaProgress(final String messageId, final int progress,
      final int mediaState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mediaState);
    _argIndex = 3;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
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
      __preparedStmtOfUpdateMediaProgress.release(_stmt);
    }
  }

  @Override
  public void updateMessageState(final String messageId, final String state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageState.acquire();
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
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
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMessageState.release(_stmt);
    }
  }

  @Override
  public void updateLocalMediaPath(final String messageId, final String localMediaPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalMediaPath.acquire();
    int _argIndex = 1;
    if (localMediaPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localMediaPath);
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
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLocalMediaPath.release(_stmt);
    }
  }

  @Override
  public void updateMessageSelection(final boolean status, final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSelection.acquire();
    int _argIndex = 1;
    final int _tmp = status ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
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
      __preparedStmtOfUpdateMessageSelection.release(_stmt);
    }
  }

  @Override
  public int updateMessageStatusToSeen(final String threadTitle, final long timestamp,
      final String seenStatus, final String sentStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatusToSeen.acquire();
    int _argIndex = 1;
    if (seenStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seenStatus);
    }
    _argIndex = 2;
    if (threadTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadTitle);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 4;
    if (sentStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sentStatus);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMessageStatusToSeen.release(_stmt);
    }
  }

  @Override
  public void deleteOrClearChatMessages(final String threadTitle, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrClearChatMessages.acquire();
    int _argIndex = 1;
    if (threadTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadTitle);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOrClearChatMessages.release(_stmt);
    }
  }

  @Override
  public void deleteMsg(final String msgId, final String deleteMessage, final String type,
      final String deletedBy) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsg.acquire();
    int _argIndex = 1;
    if (deleteMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deleteMessage);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 3;
    if (deletedBy == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deletedBy);
    }
    _argIndex = 4;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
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
      __preparedStmtOfDeleteMsg.release(_stmt);
    }
  }

  @Override
  public void unSelectMessagesOfThread(final String threadTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnSelectMessagesOfThread.acquire();
    int _argIndex = 1;
    if (threadTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadTitle);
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
      __preparedStmtOfUnSelectMessagesOfThread.release(_stmt);
    }
  }

  @Override
  public MessageEntity getLatestMessage(final String threadId) {
    final String _sql = "SELECT * FROM `message_tbl` WHERE thread_title = ? ORDER BY timestamp desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
      final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
      final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
      final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
      final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
      final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
      final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
      final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
      final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
      final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
      final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
      final MessageEntity _result;
      if (_cursor.moveToFirst()) {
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
        _result = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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
  public MessageEntity getLatestMessage(final String threadId, final String loggedInUserId,
      final String groupUpdatedType, final String encryptedMessageType) {
    final String _sql = "SELECT * FROM `message_tbl` WHERE thread_title = ? and sender != ? and type != ? and type != ?  ORDER by timestamp desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    if (loggedInUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserId);
    }
    _argIndex = 3;
    if (groupUpdatedType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupUpdatedType);
    }
    _argIndex = 4;
    if (encryptedMessageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, encryptedMessageType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
      final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
      final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
      final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
      final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
      final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
      final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
      final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
      final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
      final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
      final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
      final MessageEntity _result;
      if (_cursor.moveToFirst()) {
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
        _result = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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
  public MessageAndContact getMessageById(final String messageId) {
    final String _sql = "SELECT * FROM `message_tbl` WHERE message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
        final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
        final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
        final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
        final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
        final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
        final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
        final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
        final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
        final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
        final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
        final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
        final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
        final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
        final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
        final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
        final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
        final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
        final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
        final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
        final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
        final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
        final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
        final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
        final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
        final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
        final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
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
        final MessageAndContact _result;
        if (_cursor.moveToFirst()) {
          final MessageEntity _tmpMessage;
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
          final String _tmpMessage_1;
          if (_cursor.isNull(_cursorIndexOfMessage)) {
            _tmpMessage_1 = null;
          } else {
            _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage);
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
          _tmpMessage = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage_1,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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
          _result = new MessageAndContact(_tmpMessage,_tmpContact);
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

  @Override
  public MessageEntity getMessageEntityById(final String messageId) {
    final String _sql = "SELECT * FROM `message_tbl` WHERE message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
        final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
        final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
        final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
        final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
        final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
        final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
        final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
        final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
        final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
        final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
        final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
        final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
        final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
        final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
        final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
        final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
        final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
        final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
        final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
        final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
        final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
        final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
        final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
        final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
        final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
        final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
        final MessageEntity _result;
        if (_cursor.moveToFirst()) {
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
          _result = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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

  @Override
  public Flow<List<MessageAndContact>> getAllMessageAndContact(final String threadTitle) {
    final String _sql = "SELECT * FROM `message_tbl` WHERE thread_title = ? AND type != \"localDeleted\" AND type != \"DorvavioInstruction\" order by message_tbl.timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadTitle);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"contact_tbl",
        "message_tbl"}, new Callable<List<MessageAndContact>>() {
      @Override
      @NonNull
      public List<MessageAndContact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
          final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
          final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
          final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
          final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
          final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
          final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
          final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
          final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
          final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
          final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
          final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
          final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
          final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
          final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
          final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
          final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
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
          final List<MessageAndContact> _result = new ArrayList<MessageAndContact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageAndContact _item;
            final MessageEntity _tmpMessage;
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
            final String _tmpMessage_1;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage_1 = null;
            } else {
              _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage);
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
            _tmpMessage = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage_1,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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
            _item = new MessageAndContact(_tmpMessage,_tmpContact);
            _result.add(_item);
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
  public PagingSource<Integer, MessageAndContact> getAllMessageContactsNoElymInstNoLocalDel(
      final String threadTitle) {
    final String _sql = "SELECT * FROM `message_tbl` WHERE thread_title = ? AND type != \"localDeleted\" AND type != \"DorvavioInstruction\" order by message_tbl.timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadTitle);
    }
    return new LimitOffsetPagingSource<MessageAndContact>(_statement, __db, "contact_tbl", "message_tbl") {
      @Override
      @NonNull
      protected List<MessageAndContact> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(cursor, "thread_title");
        final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
        final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(cursor, "isForwarded");
        final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_msg_id");
        final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_msg_sender");
        final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(cursor, "is_reply");
        final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_msg_id");
        final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_msg_type");
        final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_hint");
        final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(cursor, "sender_name");
        final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(cursor, "sender_image");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
        final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_name");
        final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_image");
        final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "group_name");
        final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(cursor, "group_image");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "sub_type");
        final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "media_thumbnail");
        final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "old_group_name");
        final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(cursor, "use_contact");
        final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(cursor, "msg_ver");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
        final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(cursor, "group_type");
        final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(cursor, "media_state");
        final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(cursor, "media_progress");
        final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "audio_played_state");
        final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(cursor, "local_media_path");
        final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(cursor, "members");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(cursor, "deletedBy");
        final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(cursor, "deleteByName");
        final HashMap<String, ContactEntity> _collectionContact = new HashMap<String, ContactEntity>();
        while (cursor.moveToNext()) {
          final String _tmpKey;
          if (cursor.isNull(_cursorIndexOfContactId)) {
            _tmpKey = null;
          } else {
            _tmpKey = cursor.getString(_cursorIndexOfContactId);
          }
          if (_tmpKey != null) {
            _collectionContact.put(_tmpKey, null);
          }
        }
        cursor.moveToPosition(-1);
        __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionContact);
        final List<MessageAndContact> _result = new ArrayList<MessageAndContact>(cursor.getCount());
        while (cursor.moveToNext()) {
          final MessageAndContact _item;
          final MessageEntity _tmpMessage;
          final String _tmpMessageId;
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
          }
          final String _tmpType;
          if (cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = cursor.getString(_cursorIndexOfType);
          }
          final String _tmpMessage_1;
          if (cursor.isNull(_cursorIndexOfMessage)) {
            _tmpMessage_1 = null;
          } else {
            _tmpMessage_1 = cursor.getString(_cursorIndexOfMessage);
          }
          final String _tmpAdditionalInfo;
          if (cursor.isNull(_cursorIndexOfAdditionalInfo)) {
            _tmpAdditionalInfo = null;
          } else {
            _tmpAdditionalInfo = cursor.getString(_cursorIndexOfAdditionalInfo);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
          final String _tmpState;
          if (cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = cursor.getString(_cursorIndexOfState);
          }
          final String _tmpThreadTitle;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpThreadTitle = null;
          } else {
            _tmpThreadTitle = cursor.getString(_cursorIndexOfThreadTitle);
          }
          final String _tmpCaption;
          if (cursor.isNull(_cursorIndexOfCaption)) {
            _tmpCaption = null;
          } else {
            _tmpCaption = cursor.getString(_cursorIndexOfCaption);
          }
          final boolean _tmpIsForwarded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsForwarded);
          _tmpIsForwarded = _tmp != 0;
          final String _tmpForwardedMessageId;
          if (cursor.isNull(_cursorIndexOfForwardedMessageId)) {
            _tmpForwardedMessageId = null;
          } else {
            _tmpForwardedMessageId = cursor.getString(_cursorIndexOfForwardedMessageId);
          }
          final String _tmpForwardedMessageSender;
          if (cursor.isNull(_cursorIndexOfForwardedMessageSender)) {
            _tmpForwardedMessageSender = null;
          } else {
            _tmpForwardedMessageSender = cursor.getString(_cursorIndexOfForwardedMessageSender);
          }
          final boolean _tmpIsReply;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsReply);
          _tmpIsReply = _tmp_1 != 0;
          final String _tmpReplyToMessageId;
          if (cursor.isNull(_cursorIndexOfReplyToMessageId)) {
            _tmpReplyToMessageId = null;
          } else {
            _tmpReplyToMessageId = cursor.getString(_cursorIndexOfReplyToMessageId);
          }
          final String _tmpReplyToMessageType;
          if (cursor.isNull(_cursorIndexOfReplyToMessageType)) {
            _tmpReplyToMessageType = null;
          } else {
            _tmpReplyToMessageType = cursor.getString(_cursorIndexOfReplyToMessageType);
          }
          final String _tmpReplyToHint;
          if (cursor.isNull(_cursorIndexOfReplyToHint)) {
            _tmpReplyToHint = null;
          } else {
            _tmpReplyToHint = cursor.getString(_cursorIndexOfReplyToHint);
          }
          final String _tmpSenderName;
          if (cursor.isNull(_cursorIndexOfSenderName)) {
            _tmpSenderName = null;
          } else {
            _tmpSenderName = cursor.getString(_cursorIndexOfSenderName);
          }
          final String _tmpSenderImage;
          if (cursor.isNull(_cursorIndexOfSenderImage)) {
            _tmpSenderImage = null;
          } else {
            _tmpSenderImage = cursor.getString(_cursorIndexOfSenderImage);
          }
          final String _tmpSender;
          if (cursor.isNull(_cursorIndexOfSender)) {
            _tmpSender = null;
          } else {
            _tmpSender = cursor.getString(_cursorIndexOfSender);
          }
          final String _tmpReceiverName;
          if (cursor.isNull(_cursorIndexOfReceiverName)) {
            _tmpReceiverName = null;
          } else {
            _tmpReceiverName = cursor.getString(_cursorIndexOfReceiverName);
          }
          final String _tmpReceiverImage;
          if (cursor.isNull(_cursorIndexOfReceiverImage)) {
            _tmpReceiverImage = null;
          } else {
            _tmpReceiverImage = cursor.getString(_cursorIndexOfReceiverImage);
          }
          final String _tmpGroupName;
          if (cursor.isNull(_cursorIndexOfGroupName)) {
            _tmpGroupName = null;
          } else {
            _tmpGroupName = cursor.getString(_cursorIndexOfGroupName);
          }
          final String _tmpGroupImage;
          if (cursor.isNull(_cursorIndexOfGroupImage)) {
            _tmpGroupImage = null;
          } else {
            _tmpGroupImage = cursor.getString(_cursorIndexOfGroupImage);
          }
          final String _tmpSubType;
          if (cursor.isNull(_cursorIndexOfSubType)) {
            _tmpSubType = null;
          } else {
            _tmpSubType = cursor.getString(_cursorIndexOfSubType);
          }
          final String _tmpMediaThumbnail;
          if (cursor.isNull(_cursorIndexOfMediaThumbnail)) {
            _tmpMediaThumbnail = null;
          } else {
            _tmpMediaThumbnail = cursor.getString(_cursorIndexOfMediaThumbnail);
          }
          final String _tmpOldGroupName;
          if (cursor.isNull(_cursorIndexOfOldGroupName)) {
            _tmpOldGroupName = null;
          } else {
            _tmpOldGroupName = cursor.getString(_cursorIndexOfOldGroupName);
          }
          final boolean _tmpUseContact;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfUseContact);
          _tmpUseContact = _tmp_2 != 0;
          final int _tmpMsgVer;
          _tmpMsgVer = cursor.getInt(_cursorIndexOfMsgVer);
          final boolean _tmpIsSelected;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_3 != 0;
          final String _tmpContactId;
          if (cursor.isNull(_cursorIndexOfContactId)) {
            _tmpContactId = null;
          } else {
            _tmpContactId = cursor.getString(_cursorIndexOfContactId);
          }
          final Integer _tmpGroupType;
          if (cursor.isNull(_cursorIndexOfGroupType)) {
            _tmpGroupType = null;
          } else {
            _tmpGroupType = cursor.getInt(_cursorIndexOfGroupType);
          }
          final int _tmpMediaState;
          _tmpMediaState = cursor.getInt(_cursorIndexOfMediaState);
          final int _tmpMediaProgress;
          _tmpMediaProgress = cursor.getInt(_cursorIndexOfMediaProgress);
          final String _tmpAudioPlayedState;
          if (cursor.isNull(_cursorIndexOfAudioPlayedState)) {
            _tmpAudioPlayedState = null;
          } else {
            _tmpAudioPlayedState = cursor.getString(_cursorIndexOfAudioPlayedState);
          }
          final String _tmpLocalMediaPath;
          if (cursor.isNull(_cursorIndexOfLocalMediaPath)) {
            _tmpLocalMediaPath = null;
          } else {
            _tmpLocalMediaPath = cursor.getString(_cursorIndexOfLocalMediaPath);
          }
          final String _tmpMembers;
          if (cursor.isNull(_cursorIndexOfMembers)) {
            _tmpMembers = null;
          } else {
            _tmpMembers = cursor.getString(_cursorIndexOfMembers);
          }
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpDeletedBy;
          if (cursor.isNull(_cursorIndexOfDeletedBy)) {
            _tmpDeletedBy = null;
          } else {
            _tmpDeletedBy = cursor.getString(_cursorIndexOfDeletedBy);
          }
          final String _tmpDeleteByName;
          if (cursor.isNull(_cursorIndexOfDeleteByName)) {
            _tmpDeleteByName = null;
          } else {
            _tmpDeleteByName = cursor.getString(_cursorIndexOfDeleteByName);
          }
          _tmpMessage = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage_1,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
          final ContactEntity _tmpContact;
          final String _tmpKey_1;
          if (cursor.isNull(_cursorIndexOfContactId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = cursor.getString(_cursorIndexOfContactId);
          }
          if (_tmpKey_1 != null) {
            _tmpContact = _collectionContact.get(_tmpKey_1);
          } else {
            _tmpContact = null;
          }
          _item = new MessageAndContact(_tmpMessage,_tmpContact);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public Flow<List<MessageAndContact>> getMessagesByKeyAndThreadId(final String threadTitle,
      final String searchKey) {
    final String _sql = "SELECT * FROM message_tbl WHERE thread_title = ? AND   ((type IN ('text','linkDescription','externalShareArticle') AND message LIKE '%' || ? || '%') or   (type IN ('externalShareImage','externalShareVideo','audioVoiceNotes') AND caption LIKE '%' || ? || '%')) ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (threadTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadTitle);
    }
    _argIndex = 2;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 3;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[] {"contact_tbl",
        "message_tbl"}, new Callable<List<MessageAndContact>>() {
      @Override
      @NonNull
      public List<MessageAndContact> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
            final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
            final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
            final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
            final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
            final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
            final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
            final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
            final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
            final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
            final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
            final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
            final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
            final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
            final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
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
            final List<MessageAndContact> _result = new ArrayList<MessageAndContact>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MessageAndContact _item;
              final MessageEntity _tmpMessage;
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
              final String _tmpMessage_1;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage_1 = null;
              } else {
                _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage);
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
              _tmpMessage = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage_1,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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
              _item = new MessageAndContact(_tmpMessage,_tmpContact);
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

  @Override
  public PagingSource<Integer, MessageContactInbox> getMessagesByKey(final String searchKey) {
    final String _sql = "SELECT * FROM message_tbl WHERE    (type IN ('text','linkDescription','externalShareArticle') AND message LIKE '%' || ? || '%') or   (type IN ('externalShareImage','externalShareVideo','audioVoiceNotes') AND caption LIKE '%' || ? || '%')ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 2;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    return new LimitOffsetPagingSource<MessageContactInbox>(_statement, __db, "inbox_tbl", "contact_tbl", "message_tbl") {
      @Override
      @NonNull
      protected List<MessageContactInbox> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(cursor, "thread_title");
        final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
        final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(cursor, "isForwarded");
        final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_msg_id");
        final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_msg_sender");
        final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(cursor, "is_reply");
        final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_msg_id");
        final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_msg_type");
        final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_hint");
        final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(cursor, "sender_name");
        final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(cursor, "sender_image");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
        final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_name");
        final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_image");
        final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "group_name");
        final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(cursor, "group_image");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "sub_type");
        final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "media_thumbnail");
        final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "old_group_name");
        final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(cursor, "use_contact");
        final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(cursor, "msg_ver");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
        final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(cursor, "group_type");
        final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(cursor, "media_state");
        final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(cursor, "media_progress");
        final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "audio_played_state");
        final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(cursor, "local_media_path");
        final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(cursor, "members");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(cursor, "deletedBy");
        final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(cursor, "deleteByName");
        final HashMap<String, InboxEntity> _collectionInbox = new HashMap<String, InboxEntity>();
        final HashMap<String, ContactEntity> _collectionContact = new HashMap<String, ContactEntity>();
        final HashMap<String, ContactEntity> _collectionInboxContact = new HashMap<String, ContactEntity>();
        while (cursor.moveToNext()) {
          final String _tmpKey;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey = null;
          } else {
            _tmpKey = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey != null) {
            _collectionInbox.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (cursor.isNull(_cursorIndexOfSender)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = cursor.getString(_cursorIndexOfSender);
          }
          if (_tmpKey_1 != null) {
            _collectionContact.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey_2 != null) {
            _collectionInboxContact.put(_tmpKey_2, null);
          }
        }
        cursor.moveToPosition(-1);
        __fetchRelationshipinboxTblAscomEvrilorChatsdkMessagingRoomdbInboxEntity(_collectionInbox);
        __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionContact);
        __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionInboxContact);
        final List<MessageContactInbox> _result = new ArrayList<MessageContactInbox>(cursor.getCount());
        while (cursor.moveToNext()) {
          final MessageContactInbox _item;
          final MessageEntity _tmpMessage;
          if (!(cursor.isNull(_cursorIndexOfMessageId) && cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfMessage) && cursor.isNull(_cursorIndexOfAdditionalInfo) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfState) && cursor.isNull(_cursorIndexOfThreadTitle) && cursor.isNull(_cursorIndexOfCaption) && cursor.isNull(_cursorIndexOfIsForwarded) && cursor.isNull(_cursorIndexOfForwardedMessageId) && cursor.isNull(_cursorIndexOfForwardedMessageSender) && cursor.isNull(_cursorIndexOfIsReply) && cursor.isNull(_cursorIndexOfReplyToMessageId) && cursor.isNull(_cursorIndexOfReplyToMessageType) && cursor.isNull(_cursorIndexOfReplyToHint) && cursor.isNull(_cursorIndexOfSenderName) && cursor.isNull(_cursorIndexOfSenderImage) && cursor.isNull(_cursorIndexOfSender) && cursor.isNull(_cursorIndexOfReceiverName) && cursor.isNull(_cursorIndexOfReceiverImage) && cursor.isNull(_cursorIndexOfGroupName) && cursor.isNull(_cursorIndexOfGroupImage) && cursor.isNull(_cursorIndexOfSubType) && cursor.isNull(_cursorIndexOfMediaThumbnail) && cursor.isNull(_cursorIndexOfOldGroupName) && cursor.isNull(_cursorIndexOfUseContact) && cursor.isNull(_cursorIndexOfMsgVer) && cursor.isNull(_cursorIndexOfIsSelected) && cursor.isNull(_cursorIndexOfContactId) && cursor.isNull(_cursorIndexOfGroupType) && cursor.isNull(_cursorIndexOfMediaState) && cursor.isNull(_cursorIndexOfMediaProgress) && cursor.isNull(_cursorIndexOfAudioPlayedState) && cursor.isNull(_cursorIndexOfLocalMediaPath) && cursor.isNull(_cursorIndexOfMembers) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDeletedBy) && cursor.isNull(_cursorIndexOfDeleteByName))) {
            final String _tmpMessageId;
            if (cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpType;
            if (cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = cursor.getString(_cursorIndexOfType);
            }
            final String _tmpMessage_1;
            if (cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage_1 = null;
            } else {
              _tmpMessage_1 = cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpAdditionalInfo;
            if (cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmpAdditionalInfo = null;
            } else {
              _tmpAdditionalInfo = cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpState;
            if (cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = cursor.getString(_cursorIndexOfState);
            }
            final String _tmpThreadTitle;
            if (cursor.isNull(_cursorIndexOfThreadTitle)) {
              _tmpThreadTitle = null;
            } else {
              _tmpThreadTitle = cursor.getString(_cursorIndexOfThreadTitle);
            }
            final String _tmpCaption;
            if (cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = cursor.getString(_cursorIndexOfCaption);
            }
            final boolean _tmpIsForwarded;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfIsForwarded);
            _tmpIsForwarded = _tmp != 0;
            final String _tmpForwardedMessageId;
            if (cursor.isNull(_cursorIndexOfForwardedMessageId)) {
              _tmpForwardedMessageId = null;
            } else {
              _tmpForwardedMessageId = cursor.getString(_cursorIndexOfForwardedMessageId);
            }
            final String _tmpForwardedMessageSender;
            if (cursor.isNull(_cursorIndexOfForwardedMessageSender)) {
              _tmpForwardedMessageSender = null;
            } else {
              _tmpForwardedMessageSender = cursor.getString(_cursorIndexOfForwardedMessageSender);
            }
            final boolean _tmpIsReply;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsReply);
            _tmpIsReply = _tmp_1 != 0;
            final String _tmpReplyToMessageId;
            if (cursor.isNull(_cursorIndexOfReplyToMessageId)) {
              _tmpReplyToMessageId = null;
            } else {
              _tmpReplyToMessageId = cursor.getString(_cursorIndexOfReplyToMessageId);
            }
            final String _tmpReplyToMessageType;
            if (cursor.isNull(_cursorIndexOfReplyToMessageType)) {
              _tmpReplyToMessageType = null;
            } else {
              _tmpReplyToMessageType = cursor.getString(_cursorIndexOfReplyToMessageType);
            }
            final String _tmpReplyToHint;
            if (cursor.isNull(_cursorIndexOfReplyToHint)) {
              _tmpReplyToHint = null;
            } else {
              _tmpReplyToHint = cursor.getString(_cursorIndexOfReplyToHint);
            }
            final String _tmpSenderName;
            if (cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpSenderImage;
            if (cursor.isNull(_cursorIndexOfSenderImage)) {
              _tmpSenderImage = null;
            } else {
              _tmpSenderImage = cursor.getString(_cursorIndexOfSenderImage);
            }
            final String _tmpSender;
            if (cursor.isNull(_cursorIndexOfSender)) {
              _tmpSender = null;
            } else {
              _tmpSender = cursor.getString(_cursorIndexOfSender);
            }
            final String _tmpReceiverName;
            if (cursor.isNull(_cursorIndexOfReceiverName)) {
              _tmpReceiverName = null;
            } else {
              _tmpReceiverName = cursor.getString(_cursorIndexOfReceiverName);
            }
            final String _tmpReceiverImage;
            if (cursor.isNull(_cursorIndexOfReceiverImage)) {
              _tmpReceiverImage = null;
            } else {
              _tmpReceiverImage = cursor.getString(_cursorIndexOfReceiverImage);
            }
            final String _tmpGroupName;
            if (cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpGroupImage;
            if (cursor.isNull(_cursorIndexOfGroupImage)) {
              _tmpGroupImage = null;
            } else {
              _tmpGroupImage = cursor.getString(_cursorIndexOfGroupImage);
            }
            final String _tmpSubType;
            if (cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = cursor.getString(_cursorIndexOfSubType);
            }
            final String _tmpMediaThumbnail;
            if (cursor.isNull(_cursorIndexOfMediaThumbnail)) {
              _tmpMediaThumbnail = null;
            } else {
              _tmpMediaThumbnail = cursor.getString(_cursorIndexOfMediaThumbnail);
            }
            final String _tmpOldGroupName;
            if (cursor.isNull(_cursorIndexOfOldGroupName)) {
              _tmpOldGroupName = null;
            } else {
              _tmpOldGroupName = cursor.getString(_cursorIndexOfOldGroupName);
            }
            final boolean _tmpUseContact;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfUseContact);
            _tmpUseContact = _tmp_2 != 0;
            final int _tmpMsgVer;
            _tmpMsgVer = cursor.getInt(_cursorIndexOfMsgVer);
            final boolean _tmpIsSelected;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_3 != 0;
            final String _tmpContactId;
            if (cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = cursor.getString(_cursorIndexOfContactId);
            }
            final Integer _tmpGroupType;
            if (cursor.isNull(_cursorIndexOfGroupType)) {
              _tmpGroupType = null;
            } else {
              _tmpGroupType = cursor.getInt(_cursorIndexOfGroupType);
            }
            final int _tmpMediaState;
            _tmpMediaState = cursor.getInt(_cursorIndexOfMediaState);
            final int _tmpMediaProgress;
            _tmpMediaProgress = cursor.getInt(_cursorIndexOfMediaProgress);
            final String _tmpAudioPlayedState;
            if (cursor.isNull(_cursorIndexOfAudioPlayedState)) {
              _tmpAudioPlayedState = null;
            } else {
              _tmpAudioPlayedState = cursor.getString(_cursorIndexOfAudioPlayedState);
            }
            final String _tmpLocalMediaPath;
            if (cursor.isNull(_cursorIndexOfLocalMediaPath)) {
              _tmpLocalMediaPath = null;
            } else {
              _tmpLocalMediaPath = cursor.getString(_cursorIndexOfLocalMediaPath);
            }
            final String _tmpMembers;
            if (cursor.isNull(_cursorIndexOfMembers)) {
              _tmpMembers = null;
            } else {
              _tmpMembers = cursor.getString(_cursorIndexOfMembers);
            }
            final String _tmpDescription;
            if (cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDeletedBy;
            if (cursor.isNull(_cursorIndexOfDeletedBy)) {
              _tmpDeletedBy = null;
            } else {
              _tmpDeletedBy = cursor.getString(_cursorIndexOfDeletedBy);
            }
            final String _tmpDeleteByName;
            if (cursor.isNull(_cursorIndexOfDeleteByName)) {
              _tmpDeleteByName = null;
            } else {
              _tmpDeleteByName = cursor.getString(_cursorIndexOfDeleteByName);
            }
            _tmpMessage = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage_1,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
          } else {
            _tmpMessage = null;
          }
          final InboxEntity _tmpInbox;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey_3 != null) {
            _tmpInbox = _collectionInbox.get(_tmpKey_3);
          } else {
            _tmpInbox = null;
          }
          final ContactEntity _tmpContact;
          final String _tmpKey_4;
          if (cursor.isNull(_cursorIndexOfSender)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = cursor.getString(_cursorIndexOfSender);
          }
          if (_tmpKey_4 != null) {
            _tmpContact = _collectionContact.get(_tmpKey_4);
          } else {
            _tmpContact = null;
          }
          final ContactEntity _tmpInboxContact;
          final String _tmpKey_5;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey_5 != null) {
            _tmpInboxContact = _collectionInboxContact.get(_tmpKey_5);
          } else {
            _tmpInboxContact = null;
          }
          _item = new MessageContactInbox(_tmpMessage,_tmpInbox,_tmpContact,_tmpInboxContact,null,null,null);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public PagingSource<Integer, MessageContactInbox> getMessageByKey(final String searchKey) {
    final String _sql = "SELECT * FROM message_tbl WHERE message LIKE '%' || ? || '%' AND  type IN ('text','linkDescription') ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    return new LimitOffsetPagingSource<MessageContactInbox>(_statement, __db, "inbox_tbl", "contact_tbl", "message_tbl") {
      @Override
      @NonNull
      protected List<MessageContactInbox> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(cursor, "thread_title");
        final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
        final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(cursor, "isForwarded");
        final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_msg_id");
        final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(cursor, "forwarded_msg_sender");
        final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(cursor, "is_reply");
        final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_msg_id");
        final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_msg_type");
        final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to_hint");
        final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(cursor, "sender_name");
        final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(cursor, "sender_image");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
        final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_name");
        final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_image");
        final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "group_name");
        final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(cursor, "group_image");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "sub_type");
        final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "media_thumbnail");
        final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "old_group_name");
        final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(cursor, "use_contact");
        final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(cursor, "msg_ver");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
        final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(cursor, "group_type");
        final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(cursor, "media_state");
        final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(cursor, "media_progress");
        final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "audio_played_state");
        final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(cursor, "local_media_path");
        final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(cursor, "members");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(cursor, "deletedBy");
        final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(cursor, "deleteByName");
        final HashMap<String, InboxEntity> _collectionInbox = new HashMap<String, InboxEntity>();
        final HashMap<String, ContactEntity> _collectionContact = new HashMap<String, ContactEntity>();
        final HashMap<String, ContactEntity> _collectionInboxContact = new HashMap<String, ContactEntity>();
        while (cursor.moveToNext()) {
          final String _tmpKey;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey = null;
          } else {
            _tmpKey = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey != null) {
            _collectionInbox.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (cursor.isNull(_cursorIndexOfSender)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = cursor.getString(_cursorIndexOfSender);
          }
          if (_tmpKey_1 != null) {
            _collectionContact.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey_2 != null) {
            _collectionInboxContact.put(_tmpKey_2, null);
          }
        }
        cursor.moveToPosition(-1);
        __fetchRelationshipinboxTblAscomEvrilorChatsdkMessagingRoomdbInboxEntity(_collectionInbox);
        __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionContact);
        __fetchRelationshipcontactTblAscomEvrilorChatsdkMessagingRoomdbContactEntity(_collectionInboxContact);
        final List<MessageContactInbox> _result = new ArrayList<MessageContactInbox>(cursor.getCount());
        while (cursor.moveToNext()) {
          final MessageContactInbox _item;
          final MessageEntity _tmpMessage;
          if (!(cursor.isNull(_cursorIndexOfMessageId) && cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfMessage) && cursor.isNull(_cursorIndexOfAdditionalInfo) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfState) && cursor.isNull(_cursorIndexOfThreadTitle) && cursor.isNull(_cursorIndexOfCaption) && cursor.isNull(_cursorIndexOfIsForwarded) && cursor.isNull(_cursorIndexOfForwardedMessageId) && cursor.isNull(_cursorIndexOfForwardedMessageSender) && cursor.isNull(_cursorIndexOfIsReply) && cursor.isNull(_cursorIndexOfReplyToMessageId) && cursor.isNull(_cursorIndexOfReplyToMessageType) && cursor.isNull(_cursorIndexOfReplyToHint) && cursor.isNull(_cursorIndexOfSenderName) && cursor.isNull(_cursorIndexOfSenderImage) && cursor.isNull(_cursorIndexOfSender) && cursor.isNull(_cursorIndexOfReceiverName) && cursor.isNull(_cursorIndexOfReceiverImage) && cursor.isNull(_cursorIndexOfGroupName) && cursor.isNull(_cursorIndexOfGroupImage) && cursor.isNull(_cursorIndexOfSubType) && cursor.isNull(_cursorIndexOfMediaThumbnail) && cursor.isNull(_cursorIndexOfOldGroupName) && cursor.isNull(_cursorIndexOfUseContact) && cursor.isNull(_cursorIndexOfMsgVer) && cursor.isNull(_cursorIndexOfIsSelected) && cursor.isNull(_cursorIndexOfContactId) && cursor.isNull(_cursorIndexOfGroupType) && cursor.isNull(_cursorIndexOfMediaState) && cursor.isNull(_cursorIndexOfMediaProgress) && cursor.isNull(_cursorIndexOfAudioPlayedState) && cursor.isNull(_cursorIndexOfLocalMediaPath) && cursor.isNull(_cursorIndexOfMembers) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDeletedBy) && cursor.isNull(_cursorIndexOfDeleteByName))) {
            final String _tmpMessageId;
            if (cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpType;
            if (cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = cursor.getString(_cursorIndexOfType);
            }
            final String _tmpMessage_1;
            if (cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage_1 = null;
            } else {
              _tmpMessage_1 = cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpAdditionalInfo;
            if (cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmpAdditionalInfo = null;
            } else {
              _tmpAdditionalInfo = cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpState;
            if (cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = cursor.getString(_cursorIndexOfState);
            }
            final String _tmpThreadTitle;
            if (cursor.isNull(_cursorIndexOfThreadTitle)) {
              _tmpThreadTitle = null;
            } else {
              _tmpThreadTitle = cursor.getString(_cursorIndexOfThreadTitle);
            }
            final String _tmpCaption;
            if (cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = cursor.getString(_cursorIndexOfCaption);
            }
            final boolean _tmpIsForwarded;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfIsForwarded);
            _tmpIsForwarded = _tmp != 0;
            final String _tmpForwardedMessageId;
            if (cursor.isNull(_cursorIndexOfForwardedMessageId)) {
              _tmpForwardedMessageId = null;
            } else {
              _tmpForwardedMessageId = cursor.getString(_cursorIndexOfForwardedMessageId);
            }
            final String _tmpForwardedMessageSender;
            if (cursor.isNull(_cursorIndexOfForwardedMessageSender)) {
              _tmpForwardedMessageSender = null;
            } else {
              _tmpForwardedMessageSender = cursor.getString(_cursorIndexOfForwardedMessageSender);
            }
            final boolean _tmpIsReply;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsReply);
            _tmpIsReply = _tmp_1 != 0;
            final String _tmpReplyToMessageId;
            if (cursor.isNull(_cursorIndexOfReplyToMessageId)) {
              _tmpReplyToMessageId = null;
            } else {
              _tmpReplyToMessageId = cursor.getString(_cursorIndexOfReplyToMessageId);
            }
            final String _tmpReplyToMessageType;
            if (cursor.isNull(_cursorIndexOfReplyToMessageType)) {
              _tmpReplyToMessageType = null;
            } else {
              _tmpReplyToMessageType = cursor.getString(_cursorIndexOfReplyToMessageType);
            }
            final String _tmpReplyToHint;
            if (cursor.isNull(_cursorIndexOfReplyToHint)) {
              _tmpReplyToHint = null;
            } else {
              _tmpReplyToHint = cursor.getString(_cursorIndexOfReplyToHint);
            }
            final String _tmpSenderName;
            if (cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpSenderImage;
            if (cursor.isNull(_cursorIndexOfSenderImage)) {
              _tmpSenderImage = null;
            } else {
              _tmpSenderImage = cursor.getString(_cursorIndexOfSenderImage);
            }
            final String _tmpSender;
            if (cursor.isNull(_cursorIndexOfSender)) {
              _tmpSender = null;
            } else {
              _tmpSender = cursor.getString(_cursorIndexOfSender);
            }
            final String _tmpReceiverName;
            if (cursor.isNull(_cursorIndexOfReceiverName)) {
              _tmpReceiverName = null;
            } else {
              _tmpReceiverName = cursor.getString(_cursorIndexOfReceiverName);
            }
            final String _tmpReceiverImage;
            if (cursor.isNull(_cursorIndexOfReceiverImage)) {
              _tmpReceiverImage = null;
            } else {
              _tmpReceiverImage = cursor.getString(_cursorIndexOfReceiverImage);
            }
            final String _tmpGroupName;
            if (cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpGroupImage;
            if (cursor.isNull(_cursorIndexOfGroupImage)) {
              _tmpGroupImage = null;
            } else {
              _tmpGroupImage = cursor.getString(_cursorIndexOfGroupImage);
            }
            final String _tmpSubType;
            if (cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = cursor.getString(_cursorIndexOfSubType);
            }
            final String _tmpMediaThumbnail;
            if (cursor.isNull(_cursorIndexOfMediaThumbnail)) {
              _tmpMediaThumbnail = null;
            } else {
              _tmpMediaThumbnail = cursor.getString(_cursorIndexOfMediaThumbnail);
            }
            final String _tmpOldGroupName;
            if (cursor.isNull(_cursorIndexOfOldGroupName)) {
              _tmpOldGroupName = null;
            } else {
              _tmpOldGroupName = cursor.getString(_cursorIndexOfOldGroupName);
            }
            final boolean _tmpUseContact;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfUseContact);
            _tmpUseContact = _tmp_2 != 0;
            final int _tmpMsgVer;
            _tmpMsgVer = cursor.getInt(_cursorIndexOfMsgVer);
            final boolean _tmpIsSelected;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_3 != 0;
            final String _tmpContactId;
            if (cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = cursor.getString(_cursorIndexOfContactId);
            }
            final Integer _tmpGroupType;
            if (cursor.isNull(_cursorIndexOfGroupType)) {
              _tmpGroupType = null;
            } else {
              _tmpGroupType = cursor.getInt(_cursorIndexOfGroupType);
            }
            final int _tmpMediaState;
            _tmpMediaState = cursor.getInt(_cursorIndexOfMediaState);
            final int _tmpMediaProgress;
            _tmpMediaProgress = cursor.getInt(_cursorIndexOfMediaProgress);
            final String _tmpAudioPlayedState;
            if (cursor.isNull(_cursorIndexOfAudioPlayedState)) {
              _tmpAudioPlayedState = null;
            } else {
              _tmpAudioPlayedState = cursor.getString(_cursorIndexOfAudioPlayedState);
            }
            final String _tmpLocalMediaPath;
            if (cursor.isNull(_cursorIndexOfLocalMediaPath)) {
              _tmpLocalMediaPath = null;
            } else {
              _tmpLocalMediaPath = cursor.getString(_cursorIndexOfLocalMediaPath);
            }
            final String _tmpMembers;
            if (cursor.isNull(_cursorIndexOfMembers)) {
              _tmpMembers = null;
            } else {
              _tmpMembers = cursor.getString(_cursorIndexOfMembers);
            }
            final String _tmpDescription;
            if (cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDeletedBy;
            if (cursor.isNull(_cursorIndexOfDeletedBy)) {
              _tmpDeletedBy = null;
            } else {
              _tmpDeletedBy = cursor.getString(_cursorIndexOfDeletedBy);
            }
            final String _tmpDeleteByName;
            if (cursor.isNull(_cursorIndexOfDeleteByName)) {
              _tmpDeleteByName = null;
            } else {
              _tmpDeleteByName = cursor.getString(_cursorIndexOfDeleteByName);
            }
            _tmpMessage = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage_1,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
          } else {
            _tmpMessage = null;
          }
          final InboxEntity _tmpInbox;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey_3 != null) {
            _tmpInbox = _collectionInbox.get(_tmpKey_3);
          } else {
            _tmpInbox = null;
          }
          final ContactEntity _tmpContact;
          final String _tmpKey_4;
          if (cursor.isNull(_cursorIndexOfSender)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = cursor.getString(_cursorIndexOfSender);
          }
          if (_tmpKey_4 != null) {
            _tmpContact = _collectionContact.get(_tmpKey_4);
          } else {
            _tmpContact = null;
          }
          final ContactEntity _tmpInboxContact;
          final String _tmpKey_5;
          if (cursor.isNull(_cursorIndexOfThreadTitle)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = cursor.getString(_cursorIndexOfThreadTitle);
          }
          if (_tmpKey_5 != null) {
            _tmpInboxContact = _collectionInboxContact.get(_tmpKey_5);
          } else {
            _tmpInboxContact = null;
          }
          _item = new MessageContactInbox(_tmpMessage,_tmpInbox,_tmpContact,_tmpInboxContact,null,null,null);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public MessageEntity getLastMessage(final String id, final String localDeleteMessage) {
    final String _sql = "SELECT * FROM message_tbl WHERE thread_title = ? AND type != ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (localDeleteMessage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localDeleteMessage);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
      final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
      final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
      final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
      final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
      final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
      final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
      final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
      final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
      final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
      final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
      final MessageEntity _result;
      if (_cursor.moveToFirst()) {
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
        _result = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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
  public MessageAndContact getTheOldestUnreadMessage(final String threadId) {
    final String _sql = "SELECT * FROM message_tbl WHERE thread_title = ? AND (type NOT IN ('localDeleted','deleted','groupUpdated','missedCall') OR sub_type = 'groupCreated') ORDER BY timestamp DESC\n"
            + "    LIMIT\n"
            + "    CASE\n"
            + "    WHEN (SELECT MAX(0, unread_count) FROM inbox_tbl WHERE id = ?) > 0 THEN 1\n"
            + "    ELSE 0\n"
            + "    END\n"
            + "    OFFSET\n"
            + "    (SELECT MAX(0, unread_count-1) FROM inbox_tbl WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 3;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
      final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
      final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
      final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
      final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
      final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
      final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
      final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
      final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
      final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
      final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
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
      final MessageAndContact _result;
      if (_cursor.moveToFirst()) {
        final MessageEntity _tmpMessage;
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
        final String _tmpMessage_1;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage_1 = null;
        } else {
          _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage);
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
        _tmpMessage = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage_1,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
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
        _result = new MessageAndContact(_tmpMessage,_tmpContact);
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
  public int getNumberOfMsgNewerToSpecificMsg(final long timestamp, final String threadId,
      final String userId) {
    final String _sql = "SELECT COUNT(message_id) FROM message_tbl WHERE thread_title =? AND timestamp >= ? AND sender != ? AND (type NOT IN ('localDeleted','deleted','groupUpdated','missedCall')OR sub_type = 'groupCreated')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageEntity> getMediaMessagesOfSelectedThread(final String threadId) {
    final String _sql = "SELECT * FROM 'message_tbl' WHERE type in ('image','video','externalShareImage','externalShareVideo') AND thread_title = ? AND media_state= 2 ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_title");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
      final int _cursorIndexOfForwardedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_id");
      final int _cursorIndexOfForwardedMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_msg_sender");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfReplyToMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfReplyToMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_type");
      final int _cursorIndexOfReplyToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_hint");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_image");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_image");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfMediaThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail");
      final int _cursorIndexOfOldGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_group_name");
      final int _cursorIndexOfUseContact = CursorUtil.getColumnIndexOrThrow(_cursor, "use_contact");
      final int _cursorIndexOfMsgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_ver");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfMediaState = CursorUtil.getColumnIndexOrThrow(_cursor, "media_state");
      final int _cursorIndexOfMediaProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "media_progress");
      final int _cursorIndexOfAudioPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_played_state");
      final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_path");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
      final int _cursorIndexOfDeleteByName = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteByName");
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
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
        _item = new MessageEntity(_tmpMessageId,_tmpType,_tmpMessage,_tmpAdditionalInfo,_tmpTimestamp,_tmpState,_tmpThreadTitle,_tmpCaption,_tmpIsForwarded,_tmpForwardedMessageId,_tmpForwardedMessageSender,_tmpIsReply,_tmpReplyToMessageId,_tmpReplyToMessageType,_tmpReplyToHint,_tmpSenderName,_tmpSenderImage,_tmpSender,_tmpReceiverName,_tmpReceiverImage,_tmpGroupName,_tmpGroupImage,_tmpSubType,_tmpMediaThumbnail,_tmpOldGroupName,_tmpUseContact,_tmpMsgVer,_tmpIsSelected,_tmpContactId,_tmpGroupType,_tmpMediaState,_tmpMediaProgress,_tmpAudioPlayedState,_tmpLocalMediaPath,_tmpMembers,_tmpDescription,_tmpDeletedBy,_tmpDeleteByName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteMessagesForThreadList(final List<String> threadIdList, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from `message_tbl` where thread_title in (");
    final int _inputSize = threadIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and timestamp < ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : threadIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteMessagesForThreadList(final List<String> msgIds, final String type,
      final String deleteMessage) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE message_tbl SET message = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE message_id IN (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (deleteMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deleteMessage);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 3;
    for (String _item : msgIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSubType(final List<String> msgIds, final String subType) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE message_tbl SET sub_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE message_id IN (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (subType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subType);
    }
    _argIndex = 2;
    for (String _item : msgIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateType(final List<String> msgIds, final String type) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE message_tbl SET type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE message_id IN (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 2;
    for (String _item : msgIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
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

  private void __fetchRelationshipinboxTblAscomEvrilorChatsdkMessagingRoomdbInboxEntity(
      @NonNull final HashMap<String, InboxEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      HashMap<String, InboxEntity> _tmpInnerMap = new HashMap<String, InboxEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      for (String _key : __mapKeySet) {
        _tmpInnerMap.put(_key, _map.get(_key));
        if (_tmpInnerMap.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipinboxTblAscomEvrilorChatsdkMessagingRoomdbInboxEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<String, InboxEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      if (!_tmpInnerMap.isEmpty()) {
        __fetchRelationshipinboxTblAscomEvrilorChatsdkMessagingRoomdbInboxEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`type`,`unread_count`,`count`,`image`,`contacted_count`,`last_timestamp`,`last_marker_timestamp`,`contact_id`,`is_thread_muted`,`message_id`,`message_type`,`is_online`,`is_checked`,`is_typing`,`typed_user_name`,`last_chat_cleared_timestamp`,`is_deleted`,`last_deleted_timestamp`,`maintenance_info_view`,`last_marker_msg_id`,`last_marker_msg_timestamp` FROM `inbox_tbl` WHERE `id` IN (");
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
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfUnreadCount = 3;
      final int _cursorIndexOfCount = 4;
      final int _cursorIndexOfImage = 5;
      final int _cursorIndexOfContactedCount = 6;
      final int _cursorIndexOfLastTimestamp = 7;
      final int _cursorIndexOfLastMarkerTimestamp = 8;
      final int _cursorIndexOfContactId = 9;
      final int _cursorIndexOfIsThreadMuted = 10;
      final int _cursorIndexOfMessageId = 11;
      final int _cursorIndexOfMessageType = 12;
      final int _cursorIndexOfIsOnline = 13;
      final int _cursorIndexOfIsChecked = 14;
      final int _cursorIndexOfIsTyping = 15;
      final int _cursorIndexOfTypedUserName = 16;
      final int _cursorIndexOfLastChatClearedTimestamp = 17;
      final int _cursorIndexOfIsDelete = 18;
      final int _cursorIndexOfLastDeletedTimestamp = 19;
      final int _cursorIndexOfIsSystemMessageContainer = 20;
      final int _cursorIndexOfLastMarkerMessageId = 21;
      final int _cursorIndexOfLastMarkerMessageTimestamp = 22;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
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
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
