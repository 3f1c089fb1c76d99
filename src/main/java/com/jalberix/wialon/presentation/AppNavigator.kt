/*
 * Handles screen navigation on top of two Conductor routers. The main router holds the screen
 * stack. The second router is used only for the local-expiration alert. initRouters must run
 * before any other call, because both routers are lateinit. startApp puts the splash screen at the
 * root only when the stack is empty, then adds a listener that tells the incoming BaseMvpView it
 * became active and the outgoing one that it became inactive. The other methods either push one
 * controller or replace the whole stack with setRoot. needUpdate carries a one-shot flag from
 * showUnitInfo to that listener.
 */
package com.jalberix.wialon.presentation

import android.view.ViewGroup

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.commands.CommandController
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesController
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsController
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsController
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationController
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SplashController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.main.ShareLocationController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.notifications.notificationdetails.NotificationDetailsController
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationEditController
import com.jalberix.wialon.presentation.reports.ReportViewerController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsController
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.whatsnew.WhatsNewController

class AppNavigator {
    var currentController: Controller? = null

    var fromController: Class<*>? = null
    /**
     * Written by showUnitInfo and read by the change listener only when returning from
     * UnitController to RootController. The listener puts it back to true after using a false
     * value, so a false value affects only that one return.
     */
    var needUpdate = true

    /**
     * Main screen stack. Reading it before initRouters throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    /**
     * Used only by showLocalExpiredAlert, so the alert sits apart from the main stack and is not
     * removed when setRoot replaces the main screens.
     */
    private lateinit var lceRouter: Router

    fun initRouters(router: Router, lceRouter: Router) {
        this.router = router
        this.lceRouter = lceRouter
    }

