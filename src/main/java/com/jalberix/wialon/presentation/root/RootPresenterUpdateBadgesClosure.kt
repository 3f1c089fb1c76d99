/*
 * This view action maps four badge flags onto the root view's badges. It calls either show or hide
 * for every badge, so each run leaves all four in a definite state.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterUpdateBadgesClosure(
    private val showCMSMessagesBadge: Boolean,
    private val showExpirationBadge: Boolean,
    private val showNotificationsBadge: Boolean,
    private val showReportsBadge: Boolean
) : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        if (showCMSMessagesBadge || showExpirationBadge) {
            view.showSettingsBadge()
        } else {
            view.hideSettingsBadge()
        }

        if (showNotificationsBadge) {
            view.showNotificationsBadge()
        } else {
            view.hideNotificationsBadge()
        }

        if (showReportsBadge) {
            view.showReportsBadge()
        } else {
            view.hideReportsBadge()
        }

        // Reports alone never lights the more item: only showReportsBadge true shows the reports
        // badge but hides the more badge.
        if (showCMSMessagesBadge || showExpirationBadge || showNotificationsBadge) {
            view.showMoreItemBadge()
        } else {
            view.hideMoreItemBadge()
        }
    }
}
