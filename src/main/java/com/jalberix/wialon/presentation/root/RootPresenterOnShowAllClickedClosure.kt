/*
 * Callback for the show-all action. On success it opens the info messages screen through the
 * presenter's appNavigator, wrapped in an ifViewAttached action. A failure does nothing.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class RootPresenterOnShowAllClickedClosure(private val presenter: RootPresenter) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({}, {
            presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
                override fun run(view: RootContract.ContractView) {
                    // Navigation goes through appNavigator; the passed view is unused.
                    presenter.appNavigator.showInfoMessages()
                }
            })
        })
    }
}
