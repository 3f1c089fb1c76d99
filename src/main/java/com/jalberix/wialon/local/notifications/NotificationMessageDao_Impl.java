/*
 * Implements NotificationMessageDao on a RoomDatabase with hand-written SQL. Inserts go through an
 * insertion adapter, updates and deletes through shared statements run by execute, and reads
 * through queryMessages and queryNames. Updates and reads bind values positionally through the
 * static bind, so each call site lists its values in placeholder order, not parameter order. Every
 * statement filters by serverHash, and all but markNotificationAsRemoved also filter by userId.
 * getAllMessages, both getMessages and getNotificationsName skip rows whose isRemoved is 1 or
 * NULL, while the two unread queries do not check isRemoved.
 */
package com.jalberix.wialon.local.notifications;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NotificationMessageDao_Impl extends NotificationMessageDao {
  /**
   * The database that every statement, transaction and cursor here runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationMessageEntity> __insertionAdapterOfNotificationMessageEntity;

  /**
   * Shared statements are compiled once and reused: acquire hands out the cached statement and
   * release returns it, so every use must end with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkAllMessagesAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkSelectedMessagesAsRead;

  private final SharedSQLiteStatement __preparedStmtOfLimitNotificationsRows;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllNotificationAsRemoved;

  private final SharedSQLiteStatement __preparedStmtOfMarkNotificationAsRemovedByName;

  private final SharedSQLiteStatement __preparedStmtOfMarkNotificationAsRemoved;

  public NotificationMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationMessageEntity = new EntityInsertionAdapter<NotificationMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of throwing. nullif(?, 0) binds
        // an id of 0 as NULL, so an unsaved entity does not claim id 0; for an INTEGER PRIMARY
        // KEY, SQLite then assigns the next rowid.
        return "INSERT OR IGNORE INTO `notificationMessages` (`userId`,`unitId`,`text`,`notificationName`,`time`,`formattedTime`,`latitude`,`longitude`,`serverHash`,`isRead`,`isRemoved`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationMessageEntity value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getUnitId());
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getNotificationName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotificationName());
        }
        stmt.bindLong(5, value.getTime());
        if (value.getFormattedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFormattedTime());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLongitude());
        }
        stmt.bindLong(9, value.getServerHash());
        final int _tmp;
        // isRead is stored as 1 or 0. isRemoved keeps three states, with null stored as NULL,
        // which the isRemoved = 0 filters in the read queries do not match.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final Integer _tmp_1;
        _tmp_1 = value.isRemoved() == null ? null : (value.isRemoved() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfMarkAllMessagesAsRead = statement(__db, "UPDATE notificationMessages SET isRead = 1 WHERE userId = ? AND serverHash = ?");
    this.__preparedStmtOfMarkSelectedMessagesAsRead = statement(__db, "UPDATE notificationMessages SET isRead = 1 WHERE notificationName = ? AND userId = ? AND serverHash = ?");
    // Keeps only the newest rowsCount messages of one user on one server. With 130 such rows and
    // rowsCount 100, the 30 oldest by time are deleted; rowsCount 0 deletes all of them. A
    // negative count deletes none, because SQLite treats a negative LIMIT as no limit. Rows of
    // other users and servers are never affected.
    this.__preparedStmtOfLimitNotificationsRows = statement(__db, "DELETE FROM notificationMessages WHERE userId = ? AND serverHash = ? AND id NOT IN (SELECT id FROM notificationMessages WHERE userId = ? AND serverHash = ? ORDER BY time DESC LIMIT ?)");
    this.__preparedStmtOfMarkAllNotificationAsRemoved = statement(__db, "UPDATE notificationMessages SET isRemoved = 1 WHERE userId = ? AND serverHash = ?");
    this.__preparedStmtOfMarkNotificationAsRemovedByName = statement(__db, "UPDATE notificationMessages SET isRemoved = 1 WHERE notificationName = ? AND userId = ? AND serverHash = ?");
    // Matches a message by time, unit and server only, so rows of other users that share those
    // three values are marked too.
    this.__preparedStmtOfMarkNotificationAsRemoved = statement(__db, "UPDATE notificationMessages SET isRemoved = 1 WHERE time = ? AND unitId = ? AND serverHash = ?");
  }

  /**
   * Wraps a fixed SQL string so the statement is compiled once and shared by later calls.
   */
  private static SharedSQLiteStatement statement(RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  // Binds Long, Integer and String arguments in order and runs the shared statement in a transaction
  private void execute(final SharedSQLiteStatement statement, final Object... args) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      bind(_stmt, args);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran, so a failed bind or update
      // is rolled back; release follows it so the statement is returned even when the update
      // throws.
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  private static void bind(final androidx.sqlite.db.SupportSQLiteProgram _stmt, final Object... args) {
    int _argIndex = 1;
    // Placeholders are numbered from 1 in argument order. Only null, String and whole-number boxed
    // values fit, because any other value is cast to Number: a Boolean throws ClassCastException
    // and a Double loses its fraction through longValue.
    for (Object arg : args) {
      if (arg == null) {
        _stmt.bindNull(_argIndex);
      } else if (arg instanceof String) {
        _stmt.bindString(_argIndex, (String) arg);
      } else {
        _stmt.bindLong(_argIndex, ((Number) arg).longValue());
      }
      _argIndex ++;
    }
  }

  @Override
  public long insertMessage(final NotificationMessageEntity messages) {
    __db.beginTransaction();
    try {
      // The insert commits only after it returns inside the transaction; the result is the new row
      // id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfNotificationMessageEntity.insertAndReturnId(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertMessages(final List<NotificationMessageEntity> messages) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure part way rolls back every row; the ids
      // follow the input order, with -1 for each skipped row.
      List<Long> _result = __insertionAdapterOfNotificationMessageEntity.insertAndReturnIdsList(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAllMessagesAsRead(final long userId, final int serverHash) {
    execute(__preparedStmtOfMarkAllMessagesAsRead, userId, serverHash);
  }

  @Override
  public void markSelectedMessagesAsRead(final long userId, final String notificationName, final int serverHash) {
    // The arguments follow the placeholders in the SQL, name first, not the parameter order of
    // this method.
    execute(__preparedStmtOfMarkSelectedMessagesAsRead, notificationName, userId, serverHash);
  }

  @Override
  public void limitNotificationsRows(final long userId, final int serverHash, final int rowsCount) {
    // userId and serverHash are passed twice, once for the outer DELETE and once for the subquery,
    // followed by rowsCount for LIMIT.
    execute(__preparedStmtOfLimitNotificationsRows, userId, serverHash, userId, serverHash, rowsCount);
  }

  @Override
  public void markAllNotificationAsRemoved(final long userId, final int serverHash) {
    execute(__preparedStmtOfMarkAllNotificationAsRemoved, userId, serverHash);
  }

  @Override
  public void markNotificationAsRemovedByName(final String notificationName, final long userId, final int serverHash) {
    execute(__preparedStmtOfMarkNotificationAsRemovedByName, notificationName, userId, serverHash);
  }

  @Override
  public void markNotificationAsRemoved(final long time, final long unitId, final int serverHash) {
    execute(__preparedStmtOfMarkNotificationAsRemoved, time, unitId, serverHash);
  }

  @Override
  public List<NotificationMessageEntity> getAllMessages(final long userId, final int serverHash) {
    return queryMessages("SELECT * FROM notificationMessages WHERE userId = ? AND serverHash = ? AND isRemoved = 0 ORDER BY time DESC", userId, serverHash);
  }

  @Override
  public List<NotificationMessageEntity> getMessages(final long userId, final int serverHash, final int offset, final int limit) {
    // limit comes before offset to match LIMIT ? OFFSET ?; an offset of 20 with a limit of 20
    // returns the 21st to 40th newest messages.
    return queryMessages("SELECT * FROM notificationMessages WHERE userId = ? AND serverHash = ? AND isRemoved = 0 ORDER BY time DESC LIMIT ? OFFSET ?", userId, serverHash, limit, offset);
  }

  @Override
  public List<NotificationMessageEntity> getMessages(final long userId, final String notificationName, final int serverHash, final int offset, final int limit) {
    // Same paging, narrowed to one notification name; userId comes before the name here, as it
    // does in the SQL.
    return queryMessages("SELECT * FROM notificationMessages WHERE userId = ? AND notificationName = ? AND serverHash = ? AND isRemoved = 0 ORDER BY time DESC LIMIT ? OFFSET ?", userId, notificationName, serverHash, limit, offset);
  }

  @Override
  public List<NotificationMessageEntity> getUnreadMessages(final long userId, final int serverHash) {
    // Unread rows are returned newest first, whether or not they are marked removed.
    return queryMessages("SELECT * FROM notificationMessages WHERE isRead = 0 AND userId = ? AND serverHash = ? ORDER BY time DESC", userId, serverHash);
  }

  @Override
  public List<String> getNotificationsName(final long userId, final int serverHash) {
    // Distinct names of messages that are not removed, sorted by name.
    return queryNames("SELECT DISTINCT notificationName FROM notificationMessages WHERE userId = ? AND serverHash = ? AND isRemoved = 0 ORDER BY notificationName", userId, serverHash);
  }

  @Override
  public List<String> getUnreadMessageNames(final long userId, final int serverHash) {
    return queryNames("SELECT DISTINCT notificationName FROM notificationMessages WHERE isRead = 0 AND userId = ? AND serverHash = ? ORDER BY time DESC", userId, serverHash);
  }

  private List<String> queryNames(final String _sql, final Object... args) {
    // The pooled query is sized to the argument count; release in finally returns it to the pool,
    // and the cursor is closed there too.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    bind(_statement, args);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Reads the only selected column; a NULL name becomes a null entry in the list.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<NotificationMessageEntity> queryMessages(final String _sql, final Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    bind(_statement, args);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once before the loop, and getColumnIndexOrThrow fails at once
      // if SELECT * stops returning a column this mapping expects.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfNotificationName = _cursor.getColumnIndexOrThrow("notificationName");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfFormattedTime = _cursor.getColumnIndexOrThrow("formattedTime");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfServerHash = _cursor.getColumnIndexOrThrow("serverHash");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("isRemoved");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<NotificationMessageEntity> _result = new ArrayList<NotificationMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpNotificationName;
        _tmpNotificationName = _cursor.getString(_cursorIndexOfNotificationName);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpFormattedTime;
        _tmpFormattedTime = _cursor.getString(_cursorIndexOfFormattedTime);
        final Double _tmpLatitude;
        // getDouble would return 0.0 for NULL, so the null check keeps missing coordinates null
        // instead of placing them at 0,0.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final int _tmpServerHash;
        _tmpServerHash = _cursor.getInt(_cursorIndexOfServerHash);
        final boolean _tmpIsRead;
        // Any nonzero isRead means true; isRemoved maps NULL to null, so all three stored states
        // survive the round trip.
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        final Boolean _tmpIsRemoved;
        if (_cursor.isNull(_cursorIndexOfIsRemoved)) {
          _tmpIsRemoved = null;
        } else {
          _tmpIsRemoved = _cursor.getInt(_cursorIndexOfIsRemoved) != 0;
        }
        final NotificationMessageEntity _item = new NotificationMessageEntity(_tmpUserId,_tmpUnitId,_tmpText,_tmpNotificationName,_tmpTime,_tmpFormattedTime,_tmpLatitude,_tmpLongitude,_tmpServerHash,_tmpIsRead,_tmpIsRemoved);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id is not a constructor argument, so it is set after construction from its own
        // column.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
