/*
 * Shows a map-layer picker as a Conductor controller: one radio button per layer value from an int
 * array resource, with the current layer checked. The current layer is kept in the controller's
 * args, so the Bundle constructor can restore it. The listener is kept as the target controller.
 * Pressing OK reads the checked button's text. If that text differs from the current layer's name,
 * the listener gets the matching layer value through layerChanged. Every exit path pops this
 * controller.
 */
package com.jalberix.wialon.presentation.settings.maplayers

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import kotlinx.android.synthetic.main.controller_settings_map_layers.view.*

class MapLayersController<T> : Controller where T : Controller, T : MapLayersController.MapLayersListener{

    private lateinit var radioGroup: RadioGroup
    // Both constructors overwrite this default.
    private var selectedLayer = MapLayers.Layers.JALBERIX_MAPS.layer

    // The listener becomes the target controller, which the OK handler later casts back to
    // MapLayersListener.
    constructor(selectedLayer: Int, listener: T) : super() {
        this.selectedLayer = selectedLayer
        // Storing the value in args lets the Bundle constructor, used when Conductor recreates
        // this controller, read the same value back.
        this.args.putInt("selectedLayer", selectedLayer)
        this.targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        // getInt returns 0 if the key is absent.
        this.selectedLayer = args.getInt("selectedLayer")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_settings_map_layers)
        view.btn_ok.setOnClickListener {
            // A value of -1 means no button is checked, so nothing is reported and the controller
            // only pops.
            if (radioGroup.checkedRadioButtonId != -1) {
                val id = radioGroup.checkedRadioButtonId
                val radioButton = radioGroup.findViewById<View>(id) as RadioButton
                val selectedText = radioButton.text as String
                // Layers are compared by display name: picking the button whose text equals the
                // current layer's name counts as no change, and the listener is not called.
                if (selectedText != MapLayers.getLayerName(selectedLayer, activity!!)) {
                    val listener : MapLayersListener? = targetController as MapLayersListener
                    // getLayerIndex turns the chosen button's text back into a layer value for the
                    // listener.
                    listener?.layerChanged(MapLayers.getLayerIndex(selectedText, activity!!))
                }
            }
            router.popController(this)
        }

        view.btn_dismiss.setOnClickListener {
            router.popController(this)
        }
        // Tapping the surrounding dialog window dismisses the picker like the dismiss button does.
        view.dialog_window.setOnClickListener{
            router.popController(this)
        }
        // radioGroup is lateinit, and loadLayers in onAttach depends on this assignment having run
        // first.
        radioGroup = view.findViewById(R.id.radio_group)
        return view
    }
    override fun onAttach(view: View) {
        super.onAttach(view)
        // The buttons are rebuilt on every attach, so they follow any resource or locale change.
        loadLayers()
    }
    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    private fun loadLayers(){
        // If there is no activity, nothing is built.
        val ctx = activity ?: return
        val layerEntries = ctx.resources.getIntArray(R.array.google_maps_layers_entries)
        // Clearing the group first keeps repeated attaches from adding duplicate buttons.
        radioGroup.removeAllViews()
        // If selectedLayer matches no entry, checkIdx stays 0 and the first button is checked.
        var checkIdx = 0
        for (i in layerEntries.indices) {
            val entry = layerEntries[i]
            val entryName = MapLayers.getLayerName(entry, ctx)
            val radioButton = RadioButton(ctx)
            radioButton.text = entryName
            if (entry == selectedLayer) checkIdx = i
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            radioButton.setPadding(0f.dpToPx(), 12f.dpToPx(), 0f.dpToPx(), 12f.dpToPx())
            radioGroup.addView(radioButton)
        }
        val checkedRadioButton = radioGroup.getChildAt(checkIdx)
        // check needs the button's id. The buttons get no id here, so the one passed is the id
        // RadioGroup assigns to a child added without one.
        radioGroup.check(checkedRadioButton.id)
        radioGroup.requestLayout()
    }


    // The target controller implements this and receives the newly chosen layer value.
    interface MapLayersListener {
        fun layerChanged(currentMapLayer: Int)
    }
}
