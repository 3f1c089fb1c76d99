/*
 * Shows a progress overlay as a borderless dialog placed over a given view, at the same vertical
 * position and height and at full width. The constructor inflates the layout, makes the window
 * transparent and non-dimming, and computes the offset. show then opens or closes the dialog and
 * can schedule an automatic close after timeout milliseconds.
 */
package com.jalberix.wialon.presentation.support.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.jalberix.wialon.R

/**
 * A timeout of 0 turns automatic closing off. The default is 15000 ms.
 */
class CustomProgressDialog(val activity: Activity, view: View, canceledOnTouchOutside: Boolean = true, private val timeout: Long = 15000L) {
    private val dialog = MyDialog(view.context)

    init {
        // swallow clicks on the progress area
        (dialog.findViewById(R.id.customProgressDialogLayout) as FrameLayout).setOnClickListener(
                View.OnClickListener { })
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // The back key cannot cancel this dialog.
        dialog.setCancelable(false)

        val b = dialog.window!!.attributes
        b.gravity = Gravity.TOP
        val viewLoc = IntArray(2)
        view.getLocationInWindow(viewLoc)
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        val top = r.top
        val otherTop = activity.window.findViewById<View>(android.R.id.content).top
        // The offset between the visible frame and the content view. Example: a frame top of 24
        // and a content top of 80 give 56.
        val titleBarHeight = otherTop - top
        // With the view at window y 300 and that 56, the dialog top is placed at 356.
        b.y = viewLoc[1] + titleBarHeight // view Y pos
        // Clears the dim flag so the screen behind stays undarkened.
        b.flags = b.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        b.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Uses the view's current height, so the view must already be laid out.
        b.height = view.height
        dialog.window!!.attributes = b
    }

    fun setBackgroundColor(color: Int) {
        val layout = dialog.findViewById(R.id.customProgressDialogLayout) as FrameLayout
        // SRC_ATOP keeps the background's shape and alpha and replaces its colour.
        layout.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun show(isShow: Boolean) {
        if (isShow) {
            dialog.show()
        }
        else {
            dialog.dismiss()
        }
        // Every call, hiding included, posts its own delayed close. Handler() uses the calling
        // thread's Looper.
        if (timeout != 0L) {
            val handler = Handler()
            handler.postDelayed({
                try {
                    dialog.cancel()
                    dialog.dismiss()
                }
                catch (e: Exception) {
                }
            }, timeout)
        }
    }

    private class MyDialog(context: Context) : Dialog(context) {
        init {
            setContentView(R.layout.custom_progress_dialog)
        }
    }
}
