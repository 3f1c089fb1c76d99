/*
 * MVP contract for the groups tab. The view receives locator availability, loaded groups and
 * progress state. The presenter handles loading, live updates and actions on a single unit.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface GroupsContract {

    interface ContractView : BaseMvpView {
        fun setLocatorAvailability(isAvailable: Boolean)
        fun onGroupsLoaded(groups: List<GroupModel>)
        fun showProgressBar(show: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun isReportExecuting(): Boolean
        fun shareLocation(id: LongArray)
        fun copyCoordinates(coordinates: String)
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        /**
         * The default shows the progress bar; pass false for a refresh without it.
         */
        fun loadGroups(showProgress: Boolean = true)
        fun stopUpdate()
        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)
        /**
         * Each id in the list may be null.
         */
        fun navigateToReports(listIds: List<Long?>)
    }
}
