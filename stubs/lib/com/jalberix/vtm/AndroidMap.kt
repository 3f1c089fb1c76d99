// Stand-in for com.jalberix.vtm.AndroidMap of the maker's VTM wrapper (not served): an org.oscim.map.Map bound to a
// view, without OpenGL rendering; map updates apply the animator and fire the map events on the view's thread.
package com.jalberix.vtm

import android.view.View
import org.oscim.map.Map
import kotlin.math.pow

class AndroidMap(private val view: View) : Map() {

    private var updatePosted = false

    override fun updateMap() = updateMap(true)

    override fun updateMap(redraw: Boolean) {
        if (updatePosted) return
        updatePosted = true
        view.post {
            updatePosted = false
            render()
        }
    }

    override fun render() {
        beginFrame()
        prepareFrame()
        doneFrame(false)
    }

    override fun post(action: Runnable): Boolean = view.post(action)

    override fun postDelayed(action: Runnable, delay: Long): Boolean = view.postDelayed(action, delay)

    override fun getWidth(): Int = view.width

    override fun getHeight(): Int = view.height

    override fun getScreenWidth(): Int = view.resources.displayMetrics.widthPixels

    override fun getScreenHeight(): Int = view.resources.displayMetrics.heightPixels

    override fun beginFrame() {}

    override fun doneFrame(needsRedraw: Boolean) {}

    fun setCenter(latitude: Double, longitude: Double, zoomLevel: Int) {
        setMapPosition(latitude, longitude, 2.0.pow(zoomLevel))
    }
}
