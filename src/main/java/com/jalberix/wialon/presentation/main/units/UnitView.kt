/*
 * Fills a unit header from a UnitModel. The layout is inflated into this LinearLayout once, at
 * construction. Each call to setUnitModel looks up the child views and sets the name, icon,
 * address and last-message time. The time badge shows only when both a message time and the server
 * time are known, and its background color depends on the gap between them.
 */
package com.jalberix.wialon.presentation.main.units

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.views.AddressTextView
import com.jalberix.wialon.presentation.support.views.IconImageView

/**
 * A unit's header: icon, name, address of its position and the time since its last message.
 */
class UnitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_unit, this)
    }

    fun setUnitModel(unit: UnitModel) {
        findViewById<TextView>(R.id.unitNameTextView).text = unit.name
        findViewById<IconImageView>(R.id.unitIconImageView).setUrlWithDefaultDrawable(
            unit.iconUrl, R.drawable.ic_car_default, getDimenPx(context, R.dimen.default_list_item_image_size)
        )
        val addressTextView = findViewById<AddressTextView>(R.id.addressTextView)
        val position = unit.position
        // Without a position the address text is cleared, so a reused row does not keep an earlier
        // unit's address.
        if (position != null) addressTextView.setPosition(position.latitude, position.longitude) else addressTextView.text = ""

        val timeTextView = findViewById<TextView>(R.id.lastMessageTimeTextView)
        // The unit's own last message time is preferred and the position time is the fallback.
        // Either is scaled by 1000 to compare with serverTimeInMs: 9_940 becomes 9_940_000, and
        // with a server time of 10_000_000 the gap passed to the color lookup is 60_000.
        val lastMessageTime = (unit.lastMessageTime ?: position?.time)?.times(1000)
        val serverTime = unit.serverTimeInMs
        if (lastMessageTime != null && serverTime != null) {
            timeTextView.text = getUnitLastMessageTime(context, serverTime, lastMessageTime)
            timeTextView.setBackgroundColor(
                ContextCompat.getColor(context, getUnitLastMessageTimeBackgroundColor(serverTime - lastMessageTime))
            )
            timeTextView.visibility = View.VISIBLE
        } else {
            timeTextView.visibility = View.GONE
        }
    }
}
