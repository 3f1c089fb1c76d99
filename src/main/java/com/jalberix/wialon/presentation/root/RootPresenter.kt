/*
 * Drives the app's root screen: on attach it reads the What's New flag, starts the first-start and
 * account-expiration checks, subscribes to a set of app events, and loads user messages and unread
 * notifications. Event callbacks and use-case results arrive through closure classes bound to this
 * presenter, while the badge state lives in badgesToShow. Each badge change goes through showBadge
 * or hideBadge, which recompute four flags and push them to the view only while it is attached.
 * Push registration, token refresh and event listening are passed through to use cases with the
 * caller's arguments.
 */
package com.jalberix.wialon.presentation.root

import com.google.firebase.iid.FirebaseInstanceId
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.Event.CMS_MESSAGES_REMOVED
import com.jalberix.wialon.domain.event.Event.CMS_MESSAGES_UPDATED
import com.jalberix.wialon.domain.event.Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS
import com.jalberix.wialon.domain.event.Event.HIDE_ACCOUNT_EXPIRATION_BADGE
import com.jalberix.wialon.domain.event.Event.SESSION_EXPIRED
import com.jalberix.wialon.domain.event.Event.SHOW_ACCOUNT_EXPIRATION_BADGE
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.CheckWhatsNew
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.SetIsFirstStart
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.root.BadgeType.CMS_MESSAGES
import com.jalberix.wialon.presentation.root.BadgeType.EXPIRATION
import com.jalberix.wialon.presentation.root.BadgeType.NOTIFICATIONS
import com.jalberix.wialon.presentation.root.BadgeType.REPORTS
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

/**
 * setIsFirstStart, loadSettings and appNavigator are internal, so other classes in this module can
 * use them; the remaining dependencies are private.
 */
