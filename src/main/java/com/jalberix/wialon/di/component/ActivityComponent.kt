/*
 * Declares the per-activity Dagger graph. AppComponent hands out its Builder, the caller supplies
 * an ActivityModule and a NavigatorModule, and build() yields a component that sees every binding
 * of its parent plus those two modules. Its inject methods fill the @Inject members of objects
 * created outside Dagger. The many getters hand presenters and the navigator straight from the
 * graph. The interface caches nothing itself: how long each returned object lives depends on the
 * scope annotations on its binding.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.LocalExpirationAlertController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.MainPresenter
import com.jalberix.wialon.presentation.commands.CommandPresenter
import com.jalberix.wialon.presentation.commands.CommandsListPresenter
import com.jalberix.wialon.presentation.dashboard.DashboardPresenter
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter
import com.jalberix.wialon.presentation.geofences.GeoFencesPresenter
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationPresenter
import com.jalberix.wialon.presentation.login.CommonLoginPresenter
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SingleLoginPresenter
import com.jalberix.wialon.presentation.login.SplashPresenter
import com.jalberix.wialon.presentation.login.account.AccountsListPresenter
import com.jalberix.wialon.presentation.main.MainContentPresenter
import com.jalberix.wialon.presentation.main.ShareLocationPresenter
import com.jalberix.wialon.presentation.main.groups.GroupsPresenter
import com.jalberix.wialon.presentation.main.units.UnitPresenter
import com.jalberix.wialon.presentation.main.units.UnitsListPresenter
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter
import com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.map.MapPresenter
import com.jalberix.wialon.presentation.map.base.BaseMapPresenter
import com.jalberix.wialon.presentation.notifications.NotificationPresenter
import com.jalberix.wialon.presentation.notifications.notificationdetails.NotificationDetailsPresenter
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationEditPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationsTriggerTypePresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFencePresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeParamInMessagePresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeSettingsPresenter
import com.jalberix.wialon.presentation.reports.ItemsPresenter
import com.jalberix.wialon.presentation.reports.ReportViewerPresenter
import com.jalberix.wialon.presentation.reports.ReportsPresenter
import com.jalberix.wialon.presentation.reports.TemplatesPresenter
import com.jalberix.wialon.presentation.root.RootPresenter
import com.jalberix.wialon.presentation.settings.SettingsPresenter
import com.jalberix.wialon.presentation.settings.activescreensettings.ActiveScreenSettingsPresenter
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsPresenter
import com.jalberix.wialon.presentation.settings.logout.LogoutPresenter
import com.jalberix.wialon.presentation.settings.navigationmenusettings.NavigationMenuSettingsPresenter
import com.jalberix.wialon.presentation.settings.ringtones.RingtoneListPresenter
import com.jalberix.wialon.presentation.support.views.AddressTextView
import com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter

import dagger.Subcomponent

/**
 * The two listed modules are the only ones this subcomponent adds on top of AppComponent's graph.
 * Dagger rejects a type bound both here and in the parent as a duplicate binding, so
 * ActivityModule can bind Activity while AppModule keeps Context.
 */
@ActivityContext
@Subcomponent(modules = arrayOf(ActivityModule::class, NavigatorModule::class))
interface ActivityComponent {

    fun inject(mainActivity: MainActivity)
    fun inject(singleLoginController: SingleLoginController)
    fun inject(localExpirationAlertController: LocalExpirationAlertController)
    fun inject(contentVisibilityController: ContentVisibilityController)
    /**
     * A view can use this graph too, but only once it can reach a built ActivityComponent. Each
     * inject overload is chosen by the static parameter type, so a subclass passed in gets only
     * the members declared for AddressTextView and its supertypes.
     */
    fun inject(addressTextView: AddressTextView)

