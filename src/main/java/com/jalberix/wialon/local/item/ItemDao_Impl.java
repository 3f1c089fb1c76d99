/*
 * Stores and reads units, groups, positions, commands and sensors through a Room database, and
 * also empties the trips table. Writes go through insertion or update adapters that bind entity
 * fields to numbered statement slots, or through shared DELETE statements that are acquired, run
 * and released on each call. Each insert, clear and delete method, and each parent operation
 * wrapped here, runs inside a transaction that is marked successful only after its work finishes,
 * so an exception rolls it back. Reads compile a pooled query, walk the cursor and rebuild
 * entities column by column, converting stored text through the two converters. The cursor is
 * closed and the query released in a finally block.
 */
package com.jalberix.wialon.local.item;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalberix.wialon.data.model.item.UnitPropertyData;
import com.jalberix.wialon.local.command.CommandEntity;
import com.jalberix.wialon.local.composite.FullUnitWithGroup;
import com.jalberix.wialon.local.composite.UnitWithPosition;
import com.jalberix.wialon.local.database.converter.IdsListToStringConverter;
import com.jalberix.wialon.local.database.converter.UnitPropertyToStringConverter;
import com.jalberix.wialon.local.sensor.SensorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Concrete DAO bound to one RoomDatabase. The constructor builds every adapter and shared
 * statement once, and this object reuses them for its whole lifetime, so they must all target the
 * same database.
 */
public final class ItemDao_Impl extends ItemDao {
  /**
   * Database that every statement and query here is compiled against, and whose begin,
   * mark-successful and end calls bracket each write so that it commits as one unit.
   */
  private final RoomDatabase __db;

  /**
   * Writes units with INSERT OR REPLACE, so a unit that collides with an existing key overwrites
   * the stored row instead of failing the batch.
   */
  private final EntityInsertionAdapter<UnitEntity> __insertionAdapterOfUnitEntity;

  /**
   * Writes groups with INSERT OR REPLACE; a group already stored under the same key is overwritten
   * by the incoming one.
   */
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  /**
   * Position writer shared by insertPosition, insertPositions and updatePositions; all three
   * therefore perform the same REPLACE insert.
   */
  private final EntityInsertionAdapter<PositionEntity> __insertionAdapterOfPositionEntity;

  /**
   * Command writer using INSERT OR ABORT, so a key conflict throws instead of overwriting the
   * existing command.
   */
  private final EntityInsertionAdapter<CommandEntity> __insertionAdapterOfCommandEntity;

  /**
   * Sensor writer using INSERT OR REPLACE with the zero-id rule described at its query.
   */
  private final EntityInsertionAdapter<SensorEntity> __insertionAdapterOfSensorEntity;

  /**
   * Writes every column of an existing unit row, matched by its id.
   */
  private final EntityDeletionOrUpdateAdapter<UnitEntity> __updateAdapterOfUnitEntity;

  /**
   * Compiled DELETE for the whole groups table. acquire hands it out and release takes it back, so
   * repeated clears reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearGroups;

  /**
   * Compiled DELETE that empties the units table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUnits;

  /**
   * Compiled DELETE that empties the positions table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearPositions;

  /**
   * Compiled DELETE for the whole commands table, used by the no-argument clearCommands.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCommands;

  /**
   * Compiled DELETE for one unit's positions; its single parameter is the unit id.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearPosition;

  /**
   * The _1 suffix keeps the per-unit clearCommands statement apart from the table-wide one, since
   * both methods share a name.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCommands_1;

  /**
   * Compiled DELETE for one unit's sensors, bound by clearSensors(long).
   */
  private final SharedSQLiteStatement __preparedStmtOfClearSensors;

