/*
 * Stores, reads and deletes per-unit state rows in the SQLite table `trips` through a Room
 * `RoomDatabase`. Writes go through two insertion adapters (OR REPLACE for lists, OR ABORT for
 * single rows), three shared prepared statements for the delete and ignition updates, and one
 * statement compiled per call for multi-id deletes. Each of those writes begins and ends its own
 * transaction on `__db`. Reads bind a `RoomSQLiteQuery`, then map cursor rows column by column
 * into `UnitStateEntity`, turning SQL NULL into Java null and the integer ignition column into a
 * Boolean. `updateUnitState` runs the superclass logic inside one transaction so its steps commit
 * or roll back together.
 */
package com.jalberix.wialon.local.unitstate;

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

public final class UnitStateDao_Impl extends UnitStateDao {
  /**
   * Database handle shared by every adapter and statement below; all transactions and queries in
   * this class go through it.
   */
  private final RoomDatabase __db;

  /**
   * Adapter used by the list insert. With OR REPLACE, a row that conflicts with an existing row on
   * a unique or primary key makes SQLite delete the old row and write the new one instead of
   * failing.
   */
  private final EntityInsertionAdapter<UnitStateEntity> __insertionAdapterOfUnitStateEntity;

  /**
   * Adapter used by the single-entity insert. With OR ABORT, a conflicting row makes the statement
   * fail with a constraint exception, so the caller sees an error rather than a silent overwrite.
   */
  private final EntityInsertionAdapter<UnitStateEntity> __insertionAdapterOfUnitStateEntity_1;