    /**
     * The hasRootController check keeps any stack already present, such as one Conductor restored,
     * instead of replacing it with a new splash screen. The listener is added on every call.
     */
    fun startApp() {
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(SplashController()))
        }
        router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
            override fun onChangeStarted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
            }

            override fun onChangeCompleted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
                // Only BaseMvpView destinations are handled. When the destination is something
                // else, the outgoing screen is not sent update(false) either.
                if (to is BaseMvpView){
                    if (from !is UnitController){
                        (to as BaseMvpView).update(true)
                    } else{
                        // For example, after showUnitInfo(..., isNeedUpdateOnBack = false),
                        // popping back to RootController calls update(false) on the root.
                        // needUpdate then returns to true for later returns.
                        if (to is RootController){
                            (to as RootController).update(needUpdate)
                            if (!needUpdate)
                                needUpdate = true
                        } else
                            (to as BaseMvpView).update(true)
                    }
                    // Runs after the destination was updated, so the old screen is deactivated
                    // last.
                    if (from is BaseMvpView)
                        (from as BaseMvpView).update(false)
                }
            }
        })
    }

    fun changeVisibility(unitTab: Boolean) {
        // The keyboard is hidden before the push so it does not stay open over the new screen.
        hideSoftKeyboard(router.activity)
        // Conductor's FadeChangeHandler(false) keeps the view below attached while the new screen
        // fades in over it. Most pushes here pair it with FadeChangeHandler(true) as the pop
        // handler.
        router.pushController(
            RouterTransaction.with(ContentVisibilityController(unitTab))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun showInfoMessages() {
        router.pushController(
            RouterTransaction.with(InfoMessagesController())
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun showWhatsNew() {
        router.pushController(
                RouterTransaction.with(WhatsNewController())
                        .popChangeHandler(FadeChangeHandler(true))
                        .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun showInfoMessageDetails(title: String, message: String, time: Long) {
        router.pushController(
            RouterTransaction.with(InfoMessageDetailsController(title, message, time))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * The needUpdate flag is stored before the push, so the change listener finds it when this
     * UnitController is later left. Both directions use non-removing fades, unlike most screens
     * here.
     */
    fun showUnitInfo(unitId: Long, unitName: String, isNeedUpdateOnBack: Boolean = true, unit: UnitModel?) {
        needUpdate = isNeedUpdateOnBack
        hideSoftKeyboard(router.activity)
        router.pushController(
            RouterTransaction.with(UnitController(unitId, unitName, unit))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun goToRoot(showTutorial: Boolean = false) {
        // setRoot discards the whole stack. The "RootController" tag is what showReport(itemIds)
        // uses to find this controller again.
        router.setRoot(RouterTransaction.with(RootController()).tag("RootController"))
    }

    fun goToSingleLogin(showTutorial: Boolean = false) {
        router.setRoot(RouterTransaction.with(SingleLoginController()))
    }

    fun goToAccountsList(showTutorial: Boolean = false) {
        // Returns without change when the bottom of the stack is already a CommonLoginController.
        // For example, with a stack of [CommonLoginController, X], X stays on top and the login
        // screen keeps its state.
        if (!router.backstack.isEmpty() && router.backstack.first().controller() is CommonLoginController) return
        router.setRoot(RouterTransaction.with(CommonLoginController(AccountsListController.Companion.StateList.LIST)))
    }

    fun goToAccountsListActiveLogin() {
        // Unlike goToAccountsList, this replaces the stack unconditionally, even when a login
        // screen is already the root.
        router.setRoot(RouterTransaction.with(CommonLoginController(AccountsListController.Companion.StateList.ACTIVE_LOGIN)))
    }

    /**
     * Takes an array of unit ids, so a single command screen can target several units.
     */
    fun showCommand(unitId: LongArray, commandName: String) {
        router.pushController(
            RouterTransaction.with(CommandController(unitId, commandName))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun onBackPressed() {
        // Only hides the keyboard. Nothing is popped from the router here.
        hideSoftKeyboard(router.activity)
    }

    fun shareLocation(unitsIds: LongArray) {
        router.pushController(
            RouterTransaction.with(ShareLocationController(unitsIds))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Opens a stored report file, whereas the overload below switches a tab on the root screen.
     */
    fun showReport(filePath: String) {
        router.pushController(
            RouterTransaction.with(ReportViewerController(filePath))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    fun showReport(itemIds: List<Long?>) {
        // Looked up by the tag set in goToRoot. If no controller carries that tag, the cast below
        // throws.
        val controller: Controller? = router.getControllerWithTag("RootController")
        // The loop range is fixed when the loop starts, so popping does not shorten it. For
        // example, a stack of size 3 gives i = 1 and 2, which is two pops and leaves only the
        // root.
        if (router.backstack.size > 1)
            // pop everything above the root controller
            for (i in 1 until router.backstack.size)
                router.popCurrentController()
        (controller as RootController).changeTab(2, itemIds)
    }

    /**
     * The tag lets this screen be found later through getControllerWithTag.
     */
    fun showNotificationSettings() {
        router.pushController(
            RouterTransaction.with(NotificationSettingsController())
                .tag("NotificationSettingsController")
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Tagged in the same way as the settings screen, so the edit screen can be looked up by name.
     */
    fun showNotificationEditScreen(notificationsTemplatesItemModel: NotificationsTemplatesItemModel) {
        router.pushController(
            RouterTransaction.with(NotificationEditController(notificationsTemplatesItemModel))
                .tag("NotificationEditController")
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The coordinates and display strings are passed through unchanged. formattedTime may be null.
     */
    fun showNotificationDetailsMap(
        unitId: Long,
        unitName: String,
        lat: Double,
        lon: Double,
        notificationName: String,
        text: String,
        formattedTime: String?,
        iconUrl: String
    ) {
        router.pushController(
            RouterTransaction.with(
                NotificationDetailsMapController(
                    unitId, unitName, lat, lon,
                    notificationName, text, formattedTime, iconUrl
                )
            ).popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun showNotificationDetails(
        unitId: Long,
        unitName: String,
        notificationName: String,
        text: String,
        formattedTime: String?,
        iconUrl: String
    ) {
        // Only the unit name and notification fields reach the details controller. unitId is
        // accepted but not forwarded.
        router.pushController(
            RouterTransaction.with(
                NotificationDetailsController(
                    unitName,
                    notificationName, text, formattedTime, iconUrl
                )
            )
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Dashboard drill-downs use non-removing fades in both directions, as showUnitInfo does.
     */
    fun goToDashboardGeoFences(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        router.pushController(
            RouterTransaction.with(DashboardGeoFencesController(items))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * type may be null. It is passed through as is, together with the unit list.
     */
    fun goToDashboardMotionStateUnits(type: UnitStatus?, units: List<UnitModel>) {
        router.pushController(
            RouterTransaction.with(MotionStateUnitsController(type, units))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Opens the units belonging to one geofence, with the same non-removing fades.
     */
    fun goToDashboardGeoFenceUnits(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>) {
        router.pushController(
            RouterTransaction.with(GeoFencesUnitsController(geoFence, units))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun goToLoginScreen(isActiveLogin: Boolean = false) {
        // Pushes instead of calling setRoot, so login appears above the current screens and back
        // returns to them. No change handlers are given, so Conductor's defaults apply.
        router.pushController(
            RouterTransaction.with(
                CommonLoginController(
                    if (isActiveLogin) AccountsListController.Companion.StateList.ACTIVE_LOGIN
                    else AccountsListController.Companion.StateList.LIST
                )
            )
        )
    }

    fun goToHelpView() {
    }

    fun showLocalExpiredAlert(message: String) {
        // Allows only one alert at a time. A second call while an alert is showing is ignored,
        // including its new message.
        if (lceRouter.getControllerWithTag("LocalExpirationAlertController") == null)
            lceRouter.pushController(
                RouterTransaction.with(LocalExpirationAlertController(message))
                    .tag("LocalExpirationAlertController")
            )
    }

    /**
     * The bounds require the listener to be both a Controller and an EditDescriptionListener, so
     * the edit screen can report back to the screen that opened it.
     */
    fun <T> showDescription(
        name: String,
        description: String?,
        listener: T,
        isEditMode: Boolean,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean
    ) where T : Controller, T : EditDescriptionController.EditDescriptionListener {
        // A null description becomes an empty string before reaching the controller.
        val controller =
            EditDescriptionController(
                name, description ?: "", listener,
                isEditMode, resourceId, geoFenceId, isCanCrud
            )
        router.pushController(
            RouterTransaction.with(controller)
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    fun editGeoFence(
        listener: GeoFencesController,
        geoFence: GeoFenceWithVisibleState?,
        canCrudNotification: Boolean = false
    ) {
        // geoFence may be null. The GeoFencesController listener and the notification permission
        // flag are passed to the details screen.
        router.pushController(
            RouterTransaction.with(GeoFenceDetailsController(listener, geoFence, canCrudNotification))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    fun createGeoFenceNotification(geoFence: GeoFenceWithVisibleState?) {
        // The geofence is forwarded together with null as the second constructor argument.
        router.pushController(
                RouterTransaction.with(GeoFenceNotificationController(geoFence, null))
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
        )
    }
}
