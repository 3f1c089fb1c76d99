/*
 * Shows a dialog-like screen that lists block-screen choices from string resources as radio
 * buttons and reports the chosen index to the controller that opened it. The first constructor
 * stores the starting index in args and sets the listener as target controller. Each attach
 * rebuilds the buttons and checks the stored index, and later checked changes update
 * selectedActiveScreenSetting. The OK button passes that index to the target's
 * onActiveScreenSettingSelected when a button is checked. OK, dismiss and taps on the dialog
 * window all pop this controller.
 */
package com.jalberix.wialon.presentation.settings.activescreensettings

import android.media.MediaPlayer
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx

/**
 * T must be both a Conductor Controller, so it can be the targetController, and an
 * ActiveScreenSettingsListener, so the OK button can report to it.
 */
class ActiveScreenSettingsController<T> : BaseViewStateController<ActiveScreenSettingsContract.ContractView, ActiveScreenSettingsContract.Presenter, ActiveScreenSettingsState>,
        ActiveScreenSettingsContract.ContractView
        where T : Controller, T : ActiveScreenSettingsController.ActiveScreenSettingsListener {

    companion object {
        const val KEY_ACTIVE_SCREEN_SETTING = "active_screen_setting"
    }


    override fun createViewState(): ActiveScreenSettingsState {
        return ActiveScreenSettingsState()
    }

    override fun createPresenter(): ActiveScreenSettingsPresenter {
        return component.getActiveScreenSettingsPresenter()
    }

    // The index is also put into args so the Bundle constructor can rebuild the same selection
    // when Conductor recreates this controller.
    constructor(selectedRingtone: Int, listener: T) : super() {
        selectedActiveScreenSetting = selectedRingtone
        args.putInt(KEY_ACTIVE_SCREEN_SETTING, selectedRingtone)
        targetController = listener
    }

    // Restores the index written by the other constructor; a missing key reads as 0.
    constructor(args: Bundle) : super(args) {
        selectedActiveScreenSetting = args.getInt(KEY_ACTIVE_SCREEN_SETTING)
    }

    private lateinit var radioGroup: RadioGroup

    private var player: MediaPlayer? = null

    private var selectedActiveScreenSetting: Int = 0

    override fun onNewViewStateInstance() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_active_screen_settings)

        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // -1 means no radio button is checked, in which case the listener is not called.
            if (radioGroup.checkedRadioButtonId != -1) {
                val id = radioGroup.checkedRadioButtonId
                val radioButton = radioGroup.findViewById<View>(id) as RadioButton
                val idx = radioGroup.indexOfChild(radioButton)
                val r = radioGroup.getChildAt(idx) as RadioButton
                (targetController as ActiveScreenSettingsListener).
                        onActiveScreenSettingSelected(selectedActiveScreenSetting)
            }

            // The controller is popped whether or not a selection was reported.
            router.popController(this)
        }
        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            router.popController(this)
        }
        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener {
            router.popController(this)
        }

        // Assigned after the click listeners are set; they read radioGroup only when clicked, by
        // which time it is assigned.
        radioGroup = view.findViewById(R.id.settingsRadioGroup)

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        player = MediaPlayer()

        loadSettingsNames()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        if (player != null && player!!.isPlaying) {
            player?.stop()
        }
        player?.release()
    }

    private fun loadSettingsNames() {
        // Returns without building any buttons when there is no activity.
        val names = activity?.resources?.getStringArray(R.array.block_screen_entries) ?: return
        val values = activity?.resources?.getStringArray(R.array.block_screen_values) ?: return
        // Falls back to the last entry when the stored index matches no position; with 3 entries
        // and a stored index of 5, the third button is checked.
        var checkedId = names.size - 1
        // Clears the buttons from an earlier attach, since this runs on every attach against the
        // same view.
        radioGroup.removeAllViews()
        names
                .indices
                .map { names[it] }
                .forEachIndexed { index, s ->
                    val button = RadioButton(activity)
                    button.text = values[index]
                    // Each button's id equals its position, so the id seen by the checked-change
                    // listener is the index reported on OK.
                    button.id = index
                    button.tag = values[index]
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    button.setPadding(dpToPx(0f), dpToPx(12f), dpToPx(0f), dpToPx(12f))

                    if (index == selectedActiveScreenSetting) {
                        checkedId = index
                    }
                    radioGroup.addView(button)
                }
        val selectedRadioButton = radioGroup.getChildAt(checkedId)
        radioGroup.check(selectedRadioButton.id)
        // Set only after the initial check.
        radioGroup.setOnCheckedChangeListener { _, id ->
            selectedActiveScreenSetting = id
        }
    }

    /**
     * This interface will make possible to obtain selected item.
     */
    interface ActiveScreenSettingsListener {
        fun onActiveScreenSettingSelected(settingId: Int)
    }
}
