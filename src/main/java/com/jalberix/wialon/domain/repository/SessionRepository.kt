/*
 * A contract for the logged-in session: session id, user, server time, measure systems, monitoring
 * mode and monitored ids, expiration alert dates, locator tokens and shown geofences. login takes
 * a token, while logout and checkSession take a session id. Monitored group and unit ids are read
 * and written per mode, with isHosting choosing the mode.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.ServerTime

interface SessionRepository {
    val sid: String
    val userId: Long
    val user: AppUser
    val serverTimeWithZone: ServerTime
    val currentResourceMeasureSystem: Int
    val measureSystem : Int
    var token: String
    val isHostingMonitoringMode: Boolean
    val isUnitsMonitoringMode: Boolean
    val isAlreadyLoggingExpiration: Boolean
    val isLocatorAvailable: Boolean
    /**
     * A pair of a Long and a String, while dateOfLocalExpiration is a nullable Long.
     */
    val dateOfExpirationAlert: Pair<Long, String>
    val dateOfLocalExpiration: Long?
    val isSameFcmTokens: Boolean
    var dateOfLastExpirationAlert: Long
    val resourceId : Long
    var unitInfoTab: Pair<Int, Int>
    val userMoveDuration: Long
    /**
     * A HashMap from each Long id to a list of Long ids, the same shape as the groups map in
     * updateMonitoringIds.
     */
    val shownGeoFences: HashMap<Long, List<Long>>

    fun getGPRSDuration(): Long?
    fun setIsUnitsMonitoringMode(isUnits: Boolean)
    fun setIsAlreadyLoggingExpiration(b: Boolean)
    /**
     * isNeedToRemoveToken defaults to false.
     */
    fun logout(sid: String, isNeedToRemoveToken: Boolean = false)
    fun setMonitoringMode(isHosting: Boolean)
    /**
     * unitsIds is an array, so one returned token can cover several units.
     */
    fun createLocatorToken(
        time: Long,
        unitsIds: LongArray
    ): String
    fun checkSession(sid: String)
    fun getGroupsIds(isHosting: Boolean): List<Long>
    fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long>
    /**
     * Has two overloads: this one takes a nullable map from id to id list, and the other takes a
     * plain list.
     */
    fun updateMonitoringIds(groups: Map<Long, List<Long>>?, isHosting: Boolean)
    fun updateMonitoringIds(units: List<Long>, isHosting: Boolean)
    fun isSameMobileAppProperties(currentAppName: String, currentAppId: String, currentDevice: String): Boolean
    fun login(token: String)
    fun getResourceMeasureSystem(resourceId: Long): Int
    fun setServerTime(serverTime: Long)
    /**
     * resId and zoneId are nullable, and isRemoved defaults to false.
     */
    fun changeGeoFenceVisibility(resId: Long?, zoneId: Long?, visible: Boolean, isRemoved: Boolean = false)
}
