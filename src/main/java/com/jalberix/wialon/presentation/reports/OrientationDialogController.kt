/*
 * A Conductor dialog for picking landscape or portrait with radio buttons. It reports the choice
 * to its target controller, which must implement TypeListener. The chosen orientation lives in
 * args under "selectedType" as the enum name, so the Bundle constructor can rebuild it when the
 * controller is recreated. OK, dismiss and a tap on the background all pop the dialog, but only OK
 * reports a choice.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import kotlinx.android.synthetic.main.controller_reports_change_orientation.view.*

class OrientationDialogController<T> : Controller
        where T : Controller, T : OrientationDialogController.TypeListener {

    companion object {

        /**
         * Each constant carries a string value. The args store the constant's name, not this
         * value.
         */
        enum class Orientation(val value: String) { LANDSCAPE("landscap"), PORTRAIT("portrait") }
    }

    private var selectedType: Orientation = Orientation.LANDSCAPE

    private var radioGroup: RadioGroup? = null

    constructor(args: Bundle) : super(args) {
        // A missing key falls back to LANDSCAPE. A name that matches no constant makes valueOf
        // throw IllegalArgumentException.
        selectedType = Orientation.valueOf(args.getString("selectedType") ?: Orientation.LANDSCAPE.name)
    }

    constructor(selectedType: Orientation, listener: T) {
        this.selectedType = selectedType
        args.putString("selectedType", selectedType.name)
        // The listener is kept as targetController, not in a field, and is looked up again when OK
        // is clicked.
        targetController = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val v = container._inflate(R.layout.controller_reports_change_orientation)

        selectedType.let {
            when (it) {
                // Pre-checks the button for the current orientation. LANDSCAPE maps to
                // albumRadioButton.
                Orientation.LANDSCAPE -> v.radio_group.check(R.id.albumRadioButton)
                Orientation.PORTRAIT -> v.radio_group.check(R.id.portraitRadioButton)
                else -> {
                }
            }
        }

        v.btn_ok.setOnClickListener {
            // If no button is checked, neither branch runs and the dialog just closes.
            when (v.radio_group.checkedRadioButtonId) {
                // The cast relies on targetController being the listener set by the second
                // constructor.
                R.id.albumRadioButton -> (targetController as TypeListener).typeChanged(Orientation.LANDSCAPE)
                R.id.portraitRadioButton -> (targetController as TypeListener).typeChanged(Orientation.PORTRAIT)
            }
            // Pops only after the listener has been told, so the target sees the new orientation
            // first.
            router.popController(this)
        }
        v.btn_dismiss.setOnClickListener {
            router.popController(this)
        }
        // Tapping the area outside the dialog closes it without calling typeChanged.
        v.dialog_window.setOnClickListener {
            router.popController(this)
        }
        radioGroup = v.radio_group
        return v
    }

    interface TypeListener {
        fun typeChanged(currentType: Orientation)
    }
}
