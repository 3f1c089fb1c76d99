/*
 * Hosts the app's bottom-navigation shell: a panel whose item selection swaps the root controller
 * of a child router living in the content view. Each tab's child-router stack is saved into a
 * SparseArray keyed by menu item id when the user leaves it, and is restored for four tabs when
 * the user returns; other tabs always get a fresh root. The presenter drives event polling, push
 * registration prompts, message dialogs and badge updates through the contract methods. A
 * notification name read from the launching intent is held until attach, then opens the
 * notifications tab.
 */
package com.jalberix.wialon.presentation.root

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.dashboard.DashboardController
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.main.MainContentController
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.notifications.NotificationsController
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.settings.SettingsController
import com.jalberix.wialon.presentation.support.showMultipleMessagesDialog
import com.jalberix.wialon.presentation.support.showOkDialog
import com.jalberix.wialon.presentation.support.showYesNoDialog
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification

class RootController : BaseViewStateController<RootContract.ContractView, RootContract.Presenter, RootState>(), RootContract.ContractView, BaseMvpView {

    companion object {
        const val TAG = "RootController"
        private const val ROUTER_STATES_KEY = "STATE"
    }

    /**
     * Saved child-router bundles keyed by menu item id; persisted as a whole under
     * ROUTER_STATES_KEY so the tab stacks survive recreation.
     */
    private var routerStates = SparseArray<Bundle>()

    private lateinit var childRouter: Router
    /**
     * Pending notification to open, filled from the intent extra in onContextAvailable and cleared
     * in onAttach after it is handled once.
     */
    var notificationName: String? = null
    /**
     * Id of the selected menu item; -1 means nothing is selected yet, which skips saving and
     * restoring on the first selection.
     */
    private var currentSelectedItemId = -1
    /**
     * Cleared only by showNotificationsScreen so that one switch neither saves the current tab nor
     * restores a stack; reset to true on every selection.
     */
    var saveState = true

    override fun createViewState(): RootState {
        return RootState()
    }

    override fun createPresenter(): RootPresenter {
        return component.getRootPresenter()
    }

