/*
 * Lays items out horizontally in reverse order. Its smooth scroller aligns the target's start
 * edge, shifted by an adjustable offset, and moves more slowly than the default.
 * setCenteredItemOffset only stores the offset, which is read by later smooth scrolls.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ItemLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, true) {

    private var centeredItemOffset = 0

    fun setCenteredItemOffset(centeredItemOffset: Int) {
        this.centeredItemOffset = centeredItemOffset
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = Scroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private inner class Scroller internal constructor(context: Context): LinearSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@ItemLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            // The requested snap preference is ignored: the item is aligned to the start and then
            // shifted by the offset. With an offset of 0 it simply lands at the start edge.
            return super.calculateDxToMakeVisible(view, SNAP_TO_START) + centeredItemOffset
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The value is milliseconds per pixel, so multiplying by 5 makes every smooth scroll
            // take five times as long as the default.
            return 5 * super.calculateSpeedPerPixel(displayMetrics)
        }
    }
}
