/*
 * Wires the app's local storage implementations from one Context. Building a LocalCreator opens a
 * single Room database and one SessionPreferences instance. Every make method then returns a new
 * storage object over DAOs from that database, those shared preferences, or the Context directly.
 * Because the database and preferences belong to the creator, storages made by the same creator
 * write to the same tables and preference values.
 */
package com.jalberix.wialon.local.di

import android.content.Context

import androidx.room.Room

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.command.CommandStorage
import com.jalberix.wialon.local.database.AppDatabase
import com.jalberix.wialon.local.expiration.ExpirationStorage
import com.jalberix.wialon.local.geofences.GeoFenceStorage
import com.jalberix.wialon.local.gis.GisStorage
import com.jalberix.wialon.local.item.ItemStorage
import com.jalberix.wialon.local.location.LocationService
import com.jalberix.wialon.local.migration.MigrationStorage
import com.jalberix.wialon.local.notifications.NotificationStorage
import com.jalberix.wialon.local.preferences.AppPreferences
import com.jalberix.wialon.local.preferences.SessionPreferences
import com.jalberix.wialon.local.reports.ReportsStorage
import com.jalberix.wialon.local.session.SessionStorage
import com.jalberix.wialon.local.usermessages.UserMessagesStorage
import com.jalberix.wialon.local.whatsnew.WhatsNewStorage

class LocalCreator(val context: Context) {

    companion object {
        /**
         * File name of the Room database created in the app's database directory.
         */
        private const val DATABASE_NAME = "wialon.db"
    }

    /**
     * Built eagerly in the constructor. Only the 26→27 and 27→28 migrations are registered, so
     * upgrading from any other older schema version has no migration path from this builder.
     */
    private val db: AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
        .addMigrations(AppDatabase.MIGRATION_26_27, AppDatabase.MIGRATION_27_28)
        .build()
    /**
     * One instance is shared by the session, command and expiration storages, so they read and
     * write the same preference values.
     */
    private val sessionPrefs = SessionPreferences(context)

    /**
     * Item storage receives four DAOs from the same database, so all its queries hit one database
     * file.
     */
    fun makeItemLocal(): ItemLocal = ItemStorage(
        itemDao = db.itemDao(),
        unitStateDao = db.unitStateDao(),
        commandDao = db.commandDao(),
        monitoringDao = db.monitoringDao())

    /**
     * Session storage combines the shared preferences with item, notification-message and
     * monitoring DAOs.
     */
    fun makeSessionLocal(): SessionLocal = SessionStorage(
        prefs = sessionPrefs,
        itemDao = db.itemDao(),
        notificationMessageDao = db.notificationMessageDao(),
        dao = db.monitoringDao()
    )

    fun makeAppSettingsLocal(): AppSettingsLocal = AppPreferences(context)

    /**
     * GIS storage takes no dependencies and does not use the database.
     */
    fun makeGisLocal(): GisLocal = GisStorage()

    fun makeGeoFenceLocal(): GeoFenceLocal = GeoFenceStorage(db.geoFenceDao())

    fun makeCommandsLocal(): CommandLocal = CommandStorage(sessionPrefs, db.commandDao())

    /**
     * Reports storage is built from the Context only, not from ReportsDao.
     */
    fun makeReportsLocal(): ReportsLocal = ReportsStorage(context)

    fun makeExpirationLocal(): ExpirationLocal = ExpirationStorage(sessionPrefs)

    fun makeLocationProvider(): LocationProvider = LocationService(context)

    fun makeUserMessagesLocal(): UserMessagesLocal = UserMessagesStorage(db.userMessagesDao())

    fun makeNotificationsLocal(): NotificationLocal = NotificationStorage(db.notificationMessageDao())

    fun makeWhatsNewLocal(): WhatsNewLocal = WhatsNewStorage(context)

    fun makeMigrationLocal(): MigrationLocal = MigrationStorage(context)

}
