/*
 * Shows the geofence list in a RecyclerView on top of FilterableRecyclerAdapter, inflating each
 * row from item_geofence. ViewHolder keeps the bound item and sets the row's name, icon, hidden
 * marker and background. The selected row is tracked by adapter position in selectedItem, and
 * selectItem redraws both the old and the new row so only one is highlighted. Row clicks go to
 * closures that take the holder, and OnGeoFenceClickListener declares the per-item actions a host
 * implements.
 */
package com.jalberix.wialon.presentation.geofences

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.views.IconImageView

class GeoFencesListAdapter : FilterableRecyclerAdapter<GeoFencesListAdapter.ViewHolder,
        GeoFenceWithVisibleState>() {

    /**
     * NO_POSITION means no row is highlighted; bind compares each row's position against this
     * value.
     */
    var selectedItem: Int = RecyclerView.NO_POSITION
    var itemClickListener: OnGeoFenceClickListener? = null
    var isHasAccessToRedactNotification: Boolean = false
    var isHasAccessToRedactGeoFences: Map<Long, Boolean> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent._inflate(R.layout.item_geofence))
    }

    /**
     * Example: with row 2 selected, selectItem(5) rebinds row 2 first, which turns white, then row
     * 5, which gets app_background.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(selectedItem)
        selectedItem = position
        notifyItemChanged(selectedItem)
    }

    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v),
        Bindable<GeoFenceWithVisibleState> {

        /**
         * Listeners are attached once per holder rather than on each bind, and the closures get
         * the holder so they can reach whatever item it holds at click time.
         */
        init {
            with(v) {
                findViewById<ConstraintLayout>(R.id.layout).setOnClickListener(
                    GeoFencesListAdapterViewHolderClosure(this@ViewHolder)
                )
                // Long clicks are caught on the row's root view, while taps are caught on the
                // inner layout.
                setOnLongClickListener(GeoFencesListAdapterViewHolderClosure2(this@ViewHolder))
            }
        }

        /**
         * Reading this before the first bind throws, because it is lateinit.
         */
        lateinit var item: GeoFenceWithVisibleState

        override fun bind(item: GeoFenceWithVisibleState, position: Int) {
            this.item = item

            v.apply {
                with(findViewById<TextView>(R.id.geofenceTextView)) {
                    text = item.name
                }

                // When there is an icon URL, it is loaded with the type drawable as the default,
                // at the default list image size; otherwise the type drawable is set directly.
                if (item.icon != null) {
                    findViewById<IconImageView>(R.id.unitIconImageView)
                        .setUrlWithDefaultDrawable(
                            item.icon,
                            item.drawableResByType,
                            context.getDimenPx(R.dimen.default_list_item_image_size)
                        )
                } else {
                    findViewById<IconImageView>(R.id.unitIconImageView)
                        .setImageDrawable(context.getDrawable(item.drawableResByType))
                }

                // Holders are recycled, so the marker is reset on every bind; without this, a row
                // reused from a hidden fence would keep showing it.
                findViewById<ImageView>(R.id.invisibleImageView)
                    .setVisibilityInvisible()

                if (!item.isVisible) {
                    findViewById<ImageView>(R.id.invisibleImageView).setVisibilityVisible()
                }

                // Both branches set a colour, so a recycled row that was highlighted before
                // returns to white.
                if (position == selectedItem) {
                    findViewById<ConstraintLayout>(R.id.layout)
                        .setBackgroundColor(getColor(context, R.color.app_background))
                } else {
                    findViewById<ConstraintLayout>(R.id.layout)
                        .setBackgroundColor(getColor(context, R.color.white))
                }
            }

        }

    }

    /**
     * Declares one callback per row action; GeoFencesControllerOnCreateViewClosure4 implements it.
     */
    interface OnGeoFenceClickListener {
        fun onEditGeoFence(item: GeoFenceWithVisibleState)
        fun onCopyGeoFence(item: GeoFenceWithVisibleState)
        fun onChangeVisibilityGeoFence(item: GeoFenceWithVisibleState)
        fun onCreateGeoFenceNotification(item: GeoFenceWithVisibleState)
        fun onDeleteGeoFence(item: GeoFenceWithVisibleState)
        fun onItemClick(item: GeoFenceWithVisibleState, position: Int)
        fun onDetailedClick(item: GeoFenceWithVisibleState)
    }
}
