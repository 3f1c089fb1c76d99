/*
 * Presenter for the main content screen: it stores and reads the selected monitoring tab through
 * two interactors and forwards tab-visibility changes to the app navigator. View updates go
 * through ifViewAttached, so results that arrive while no view is attached are dropped.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class MainContentPresenter @Inject constructor(
    private val getMonitoringTab: GetMonitoringTab,
    private val setMonitoringTab: SetMonitoringTab,
    private val appNavigator: AppNavigator
) : MvpBasePresenter<MainContentContract.ContractView>(), MainContentContract.Presenter {

    override fun setMonitoringTab(index: Int) {
        setMonitoringTab.params(index).execute()
    }

    override fun getMonitoringTab() {
        // If reading the stored tab gives the left result, the view falls back to the first tab
        // (index 0). The right result goes to a separate handler object built with this presenter.
        getMonitoringTab.execute {
            it.either({
                ifViewAttached { view -> view.selectTab(0) }
            }, MainContentPresenterGetMonitoringTabClosure1x2(this))
        }
    }

    override fun stopUpdate() {
    }

    override fun attachView(view: MainContentContract.ContractView) {
        super.attachView(view)
    }

    override fun changeVisibility(isUnitTab: Boolean) {
        appNavigator.changeVisibility(isUnitTab)
    }
}
