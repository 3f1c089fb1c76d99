/*
 * Conductor screen for editing a numeric low/high range and an inside/outside choice, then
 * reporting them to a target controller. The limits come from the first constructor, which also
 * copies them into args, or from the Bundle constructor, which reads those same keys back when the
 * controller is recreated. onCreateView fills two text fields and ties the done button's
 * visibility to whether both fields parse to low <= high. When focus leaves a field that is empty
 * or out of order, it copies in the other field's text. On done it hides the keyboard and passes
 * the parsed values to parameterChanged.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.onTextChanged
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_notification_edit_params_in_messages.view.*

class TriggerTypeParamInMessage<T> : Controller where T : Controller, T : TriggerTypeParamInMessage.MessageParameterListener {

    // Both constructors replace these defaults, so the fields show whatever the constructor
    // received.
    private var lowLimit = 0.0
    private var highLimit = 100.0
    private var isInRange = true

    // The generic bound makes the target both a Controller and a MessageParameterListener, so the
    // cast made when done is pressed matches what was passed here.
    constructor(lowLimit: Double, highLimit: Double, isInRange: Boolean, listener: T) : super() {
        this.lowLimit = lowLimit
        this.highLimit = highLimit
        this.isInRange = isInRange
        args.putDouble("lowLimit", lowLimit)
        args.putDouble("highLimit", highLimit)
        args.putBoolean("isInRange", isInRange)
        this.targetController = listener
    }

    // Keys must match those written above; Bundle.getDouble yields 0.0 and getBoolean false for
    // any key that is absent.
    constructor(args: Bundle) : super(args) {
        lowLimit = args.getDouble("lowLimit")
        highLimit = args.getDouble("highLimit")
        isInRange = args.getBoolean("isInRange")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val rootView = container._inflate(R.layout.controller_notification_edit_params_in_messages)
        rootView.highValueTextView.setText(highLimit.toString())
        // Incomplete input such as "-" or "." is treated as zero
        rootView.lowValueTextView.onTextChanged { text ->
            setVisible(text.isNotBlank(), rootView.editDone)
            if (text.isNotBlank()) {
                if (rootView.highValueTextView.text.isNotBlank()) {
                    val newHighLimit = rootView.highValueTextView.text.toString().let {
                        if (it == "-" || it == "." || it == "-.") "0" else it
                    }.toDouble()
                    val newLowLimit = rootView.lowValueTextView.text.toString().let {
                        if (it == "-" || it == "." || it == "-.") "0" else it
                    }.toDouble()
                    // Example: low "10" and high "5" hides done, while low "-" and high "5"
                    // compares 0 <= 5 and shows it.
                    setVisible(newLowLimit <= newHighLimit, rootView.editDone)
                }
            }
        }
        rootView.highValueTextView.onTextChanged { text ->
            setVisible(text.isNotBlank(), rootView.editDone)
            if (text.isNotBlank()) {
                if (rootView.lowValueTextView.text.isNotBlank()) {
                    val newHighLimit = rootView.highValueTextView.text.toString().let {
                        if (it == "-" || it == "." || it == "-.") "0" else it
                    }.toDouble()
                    val newLowLimit = rootView.lowValueTextView.text.toString().let {
                        if (it == "-" || it == "." || it == "-.") "0" else it
                    }.toDouble()
                    setVisible(newHighLimit >= newLowLimit, rootView.editDone)
                }
            }
        }
        // When the high field loses focus, an empty value or one below low is replaced by the low
        // field's text, so low 50 and high 20 becomes high 50.
        rootView.highValueTextView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val newHighLimit = rootView.highValueTextView.text.toString().let {
                    if (it == "-" || it == "." || it == "-.") "0" else it
                }
                val newLowLimit = rootView.lowValueTextView.text.toString().let {
                    if (it == "-" || it == "." || it == "-.") "0" else it
                }
                if (rootView.highValueTextView.text.isEmpty()) {
                    rootView.highValueTextView.setText(rootView.lowValueTextView.text)
                } else {
                    if (newHighLimit.toDouble() < newLowLimit.toDouble()) {
                        rootView.highValueTextView.setText(rootView.lowValueTextView.text)
                    }
                }
            }
        }
        // Mirror of the high-field rule: an empty low, or a low above high, takes the high field's
        // text.
        rootView.lowValueTextView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val newHighLimit = rootView.highValueTextView.text.toString().let {
                    if (it == "-" || it == "." || it == "-.") "0" else it
                }
                val newLowLimit = rootView.lowValueTextView.text.toString().let {
                    if (it == "-" || it == "." || it == "-.") "0" else it
                }

                if (rootView.lowValueTextView.text.isEmpty()) {
                    rootView.lowValueTextView.setText(rootView.highValueTextView.text)
                } else {
                    if (newLowLimit.toDouble() > newHighLimit.toDouble()) {
                        rootView.lowValueTextView.setText(rootView.highValueTextView.text)
                    }
                }
            }
        }
        // This is set after the listeners are attached, unlike the high value, so the low field's
        // change handling sees the initial pair.
        rootView.lowValueTextView.setText(lowLimit.toString())
        if (isInRange) rootView.inOutRadioGroup.check(R.id.inRadioButton) else rootView.inOutRadioGroup.check(R.id.outRadioButton)
        // The fields are parsed again here rather than reusing the watcher results, and the radio
        // selection is reported as true only for the in button.
        rootView.editDone.setOnClickListener {
            hideKeyboard()
            val listener = targetController as MessageParameterListener
            val newHighLimit = rootView.highValueTextView.text.toString().let {
                if (it == "-" || it == "." || it == "-.") "0" else it
            }.toDouble()
            val newLowLimit = rootView.lowValueTextView.text.toString().let {
                if (it == "-" || it == "." || it == "-.") "0" else it
            }.toDouble()
            listener.parameterChanged(newLowLimit, newHighLimit, rootView.inOutRadioGroup.checkedRadioButtonId == R.id.inRadioButton)
        }
        return rootView
    }

    @Throws(IllegalStateException::class)
    fun hideKeyboard() {
        // Throws when no Activity is attached; otherwise the Activity is cast to MainActivity
        // before the keyboard is hidden.
        activity?.let { hideSoftKeyboard(it as MainActivity) } ?: throw IllegalStateException("Not attached to Activity")
    }

    // The target controller implements this to receive the confirmed low, high and inside/outside
    // choice.
    interface MessageParameterListener {
        fun parameterChanged(lowValue: Double, highValue: Double, isInRange: Boolean)
    }

}
