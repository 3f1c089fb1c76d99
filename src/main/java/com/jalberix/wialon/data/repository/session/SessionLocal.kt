/*
 * Declares the contract for session state kept on the device. It covers the logged-in user, the
 * session id and token, the server URL, time and time zone, display and map preferences,
 * per-resource access and measure settings, monitoring unit and group ids, and registered mobile
 * apps. Most values are plain properties. Methods cover values keyed by resource id or token, and
 * results that depend on hosting or units monitoring mode.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.wialon.ItemType

interface SessionLocal {

    /**
     * Nullable, so callers must handle the case where no unit id is held.
     */
    var currentUnitId: Long?
    var isSidChanged: Boolean
    var lastUserRefreshTime: Long
    var dateTimeFormat: String
    var isUseUnitIcon: Boolean
    var isUseUnitName: Boolean
    var mapLayer: Int
    var isShowZoomButton: Boolean
    var isShowDirection: Boolean
    var ringtoneId: Int
    val zonesFlag: Int
    var isUseGeoFences: Boolean
    var isUseGeoFencesInsteadAddress: Boolean
    var isUseGoogleTraffic: Boolean
    val isLocatorAvailable: Boolean
    val isParametersAvailable: Boolean
    val addressFormatDistFromUnit:Double?
    val addressFormatCityRadius:Double?
    val addressFormatFlags:Int?
    var firstWeekDay:Int
    val currentResourceMeasure: Int

    /**
     * Measure is looked up per resource id; setResourceMeasure replaces the values from a map
     * keyed by resource id and also accepts null.
     */
    fun getResourceMeasure(resourceId: Long): Int
    fun setResourceMeasure(measureResource: Map<Long, Int>?)
    /**
     * Ids come grouped by ItemType as sets, so an id appears at most once within a type; the
     * grouping depends on the monitoring mode flag.
     */
    fun getAllSessionIds(isUnitsMonitoringMode: Boolean):Map<ItemType, Set<Long>>
    /**
     * The result is nullable, so a token may have no matching app.
     */
    fun getMobileApp(fcmToken:String): MobileAppData?
    fun addMobileApp(mobileAppData: MobileAppData)
    fun removeMobileApp(mobileAppData: MobileAppData)
    fun getResourceAccess(resourceId:Long): Long?

    val userAccessLevel: Long
    val userId: Long
    val userName: String
    val userEmail: String
    var serverTime: Long
    val dateOfExpirationAlert: Pair<Long, String>
    val dateOfExpiration: Long?
    val updatedMonitoringGroupIds: Map<Long, List<Long>>?
    val updatedMonitoringUnitIds: List<Long>?
    val mobileAppProperties: List<MobileAppData>?
    val serverUrl: String
    val serverUrlHash: Int
    val sid: String
    var token: String
    val resourceId:Long
    val userMoveDuration: Long
    val serverTimeWithZone: ServerTime
    val timeZoneInServerFormat: Int
    val timeZone: Int
    val deviceDensity:Int
    val currentResourceAccess:Long?

    val isGroupUnits: Boolean
    var resources: List<String>?
    val mapType: Int
    val measureUser: Int
    /**
     * Exposed as a HashMap, so callers can change its contents through this property, as with
     * allResourcesAccess below.
     */
    val mapZones: HashMap<Long, List<Long>>
    var reportTemplates: List<ReportTemplateData>?
    val allResourcesAccess: MutableMap<Long, Long>
    val isHostingMonitoringMode: Boolean
    val isWialonLocalExpired: Boolean
    var isIgnoreGeoFencesVisibilityUpdate: Boolean
    var geoFencesParam:String
    var isExpirationAlertFull:Boolean

    fun setUseGroupUnits(value: Boolean)
    fun logout()
    fun setResourceAccess(userAccessLevel: Map<Long, Long>?)
    fun initSession(session: SessionData)
    fun setDst(first: Long, second: Long, third: Long?, fourth: Long?)
    fun updateUserFields(user: UserData)
    /**
     * One overload takes group ids mapped to nullable lists and accepts a null map; the other
     * takes a plain unit id list. Both carry the hosting flag.
     */
    fun updateMonitoringIds(groups: Map<Long, List<Long>?>?, isHosting: Boolean)
    fun updateMonitoringIds(units: List<Long>, isHosting: Boolean)
    /**
     * The updated group ids and the updated unit ids each have their own clear method.
     */
    fun clearUpdatedMonitoringGroupIds()
    fun clearUpdatedMonitoringUnitIds()
    fun getServerTimeWithDstZone(time: Long): ServerTime
    fun getGroupsIds(isHosting: Boolean): List<Long>
    fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long>
    fun setMonitoringMode(isHosting: Boolean)
    fun canChangeServer(): Boolean
    fun getGPRSDuration(): Long?

    val lang: String
}
