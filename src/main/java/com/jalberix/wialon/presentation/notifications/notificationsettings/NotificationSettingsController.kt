/*
 * Lists notification templates in a RecyclerView and runs a chain of pushed screens that create a
 * new template. Loading runs update(true), then presenter.loadData; onGeofencesLoaded then stores
 * the geofences and asks for templates, which setNotificationTemplates puts into the adapter.
 * Creation runs from the add button to unit selection (itemChanged), then trigger type
 * (typeChanged), then an optional type-specific screen (parametersChanged or typeSettingsChanged),
 * then naming (nameChanged), and ends in presenter.createNewTemplate and notificationCreated. The
 * steps share selectedItems, currentType and controlParameters, so they only make sense in that
 * order.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.getTextForNotificationType
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationsTriggerTypeController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerParameterListener
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFenceController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeParamInMessageController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeSettingsController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeSpeed
import com.jalberix.wialon.presentation.support.EditNameController
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support._inflate

class NotificationSettingsController : BaseViewStateController<NotificationSettingsContract.ContractView, NotificationSettingsContract.Presenter, NotificationSettingsState>(), EditNameController.EditNameListener, SelectUnitsController.ItemsListener, TriggerParameterListener, TriggerTypeSettingsController.TypeSettingsListener, NotificationsTriggerTypeController.TypeListener, NotificationSettingsContract.ContractView {

    companion object {
        const val TAG = "NotificationSettingsController"
    }

    /**
     * Set at the end of typeChanged and cleared by itemChanged. nameChanged does nothing while it
     * is null, so naming a template only works after a type was picked.
     */
    private var currentType: NotificationType? = null
    /**
     * JSON text stored in the new template. It is "{}" until the first parametersChanged and then
     * keeps the last value passed there.
     */
    private var controlParameters = "{}"
    /**
     * Passed to TriggerTypeSpeed. It stays 1 until onMeasureLoaded replaces it.
     */
    private var measure = 1

    /**
     * Read by getHint when rows are bound, so hints use whatever geofences were loaded last.
     */
    private var geofences = emptyList<Geofence>()
    private val notificationsTemplatesAdapter = NotificationsTemplatesAdapter()


    override fun createViewState(): NotificationSettingsState {
        return NotificationSettingsState()
    }

    override fun createPresenter(): NotificationSettingsPresenter {
        return component.getNotificationSettingsPresenter()
    }

    /**
     * Read in ViewHolder.bind to show or hide each row's switch. accessDenied and hasAccess flip
     * it and then call notifyDataSetChanged so bound rows pick up the new value.
     */
    var isHasAccessToRedact = true


    /**
     * Only the active case starts a load. The progress bar shown here stays up until
     * setNotificationTemplates hides it.
     */
    override fun update(isActive: Boolean) {
        if (isActive) {
            showProgressBar(true)
            presenter.loadData()
        }

    }

    override fun onNewViewStateInstance() {
    }

    override fun onRestored() {


    }

    override fun setNotificationTemplatesEnabled(isEnabled: Boolean) {
    }

    override fun accessDenied() {
        isHasAccessToRedact = false
        view?.findViewById<ImageView>(R.id.notificationAddButton)?.setVisibilityInvisible()
        notificationsTemplatesAdapter.notifyDataSetChanged()
    }

    override fun hasAccess() {
        isHasAccessToRedact = true
        view?.findViewById<ImageView>(R.id.notificationAddButton)?.setVisibilityVisible()
        notificationsTemplatesAdapter.notifyDataSetChanged()
    }

    override fun onMeasureLoaded(measure: Int) {
        this.measure = measure
    }

    /**
     * The geofences are stored before templates are requested, so rows bound from the next
     * template list can build hints from them.
     */
    override fun onGeofencesLoaded(geofences: List<Geofence>) {
        this.geofences = geofences
        showProgressBar(true)
        presenter.getNotificationsTemplates()
    }

    /**
     * An empty result still calls setData, which clears rows left from an earlier load. Both
     * branches hide the progress bar.
     */
    override fun setNotificationTemplates(notificationTemplateModel: List<NotificationsTemplatesItemModel>) {
        if (!notificationTemplateModel.isEmpty()) {
            notificationsTemplatesAdapter.setData(notificationTemplateModel)
            view?.findViewById<TextView>(R.id.noItemsTextView)?.setVisibilityGone()
        } else {
            notificationsTemplatesAdapter.setData(emptyList())
            view?.findViewById<TextView>(R.id.noItemsTextView)?.setVisibilityVisible()
        }
        showProgressBar(false)
    }

    /**
     * The adapter is a field of the controller, so a rebuilt view is reattached to the same
     * instance and its current rows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notification_settings)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<Toolbar>(R.id.toolbar).findViewById<ImageView>(R.id.notificationAddButton).setOnClickListener { onNotificationAddClick() }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = notificationsTemplatesAdapter
        return view
    }

    /**
     * Units and groups picked in SelectUnitsController. itemChanged replaces it, nameChanged puts
     * it into the new template, and the PARAMETER_IN_MESSAGE branch flattens it into unit ids.
     */
    var selectedItems: List<ItemModel> = emptyList()
    /**
     * Starts the creation chain. It passes the app name, package name and device name to
     * checkPushes, then pushes unit selection with this controller as its listener.
     */
    private fun onNotificationAddClick() {
        presenter.checkPushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
        router.pushController(RouterTransaction.with(SelectUnitsController(true, null, this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
    }

    /**
     * Uses view!!, so it must only run while the view exists. It also mirrors the state into
     * viewState as loading or nothing.
     */
    fun showProgressBar(show: Boolean) {
        setVisible(show, view!!.findViewById<FrameLayout>(R.id.progressBar))
        if (show) {
            viewState?.setStateLoading()
        } else {
            viewState?.setStateNothing()
        }
    }

    /**
     * Row clicks land here; the presenter decides how to show the edit screen.
     */
    internal fun onNotificationEditClick(template: NotificationsTemplatesItemModel) {
        presenter.showEditScreen(template)
    }

    /*Create trigger logic*/

    override fun nameChanged(currentName: String) {
        if (currentType == null) return
        presenter.createNewTemplate(
                NotificationsTemplatesItemModel(0
                        , currentName
                        , getTextForNotificationType(activity!!.applicationContext, currentType!!)
                        , 0
                        , selectedItems
                        , "[]"
                        , currentType!!
                        , controlParameters, 0))
    }

    /**
     * Pops every screen the creation chain pushed by returning to the entry tagged with the same
     * string as TAG. It then shows the progress bar and reloads templates.
     */
    override fun notificationCreated() {
        router.popToTag("NotificationSettingsController")
        showProgressBar(true)
        presenter.getNotificationsTemplates()
    }

    /**
     * Clearing currentType makes the next typeChanged treat its pick as a fresh start. This
     * matters for the speed check there.
     */
    override fun itemChanged(selectedItems: List<ItemModel>) {
        this.selectedItems = selectedItems
        currentType = null
        router.pushController(RouterTransaction.with(NotificationsTriggerTypeController(null, this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
    }

    /**
     * Type-specific screens report their JSON here, and the chain moves on to naming.
     */
    override fun parametersChanged(parameters: String) {
        controlParameters = parameters
        router.pushController(RouterTransaction.with(EditNameController("", this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
    }

    /**
     * Picks the next screen for the chosen type. SOS goes straight to naming, and types without a
     * branch of their own go to the generic settings screen.
     */
    override fun typeChanged(type: NotificationType) {
        when (type) {
            NotificationType.SOS -> {
                router.pushController(RouterTransaction.with(EditNameController("", this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
            }
            NotificationType.SPEED, NotificationType.SPEED_GIS -> {
                // The speed screen is pushed only when the previous type was not a speed type. If
                // SPEED was picked and the user comes back and picks SPEED_GIS, no second speed
                // screen is pushed and only currentType changes. After itemChanged currentType is
                // null, so the first speed pick always pushes.
                if (currentType != NotificationType.SPEED && currentType != NotificationType.SPEED_GIS)
                    router.pushController(RouterTransaction.with(TriggerTypeSpeed("", "", measure, this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
            }
            NotificationType.GEOFENCES -> {
                router.pushController(RouterTransaction.with(TriggerTypeGeoFenceController("", this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
            }
            NotificationType.PARAMETER_IN_MESSAGE -> {
                // Groups are expanded into their unit ids. For example, a group with units [5, 7]
                // plus a single unit 9 gives [5, 7, 9]. Ids are not de-duplicated.
                val units = mutableListOf<Long>()
                selectedItems.forEach {
                    if (it.isGroup) units.addAll(it.unitsIds) else units.add(it.id)
                }
                router.pushController(RouterTransaction.with(TriggerTypeParamInMessageController(units, "", this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
            }
            else -> {
                router.pushController(RouterTransaction.with(TriggerTypeSettingsController(this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
            }
        }
        // currentType is updated after the push, so the speed check above compares against the
        // previous pick.
        currentType = type
    }

    /**
     * Decides whether a row shows its edit hint. A null type gives false. PARAMETER_IN_MESSAGE
     * gives false when its JSON has a "kind" other than 0. SPEED gives false when its JSON has
     * "min_idle_time"; for example {"min_idle_time":60} gives false, while {} gives true. An empty
     * string or the text "null" is treated as an empty object.
     */
    internal fun isSupport(notificationsTemplatesItemModel: NotificationsTemplatesItemModel): Boolean {
        if (notificationsTemplatesItemModel.controlType == null) return false
        if (notificationsTemplatesItemModel.controlType == NotificationType.PARAMETER_IN_MESSAGE) {

            val controlParamtersJsonObject = if (notificationsTemplatesItemModel.controlParameters.isNotEmpty() && notificationsTemplatesItemModel.controlParameters != "null")
                JsonParser().parse(notificationsTemplatesItemModel.controlParameters).asJsonObject else
                JsonObject()
            if (controlParamtersJsonObject.has("kind")) {
                val kind = controlParamtersJsonObject["kind"]

                if (kind.asInt != 0) {
                    return false
                }
            }

        }
        if (notificationsTemplatesItemModel.controlType == NotificationType.SPEED) {

            val controlParamtersJsonObject = if (notificationsTemplatesItemModel.controlParameters.isNotEmpty() && notificationsTemplatesItemModel.controlParameters != "null")
                JsonParser().parse(notificationsTemplatesItemModel.controlParameters).asJsonObject else
                JsonObject()
            if (controlParamtersJsonObject.has("min_idle_time")) {
                return false
            }

        }
        if (NotificationType.values().contains(notificationsTemplatesItemModel.controlType))
            return true
        return false
    }

    /**
     * The generic settings screen is done, and the chain moves on to naming.
     */
    override fun typeSettingsChanged() {
        router.pushController(RouterTransaction.with(EditNameController("", this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
    }

    /**
     * Declared as an inner class so rows can read the controller's presenter, geofences and
     * isHasAccessToRedact.
     */
    inner class NotificationsTemplatesAdapter : RecyclerView.Adapter<NotificationsTemplatesAdapter.ViewHolder>() {
        private val templates = mutableListOf<NotificationsTemplatesItemModel>()

        /**
         * Copies the items into its own list and refreshes every row; later changes to the
         * caller's list do not reach the adapter.
         */
        fun setData(templates: List<NotificationsTemplatesItemModel>) {
            this.templates.clear()
            this.templates.addAll(templates)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent._inflate(R.layout.item_notification_template))
        }

        override fun getItemCount() = templates.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(templates[position])
        }

        /**
         * The listeners are attached once and read template when clicked, so they act on whichever
         * item is bound at that moment. template is lateinit, so bind must run before any click.
         */
        inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
            lateinit var template: NotificationsTemplatesItemModel

            init {
                v.setOnClickListener { onNotificationEditClick(template) }
                // A click listener rather than a checked-change listener, so setting isChecked in
                // bind does not call the presenter. Only user taps do.
                v.findViewById<Switch>(R.id.onOfSwitch).setOnClickListener {
                    presenter.setNotificationEnable(template, (it as Switch).isChecked)
                }
            }

            /**
             * The switch is checked unless bit 2 is set in flags. For example, flags 3 gives 3 and
             * 2 = 2, so the switch is unchecked, while flags 1 gives 0, so it is checked.
             */
            fun bind(template: NotificationsTemplatesItemModel) {
                this.template = template
                setVisible(isHasAccessToRedact, v.findViewById<Switch>(R.id.onOfSwitch))
                v.findViewById<TextView>(R.id.notificationTypeTextView).text = template.name
                // flag 2 marks a disabled template
                v.findViewById<Switch>(R.id.onOfSwitch).isChecked = template.flags and 2 != 2
                // The edit hint is shown only for templates isSupport accepts. Its text comes from
                // getHint with the currently loaded geofences.
                setVisible(isSupport(template), v.findViewById<TextView>(R.id.editTextView))
                v.findViewById<TextView>(R.id.editTextView).text = template.getHint(activity!!.applicationContext,geofences)
            }
        }
    }
}
