/*
 * Converts remote geofence objects into repository GeoFenceData records and decodes HTML entities
 * in the description on the way. A missing bound leaves all six coordinate fields null, and
 * hasDetails always starts as false.
 */
package com.jalberix.wialon.remote.geofence

import com.jalberix.wialon.data.repository.geofence.GeoFenceData

fun List<GeoFence>.toData(): List<GeoFenceData> {
    return this.map { it.toData() }
}

fun GeoFence.toData(): GeoFenceData {
    return GeoFenceData(
        geoFenceId = id,
        resourceId = resourceId,
        name = name,
        icon = icon,
        description = getHtmlStrCnvr(description),
        type = type,
        minX = bound?.minX,
        minY = bound?.minY,
        maxX = bound?.maxX,
        maxY = bound?.maxY,
        centerX = bound?.centerX,
        centerY = bound?.centerY,
        hasDetails = false
    )
}

/**
 * Deserialize HTML to String.
 *
 * @param srcString source string in HTML.
 *
 * @return string in normal symbols.
 */
fun getHtmlStrCnvr(srcString: String?): String? {
    // A null source returns null at once; from here on the local shadows the parameter as
    // non-null.
    var srcString = srcString ?: return null
    try {
        // Replacement order matters: "&amp;" is decoded after "&lt;" and "&gt;", so "&amp;lt;"
        // comes out as "&lt;" and not "<". None of these patterns holds a regex metacharacter, so
        // each matches literally.
        srcString = srcString.replace("&lt;".toRegex(), "<")
        srcString = srcString.replace("&gt;".toRegex(), ">")
        srcString = srcString.replace("&amp;".toRegex(), "&")
        srcString = srcString.replace("&nbsp;".toRegex(), " ")
        srcString = srcString.replace("&apos;".toRegex(), "'")
        srcString = srcString.replace("&quot;".toRegex(), "\"")
    } catch (e: Exception) {
        // On an exception the trace is printed and whatever was replaced so far is returned.
        e.printStackTrace()
    }

    return srcString
}
