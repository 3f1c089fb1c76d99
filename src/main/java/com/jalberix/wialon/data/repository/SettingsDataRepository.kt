/*
 * Keeps the user's display and alert settings. Each save method writes a changed value to
 * SessionLocal or AppSettingsLocal and fires Event.SETTINGS_UPDATE, and the session-backed ones
 * also queue the new value in map. saveSettings() later pushes every queued value to the server
 * through BatchRemote in one call and empties the queue, so callers make their changes first and
 * call saveSettings() afterwards. loadSettings() reads the current values back from both stores
 * into one Settings object, and the two permission checks test bits of the session's resource
 * access masks.
 */
package com.jalberix.wialon.data.repository

import android.content.Context

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SettingsRepository

import javax.inject.Inject

/**
 * Every save method ignores a value equal to the stored one, so no event fires and nothing is
 * queued.
 */
internal class SettingsDataRepository @Inject constructor(
    private val context: Context,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val batchRemote: BatchRemote,
    private val eventObservable: EventObservable
) : SettingsRepository {

    // Changed user properties waiting to be sent by saveSettings()
    val map: MutableMap<String, String> = mutableMapOf()

    override fun getServerUrl(): String = sessionLocal.serverUrl

    override fun canChangeServer(): Boolean = sessionLocal.canChangeServer()

    /**
     * Reads straight from the stores, so the result shows saved values at once, even before
     * saveSettings() sends them; arguments are positional and must follow the Settings constructor
     * order.
     */
    override fun loadSettings() = Settings(
        sessionLocal.sid,
        sessionLocal.mapLayer,
        sessionLocal.mapType,
        sessionLocal.isGroupUnits,
        sessionLocal.isUseUnitIcon,
        sessionLocal.isUseUnitName,
        sessionLocal.isUseGeoFencesInsteadAddress,
        sessionLocal.isUseGeoFences,
        appSettingsLocal.showZoomButton,
        sessionLocal.isUseGoogleTraffic,
        sessionLocal.isExpirationAlertFull,
        sessionLocal.ringtoneId,
        appSettingsLocal.blockScreenMode,
        UrlSource.mainApiUrl
    )

    override fun saveSettings() {
        if (map.isNotEmpty()) {
            // All queued keys go in one request, together with the session's user id and sid.
            batchRemote.updateUserProperties(
                sessionLocal.userId,
                map,
                sessionLocal.sid
            )
            // Cleared right after the call, so the next saveSettings() sends only later changes.
            map.clear()
        }
    }

    /**
     * This value lives only in app settings and is never queued in map, so saveSettings() does not
     * send it; saveShowZoomButton works the same way.
     */
    override fun saveBlockScreenMode(mode: Int) {
        if (appSettingsLocal.blockScreenMode != mode) {
            appSettingsLocal.blockScreenMode = mode
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveMapLayer(layer: Int) {
        if (sessionLocal.mapLayer != layer) {
            sessionLocal.mapLayer = layer
            // Queued as a decimal string, e.g. layer 3 becomes "3"; a second change before
            // saveSettings() overwrites the same key.
            map["m_ml"] = layer.toString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    /**
     * A null mask counts as 0 and gives false; otherwise this is true only when bit 0x200000 is
     * set, e.g. 0x200001 passes and 0x100000 fails.
     */
    override fun canCrudNotification(): Boolean =
        ((sessionLocal.currentResourceAccess ?: 0L) and 0x200000L) == 0x200000L

    /**
     * The result is empty unless the current resource mask has bit 0x2000000; then each resource
     * id maps to whether its own mask has that bit, e.g. 0x2000001 gives true and 0x1 gives false.
     */
    override fun canCrudGeoFences(): Map<Long, Boolean> {
        val allGeoFences: MutableMap<Long, Boolean> = mutableMapOf()
        if (((sessionLocal.currentResourceAccess ?: 0L) and 0x2000000L) == 0x2000000L) {
            for (res in sessionLocal.allResourcesAccess) {
                allGeoFences[res.key] = (res.value and 0x2000000L) == 0x2000000L
            }
        }
        return allGeoFences
    }

    override fun saveClustering(isClustering: Boolean) {
        if (sessionLocal.isGroupUnits != isClustering) {
            sessionLocal.setUseGroupUnits(isClustering)
            // Booleans are queued as "1" or "0" through toIntString.
            map["m_gu"] = toIntString(isClustering)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveUseIcon(isUseIcon: Boolean) {
        if (sessionLocal.isUseUnitIcon != isUseIcon) {
            sessionLocal.isUseUnitIcon = isUseIcon
            map["m_ui"] = toIntString(isUseIcon)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveUseName(isUseUnitName: Boolean) {
        if (sessionLocal.isUseUnitName != isUseUnitName) {
            sessionLocal.isUseUnitName = isUseUnitName
            map["m_un"] = toIntString(isUseUnitName)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveGeoFences(isUseGeofences: Boolean) {
        if (sessionLocal.isUseGeoFences != isUseGeofences) {
            sessionLocal.isUseGeoFences = isUseGeofences
            map["m_ge"] = toIntString(isUseGeofences)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveGeoFencesInsteadLayer(isUseGeoFencesInsteadLayer: Boolean) {
        if (sessionLocal.isUseGeoFencesInsteadAddress != isUseGeoFencesInsteadLayer) {
            sessionLocal.isUseGeoFencesInsteadAddress = isUseGeoFencesInsteadLayer
            map["m_gia"] =
                toIntString(isUseGeoFencesInsteadLayer)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveUseGoogleTraffic(useGoogleTraffic: Boolean) {
        if (sessionLocal.isUseGoogleTraffic != useGoogleTraffic) {
            sessionLocal.isUseGoogleTraffic = useGoogleTraffic
            map["m_mt"] = toIntString(useGoogleTraffic)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveShowZoomButton(showZoomButton: Boolean) {
        if (appSettingsLocal.showZoomButton != showZoomButton) {
            appSettingsLocal.showZoomButton = showZoomButton
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveRingtoneId(ringtoneId: Int) {
        if (sessionLocal.ringtoneId != ringtoneId) {
            sessionLocal.ringtoneId = ringtoneId
            map["m_rt"] = ringtoneId.toString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    private fun toIntString(value: Boolean) = if (value) "1" else "0"
}
