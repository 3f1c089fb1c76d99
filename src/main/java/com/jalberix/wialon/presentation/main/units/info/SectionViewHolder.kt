/*
 * Shows a collapsible section header whose arrow icon and name colour follow the expansion state.
 * bind sets the name and then reapplies the current state through onExpansionToggled, so a reused
 * holder does not keep the look of a section it showed before.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.grouprecyclerview.ParentViewHolder
import kotlinx.android.extensions.LayoutContainer

class SectionViewHolder(override val containerView: View) :
        ParentViewHolder<Section, SectionChild>(containerView), LayoutContainer {

    override fun bind(parent: Section, position: Int) {
        containerView.findViewById<TextView>(R.id.dateTextView).text = parent.name
        onExpansionToggled(isExpanded)
    }

    /**
     * Expanded shows the expanded arrow with primary-colour text, and collapsed shows the
     * collapsed arrow with black text. The background is white in both cases.
     */
    override fun onExpansionToggled(isExpanded: Boolean) {
        val context = itemView.context
        if (isExpanded) {
            containerView.findViewById<ImageView>(R.id.arrowImageView).setImageResource(R.drawable.arrow_expanded_color_primary)
            containerView.findViewById<ConstraintLayout>(R.id.layout).setBackgroundColor(getColor(context, R.color.white))
            containerView.findViewById<TextView>(R.id.dateTextView).setTextColor(getColor(context, R.color.colorPrimary))

        } else {
            containerView.findViewById<ImageView>(R.id.arrowImageView).setImageResource(R.drawable.arrow_collapsed)
            containerView.findViewById<ConstraintLayout>(R.id.layout).setBackgroundColor(getColor(context, R.color.white))
            containerView.findViewById<TextView>(R.id.dateTextView).setTextColor(getColor(context, R.color.black))

        }
    }
}
