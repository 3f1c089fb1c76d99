/*
 * Map update listener that redraws the scale line in the controller's view, and does nothing when
 * either is missing.
 */
package com.jalberix.wialon.presentation.map.base

import android.view.View
import com.jalberix.wialon.R

class BaseMapControllerOnMapUpdateListenerClosure internal constructor(private val controller: BaseMapController) : OnMapUpdateListener {

    override fun onMapUpdate() {
        controller.view?.findViewById<View>(R.id.scaleLine)?.invalidate()
    }
}
