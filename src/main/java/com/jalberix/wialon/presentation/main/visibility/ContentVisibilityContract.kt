/*
 * MVP contract between a presenter and a view for choosing item visibility. The presenter loads
 * items, checked ids and the monitoring mode, and the view receives each result through its own
 * callback.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface ContentVisibilityContract {

    interface ContractView : MvpView {

        fun showProgressBar(show: Boolean)

        fun onBackPressed()

        fun onItemLoaded(items: List<ContentVisibilityItem>)

        fun onMonitoringIdsLoaded(list: List<Long>)

        fun onMonitoringModeNotFound()

        fun onMonitoringModeLoaded(isHosting: Boolean)
    }


    interface Presenter : MvpPresenter<ContractView> {

        fun loadAllItems(isUnits: Boolean)

        /**
         * isHosting may be null.
         */
        fun getCheckedItemsIds(isUnits: Boolean, isHosting: Boolean? = null)

        fun getMonitoringMode()

        /**
         * states has the same shape as the adapter's getCheckedItems result.
         */
        fun updateMonitoringItems(states: Map<ContentVisibilityItem, Boolean>, isUnis: Boolean, isHosting: Boolean)
    }
}