  /**
   * Compiled DELETE for every sensor, used by the no-argument clearSensors.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearSensors_1;

  /**
   * Compiled DELETE that empties the trips table, run by clearStates.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearStates;

  /**
   * Builds all adapters and shared statements against the given database. Each one supplies its
   * SQL text through createQuery when it needs a statement, so nothing is executed here.
   */
  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT sets the bind indexes below: slot 1 is id and slot 15 is
    // gprsCounter. Adding or moving a column means editing the text and every index after the
    // change.
    this.__insertionAdapterOfUnitEntity = new EntityInsertionAdapter<UnitEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `units`(`id`,`uid`,`name`,`hardware`,`firstPhoneNumber`,`secondPhoneNumber`,`iconUrl`,`changeIconCounter`,`userAccessLevel`,`measureSystem`,`property`,`mileageCounter`,`engineHoursCounter`,`unitConnectionStatus`,`gprsCounter`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UnitEntity value) {
        // id is a primitive and is bound unconditionally. Each wrapper-typed field after it binds
        // SQL NULL when absent, so an unset value reads back as null rather than as a number.
        statement.bindLong(1, value.getId());
        if (value.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getHardware() == null) {
          statement.bindNull(4);
        } else {
          // hardware is a Long wrapper and is unboxed here only after the null check above has
          // ruled out null.
          statement.bindLong(4, value.getHardware());
        }
        if (value.getFirstPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFirstPhoneNumber());
        }
        if (value.getSecondPhoneNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSecondPhoneNumber());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIconUrl());
        }
        if (value.getChangeIconCounter() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getChangeIconCounter());
        }
        if (value.getUserAccessLevel() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getUserAccessLevel());
        }
        if (value.getMeasureSystem() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getMeasureSystem());
        }
        // property is a UnitPropertyData object stored as text through
        // UnitPropertyToStringConverter. Whatever makes the converter return null, the column
        // receives NULL rather than a string.
        final String _tmp = UnitPropertyToStringConverter.convert(value.getProperty());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        if (value.getMileageCounter() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getMileageCounter());
        }
        if (value.getEngineHoursCounter() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getEngineHoursCounter());
        }
        if (value.getUnitConnectionStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getUnitConnectionStatus());
        }
        if (value.getGprsCounter() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getGprsCounter());
        }
      }
    };
    // Group columns carry a g_ prefix. This keeps them apart from the units columns id, name and
    // iconUrl when both tables are selected into one joined row.
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `groups`(`g_id`,`g_name`,`g_icon_url`,`unit_ids`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GroupEntity value) {
        // The group id is a primitive and is always bound to slot 1.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getIconUrl());
        }
        // unit_ids holds the group's member id list as one string made by
        // IdsListToStringConverter. getGroups and getGroupedUnits turn it back into a list with
        // the same converter, so both directions must stay in step.
        final String _tmp = IdsListToStringConverter.convert(value.getUnitIds());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    // Positions are written with REPLACE, so a row that collides on a unique or primary key is
    // replaced. That is why the same adapter serves both the insert methods and updatePositions.
    this.__insertionAdapterOfPositionEntity = new EntityInsertionAdapter<PositionEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine columns listed here fix slots 1 to 9 in the bind method below.
        return "INSERT OR REPLACE INTO `positions`(`unitId`,`latitude`,`longitude`,`altitude`,`speed`,`course`,`satellitesCount`,`time`,`flag`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PositionEntity value) {
        // Only flag is nullable. Every other position field is a primitive and is always bound, so
        // the row stores whatever number the entity holds for it.
        statement.bindLong(1, value.getUnitId());
        statement.bindDouble(2, value.getLatitude());
        statement.bindDouble(3, value.getLongitude());
        statement.bindDouble(4, value.getAltitude());
        statement.bindLong(5, value.getSpeed());
        statement.bindLong(6, value.getCourse());
        statement.bindLong(7, value.getSatellitesCount());
        statement.bindLong(8, value.getTime());
        if (value.getFlag() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getFlag());
        }
      }
    };
    // Because of OR ABORT, a conflicting command throws. Since insertCommands runs inside a
    // transaction, that exception also rolls back the commands inserted earlier from the same
    // list.
    this.__insertionAdapterOfCommandEntity = new EntityInsertionAdapter<CommandEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. For an integer primary key, SQLite then assigns
        // the next rowid, so unsaved commands with id 0 do not collide on key 0. A non-zero id is
        // inserted as given.
        return "INSERT OR ABORT INTO `commands`(`id`,`unit_id`,`name`,`command_type`,`params`,`access_level`,`connection_type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CommandEntity value) {
        // The raw id is bound even when it is 0, because the SQL itself turns 0 into NULL.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUnitId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getCommandType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCommandType());
        }
        if (value.getParams() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getParams());
        }
        // access_level is a primitive and is bound without a null check.
        statement.bindLong(6, value.getAccessLevel());
        if (value.getConnectionType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getConnectionType());
        }
      }
    };
    // Sensor writer combining REPLACE with the zero-id rule: new sensors get a fresh key, and
    // sensors carrying a stored key overwrite their own row.
    this.__insertionAdapterOfSensorEntity = new EntityInsertionAdapter<SensorEntity>(__db) {
      @Override
      public String createQuery() {
        // Example: a SensorEntity with id 0 is inserted with id NULL and receives a new key. One
        // read back by getSensors keeps its stored id, say 42, and replaces row 42.
        return "INSERT OR REPLACE INTO `sensors`(`id`,`unitId`,`sensorId`,`name`,`type`,`description`,`metrics`,`sensorFlags`,`parameter`,`configuration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SensorEntity value) {
        // Slots 1 to 3 (id, unitId, sensorId) are primitives bound directly. The text fields and
        // sensorFlags after them may be NULL.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUnitId());
        statement.bindLong(3, value.getSensorId());
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        if (value.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getType());
        }
        if (value.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDescription());
        }
        if (value.getMetrics() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getMetrics());
        }
        if (value.getSensorFlags() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getSensorFlags());
        }
        if (value.getParameter() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getParameter());
        }
        if (value.getConfiguration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getConfiguration());
        }
      }
    };
    // Rewrites all fifteen columns, including id itself, on the row selected by WHERE id = ?. OR
    // ABORT makes a constraint failure throw instead of being skipped silently.
    this.__updateAdapterOfUnitEntity = new EntityDeletionOrUpdateAdapter<UnitEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `units` SET `id` = ?,`uid` = ?,`name` = ?,`hardware` = ?,`firstPhoneNumber` = ?,`secondPhoneNumber` = ?,`iconUrl` = ?,`changeIconCounter` = ?,`userAccessLevel` = ?,`measureSystem` = ?,`property` = ?,`mileageCounter` = ?,`engineHoursCounter` = ?,`unitConnectionStatus` = ?,`gprsCounter` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UnitEntity value) {
        // Slots 1 to 15 follow the same order as the unit insert adapter. The extra slot 16 is the
        // WHERE key.
        statement.bindLong(1, value.getId());
        if (value.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getHardware() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getHardware());
        }
        if (value.getFirstPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFirstPhoneNumber());
        }
        if (value.getSecondPhoneNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSecondPhoneNumber());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIconUrl());
        }
        if (value.getChangeIconCounter() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getChangeIconCounter());
        }
        if (value.getUserAccessLevel() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getUserAccessLevel());
        }
        if (value.getMeasureSystem() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getMeasureSystem());
        }
        // The property is converted the same way as on insert, so a unit read, changed and written
        // back keeps the same text form.
        final String _tmp = UnitPropertyToStringConverter.convert(value.getProperty());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        if (value.getMileageCounter() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getMileageCounter());
        }
        if (value.getEngineHoursCounter() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getEngineHoursCounter());
        }
        if (value.getUnitConnectionStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getUnitConnectionStatus());
        }
        if (value.getGprsCounter() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getGprsCounter());
        }
        // Binding the entity's own id to the WHERE slot makes the update target its existing row.
        // If no such row exists, zero rows change and nothing is raised.
        statement.bindLong(16, value.getId());
      }
    };
    // A DELETE without a WHERE clause removes every row of groups.
    this.__preparedStmtOfClearGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groups";
        return _query;
      }
    };
    // Removes every unit row.
    this.__preparedStmtOfClearUnits = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM units";
        return _query;
      }
    };
    // Removes every position row.
    this.__preparedStmtOfClearPositions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM positions";
        return _query;
      }
    };
    // Removes every command row.
    this.__preparedStmtOfClearCommands = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM commands";
        return _query;
      }
    };
    // The single ? is bound by clearPosition, so only that unit's position rows are removed.
    this.__preparedStmtOfClearPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM positions WHERE unitId = ?";
        return _query;
      }
    };
    // Removes the commands whose unit_id equals the bound value; note that this table names the
    // column unit_id, not unitId.
    this.__preparedStmtOfClearCommands_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM commands WHERE unit_id = ?";
        return _query;
      }
    };
    // Removes the sensors whose unitId equals the bound value.
    this.__preparedStmtOfClearSensors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sensors WHERE unitId = ?";
        return _query;
      }
    };
    // Removes every sensor row regardless of unit.
    this.__preparedStmtOfClearSensors_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sensors ";
        return _query;
      }
    };
    // Removes every row of the trips table.
    this.__preparedStmtOfClearStates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trips ";
        return _query;
      }
    };
  }

  /**
   * Inserts the units in list order inside one transaction. Any exception skips
   * setTransactionSuccessful, so endTransaction in the finally block rolls back the whole list
   * instead of keeping the part already written.
   */
  @Override
  public void insertUnits(final List<UnitEntity> units) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnitEntity.insert(units);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every group in one transaction; the whole list is saved or none of it is.
   */
  @Override
  public void insertGroups(final List<GroupEntity> groups) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one position inside its own transaction, replacing a stored row that shares its key.
   */
  @Override
  public void insertPosition(final PositionEntity position) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPositionEntity.insert(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a batch of positions atomically with REPLACE semantics.
   */
  @Override
  public void insertPositions(final List<PositionEntity> positions) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPositionEntity.insert(positions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Issues the same INSERT OR REPLACE as insertPositions rather than an UPDATE. A position with no
   * stored row is therefore added instead of being skipped.
   */
  @Override
  public void updatePositions(final List<PositionEntity> positions) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPositionEntity.insert(positions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts commands atomically; a key conflict on any one of them aborts the batch and rolls back
   * the rest.
   */
  @Override
  public void insertCommands(final List<CommandEntity> commands) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommandEntity.insert(commands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces sensors atomically. Entries with id 0 get new keys, and the others
   * overwrite their stored rows.
   */
  @Override
  public void insertSensors(final List<SensorEntity> sensors) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSensorEntity.insert(sensors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows changed, and this method drops it, so a caller cannot tell
   * whether the unit existed.
   */
  @Override
  public void updateUnits(final UnitEntity units) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUnitEntity.handle(units);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's saveUnits inside a transaction opened here, so every write the parent body
   * makes commits together or, on an exception, not at all. Any transactional methods of this
   * class that it calls join this transaction as nested ones.
   */
  @Override
  public void saveUnits(final List<UnitWithPosition> units) {
    __db.beginTransaction();
    try {
      super.saveUnits(units);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent's removeUnits in one transaction, so its deletions across tables succeed or
   * fail as a group.
   */
  @Override
  public void removeUnits(final List<Long> deletedUnits) {
    __db.beginTransaction();
    try {
      super.removeUnits(deletedUnits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent's removeGroups, which takes both the surviving unit ids and the deleted group
   * ids, in one transaction.
   */
  @Override
  public void removeGroups(final List<Long> exisingUnitIds, final List<Long> deletedGroups) {
    __db.beginTransaction();
    try {
      super.removeGroups(exisingUnitIds, deletedGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List overload of updateUnits. Unlike the single-entity overload, it delegates to the parent
   * body and only adds the transaction.
   */
  @Override
  public void updateUnits(final List<UnitWithPosition> units) {
    __db.beginTransaction();
    try {
      super.updateUnits(units);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's group update atomically.
   */
  @Override
  public void updateGroups(final List<GroupEntity> groups) {
    __db.beginTransaction();
    try {
      super.updateGroups(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's per-unit position update inside one transaction, so any clear-then-write
   * steps it performs cannot leave the unit half updated.
   */
  @Override
  public void updatePosition(final long unitId, final PositionEntity entity) {
    __db.beginTransaction();
    try {
      super.updatePosition(unitId, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's per-unit sensor update atomically for the given unit id.
   */
  @Override
  public void updateSensors(final long unitId, final List<SensorEntity> sensors) {
    __db.beginTransaction();
    try {
      super.updateSensors(unitId, sensors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the parent's session update for changed and deleted units as one transaction.
   */
  @Override
  public void updateSessionUnits(final List<UnitWithPosition> units, final List<Long> deletedUnits) {
    __db.beginTransaction();
    try {
      super.updateSessionUnits(units, deletedUnits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the parent's session update for changed and deleted groups as one transaction.
   */
  @Override
  public void updateSessionGroups(final List<GroupEntity> groups,
      final List<Long> deletedGroups) {
    __db.beginTransaction();
    try {
      super.updateSessionGroups(groups, deletedGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Commits in one transaction whatever the parent does with positions, sensors, the caller's
   * states query, the trip id set and commands.
   */
  @Override
  public void updatedItemFields(final List<PositionEntity> positions,
      final List<SensorEntity> sensors, final SupportSQLiteQuery statesQuery,
      final Set<Long> trip, final List<CommandEntity> commands) {
    __db.beginTransaction();
    try {
      // All five arguments are passed through unchanged; this override adds only the transaction
      // around them.
      super.updatedItemFields(positions, sensors, statesQuery, trip, commands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before opening the transaction and releases it after the
   * transaction ends. The compiled DELETE is returned for reuse even when execution throws.
   */
  @Override
  public void clearGroups() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroups.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of removed rows, which is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearGroups.release(_stmt);
    }
  }

  /**
   * Empties units atomically with the acquire, execute and release pattern.
   */
  @Override
  public void clearUnits() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnits.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUnits.release(_stmt);
    }
  }

  /**
   * Empties positions atomically, reusing the shared compiled DELETE.
   */
  @Override
  public void clearPositions() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPositions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPositions.release(_stmt);
    }
  }

  /**
   * Empties commands for every unit; clearCommands(long) limits this to one unit.
   */
  @Override
  public void clearCommands() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommands.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCommands.release(_stmt);
    }
  }

  /**
   * Removes the position rows of one unit, leaving other units' positions in place.
   */
  @Override
  public void clearPosition(final long unitId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPosition.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding slot 1 on every call overwrites the value left by the previous use of this shared
      // statement.
      _stmt.bindLong(_argIndex, unitId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPosition.release(_stmt);
    }
  }

  /**
   * Deletes only the given unit's commands, using the suffixed shared statement.
   */
  @Override
  public void clearCommands(final long unitId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommands_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The unit id fills the only parameter of the unit_id filter.
      _stmt.bindLong(_argIndex, unitId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCommands_1.release(_stmt);
    }
  }

  /**
   * Deletes only the given unit's sensors; getSensors for that unit then returns an empty list.
   */
  @Override
  public void clearSensors(final long unitId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSensors.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Slot 1 is rebound on every call, so a stale unit id from an earlier call is never reused.
      _stmt.bindLong(_argIndex, unitId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSensors.release(_stmt);
    }
  }

  /**
   * Empties sensors for every unit.
   */
  @Override
  public void clearSensors() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSensors_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSensors_1.release(_stmt);
    }
  }

  /**
   * Empties the trips table.
   */
  @Override
  public void clearStates() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStates.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearStates.release(_stmt);
    }
  }

  /**
   * Returns grouped units for one hosting flag, each paired with its group and its position if one
   * exists, in a single pass over a joined cursor.
   */
  @Override
  public List<FullUnitWithGroup> getGroupedUnits(final boolean isHosting) {
    // The inner joins keep only units that have a monitoring row whose group_id names a stored
    // group. The LEFT OUTER JOIN keeps such units even without a position. A unit listed under two
    // groups yields two rows. Rows sort by group name, then unit name.
    final String _sql = "SELECT units.*, groups.*, positions.* FROM units JOIN monitoring ON units.id = monitoring.unit_id JOIN groups ON monitoring.group_id = groups.g_id LEFT OUTER JOIN positions ON positions.unitId = units.id WHERE is_hosting = ? ORDER BY groups.g_name, units.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A boolean has no SQLite type of its own, so true binds 1 and false binds 0 to match
    // is_hosting.
    _statement.bindLong(_argIndex, isHosting ? 1 : 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the joined result lacks a column, for example after a column is renamed.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHardware = _cursor.getColumnIndexOrThrow("hardware");
      final int _cursorIndexOfFirstPhoneNumber = _cursor.getColumnIndexOrThrow("firstPhoneNumber");
      final int _cursorIndexOfSecondPhoneNumber = _cursor.getColumnIndexOrThrow("secondPhoneNumber");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfChangeIconCounter = _cursor.getColumnIndexOrThrow("changeIconCounter");
      final int _cursorIndexOfUserAccessLevel = _cursor.getColumnIndexOrThrow("userAccessLevel");
      final int _cursorIndexOfMeasureSystem = _cursor.getColumnIndexOrThrow("measureSystem");
      final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
      final int _cursorIndexOfMileageCounter = _cursor.getColumnIndexOrThrow("mileageCounter");
      final int _cursorIndexOfEngineHoursCounter = _cursor.getColumnIndexOrThrow("engineHoursCounter");
      final int _cursorIndexOfUnitConnectionStatus = _cursor.getColumnIndexOrThrow("unitConnectionStatus");
      final int _cursorIndexOfGprsCounter = _cursor.getColumnIndexOrThrow("gprsCounter");
      // Group fields are read through their g_ names. The plain id, name and iconUrl above belong
      // to units, and the prefix is what keeps the two tables from clashing.
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("g_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("g_name");
      final int _cursorIndexOfIconUrl_1 = _cursor.getColumnIndexOrThrow("g_icon_url");
      final int _cursorIndexOfUnitIds = _cursor.getColumnIndexOrThrow("unit_ids");
      // These position columns start with unitId, the position's own link column, which is
      // distinct from units.id.
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfSatellitesCount = _cursor.getColumnIndexOrThrow("satellitesCount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      // The list is sized to the cursor's row count, so it does not grow during the loop.
      final List<FullUnitWithGroup> _result = new ArrayList<FullUnitWithGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FullUnitWithGroup _item;
        final UnitEntity _tmpUnit;
        // The unit object is null only when every one of its fifteen columns is NULL in this row.
        // Otherwise it is built even if some fields are missing.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfFirstPhoneNumber) && _cursor.isNull(_cursorIndexOfSecondPhoneNumber) && _cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfChangeIconCounter) && _cursor.isNull(_cursorIndexOfUserAccessLevel) && _cursor.isNull(_cursorIndexOfMeasureSystem) && _cursor.isNull(_cursorIndexOfProperty) && _cursor.isNull(_cursorIndexOfMileageCounter) && _cursor.isNull(_cursorIndexOfEngineHoursCounter) && _cursor.isNull(_cursorIndexOfUnitConnectionStatus) && _cursor.isNull(_cursorIndexOfGprsCounter))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Long _tmpHardware;
          // Wrapper-typed fields check isNull first, because getLong and getInt cannot return
          // null. String columns come back as null from getString without a check.
          if (_cursor.isNull(_cursorIndexOfHardware)) {
            _tmpHardware = null;
          } else {
            _tmpHardware = _cursor.getLong(_cursorIndexOfHardware);
          }
          final String _tmpFirstPhoneNumber;
          _tmpFirstPhoneNumber = _cursor.getString(_cursorIndexOfFirstPhoneNumber);
          final String _tmpSecondPhoneNumber;
          _tmpSecondPhoneNumber = _cursor.getString(_cursorIndexOfSecondPhoneNumber);
          final String _tmpIconUrl;
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          final Integer _tmpChangeIconCounter;
          if (_cursor.isNull(_cursorIndexOfChangeIconCounter)) {
            _tmpChangeIconCounter = null;
          } else {
            _tmpChangeIconCounter = _cursor.getInt(_cursorIndexOfChangeIconCounter);
          }
          final Long _tmpUserAccessLevel;
          if (_cursor.isNull(_cursorIndexOfUserAccessLevel)) {
            _tmpUserAccessLevel = null;
          } else {
            _tmpUserAccessLevel = _cursor.getLong(_cursorIndexOfUserAccessLevel);
          }
          final Integer _tmpMeasureSystem;
          if (_cursor.isNull(_cursorIndexOfMeasureSystem)) {
            _tmpMeasureSystem = null;
          } else {
            _tmpMeasureSystem = _cursor.getInt(_cursorIndexOfMeasureSystem);
          }
          final UnitPropertyData _tmpProperty;
          final String _tmp;
          // property arrives as text and is turned back into UnitPropertyData by the same
          // converter used when writing.
          _tmp = _cursor.getString(_cursorIndexOfProperty);
          _tmpProperty = UnitPropertyToStringConverter.convert(_tmp);
          final Long _tmpMileageCounter;
          if (_cursor.isNull(_cursorIndexOfMileageCounter)) {
            _tmpMileageCounter = null;
          } else {
            _tmpMileageCounter = _cursor.getLong(_cursorIndexOfMileageCounter);
          }
          final Long _tmpEngineHoursCounter;
          if (_cursor.isNull(_cursorIndexOfEngineHoursCounter)) {
            _tmpEngineHoursCounter = null;
          } else {
            _tmpEngineHoursCounter = _cursor.getLong(_cursorIndexOfEngineHoursCounter);
          }
          final Integer _tmpUnitConnectionStatus;
          if (_cursor.isNull(_cursorIndexOfUnitConnectionStatus)) {
            _tmpUnitConnectionStatus = null;
          } else {
            _tmpUnitConnectionStatus = _cursor.getInt(_cursorIndexOfUnitConnectionStatus);
          }
          final Long _tmpGprsCounter;
          if (_cursor.isNull(_cursorIndexOfGprsCounter)) {
            _tmpGprsCounter = null;
          } else {
            _tmpGprsCounter = _cursor.getLong(_cursorIndexOfGprsCounter);
          }
          // Constructor arguments follow the unit column order; reordering the entity's
          // constructor parameters would need this call changed to match.
          _tmpUnit = new UnitEntity(_tmpId,_tmpUid,_tmpName,_tmpHardware,_tmpFirstPhoneNumber,_tmpSecondPhoneNumber,_tmpIconUrl,_tmpChangeIconCounter,_tmpUserAccessLevel,_tmpMeasureSystem,_tmpProperty,_tmpMileageCounter,_tmpEngineHoursCounter,_tmpUnitConnectionStatus,_tmpGprsCounter);
        }  else  {
          _tmpUnit = null;
        }
        final GroupEntity _tmpGroup;
        // The group is null only when g_id, g_name, g_icon_url and unit_ids are all NULL. Here the
        // inner join to groups means a matching group row is present.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfIconUrl_1) && _cursor.isNull(_cursorIndexOfUnitIds))) {
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          final String _tmpIconUrl_1;
          _tmpIconUrl_1 = _cursor.getString(_cursorIndexOfIconUrl_1);
          final List<Long> _tmpUnitIds;
          final String _tmp_1;
          // unit_ids is decoded into the member id list through IdsListToStringConverter.
          _tmp_1 = _cursor.getString(_cursorIndexOfUnitIds);
          _tmpUnitIds = IdsListToStringConverter.convert(_tmp_1);
          _tmpGroup = new GroupEntity(_tmpId_1,_tmpName_1,_tmpIconUrl_1,_tmpUnitIds);
        }  else  {
          _tmpGroup = null;
        }
        final PositionEntity _tmpPosition;
        // The position is null when all nine position columns are NULL, which is what the outer
        // join gives for a unit with no position row. Example: a unit with no saved position
        // yields a FullUnitWithGroup whose unit and group are set and whose position is null.
        if (! (_cursor.isNull(_cursorIndexOfUnitId) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfCourse) && _cursor.isNull(_cursorIndexOfSatellitesCount) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfFlag))) {
          final long _tmpUnitId;
          _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final double _tmpAltitude;
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
          final int _tmpSpeed;
          _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
          final int _tmpCourse;
          _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
          final int _tmpSatellitesCount;
          _tmpSatellitesCount = _cursor.getInt(_cursorIndexOfSatellitesCount);
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          final Long _tmpFlag;
          // flag is the only nullable position field; the others are read directly as primitives.
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null;
          } else {
            _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
          }
          _tmpPosition = new PositionEntity(_tmpUnitId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSpeed,_tmpCourse,_tmpSatellitesCount,_tmpTime,_tmpFlag);
        }  else  {
          _tmpPosition = null;
        }
        // The unit, position and group are bundled in that argument order, one object per cursor
        // row.
        _item = new FullUnitWithGroup(_tmpUnit,_tmpPosition,_tmpGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens even when mapping throws.
      // After release the query object may be handed to another caller, so it must not be touched
      // again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every group without a join or ORDER BY, so the list follows whatever order SQLite
   * returns.
   */
  @Override
  public List<GroupEntity> getGroups() {
    final String _sql = "SELECT * FROM groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Only the four g_-prefixed group columns exist in this result, so no prefix clash arises.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("g_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("g_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("g_icon_url");
      final int _cursorIndexOfUnitIds = _cursor.getColumnIndexOrThrow("unit_ids");
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final List<Long> _tmpUnitIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnitIds);
        // The stored string is decoded back into the list of member unit ids.
        _tmpUnitIds = IdsListToStringConverter.convert(_tmp);
        _item = new GroupEntity(_tmpId,_tmpName,_tmpIconUrl,_tmpUnitIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns units for the given hosting flag that have a monitoring row but no group, each paired
   * with its position or null, sorted by unit name. Units without any monitoring row are left out.
   */
  @Override
  public List<UnitWithPosition> getUnits(final boolean isHosting) {
    // monitoring.group_id IS NULL selects ungrouped units; getGroupedUnits covers the grouped ones
    // through its join to groups.
    final String _sql = "SELECT units.*, positions.* FROM units JOIN monitoring ON units.id = monitoring.unit_id  LEFT OUTER JOIN positions ON positions.unitId = units.id  WHERE monitoring.group_id IS NULL AND monitoring.is_hosting = ? ORDER BY units.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The hosting flag binds as 1 or 0 to the single parameter.
    _statement.bindLong(_argIndex, isHosting ? 1 : 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHardware = _cursor.getColumnIndexOrThrow("hardware");
      final int _cursorIndexOfFirstPhoneNumber = _cursor.getColumnIndexOrThrow("firstPhoneNumber");
      final int _cursorIndexOfSecondPhoneNumber = _cursor.getColumnIndexOrThrow("secondPhoneNumber");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfChangeIconCounter = _cursor.getColumnIndexOrThrow("changeIconCounter");
      final int _cursorIndexOfUserAccessLevel = _cursor.getColumnIndexOrThrow("userAccessLevel");
      final int _cursorIndexOfMeasureSystem = _cursor.getColumnIndexOrThrow("measureSystem");
      final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
      final int _cursorIndexOfMileageCounter = _cursor.getColumnIndexOrThrow("mileageCounter");
      final int _cursorIndexOfEngineHoursCounter = _cursor.getColumnIndexOrThrow("engineHoursCounter");
      final int _cursorIndexOfUnitConnectionStatus = _cursor.getColumnIndexOrThrow("unitConnectionStatus");
      final int _cursorIndexOfGprsCounter = _cursor.getColumnIndexOrThrow("gprsCounter");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfSatellitesCount = _cursor.getColumnIndexOrThrow("satellitesCount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      // The result list is presized from the cursor row count.
      final List<UnitWithPosition> _result = new ArrayList<UnitWithPosition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UnitWithPosition _item;
        final UnitEntity _tmpUnit;
        // With the inner join to monitoring, each row comes from a stored unit, and the unit is
        // built unless all of its columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfFirstPhoneNumber) && _cursor.isNull(_cursorIndexOfSecondPhoneNumber) && _cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfChangeIconCounter) && _cursor.isNull(_cursorIndexOfUserAccessLevel) && _cursor.isNull(_cursorIndexOfMeasureSystem) && _cursor.isNull(_cursorIndexOfProperty) && _cursor.isNull(_cursorIndexOfMileageCounter) && _cursor.isNull(_cursorIndexOfEngineHoursCounter) && _cursor.isNull(_cursorIndexOfUnitConnectionStatus) && _cursor.isNull(_cursorIndexOfGprsCounter))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Long _tmpHardware;
          if (_cursor.isNull(_cursorIndexOfHardware)) {
            _tmpHardware = null;
          } else {
            _tmpHardware = _cursor.getLong(_cursorIndexOfHardware);
          }
          final String _tmpFirstPhoneNumber;
          _tmpFirstPhoneNumber = _cursor.getString(_cursorIndexOfFirstPhoneNumber);
          final String _tmpSecondPhoneNumber;
          _tmpSecondPhoneNumber = _cursor.getString(_cursorIndexOfSecondPhoneNumber);
          final String _tmpIconUrl;
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          final Integer _tmpChangeIconCounter;
          if (_cursor.isNull(_cursorIndexOfChangeIconCounter)) {
            _tmpChangeIconCounter = null;
          } else {
            _tmpChangeIconCounter = _cursor.getInt(_cursorIndexOfChangeIconCounter);
          }
          final Long _tmpUserAccessLevel;
          if (_cursor.isNull(_cursorIndexOfUserAccessLevel)) {
            _tmpUserAccessLevel = null;
          } else {
            _tmpUserAccessLevel = _cursor.getLong(_cursorIndexOfUserAccessLevel);
          }
          final Integer _tmpMeasureSystem;
          if (_cursor.isNull(_cursorIndexOfMeasureSystem)) {
            _tmpMeasureSystem = null;
          } else {
            _tmpMeasureSystem = _cursor.getInt(_cursorIndexOfMeasureSystem);
          }
          final UnitPropertyData _tmpProperty;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfProperty);
          // Converts the stored property text back into its object form.
          _tmpProperty = UnitPropertyToStringConverter.convert(_tmp);
          final Long _tmpMileageCounter;
          if (_cursor.isNull(_cursorIndexOfMileageCounter)) {
            _tmpMileageCounter = null;
          } else {
            _tmpMileageCounter = _cursor.getLong(_cursorIndexOfMileageCounter);
          }
          final Long _tmpEngineHoursCounter;
          if (_cursor.isNull(_cursorIndexOfEngineHoursCounter)) {
            _tmpEngineHoursCounter = null;
          } else {
            _tmpEngineHoursCounter = _cursor.getLong(_cursorIndexOfEngineHoursCounter);
          }
          final Integer _tmpUnitConnectionStatus;
          if (_cursor.isNull(_cursorIndexOfUnitConnectionStatus)) {
            _tmpUnitConnectionStatus = null;
          } else {
            _tmpUnitConnectionStatus = _cursor.getInt(_cursorIndexOfUnitConnectionStatus);
          }
          final Long _tmpGprsCounter;
          if (_cursor.isNull(_cursorIndexOfGprsCounter)) {
            _tmpGprsCounter = null;
          } else {
            _tmpGprsCounter = _cursor.getLong(_cursorIndexOfGprsCounter);
          }
          _tmpUnit = new UnitEntity(_tmpId,_tmpUid,_tmpName,_tmpHardware,_tmpFirstPhoneNumber,_tmpSecondPhoneNumber,_tmpIconUrl,_tmpChangeIconCounter,_tmpUserAccessLevel,_tmpMeasureSystem,_tmpProperty,_tmpMileageCounter,_tmpEngineHoursCounter,_tmpUnitConnectionStatus,_tmpGprsCounter);
        }  else  {
          _tmpUnit = null;
        }
        final PositionEntity _tmpPosition;
        // All nine position columns being NULL marks a unit with no position; the pair then
        // carries a null position.
        if (! (_cursor.isNull(_cursorIndexOfUnitId) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfCourse) && _cursor.isNull(_cursorIndexOfSatellitesCount) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfFlag))) {
          final long _tmpUnitId;
          _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final double _tmpAltitude;
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
          final int _tmpSpeed;
          _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
          final int _tmpCourse;
          _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
          final int _tmpSatellitesCount;
          _tmpSatellitesCount = _cursor.getInt(_cursorIndexOfSatellitesCount);
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          final Long _tmpFlag;
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null;
          } else {
            _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
          }
          _tmpPosition = new PositionEntity(_tmpUnitId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSpeed,_tmpCourse,_tmpSatellitesCount,_tmpTime,_tmpFlag);
        }  else  {
          _tmpPosition = null;
        }
        // The unit and position are paired in that order for each row.
        _item = new UnitWithPosition(_tmpUnit,_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike getUnits, no monitoring join or hosting filter applies: every stored unit is returned,
   * paired with its position or with null, sorted by name.
   */
  @Override
  public List<UnitWithPosition> getAllUnits() {
    // With only a LEFT OUTER JOIN, a unit without a position still appears once with NULL position
    // columns.
    final String _sql = "SELECT units.*, positions.* FROM units LEFT OUTER JOIN positions ON positions.unitId = units.id  ORDER BY units.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHardware = _cursor.getColumnIndexOrThrow("hardware");
      final int _cursorIndexOfFirstPhoneNumber = _cursor.getColumnIndexOrThrow("firstPhoneNumber");
      final int _cursorIndexOfSecondPhoneNumber = _cursor.getColumnIndexOrThrow("secondPhoneNumber");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfChangeIconCounter = _cursor.getColumnIndexOrThrow("changeIconCounter");
      final int _cursorIndexOfUserAccessLevel = _cursor.getColumnIndexOrThrow("userAccessLevel");
      final int _cursorIndexOfMeasureSystem = _cursor.getColumnIndexOrThrow("measureSystem");
      final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
      final int _cursorIndexOfMileageCounter = _cursor.getColumnIndexOrThrow("mileageCounter");
      final int _cursorIndexOfEngineHoursCounter = _cursor.getColumnIndexOrThrow("engineHoursCounter");
      final int _cursorIndexOfUnitConnectionStatus = _cursor.getColumnIndexOrThrow("unitConnectionStatus");
      final int _cursorIndexOfGprsCounter = _cursor.getColumnIndexOrThrow("gprsCounter");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfSatellitesCount = _cursor.getColumnIndexOrThrow("satellitesCount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final List<UnitWithPosition> _result = new ArrayList<UnitWithPosition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UnitWithPosition _item;
        final UnitEntity _tmpUnit;
        // The unit is built from this row unless every unit column is NULL.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfFirstPhoneNumber) && _cursor.isNull(_cursorIndexOfSecondPhoneNumber) && _cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfChangeIconCounter) && _cursor.isNull(_cursorIndexOfUserAccessLevel) && _cursor.isNull(_cursorIndexOfMeasureSystem) && _cursor.isNull(_cursorIndexOfProperty) && _cursor.isNull(_cursorIndexOfMileageCounter) && _cursor.isNull(_cursorIndexOfEngineHoursCounter) && _cursor.isNull(_cursorIndexOfUnitConnectionStatus) && _cursor.isNull(_cursorIndexOfGprsCounter))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Long _tmpHardware;
          if (_cursor.isNull(_cursorIndexOfHardware)) {
            _tmpHardware = null;
          } else {
            _tmpHardware = _cursor.getLong(_cursorIndexOfHardware);
          }
          final String _tmpFirstPhoneNumber;
          _tmpFirstPhoneNumber = _cursor.getString(_cursorIndexOfFirstPhoneNumber);
          final String _tmpSecondPhoneNumber;
          _tmpSecondPhoneNumber = _cursor.getString(_cursorIndexOfSecondPhoneNumber);
          final String _tmpIconUrl;
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          final Integer _tmpChangeIconCounter;
          if (_cursor.isNull(_cursorIndexOfChangeIconCounter)) {
            _tmpChangeIconCounter = null;
          } else {
            _tmpChangeIconCounter = _cursor.getInt(_cursorIndexOfChangeIconCounter);
          }
          final Long _tmpUserAccessLevel;
          if (_cursor.isNull(_cursorIndexOfUserAccessLevel)) {
            _tmpUserAccessLevel = null;
          } else {
            _tmpUserAccessLevel = _cursor.getLong(_cursorIndexOfUserAccessLevel);
          }
          final Integer _tmpMeasureSystem;
          if (_cursor.isNull(_cursorIndexOfMeasureSystem)) {
            _tmpMeasureSystem = null;
          } else {
            _tmpMeasureSystem = _cursor.getInt(_cursorIndexOfMeasureSystem);
          }
          final UnitPropertyData _tmpProperty;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfProperty);
          _tmpProperty = UnitPropertyToStringConverter.convert(_tmp);
          final Long _tmpMileageCounter;
          if (_cursor.isNull(_cursorIndexOfMileageCounter)) {
            _tmpMileageCounter = null;
          } else {
            _tmpMileageCounter = _cursor.getLong(_cursorIndexOfMileageCounter);
          }
          final Long _tmpEngineHoursCounter;
          if (_cursor.isNull(_cursorIndexOfEngineHoursCounter)) {
            _tmpEngineHoursCounter = null;
          } else {
            _tmpEngineHoursCounter = _cursor.getLong(_cursorIndexOfEngineHoursCounter);
          }
          final Integer _tmpUnitConnectionStatus;
          if (_cursor.isNull(_cursorIndexOfUnitConnectionStatus)) {
            _tmpUnitConnectionStatus = null;
          } else {
            _tmpUnitConnectionStatus = _cursor.getInt(_cursorIndexOfUnitConnectionStatus);
          }
          final Long _tmpGprsCounter;
          if (_cursor.isNull(_cursorIndexOfGprsCounter)) {
            _tmpGprsCounter = null;
          } else {
            _tmpGprsCounter = _cursor.getLong(_cursorIndexOfGprsCounter);
          }
          _tmpUnit = new UnitEntity(_tmpId,_tmpUid,_tmpName,_tmpHardware,_tmpFirstPhoneNumber,_tmpSecondPhoneNumber,_tmpIconUrl,_tmpChangeIconCounter,_tmpUserAccessLevel,_tmpMeasureSystem,_tmpProperty,_tmpMileageCounter,_tmpEngineHoursCounter,_tmpUnitConnectionStatus,_tmpGprsCounter);
        }  else  {
          _tmpUnit = null;
        }
        final PositionEntity _tmpPosition;
        // The position is left null when the outer join found no position row for this unit.
        if (! (_cursor.isNull(_cursorIndexOfUnitId) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfCourse) && _cursor.isNull(_cursorIndexOfSatellitesCount) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfFlag))) {
          final long _tmpUnitId;
          _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final double _tmpAltitude;
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
          final int _tmpSpeed;
          _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
          final int _tmpCourse;
          _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
          final int _tmpSatellitesCount;
          _tmpSatellitesCount = _cursor.getInt(_cursorIndexOfSatellitesCount);
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          final Long _tmpFlag;
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null;
          } else {
            _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
          }
          _tmpPosition = new PositionEntity(_tmpUnitId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSpeed,_tmpCourse,_tmpSatellitesCount,_tmpTime,_tmpFlag);
        }  else  {
          _tmpPosition = null;
        }
        // Each row becomes one UnitWithPosition, so a unit with several position rows would appear
        // once per row.
        _item = new UnitWithPosition(_tmpUnit,_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a unit up by id and returns it, or null when no row matches. Only the first row is read.
   */
  @Override
  public UnitEntity getUnit(final long unitId) {
    // SELECT * over units alone gives exactly the fifteen unit columns mapped below.
    final String _sql = "SELECT * FROM units WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unitId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHardware = _cursor.getColumnIndexOrThrow("hardware");
      final int _cursorIndexOfFirstPhoneNumber = _cursor.getColumnIndexOrThrow("firstPhoneNumber");
      final int _cursorIndexOfSecondPhoneNumber = _cursor.getColumnIndexOrThrow("secondPhoneNumber");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfChangeIconCounter = _cursor.getColumnIndexOrThrow("changeIconCounter");
      final int _cursorIndexOfUserAccessLevel = _cursor.getColumnIndexOrThrow("userAccessLevel");
      final int _cursorIndexOfMeasureSystem = _cursor.getColumnIndexOrThrow("measureSystem");
      final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
      final int _cursorIndexOfMileageCounter = _cursor.getColumnIndexOrThrow("mileageCounter");
      final int _cursorIndexOfEngineHoursCounter = _cursor.getColumnIndexOrThrow("engineHoursCounter");
      final int _cursorIndexOfUnitConnectionStatus = _cursor.getColumnIndexOrThrow("unitConnectionStatus");
      final int _cursorIndexOfGprsCounter = _cursor.getColumnIndexOrThrow("gprsCounter");
      final UnitEntity _result;
      // moveToFirst returns false for an empty result, which is how a missing unit becomes a null
      // return value.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Long _tmpHardware;
        if (_cursor.isNull(_cursorIndexOfHardware)) {
          _tmpHardware = null;
        } else {
          _tmpHardware = _cursor.getLong(_cursorIndexOfHardware);
        }
        final String _tmpFirstPhoneNumber;
        _tmpFirstPhoneNumber = _cursor.getString(_cursorIndexOfFirstPhoneNumber);
        final String _tmpSecondPhoneNumber;
        _tmpSecondPhoneNumber = _cursor.getString(_cursorIndexOfSecondPhoneNumber);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final Integer _tmpChangeIconCounter;
        if (_cursor.isNull(_cursorIndexOfChangeIconCounter)) {
          _tmpChangeIconCounter = null;
        } else {
          _tmpChangeIconCounter = _cursor.getInt(_cursorIndexOfChangeIconCounter);
        }
        final Long _tmpUserAccessLevel;
        if (_cursor.isNull(_cursorIndexOfUserAccessLevel)) {
          _tmpUserAccessLevel = null;
        } else {
          _tmpUserAccessLevel = _cursor.getLong(_cursorIndexOfUserAccessLevel);
        }
        final Integer _tmpMeasureSystem;
        if (_cursor.isNull(_cursorIndexOfMeasureSystem)) {
          _tmpMeasureSystem = null;
        } else {
          _tmpMeasureSystem = _cursor.getInt(_cursorIndexOfMeasureSystem);
        }
        final UnitPropertyData _tmpProperty;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProperty);
        _tmpProperty = UnitPropertyToStringConverter.convert(_tmp);
        final Long _tmpMileageCounter;
        if (_cursor.isNull(_cursorIndexOfMileageCounter)) {
          _tmpMileageCounter = null;
        } else {
          _tmpMileageCounter = _cursor.getLong(_cursorIndexOfMileageCounter);
        }
        final Long _tmpEngineHoursCounter;
        if (_cursor.isNull(_cursorIndexOfEngineHoursCounter)) {
          _tmpEngineHoursCounter = null;
        } else {
          _tmpEngineHoursCounter = _cursor.getLong(_cursorIndexOfEngineHoursCounter);
        }
        final Integer _tmpUnitConnectionStatus;
        if (_cursor.isNull(_cursorIndexOfUnitConnectionStatus)) {
          _tmpUnitConnectionStatus = null;
        } else {
          _tmpUnitConnectionStatus = _cursor.getInt(_cursorIndexOfUnitConnectionStatus);
        }
        final Long _tmpGprsCounter;
        if (_cursor.isNull(_cursorIndexOfGprsCounter)) {
          _tmpGprsCounter = null;
        } else {
          _tmpGprsCounter = _cursor.getLong(_cursorIndexOfGprsCounter);
        }
        // Builds the entity directly from the row; there is no all-NULL check here because the row
        // came from units itself.
        _result = new UnitEntity(_tmpId,_tmpUid,_tmpName,_tmpHardware,_tmpFirstPhoneNumber,_tmpSecondPhoneNumber,_tmpIconUrl,_tmpChangeIconCounter,_tmpUserAccessLevel,_tmpMeasureSystem,_tmpProperty,_tmpMileageCounter,_tmpEngineHoursCounter,_tmpUnitConnectionStatus,_tmpGprsCounter);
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
   * Returns the unit with its position, or null when the unit does not exist. Only the first
   * joined row is read, so any further position rows for the same unit are ignored.
   */
  @Override
  public UnitWithPosition getUnitWithPosition(final long unitId) {
    // The bare id in WHERE resolves to units.id, because the position columns here are unitId and
    // the reading fields and include no id.
    final String _sql = "SELECT units.*, positions.* FROM units LEFT OUTER JOIN positions ON positions.unitId = units.id WHERE id = ? ORDER BY units.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The unit id fills the single parameter of the WHERE filter.
    _statement.bindLong(_argIndex, unitId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHardware = _cursor.getColumnIndexOrThrow("hardware");
      final int _cursorIndexOfFirstPhoneNumber = _cursor.getColumnIndexOrThrow("firstPhoneNumber");
      final int _cursorIndexOfSecondPhoneNumber = _cursor.getColumnIndexOrThrow("secondPhoneNumber");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfChangeIconCounter = _cursor.getColumnIndexOrThrow("changeIconCounter");
      final int _cursorIndexOfUserAccessLevel = _cursor.getColumnIndexOrThrow("userAccessLevel");
      final int _cursorIndexOfMeasureSystem = _cursor.getColumnIndexOrThrow("measureSystem");
      final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
      final int _cursorIndexOfMileageCounter = _cursor.getColumnIndexOrThrow("mileageCounter");
      final int _cursorIndexOfEngineHoursCounter = _cursor.getColumnIndexOrThrow("engineHoursCounter");
      final int _cursorIndexOfUnitConnectionStatus = _cursor.getColumnIndexOrThrow("unitConnectionStatus");
      final int _cursorIndexOfGprsCounter = _cursor.getColumnIndexOrThrow("gprsCounter");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfSatellitesCount = _cursor.getColumnIndexOrThrow("satellitesCount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final UnitWithPosition _result;
      // An empty cursor means no unit has this id, and the method returns null instead of a pair
      // with null parts.
      if(_cursor.moveToFirst()) {
        final UnitEntity _tmpUnit;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfFirstPhoneNumber) && _cursor.isNull(_cursorIndexOfSecondPhoneNumber) && _cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfChangeIconCounter) && _cursor.isNull(_cursorIndexOfUserAccessLevel) && _cursor.isNull(_cursorIndexOfMeasureSystem) && _cursor.isNull(_cursorIndexOfProperty) && _cursor.isNull(_cursorIndexOfMileageCounter) && _cursor.isNull(_cursorIndexOfEngineHoursCounter) && _cursor.isNull(_cursorIndexOfUnitConnectionStatus) && _cursor.isNull(_cursorIndexOfGprsCounter))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Long _tmpHardware;
          if (_cursor.isNull(_cursorIndexOfHardware)) {
            _tmpHardware = null;
          } else {
            _tmpHardware = _cursor.getLong(_cursorIndexOfHardware);
          }
          final String _tmpFirstPhoneNumber;
          _tmpFirstPhoneNumber = _cursor.getString(_cursorIndexOfFirstPhoneNumber);
          final String _tmpSecondPhoneNumber;
          _tmpSecondPhoneNumber = _cursor.getString(_cursorIndexOfSecondPhoneNumber);
          final String _tmpIconUrl;
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          final Integer _tmpChangeIconCounter;
          if (_cursor.isNull(_cursorIndexOfChangeIconCounter)) {
            _tmpChangeIconCounter = null;
          } else {
            _tmpChangeIconCounter = _cursor.getInt(_cursorIndexOfChangeIconCounter);
          }
          final Long _tmpUserAccessLevel;
          if (_cursor.isNull(_cursorIndexOfUserAccessLevel)) {
            _tmpUserAccessLevel = null;
          } else {
            _tmpUserAccessLevel = _cursor.getLong(_cursorIndexOfUserAccessLevel);
          }
          final Integer _tmpMeasureSystem;
          if (_cursor.isNull(_cursorIndexOfMeasureSystem)) {
            _tmpMeasureSystem = null;
          } else {
            _tmpMeasureSystem = _cursor.getInt(_cursorIndexOfMeasureSystem);
          }
          final UnitPropertyData _tmpProperty;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfProperty);
          _tmpProperty = UnitPropertyToStringConverter.convert(_tmp);
          final Long _tmpMileageCounter;
          if (_cursor.isNull(_cursorIndexOfMileageCounter)) {
            _tmpMileageCounter = null;
          } else {
            _tmpMileageCounter = _cursor.getLong(_cursorIndexOfMileageCounter);
          }
          final Long _tmpEngineHoursCounter;
          if (_cursor.isNull(_cursorIndexOfEngineHoursCounter)) {
            _tmpEngineHoursCounter = null;
          } else {
            _tmpEngineHoursCounter = _cursor.getLong(_cursorIndexOfEngineHoursCounter);
          }
          final Integer _tmpUnitConnectionStatus;
          if (_cursor.isNull(_cursorIndexOfUnitConnectionStatus)) {
            _tmpUnitConnectionStatus = null;
          } else {
            _tmpUnitConnectionStatus = _cursor.getInt(_cursorIndexOfUnitConnectionStatus);
          }
          final Long _tmpGprsCounter;
          if (_cursor.isNull(_cursorIndexOfGprsCounter)) {
            _tmpGprsCounter = null;
          } else {
            _tmpGprsCounter = _cursor.getLong(_cursorIndexOfGprsCounter);
          }
          _tmpUnit = new UnitEntity(_tmpId,_tmpUid,_tmpName,_tmpHardware,_tmpFirstPhoneNumber,_tmpSecondPhoneNumber,_tmpIconUrl,_tmpChangeIconCounter,_tmpUserAccessLevel,_tmpMeasureSystem,_tmpProperty,_tmpMileageCounter,_tmpEngineHoursCounter,_tmpUnitConnectionStatus,_tmpGprsCounter);
        }  else  {
          _tmpUnit = null;
        }
        final PositionEntity _tmpPosition;
        // The position half is null when the unit exists but has no position row.
        if (! (_cursor.isNull(_cursorIndexOfUnitId) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfCourse) && _cursor.isNull(_cursorIndexOfSatellitesCount) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfFlag))) {
          final long _tmpUnitId;
          _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final double _tmpAltitude;
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
          final int _tmpSpeed;
          _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
          final int _tmpCourse;
          _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
          final int _tmpSatellitesCount;
          _tmpSatellitesCount = _cursor.getInt(_cursorIndexOfSatellitesCount);
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          final Long _tmpFlag;
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null;
          } else {
            _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
          }
          _tmpPosition = new PositionEntity(_tmpUnitId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSpeed,_tmpCourse,_tmpSatellitesCount,_tmpTime,_tmpFlag);
        }  else  {
          _tmpPosition = null;
        }
        // A found unit always yields a pair, even when its position half is null.
        _result = new UnitWithPosition(_tmpUnit,_tmpPosition);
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
   * Returns every sensor row stored for the unit, in SQLite's order. An unknown unit gives an
   * empty list, never null.
   */
  @Override
  public List<SensorEntity> getSensors(final long unitId) {
    final String _sql = "SELECT * FROM sensors WHERE unitId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The unit id filters on the sensors table's own unitId column.
    _statement.bindLong(_argIndex, unitId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfSensorId = _cursor.getColumnIndexOrThrow("sensorId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfMetrics = _cursor.getColumnIndexOrThrow("metrics");
      final int _cursorIndexOfSensorFlags = _cursor.getColumnIndexOrThrow("sensorFlags");
      final int _cursorIndexOfParameter = _cursor.getColumnIndexOrThrow("parameter");
      final int _cursorIndexOfConfiguration = _cursor.getColumnIndexOrThrow("configuration");
      // The list is presized from the row count.
      final List<SensorEntity> _result = new ArrayList<SensorEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SensorEntity _item;
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final long _tmpSensorId;
        _tmpSensorId = _cursor.getLong(_cursorIndexOfSensorId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpMetrics;
        _tmpMetrics = _cursor.getString(_cursorIndexOfMetrics);
        final Integer _tmpSensorFlags;
        if (_cursor.isNull(_cursorIndexOfSensorFlags)) {
          _tmpSensorFlags = null;
        } else {
          _tmpSensorFlags = _cursor.getInt(_cursorIndexOfSensorFlags);
        }
        final String _tmpParameter;
        _tmpParameter = _cursor.getString(_cursorIndexOfParameter);
        final String _tmpConfiguration;
        _tmpConfiguration = _cursor.getString(_cursorIndexOfConfiguration);
        // The constructor has no id parameter, so the stored key is set afterwards through setId.
        // Without that step, a sensor passed back to insertSensors would not carry the key that
        // its REPLACE insert needs to overwrite the same row.
        _item = new SensorEntity(_tmpUnitId,_tmpSensorId,_tmpName,_tmpType,_tmpDescription,_tmpMetrics,_tmpSensorFlags,_tmpParameter,_tmpConfiguration);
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

  /**
   * Reads every sensor of every unit, mapping rows exactly as getSensors does.
   */
  @Override
  public List<SensorEntity> getSensorsAll() {
    final String _sql = "SELECT * FROM sensors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfSensorId = _cursor.getColumnIndexOrThrow("sensorId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfMetrics = _cursor.getColumnIndexOrThrow("metrics");
      final int _cursorIndexOfSensorFlags = _cursor.getColumnIndexOrThrow("sensorFlags");
      final int _cursorIndexOfParameter = _cursor.getColumnIndexOrThrow("parameter");
      final int _cursorIndexOfConfiguration = _cursor.getColumnIndexOrThrow("configuration");
      final List<SensorEntity> _result = new ArrayList<SensorEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SensorEntity _item;
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final long _tmpSensorId;
        _tmpSensorId = _cursor.getLong(_cursorIndexOfSensorId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpMetrics;
        _tmpMetrics = _cursor.getString(_cursorIndexOfMetrics);
        final Integer _tmpSensorFlags;
        if (_cursor.isNull(_cursorIndexOfSensorFlags)) {
          _tmpSensorFlags = null;
        } else {
          _tmpSensorFlags = _cursor.getInt(_cursorIndexOfSensorFlags);
        }
        final String _tmpParameter;
        _tmpParameter = _cursor.getString(_cursorIndexOfParameter);
        final String _tmpConfiguration;
        _tmpConfiguration = _cursor.getString(_cursorIndexOfConfiguration);
        // As in getSensors, the row id is assigned after construction so the entity keeps its
        // stored key.
        _item = new SensorEntity(_tmpUnitId,_tmpSensorId,_tmpName,_tmpType,_tmpDescription,_tmpMetrics,_tmpSensorFlags,_tmpParameter,_tmpConfiguration);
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

  /**
   * The SQL text depends on the list size, so the statement is compiled on every call instead of
   * being kept as a shared statement. Example: units [4, 9, 15] gives DELETE FROM positions WHERE
   * unitId IN (?,?,?), with 4, 9 and 15 bound to slots 1 to 3.
   */
  @Override
  public void deletePositions(final List<Long> units) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM positions WHERE unitId IN (");
    final int _inputSize = units.size();
    // appendPlaceholders writes one ? per list element, separated by commas, so the slot count
    // always equals the list size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction opens. Only the execution itself
    // runs inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : units) {
      // A null element binds NULL, and an IN test never matches NULL, so that element deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction makes the delete all or nothing, even though it is a single statement.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes units by id. This statement names only the units table, so rows in other tables are
   * not removed by this SQL text.
   */
  @Override
  public void deleteUnits(final List<Long> units) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM units WHERE id IN (");
    final int _inputSize = units.size();
    // One placeholder per id; for example, two ids produce IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : units) {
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

  /**
   * Removes groups by g_id, building the placeholder list the same way as deleteUnits.
   */
  @Override
  public void deleteGroups(final List<Long> groups) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM groups WHERE g_id IN (");
    final int _inputSize = groups.size();
    // The placeholder count follows the size of the groups list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : groups) {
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

  /**
   * Deletes the listed sensors of one unit only. Example: unitId 7 with sensorIds [3, 5] gives
   * DELETE FROM sensors WHERE unitId = ? AND sensorId IN (?,?), bound as 7, 3 and 5.
   */
  @Override
  public void deleteSensors(final long unitId, final List<Long> sensorIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM sensors WHERE unitId = ");
    // The unit id placeholder is written before the IN list, so it always takes slot 1.
    _stringBuilder.append("?");
    _stringBuilder.append(" AND sensorId IN (");
    final int _inputSize = sensorIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unitId);
    // Resetting the index to 2 starts the sensor ids right after the unit id slot.
    _argIndex = 2;
    for (Long _item : sensorIds) {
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

  /**
   * Runs a query built by the caller and reports only whether it produced a row: a new Object when
   * the cursor has a first row, null when it is empty. The row contents are never read.
   */
  @Override
  public Object updateUnits(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final Object _result;
      // The non-null marker object carries no data; callers can only test it against null.
      if (_cursor.moveToFirst()) {
        _result = new Object();
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Only the cursor is closed. The query object belongs to the caller and is not released
      // here.
      _cursor.close();
    }
  }
}
