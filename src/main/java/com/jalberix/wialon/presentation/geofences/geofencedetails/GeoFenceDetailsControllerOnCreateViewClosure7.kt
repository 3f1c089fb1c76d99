/*
 * Runnable that, when run, finds the SlidingUpLayout inside the held view and sets its initial
 * state to Closed.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.view.View

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout

internal class GeoFenceDetailsControllerOnCreateViewClosure7(private val view: View) : Runnable {
    override fun run() {
        val layout = view.findViewById<SlidingUpLayout>(R.id.slidingUpLayout)
        layout.setInitialState(SlidingUpLayout.State.Closed)
    }
}
