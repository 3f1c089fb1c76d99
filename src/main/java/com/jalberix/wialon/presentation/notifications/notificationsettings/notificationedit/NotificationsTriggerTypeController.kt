/*
 * Shows a fixed list of four notification trigger types, marks the currently selected one with a
 * check icon and reports a tapped type back to the controller that opened this screen. The
 * selection lives in `selectedType` and is also written to the args bundle so that the Bundle
 * constructor can rebuild it. The opener is stored as `targetController` and cast back to
 * `TypeListener` on each tap. After a tap, every row is rebound so that only the matching row
 * shows the check.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.notifications.getNameForType
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible

/**
 * The where clause makes the listener both a Controller and a TypeListener, so it can be kept as
 * targetController and later cast back to TypeListener.
 */
class NotificationsTriggerTypeController<T> : BaseViewStateController<NotificationsTriggerTypeContract.ContractView, NotificationsTriggerTypeContract.Presenter,
        NotificationsTriggerTypeState>, NotificationsTriggerTypeContract.ContractView
        where T: Controller,
              T: NotificationsTriggerTypeController.TypeListener {

    var selectedType: NotificationType?

    private val triggerTypeAdapter = TriggerTypeAdapter()

    constructor(args: Bundle): super(args) {
        selectedType = NotificationType.fromString(args.getString(KEY_SELECTED_TYPE))
    }

    constructor(selectedType: NotificationType?, listener: T): super() {
        this.selectedType = selectedType
        // The key is written only for a non-null type, so the Bundle constructor reads a missing
        // key when nothing was selected.
        selectedType?.let { args.putString(KEY_SELECTED_TYPE, it.type) }

        // Keeping the listener as targetController, rather than as a field, is what onItemChecked
        // later casts to TypeListener to deliver the choice.
        targetController = listener as Controller
    }

    interface TypeListener {
        fun typeChanged(type: NotificationType)
    }

    override fun createViewState(): NotificationsTriggerTypeState =
            NotificationsTriggerTypeState()

    override fun createPresenter(): NotificationsTriggerTypePresenter =
            component.getNotificationsTriggerTypePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notifications_trigger_type)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(view.context)
            adapter = triggerTypeAdapter
        }

        return view
    }

    override fun onRestored() {
        // no op
    }

    override fun onNewViewStateInstance() {
    }

    companion object {

        private const val KEY_SELECTED_TYPE = "selectedType"
    }

    inner class TriggerTypeAdapter: RecyclerView.Adapter<TriggerTypeAdapter.ViewHolder>() {

        private val triggerType = mutableListOf<NotificationType>(
                NotificationType.SOS,
                NotificationType.GEOFENCES,
                NotificationType.SPEED,
                NotificationType.PARAMETER_IN_MESSAGE
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(parent._inflate(R.layout.item_template))

        override fun getItemCount(): Int =
                triggerType.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(triggerType[position])
        }

        fun onItemChecked(type: NotificationType) {
            selectedType = type
            (targetController as TypeListener).typeChanged(type)
            // A full refresh is needed because the previously checked row must also be rebound to
            // hide its check icon.
            notifyDataSetChanged()
        }

        inner class ViewHolder(private val v: View): RecyclerView.ViewHolder(v) {

            lateinit var currentType: NotificationType

            init {
                // The click listener is attached once per holder and reads currentType at click
                // time, so it follows whatever type the recycled holder was last bound to.
                v.setOnClickListener { onItemChecked(currentType) }
            }

            fun bind(type: NotificationType) {
                currentType = type
                // The `!!` throws if this runs while the controller has no activity.
                v.findViewById<TextView>(R.id.templateTextView).text = getNameForType(activity!!.applicationContext, type)


                // For example, with SPEED selected, the SOS, GEOFENCES and PARAMETER_IN_MESSAGE
                // rows hide the icon and only SPEED shows it. Hidden icons are made invisible, so
                // each row keeps its layout space.
                if(type == selectedType) {
                    v.findViewById<AppCompatImageView>(R.id.checkImageView).setVisibilityVisible()
                }else {
                    v.findViewById<AppCompatImageView>(R.id.checkImageView).setVisibilityInvisible()
                }
            }
        }
    }
}
