/*
 * Requests a locator token for the given duration and units and passes the token to the attached
 * view, or an empty string on the left result. It also logs a share event for analytics.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CreateLocatorToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ShareLocationPresenter @Inject constructor(
    private val locatorTokenCreator: CreateLocatorToken,
    private val analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<ShareLocationContract.ContractView>(), ShareLocationContract.Presenter {

    override fun createLocatorToken(time: Long, ids: LongArray) {
        locatorTokenCreator.params(time, ids).execute {
            it.either(
                { ifViewAttached { view -> view.onTokenCreated("") } },
                { token -> ifViewAttached { view -> view.onTokenCreated(token) } }
            )
        }
        if (ids.isNotEmpty()) {
            // One id is logged as unit_menu and two or more as group_menu; empty ids send no
            // event. The event goes out right after the request starts, without waiting for its
            // result.
            val screen = if (ids.size == 1) "unit_menu" else "group_menu"
            analyticsPostEvent.params(AnalyticsEvent(screen, "type", "SHARE_LOCATION"))
                .execute {}
        }
    }
}
