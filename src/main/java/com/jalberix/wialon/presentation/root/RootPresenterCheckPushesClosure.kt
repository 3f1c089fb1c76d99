/*
 * Handles the outcome of a push-subscription check and turns it into a RootPresenter or view call.
 * On the failure side, only FcmTokenNotAvailable leads to action: the token is updated using the
 * three values given to the constructor. On the success side, the view action chooses by result
 * type. Another FCM subscription asks the view to avoid duplication, a valid one needs nothing,
 * and no subscription registers pushes.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class RootPresenterCheckPushesClosure(private val presenter: RootPresenter,
                                      private val currentAppName: String,
                                      private val currentAppId: String,
                                      private val currentDevice: String) : (Either<Failure, PushesCheckResult>) -> Unit {
    override fun invoke(result: Either<Failure, PushesCheckResult>) {
        // Any failure other than FcmTokenNotAvailable is dropped without a trace.
        result.either(fnL = { failure: Failure ->
            if (failure is Failure.FcmTokenNotAvailable)
                presenter.updateToken(currentAppName, currentAppId, currentDevice)
        }, fnR = { pushesCheckResult: PushesCheckResult ->
            presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
                override fun run(view: RootContract.ContractView) {
                    // registerPushes runs inside the view action, so registration also depends on
                    // that action being run, even though it never touches the view.
                    when (pushesCheckResult) {
                        is PushesCheckResult.HaveSubscriptionWithAnotherFcm ->
                            view.requestAvoidDuplication()
                        is PushesCheckResult.HaveValidSubscription -> {
                        }
                        is PushesCheckResult.NoSubscription ->
                            presenter.registerPushes(currentAppName, currentAppId, currentDevice)
                    }
                }
            })
        })
    }
}
