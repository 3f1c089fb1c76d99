/*
 * Shows a dialog listing sounds as radio buttons and previews each choice with MediaPlayer. On OK
 * it reports the chosen index to its target controller. The constructor stores the starting index
 * in args so the Bundle constructor can rebuild it. onCreateView wires the buttons and captures
 * the radio group. onAttach, which runs after that, creates a player and fills the group. The
 * checked-change listener swaps players and updates selectedRingtone, and onDetach stops and
 * releases the player.
 */
package com.jalberix.wialon.presentation.settings.ringtones

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import android.media.MediaPlayer
import kotlinx.android.synthetic.main.controller_ringtone_list.view.*

class RingtoneListController<T>
    : BaseViewStateController<RingtoneListContract.ContractView, RingtoneListContract.Presenter, RingtoneListState>,
        RingtoneListContract.ContractView
        where T : Controller, T : RingtoneListController.RingtoneListListener {

    // Index into the sounds arrays; each button's id equals its index, so a checked id is stored
    // here directly.
    private var selectedRingtone: Int = 0

    // The listener becomes the target controller that OK reports to.
    constructor(selectedRingtone: Int, listener: T) : super() {
        this.selectedRingtone = selectedRingtone
        args.putInt(KEY_SELECTED_RINGTONE, selectedRingtone)
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        selectedRingtone = args.getInt(KEY_SELECTED_RINGTONE)
    }

    private var player: MediaPlayer? = null
    private lateinit var radioGroup: RadioGroup


    override fun createViewState(): RingtoneListState = RingtoneListState()

    override fun createPresenter() = component.getRingtoneListPresenter()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container._inflate(R.layout.controller_ringtone_list).apply {
            // The dialog reports selectedRingtone only when a button is checked (-1 means none),
            // and it closes either way.
            btn_ok.setOnClickListener {
                val radioButtonID = radioGroup.checkedRadioButtonId

                if (radioButtonID != -1) {
                    val radioButton = radioGroup.findViewById<View>(radioButtonID) as RadioButton
                    val idx = radioGroup.indexOfChild(radioButton)
                    val selectedRingtoneButton = radioGroup.getChildAt(idx) as RadioButton
                    (targetController as RingtoneListListener).onRingtoneSelected(selectedRingtone)
                }

                router.popController(this@RingtoneListController)
            }

            btn_dismiss.setOnClickListener {
                router.popController(this@RingtoneListController)
            }

            // Tapping the surrounding window closes the dialog without reporting.
            dialog_window.setOnClickListener {
                router.popController(this@RingtoneListController)
            }

            // Captured here so loadSoundNames, called later from onAttach, can fill it.
            radioGroup = soundsRadioGroup
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // A new player is made on each attach because onDetach releases the previous one.
        player = MediaPlayer()

        loadSoundNames()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        player?.let { if (it.isPlaying) it.stop() }
        player?.release()
    }

    private fun loadSoundNames() {
        // Without an activity the list is left unbuilt.
        val resources = activity?.resources ?: return
        val soundRawNames = resources.getStringArray(R.array.sounds_values) ?: return
        val namesResources = activity?.resources ?: return
        val soundNames = namesResources.getStringArray(R.array.sounds_names) ?: return

        // Clearing first keeps a reattach from adding duplicate buttons.
        radioGroup.removeAllViews()

        var selectedPosition = 0

        // Names and raw names are read by the same index, so sounds_names needs at least as many
        // entries as sounds_values; the third sound, for example, gets id 2.
        for (i in soundRawNames.indices) {
            val rb = RadioButton(activity)
            rb.text = soundNames[i]
            rb.id = i
            rb.tag = soundRawNames[i]
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            rb.setPadding(0f.dpToPx(), 12f.dpToPx(), 0f.dpToPx(), 12f.dpToPx())
            // If selectedRingtone matches no index, position 0 stays checked.
            if (i == selectedRingtone) {
                selectedPosition = i
            }
            radioGroup.addView(rb)
        }

        // Checking before the listener is set means the initial selection plays no preview.
        radioGroup.check(radioGroup.getChildAt(selectedPosition).id)

        // Each new choice stops and releases the current player before starting one for the chosen
        // sound, so one preview plays at a time.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            player?.let {
                if (it.isPlaying) it.stop()
                it.release()
            }
            player = null

            val soundResource = getSoundRawResource(checkedId)
            // getIdentifier gives 0 when no raw resource has that name, and then nothing plays.
            if (soundResource != 0) {
                player = MediaPlayer.create(activity, soundResource)
                player!!.start()
            }
            selectedRingtone = checkedId
        }
    }

    // Turns a button id, which is an array index, into a raw resource id through the name stored
    // in sounds_values.
    private fun getSoundRawResource(position: Int): Int {
        val soundRawArray = resources?.getStringArray(R.array.sounds_values)
        if (position >= 0 && position <= soundRawArray!!.size) {
            val soundName = soundRawArray[position]
            return resources!!.getIdentifier(soundName, "raw", activity!!.packageName)
        }
        return 0
    }

    override fun onNewViewStateInstance() {
    }

    override fun onRestored() {}

    // The target controller receives the chosen index through this.
    interface RingtoneListListener {
        fun onRingtoneSelected(ringtoneId: Int)
    }

    companion object {
        const val KEY_SELECTED_RINGTONE = "selected_ringtone"
    }
}
