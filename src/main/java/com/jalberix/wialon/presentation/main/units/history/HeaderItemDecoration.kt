/*
 * Reserves a band of headerHeight pixels at the top of a RecyclerView and turns taps inside it
 * into StickyHeaderInterface.onClick. A touch listener is registered at construction. It claims
 * gestures that start inside the band. skipClick marks gestures that started below the band, so
 * dragging up into it is not a tap. Header views are inflated from the callback's headerLayout and
 * filled by bindHeaderData for the top visible child's adapter position. fixLayoutSize measures
 * such a view and stores its height as headerHeight.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support._inflate

class HeaderItemDecoration(recyclerView: RecyclerView,
                           private val stickyHeaderCallback: StickyHeaderInterface)
    : RecyclerView.ItemDecoration() {

    lateinit var shadowPaint: Paint
    /**
     * This is the bottom edge of the tap band in pixels. It is assigned only in fixLayoutSize and
     * stays 0 until then.
     */
    private var headerHeight: Int = 0
    private var shadowSize: Float = 0.toFloat()
    /**
     * Set by an ACTION_DOWN below the band and cleared by that gesture's UP or CANCEL. While it is
     * set, events inside the band are not claimed.
     */
    private var skipClick: Boolean = false

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                if (event.y > headerHeight && event.action == MotionEvent.ACTION_DOWN) {
                    skipClick = true
                }
                // With headerHeight 40 and skipClick false, a DOWN at y 20 returns true, so
                // RecyclerView sends the rest of the gesture to onTouchEvent. A DOWN at y 60 sets
                // skipClick, so a later move at y 30 takes the else branch instead.
                if (event.y <= headerHeight && !skipClick) {
                    if (event.action == MotionEvent.ACTION_UP
                        || event.action == MotionEvent.ACTION_CANCEL) {
                        stickyHeaderCallback.onClick()
                    }
                    return true
                } else {
                    if (event.action == MotionEvent.ACTION_UP
                        || event.action == MotionEvent.ACTION_CANCEL) {
                        skipClick = false
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // This runs only for intercepted gestures. An UP that ends inside the band fires
                // the header click, and one that ends below it does not.
                if (e.y <= headerHeight && e.action == MotionEvent.ACTION_UP) {
                    stickyHeaderCallback.onClick()
                }
                if (e.y > headerHeight && e.action == MotionEvent.ACTION_DOWN) {
                    skipClick = true
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val topChild = parent.getChildAt(0) ?: return

        // A child with no current adapter position has no item to build a header for.
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val currentHeader = getHeaderViewForItem(topChildPosition, parent)
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View {
        val layoutResId = stickyHeaderCallback.headerLayout
        // Each call inflates a new header view, so no view is reused between frames.
        val header = (parent as ViewGroup)._inflate(layoutResId)
        stickyHeaderCallback.bindHeaderData(header, itemPosition)
        return header
    }

    private fun drawHeader(c: Canvas, header: View) {
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Returns the first child in layout order whose span, top inclusive and bottom
            // exclusive, covers contactPoint. For children at 0..40 and 40..80, contactPoint 40
            // picks the second. Returns null when no child covers it.
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) {
                    // This child overlaps the contactPoint
                    childInContact = child
                    break
                }
            }
        }

        return childInContact
    }

    /**
     * Properly measures and layouts the top sticky header.
     *
     * @param parent ViewGroup: RecyclerView in this case.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        // Specs for RecyclerView's measurements
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The height is UNSPECIFIED, so a wrap_content header takes its own content height instead
        // of the list's height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height,
                                                          View.MeasureSpec.UNSPECIFIED)

        // Padding is subtracted, so a match_parent header is exactly the list's content width. The
        // view must already have non-null layoutParams.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                                           parent.paddingLeft + parent.paddingRight,
                                                           view.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                                            parent.paddingTop + parent.paddingBottom,
                                                            view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)

        headerHeight = view.measuredHeight
        // The view is laid out at 0,0, matching the top band that the touch listener tests against
        // headerHeight.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

    }

    private fun moveHeader(canvas: Canvas, currentHeader: View, nextHeader: View) {
    }
}