    /**
     * Starts the foreground event updates; onActivityStopped switches the presenter to background
     * updates.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onViewAttached()
        presenter.startRegularAvailableEventsUpdate()
        presenter.checkEnablingPushes()
        if (!notificationName.isNullOrEmpty()) {
            showNotificationsScreen(notificationName)
            notificationName = null
        }
    }

    /**
     * Showing slides both bars back to translationY 0 over 200 ms and resets the content height
     * only when the additional menu's animation ends. Hiding slides them down by the navigation
     * view's height (0 if it is not found) and sets the height at once.
     */
    fun toggleBottomNavigation(show: Boolean) {
        val menuSections = view?.findViewById<BottomNavigationView>(com.gps7000.gps7000pro.R.id.navigationView)
        val additionMenu = view?.findViewById<ConstraintLayout>(com.gps7000.gps7000pro.R.id.additionalMenu)
        val contentView = view?.findViewById<FrameLayout>(R.id.contentView)
        val menuHeight: Float = menuSections?.height?.toFloat() ?: 0.toFloat()
        if (show) {
            menuSections?.animate()?.setDuration(200)?.translationY(0.toFloat())
            additionMenu?.animate()?.setDuration(200)?.translationY(0.toFloat())?.withEndAction(ToggleBottomNavigationEndAction(contentView))
        } else {
            menuSections?.animate()?.setDuration(200)?.translationY(menuHeight)
            additionMenu?.animate()?.setDuration(200)?.translationY(menuHeight)
            contentView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Only tabId 2 is mapped, to the reports tab with its params; any other value does nothing.
     */
    fun changeTab(tabId: Int, params: Any?) {
        when {
            tabId == 2 -> view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.selectTab(R.id.reportsItem, params)
        }
    }

    private class ToggleBottomNavigationEndAction(private val contentView: FrameLayout?) : Runnable {
        override fun run() {
            contentView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * activity!! throws if the controller has no activity at this point.
     */
    override fun onContextAvailable(context: Context) {
        super.onContextAvailable(context)
        val activity = activity!!
        if (activity.intent.hasExtra("notification_name")) {
            notificationName = activity.intent.extras?.getString("notification_name")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_root)

        // The child router is bound to the contentView found inside the navigation panel, so every
        // tab controller is shown there.
        childRouter = getChildRouter(view.findViewById<BottomNavigationPanel>(R.id.navigationViews).findViewById(R.id.contentView))
        view.findViewById<BottomNavigationPanel>(R.id.navigationViews)
                .setOnNavigationItemSelectedListener { itemId: Int, params: Any? ->
                    onBottomNavigationItemSelected(itemId, params)
                }

        // With no stored tab states this is a fresh start: units becomes the selected tab with a
        // new MainContentController. Otherwise the router already holds restored controllers and
        // only needs its views rebound.
        if (routerStates.size() == 0) {
            view.findViewById<BottomNavigationPanel>(R.id.navigationViews).resetAdditionalMenuItemsColors()
            currentSelectedItemId = R.id.unitsItem
            childRouter.setRoot(RouterTransaction.with(MainContentController()))
        } else {
            childRouter.rebindIfNeeded()
        }

        return view
    }

    /**
     * Returns true when the item was handled. Example: on units, selecting map saves the units
     * stack under unitsItem; map has no bundle yet, so a new MapController is set. Selecting units
     * again saves map's stack and restores the units bundle.
     */
    private fun onBottomNavigationItemSelected(itemId: Int, data: Any?): Boolean {
        if (currentSelectedItemId != -1 && saveState) {
            // Settings and notifications stacks are never stored, so returning to them always
            // builds a new controller.
            if (currentSelectedItemId != com.gps7000.gps7000pro.R.id.settingsMenuSection &&
                    currentSelectedItemId != com.gps7000.gps7000pro.R.id.notificationsMenuSection) {
                saveStateFromCurrentTab(currentSelectedItemId)
            }

            // Only these tabs keep their navigation stack between switches
            val restore = (itemId == R.id.unitsItem
                    || itemId == R.id.reportsItem
                    || itemId == R.id.mapItem
                    || itemId == com.gps7000.gps7000pro.R.id.geofencesMenuSection)

            if (restore) {
                if (itemId == R.id.reportsItem) {
                    presenter.onReportsTabClicked()
                }
                // The router is fully emptied before restoring, so the saved bundle replaces the
                // stack instead of being merged with the outgoing tab's controllers.
                clearStateFromChildRouter()
                val nextControllerState = tryToRestoreStateFromNewTab(itemId)
                if (nextControllerState != null) {
                    // Params reach the restored stack only through its first controller, and only
                    // if it implements RootChild.
                    childRouter.restoreInstanceState(nextControllerState)
                    val controller = childRouter.getBackstack().first().controller()
                    if (controller is RootChild) {
                        controller.applyParam(data)
                    }
                    childRouter.rebindIfNeeded()
                    currentSelectedItemId = itemId
                    return true
                }
            }
        }
        // Reached when saving is skipped, the tab is not restorable or it has no bundle; the
        // selected tab is recorded before its root is replaced.
        saveState = true
        currentSelectedItemId = itemId
        when (itemId) {
            com.gps7000.gps7000pro.R.id.dashboardMenuSection -> {
                childRouter.setRoot(RouterTransaction.with(DashboardController()))
                return true
            }
            R.id.unitsItem -> {
                childRouter.setRoot(RouterTransaction.with(MainContentController()))
                return true
            }
            com.gps7000.gps7000pro.R.id.geofencesMenuSection -> {
                childRouter.setRoot(RouterTransaction.with(GeoFencesController()).pushChangeHandler(FadeChangeHandler()))
                return true
            }
            R.id.mapItem -> {
                childRouter.setRoot(RouterTransaction.with(MapController()))
                return true
            }
            com.gps7000.gps7000pro.R.id.notificationsMenuSection -> {
                // The "NOTIFICATIONS" tag lets showNotificationsScreen find this controller later;
                // data must be a String or null, or the cast throws.
                childRouter.setRoot(RouterTransaction.with(NotificationsController(data as String?)).tag("NOTIFICATIONS"))
                return true
            }
            R.id.reportsItem -> {
                presenter.onReportsTabClicked()
                childRouter.setRoot(RouterTransaction.with(ReportsController(data)))
                return true
            }
            com.gps7000.gps7000pro.R.id.settingsMenuSection -> {
                childRouter.setRoot(RouterTransaction.with(SettingsController()))
                return true
            }
            else -> return false
        }
    }

    /**
     * Forwards the active flag only to the top controller of the child router, and only if it
     * implements BaseMvpView; an empty backstack is ignored.
     */
    override fun update(isActive: Boolean) {
        if (childRouter.getBackstack().isNotEmpty()) {
            val currentController: Controller = childRouter.backstack.last().controller()
            if (currentController is BaseMvpView) {
                (currentController as BaseMvpView).update(isActive)
            }
        }
    }

    override fun selectTab(tab: Int) {}

    override fun onReportReady() {
        showReportsBadge()
    }

    override fun showMoreItemBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(R.id.moreItem)
    }

    override fun hideMoreItemBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(R.id.moreItem)
    }

    override fun showNotificationsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(com.gps7000.gps7000pro.R.id.notificationsMenuSection)
    }

    override fun hideNotificationsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(com.gps7000.gps7000pro.R.id.notificationsMenuSection)
    }

    override fun showSettingsBadge() {
        showSettingsMenuItemBadge()
    }

