package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NotificationPresenter @Inject constructor(
        private val subscriber: EventSubscriber,
        private val navigator: AppNavigator,
        private val refreshNotificationMessages: RefreshNotificationMessages,
        private val getNextNotificationMessages: GetNextNotificationMessages,
        private var getServerTimeWithZone: GetServerTimeWithZone,
        private val getAllNotificationNames: GetAllNotificationNames,
        internal val getNewNotificationMessages: GetNewNotificationMessages,
        internal val markAllNotificationMessagesAsRead: MarkAllNotificationMessagesAsRead,
        private val markNotificationsRemoved: MarkNotificationsRemoved,
        private val getUnreadNotificationNames: GetUnreadNotificationNames
) : MvpBasePresenter<NotificationContract.ContractView>(), NotificationContract.Presenter {

    companion object {
        private const val TAB_SHOW_ALL = ""
        private const val LOAD_NEXT_NOTIFICATIONS_COUNT = 10
    }

    private var nameFromSystemNotification: String? = null
    internal var allNotifications: MutableList<NotificationMessage>? = null
    internal var notificationNames: List<String>? = null
    internal var unreadNotificationNames: MutableList<String>? = null
    internal var currentSelectedTabName: String? = null

    private var subscriberNewMessages: String = ""
    private var subscriberConnectivity: String = ""

    override fun setCurrentSelectedTab(tabName: String) {
        currentSelectedTabName = tabName
    }

    override fun markNotificationsAsRemoved(ids: List<Pair<Long, Long>>) {
        // The cached list is pruned before the server call, so the view can redraw without waiting
        // for the result.
        for (pair in ids) {
            allNotifications?.removeAll(NotificationPresenterMarkNotificationsAsRemovedClosure1x1(pair))
        }
        markNotificationsRemoved.params(ids).execute(NotificationPresenterMarkNotificationsAsRemovedClosure2)
    }

    override fun markNotificationsAsRemovedByName(notificationName: String) {
        allNotifications?.removeAll(NotificationPresenterMarkNotificationsAsRemovedByNameClosure(notificationName))
        markNotificationsRemoved.params(null, false, notificationName)
                .execute(NotificationPresenterMarkNotificationsAsRemovedByNameClosure2)
    }

    override fun checkChipsAfterNotificationRemove() {
        getAllNotificationNames.execute { either ->
            either.either(
                    { e("handle error") },
                    { notificationNames: List<String> ->
                        this.notificationNames = notificationNames
                        ifViewAttached { view ->
                            if (!this.notificationNames.isNullOrEmpty()) {
                                // After a removal, the chips are rebuilt and the first one is
                                // selected, because the removed name may have been the selected
                                // chip.
                                view.showChipsItemsList(this.notificationNames!!.sortedWith(
                                        NotificationPresenterCheckChipsAfterNotificationRemoveClosure1x2x1x1x1))
                                view.selectFirstChip()
                            } else {
                                view.showNoNotificationsFound()
                                view.hideChips()
                            }
                        }
                    }
            )
        }
    }

    override fun markAllNotificationsAsRemoved() {
        allNotifications?.clear()
        markNotificationsRemoved.params(null, true).execute(NotificationPresenterMarkAllNotificationsAsRemovedClosure)
    }

    private fun handleNotificationNames() {
        ifViewAttached { view ->
            if (!notificationNames.isNullOrEmpty()) {
                view.showChipsItemsList(notificationNames!!.sortedWith(NotificationPresenterHandleNotificationNamesClosure1x1x1))
                view.showProgressBar(false)
            } else {
                view.showNoNotificationsFound()
                view.showProgressBar(false)
                view.hideChips()
            }
        }
    }

    internal fun handleData() {
        // A null name means the screen was opened from bottom navigation. A non-null, non-empty
        // name means it was opened from a system notification.
        val cameFromBottomNav = nameFromSystemNotification == null
        val cameFromSystemNotification = !nameFromSystemNotification.isNullOrEmpty()
        ifViewAttached {
            view ->
            handleNotificationNames()
            if (cameFromBottomNav) {
                if (!allNotifications.isNullOrEmpty()) {
                    view.hideNoNotificationsFound()
                    view.showNotificationList(allNotifications!!)
                    // With exactly one notification name, that tab is selected directly instead of
                    // TAB_SHOW_ALL.
                    if (notificationNames != null && notificationNames!!.size == 1) {
                        view.selectFirstTabWithoutAction(notificationNames!![0])
                    } else {
                        view.selectFirstTabWithoutAction(TAB_SHOW_ALL)
                    }
                    // Everything shown on the combined list counts as seen, so all messages are
                    // marked read at once.
                    markAllNotificationMessagesAsRead.params(TAB_SHOW_ALL).execute(NotificationPresenterHandleDataClosure1x1)
                    view.showProgressBar(false)
                } else {
                    view.selectFirstTabWithoutAction(TAB_SHOW_ALL)
                    view.showNoNotificationsFound()
                    view.showProgressBar(false)
                }
            }
            if (cameFromSystemNotification) {
                view.selectChipWithName(nameFromSystemNotification!!)
                // Cleared after use, so later handleData calls, for example after a connectivity
                // restore, take the bottom-navigation path.
                nameFromSystemNotification = null
                view.showProgressBar(false)
            }
        }
    }


    /**
     * Store the name before the refresh starts, so that handleData, run after the refresh, can
     * tell a system-notification entry from a bottom-navigation one.
     */
    override fun start(nameFromSystemNotification: String?) {
        this.nameFromSystemNotification = nameFromSystemNotification
        ifViewAttached(NotificationPresenterStartClosure)
        refreshNotificationMessages.params(TAB_SHOW_ALL).execute(NotificationPresenterStartClosure2(this))
    }

    internal fun getAllNotificationNames() = getAllNotificationNames.execute(NotificationPresenterGetAllNotificationNamesClosure(this))

    internal fun getServerTimeWithTimezone() = getServerTimeWithZone.execute(NotificationPresenterGetServerTimeWithTimezoneClosure(this))

    internal fun getUnreadNotificationNames() = getUnreadNotificationNames.execute(NotificationPresenterGetUnreadNotificationNamesClosure(this))

    override fun onListScrolledToBottom(notificationName: String) {
        getNextNotificationMessages.params(notificationName, LOAD_NEXT_NOTIFICATIONS_COUNT)
                .execute(NotificationPresenterOnListScrolledToBottomClosure(this, notificationName))
    }

    override fun onTabClicked(notificationName: String) {
        // The combined tab with a cached list is shown from memory, with no refresh request.
        if (notificationName == TAB_SHOW_ALL && !allNotifications.isNullOrEmpty()) {
            ifViewAttached(NotificationPresenterOnTabClickedClosure(this, notificationName))
            return
        }
        if (notificationName == TAB_SHOW_ALL) {
            ifViewAttached(NotificationPresenterOnTabClickedClosure2)
        }
        refreshNotificationMessages.params(notificationName, LOAD_NEXT_NOTIFICATIONS_COUNT)
                .execute(NotificationPresenterOnTabClickedClosure3(this, notificationName))
    }

    /**
     * Each subscription is made only while its stored id is empty, so repeated attaches do not
     * register duplicate listeners.
     */
    override fun onAttach() {
        if (subscriberConnectivity.isEmpty()) subscriberConnectivity = subscriber.subscribe(
                Event.CONNECTIVITY_RESTORED, {
            // After connectivity returns, the open tab is reloaded. If no tab is selected yet, the
            // whole start sequence runs again.
            if (!currentSelectedTabName.isNullOrEmpty()) onTabClicked(currentSelectedTabName!!)
            else start(nameFromSystemNotification)
        })
        if (subscriberNewMessages.isEmpty()) subscriberNewMessages = subscriber.subscribe(
                Event.NEW_NOTIFICATION_MESSAGE_RECEIVED, NotificationPresenterOnAttachClosure2(this))
    }

    /**
     * Requires notificationNames and currentSelectedTabName to be set, otherwise the non-null
     * assertions throw.
     */
    internal fun updateNameListIfNeeded(newNotifications: List<NotificationMessage>) {
        val newNames = arrayListOf<String>()
        newNotifications.forEach { newNotification ->
            if (!notificationNames!!.contains(newNotification.notificationName))
                newNames.add(newNotification.notificationName)
        }
        // Without new names, badges and chips are not refreshed.
        if (newNames.isEmpty()) return
        // New names are appended, then the whole list is re-sorted. For example, [A, C] plus [B]
        // becomes [A, B, C] once sorted.
        notificationNames = notificationNames
                ?.plus(newNames)
                ?.sortedWith(NotificationPresenterUpdateNameListIfNeededClosure2)

        getBadges()

        ifViewAttached { view ->
            view.showChipsItemsList(notificationNames!!)
            view.selectChipWithName(currentSelectedTabName!!)
        }
    }

    internal fun getBadges() = getUnreadNotificationNames.execute(NotificationPresenterGetBadgesClosure(this))

    /**
     * The selected tab's name is left out of the badge list, so the open tab never shows an unread
     * badge. For example, [A, B, C] with B selected shows badges for [A, C]. Only the first match
     * is removed.
     */
    internal fun updateBadges(listOfNames: List<String>?) {
        ifViewAttached { view ->
            val selectedItem = listOfNames?.firstOrNull { it == currentSelectedTabName }
            if (selectedItem != null) {
                val updatedList = listOfNames.toMutableList()
                updatedList.remove(selectedItem)
                view.showBadges(updatedList)
            } else view.showBadges(listOfNames)
        }
    }

    override fun stopListeningNewNotifications() {
        // Resetting the id lets the next onAttach subscribe again. The connectivity subscription
        // is not affected.
        subscriber.unsubscribe(subscriberNewMessages)
        subscriberNewMessages = ""
    }

    override fun onItemClicked(notification: NotificationMessage) {
        // The map screen is used only when both coordinates are present. Both paths require unit
        // and its iconUrl to be non-null.
        if (notification.latitude != null && notification.longitude != null) {
            navigator.showNotificationDetailsMap(
                    notification.unit!!.id,
                    notification.unit!!.name,
                    notification.latitude!!,
                    notification.longitude!!,
                    notification.notificationName,
                    notification.text,
                    notification.formattedTime ?: "",
                    notification.unit!!.iconUrl!!)
        } else {
            navigator.showNotificationDetails(
                    notification.unit!!.id,
                    notification.unit!!.name,
                    notification.notificationName,
                    notification.text,
                    notification.formattedTime ?: "",
                    notification.unit!!.iconUrl!!)
        }
    }

    override fun showNotificationSettings() = navigator.showNotificationSettings()
}
