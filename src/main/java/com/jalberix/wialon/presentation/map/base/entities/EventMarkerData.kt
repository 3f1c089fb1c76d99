/*
 * Groups untyped map objects for one event; only the start marker is required.
 */
package com.jalberix.wialon.presentation.map.base.entities

data class EventMarkerData(
    var startMarker: Any,
    var endMarker: Any? = null,
    var route: Any? = null,
    var speedingRoute: Any? = null,
    var routeBg: Any? = null
)
