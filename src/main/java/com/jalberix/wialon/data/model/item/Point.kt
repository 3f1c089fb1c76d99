/*
 * Point with an optional millisecond timestamp and y/x coordinates, all nullable and defaulting to
 * null.
 */
package com.jalberix.wialon.data.model.item

data class Point(
        var timeMs: Long? = null,
        var y: Double? = null,
        var x: Double? = null
)
