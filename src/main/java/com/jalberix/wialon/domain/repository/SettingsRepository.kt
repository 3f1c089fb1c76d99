/*
 * A contract for loading the Settings entity and saving each option separately, plus server and
 * permission checks. canCrudGeoFences returns a map from Long id to Boolean, while
 * canCrudNotification returns a single Boolean.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Settings

interface SettingsRepository {
    fun loadSettings(): Settings
    /**
     * Takes no arguments, unlike the single-field save methods below.
     */
    fun saveSettings()
    fun saveUseIcon(isUseUnitIcon: Boolean)
    fun saveUseName(isUseUnitName: Boolean)
    fun saveUseGoogleTraffic(useGoogleTraffic: Boolean)
    fun saveGeoFences(isUseGeoFences: Boolean)
    fun saveClustering(isClustering: Boolean)
    fun saveMapLayer(layer: Int)
    fun saveRingtoneId(ringtoneId: Int)
    fun saveBlockScreenMode(mode: Int)
    fun saveShowZoomButton(showZoomButton: Boolean)
    fun saveGeoFencesInsteadLayer(isUseGeoFencesInsteadLayer: Boolean)
    fun canChangeServer(): Boolean
    fun getServerUrl(): String
    fun canCrudGeoFences(): Map<Long, Boolean>
    fun canCrudNotification(): Boolean
}
