/*
 * Shows a Conductor dialog controller that offers two radio choices, mapped to the string codes
 * "speed" and "speeding_gis". One constructor stores the current code in args and sets the
 * listener as target controller, and the Bundle constructor reads the code back. onCreateView
 * pre-checks the matching button. OK reports the checked code to the target's typeChanged and then
 * pops the dialog. Dismiss and the outer window pop it without reporting.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioGroup

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate

class TriggerTypeSpeedDialog<T>: Controller where T: Controller, T: TriggerTypeSpeedDialog.TypeListener {
    //region Fields
    private var radioGroup: RadioGroup? = null
    /**
     * The "speed" default is used when neither constructor supplies a value.
     */
    private var selectedType: String = "speed"
    //endregion

    interface TypeListener {
        fun typeChanged(currentType: String)
    }

    //region Constructors
    constructor (args: Bundle) : super(args) {
        // If the key is missing, the value falls back to "speed", which keeps the check step in
        // onCreateView working.
        selectedType = args.getString("selectedType") ?: "speed"
    }

    constructor(selectedType: String, listener: T) {
        this.selectedType = selectedType
        // The code is written to args so the Bundle constructor can rebuild the same selection.
        args.putString("selectedType", selectedType)
        // The listener is kept only as the target controller, and the click handler casts it back
        // to TypeListener.
        targetController = listener
    }
    //endregion

    //region Controller Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notification_change_type_speed)

        // Any code other than the two known ones leaves both radio buttons unchecked.
        when(selectedType) {
            "speed" -> view.findViewById<RadioGroup>(R.id.radio_group).check(R.id.fixedRadioButton)

            "speeding_gis" -> view.findViewById<RadioGroup>(R.id.radio_group).check(R.id.roadRadioButton)
        }

        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            val group = view.findViewById<RadioGroup>(R.id.radio_group)

            // If no button is checked, neither branch runs, so the dialog closes without calling
            // typeChanged.
            when (group.checkedRadioButtonId) {
                R.id.fixedRadioButton ->
                    (targetController as TypeListener).typeChanged("speed")

                R.id.roadRadioButton ->
                    (targetController as TypeListener).typeChanged("speeding_gis")
            }

            router.popController(this)
        }

        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            router.popController(this)
        }

        // Tapping the surrounding frame closes the dialog the same way as the dismiss button.
        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener {
            router.popController(this)
        }

        radioGroup = view.findViewById(R.id.radio_group)
        return view
    }
    //endregion
}
