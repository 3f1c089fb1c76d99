/*
 * Callback for the expiration check whose result is a Pair. When the Boolean is true, the app
 * navigates to the accounts list. When it is false, the view shows the local expired alert with
 * the String. A failure is ignored.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class RootPresenterOnViewAttachedClosure(private val presenter: RootPresenter) : (Either<Failure, Pair<Boolean, String>>) -> Unit {
    override fun invoke(result: Either<Failure, Pair<Boolean, String>>) {
        result.either({}, { dateOfExpiration ->
            if (dateOfExpiration.first) {
                // This branch calls the navigator directly, not through ifViewAttached like the
                // alert branch.
                presenter.appNavigator.goToAccountsList()
            } else {
                presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
                    override fun run(view: RootContract.ContractView) {
                        // The String is handed to the view unchanged.
                        view.showLocalExpiredAlert(dateOfExpiration.second)
                    }
                })
            }
        })
    }
}
