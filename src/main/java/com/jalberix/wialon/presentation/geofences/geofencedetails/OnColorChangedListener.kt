/*
 * Callback contract that receives a color as an Int.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

interface OnColorChangedListener {
    fun colorChanged(color: Int)
}