    /**
     * Provision methods: Dagger binds each one by its return type alone, so the mixed get-prefixed
     * and bare names have no effect. Each call yields a new instance unless the returned type's
     * binding carries a scope annotation, so a caller that needs the same presenter twice should
     * keep the first one.
     */
    fun getLoginPresenter(): SingleLoginPresenter
    fun getMainPresenter(): MainPresenter
    fun accountsListPresenter(): AccountsListPresenter
    fun splashPresenter(): SplashPresenter
    /**
     * Resolves to the AppNavigator instance handed to NavigatorModule's constructor, so every call
     * returns that same object.
     */
    fun appNavigator(): AppNavigator
    fun commonLoginPresenter(): CommonLoginPresenter
    fun dashboardPresenter(): DashboardPresenter
    fun baseMapPresenter(): BaseMapPresenter
    fun commandsPresenter(): CommandPresenter
    fun settingsPresenter(): SettingsPresenter
    fun getCommandsListPresenter(): CommandsListPresenter
    fun infoMessagesPresenter(): InfoMessagesPresenter
    fun getRingtoneListPresenter(): RingtoneListPresenter
    fun infoMessageDetailsPresenter(): InfoMessageDetailsPresenter
    fun getUnitPresenter(): UnitPresenter
    fun getMainContentPresenter(): MainContentPresenter
    fun getUnitInfoPresenter(): UnitInfoPresenter
    fun getMapPresenter(): MapPresenter
    fun logoutPresenter(): LogoutPresenter
    fun groupsPresenter(): GroupsPresenter
    fun unitsListPresenter(): UnitsListPresenter
    fun unitHistoryPresenter(): UnitHistoryPresenter
    fun getNotificationPresenter(): NotificationPresenter
    fun navigationMenuSettingsPresenter(): NavigationMenuSettingsPresenter
    fun getActiveScreenSettingsPresenter(): ActiveScreenSettingsPresenter
    fun motionStateUnitsPresenter(): MotionStateUnitsPresenter
    fun geoFencesUnitsPresenter(): GeoFencesUnitsPresenter
    fun dashboardGeoFencesPresenter(): DashboardGeoFencesPresenter
    fun getGeoFencesPresenter(): GeoFencesPresenter
    fun getRootPresenter(): RootPresenter
    fun getNotificationSettingsPresenter(): NotificationSettingsPresenter
    fun getTemplatesPresenter(): TemplatesPresenter
    fun getReportsPresenter(): ReportsPresenter
    fun getItemsPresenter(): ItemsPresenter
    fun getReportViewerPresenter(): ReportViewerPresenter
    fun getNotificationEditPresenter(): NotificationEditPresenter
    fun getSelectUnitsPresenter(): SelectUnitsPresenter
    fun getTriggerTypeGeoFencePresenter(): TriggerTypeGeoFencePresenter
    fun getTriggerTypeMessageInParamPresenter(): TriggerTypeParamInMessagePresenter
    fun getNotificationDetailsPresenter(): NotificationDetailsPresenter
    fun getNotificationDetailsMapPresenter(): NotificationDetailsMapPresenter
    fun getTriggerTypeSettingsPresenter(): TriggerTypeSettingsPresenter
    fun getGeoFenceNotificationPresenter(): GeoFenceNotificationPresenter
    fun getShareLocationPresenter(): ShareLocationPresenter
    fun getGeoFenceDetailsPresenter(): GeoFenceDetailsPresenter
    fun getEditDescriptionPresenter(): EditDescriptionPresenter
    fun getWhatsNewPresenter() : WhatsNewPresenter
    fun getNotificationsTriggerTypePresenter(): NotificationsTriggerTypePresenter

    /**
     * Dagger generates this builder, and the parent exposes it through
     * AppComponent.createActivityComponent(). Each call to build() produces a separate component
     * with its own instances of any per-component bindings.
     */
    @Subcomponent.Builder
    interface Builder {

        /**
         * Both modules take constructor arguments, so Dagger cannot create them itself. build()
         * throws an IllegalStateException if either setter was not called first.
         */
        fun activityModule(activityModule: ActivityModule): Builder
        fun navigatorModule(navigatorModule: NavigatorModule): Builder
        /**
         * Returns a component holding the modules last passed to the setters. Calling a setter
         * again before build() replaces the earlier module.
         */
        fun build(): ActivityComponent
    }
}