  /**
   * Reusable statement that empties the whole table; acquired and released around each call to
   * `clearUnitState()`.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUnitState;

  /**
   * Reusable statement that deletes only the rows of one unit, with the unit id bound at index 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUnitState_1;

  /**
   * Reusable statement that rewrites the ignition column for one unit: index 1 is the 0/1 flag,
   * index 2 the unit id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIgnition;

  /**
   * Builds all adapters and shared statements against the same database so they share its
   * connection and transactions.
   */
  public UnitStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnitStateEntity = new EntityInsertionAdapter<UnitStateEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of the 18 columns here fixes the bind indices 1 to 18 used in `bind` below;
        // adding, removing or reordering a column means renumbering every bind call.
        return "INSERT OR REPLACE INTO `trips`(`unit_id`,`from_t`,`from_x`,`from_y`,`to_t`,`to_x`,`to_y`,`state`,`ignition`,`max_speed`,`curr_speed`,`avg_speed`,`avg_speed_with_metrics`,`distance`,`distance_with_metrics`,`odometer`,`course`,`altitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitStateEntity entity) {
        // `unit_id` is bound without a null check, so every inserted row carries a numeric unit
        // id.
        stmt.bindLong(1, entity.getUnitId());
        // Each nullable field follows the same pattern: a null getter result binds SQL NULL at
        // that index, otherwise the value is bound with the matching numeric or text type.
        if (entity.getFrom_t() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getFrom_t());
        }
        if (entity.getFrom_x() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, entity.getFrom_x());
        }
        if (entity.getFrom_y() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, entity.getFrom_y());
        }
        if (entity.getTo_t() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getTo_t());
        }
        if (entity.getTo_x() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, entity.getTo_x());
        }
        if (entity.getTo_y() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, entity.getTo_y());
        }
        if (entity.getState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getState());
        }
        // SQLite has no boolean type, so ignition is stored as an integer: true binds 1, false
        // binds 0, and null stays NULL so "unknown" is kept apart from "off".
        final Integer _tmp;
        if (entity.getIgnition() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIgnition() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (entity.getMaxSpeed() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getMaxSpeed());
        }
        if (entity.getCurrSpeed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getCurrSpeed());
        }
        if (entity.getAvgSpeed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.getAvgSpeed());
        }
        if (entity.getAvgSpeedWithMetrics() == null) {
          stmt.bindNull(13);
        } else {
          // The `_with_metrics` fields are bound as text, unlike the numeric speed and distance
          // columns next to them.
          stmt.bindString(13, entity.getAvgSpeedWithMetrics());
        }
        if (entity.getDistance() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.getDistance());
        }
        if (entity.getDistanceWithMetrics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getDistanceWithMetrics());
        }
        if (entity.getOdometer() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.getOdometer());
        }
        if (entity.getCourse() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.getCourse());
        }
        if (entity.getAltitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getAltitude());
        }
      }
    };
    this.__insertionAdapterOfUnitStateEntity_1 = new EntityInsertionAdapter<UnitStateEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and placeholder count as the first adapter; only the conflict clause
        // differs, so both strings must change together.
        return "INSERT OR ABORT INTO `trips`(`unit_id`,`from_t`,`from_x`,`from_y`,`to_t`,`to_x`,`to_y`,`state`,`ignition`,`max_speed`,`curr_speed`,`avg_speed`,`avg_speed_with_metrics`,`distance`,`distance_with_metrics`,`odometer`,`course`,`altitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is identical to the first adapter's `bind`; any column change has to be made in
      // both places.
      @Override
      public void bind(SupportSQLiteStatement stmt, UnitStateEntity entity) {
        stmt.bindLong(1, entity.getUnitId());
        if (entity.getFrom_t() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getFrom_t());
        }
        if (entity.getFrom_x() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, entity.getFrom_x());
        }
        if (entity.getFrom_y() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, entity.getFrom_y());
        }
        if (entity.getTo_t() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getTo_t());
        }
        if (entity.getTo_x() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, entity.getTo_x());
        }
        if (entity.getTo_y() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, entity.getTo_y());
        }
        if (entity.getState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getState());
        }
        final Integer _tmp;
        if (entity.getIgnition() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIgnition() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (entity.getMaxSpeed() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getMaxSpeed());
        }
        if (entity.getCurrSpeed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getCurrSpeed());
        }
        if (entity.getAvgSpeed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.getAvgSpeed());
        }
        if (entity.getAvgSpeedWithMetrics() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getAvgSpeedWithMetrics());
        }
        if (entity.getDistance() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.getDistance());
        }
        if (entity.getDistanceWithMetrics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getDistanceWithMetrics());
        }
        if (entity.getOdometer() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.getOdometer());
        }
        if (entity.getCourse() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.getCourse());
        }
        if (entity.getAltitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getAltitude());
        }
      }
    };
    this.__preparedStmtOfClearUnitState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every unit's row is removed.
        final String _query = "DELETE FROM trips";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnitState_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Index 1 is the unit id; a unit with no row deletes nothing and raises no error.
        final String _query = "DELETE FROM trips WHERE unit_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIgnition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is ignition value first, then unit id, matching the bind order in
        // `updateIgnition`.
        final String _query = "UPDATE trips SET ignition = ? WHERE unit_id = ?";
        return _query;
      }
    };
  }

  /**
   * The whole list is written inside one transaction, so either every row lands or, if a bind or
   * insert throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls all of them
   * back. Entries in the list that share a key replace one another, so the last one wins. An empty
   * list commits without writing anything.
   */
  @Override
  public void insertUnitState(final List<UnitStateEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnitStateEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one row with OR ABORT. If the key already exists, the exception leaves the method
   * before `setTransactionSuccessful`, so the transaction is rolled back and the existing row is
   * kept.
   */
  @Override
  public void insertUnitState(final UnitStateEntity unitState) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnitStateEntity_1.insert(unitState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The update logic lives in the superclass. Wrapping it here makes all of its database calls
   * share one transaction, and an exception anywhere in it rolls back every step.
   */
  @Override
  public void updateUnitState(final long unitId, final UnitStateEntity unitState) {
    __db.beginTransaction();
    try {
      super.updateUnitState(unitId, unitState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction starts and released in `finally` after
   * it ends, so it goes back for reuse even when the delete throws.
   */
  @Override
  public void clearUnitState() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnitState.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUnitState.release(_stmt);
    }
  }

  /**
   * Deletes the rows of one unit. The id is bound fresh on each call because the shared statement
   * keeps the bindings from its previous use.
   */
  @Override
  public void clearUnitState(final long unitId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnitState_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, unitId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUnitState_1.release(_stmt);
    }
  }

  /**
   * Flips ignition for one unit without reading the row first. If no row has that unit id, nothing
   * changes and no row is created.
   */
  @Override
  public void updateIgnition(final long unitId, final boolean ignition) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIgnition.acquire();
    __db.beginTransaction();
    // The boolean is turned into 1 or 0 before binding, matching the encoding the insert adapters
    // use, so `getUnitState` reads it back as the same value.
    final int _tmp = ignition ? 1 : 0;
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, unitId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIgnition.release(_stmt);
    }
  }

  /**
   * Returns the row for one unit, or null when no row matches. Only the first matching row is
   * mapped, even if several exist.
   */
  @Override
  public UnitStateEntity getUnitState(final long unitId) {
    final String _sql = "SELECT * FROM trips WHERE unit_id = ?";
    // The query holds exactly one parameter, the unit id at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unitId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once before any row is read.
      // `getColumnIndexOrThrow` throws if a column is missing, for example when the table schema
      // no longer matches this list.
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
      final int _cursorIndexOfFromT = _cursor.getColumnIndexOrThrow("from_t");
      final int _cursorIndexOfFromX = _cursor.getColumnIndexOrThrow("from_x");
      final int _cursorIndexOfFromY = _cursor.getColumnIndexOrThrow("from_y");
      final int _cursorIndexOfToT = _cursor.getColumnIndexOrThrow("to_t");
      final int _cursorIndexOfToX = _cursor.getColumnIndexOrThrow("to_x");
      final int _cursorIndexOfToY = _cursor.getColumnIndexOrThrow("to_y");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIgnition = _cursor.getColumnIndexOrThrow("ignition");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("max_speed");
      final int _cursorIndexOfCurrSpeed = _cursor.getColumnIndexOrThrow("curr_speed");
      final int _cursorIndexOfAvgSpeed = _cursor.getColumnIndexOrThrow("avg_speed");
      final int _cursorIndexOfAvgSpeedWithMetrics = _cursor.getColumnIndexOrThrow("avg_speed_with_metrics");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfDistanceWithMetrics = _cursor.getColumnIndexOrThrow("distance_with_metrics");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      final UnitStateEntity _result;
      // `moveToFirst` returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final Long _tmpFrom_t;
        if (_cursor.isNull(_cursorIndexOfFromT)) {
          _tmpFrom_t = null;
        } else {
          _tmpFrom_t = _cursor.getLong(_cursorIndexOfFromT);
        }
        final Double _tmpFrom_x;
        if (_cursor.isNull(_cursorIndexOfFromX)) {
          _tmpFrom_x = null;
        } else {
          _tmpFrom_x = _cursor.getDouble(_cursorIndexOfFromX);
        }
        final Double _tmpFrom_y;
        if (_cursor.isNull(_cursorIndexOfFromY)) {
          _tmpFrom_y = null;
        } else {
          _tmpFrom_y = _cursor.getDouble(_cursorIndexOfFromY);
        }
        final Long _tmpTo_t;
        if (_cursor.isNull(_cursorIndexOfToT)) {
          _tmpTo_t = null;
        } else {
          _tmpTo_t = _cursor.getLong(_cursorIndexOfToT);
        }
        final Double _tmpTo_x;
        if (_cursor.isNull(_cursorIndexOfToX)) {
          _tmpTo_x = null;
        } else {
          _tmpTo_x = _cursor.getDouble(_cursorIndexOfToX);
        }
        final Double _tmpTo_y;
        if (_cursor.isNull(_cursorIndexOfToY)) {
          _tmpTo_y = null;
        } else {
          _tmpTo_y = _cursor.getDouble(_cursorIndexOfToY);
        }
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        // Ignition is read as an integer and any non-zero value becomes true, so a stored 2 would
        // read as true. SQL NULL stays null, mirroring the 1/0/NULL encoding used on insert.
        final Boolean _tmpIgnition;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIgnition)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIgnition);
        }
        if (_tmp == null) {
          _tmpIgnition = null;
        } else {
          _tmpIgnition = _tmp != 0;
        }
        final Integer _tmpMaxSpeed;
        if (_cursor.isNull(_cursorIndexOfMaxSpeed)) {
          _tmpMaxSpeed = null;
        } else {
          _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        }
        final Integer _tmpCurrSpeed;
        if (_cursor.isNull(_cursorIndexOfCurrSpeed)) {
          _tmpCurrSpeed = null;
        } else {
          _tmpCurrSpeed = _cursor.getInt(_cursorIndexOfCurrSpeed);
        }
        final Integer _tmpAvgSpeed;
        if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
          _tmpAvgSpeed = null;
        } else {
          _tmpAvgSpeed = _cursor.getInt(_cursorIndexOfAvgSpeed);
        }
        final String _tmpAvgSpeedWithMetrics;
        // The text column is read with `getString` directly, without the `isNull` check used for
        // the numeric columns.
        _tmpAvgSpeedWithMetrics = _cursor.getString(_cursorIndexOfAvgSpeedWithMetrics);
        final Integer _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        }
        final String _tmpDistanceWithMetrics;
        _tmpDistanceWithMetrics = _cursor.getString(_cursorIndexOfDistanceWithMetrics);
        final Integer _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getInt(_cursorIndexOfOdometer);
        }
        final Integer _tmpCourse;
        if (_cursor.isNull(_cursorIndexOfCourse)) {
          _tmpCourse = null;
        } else {
          _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
        }
        final Integer _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        }
        // Arguments are passed positionally and must follow the order of `UnitStateEntity`'s
        // constructor; swapping two fields of the same type would compile but store values in the
        // wrong property.
        _result = new UnitStateEntity(_tmpUnitId,_tmpFrom_t,_tmpFrom_x,_tmpFrom_y,_tmpTo_t,_tmpTo_x,_tmpTo_y,_tmpState,_tmpIgnition,_tmpMaxSpeed,_tmpCurrSpeed,_tmpAvgSpeed,_tmpAvgSpeedWithMetrics,_tmpDistance,_tmpDistanceWithMetrics,_tmpOdometer,_tmpCourse,_tmpAltitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are freed in `finally` even if mapping throws. After `release`, the
      // `RoomSQLiteQuery` may be handed out again, so it must not be touched.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UnitStateEntity> getUnitStates() {
    final String _sql = "SELECT * FROM trips";
    // The query has no parameters, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
      final int _cursorIndexOfFromT = _cursor.getColumnIndexOrThrow("from_t");
      final int _cursorIndexOfFromX = _cursor.getColumnIndexOrThrow("from_x");
      final int _cursorIndexOfFromY = _cursor.getColumnIndexOrThrow("from_y");
      final int _cursorIndexOfToT = _cursor.getColumnIndexOrThrow("to_t");
      final int _cursorIndexOfToX = _cursor.getColumnIndexOrThrow("to_x");
      final int _cursorIndexOfToY = _cursor.getColumnIndexOrThrow("to_y");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIgnition = _cursor.getColumnIndexOrThrow("ignition");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("max_speed");
      final int _cursorIndexOfCurrSpeed = _cursor.getColumnIndexOrThrow("curr_speed");
      final int _cursorIndexOfAvgSpeed = _cursor.getColumnIndexOrThrow("avg_speed");
      final int _cursorIndexOfAvgSpeedWithMetrics = _cursor.getColumnIndexOrThrow("avg_speed_with_metrics");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfDistanceWithMetrics = _cursor.getColumnIndexOrThrow("distance_with_metrics");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      // The list is sized up front from the cursor's row count to avoid regrowing while rows are
      // added.
      final List<UnitStateEntity> _result = new ArrayList<UnitStateEntity>(_cursor.getCount());
      // The cursor starts before the first row, so `moveToNext` both advances and reports whether
      // another row exists.
      while(_cursor.moveToNext()) {
        final UnitStateEntity _item;
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final Long _tmpFrom_t;
        if (_cursor.isNull(_cursorIndexOfFromT)) {
          _tmpFrom_t = null;
        } else {
          _tmpFrom_t = _cursor.getLong(_cursorIndexOfFromT);
        }
        final Double _tmpFrom_x;
        if (_cursor.isNull(_cursorIndexOfFromX)) {
          _tmpFrom_x = null;
        } else {
          _tmpFrom_x = _cursor.getDouble(_cursorIndexOfFromX);
        }
        final Double _tmpFrom_y;
        if (_cursor.isNull(_cursorIndexOfFromY)) {
          _tmpFrom_y = null;
        } else {
          _tmpFrom_y = _cursor.getDouble(_cursorIndexOfFromY);
        }
        final Long _tmpTo_t;
        if (_cursor.isNull(_cursorIndexOfToT)) {
          _tmpTo_t = null;
        } else {
          _tmpTo_t = _cursor.getLong(_cursorIndexOfToT);
        }
        final Double _tmpTo_x;
        if (_cursor.isNull(_cursorIndexOfToX)) {
          _tmpTo_x = null;
        } else {
          _tmpTo_x = _cursor.getDouble(_cursorIndexOfToX);
        }
        final Double _tmpTo_y;
        if (_cursor.isNull(_cursorIndexOfToY)) {
          _tmpTo_y = null;
        } else {
          _tmpTo_y = _cursor.getDouble(_cursorIndexOfToY);
        }
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        final Boolean _tmpIgnition;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIgnition)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIgnition);
        }
        if (_tmp == null) {
          _tmpIgnition = null;
        } else {
          _tmpIgnition = _tmp != 0;
        }
        final Integer _tmpMaxSpeed;
        if (_cursor.isNull(_cursorIndexOfMaxSpeed)) {
          _tmpMaxSpeed = null;
        } else {
          _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        }
        final Integer _tmpCurrSpeed;
        if (_cursor.isNull(_cursorIndexOfCurrSpeed)) {
          _tmpCurrSpeed = null;
        } else {
          _tmpCurrSpeed = _cursor.getInt(_cursorIndexOfCurrSpeed);
        }
        final Integer _tmpAvgSpeed;
        if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
          _tmpAvgSpeed = null;
        } else {
          _tmpAvgSpeed = _cursor.getInt(_cursorIndexOfAvgSpeed);
        }
        final String _tmpAvgSpeedWithMetrics;
        _tmpAvgSpeedWithMetrics = _cursor.getString(_cursorIndexOfAvgSpeedWithMetrics);
        final Integer _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        }
        final String _tmpDistanceWithMetrics;
        _tmpDistanceWithMetrics = _cursor.getString(_cursorIndexOfDistanceWithMetrics);
        final Integer _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getInt(_cursorIndexOfOdometer);
        }
        final Integer _tmpCourse;
        if (_cursor.isNull(_cursorIndexOfCourse)) {
          _tmpCourse = null;
        } else {
          _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
        }
        final Integer _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        }
        // Same positional constructor call as in `getUnitState`; both must follow any change to
        // the entity's constructor.
        _item = new UnitStateEntity(_tmpUnitId,_tmpFrom_t,_tmpFrom_x,_tmpFrom_y,_tmpTo_t,_tmpTo_x,_tmpTo_y,_tmpState,_tmpIgnition,_tmpMaxSpeed,_tmpCurrSpeed,_tmpAvgSpeed,_tmpAvgSpeedWithMetrics,_tmpDistance,_tmpDistanceWithMetrics,_tmpOdometer,_tmpCourse,_tmpAltitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the rows of all listed unit ids with a single statement.
   */
  @Override
  public void deleteUnitStates(final List<Long> list) {
    // The SQL is built per call with one placeholder per id, for example three ids give `IN
    // (?,?,?)`. Because the placeholder count changes from call to call, the statement is compiled
    // here instead of coming from a shared one.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM trips WHERE unit_id IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order from index 1. A null id binds SQL NULL, which never matches
    // under `IN`, so it deletes nothing. Duplicate ids are harmless.
    for (Long _item : list) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only execution runs inside the transaction. Building and binding happen before it, so a
    // failure while binding leaves no transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
