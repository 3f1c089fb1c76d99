/*
 * Reacts to the outcome of post-initialization. Success tells an attached view that login
 * succeeded. A failure either triggers the presenter's local-expiration handling or only stops the
 * progress indicator.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent

class AccountsListPresenterDoPostInitializationClosure(private val presenter: AccountsListPresenter): (Either<Failure, Unit>) -> Unit{
    override fun invoke(it: Either<Failure, Unit>) {
        it.either(
            {failure ->
                if (failure is Failure.LocalExpirationFailure) {
                    // A local expiration also sends an analytics event that carries the main API
                    // URL. Its callback is empty, so the send's outcome is ignored.
                    presenter.localExpired()
                    presenter.analyticsPostEvent
                        .params( AnalyticsEvent("Local_block","server_name", UrlSource.mainApiUrl))
                        .execute {}
                } else {
                    presenter.ifViewAttached { it.stopProgress() }
                }
            },
            { presenter.ifViewAttached{it.onLoginSuccess()} }
        )
    }
}
