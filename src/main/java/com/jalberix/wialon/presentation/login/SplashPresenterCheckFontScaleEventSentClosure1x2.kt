/*
 * Posts the font-scale analytics event only if it was not sent before. The scale factor is sent as
 * text, which reads "null" when the factor is null.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.entities.AnalyticsEvent

internal class SplashPresenterCheckFontScaleEventSentClosure1x2(
    val presenter: SplashPresenter,
    private val scaleFactor: Float?
) : (Boolean) -> Unit {
    override fun invoke(isSent: Boolean) {
        if (!isSent) {
            presenter.analyticsPostEvent.params(AnalyticsEvent("font_scale", "scale_factor", scaleFactor.toString()))
                .execute(SplashPresenterCheckFontScaleEventSentClosure1x2x1(this))
        }
    }
}
