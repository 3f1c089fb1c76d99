/*
 * Contract for the main tab screen: the presenter loads and stores the monitoring tab and toggles
 * visibility, and the view positions and selects tabs.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface MainContentContract {

	interface ContractView : BaseMvpView {

		fun setTab(tab: Int)

		fun selectTab(index: Int)
	}

	interface Presenter : MvpPresenter<ContractView> {

		fun getMonitoringTab()

		fun setMonitoringTab(index: Int)

		fun changeVisibility(isUnitTab: Boolean)

		fun stopUpdate()
	}
}
