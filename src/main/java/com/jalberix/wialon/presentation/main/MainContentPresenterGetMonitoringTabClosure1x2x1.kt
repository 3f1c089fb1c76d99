package com.jalberix.wialon.presentation.main

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

// Selects the tab at the given index on the attached view.
internal class MainContentPresenterGetMonitoringTabClosure1x2x1(
    private val index: Int
) : MvpBasePresenter.ViewAction<MainContentContract.ContractView> {

    /**
     * The index is fixed at construction and passed to the view as is, with no range check.
     */
    override fun run(it: MainContentContract.ContractView) {
        it.selectTab(index)
    }
}
