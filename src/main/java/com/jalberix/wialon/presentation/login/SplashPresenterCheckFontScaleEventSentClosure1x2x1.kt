/*
 * Handles the Either result in the font-scale check chain: a failure is ignored, and success runs
 * the presenter's setScaleFactorEventSent use case with an empty callback.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterCheckFontScaleEventSentClosure1x2x1(
    private val closure: SplashPresenterCheckFontScaleEventSentClosure1x2
) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(
            {
                // Do Nothing
            },
            {
                closure.presenter.setScaleFactorEventSent.execute { }
            }
        )
    }
}
