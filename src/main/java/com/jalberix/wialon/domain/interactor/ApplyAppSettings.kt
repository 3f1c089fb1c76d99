/*
 * Saves the settings given to params into the settings repository, making one save call for each
 * non-null value, and then returns success. Each call to params overwrites all ten fields, so any
 * argument left out becomes null and run skips it. When all ten values are null, run calls
 * saveSettings instead of any single save.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class ApplyAppSettings @Inject constructor(
        private val repository: SettingsRepository
) : UseCase<Unit>() {
    /**
     * In each of these fields, null means the setting stays untouched and a non-null value means
     * run saves it.
     */
    private var useName: Boolean? = null
    private var useIcon: Boolean? = null
    private var mapLayer: Int? = null
    private var isClustering: Boolean? = null
    private var geofenceInsteadAddress: Boolean? = null
    private var geofences: Boolean? = null
    private var googleTraffic: Boolean? = null
    private var zoomButton: Boolean? = null
    private var ringtoneId: Int? = null
    private var blockScreenMode: Int? = null

    /**
     * Returns this so the call can be chained before run. For example, params(useIcon = true)
     * leaves the other nine fields null, so run saves only the icon setting.
     */
    fun params(layer: Int? = null,
               isClustering: Boolean? = null,
               useIcon: Boolean? = null,
               useName: Boolean? = null,
               googleTraffic: Boolean? = null,
               zoomButton: Boolean? = null,
               geofenceInsteadAddress: Boolean? = null,
               geofences: Boolean? = null,
               ringtoneId: Int? = null,
               blockScreenMode: Int? = null
    ): ApplyAppSettings {
        this.mapLayer = layer
        this.isClustering = isClustering
        this.useIcon = useIcon
        this.useName = useName
        this.geofenceInsteadAddress = geofenceInsteadAddress
        this.geofences = geofences
        this.googleTraffic = googleTraffic
        this.zoomButton = zoomButton
        this.ringtoneId = ringtoneId
        this.blockScreenMode = blockScreenMode
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        mapLayer?.let { repository.saveMapLayer(it) }
        isClustering?.let { repository.saveClustering(it) }
        useIcon?.let { repository.saveUseIcon(it) }
        useName?.let { repository.saveUseName(it) }
        geofenceInsteadAddress?.let { repository.saveGeoFencesInsteadLayer(it) }
        geofences?.let { repository.saveGeoFences(it) }
        zoomButton?.let { repository.saveShowZoomButton(it) }
        googleTraffic?.let { repository.saveUseGoogleTraffic(it) }
        ringtoneId?.let { repository.saveRingtoneId(it) }
        blockScreenMode?.let { repository.saveBlockScreenMode(it) }
        // This branch is reached only when no single setting was saved, that is, when params was
        // called with no arguments or was never called.
        if (geofenceInsteadAddress == null
                && useName == null
                && useIcon == null
                && zoomButton == null
                && geofences == null
                && googleTraffic == null
                && mapLayer == null
                && isClustering == null
                && ringtoneId == null
                && blockScreenMode == null) {
            repository.saveSettings()
        }
        return right(Unit)
    }
}
