/*
 * Declares the app's Room database with eleven entity tables at schema version 28, together with
 * the DAOs that Room generates for them. It also holds hand-written migrations from 26 to 27 and
 * from 27 to 28. These are companion constants, so the database builder can register them. Each
 * migration runs raw SQL that must produce exactly the schema Room derives from the entity classes
 * for the new version.
 */
package com.jalberix.wialon.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalberix.wialon.local.command.CommandDao
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.database.geofences.GeoFenceDao
import com.jalberix.wialon.local.database.geofences.GeoFenceDetailsEntity
import com.jalberix.wialon.local.database.geofences.GeoFenceEntity
import com.jalberix.wialon.local.item.GroupEntity
import com.jalberix.wialon.local.item.ItemDao
import com.jalberix.wialon.local.item.PositionEntity
import com.jalberix.wialon.local.item.UnitEntity
import com.jalberix.wialon.local.notifications.NotificationMessageDao
import com.jalberix.wialon.local.notifications.NotificationMessageEntity
import com.jalberix.wialon.local.sensor.SensorEntity
import com.jalberix.wialon.local.sensor.SensorsDao
import com.jalberix.wialon.local.session.MonitoringDao
import com.jalberix.wialon.local.session.MonitoringEntity
import com.jalberix.wialon.local.unitstate.UnitStateDao
import com.jalberix.wialon.local.unitstate.UnitStateEntity
import com.jalberix.wialon.local.usermessages.UserMessagesDao
import com.jalberix.wialon.local.usermessages.UserMessagesEntity

/**
 * Raising version requires a registered Migration from every older version still in use, or Room
 * refuses to open those databases unless destructive migration is allowed; exportSchema = false
 * means no schema JSON is written.
 */
@Database(
    entities = [
        MonitoringEntity::class,
        UnitEntity::class,
        GroupEntity::class,
        PositionEntity::class,
        UnitStateEntity::class,
        CommandEntity::class,
        SensorEntity::class,
        UserMessagesEntity::class,
        NotificationMessageEntity::class,
        GeoFenceEntity::class,
        GeoFenceDetailsEntity::class
    ],
    version = 28,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates each DAO implementation, and all of them share this database's connection and
     * transactions.
     */
    abstract fun monitoringDao(): MonitoringDao

    abstract fun itemDao(): ItemDao

    abstract fun unitStateDao(): UnitStateDao

    abstract fun commandDao(): CommandDao

    abstract fun sensorDao(): SensorsDao

    abstract fun userMessagesDao(): UserMessagesDao

    abstract fun notificationMessageDao(): NotificationMessageDao

    abstract fun geoFenceDao(): GeoFenceDao


    companion object {
        /**
         * Moves a version 26 database to 27 by adding nullable columns to four existing tables and
         * creating the two geofence tables with their unique indexes.
         */
        val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Columns added without NOT NULL or a default hold NULL in existing rows.
                database.execSQL("ALTER TABLE units ADD COLUMN gprsCounter INTEGER")
                database.execSQL("ALTER TABLE units ADD COLUMN unitConnectionStatus INTEGER")
                database.execSQL("ALTER TABLE positions ADD COLUMN flag INTEGER")
                // The nullable TEXT column matches CommandEntity.connectionType being String?, so
                // commands stored before 27 read back with a null connection type.
                database.execSQL("ALTER TABLE commands ADD COLUMN connection_type TEXT")
                // Column names, types and NOT NULL flags must match GeoFenceEntity exactly, or
                // Room's schema check fails when the database opens after migrating.
                database.execSQL("CREATE TABLE geofences (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resourceId` INTEGER NOT NULL, `geofenceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `description` TEXT, `type` INTEGER, `minX` REAL, `minY` REAL, `maxX` REAL, `maxY` REAL, `centerX` REAL, `centerY` REAL, `hasDetails` INTEGER NOT NULL)")
                // The unique index allows one row per resourceId and geofenceId pair, so inserting
                // a duplicate pair fails unless the insert's conflict strategy replaces or ignores
                // it.
                database.execSQL("CREATE UNIQUE INDEX `index_geofences_resourceId_geofenceId` ON `geofences` (`resourceId`, `geofenceId`)")
                database.execSQL("CREATE TABLE `geofences_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resourceId` INTEGER NOT NULL, `geofenceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER, `area` REAL, `minVisibleZoom` INTEGER, `maxVisibleZoom` INTEGER, `perimeter` REAL)")
                database.execSQL("CREATE UNIQUE INDEX `index_geofences_details_resourceId_geofenceId` ON `geofences_details` (`resourceId`, `geofenceId`)")
            }
        }

        /**
         * Moves version 27 to 28 by adding an isRemoved column to notificationMessages.
         */
        val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE notificationMessages ADD COLUMN isRemoved INTEGER")
                // Backfills every existing row with 0 so that no message starts with a NULL
                // isRemoved.
                database.execSQL("UPDATE notificationMessages SET isRemoved = 0")
            }
        }
    }
}
