/*
 * A view action whose run does nothing with the unit view.
 */
package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

object UnitPresenterGetUnitTrackClosure1x1x1 : MvpBasePresenter.ViewAction<UnitContract.ContractView> {
    override fun run(view: UnitContract.ContractView) { }
}
