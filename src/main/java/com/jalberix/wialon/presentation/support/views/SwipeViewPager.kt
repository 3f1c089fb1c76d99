/*
 * ViewPager whose swipe gestures can be switched off. It starts with swiping off, so pages change
 * only from code until setSwipePageChangeEnabled(true) is called.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SwipeViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {

    private var swipePageChangeEnabled = false

    override fun onTouchEvent(event: MotionEvent): Boolean =
            if (swipePageChangeEnabled) super.onTouchEvent(event) else false

    /**
     * Not intercepting leaves touches to the page's child views while swiping is off.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
            if (swipePageChangeEnabled) super.onInterceptTouchEvent(event) else false

    fun setSwipePageChangeEnabled(swipePageChangeEnabled: Boolean) {
        this.swipePageChangeEnabled = swipePageChangeEnabled
    }
}
