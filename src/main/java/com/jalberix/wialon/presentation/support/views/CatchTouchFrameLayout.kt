/*
 * Passes each touch event that reaches this layout's interception step to one registered listener.
 * It never claims the event, so children still receive every touch as usual.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class CatchTouchFrameLayout : FrameLayout {
    private var mCatchTouchFrameLayoutListener: CatchTouchFrameLayoutListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun registerMapFrameLayoutListener(catchTouchFrameLayoutListener: CatchTouchFrameLayoutListener) {
        mCatchTouchFrameLayoutListener = catchTouchFrameLayoutListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (mCatchTouchFrameLayoutListener != null) {
            mCatchTouchFrameLayoutListener!!.onTouch(ev)
        }
        // Returning false leaves dispatch to the children, so the listener only observes.
        return false
    }

    interface CatchTouchFrameLayoutListener {
        fun onTouch(ev: MotionEvent)
    }
}
