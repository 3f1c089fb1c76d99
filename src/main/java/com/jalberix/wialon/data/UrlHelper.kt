/*
 * Contract for the set of server and GIS endpoint URLs that callers read.
 */
package com.jalberix.wialon.data

interface UrlHelper {
    val authUrl: String
    val apiUrl: String
    val hostingUrl: String
    val gisGeocodeUrl: String
    val gisRenderUrl: String
    val gisSearchUrl: String
}
