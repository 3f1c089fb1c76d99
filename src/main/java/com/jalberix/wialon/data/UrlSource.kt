package com.jalberix.wialon.data

object UrlSource : UrlHelper {
    override val authUrl: String get() = serverAuthUrl
    override val apiUrl: String get() = mainApiUrl
    override val hostingUrl: String get() = serverUrl
    override val gisGeocodeUrl: String get() = gGeocodeUrl
    override val gisRenderUrl: String get() = ""
    override val gisSearchUrl: String get() = ""

    var mainApiUrl = "https://gateway.fleetnet.example"
    var serverUrl = "http://portal.fleetnet.example"
    var locatorUrl = "http://portal.fleetnet.example"
    var gGeocodeUrl = ""
    var serverAuthUrl = "https://gateway.fleetnet.example"
    var ajaxVersion = ""
    var localVersion = ""

    var isInternalGis = false
    private val geocodeUrl = "http://geo.mapsite.example"

    init {
        gGeocodeUrl = (if (isInternalGis) mainApiUrl else geocodeUrl) + "/gis_geocode"
    }
}
