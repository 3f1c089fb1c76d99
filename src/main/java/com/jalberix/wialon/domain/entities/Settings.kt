/*
 * Immutable snapshot of a session's settings, pairing its session id and base URL with numeric
 * map, ringtone and screen-block choices and boolean display toggles; data class equality compares
 * every field.
 */
package com.jalberix.wialon.domain.entities

data class Settings(
    val sessionId: String,
    val currentMapLayer: Int,
    val currentMapType: Int,
    val isClustering: Boolean,
    val isUseIcon: Boolean,
    val isUseUnitName: Boolean,
    val isUseGeofencesInsteadAddress: Boolean,
    val isShowGeofences: Boolean,
    val isShowZoomButton: Boolean,
    val isUseGoogleTraffic: Boolean,
    val isExpirationAlertFull: Boolean,
    val ringtoneId: Int,
    val blockScreenMode: Int,
    val baseUrl: String
)
