/*
 * Binds a section header showing its name and value, and passes long presses to an optional
 * listener with position 0. The value text follows the same scheme as the child row: its
 * long-click handler sets isLongClick and returns false, and its touch listener consumes the next
 * release and clears the flag.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.grouprecyclerview.ParentViewHolder
import kotlinx.android.extensions.LayoutContainer

class SectionRootViewHolder(
        override val containerView: View,
        onItemClickListener: OnItemClickListener<Section>?
)
    : ParentViewHolder<Section, SectionChild>(containerView), LayoutContainer {

    /**
     * Assigned in bind; the long-click listeners read it, so they need a prior bind.
     */
    private lateinit var item: Section
    var isLongClick = false

    init {
        containerView.setOnLongClickListener {
            onItemClickListener?.onItemClick(item, it, 0)
            // Returning true consumes the long press on the row itself, so no flag is needed for
            // it.
            true
        }

        containerView.findViewById<TextView>(R.id.valueTextView).setOnLongClickListener {
            onItemClickListener?.onItemClick(item, it, 0)
            isLongClick = true
            false
        }

        // swallow the release that ends a long click so the text view doesn't handle it as a tap
        containerView.findViewById<TextView>(R.id.valueTextView).setOnTouchListener { v: View, e: MotionEvent ->

            if (e.action == MotionEvent.ACTION_UP && isLongClick) {
                isLongClick = false
                true
            } else {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    isLongClick = false
                }
                v.onTouchEvent(e)
            }
        }
    }

    override fun bind(item: Section, position: Int) {
        this.item = item
        containerView.findViewById<TextView>(R.id.titleTextView).text = item.name
        containerView.findViewById<TextView>(R.id.valueTextView).text = item.value
    }
}