    /**
     * Posted to the view's queue so the tab change runs on the UI thread after pending view work;
     * if the view is null nothing happens.
     */
    override fun showNotificationsScreen(notificationName: String?) {
        view?.post {
            // From another tab, saveState is cleared so the switch skips saving and restoring. If
            // notifications is already open, the existing controller only selects the chip for a
            // non-empty name.
            if (currentSelectedItemId != com.gps7000.gps7000pro.R.id.notificationsMenuSection) {
                saveState = false
                view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.selectTab(com.gps7000.gps7000pro.R.id.notificationsMenuSection, notificationName)
            } else {
                if (!notificationName.isNullOrEmpty()) {
                    val notificationsController =  childRouter.getControllerWithTag("NOTIFICATIONS") as NotificationsController?
                    notificationsController?.selectChipWithName(notificationName)
                }
            }
        }
    }

    override fun showReportsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(R.id.reportsItem)
    }

    override fun hideReportsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(R.id.reportsItem)
    }

    override fun hideSettingsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(com.gps7000.gps7000pro.R.id.settingsMenuSection)
    }

    private fun showSettingsMenuItemBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(com.gps7000.gps7000pro.R.id.settingsMenuSection)
    }

    /**
     * The string is split on single spaces and its first three parts fill the template. Example:
     * "a b c" gives the arguments a, b and c. Fewer than three parts throws
     * IndexOutOfBoundsException, and extra parts are ignored.
     */
    override fun showLocalExpiredAlert(dateOfExpiration: String) {
        val parts = dateOfExpiration.split(" ")
        val template = resources!!.getString(R.string.local_expiried_soon_1day_2month_3year)
        val dateOfExpirationParts = arrayOf(parts[0], parts[1], parts[2])
        val message = String.format(template, *dateOfExpirationParts)
        presenter.showLocalExpiredAlert(message)
    }

    override fun onNewViewStateInstance() {}

    /**
     * Only the confirm callback is given; it passes the app name, package name and device name to
     * checkPushes.
     */
    override fun requestEnablingNotification() {
        showYesNoDialog(activity,
                activity?.getString(R.string.notifications_dialog_phrase),
                null,
                {
                    presenter.checkPushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
                })
    }

    /**
     * The first callback asks the presenter to update the existing push registration, the second
     * to register a new one, each with the same three values.
     */
    override fun requestAvoidDuplication() {
        showYesNoDialog(activity,
                activity?.getString(R.string.remove_remote_apps_body),
                null,
                {
                    presenter.updatePushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
                },
                {
                    presenter.registerPushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
                })
    }

    /**
     * messageId!! is evaluated only when OK is tapped and throws there if the message has no id.
     */
    override fun showSingleNewMessageAlert(userMessage: UserMessage) {
        showOkDialog(activity!!, userMessage.body, userMessage.head) { presenter.onAlertMessageOkClicked(userMessage.messageId!!) }
    }

    override fun showMultipleNewMessagesAlert(userMessage: UserMessage) {
        showMultipleMessagesDialog(activity!!, userMessage.body, userMessage.head, { presenter.onAlertMessageOkClicked(userMessage.messageId!!) }, { presenter.onShowAllClicked(userMessage.messageId!!) })
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        presenter.startBackgroundAvailableEventsUpdate()
    }

    /**
     * Captures the child router's current stack into a new Bundle, replacing any earlier entry for
     * that item id.
     */
    private fun saveStateFromCurrentTab(currentNavigationMenuItemId: Int) {
        val outState = Bundle()
        childRouter.saveInstanceState(outState)
        routerStates.put(currentNavigationMenuItemId, outState)
    }

    /**
     * Popping the last view is allowed only for this call, so popToRoot plus popCurrentController
     * leaves the router empty. Restoring false keeps back navigation from removing a tab's root
     * afterwards.
     */
    private fun clearStateFromChildRouter() {
        childRouter.setPopsLastView(true)
        childRouter.popToRoot()
        if (childRouter.getBackstack().isNotEmpty()) {
            childRouter.popCurrentController()
        }
        childRouter.setPopsLastView(false)
    }

    /**
     * Returns null when the tab was never saved, which makes the caller build a fresh root.
     */
    private fun tryToRestoreStateFromNewTab(menuItemId: Int): Bundle? {
        return routerStates.get(menuItemId)
    }

    /**
     * The current tab is saved first so its live stack is included, including settings or
     * notifications, which tab switching never stores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveStateFromCurrentTab(currentSelectedItemId)
        outState.putSparseParcelableArray(ROUTER_STATES_KEY, routerStates)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The !! throws if the bundle lacks ROUTER_STATES_KEY.
        routerStates = savedInstanceState.getSparseParcelableArray<Bundle>(ROUTER_STATES_KEY)!!
    }

    /**
     * Implemented by a tab's root controller to receive the selection params when its saved stack
     * is restored instead of rebuilt.
     */
    interface RootChild {
        fun applyParam(param: Any?)
    }

}
