package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * On the first start the user is asked to enable push notifications, then the first-start flag is cleared.
 */
internal class RootPresenterAttachViewClosure2(private val presenter: RootPresenter) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either({}, { isFirstStart ->
            if (isFirstStart) {
                presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
                    override fun run(view: RootContract.ContractView) {
                        view.requestEnablingNotification()
                    }
                })
                presenter.setIsFirstStart.execute()
            }
        })
    }
}
