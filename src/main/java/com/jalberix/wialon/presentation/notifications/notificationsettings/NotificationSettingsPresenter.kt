/*
 * Connects the notification settings view to the interactors that load, create and enable
 * notification templates, and forwards edit requests to the navigator. loadData first subscribes
 * to resource-access events and then runs the permission check. The permission result is handled
 * through a closure that holds this presenter. getNotificationsTemplates sends the converted
 * templates to an attached view and only then subscribes to template-change events. Each event
 * subscription is tracked by the id that subscribe returns, with an empty string meaning none.
 * detachView drops only the template subscription.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.notifications.toDomain
import com.jalberix.wialon.presentation.notifications.toNotificationTemplateModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NotificationSettingsPresenter @Inject constructor(
    private val getNotificationsTemplates: GetNotificationsTemplates,
    private val enableNotification: EnableNotification,
    private val createNotification: CreateNotification,
    internal val getGeoFences: GetGeoFences,
    private val navigator: AppNavigator,
    private val checkPushes: CheckPushes,
    private val canCrudNotification: CanCrudNotification,
    internal val getCurrentResourceMeasure: GetCurrentResourceMeasure,
    private val subscriber: EventSubscriber
) : MvpBasePresenter<NotificationSettingsContract.ContractView>(),
    NotificationSettingsContract.Presenter {

    /**
     * Holds the template-change subscription id. While it is non-empty, repeated
     * subscribeTemplatesUpdate calls register nothing new.
     */
    private var subscriberTemplatesUpdate: String = ""
    /**
     * Holds the resource-access subscription id. Nothing shown clears it, so the access
     * subscription is registered at most once per presenter instance.
     */
    private var subscriberAclUpdate: String = ""

    override fun detachView() {
        super.detachView()
        // Unsubscribing and then emptying the id lets the next successful template load subscribe
        // again after the view reattaches.
        subscriber.unsubscribe(subscriberTemplatesUpdate)
        subscriberTemplatesUpdate = ""
    }

    fun subscribeTemplatesUpdate() {
        if (subscriberTemplatesUpdate.isEmpty()) {
            // The handler reloads the templates. The reload calls subscribeTemplatesUpdate again,
            // but the non-empty id makes that call a no-op.
            subscriberTemplatesUpdate = subscriber.subscribe(Event.NOTIFICATION_TEMPLATES_CHANGED) {
                getNotificationsTemplates()
            }
        }
    }

    fun subscribeAclUpdate() {
        if (subscriberAclUpdate.isEmpty()) {
            // An access change repeats the whole permission check. loadData calls back into this
            // method, and the id guard keeps it from subscribing twice.
            subscriberAclUpdate = subscriber.subscribe(Event.RESOURCE_ACCESS_UPDATE) {
                loadData()
            }
        }
    }

    override fun createNewTemplate(notificationsTemplatesItemModel: NotificationsTemplatesItemModel) {
        // The result is an either: its first lambda receives the failure, its second the success.
        createNotification.params(notificationsTemplatesItemModel.toDomain()).execute {
            it.either(
                {
                    // The failure branch still calls notificationCreated on an attached view.
                    e("handle error")
                    ifViewAttached {
                        it.notificationCreated()
                    }
                },
                NotificationSettingsPresenterCreateNewTemplateClosure1x2(this))
        }
    }

    override fun setNotificationEnable(template: NotificationsTemplatesItemModel, checked: Boolean) {
        // The template, in domain form, and the checked flag go to the interactor. The result is
        // handled by a closure that holds this presenter.
        enableNotification.params(template.toDomain(), checked).execute(NotificationSettingsPresenterSetNotificationEnableClosure(this))
    }

    override fun showEditScreen(template: NotificationsTemplatesItemModel) {
        navigator.showNotificationEditScreen(template)
    }

    override fun loadData() {
        // Subscribing before the check means later access changes rerun loadData.
        subscribeAclUpdate()
        // The failure path of this check leads to NotificationSettingsPresenterLoadDataClosure1x1,
        // which shows accessDenied.
        canCrudNotification.execute(NotificationSettingsPresenterLoadDataClosure(this))
    }

    override fun getNotificationsTemplates() {
        getNotificationsTemplates.execute {
            it.either(
                {
                    e("handle error")
                },
                { templates ->
                    ifViewAttached {
                        it.setNotificationTemplates(templates.toNotificationTemplateModel())
                        // This runs only on success with an attached view, so a failed load or a
                        // detached view leaves no template subscription.
                        subscribeTemplatesUpdate()
                    }
                })
        }
    }

    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Both result branches are empty, so neither success nor failure reaches the view.
        checkPushes.params(currentAppName, currentAppId, currentDevice).execute {
            it.either(
                {
                },
                {
                })
        }
    }
}
