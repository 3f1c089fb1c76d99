/*
 * A FrameLayout that is itself Checkable. Clicking it toggles its state and pushes that state down
 * to the Checkable views inside it. It then tells an optional listener the new value.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout

/** Layout whose click toggles its checked state and that of the [Checkable] views inside it. */
class CheckableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private var checked = false
    private var onCheckableClickListener: OnCheckableClickListener? = null

    init {
        setOnClickListener {
            toggle()
            // Called after toggle, so the listener gets the new state. A later setOnClickListener
            // replaces this listener, and clicks then stop toggling.
            onCheckableClickListener?.onCheckableClick(this, checked)
        }
    }

    fun setOnCheckableClickListener(listener: OnCheckableClickListener?) {
        onCheckableClickListener = listener
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        setChildrenChecked(this, checked)
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only direct children are enabled or disabled, unlike the recursive walk used for the
        // checked state.
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }

    private fun setChildrenChecked(view: View, checked: Boolean) {
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // The walk down a branch stops at the first Checkable, so Checkables nested inside it
            // are left to that view.
            if (child is Checkable) child.isChecked = checked else setChildrenChecked(child, checked)
        }
    }
}
