/*
 * Callback for a mark-as-read result. A failure is ignored, and any success value triggers
 * presenter.getBadges(), the same branching used inline on the tab-click and attach paths.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class NotificationPresenterOnTabClickedSpecialInlinedApplyLambda3x2x1x1(
    private val presenter: NotificationPresenter
) : (Either<Failure, Any>) -> Unit {

    override fun invoke(it: Either<Failure, Any>) {
        it.either(
            {},
            { presenter.getBadges() }
        )
    }
}
