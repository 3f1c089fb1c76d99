/*
 * Mutable singleton that serves the endpoint URLs. Each getter reads a var on every access, so
 * reassigning a var changes what callers see. One system property can redirect every host. The
 * render and search URLs are always empty.
 */
package com.jalberix.wialon.data

object UrlSource : UrlHelper {
    override val authUrl: String get() = serverAuthUrl
    override val apiUrl: String get() = mainApiUrl
    override val hostingUrl: String get() = serverUrl
    override val gisGeocodeUrl: String get() = gGeocodeUrl
    override val gisRenderUrl: String get() = ""
    override val gisSearchUrl: String get() = ""

    // A local stand-in server for every host when the system property wialon.server.url is set (tests)
    fun host(default: String): String = System.getProperty("wialon.server.url") ?: default

    var mainApiUrl = host("https://gateway.fleetnet.example")
    var serverUrl = host("http://portal.fleetnet.example")
    var locatorUrl = host("http://portal.fleetnet.example")
    var gGeocodeUrl = ""
    var serverAuthUrl = host("https://gateway.fleetnet.example")
    var ajaxVersion = ""
    var localVersion = ""

    var isInternalGis = false
    private val geocodeUrl = host("http://geo.mapsite.example")

    init {
        // Runs once at object initialization, after the properties above. isInternalGis is still
        // false here, so the geocodeUrl host is chosen and "/gis_geocode" is appended to it. Later
        // changes to isInternalGis or mainApiUrl do not recompute this value.
        gGeocodeUrl = (if (isInternalGis) mainApiUrl else geocodeUrl) + "/gis_geocode"
    }
}
