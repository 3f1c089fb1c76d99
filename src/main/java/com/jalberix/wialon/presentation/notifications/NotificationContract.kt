/*
 * Defines the Mosby MVP contract for the notifications screen. The Presenter takes lifecycle calls
 * and user events such as tab clicks, item clicks, scrolling to the bottom and removals. The
 * ContractView it drives shows notification lists, server time, progress, an empty state, and a
 * row of chips with badges that are keyed by notification name strings.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.ServerTime
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface NotificationContract {

    /**
     * Bound to ContractView through MvpPresenter, so Mosby's attach and detach calls decide which
     * view it drives.
     */
    interface Presenter : MvpPresenter<ContractView> {
        fun onAttach()

        fun showNotificationSettings()

        fun start(nameFromSystemNotification: String?)

        fun setCurrentSelectedTab(tabName: String)

        fun stopListeningNewNotifications()

        fun markAllNotificationsAsRemoved()

        fun markNotificationsAsRemoved(ids: List<Pair<Long, Long>>)

        fun checkChipsAfterNotificationRemove()

        fun markNotificationsAsRemovedByName(notificationName: String)

        fun onListScrolledToBottom(notificationName: String)

        fun onItemClicked(notification: NotificationMessage)

        fun onTabClicked(notificationName: String)
    }

    /**
     * Every method returns Unit, which makes these one-way commands from the presenter.
     */
    interface ContractView : MvpView {
        fun setServerTime(time: ServerTime)

        fun addNewNotifications(notifications: List<NotificationMessage>)

        fun showNextNotifications(notifications: List<NotificationMessage>)

        fun showNotificationList(notifications: List<NotificationMessage>)

        fun showProgressBar(show: Boolean)

        fun showNoNotificationsFound()

        fun hideNoNotificationsFound()

        fun showChips()

        fun hideChips()

        fun showChipsItemsList(names: List<String>)

        fun showBadges(listOfNames: List<String>?)

        fun onRestored()

        fun removeBadgeFromChip(chipName: String)

        fun selectChipWithName(name: String)

        fun selectFirstChip()

        fun selectFirstTabWithoutAction(name: String)
    }
}