class RootPresenter @Inject constructor(
        private val listenEvents: ListenEvents,
        private val isFirstStart: IsFirstStart,
        private val checkWhatsNew: CheckWhatsNew,
        internal val setIsFirstStart: SetIsFirstStart,
        private val subscriber: EventSubscriber,
        private val checkAccountExpiration: CheckAccountExpiration,
        internal val loadSettings: LoadSettings,
        private val getUserMessages: GetUserMessages,
        internal val appNavigator: AppNavigator,
        private val appSettingsLocal: AppSettingsLocal,
        private val setMessageRead: SetMessageRead,
        private val checkPushes: CheckPushes,
        private val registerPushes: RegisterPushes,
        private val updatePushes: UpdatePushes,
        private val updateFcmToken: UpdateFcmToken,
        private val getWialonLocalExpiredDate: GetWialonLocalExpiredDate,
        private val getUnreadNotifications: GetUnreadNotifications,
        private val migrateSettingsIfNeeded: MigrateSettingsIfNeeded,
        private var getLocalExpirationInfo: GetLocalExpirationInfo,
        private var analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<RootContract.ContractView>(), RootContract.Presenter {

    /**
     * Each of these fields holds the id returned by subscriber.subscribe and starts empty. The
     * isEmpty guards in attachView use that to subscribe once per presenter instance, even when
     * the view attaches again, as long as subscribe returned a non-empty id.
     */
    private var subscriberReportReadyId: String = ""
    private var subscriberReportShown: String = ""
    private var subscriberExpirationBadgeShowId: String = ""
    private var subscriberExpirationBadgeHideId: String = ""
    private var subscriberMessagesUpdated: String = ""
    private var subscriberMessagesRemoved: String = ""
    private var subscriberMessagesUpdateAvlEvents: String = ""
    private var subscriberSessionExpiration: String = ""
    private var subscribeAllNotificationsRead: String = ""

    private var subscribeNewNotificationMessageReceived: String = ""

    /**
     * Set in attachView and cleared in onViewAttached right after What's New is shown, so a later
     * onViewAttached without a new attachView does not show it again.
     */
    var shouldShowWhatNew = false

    var hasUnreadMessages = false
    /**
     * Cleared by the CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS handler just before it reruns
     * checkMessages.
     */
    var wasMessageShown = false

    /**
     * Because this is a set, showing the same badge twice keeps one entry. It lives on the
     * presenter, so the wanted badges persist while the view is detached.
     */
    private val badgesToShow = mutableSetOf<BadgeType>()

    override fun attachView(view: RootContract.ContractView) {
        // Called first so the view reference is stored before anything below can reach the view
        // through ifViewAttached.
        super.attachView(view)

        if ("com.gps7000.gps7000pro" != "com.jalberix.wialon_client_new") {
            migrateSettingsIfNeeded.execute { it.either({}, {}) }
        }

        shouldShowWhatNew = checkWhatsNew.shouldShowWhatsNew()

        isFirstStart.execute(RootPresenterAttachViewClosure2(this))

        // The guarded blocks below differ only in event and handler. Each handler is either a
        // closure class given this presenter or an inline lambda that calls back into it.
        if(subscribeAllNotificationsRead.isEmpty()) {
            subscribeAllNotificationsRead = subscriber.subscribe(Event.ALL_NOTIFICATIONS_READ, RootPresenterAttachViewClosure3(this))
        }

        if(subscribeNewNotificationMessageReceived.isEmpty()) {
            subscribeNewNotificationMessageReceived = subscriber.subscribe(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED, RootPresenterAttachViewClosure4(this))
        }

        if (subscriberReportReadyId.isEmpty()) {
            subscriberReportReadyId = subscriber.subscribe(Event.REPORT_READY, RootPresenterAttachViewClosure5(this))
        }

        if (subscriberReportShown.isEmpty()) {
            subscriberReportShown = subscriber.subscribe(Event.REPORT_SHOWN, RootPresenterAttachViewClosure6(this))
        }

        if (subscriberMessagesUpdated.isEmpty()) {
            subscriberMessagesUpdated = subscriber.subscribe(CMS_MESSAGES_UPDATED) { checkMessages() }
        }

        if (subscriberMessagesRemoved.isEmpty()) {
            subscriberMessagesRemoved = subscriber.subscribe(CMS_MESSAGES_REMOVED) { checkRemovedMessages() }
        }

        if (subscriberMessagesUpdateAvlEvents.isEmpty()) {
            // Unlike the plain CMS_MESSAGES_UPDATED handler, which only calls checkMessages, this
            // one resets wasMessageShown first.
            subscriberMessagesUpdateAvlEvents = subscriber.subscribe(CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS) {
                wasMessageShown = false
                checkMessages()
            }
        }

        if (subscriberExpirationBadgeHideId.isEmpty()) {
            subscriberExpirationBadgeHideId = subscriber.subscribe(HIDE_ACCOUNT_EXPIRATION_BADGE, RootPresenterAttachViewClosure10(this))
        }

        if (subscriberExpirationBadgeShowId.isEmpty()) {
            subscriberExpirationBadgeShowId = subscriber.subscribe(SHOW_ACCOUNT_EXPIRATION_BADGE, RootPresenterAttachViewClosure11(this))
        }

        if (subscriberSessionExpiration.isEmpty()) {
            subscriberSessionExpiration = subscriber.subscribe(SESSION_EXPIRED, RootPresenterAttachViewClosure12(this))
        }

        checkAccountExpiration.params(true).execute(RootPresenterAttachViewClosure13(this))

        checkMessages()
        checkUnreadNotifications()
    }

    override fun onViewAttached() {
        if ("wialon_wialonHosting_whiteLabel_comGps7000Gps7000pro" == "wmcLocal") {
            getWialonLocalExpiredDate.execute(RootPresenterOnViewAttachedClosure(this))
        }

        // Consumes the flag computed in attachView.
        if (shouldShowWhatNew) {
            appNavigator.showWhatsNew()
            shouldShowWhatNew = false
        }
    }

    override fun onDetachView() {
    }

    override fun detachView() {
        super.detachView()

        // After detach, listening restarts with the same arguments as
        // startBackgroundAvailableEventsUpdate, so events keep being listened for without a view.
        listenEvents.params(true, 240000L).execute()
    }

    /**
     * Uses the same use case and first argument as the background variant; only the second
     * argument differs, 10000L here versus 240000L there.
     */
    override fun startRegularAvailableEventsUpdate() = listenEvents.params(true, 10000L).execute()

    override fun startBackgroundAvailableEventsUpdate() = listenEvents.params(true, 240000L).execute()

    override fun onReportsTabClicked() {
        hideBadge(REPORTS)
    }

    override fun checkEnablingPushes() {
    }

    override fun onShowAllClicked(messageId: Int) {
        // The message is marked read through the same use case as onAlertMessageOkClicked, but the
        // result goes to a different closure.
        setMessageRead.params(messageId).execute(RootPresenterOnShowAllClickedClosure(this))
    }

    /**
     * Loads messages exactly as checkMessages does, with params(false), but routes the result to a
     * removal-specific closure.
     */
    private fun checkRemovedMessages() = getUserMessages.params(false).execute(RootPresenterCheckRemovedMessagesClosure(this))

    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // The three identifiers are also handed to the closure, so its result handling has them
        // available.
        checkPushes.params(currentAppName, currentAppId, currentDevice).execute(RootPresenterCheckPushesClosure(this, currentAppName, currentAppId, currentDevice))
    }

    internal fun updateToken(currentAppName: String, currentAppId: String, currentDevice: String) {
        // The instance id is fetched asynchronously, so this method returns before the token is
        // stored or the check reruns.
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // On failure, nothing is stored and checkPushes is not repeated.
                        return@addOnCompleteListener
                    }
                    // The token is stored first, then checkPushes runs again with the same
                    // identifiers. If task.result is null, setToken receives null.
                    updateFcmToken.setToken(task.result?.token)
                    checkPushes(currentAppName, currentAppId, currentDevice)
                }
    }

    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) = registerPushes.params(currentAppName, currentAppId, currentDevice).execute()

    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) = updatePushes.params(currentAppName, currentAppId, currentDevice).execute()

    private fun checkUnreadNotifications() = getUnreadNotifications.execute(RootPresenterCheckUnreadNotificationsClosure(this))

    override fun onAlertMessageOkClicked(messageId: Int) {
        setMessageRead.params(messageId).execute(RootPresenterOnAlertMessageOkClickedClosure(this))
    }

    /**
     * Internal, so code outside this class, such as event handlers in this module, can rerun the
     * message check.
     */
    internal fun checkMessages() = getUserMessages.params(false).execute(RootPresenterCheckMessagesClosure(this))

    override fun showLocalExpiredAlert(message: String) {
        // Both use cases are started without waiting, so the alert below is shown immediately,
        // whatever their results.
        getLocalExpirationInfo.execute(RootPresenterShowLocalExpiredAlertClosure)
        // Posts a Local_alert analytics event whose server_name value is the current main API URL.
        analyticsPostEvent.params(AnalyticsEvent("Local_alert", "server_name", UrlSource.mainApiUrl)).execute(RootPresenterShowLocalExpiredAlertClosure2)
        appNavigator.showLocalExpiredAlert(message)
    }

    /**
     * Adds the badge type to the list of badges to be displayed
     */
    internal fun showBadge(badgeType: BadgeType) {
        // Adding a badge that is already present leaves the set unchanged, but the view is still
        // refreshed.
        badgesToShow.add(badgeType)
        updateBadges()
    }

    /**
     * Removes the badge type from the list of badges to be displayed
     */
    internal fun hideBadge(badgeType: BadgeType) {
        // Removing a badge that is absent is a no-op on the set, but the view is still refreshed.
        badgesToShow.remove(badgeType)
        updateBadges()
    }

    /**
     * Sends the full badge state every time, not just the change. Example: with badgesToShow =
     * {CMS_MESSAGES, REPORTS}, hideBadge(REPORTS) leaves {CMS_MESSAGES}, and the view receives cms
     * = true and expiration, notification and report = false.
     */
    private fun updateBadges() {
        val showCmsBadge = badgesToShow.contains(CMS_MESSAGES)
        val showExpirationBadge = badgesToShow.contains(EXPIRATION)
        val showNotificationBadge = badgesToShow.contains(NOTIFICATIONS)
        val showReportBadge = badgesToShow.contains(REPORTS)

        // If no view is attached, the flags are dropped, but badgesToShow keeps them for the next
        // change.
        ifViewAttached(RootPresenterUpdateBadgesClosure(
                showCmsBadge,
                showExpirationBadge,
                showNotificationBadge,
                showReportBadge
        ))
    }
}
