/*
 * Room data access for the monitoring table, where each row pairs a unit id with a hosting flag
 * and an optional group id. Rows without a group id are read and cleared as the units tab, and
 * rows with one as the groups tab; each of these queries also filters on the hosting flag, bound
 * as 1 or 0. Every write runs in its own transaction. initSession and updateIds run the superclass
 * logic inside one transaction, so all of its statements commit or roll back together.
 */
package com.jalberix.wialon.local.session;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MonitoringDao_Impl extends MonitoringDao {
  private final RoomDatabase __db;

  /**
   * Binds one entity per row of INSERT OR REPLACE, so a row whose key already exists is
   * overwritten instead of failing.
   */
  private final EntityInsertionAdapter<MonitoringEntity> __insertionAdapterOfMonitoringEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearUnitsTabIds;

  private final SharedSQLiteStatement __preparedStmtOfClearGroupsTabIds;

  public MonitoringDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMonitoringEntity = new EntityInsertionAdapter<MonitoringEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that was never saved is not stored under
        // key 0.
        return "INSERT OR REPLACE INTO `monitoring` (`id`,`unit_id`,`is_hosting`,`group_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonitoringEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUnitId());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the reads and filters
        // below use the same encoding.
        _tmp = value.isHosting() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // A null group id is stored as SQL NULL. The IS NULL and IS NOT NULL filters below rely on
        // this to tell units-tab rows from groups-tab rows.
        if (value.getGroupId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getGroupId());
        }
      }
    };
    // Shared statements are compiled once and reused; every use must acquire the statement and
    // later release it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM monitoring";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnitsTabIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM monitoring WHERE is_hosting = ? AND group_id IS NULL";
        return _query;
      }
    };
    this.__preparedStmtOfClearGroupsTabIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM monitoring WHERE is_hosting = ? AND group_id IS NOT NULL";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<MonitoringEntity> ids) {
    // The whole list is written in one transaction, so a failure part way through leaves none of
    // it stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMonitoringEntity.insert(ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void initSession(final List<MonitoringEntity> ids) {
    __db.beginTransaction();
    try {
      // The transaction makes the superclass's several statements one atomic unit.
      super.initSession(ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIds(final List<MonitoringEntity> unitIds, final boolean isHosting, final boolean isUnitsTab) {
    __db.beginTransaction();
    try {
      super.updateIds(unitIds, isHosting, isUnitsTab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The statement is released in finally after the transaction ends, so it goes back for reuse
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clearUnitsTabIds(final boolean isHosting) {
    executeWithHosting(__preparedStmtOfClearUnitsTabIds, isHosting);
  }

  @Override
  public void clearGroupsTabIds(final boolean isHosting) {
    executeWithHosting(__preparedStmtOfClearGroupsTabIds, isHosting);
  }

  /**
   * Shared by both tab clears. It binds the hosting flag as the only parameter; for example,
   * isHosting false deletes only rows with is_hosting = 0.
   */
  private void executeWithHosting(final SharedSQLiteStatement statement, final boolean isHosting) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isHosting ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public List<MonitoringEntity> get() {
    final String _sql = "SELECT * FROM monitoring";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order of SELECT *.
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
      final int _cursorIndexOfIsHosting = _cursor.getColumnIndexOrThrow("is_hosting");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<MonitoringEntity> _result = new ArrayList<MonitoringEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final boolean _tmpIsHosting;
        // Any nonzero value reads as true, matching the 1 written on insert.
        _tmpIsHosting = _cursor.getInt(_cursorIndexOfIsHosting) != 0;
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        final MonitoringEntity _item = new MonitoringEntity(_tmpUnitId,_tmpIsHosting,_tmpGroupId);
        // The id is not a constructor argument, so it is set after construction to keep the stored
        // key on the returned entity.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getUnitsTabIds(final boolean isHosting) {
    return queryIds("SELECT unit_id FROM monitoring WHERE is_hosting = ? AND group_id IS NULL", isHosting);
  }

  @Override
  public List<Long> getGroupsTabIds(final boolean isHosting) {
    // Rows with unit_id -1 are left out here, but getGroupsIds below still counts their groups.
    return queryIds("SELECT unit_id FROM monitoring WHERE is_hosting = ? AND unit_id != -1 AND group_id IS NOT NULL", isHosting);
  }

  @Override
  public List<Long> getGroupsIds(final boolean isHosting) {
    // GROUP BY returns each group once: rows (unit 5, group 7) and (unit 6, group 7) give a single
    // 7.
    return queryIds("SELECT group_id FROM monitoring WHERE is_hosting = ? AND group_id IS NOT NULL GROUP BY group_id", isHosting);
  }

  /**
   * Runs a one-parameter query and reads only its first column. A NULL there becomes a null
   * element instead of being skipped, and no rows give an empty list.
   */
  private List<Long> queryIds(final String _sql, final boolean isHosting) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isHosting ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
