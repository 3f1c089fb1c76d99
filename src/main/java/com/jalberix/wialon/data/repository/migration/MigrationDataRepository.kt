/*
 * Exposes legacy settings from MigrationLocal through MigrationRepository and copies old
 * notifications into the current notification store. Every getter and the migration flag delegate
 * straight to migrationLocal. migrateBd is the only member that touches notificationLocal.
 */
package com.jalberix.wialon.data.repository.migration

import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.domain.repository.MigrationRepository

class MigrationDataRepository(migrationLocal: MigrationLocal,
                              notificationLocal: NotificationLocal
                                       ) : MigrationRepository {


    private val migrationLocal: MigrationLocal = migrationLocal
    private val notificationLocal: NotificationLocal = notificationLocal


    override fun getZoomButtonSetting(): Boolean   = migrationLocal.getZoomButtonSetting()


    /**
     * Holds no value itself: both get and set go straight to migrationLocal.
     */
    override var isMigrationNeeded: Boolean
        get() = migrationLocal.isMigrationNeeded
        set(value) { migrationLocal.isMigrationNeeded = value }



    override fun getFcmToken(): String  = migrationLocal.getFcmToken()



    override fun getActiveScreenMode(): Int =  migrationLocal.getActiveScreenMode()




    override fun getRingtoneValue(): Int = migrationLocal.getRingtoneValue()

    /**
     * A null or empty old list makes no insert call. Otherwise the whole list is inserted in a
     * single call.
     */
    override fun migrateBd() {
        val oldNotifications = migrationLocal.oldNotifications
        oldNotifications?.let {
            if (it.isNotEmpty()) {
                notificationLocal.insertNotificationMessages(oldNotifications)
            }
        }    }



}
