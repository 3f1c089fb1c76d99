/*
 * A contract for a settable migration flag and the migration step, plus getters for screen mode,
 * zoom button, ringtone and FCM token values.
 */
package com.jalberix.wialon.domain.repository

interface MigrationRepository {
    var isMigrationNeeded: Boolean
    fun migrateBd()
    fun getActiveScreenMode(): Int
    fun getZoomButtonSetting(): Boolean
    fun getRingtoneValue(): Int
    fun getFcmToken(): String
}
