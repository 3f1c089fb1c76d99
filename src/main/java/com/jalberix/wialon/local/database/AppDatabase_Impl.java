/*
 * Defines the concrete Room database for the app. It creates eleven tables and four unique
 * indexes, checks after a migration that each table on disk has the expected columns and indexes,
 * and hands out one lazily built instance per DAO type. createOpenHelper plugs a RoomOpenHelper
 * delegate into the platform helper factory, so table creation, migration checks and open hooks
 * run whenever the file is opened. createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables each repeat the same eleven table names, so a
 * schema change must update all five together. The DAO getters pass this instance to each DAO and
 * lock on it while creating one.
 */
package com.jalberix.wialon.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalberix.wialon.local.command.CommandDao;
import com.jalberix.wialon.local.command.CommandDao_Impl;
import com.jalberix.wialon.local.database.geofences.GeoFenceDao;
import com.jalberix.wialon.local.database.geofences.GeoFenceDao_Impl;
import com.jalberix.wialon.local.item.ItemDao;
import com.jalberix.wialon.local.item.ItemDao_Impl;
import com.jalberix.wialon.local.notifications.NotificationMessageDao;
import com.jalberix.wialon.local.notifications.NotificationMessageDao_Impl;
import com.jalberix.wialon.local.sensor.SensorsDao;
import com.jalberix.wialon.local.sensor.SensorsDao_Impl;
import com.jalberix.wialon.local.session.MonitoringDao;
import com.jalberix.wialon.local.session.MonitoringDao_Impl;
import com.jalberix.wialon.local.unitstate.UnitStateDao;
import com.jalberix.wialon.local.unitstate.UnitStateDao_Impl;
import com.jalberix.wialon.local.usermessages.UserMessagesDao;
import com.jalberix.wialon.local.usermessages.UserMessagesDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The class is final, so its schema wiring and DAO getters cannot be overridden; the warning
 * suppression applies to every member below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each of the eight DAO fields starts null and is set at most once, by its getter. volatile
  // makes an instance written under the lock visible to threads that read the field without taking
  // the lock.
  private volatile MonitoringDao _monitoringDao;

  private volatile ItemDao _itemDao;

  private volatile CommandDao _commandDao;

  private volatile UnitStateDao _unitStateDao;

  private volatile SensorsDao _sensorsDao;

  private volatile UserMessagesDao _userMessagesDao;

  private volatile NotificationMessageDao _notificationMessageDao;

  // The last of the eight cached DAO references. A new DAO type needs a field like these, its
  // import and a getter built the same way.
  private volatile GeoFenceDao _geoFenceDao;

  // The Room base class calls this to build the SQLite open helper. Schema creation,
  // post-migration validation and the open hooks all run inside the callback built here, which the
  // helper invokes when it opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper picks which delegate method to run. A fresh file gets createAllTables and
    // then onCreate. An upgrade runs onPreMigrate, the registered migrations, validateMigration
    // and onPostMigrate. The integer given to the delegate is the schema version compared with the
    // file's stored version. The first of the two hash strings passed after the delegate must
    // equal the one written into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      // Builds the whole schema in an empty file. The tables use IF NOT EXISTS, but the four
      // CREATE UNIQUE INDEX statements do not, so this step expects those indexes to be absent: an
      // index with the same name already present makes execSQL throw.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so SQLite hands out ids that are not reused even after rows are
        // deleted. group_id is the only column here that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `monitoring` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unit_id` INTEGER NOT NULL, `is_hosting` INTEGER NOT NULL, `group_id` INTEGER)");
        // units.id is the primary key without AUTOINCREMENT, so the caller supplies it, and a
        // second row with the same id conflicts. Every other column accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `units` (`id` INTEGER NOT NULL, `uid` TEXT, `name` TEXT, `hardware` INTEGER, `firstPhoneNumber` TEXT, `secondPhoneNumber` TEXT, `iconUrl` TEXT, `changeIconCounter` INTEGER, `userAccessLevel` INTEGER, `measureSystem` INTEGER, `property` TEXT, `mileageCounter` INTEGER, `engineHoursCounter` INTEGER, `unitConnectionStatus` INTEGER, `gprsCounter` INTEGER, PRIMARY KEY(`id`))");
        // unit_ids is one TEXT value marked NOT NULL, so a group row always needs some non-null
        // text there, even when it lists no units.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`g_id` INTEGER NOT NULL, `g_name` TEXT NOT NULL, `g_icon_url` TEXT, `unit_ids` TEXT NOT NULL, PRIMARY KEY(`g_id`))");
        // Keyed by unitId, so the table holds at most one position per unit. Every column except
        // flag is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `positions` (`unitId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` INTEGER NOT NULL, `course` INTEGER NOT NULL, `satellitesCount` INTEGER NOT NULL, `time` INTEGER NOT NULL, `flag` INTEGER, PRIMARY KEY(`unitId`))");
        // Also one row per unit, through the unit_id key. Unlike positions, every other column may
        // be NULL, and altitude is INTEGER here while positions stores it as REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`unit_id` INTEGER NOT NULL, `from_t` INTEGER, `from_x` REAL, `from_y` REAL, `to_t` INTEGER, `to_x` REAL, `to_y` REAL, `state` INTEGER, `ignition` INTEGER, `max_speed` INTEGER, `curr_speed` INTEGER, `avg_speed` INTEGER, `avg_speed_with_metrics` TEXT, `distance` INTEGER, `distance_with_metrics` TEXT, `odometer` INTEGER, `course` INTEGER, `altitude` INTEGER, PRIMARY KEY(`unit_id`))");
        // The generated id lets one unit hold any number of command rows. Only connection_type may
        // be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `commands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unit_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `command_type` TEXT NOT NULL, `params` TEXT NOT NULL, `access_level` INTEGER NOT NULL, `connection_type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sensors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unitId` INTEGER NOT NULL, `sensorId` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `description` TEXT, `metrics` TEXT, `sensorFlags` INTEGER, `parameter` TEXT, `configuration` TEXT)");
        // The unique pair makes a second row with unitId 5 and sensorId 3 conflict with the first,
        // even though each row would get its own generated id.
        _db.execSQL("CREATE UNIQUE INDEX `index_sensors_unitId_sensorId` ON `sensors` (`unitId`, `sensorId`)");
        // Besides id, isRead is the only column that must be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `messageId` INTEGER, `t` INTEGER, `h` TEXT, `s` TEXT, `body` TEXT, `isRead` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `unitId` INTEGER NOT NULL, `text` TEXT NOT NULL, `notificationName` TEXT NOT NULL, `time` INTEGER NOT NULL, `formattedTime` TEXT, `latitude` REAL, `longitude` REAL, `serverHash` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isRemoved` INTEGER)");
        // The five columns are unique only together. Two rows collide only when time, text,
        // notificationName, unitId and serverHash all match; rows that differ only in serverHash
        // can both exist.
        _db.execSQL("CREATE UNIQUE INDEX `index_notificationMessages_time_text_notificationName_unitId_serverHash` ON `notificationMessages` (`time`, `text`, `notificationName`, `unitId`, `serverHash`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `geofences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resourceId` INTEGER NOT NULL, `geofenceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `description` TEXT, `type` INTEGER, `minX` REAL, `minY` REAL, `maxX` REAL, `maxY` REAL, `centerX` REAL, `centerY` REAL, `hasDetails` INTEGER NOT NULL)");
        // One geofence row per (resourceId, geofenceId) pair, whatever its generated id.
        _db.execSQL("CREATE UNIQUE INDEX `index_geofences_resourceId_geofenceId` ON `geofences` (`resourceId`, `geofenceId`)");
        // Uses the same identifying pair as geofences, with its own unique index below, so each
        // geofence can have at most one details row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `geofences_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resourceId` INTEGER NOT NULL, `geofenceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER, `area` REAL, `minVisibleZoom` INTEGER, `maxVisibleZoom` INTEGER, `perimeter` REAL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_geofences_details_resourceId_geofenceId` ON `geofences_details` (`resourceId`, `geofenceId`)");
        // Room's bookkeeping table; it is not dropped, cleared or tracked by the other methods
        // here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id overwrites the single row instead of adding one.
        // RoomOpenHelper reads this value on later opens and compares it with the hash string
        // given to its constructor, so the two copies must stay identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"666fabde593d31c75ce3d2d531ec67f9\")");
      }

      // Drops the eleven app tables but keeps room_master_table. When the helper rebuilds the
      // schema destructively, it calls createAllTables next, which rewrites the identity row.
      // Dropping a table also drops its indexes.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a file where some of the tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `monitoring`");
        _db.execSQL("DROP TABLE IF EXISTS `units`");
        _db.execSQL("DROP TABLE IF EXISTS `groups`");
        _db.execSQL("DROP TABLE IF EXISTS `positions`");
        _db.execSQL("DROP TABLE IF EXISTS `trips`");
        _db.execSQL("DROP TABLE IF EXISTS `commands`");
        _db.execSQL("DROP TABLE IF EXISTS `sensors`");
        _db.execSQL("DROP TABLE IF EXISTS `userMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `notificationMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `geofences`");
        _db.execSQL("DROP TABLE IF EXISTS `geofences_details`");
      }

      // Runs only after createAllTables on a brand-new file. It forwards to each registered
      // callback in list order, and a null mCallbacks means there are none, so the loop is
      // skipped.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. mDatabase is set first so that the invalidation tracker and any later
      // base-class work use this connection. The tracker is initialized before the callbacks run,
      // so they see the database with tracking already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil removes Room's FTS sync triggers so that migrations
      // can change tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations. For each table it builds the expected TableInfo, reads the real one
      // with TableInfo.read and compares them with equals. The first mismatch throws
      // IllegalStateException with both descriptions in the message, so the open fails instead of
      // letting DAOs run against a schema they do not match. The tables are checked in the order
      // they are created.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. Each Column holds the name, the SQLite type, a
        // not-null flag and its position in the primary key, where 0 means the column is not part
        // of the key.
        final HashMap<String, TableInfo.Column> _columnsMonitoring = new HashMap<String, TableInfo.Column>(4);
        _columnsMonitoring.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMonitoring.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", true, 0));
        _columnsMonitoring.put("is_hosting", new TableInfo.Column("is_hosting", "INTEGER", true, 0));
        _columnsMonitoring.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0));
        // Empty sets mean the table must have no foreign keys and no indexes, so an extra index
        // created by a migration makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonitoring = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonitoring = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMonitoring = new TableInfo("monitoring", _columnsMonitoring, _foreignKeysMonitoring, _indicesMonitoring);
        final TableInfo _existingMonitoring = TableInfo.read(_db, "monitoring");
        // equals compares columns, foreign keys and indexes. A column that is nullable on disk but
        // declared not-null here, for example, fails this check.
        if (! _infoMonitoring.equals(_existingMonitoring)) {
          throw new IllegalStateException("Migration didn't properly handle monitoring(com.jalberix.wialon.local.session.MonitoringEntity).\n"
                  + " Expected:\n" + _infoMonitoring + "\n"
                  + " Found:\n" + _existingMonitoring);
        }
        // Fifteen columns, matching the CREATE statement; only id is not-null, and it is key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsUnits = new HashMap<String, TableInfo.Column>(15);
        _columnsUnits.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUnits.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsUnits.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUnits.put("hardware", new TableInfo.Column("hardware", "INTEGER", false, 0));
        _columnsUnits.put("firstPhoneNumber", new TableInfo.Column("firstPhoneNumber", "TEXT", false, 0));
        _columnsUnits.put("secondPhoneNumber", new TableInfo.Column("secondPhoneNumber", "TEXT", false, 0));
        _columnsUnits.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
        _columnsUnits.put("changeIconCounter", new TableInfo.Column("changeIconCounter", "INTEGER", false, 0));
        _columnsUnits.put("userAccessLevel", new TableInfo.Column("userAccessLevel", "INTEGER", false, 0));
        _columnsUnits.put("measureSystem", new TableInfo.Column("measureSystem", "INTEGER", false, 0));
        _columnsUnits.put("property", new TableInfo.Column("property", "TEXT", false, 0));
        _columnsUnits.put("mileageCounter", new TableInfo.Column("mileageCounter", "INTEGER", false, 0));
        _columnsUnits.put("engineHoursCounter", new TableInfo.Column("engineHoursCounter", "INTEGER", false, 0));
        _columnsUnits.put("unitConnectionStatus", new TableInfo.Column("unitConnectionStatus", "INTEGER", false, 0));
        _columnsUnits.put("gprsCounter", new TableInfo.Column("gprsCounter", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnits = new TableInfo("units", _columnsUnits, _foreignKeysUnits, _indicesUnits);
        final TableInfo _existingUnits = TableInfo.read(_db, "units");
        if (! _infoUnits.equals(_existingUnits)) {
          throw new IllegalStateException("Migration didn't properly handle units(com.jalberix.wialon.local.item.UnitEntity).\n"
                  + " Expected:\n" + _infoUnits + "\n"
                  + " Found:\n" + _existingUnits);
        }
        // The key column is g_id, not id, and both g_name and unit_ids must be not-null on disk.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(4);
        _columnsGroups.put("g_id", new TableInfo.Column("g_id", "INTEGER", true, 1));
        _columnsGroups.put("g_name", new TableInfo.Column("g_name", "TEXT", true, 0));
        _columnsGroups.put("g_icon_url", new TableInfo.Column("g_icon_url", "TEXT", false, 0));
        _columnsGroups.put("unit_ids", new TableInfo.Column("unit_ids", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(_db, "groups");
        if (! _infoGroups.equals(_existingGroups)) {
          throw new IllegalStateException("Migration didn't properly handle groups(com.jalberix.wialon.local.item.GroupEntity).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // altitude, latitude and longitude are expected as REAL. A migration that declared
        // altitude INTEGER would fail here even though SQLite would still accept the values.
        final HashMap<String, TableInfo.Column> _columnsPositions = new HashMap<String, TableInfo.Column>(9);
        _columnsPositions.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 1));
        _columnsPositions.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsPositions.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsPositions.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
        _columnsPositions.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0));
        _columnsPositions.put("course", new TableInfo.Column("course", "INTEGER", true, 0));
        _columnsPositions.put("satellitesCount", new TableInfo.Column("satellitesCount", "INTEGER", true, 0));
        _columnsPositions.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsPositions.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPositions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPositions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPositions = new TableInfo("positions", _columnsPositions, _foreignKeysPositions, _indicesPositions);
        final TableInfo _existingPositions = TableInfo.read(_db, "positions");
        if (! _infoPositions.equals(_existingPositions)) {
          throw new IllegalStateException("Migration didn't properly handle positions(com.jalberix.wialon.local.item.PositionEntity).\n"
                  + " Expected:\n" + _infoPositions + "\n"
                  + " Found:\n" + _existingPositions);
        }
        // Eighteen columns, all nullable except the unit_id key; altitude and course are expected
        // as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(18);
        _columnsTrips.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", true, 1));
        _columnsTrips.put("from_t", new TableInfo.Column("from_t", "INTEGER", false, 0));
        _columnsTrips.put("from_x", new TableInfo.Column("from_x", "REAL", false, 0));
        _columnsTrips.put("from_y", new TableInfo.Column("from_y", "REAL", false, 0));
        _columnsTrips.put("to_t", new TableInfo.Column("to_t", "INTEGER", false, 0));
        _columnsTrips.put("to_x", new TableInfo.Column("to_x", "REAL", false, 0));
        _columnsTrips.put("to_y", new TableInfo.Column("to_y", "REAL", false, 0));
        _columnsTrips.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
        _columnsTrips.put("ignition", new TableInfo.Column("ignition", "INTEGER", false, 0));
        _columnsTrips.put("max_speed", new TableInfo.Column("max_speed", "INTEGER", false, 0));
        _columnsTrips.put("curr_speed", new TableInfo.Column("curr_speed", "INTEGER", false, 0));
        _columnsTrips.put("avg_speed", new TableInfo.Column("avg_speed", "INTEGER", false, 0));
        _columnsTrips.put("avg_speed_with_metrics", new TableInfo.Column("avg_speed_with_metrics", "TEXT", false, 0));
        _columnsTrips.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0));
        _columnsTrips.put("distance_with_metrics", new TableInfo.Column("distance_with_metrics", "TEXT", false, 0));
        _columnsTrips.put("odometer", new TableInfo.Column("odometer", "INTEGER", false, 0));
        _columnsTrips.put("course", new TableInfo.Column("course", "INTEGER", false, 0));
        _columnsTrips.put("altitude", new TableInfo.Column("altitude", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrips = new TableInfo("trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
        final TableInfo _existingTrips = TableInfo.read(_db, "trips");
        if (! _infoTrips.equals(_existingTrips)) {
          throw new IllegalStateException("Migration didn't properly handle trips(com.jalberix.wialon.local.unitstate.UnitStateEntity).\n"
                  + " Expected:\n" + _infoTrips + "\n"
                  + " Found:\n" + _existingTrips);
        }
        // Six not-null columns plus the nullable connection_type. A migration that adds
        // connection_type must leave it nullable to pass.
        final HashMap<String, TableInfo.Column> _columnsCommands = new HashMap<String, TableInfo.Column>(7);
        _columnsCommands.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCommands.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", true, 0));
        _columnsCommands.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCommands.put("command_type", new TableInfo.Column("command_type", "TEXT", true, 0));
        _columnsCommands.put("params", new TableInfo.Column("params", "TEXT", true, 0));
        _columnsCommands.put("access_level", new TableInfo.Column("access_level", "INTEGER", true, 0));
        _columnsCommands.put("connection_type", new TableInfo.Column("connection_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommands = new TableInfo("commands", _columnsCommands, _foreignKeysCommands, _indicesCommands);
        final TableInfo _existingCommands = TableInfo.read(_db, "commands");
        if (! _infoCommands.equals(_existingCommands)) {
          throw new IllegalStateException("Migration didn't properly handle commands(com.jalberix.wialon.local.command.CommandEntity).\n"
                  + " Expected:\n" + _infoCommands + "\n"
                  + " Found:\n" + _existingCommands);
        }
        // Ten columns, with id as the only key column; unitId and sensorId must be not-null so the
        // unique index below can rely on them.
        final HashMap<String, TableInfo.Column> _columnsSensors = new HashMap<String, TableInfo.Column>(10);
        _columnsSensors.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSensors.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 0));
        _columnsSensors.put("sensorId", new TableInfo.Column("sensorId", "INTEGER", true, 0));
        _columnsSensors.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSensors.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsSensors.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsSensors.put("metrics", new TableInfo.Column("metrics", "TEXT", false, 0));
        _columnsSensors.put("sensorFlags", new TableInfo.Column("sensorFlags", "INTEGER", false, 0));
        _columnsSensors.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0));
        _columnsSensors.put("configuration", new TableInfo.Column("configuration", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensors = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single unique index. Each Index holds a name, a unique flag and an
        // ordered column list, so an index built on (sensorId, unitId) in that order would not
        // match.
        final HashSet<TableInfo.Index> _indicesSensors = new HashSet<TableInfo.Index>(1);
        _indicesSensors.add(new TableInfo.Index("index_sensors_unitId_sensorId", true, Arrays.asList("unitId","sensorId")));
        final TableInfo _infoSensors = new TableInfo("sensors", _columnsSensors, _foreignKeysSensors, _indicesSensors);
        final TableInfo _existingSensors = TableInfo.read(_db, "sensors");
        if (! _infoSensors.equals(_existingSensors)) {
          throw new IllegalStateException("Migration didn't properly handle sensors(com.jalberix.wialon.local.sensor.SensorEntity).\n"
                  + " Expected:\n" + _infoSensors + "\n"
                  + " Found:\n" + _existingSensors);
        }
        // Only id and isRead are expected to be not-null; t, h and s are compared like any other
        // columns.
        final HashMap<String, TableInfo.Column> _columnsUserMessages = new HashMap<String, TableInfo.Column>(8);
        _columnsUserMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserMessages.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsUserMessages.put("messageId", new TableInfo.Column("messageId", "INTEGER", false, 0));
        _columnsUserMessages.put("t", new TableInfo.Column("t", "INTEGER", false, 0));
        _columnsUserMessages.put("h", new TableInfo.Column("h", "TEXT", false, 0));
        _columnsUserMessages.put("s", new TableInfo.Column("s", "TEXT", false, 0));
        _columnsUserMessages.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsUserMessages.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMessages = new TableInfo("userMessages", _columnsUserMessages, _foreignKeysUserMessages, _indicesUserMessages);
        final TableInfo _existingUserMessages = TableInfo.read(_db, "userMessages");
        if (! _infoUserMessages.equals(_existingUserMessages)) {
          throw new IllegalStateException("Migration didn't properly handle userMessages(com.jalberix.wialon.local.usermessages.UserMessagesEntity).\n"
                  + " Expected:\n" + _infoUserMessages + "\n"
                  + " Found:\n" + _existingUserMessages);
        }
        // Twelve columns: the nullable ones are formattedTime, latitude, longitude and isRemoved.
        final HashMap<String, TableInfo.Column> _columnsNotificationMessages = new HashMap<String, TableInfo.Column>(12);
        _columnsNotificationMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationMessages.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsNotificationMessages.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 0));
        _columnsNotificationMessages.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsNotificationMessages.put("notificationName", new TableInfo.Column("notificationName", "TEXT", true, 0));
        _columnsNotificationMessages.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsNotificationMessages.put("formattedTime", new TableInfo.Column("formattedTime", "TEXT", false, 0));
        _columnsNotificationMessages.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsNotificationMessages.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsNotificationMessages.put("serverHash", new TableInfo.Column("serverHash", "INTEGER", true, 0));
        _columnsNotificationMessages.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        _columnsNotificationMessages.put("isRemoved", new TableInfo.Column("isRemoved", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationMessages = new HashSet<TableInfo.Index>(1);
        // The column order here must match the CREATE UNIQUE INDEX statement, because the index
        // comparison checks the list in order.
        _indicesNotificationMessages.add(new TableInfo.Index("index_notificationMessages_time_text_notificationName_unitId_serverHash", true, Arrays.asList("time","text","notificationName","unitId","serverHash")));
        final TableInfo _infoNotificationMessages = new TableInfo("notificationMessages", _columnsNotificationMessages, _foreignKeysNotificationMessages, _indicesNotificationMessages);
        final TableInfo _existingNotificationMessages = TableInfo.read(_db, "notificationMessages");
        if (! _infoNotificationMessages.equals(_existingNotificationMessages)) {
          throw new IllegalStateException("Migration didn't properly handle notificationMessages(com.jalberix.wialon.local.notifications.NotificationMessageEntity).\n"
                  + " Expected:\n" + _infoNotificationMessages + "\n"
                  + " Found:\n" + _existingNotificationMessages);
        }
        // Fourteen columns. The bounding and centre coordinates are nullable REAL, while
        // hasDetails must be not-null.
        final HashMap<String, TableInfo.Column> _columnsGeofences = new HashMap<String, TableInfo.Column>(14);
        _columnsGeofences.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGeofences.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", true, 0));
        _columnsGeofences.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 0));
        _columnsGeofences.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsGeofences.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsGeofences.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsGeofences.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsGeofences.put("minX", new TableInfo.Column("minX", "REAL", false, 0));
        _columnsGeofences.put("minY", new TableInfo.Column("minY", "REAL", false, 0));
        _columnsGeofences.put("maxX", new TableInfo.Column("maxX", "REAL", false, 0));
        _columnsGeofences.put("maxY", new TableInfo.Column("maxY", "REAL", false, 0));
        _columnsGeofences.put("centerX", new TableInfo.Column("centerX", "REAL", false, 0));
        _columnsGeofences.put("centerY", new TableInfo.Column("centerY", "REAL", false, 0));
        _columnsGeofences.put("hasDetails", new TableInfo.Column("hasDetails", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofences = new HashSet<TableInfo.ForeignKey>(0);
        // The expected index name and columns must match the statement in createAllTables exactly,
        // or validation fails after any migration.
        final HashSet<TableInfo.Index> _indicesGeofences = new HashSet<TableInfo.Index>(1);
        _indicesGeofences.add(new TableInfo.Index("index_geofences_resourceId_geofenceId", true, Arrays.asList("resourceId","geofenceId")));
        final TableInfo _infoGeofences = new TableInfo("geofences", _columnsGeofences, _foreignKeysGeofences, _indicesGeofences);
        final TableInfo _existingGeofences = TableInfo.read(_db, "geofences");
        if (! _infoGeofences.equals(_existingGeofences)) {
          throw new IllegalStateException("Migration didn't properly handle geofences(com.jalberix.wialon.local.database.geofences.GeoFenceEntity).\n"
                  + " Expected:\n" + _infoGeofences + "\n"
                  + " Found:\n" + _existingGeofences);
        }
        // Nine columns. The identifying trio resourceId, geofenceId and name is not-null, while
        // color, area, zoom limits and perimeter may be NULL.
        final HashMap<String, TableInfo.Column> _columnsGeofencesDetails = new HashMap<String, TableInfo.Column>(9);
        _columnsGeofencesDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGeofencesDetails.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", true, 0));
        _columnsGeofencesDetails.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 0));
        _columnsGeofencesDetails.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsGeofencesDetails.put("color", new TableInfo.Column("color", "INTEGER", false, 0));
        _columnsGeofencesDetails.put("area", new TableInfo.Column("area", "REAL", false, 0));
        _columnsGeofencesDetails.put("minVisibleZoom", new TableInfo.Column("minVisibleZoom", "INTEGER", false, 0));
        _columnsGeofencesDetails.put("maxVisibleZoom", new TableInfo.Column("maxVisibleZoom", "INTEGER", false, 0));
        _columnsGeofencesDetails.put("perimeter", new TableInfo.Column("perimeter", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofencesDetails = new HashSet<TableInfo.ForeignKey>(0);
        // Same pair as the geofences index but a different index name, since index names must be
        // unique across the whole database.
        final HashSet<TableInfo.Index> _indicesGeofencesDetails = new HashSet<TableInfo.Index>(1);
        _indicesGeofencesDetails.add(new TableInfo.Index("index_geofences_details_resourceId_geofenceId", true, Arrays.asList("resourceId","geofenceId")));
        final TableInfo _infoGeofencesDetails = new TableInfo("geofences_details", _columnsGeofencesDetails, _foreignKeysGeofencesDetails, _indicesGeofencesDetails);
        final TableInfo _existingGeofencesDetails = TableInfo.read(_db, "geofences_details");
        if (! _infoGeofencesDetails.equals(_existingGeofencesDetails)) {
          throw new IllegalStateException("Migration didn't properly handle geofences_details(com.jalberix.wialon.local.database.geofences.GeoFenceDetailsEntity).\n"
                  + " Expected:\n" + _infoGeofencesDetails + "\n"
                  + " Found:\n" + _existingGeofencesDetails);
        }
      }

      // Runs after validation. Its body is empty, so nothing that onPreMigrate dropped is
      // recreated here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "666fabde593d31c75ce3d2d531ec67f9", "2e11d0f5162ffe3273c5d87a949e9079");
    // The platform configuration carries the app context, the file name from the Room
    // configuration and the callback built above. The factory from that same configuration decides
    // which SQLite open helper is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes observers can be told about. The empty maps declare no FTS
  // shadow tables and no views built on tables. A table left out of this list would never notify
  // observers when it changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "monitoring","units","groups","positions","trips","commands","sensors","userMessages","notificationMessages","geofences","geofences_details");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below do
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction makes the eleven deletes all-or-nothing. If one throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the deletes already
      // done.
      super.beginTransaction();
      // DELETE keeps the table definitions and indexes, and it does not reset AUTOINCREMENT
      // counters in sqlite_sequence. If monitoring last gave out id 40, for example, the next row
      // after clearing gets 41.
      _db.execSQL("DELETE FROM `monitoring`");
      _db.execSQL("DELETE FROM `units`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `positions`");
      _db.execSQL("DELETE FROM `trips`");
      _db.execSQL("DELETE FROM `commands`");
      _db.execSQL("DELETE FROM `sensors`");
      _db.execSQL("DELETE FROM `userMessages`");
      _db.execSQL("DELETE FROM `notificationMessages`");
      _db.execSQL("DELETE FROM `geofences`");
      _db.execSQL("DELETE FROM `geofences_details`");
      super.setTransactionSuccessful();
    } finally {
      // Running in finally closes the transaction even when a delete throws. The checkpoint and
      // VACUUM below still run in that case.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages from the write-ahead log into the main file
      // before VACUUM rebuilds it. The cursor is closed at once because its rows are not read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, such as when clearAllTables runs inside another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The common path returns the cached DAO without locking, and only
  // the first calls enter the synchronized block.
  @Override
  public MonitoringDao monitoringDao() {
    if (_monitoringDao != null) {
      return _monitoringDao;
    } else {
      // Locking on this database means first-time creation in all eight getters is serialized, so
      // two threads cannot each build their own MonitoringDao_Impl.
      synchronized(this) {
        // The second null check handles a thread that waited for the lock while another thread
        // created the DAO. That thread returns the existing instance instead of replacing it.
        if(_monitoringDao == null) {
          _monitoringDao = new MonitoringDao_Impl(this);
        }
        return _monitoringDao;
      }
    }
  }

  // Same lock-and-check pattern, creating ItemDao_Impl with this database on the first call and
  // returning that one instance after.
  @Override
  public ItemDao itemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  // CommandDao_Impl is created once under the lock on this database and then shared by every
  // caller.
  @Override
  public CommandDao commandDao() {
    if (_commandDao != null) {
      return _commandDao;
    } else {
      synchronized(this) {
        if(_commandDao == null) {
          _commandDao = new CommandDao_Impl(this);
        }
        return _commandDao;
      }
    }
  }

  // The UnitStateDao instance is cached in _unitStateDao after the first call, and later calls
  // read it without locking.
  @Override
  public UnitStateDao unitStateDao() {
    if (_unitStateDao != null) {
      return _unitStateDao;
    } else {
      synchronized(this) {
        if(_unitStateDao == null) {
          _unitStateDao = new UnitStateDao_Impl(this);
        }
        return _unitStateDao;
      }
    }
  }

  // The getter name sensorDao differs from the field and type names, SensorsDao, but it follows
  // the same single-instance pattern.
  @Override
  public SensorsDao sensorDao() {
    if (_sensorsDao != null) {
      return _sensorsDao;
    } else {
      synchronized(this) {
        if(_sensorsDao == null) {
          _sensorsDao = new SensorsDao_Impl(this);
        }
        return _sensorsDao;
      }
    }
  }

  // The UserMessagesDao_Impl gets this database as its constructor argument, like the other DAOs.
  @Override
  public UserMessagesDao userMessagesDao() {
    if (_userMessagesDao != null) {
      return _userMessagesDao;
    } else {
      synchronized(this) {
        if(_userMessagesDao == null) {
          _userMessagesDao = new UserMessagesDao_Impl(this);
        }
        return _userMessagesDao;
      }
    }
  }

  // Creates NotificationMessageDao_Impl at most once, because the null check is repeated inside
  // the lock.
  @Override
  public NotificationMessageDao notificationMessageDao() {
    if (_notificationMessageDao != null) {
      return _notificationMessageDao;
    } else {
      synchronized(this) {
        if(_notificationMessageDao == null) {
          _notificationMessageDao = new NotificationMessageDao_Impl(this);
        }
        return _notificationMessageDao;
      }
    }
  }

  // The last getter; like the others it holds the lock on this database only while the cached
  // field is still null.
  @Override
  public GeoFenceDao geoFenceDao() {
    if (_geoFenceDao != null) {
      return _geoFenceDao;
    } else {
      synchronized(this) {
        if(_geoFenceDao == null) {
          _geoFenceDao = new GeoFenceDao_Impl(this);
        }
        return _geoFenceDao;
      }
    }
  }
}
