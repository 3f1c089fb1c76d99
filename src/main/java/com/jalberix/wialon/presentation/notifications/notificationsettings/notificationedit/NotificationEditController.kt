/*
 * Edits one notification template in memory and passes it to the presenter to save or delete. The
 * controller holds the model and also writes it into its arguments, so the Bundle constructor can
 * rebuild the controller. It pushes child controllers for the name, units, trigger type and
 * trigger settings. Each child reports back through a listener method here, which changes the
 * model, refreshes the matching hint and usually pops a controller. The presenter's update and
 * delete callbacks pop this controller, and loaded geofences are cached so the settings hint can
 * be drawn from them.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.notifications.getNameForType
import com.jalberix.wialon.presentation.support.EditNameController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_notification_edit.view.*

class NotificationEditController(private var notificationsTemplatesItemModel: NotificationsTemplatesItemModel) : BaseViewStateController<NotificationEditContract.ContractView, NotificationEditContract.Presenter, NotificationEditState>(),
        EditNameController.EditNameListener, SelectUnitsController.ItemsListener, TriggerTypeSettingsController.TypeSettingsListener,
        NotificationsTriggerTypeController.TypeListener, NotificationEditContract.ContractView, TriggerParameterListener {

    // Set by typeChanged only when a different type is picked. It makes the next parametersChanged
    // pop back to the controller tagged TAG instead of only the top controller, and that call
    // clears the flag again.
    private var isInEditTypeMode = false
    // Holds the last geofence list from the presenter. It stays empty until onGeofencesLoaded
    // runs, so any settings hint drawn before then gets an empty list.
    private var geofences: List<Geofence> = emptyList()

    constructor(args: Bundle):
            // restores the model saved in the controller arguments
            this(args.getParcelable<NotificationsTemplatesItemModel>("notificationsTemplatesItemModel")!!)

    // Stores the model under the same key the Bundle constructor reads. Without it that
    // constructor would fail on the !! when the controller is rebuilt from its arguments.
    init {
        args.putParcelable("notificationsTemplatesItemModel", notificationsTemplatesItemModel)
    }

    override fun createPresenter(): NotificationEditContract.Presenter {
        return component.getNotificationEditPresenter()
    }

    override fun createViewState() = NotificationEditState()

    override fun onNewViewStateInstance() {

    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {

    }

    override fun onRestored() {

    }

    // The click listeners read the model field when clicked, not when this view is built, so they
    // see edits made later by the child controllers.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container._inflate(R.layout.controller_notification_edit).apply {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

            nameHint.text = notificationsTemplatesItemModel.name
            unitsHint.text = formatItemsName(notificationsTemplatesItemModel.items)
            name.setOnClickListener { editName(notificationsTemplatesItemModel.name) }
            units.setOnClickListener { editItems(notificationsTemplatesItemModel.items) }

            if (notificationsTemplatesItemModel.controlType != null) {
                triggerTypeHint.text = getNameForType(activity!!.applicationContext, notificationsTemplatesItemModel.controlType!!)
            }
            // SOS has no settings screen in editTriggerTypeSettings, so its settings row is
            // hidden.
            if (notificationsTemplatesItemModel.controlType == NotificationType.SOS) {
                setVisible(false, settingsTriggerType)
            }

            triggerType.setOnClickListener { editTriggerType(notificationsTemplatesItemModel.controlType!!) }
            settingsTriggerType.setOnClickListener {
                editTriggerTypeSettings()
            }

            // Sends the model with every in-memory edit made so far; notificationUpdated then pops
            // this screen.
            editDone.setOnClickListener {
                presenter.update(notificationsTemplatesItemModel)
            }
            delete.setOnClickListener {
                presenter.delete(notificationsTemplatesItemModel)
            }
        }
    }

    override fun update(isActive: Boolean) {
        // Geofences are requested only when the flag is true, and the result arrives later through
        // onGeofencesLoaded.
        if (isActive) presenter.loadGeofences()
    }

    override fun onGeofencesLoaded(geofences: List<Geofence>) {
        // The list is cached even when no view is attached, so hints drawn later in
        // parametersChanged can still use it.
        this.geofences = geofences
        view?.settingsTriggerTypeHint?.apply {
            text = notificationsTemplatesItemModel.getHint(activity!!, geofences)
        }
    }

    // Joins item names with ", " and adds no separator after the last one. For example, items A, B
    // and C give "A, B, C", and an empty list gives "".
    private fun formatItemsName(items: List<ItemModel>): String {
        var listName = ""
        items.forEachIndexed { index, itemModel ->
            listName += itemModel.name
            if (index < items.size - 1) {
                listName += ", "
            }
        }
        return listName
    }

    companion object {
        const val TAG = "NotificationEditController"
    }

    override fun notificationDeleted() {
        router.popCurrentController()
    }

    private fun editTriggerTypeSettings() {
        var controller: Controller? = null

        // Only the parameter-in-message, geofence and speed types have a settings screen. For any
        // other type, SOS included, controller stays null and nothing is pushed.
        when (notificationsTemplatesItemModel.controlType) {
            NotificationType.PARAMETER_IN_MESSAGE -> {
                controller = TriggerTypeParamInMessageController(
                        notificationsTemplatesItemModel.items.run {
                            val unitsIds = mutableListOf<Long>()
                            this.forEach {
                                if (it.isGroup) unitsIds.addAll(it.unitsIds)
                                else unitsIds.add(it.id)
                            }
                            unitsIds
                        },
                        notificationsTemplatesItemModel.controlParameters,
                        this
                )
            }

            NotificationType.GEOFENCES -> {
                controller = TriggerTypeGeoFenceController(
                        notificationsTemplatesItemModel.controlParameters,
                        this)
            }
            // Both speed types share one screen, which tells them apart by the type's type value
            // and formats speeds with the user's measure system.
            NotificationType.SPEED, NotificationType.SPEED_GIS -> {
                controller = TriggerTypeSpeed(
                        notificationsTemplatesItemModel.controlType!!.type,
                        notificationsTemplatesItemModel.controlParameters,
                        notificationsTemplatesItemModel.userMeasureSystem, this)
            }
            else -> {}
        }

        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(FadeChangeHandler(false))
                    .popChangeHandler(FadeChangeHandler(true))
            )
        }
    }

    private fun editTriggerType(currentType: NotificationType) {
        router.pushController(
                RouterTransaction.with(NotificationsTriggerTypeController(currentType, this))
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
        )
    }

    private fun editName(currentName: String) {
        router.pushController(RouterTransaction.with(EditNameController(currentName, this))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true)))
    }

    private fun editItems(currentItems: List<ItemModel>) {
        // Only the first item is checked. An empty list, or one that starts with a non-group item,
        // opens the picker in units-only mode.
        val onlyUnits = currentItems.isEmpty() || !currentItems[0].isGroup
        router.pushController(
                RouterTransaction.with(SelectUnitsController(
                        onlyUnits
                        , currentItems
                        , this
                ))
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
        )
    }

    override fun nameChanged(currentName: String) {
        notificationsTemplatesItemModel.name = currentName
        view?.nameHint?.apply { text = notificationsTemplatesItemModel.name }
    }

    // Runs when a settings screen reports new parameters. After a type change, both the type
    // picker and the settings screen sit above this controller, so the code pops back to the tag;
    // otherwise only the settings screen is popped.
    override fun parametersChanged(parameters: String) {
        notificationsTemplatesItemModel.controlParameters = parameters
        if (isInEditTypeMode) {
            isInEditTypeMode = false
            router.popToTag(TAG)
        } else router.popCurrentController()
        // The hint is rebuilt from the new parameters and the cached geofences.
        view?.settingsTriggerTypeHint?.apply {
            text = notificationsTemplatesItemModel.getHint(activity!!, geofences)
        }
    }


    // Replaces the whole selection, refreshes the units hint and pops the unit picker.
    override fun itemChanged(selectedItems: List<ItemModel>) {
        notificationsTemplatesItemModel.items = selectedItems
        view?.unitsHint?.text = formatItemsName(notificationsTemplatesItemModel.items)
        router.popCurrentController()
    }

    // Choosing a different type clears the parameters to "{}" because the old ones belong to the
    // old type. It also arms isInEditTypeMode, and only for SOS does this method pop the type
    // picker. Picking the current type again keeps the existing parameters and pops nothing here.
    override fun typeChanged(type: NotificationType) {
        if (notificationsTemplatesItemModel.controlType != type) {
            notificationsTemplatesItemModel.controlType = type
            notificationsTemplatesItemModel.controlParameters = "{}"
            isInEditTypeMode = true
            if (type == NotificationType.SOS) router.popCurrentController()
        } else {
            notificationsTemplatesItemModel.controlType = type
        }

        view!!.triggerTypeHint.text = getNameForType(activity!!.applicationContext, notificationsTemplatesItemModel.controlType!!)
        // The settings row is shown for every type except SOS, matching the check in onCreateView.
        setVisible(notificationsTemplatesItemModel.controlType != NotificationType.SOS, view!!.settingsTriggerType)
    }

    override fun typeSettingsChanged() {
        // Pops the settings screen once its changes are reported.
        router.popCurrentController()
    }

    override fun notificationUpdated() {
        // Leaves the edit screen once the presenter reports the update as saved.
        router.popCurrentController()
    }
}
