// Stand-in for com.jalberix.vtm.TextureMapView of the maker's VTM wrapper (not served): the map's view, drawing nothing.
package com.jalberix.vtm

import android.content.Context
import android.util.AttributeSet
import android.view.View

class TextureMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val map = AndroidMap(this)

    fun map(): AndroidMap = map

    fun onPause() {}

    fun onResume() {
        map.updateMap(true)
    }
}
