/*
 * Shows and edits the speed condition of a notification trigger, then hands the edited trigger
 * type and its JSON parameters back to the controller that opened it. Either constructor fills the
 * type, the parameter JSON and the measure, and the explicit one also parses the JSON into the two
 * speed limits and the tolerance. onCreateView lays out the screen in one of two modes: fixed
 * limits (two fields) or a road-based tolerance (one field). The done button rebuilds the JSON and
 * reports it to targetController through both listener interfaces. A change picked in
 * TriggerTypeSpeedDialog comes back through typeChanged and switches the mode.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.onTextChanged
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.EditTextWithSuffix

/**
 * The bounds on T require the target to be a Controller that implements both listener interfaces,
 * because the done handler casts targetController to each interface in turn.
 */
class TriggerTypeSpeed<T> : Controller, TriggerTypeSpeedDialog.TypeListener
        where T : Controller, T : TriggerParameterListener, T : NotificationsTriggerTypeController.TypeListener {

    // The defaults 0 and 100 fill the fixed-mode fields only when the params give no
    // min_speed/max_speed pair.
    private var lowLimit: Int = 0
    private var highLimit = 100
    private var measure: Int = 1

    // This is the raw trigger parameter JSON, kept as a string. Both constructors set it, and the
    // done handler reads it back to keep any keys it does not manage.
    private lateinit var params: String
    // The empty string, like SPEED_TYPE_LIMIT, makes onCreateView choose fixed mode.
    private var speedType: String = ""
    private var speedTolerance = ""

    // This constructor restores from the args bundle without reparsing params. Bundle.getInt
    // returns 0 for a missing key, so when the saved params had no speed pair, both limits start
    // at 0 rather than the field defaults.
    constructor(args: Bundle) : super(args) {
        lowLimit = args.getInt(ARG_LOW_SPEED)
        highLimit = args.getInt(ARG_HIGH_SPEED)
        params = args.getString(ARG_PARAMS, "{}")
        speedType = args.getString(SPEED_TYPE, SPEED_TYPE_LIMIT)
        measure = args.getInt(ARG_MEASURE)
    }

    // The values are copied into args so that the Bundle constructor can rebuild the controller
    // later. parseParams must run after params is set.
    constructor(speedType: String, params: String, measure: Int, listener: T) : super() {
        this.params = params
        this.speedType = speedType
        this.measure = measure

        args.putString(ARG_PARAMS, params)
        args.putString(SPEED_TYPE, speedType)
        args.putInt(ARG_MEASURE, measure)

        targetController = listener

        parseParams()
    }

    private fun parseParams() {
        val triggerParams: JsonObject = try {
            JsonParser().parse(params).asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }

        // The limits are read only when both keys exist, and they are also written to args so a
        // restored controller gets them back.
        if (triggerParams.has("min_speed") && triggerParams.has("max_speed")) {
            lowLimit = triggerParams["min_speed"].asString.toDouble().toInt()
            highLimit = triggerParams["max_speed"].asString.toDouble().toInt()
            args.putInt(ARG_LOW_SPEED, lowLimit)
            args.putInt(ARG_HIGH_SPEED, highLimit)
        }
        if (triggerParams.has("speeding_tolerance")) {
            speedTolerance = triggerParams["speeding_tolerance"].asString
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notification_edit_speed)
        view.findViewById<FrameLayout>(R.id.controlType).setOnClickListener {
            showChangeTypeDialog()
        }

        view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).setSuffix(" " + getSpeedUnits())
        view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).setSuffix(" " + getSpeedUnits())

        // In this check, any non-empty type other than SPEED_TYPE_LIMIT counts as road mode.
        // typeChanged instead tests for SPEED_TYPE_GIS alone.
        if (speedType.isNotEmpty() && speedType != SPEED_TYPE_LIMIT) {
            setRoadType(view)
        } else {
            setFixedType(view)
        }

        // the done button is shown only while the lower limit stays below the upper one
        view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).onTextChanged {
            // The type is looked up again on each keystroke because typeChanged can replace
            // speedType after the listener is attached.
            val currentType: NotificationType = NotificationType.fromString(speedType) ?: NotificationType.SPEED

            if (currentType == NotificationType.SPEED) {
                setVisible(!it.isBlank() && !view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.isNullOrBlank(),
                        view.findViewById<ImageView>(R.id.editDone))
            }

            // This comparison runs for every type, not just SPEED, and whenever both fields hold
            // text it overrides the visibility set above. For example, low 50 and high 40 gives 50
            // < 40, which is false, so done is hidden.
            if (!it.isBlank() && !view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.isNullOrBlank()) {
                setVisible(
                        view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.toString().toInt() <
                                view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.toString().toInt(),
                        view.findViewById<ImageView>(R.id.editDone))
            }
        }

        view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).onTextChanged {
            val currentType: NotificationType = NotificationType.fromString(speedType) ?: NotificationType.SPEED

            // For this field, both the blank check and the comparison apply only to the SPEED
            // type.
            if (currentType == NotificationType.SPEED) {
                setVisible(!it.isBlank() && !view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.isNullOrBlank(),
                        view.findViewById<ImageView>(R.id.editDone))

                if (!it.isBlank() && !view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.isNullOrBlank()) {
                    setVisible(
                            view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.toString().toInt() >
                                    view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.toString().toInt(),
                            view.findViewById<ImageView>(R.id.editDone))
                }
            }
        }

        view.findViewById<ImageView>(R.id.editDone).setOnClickListener {
            hideKeyboard()

            // A params value that is empty or the literal text "null" starts from an empty object.
            // Otherwise existing keys are kept, and the sensor and bound keys are added only if
            // they are missing.
            val triggerParams: JsonObject = if (params.isNotEmpty() && params != "null")
                JsonParser().parse(params).asJsonObject
            else JsonObject()

            if (!triggerParams.has("sensor_type")) triggerParams.addProperty("sensor_type", "")
            if (!triggerParams.has("sensor_name_mask")) triggerParams.addProperty("sensor_name_mask", "")
            if (!triggerParams.has("lower_bound")) triggerParams.addProperty("lower_bound", 0)
            if (!triggerParams.has("upper_bound")) triggerParams.addProperty("upper_bound", 0)
            if (!triggerParams.has("merge")) triggerParams.addProperty("merge", 0)
            // The speed keys are removed first, so the branch below writes only the keys that
            // belong to the current mode. Values left over from the other mode are not carried
            // along.
            if (triggerParams.has("min_speed")) triggerParams.remove("min_speed")
            if (triggerParams.has("max_speed")) triggerParams.remove("max_speed")
            if (triggerParams.has("speeding_tolerance")) triggerParams.remove("speeding_tolerance")

            var type = NotificationType.fromString(speedType) ?: NotificationType.SPEED

            // For example, SPEED with fields 20 and 90 yields min_speed 20 and max_speed 90 as
            // numbers, while SPEED_GIS stores the single field as a string under
            // speeding_tolerance. The target is told the type first and then receives the
            // serialized parameters.
            when (type) {
                NotificationType.SPEED -> {
                    triggerParams.addProperty("min_speed", view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.toString().toInt())
                    triggerParams.addProperty("max_speed", view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.toString().toInt())
                }
                NotificationType.SPEED_GIS -> {
                    triggerParams.addProperty("speeding_tolerance", view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.toString())
                }
                else -> {
                    triggerParams.addProperty("min_speed", view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.toString().toInt())
                    triggerParams.addProperty("max_speed", view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.toString().toInt())
                }
            }

            (targetController as NotificationsTriggerTypeController.TypeListener)
                    .typeChanged(type)
            (targetController as TriggerParameterListener)
                    .parametersChanged(triggerParams.toString())
        }

        return view
    }

    // The dialog gets the current type and this controller as its listener, and it reports the
    // user's choice through typeChanged.
    fun showChangeTypeDialog() {
        router.pushController(RouterTransaction.with(TriggerTypeSpeedDialog(speedType, this))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true)))
    }

    // This needs the view to exist, because the non-null assertion throws otherwise. Any value
    // other than SPEED_TYPE_GIS switches back to fixed mode.
    override fun typeChanged(currentType: String) {
        speedType = currentType

        if (speedType == SPEED_TYPE_GIS)
            setRoadType(this.view!!)
        else setFixedType(this.view!!)
    }

    // Both fields are refilled from the stored limits, so switching modes discards any unsaved
    // edits. The upper field is made visible again after road mode hid it.
    private fun setFixedType(view: View) {
        view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).setText(highLimit.toString())
        view.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).onFocusChangeListener =
                TriggerTypeSpeedSetFixedTypeClosure(view)

        view.findViewById<TextInputLayout>(R.id.inputLayoutMax).setVisibilityVisible()

        view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).onFocusChangeListener =
                TriggerTypeSpeedSetFixedTypeClosure2(view)

        view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).setText(lowLimit.toString())

        view.findViewById<TextView>(R.id.permittedSpeedTextView).setText(this.resources?.getString(R.string.notification_speed_control_type_fixed))
        view.findViewById<TextInputLayout>(R.id.inputLayoutMin).hint = this.resources?.getString(R.string.value_from)
        view.findViewById<TextView>(R.id.controlTypeHint).setText(this.resources?.getString(R.string.notification_speed_control_type_fixed))
    }

    // Road mode reuses the lower field to hold the tolerance text and hides the upper field
    // entirely.
    private fun setRoadType(view: View) {
        view.findViewById<TextView>(R.id.controlTypeHint).setText(this.resources?.getString(R.string.notification_speed_control_type_road))

        view.findViewById<TextView>(R.id.permittedSpeedTextView).setText(this.resources?.getString(R.string.notification_speed_control_type_road))

        view.findViewById<TextInputLayout>(R.id.inputLayoutMin).hint = ""
        view.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).setText(speedTolerance)

        view.findViewById<TextInputLayout>(R.id.inputLayoutMax).setVisibilityGone()
        view.findViewById<TextView>(R.id.permittedSpeedTextView).setText(this.resources?.getText(R.string.notification_speed_control_type_road_hint))
    }

    companion object {

        private const val SPEED_TYPE = ".speedType"
        private const val SPEED_TYPE_LIMIT = "speed"
        private const val SPEED_TYPE_GIS = "speeding_gis"
        private const val ARG_LOW_SPEED = ".low_speed"
        private const val ARG_HIGH_SPEED = ".current_speed"
        private const val ARG_PARAMS = ".params"
        private const val ARG_MEASURE = ".measure"
    }

    // Measure values 0 and 3 select the km/h string, and any other value selects mph. The activity
    // must be attached, or the non-null assertion throws.
    fun getSpeedUnits(): String {
        return if (measure == 0 || measure == 3) activity!!.getString(R.string.km_h)
        else activity!!.getString(R.string.mph)
    }

    // This throws IllegalStateException when detached, and it assumes the host activity is a
    // MainActivity.
    fun hideKeyboard() {
        if (this.activity == null) {
            throw IllegalStateException("Not attached to Activity")
        } else {
            (activity as MainActivity).hideSoftKeyboard()
        }
    }
}
