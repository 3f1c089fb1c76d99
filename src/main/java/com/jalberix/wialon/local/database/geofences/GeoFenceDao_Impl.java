/*
 * Caches geofences and their detail records in two tables, geofences and geofences_details, whose
 * rows the queries find by the pair of resourceId and geofenceId. Inserts go through one of two
 * cached insert adapters with OR REPLACE. Deletes go through three shared statements that must be
 * acquired and released around each use. Every write runs in its own transaction that commits only
 * after setTransactionSuccessful, so an exception rolls it back. Reads map cursor columns by name,
 * keep NULL in nullable numeric columns as null, turn hasDetails from an integer into a boolean,
 * and close the cursor and release the query in finally.
 */
package com.jalberix.wialon.local.database.geofences;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class GeoFenceDao_Impl extends GeoFenceDao {
  private final RoomDatabase __db;

  /**
   * Binds GeoFenceEntity fields to the fourteen placeholders of the geofences insert; it serves
   * both the single and the list insert.
   */
  private final EntityInsertionAdapter<GeoFenceEntity> __insertionAdapterOfGeoFenceEntity;

  /**
   * Same role for GeoFenceDetailsEntity rows in geofences_details, with nine placeholders.
   */
  private final EntityInsertionAdapter<GeoFenceDetailsEntity> __insertionAdapterOfGeoFenceDetailsEntity;

  /**
   * Each shared statement is lent out by acquire and must be given back with release. The clear
   * and remove methods do this in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearGeoFences;

  private final SharedSQLiteStatement __preparedStmtOfClearGeoFencesDetails;

  private final SharedSQLiteStatement __preparedStmtOfRemoveGeoFence;

  public GeoFenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeoFenceEntity = new EntityInsertionAdapter<GeoFenceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that breaks a uniqueness constraint, such as one with the
        // same id, and writes this one in its place, so a conflicting insert overwrites rather
        // than failing. nullif stores an id of 0 as NULL, so the database chooses the key.
        return "INSERT OR REPLACE INTO `geofences`(`id`,`resourceId`,`geofenceId`,`name`,`icon`,`description`,`type`,`minX`,`minY`,`maxX`,`maxY`,`centerX`,`centerY`,`hasDetails`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoFenceEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getResourceId());
        stmt.bindLong(3, value.getGeofenceId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        // type and the six coordinate fields are boxed and may be null; each null binds SQL NULL
        // instead of a number.
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
        if (value.getMinX() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getMinX());
        }
        if (value.getMinY() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getMinY());
        }
        if (value.getMaxX() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getMaxX());
        }
        if (value.getMaxY() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getMaxY());
        }
        if (value.getCenterX() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getCenterX());
        }
        if (value.getCenterY() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getCenterY());
        }
        final int _tmp;
        // hasDetails is stored as an integer: true becomes 1 and false becomes 0, matching the !=
        // 0 test used when rows are read back.
        _tmp = value.getHasDetails() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    this.__insertionAdapterOfGeoFenceDetailsEntity = new EntityInsertionAdapter<GeoFenceDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        // Same OR REPLACE and nullif(id, 0) behaviour as the geofences insert, applied to the
        // details table.
        return "INSERT OR REPLACE INTO `geofences_details`(`id`,`resourceId`,`geofenceId`,`name`,`color`,`area`,`minVisibleZoom`,`maxVisibleZoom`,`perimeter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoFenceDetailsEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getResourceId());
        stmt.bindLong(3, value.getGeofenceId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // color and the two zoom bounds bind as integers, and area and perimeter bind as doubles;
        // each one that is null binds NULL.
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getColor());
        }
        if (value.getArea() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getArea());
        }
        if (value.getMinVisibleZoom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMinVisibleZoom());
        }
        if (value.getMaxVisibleZoom() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMaxVisibleZoom());
        }
        if (value.getPerimeter() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getPerimeter());
        }
      }
    };
    this.__preparedStmtOfClearGeoFences = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM geofences";
        return _query;
      }
    };
    this.__preparedStmtOfClearGeoFencesDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM geofences_details";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveGeoFence = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both ids, so a row with the same geofenceId under another resourceId is left
        // alone. Rows in geofences_details are not touched by this statement.
        final String _query = "DELETE FROM geofences WHERE (geofenceId = ? AND resourceId=?)";
        return _query;
      }
    };
  }

  @Override
  public void insertGeoFences(final List<GeoFenceEntity> geofences) {
    __db.beginTransaction();
    try {
      // All entities in the list commit together or not at all. With OR REPLACE a duplicate
      // replaces the stored row instead of aborting the batch.
      __insertionAdapterOfGeoFenceEntity.insert(geofences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGeoFence(final GeoFenceEntity geofence) {
    __db.beginTransaction();
    try {
      // A single insert still gets its own transaction, so an exception leaves nothing written.
      __insertionAdapterOfGeoFenceEntity.insert(geofence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setGeoFenceDetails(final GeoFenceDetailsEntity details) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeoFenceDetailsEntity.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Does the same as the single-row overload above, but writes every row of the list in one
   * transaction.
   */
  @Override
  public void setGeoFenceDetails(final List<GeoFenceDetailsEntity> details) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeoFenceDetailsEntity.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearGeoFences() {
    // Empties only the geofences table; details rows stay until clearGeoFencesDetails is also
    // called.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGeoFences.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction even if the delete threw, so the shared statement stays
      // available for the next call.
      __preparedStmtOfClearGeoFences.release(_stmt);
    }
  }

  @Override
  public void clearGeoFencesDetails() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGeoFencesDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearGeoFencesDetails.release(_stmt);
    }
  }

  @Override
  public void removeGeoFence(final long geofenceId, final long resourceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGeoFence.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Argument order follows the SQL: geofenceId goes in the first placeholder and resourceId in
      // the second.
      _stmt.bindLong(_argIndex, geofenceId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, resourceId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveGeoFence.release(_stmt);
    }
  }

  @Override
  public List<GeoFenceEntity> getGeoFences() {
    final String _sql = "SELECT * FROM geofences";
    // No bound arguments, because the query reads every geofence row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfResourceId = _cursor.getColumnIndexOrThrow("resourceId");
      final int _cursorIndexOfGeofenceId = _cursor.getColumnIndexOrThrow("geofenceId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMinX = _cursor.getColumnIndexOrThrow("minX");
      final int _cursorIndexOfMinY = _cursor.getColumnIndexOrThrow("minY");
      final int _cursorIndexOfMaxX = _cursor.getColumnIndexOrThrow("maxX");
      final int _cursorIndexOfMaxY = _cursor.getColumnIndexOrThrow("maxY");
      final int _cursorIndexOfCenterX = _cursor.getColumnIndexOrThrow("centerX");
      final int _cursorIndexOfCenterY = _cursor.getColumnIndexOrThrow("centerY");
      final int _cursorIndexOfHasDetails = _cursor.getColumnIndexOrThrow("hasDetails");
      // An empty table yields an empty list, not null.
      final List<GeoFenceEntity> _result = new ArrayList<GeoFenceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpResourceId;
        _tmpResourceId = _cursor.getLong(_cursorIndexOfResourceId);
        final long _tmpGeofenceId;
        _tmpGeofenceId = _cursor.getLong(_cursorIndexOfGeofenceId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Integer _tmpType;
        // isNull is checked first because getInt and getDouble return primitives and cannot give
        // null. Without the check, a missing value would come back as a number.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Double _tmpMinX;
        if (_cursor.isNull(_cursorIndexOfMinX)) {
          _tmpMinX = null;
        } else {
          _tmpMinX = _cursor.getDouble(_cursorIndexOfMinX);
        }
        final Double _tmpMinY;
        if (_cursor.isNull(_cursorIndexOfMinY)) {
          _tmpMinY = null;
        } else {
          _tmpMinY = _cursor.getDouble(_cursorIndexOfMinY);
        }
        final Double _tmpMaxX;
        if (_cursor.isNull(_cursorIndexOfMaxX)) {
          _tmpMaxX = null;
        } else {
          _tmpMaxX = _cursor.getDouble(_cursorIndexOfMaxX);
        }
        final Double _tmpMaxY;
        if (_cursor.isNull(_cursorIndexOfMaxY)) {
          _tmpMaxY = null;
        } else {
          _tmpMaxY = _cursor.getDouble(_cursorIndexOfMaxY);
        }
        final Double _tmpCenterX;
        if (_cursor.isNull(_cursorIndexOfCenterX)) {
          _tmpCenterX = null;
        } else {
          _tmpCenterX = _cursor.getDouble(_cursorIndexOfCenterX);
        }
        final Double _tmpCenterY;
        if (_cursor.isNull(_cursorIndexOfCenterY)) {
          _tmpCenterY = null;
        } else {
          _tmpCenterY = _cursor.getDouble(_cursorIndexOfCenterY);
        }
        final boolean _tmpHasDetails;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasDetails);
        // Any nonzero value reads as true; the insert only ever writes 1 or 0.
        _tmpHasDetails = _tmp != 0;
        // id is not a constructor argument, so it is copied from the row with setId after
        // construction.
        final GeoFenceEntity _item = new GeoFenceEntity(_tmpResourceId,_tmpGeofenceId,_tmpName,_tmpIcon,_tmpDescription,_tmpType,_tmpMinX,_tmpMinY,_tmpMaxX,_tmpMaxY,_tmpCenterX,_tmpCenterY,_tmpHasDetails);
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
  public GeoFenceEntity getGeoFence(final long geofenceId, final long resourceId) {
    // The row is found by the pair of ids, not by the id column; both must match.
    final String _sql = "SELECT * FROM geofences WHERE (geofenceId = ? AND resourceId=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, geofenceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, resourceId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfResourceId = _cursor.getColumnIndexOrThrow("resourceId");
      final int _cursorIndexOfGeofenceId = _cursor.getColumnIndexOrThrow("geofenceId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMinX = _cursor.getColumnIndexOrThrow("minX");
      final int _cursorIndexOfMinY = _cursor.getColumnIndexOrThrow("minY");
      final int _cursorIndexOfMaxX = _cursor.getColumnIndexOrThrow("maxX");
      final int _cursorIndexOfMaxY = _cursor.getColumnIndexOrThrow("maxY");
      final int _cursorIndexOfCenterX = _cursor.getColumnIndexOrThrow("centerX");
      final int _cursorIndexOfCenterY = _cursor.getColumnIndexOrThrow("centerY");
      final int _cursorIndexOfHasDetails = _cursor.getColumnIndexOrThrow("hasDetails");
      final GeoFenceEntity _result;
      // Only the first matching row is read. With no match the method returns null, and any
      // further rows with the same pair are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpResourceId;
        _tmpResourceId = _cursor.getLong(_cursorIndexOfResourceId);
        final long _tmpGeofenceId;
        _tmpGeofenceId = _cursor.getLong(_cursorIndexOfGeofenceId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Double _tmpMinX;
        if (_cursor.isNull(_cursorIndexOfMinX)) {
          _tmpMinX = null;
        } else {
          _tmpMinX = _cursor.getDouble(_cursorIndexOfMinX);
        }
        final Double _tmpMinY;
        if (_cursor.isNull(_cursorIndexOfMinY)) {
          _tmpMinY = null;
        } else {
          _tmpMinY = _cursor.getDouble(_cursorIndexOfMinY);
        }
        final Double _tmpMaxX;
        if (_cursor.isNull(_cursorIndexOfMaxX)) {
          _tmpMaxX = null;
        } else {
          _tmpMaxX = _cursor.getDouble(_cursorIndexOfMaxX);
        }
        final Double _tmpMaxY;
        if (_cursor.isNull(_cursorIndexOfMaxY)) {
          _tmpMaxY = null;
        } else {
          _tmpMaxY = _cursor.getDouble(_cursorIndexOfMaxY);
        }
        final Double _tmpCenterX;
        if (_cursor.isNull(_cursorIndexOfCenterX)) {
          _tmpCenterX = null;
        } else {
          _tmpCenterX = _cursor.getDouble(_cursorIndexOfCenterX);
        }
        final Double _tmpCenterY;
        if (_cursor.isNull(_cursorIndexOfCenterY)) {
          _tmpCenterY = null;
        } else {
          _tmpCenterY = _cursor.getDouble(_cursorIndexOfCenterY);
        }
        final boolean _tmpHasDetails;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasDetails);
        _tmpHasDetails = _tmp != 0;
        _result = new GeoFenceEntity(_tmpResourceId,_tmpGeofenceId,_tmpName,_tmpIcon,_tmpDescription,_tmpType,_tmpMinX,_tmpMinY,_tmpMaxX,_tmpMaxY,_tmpCenterX,_tmpCenterY,_tmpHasDetails);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Takes resourceId before geofenceId, the reverse of getGeoFence and removeGeoFence. The binding
   * below still puts geofenceId in the first placeholder, as the SQL expects.
   */
  @Override
  public GeoFenceDetailsEntity getGeoFenceDetails(final long resourceId, final long geofenceId) {
    final String _sql = "SELECT * FROM geofences_details WHERE (geofenceId = ? AND resourceId=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, geofenceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, resourceId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfResourceId = _cursor.getColumnIndexOrThrow("resourceId");
      final int _cursorIndexOfGeofenceId = _cursor.getColumnIndexOrThrow("geofenceId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfMinVisibleZoom = _cursor.getColumnIndexOrThrow("minVisibleZoom");
      final int _cursorIndexOfMaxVisibleZoom = _cursor.getColumnIndexOrThrow("maxVisibleZoom");
      final int _cursorIndexOfPerimeter = _cursor.getColumnIndexOrThrow("perimeter");
      // Null when geofences_details has no row for the pair.
      final GeoFenceDetailsEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpResourceId;
        _tmpResourceId = _cursor.getLong(_cursorIndexOfResourceId);
        final long _tmpGeofenceId;
        _tmpGeofenceId = _cursor.getLong(_cursorIndexOfGeofenceId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpColor;
        // color and both zoom bounds are nullable integers, and area and perimeter are nullable
        // doubles. Each is null-checked the same way as the geofence coordinates.
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        final Double _tmpArea;
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _tmpArea = null;
        } else {
          _tmpArea = _cursor.getDouble(_cursorIndexOfArea);
        }
        final Integer _tmpMinVisibleZoom;
        if (_cursor.isNull(_cursorIndexOfMinVisibleZoom)) {
          _tmpMinVisibleZoom = null;
        } else {
          _tmpMinVisibleZoom = _cursor.getInt(_cursorIndexOfMinVisibleZoom);
        }
        final Integer _tmpMaxVisibleZoom;
        if (_cursor.isNull(_cursorIndexOfMaxVisibleZoom)) {
          _tmpMaxVisibleZoom = null;
        } else {
          _tmpMaxVisibleZoom = _cursor.getInt(_cursorIndexOfMaxVisibleZoom);
        }
        final Double _tmpPerimeter;
        if (_cursor.isNull(_cursorIndexOfPerimeter)) {
          _tmpPerimeter = null;
        } else {
          _tmpPerimeter = _cursor.getDouble(_cursorIndexOfPerimeter);
        }
        // As with the geofence, the constructor leaves id out and setId fills it from the row.
        _result = new GeoFenceDetailsEntity(_tmpResourceId,_tmpGeofenceId,_tmpName,_tmpColor,_tmpArea,_tmpMinVisibleZoom,_tmpMaxVisibleZoom,_tmpPerimeter);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query released whether the mapping succeeded or threw.
      _statement.release();
    }
  }
}
