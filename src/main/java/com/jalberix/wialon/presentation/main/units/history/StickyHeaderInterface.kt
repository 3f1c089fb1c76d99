package com.jalberix.wialon.presentation.main.units.history

import android.view.View

/**
 * Supplies header layout, binding and tap handling to HeaderItemDecoration.
 */
interface StickyHeaderInterface {

    /**
     * This method gets called by {@link HeaderItemDecoration} to check whether the item at the specified
     * adapter position is a header.
     * @param position int. Adapter's position of the item to check.
     * @return boolean. True if the item is a header.
     */
    fun isHeader(position: Int): Boolean

    /**
     * This method gets called by {@link HeaderItemDecoration} to get the layout resource id for the header.
     * @return int. Layout resource id.
     */
    val headerLayout: Int

    /**
     * This method gets called by {@link HeaderItemDecoration} to setup the header View.
     * @param section View. Header to set the data on.
     * @param position int. Adapter's position of the item the header is shown for.
     */
    fun bindHeaderData(section: View, position: Int)

    /**
     * Called by HeaderItemDecoration when a tap ends within the sticky header area.
     */
    fun onClick()
}
