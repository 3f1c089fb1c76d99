/*
 * Screen that collects a notification name and a set of units for one geofence, then builds a
 * geofence notification template and hands it to the presenter. Units come back through
 * itemChanged and the name through nameChanged, and the save button shows only once both are set.
 * Saving either runs here or, when a target controller exists, is handed to that target and
 * resumes through geoFenceUpdated. The presenter answers with notificationCreated or
 * notificationNotCreated, which hide the progress bar and show a full-screen alert. Selected units
 * and the geofence are kept in args so the Bundle constructor can restore them.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.gson.JsonObject
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.getTextForNotificationType
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsController
import com.jalberix.wialon.presentation.support.EditNameController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible

import kotlinx.android.synthetic.main.controller_geofence_notification.view.*

@Suppress("NAME_SHADOWING")
class GeoFenceNotificationController<T> : BaseController<GeoFenceNotificationContract.ContractView, GeoFenceNotificationContract.Presenter>, GeoFenceNotificationContract.ContractView, SelectUnitsController.ItemsListener, EditNameController.EditNameListener where T : Controller, T : GeoFenceNotificationController.NotificationListener  {

    // Keys under which the selected units and the geofence are stored in args for the Bundle
    // constructor.
    companion object {
        private const val ARG_SELECTED_ITEMS = ".selected_items"
        private const val ARG_GEO_FENCE = ".geo_fence"
    }

    // Units or groups picked for the notification. itemChanged replaces the whole list and mirrors
    // it into args.
    private var selectedItems = ArrayList<ItemModel>()
    // Notification name set through nameChanged. It is not written to args, so a controller
    // rebuilt from its Bundle starts with an empty name.
    private var currentName = ""
    private var geoFence: GeoFenceWithVisibleState? = null
    // True only for a controller made by the listener constructor, so the first onAttach opens the
    // name editor once.
    private var isNewInstance = false

    // Restores units and geofence from saved args, and a missing unit list becomes empty.
    // isNewInstance stays false, so the name editor is not opened again.
    constructor(args: Bundle) : super(args) {
        selectedItems.addAll(args.getParcelableArrayList(ARG_SELECTED_ITEMS) ?: arrayListOf())
        geoFence = args.getParcelable(ARG_GEO_FENCE)
    }

    // T must be both a Controller and a NotificationListener, so the target can later be cast to
    // NotificationListener when save is pressed. The geofence goes into args right away so it can
    // be restored.
    constructor(geoFence: GeoFenceWithVisibleState?, listener : T?) {
        targetController = listener
        isNewInstance = true
        this.geoFence = geoFence
        args.putParcelable(ARG_GEO_FENCE, geoFence)
    }

    override fun createPresenter() = component.getGeoFenceNotificationPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container._inflate(R.layout.controller_geofence_notification).apply {

            // Fills the units subtitle only when something is selected, so an empty selection
            // leaves the subtitle unchanged.
            if (selectedItems.isNotEmpty()) {
                unitsTextView?.setSubtitle(formatItemsName(selectedItems))
            }

            unitsTextView.setOnClickListener {
                // True when nothing is selected or the first item is not a group, and false when
                // the first item is a group. Only the first item is checked.
                val isGroup = selectedItems.isEmpty() || !selectedItems[0].isGroup
                router.pushController(RouterTransaction.with(SelectUnitsController(isGroup , selectedItems, this@GeoFenceNotificationController))
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true)))
            }

            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            nameTextView.setOnClickListener {
                editName()
            }

            // Save is shown only when at least one unit and a non-empty name are set. itemChanged
            // and nameChanged apply the same check.
            saveGeofenceNotificationButton?.let { setVisible(selectedItems.isNotEmpty() && currentName.isNotEmpty(), it) }
            saveGeofenceNotificationButton.setOnClickListener {
                // Without a target controller the notification is saved here. With one, the target
                // is asked to save first, and this controller's save continues only if
                // geoFenceUpdated is later called.
                if (targetController == null) {
                    saveNotification()
                } else {
                    (targetController as NotificationListener).onNotificationNeedSave()
                }
            }
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Clearing the flag keeps later attaches, such as returning from the name editor, from
        // opening it again.
        if (isNewInstance) {
            editName()
            isNewInstance = false
        }
    }

    private fun saveNotification() {

        // With no geofence nothing happens: no progress bar is shown and the presenter is not
        // called.
        geoFence?.let { geoFence ->
            view?.progressBar?.setVisibilityVisible()
            // Geofence key made from the resource id and the geofence id joined by an underscore,
            // e.g. resource 12 and id 3 give "12_3".
            val trgmask = "${geoFence.resourceId}_${geoFence.id}"

            val checkBound = JsonObject().apply {
                addProperty("sensor_type", "")
                addProperty("sensor_name_mask", "")
                addProperty("lower_bound", 0)
                addProperty("upper_bound", 0)
                addProperty("merge", 0)
                addProperty("geozone_ids", trgmask)
                // 0 when the in-range radio button is checked, and 1 otherwise, including when the
                // view is gone.
                addProperty("type", if(view?.inRangeRadioButton?.isChecked == true) 0 else 1)
                addProperty("min_speed", 0)
                addProperty("max_speed", 0)
                addProperty("lo", "OR")

            }

            // The template carries the JSON control parameters as a string, an empty actions array
            // and the default text for the GEOFENCES type. The presenter reports back through
            // notificationCreated or notificationNotCreated.
            presenter.createGeoFenceNotification(
                    NotificationsTemplatesItemModel(name = currentName,
                            controlParameters = checkBound.toString(),
                            items = selectedItems,
                            actions = "[]",
                            text = getTextForNotificationType(activity!!.applicationContext,
                                    NotificationType.GEOFENCES),
                            controlType = NotificationType.GEOFENCES))
        }
    }

    private fun editName() {
        // Passes the current name so the editor starts from it. Results arrive in nameChanged or
        // cancel.
        router.pushController(RouterTransaction.with(EditNameController(currentName, this))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true)))
    }

    // Replaces the selection with the list from SelectUnitsController and saves it into args for
    // restoration. It then updates the save button and subtitle and pops the selection screen.
    override fun itemChanged(selectedItems: List<ItemModel>) {
        this.selectedItems.clear()
        this.selectedItems.addAll(selectedItems)
        view?.saveGeofenceNotificationButton?.let { setVisible(selectedItems.isNotEmpty() && currentName.isNotEmpty(), it) }
        args.putParcelableArrayList(ARG_SELECTED_ITEMS, this.selectedItems)
        view?.unitsTextView?.setSubtitle(formatItemsName(selectedItems))
        router.popCurrentController()
    }

    // On success the progress bar is hidden, and dismissing the alert pops this controller.
    override fun notificationCreated() {
        view?.progressBar?.setVisibilityGone()
        (activity!! as MainActivity).showFullScreenAlert(resources!!.getString(R.string.successfully_created), R.color.green) { router.popController(this) }
    }

    // On failure the progress bar is hidden and an error alert is shown with its own dismiss
    // action.
    override fun notificationNotCreated() {
        view?.progressBar?.setVisibilityGone()
        (activity!! as MainActivity).showFullScreenAlert(resources!!.getString(R.string.notifications_not_created), R.color.red, GeoFenceNotificationControllerNotificationNotCreatedClosure)
    }

    // Joins item names with ", ", e.g. A, B, C gives "A, B, C". An empty list gives "".
    private fun formatItemsName(items: List<ItemModel>): String {
        var itemsNames = ""
        items.forEachIndexed { index, itemModel ->
            itemsNames += itemModel.name
            if (index < items.size - 1) {
                itemsNames += ", "
            }
        }
        return itemsNames
    }

    override fun nameChanged(currentName: String) {
        // Uses the new name from the parameter, since the field is only updated at the end of this
        // method.
        view?.saveGeofenceNotificationButton?.let { setVisible(selectedItems.isNotEmpty() && currentName.isNotEmpty(), it) }
        view?.nameTextView?.setSubtitle(currentName)
        this.currentName = currentName
    }

    // Cancelling the name editor removes this controller only while no name has been set, so
    // backing out of the first prompt leaves the screen. With a name already set, nothing happens
    // here.
    override fun cancel() {
        if (currentName.isEmpty()) {
            router.popController(this)
        }
    }

    // Resumes a save handed to the target. A null geofence reports failure through
    // notificationNotCreated; otherwise the geofence is stored in the field and in args, then
    // saved.
    fun geoFenceUpdated(geoFence: GeoFenceWithVisibleState?) {
        if (geoFence == null) {
            notificationNotCreated()
        } else {
            this.geoFence = geoFence
            args.putParcelable(ARG_GEO_FENCE, geoFence)
            saveNotification()
        }
    }

    // Implemented by the target controller, which is asked to save when the save button is
    // pressed.
    interface NotificationListener {
        fun onNotificationNeedSave()
    }
}
