/*
 * Describes the legacy store the migration reads: a read-write migration flag, an optional list of
 * old notifications and the old setting values.
 */
package com.jalberix.wialon.data.repository.migration

import com.jalberix.wialon.data.repository.notification.NotificationMessageData

interface MigrationLocal {

    var isMigrationNeeded: Boolean

    val oldNotifications: List<NotificationMessageData>?


    fun getActiveScreenMode(): Int
    fun getRingtoneValue(): Int
    fun getZoomButtonSetting(): Boolean
    fun getFcmToken(): String


}
