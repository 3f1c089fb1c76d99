/*
 * Turns vertical drags into step callbacks for a listener: each time the finger travels more than
 * a third of the view's height from a remembered anchor, it calls onGoDown or onGoUp and moves the
 * anchor to the current point. When the finger lifts after at least one such step, it calls
 * onEndScroll. The anchor and the flags are shared between dispatchTouchEvent and processEvent.
 * They are reset on each ACTION_UP.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class PushToUpdateRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private var y: Int = 0
    private var hasMove = false
    private var mIsScrolling = false
    private var mIsTouching = false
    private var mOnScrollListener: OnScrollListener? = null

    /**
     * While enabled, every event is inspected first and then passed to the normal RecyclerView
     * handling. True is returned whatever super reports, so the rest of the gesture keeps arriving
     * here.
     */
    override fun dispatchTouchEvent(iEv: MotionEvent): Boolean {
        if (isEnabled) {
            processEvent(iEv)
            super.dispatchTouchEvent(iEv)
            return true
        }
        return super.dispatchTouchEvent(iEv)
    }

    private fun processEvent(iEv: MotionEvent) {
        when (iEv.action) {
            // Records where the gesture starts, which becomes the first anchor for the move steps.
            MotionEvent.ACTION_DOWN -> y = iEv.y.toInt()
            MotionEvent.ACTION_UP -> {
                y = iEv.y.toInt()
                if (mIsTouching) {
                    // onEndScroll fires only if a move step actually reached the listener. hasMove
                    // is set only when a listener was present.
                    if (mIsScrolling && hasMove) {
                        val lPosision = mOnScrollListener
                        if (lPosision != null && mOnScrollListener != null) {
                            mOnScrollListener!!.onEndScroll(this)
                        }
                    }
                }
                // Clearing all three flags means the next gesture starts with no steps counted.
                mIsScrolling = false
                mIsTouching = false
                hasMove = false
            }
            MotionEvent.ACTION_MOVE -> {
                mIsTouching = true
                mIsScrolling = true
                val lCurrY = iEv.y.toInt()
                // The delta is positive when the finger moved up the screen. For example, with
                // height 900 the threshold is 300. A touch down at y=800 that moves to y=450 gives
                // 350 > 300, so onGoDown fires and the anchor becomes 450.
                val lDeltaY = y - lCurrY
                val treshold = height / 3
                val down = -treshold
                if (lDeltaY > treshold) {
                    val lPosision = mOnScrollListener
                    if (lPosision != null) {
                        mOnScrollListener!!.onGoDown()
                        hasMove = true
                    }
                    // Moving the anchor lets a long drag fire once for each further threshold
                    // distance, not on every move event.
                    y = lCurrY
                } else if (lDeltaY < down) {
                    val lPosision = mOnScrollListener
                    if (lPosision != null) {
                        mOnScrollListener!!.onGoUp()
                        hasMove = true
                    }
                    y = lCurrY
                }
            }
        }
    }

    fun setOnRvScrollListener(mOnEndScrollListener: PushToUpdateRecyclerView.OnScrollListener) {
        mOnScrollListener = mOnEndScrollListener
    }

    abstract class OnScrollListener {
        open fun onEndScroll(recyclerView: PushToUpdateRecyclerView) {}
        open fun onGoDown() {}
        open fun onGoUp() {}
        open fun onScrollChanged(recyclerView: PushToUpdateRecyclerView, x: Int, y: Int, oldX: Int, oldY: Int) {}
    }
}
