/*
 * Callback receiving the untyped data of a clicked map marker.
 */
package com.jalberix.wialon.presentation.map.base

interface OnMarkerClickListener {
    fun onMarkerClick(data: Any?)
}
