/*
 * Stores and reads device commands in the commands table through a Room database, one set of rows
 * per unit_id. Writes go through a cached insert adapter or a shared DELETE statement, and each
 * runs in its own transaction. That transaction commits only once setTransactionSuccessful is
 * reached; an exception skips it, so endTransaction rolls the work back. Reads bind the unit id
 * into a pooled query, map every cursor row into a CommandEntity, and free the cursor and the
 * query in finally.
 */
package com.jalberix.wialon.local.command;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CommandDao_Impl extends CommandDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the field-to-placeholder binding for CommandEntity, reused by every
   * insertCommands call.
   */
  private final EntityInsertionAdapter<CommandEntity> __insertionAdapterOfCommandEntity;

  /**
   * Shared DELETE statement for one unit. acquire lends it out and release gives it back, so every
   * use must end with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCommands;

  public CommandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommandEntity = new EntityInsertionAdapter<CommandEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a repeated id, fail the statement with an
        // exception instead of replacing the row. nullif turns an id of 0 into NULL, so an entity
        // that has not been given an id is stored with a NULL id and the database chooses the key.
        return "INSERT OR ABORT INTO `commands`(`id`,`unit_id`,`name`,`command_type`,`params`,`access_level`,`connection_type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommandEntity value) {
        // Placeholder indexes follow the column order of the query above, from 1 for id to 7 for
        // connection_type; each null string binds SQL NULL explicitly.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUnitId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCommandType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCommandType());
        }
        if (value.getParams() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParams());
        }
        stmt.bindLong(6, value.getAccessLevel());
        if (value.getConnectionType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getConnectionType());
        }
      }
    };
    this.__preparedStmtOfClearCommands = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM commands WHERE unit_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCommands(final List<CommandEntity> commands) {
    // The whole list goes in one transaction. If the third of five rows conflicts, the exception
    // skips setTransactionSuccessful and none of the five rows stay.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommandEntity.insert(commands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCommands(final long unitId, final List<CommandEntity> commands) {
    __db.beginTransaction();
    try {
      // Whatever the base class does here runs inside this one transaction, so all of it commits
      // or rolls back together.
      super.updateCommands(unitId, commands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCommands(final long unitId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommands.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, unitId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is returned after endTransaction, even when the delete threw, so the next
      // clearCommands call can reuse it.
      __preparedStmtOfClearCommands.release(_stmt);
    }
  }

  @Override
  public List<CommandEntity> getCommands(final long unitId) {
    final String _sql = "SELECT * FROM commands WHERE unit_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unitId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCommandType = _cursor.getColumnIndexOrThrow("command_type");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfAccessLevel = _cursor.getColumnIndexOrThrow("access_level");
      final int _cursorIndexOfConnectionType = _cursor.getColumnIndexOrThrow("connection_type");
      // Presized to the row count. With no matching rows the loop never runs, and an empty list,
      // not null, is returned.
      final List<CommandEntity> _result = new ArrayList<CommandEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCommandType;
        _tmpCommandType = _cursor.getString(_cursorIndexOfCommandType);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final long _tmpAccessLevel;
        _tmpAccessLevel = _cursor.getLong(_cursorIndexOfAccessLevel);
        final String _tmpConnectionType;
        _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
        // The constructor takes only the five descriptive columns, so id and unitId are set
        // afterwards through setters.
        final CommandEntity _item = new CommandEntity(_tmpName,_tmpCommandType,_tmpParams,_tmpAccessLevel,_tmpConnectionType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteCommands(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One ? is appended per list element, so three ids give IN (?,?,?). The values are bound
    // rather than pasted into the SQL text.
    _stringBuilder.append("DELETE FROM commands WHERE unit_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which in SQL never equals any unit_id, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
