package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.ExpirationInfo

/**
 * Shows or hides the account expiration badge from the account data.
 */
internal class RootPresenterAttachViewClosure13(private val presenter: RootPresenter) : (Either<Failure, ExpirationInfo>) -> Unit {
    override fun invoke(result: Either<Failure, ExpirationInfo>) {
        result.either({}, { info ->
            if (info.shouldShowAlert == true) presenter.showBadge(BadgeType.EXPIRATION)
            else presenter.hideBadge(BadgeType.EXPIRATION)
        })
    }
}
