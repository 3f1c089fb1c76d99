/*
 * Opens a single SQLite database with one notifications table and reads all its rows, newest
 * first, as plain Notification values. getInstance keeps one helper per process behind
 * double-checked locking. allNotifications returns null when reading fails and an empty list when
 * there are no rows.
 */
package com.jalberix.wialon.local.database.old

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// The notification database of the app's previous version, read once by the migration
class NotificationsDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * One row of the table; text, name and params become "" when they are stored as NULL.
     */
    class Notification(
        val text: String,
        val notificationName: String,
        val params: String,
        val userId: Long,
        val unitId: Long,
        val time: Long,
        val serverHash: Int
    )

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_TEXT TEXT, " +
                "$COLUMN_NAME TEXT, $COLUMN_PARAMS TEXT, $COLUMN_USER_ID INTEGER, $COLUMN_UNIT_ID INTEGER, " +
                "$COLUMN_TIME INTEGER, $COLUMN_SERVER_HASH INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, with all its rows, before recreating it.
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /**
     * Opening readableDatabase runs onCreate when the table does not exist yet, so a missing
     * database reads as an empty list; any exception, such as a missing column, yields null
     * instead.
     */
    val allNotifications: List<Notification>?
        get() = try {
            readableDatabase.query(TABLE, null, null, null, null, null, "$COLUMN_TIME DESC").use { cursor ->
                val list = mutableListOf<Notification>()
                while (cursor.moveToNext()) {
                    // Numeric columns that hold NULL read as 0 through the cursor getters.
                    list.add(
                        Notification(
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TEXT)) ?: "",
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)) ?: "",
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PARAMS)) ?: "",
                            cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_USER_ID)),
                            cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_UNIT_ID)),
                            cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIME)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SERVER_HASH))
                        )
                    )
                }
                list
            }
        } catch (e: Exception) {
            null
        }

    companion object {
        const val DATABASE_NAME = "notifications.db"
        const val DATABASE_VERSION = 1
        const val TABLE = "notifications"
        const val COLUMN_ID = "_id"
        const val COLUMN_TEXT = "text"
        const val COLUMN_NAME = "notification_name"
        const val COLUMN_PARAMS = "params"
        const val COLUMN_USER_ID = "user_id"
        const val COLUMN_UNIT_ID = "unit_id"
        const val COLUMN_TIME = "time"
        const val COLUMN_SERVER_HASH = "server_hash"

        /**
         * Volatile makes a helper published by one thread visible fully built to others; the
         * second null check inside synchronized stops two threads from each creating one.
         */
        @Volatile
        private var instance: NotificationsDbHelper? = null

        @JvmStatic
        fun getInstance(context: Context): NotificationsDbHelper =
            instance ?: synchronized(this) {
                // Keeps the application context, so the process-wide helper does not hold on to
                // whichever Activity or Service asked first.
                instance ?: NotificationsDbHelper(context.applicationContext).also { instance = it }
            }
    }
}
