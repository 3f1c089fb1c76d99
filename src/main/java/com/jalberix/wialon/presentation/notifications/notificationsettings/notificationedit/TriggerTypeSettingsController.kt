/*
 * Conductor screen that inflates the trigger-type settings layout and connects the toolbar's
 * navigation icon to the activity's back handling. It gets its presenter from the component and
 * its state from TriggerTypeSettingsState through the base view-state controller. A caller builds
 * it with a listener controller, and Conductor uses the Bundle constructor when it recreates the
 * controller.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate

class TriggerTypeSettingsController<T: Controller>:
        BaseViewStateController<TriggerTypeSettingsContract.ContractView, TriggerTypeSettingsContract.Presenter, TriggerTypeSettingsState>,
        TriggerTypeSettingsContract.ContractView where T:TriggerTypeSettingsController.TypeSettingsListener {

    companion object{
        const val MODE_CREATE = 1
        const val MODE_EDIT = 0

    }

    /**
     * The listener is stored as Conductor's target controller, not in a field, so the link is
     * restored with the controller; T must be a Controller that also implements
     * TypeSettingsListener.
     */
    constructor(listener: T) : super() {
        targetController = listener
    }

    constructor(args: Bundle) : super(args)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        var view = container._inflate(R.layout.controller_trigger_type_settings)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The safe call skips the back press when the controller has no activity at click
            // time.
            activity?.onBackPressed()
        }
        return view
    }

    override fun createPresenter() = component.getTriggerTypeSettingsPresenter()

    override fun onRestored() {
    }

    override fun createViewState(): TriggerTypeSettingsState {
        return TriggerTypeSettingsState()
    }

    override fun onNewViewStateInstance() {
    }

    /**
     * Implemented by the target controller that is passed to the first constructor.
     */
    interface TypeSettingsListener{
        fun typeSettingsChanged( )
    }
}
