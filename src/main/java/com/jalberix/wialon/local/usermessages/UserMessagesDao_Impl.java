/*
 * Implements UserMessagesDao on a Room database by writing, updating, deleting and reading rows of
 * the userMessages table as UserMessagesEntity objects. The three write statements are built once
 * against the database and shared. Each write method acquires a statement, binds its arguments,
 * runs it inside a transaction and releases it in a finally block. Each read acquires a pooled
 * query, maps cursor rows column by column, and closes the cursor and releases the query in a
 * finally block, so a failing read does not leak either one.
 */
package com.jalberix.wialon.local.usermessages;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserMessagesDao_Impl extends UserMessagesDao {
  // Database that every statement and query is built against; it also opens and ends each
  // transaction.
  private final RoomDatabase __db;

  // Binds one entity per insert; because the insert is OR ABORT, a constraint conflict makes the
  // insert throw.
  private final EntityInsertionAdapter __insertionAdapterOfUserMessagesEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageRead;

  private final SharedSQLiteStatement __preparedStmtOfRemoveMessage;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllMessages;

  public UserMessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserMessagesEntity = new EntityInsertionAdapter<UserMessagesEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so the row is inserted without an explicit id;
        // any other id is inserted as given.
        return "INSERT OR ABORT INTO `userMessages`(`id`,`userId`,`messageId`,`t`,`h`,`s`,`body`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMessagesEntity value) {
        stmt.bindLong(1, value.getId());
        // Boxed fields may be null and are bound as SQL NULL, because binding them with bindLong
        // or bindString would need a non-null value.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMessageId());
        }
        if (value.getT() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getT());
        }
        if (value.getH() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getH());
        }
        if (value.getS() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getS());
        }
        if (value.getBody() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBody());
        }
        final int _tmp;
        // The boolean is stored as the integer 1 or 0; the read methods treat any non-zero value
        // as true.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // Placeholder order is isRead, messageId, then userId, and updateMessageRead binds its
    // arguments in exactly that order.
    this.__preparedStmtOfUpdateMessageRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE userMessages SET isRead=? WHERE (messageId = ? AND userId=?)";
        return _query;
      }
    };
    // Placeholder order is messageId, then userId, which is the reverse of removeMessage's
    // parameter order.
    this.__preparedStmtOfRemoveMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userMessages WHERE (messageId = ? AND userId=?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userMessages WHERE userId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessages(List<UserMessagesEntity> list) {
    // One transaction covers the whole list; if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already inserted from this list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMessagesEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessageRead(long userId, boolean read, int messageId) {
    // The shared statement is handed out here and must be released in finally so it can be reused;
    // the transaction is ended first.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageRead.acquire();
    __db.beginTransaction();
    try {
      // For example, updateMessageRead(7, true, 42) binds 1, 42 and 7, which runs UPDATE ... SET
      // isRead=1 WHERE messageId=42 AND userId=7.
      int _argIndex = 1;
      final int _tmp;
      _tmp = read ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, messageId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, userId);
      // The affected-row count is ignored, so a message that matches nothing is not treated as an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageRead.release(_stmt);
    }
  }

  @Override
  public void removeMessage(long userId, int messageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveMessage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // messageId goes to the first placeholder and userId to the second, matching the DELETE text
      // rather than the parameter order.
      _stmt.bindLong(_argIndex, messageId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveMessage.release(_stmt);
    }
  }

  @Override
  public void removeAllMessages(long userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllMessages.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Deletes every row for the user; a user with no rows simply leaves zero rows affected.
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllMessages.release(_stmt);
    }
  }

  @Override
  public List<UserMessagesEntity> getUserMessages(long userId) {
    // Rows come back newest t first; the 1 passed to acquire is the number of bind arguments.
    final String _sql = "SELECT * FROM userMessages WHERE userId=? ORDER BY t DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfT = _cursor.getColumnIndexOrThrow("t");
      final int _cursorIndexOfH = _cursor.getColumnIndexOrThrow("h");
      final int _cursorIndexOfS = _cursor.getColumnIndexOrThrow("s");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      // The list is presized to the row count; a user with no rows gets an empty list, never null.
      final List<UserMessagesEntity> _result = new ArrayList<UserMessagesEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final Long _tmpT;
        if (_cursor.isNull(_cursorIndexOfT)) {
          _tmpT = null;
        } else {
          _tmpT = _cursor.getLong(_cursorIndexOfT);
        }
        final String _tmpH;
        // getString is used directly for the text columns, so a NULL in h, s or body becomes a
        // null String.
        _tmpH = _cursor.getString(_cursorIndexOfH);
        final String _tmpS;
        _tmpS = _cursor.getString(_cursorIndexOfS);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final UserMessagesEntity _item;
        // The constructor takes no id, so the row's id is set afterwards to keep it tied to the
        // database row.
        _item = new UserMessagesEntity(_tmpUserId,_tmpMessageId,_tmpT,_tmpH,_tmpS,_tmpBody,_tmpIsRead);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserMessagesEntity getLasAddedMessage(long userId) {
    // Picks the row with the highest id, not the latest t, so the result depends on insertion ids
    // rather than message time.
    final String _sql = "SELECT * FROM userMessages WHERE userId=? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfT = _cursor.getColumnIndexOrThrow("t");
      final int _cursorIndexOfH = _cursor.getColumnIndexOrThrow("h");
      final int _cursorIndexOfS = _cursor.getColumnIndexOrThrow("s");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final UserMessagesEntity _result;
      // Returns null when the user has no rows.
      if(_cursor.moveToFirst()) {
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final Long _tmpT;
        if (_cursor.isNull(_cursorIndexOfT)) {
          _tmpT = null;
        } else {
          _tmpT = _cursor.getLong(_cursorIndexOfT);
        }
        final String _tmpH;
        _tmpH = _cursor.getString(_cursorIndexOfH);
        final String _tmpS;
        _tmpS = _cursor.getString(_cursorIndexOfS);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        _result = new UserMessagesEntity(_tmpUserId,_tmpMessageId,_tmpT,_tmpH,_tmpS,_tmpBody,_tmpIsRead);
        _result.setId(_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
