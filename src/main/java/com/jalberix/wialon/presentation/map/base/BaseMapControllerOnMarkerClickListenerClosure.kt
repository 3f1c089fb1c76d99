/*
 * Implements a marker-click listener that ignores every click, including null data.
 */
package com.jalberix.wialon.presentation.map.base

class BaseMapControllerOnMarkerClickListenerClosure internal constructor() : OnMarkerClickListener {

    override fun onMarkerClick(data: Any?) {}
}
