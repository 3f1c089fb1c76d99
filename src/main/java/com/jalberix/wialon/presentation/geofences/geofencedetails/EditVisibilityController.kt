/*
 * Edits a min/max visibility pair and passes it back to the controller that opened this screen.
 * The first constructor stores the pair in the args bundle and sets the listener as target
 * controller. The Bundle constructor reads the pair back from those args. onCreateView fills two
 * filtered text fields and shows the done button only while both are filled and min is not above
 * max. Tapping done hands both values to the target and pops this controller.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.onTextChanged
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_geofences_visibility.view.*

class EditVisibilityController<T> : Controller where T : Controller, T : EditVisibilityController.VisibilityListener {

    // Initial values shown in the fields; either constructor overwrites them.
    private var minVisibility: Int = MIN_VISIBILITY
    private var maxVisibility: Int = MAX_VISIBILITY

    // Accepts an edit only if the resulting text is a number within the visibility range
    private val inputFilters = arrayOf(InputFilter { source, _, _, dest, dstart, dend ->
        try {
            // The current text with the replaced span dstart..dend cut out, e.g. dest "12", dstart
            // 1, dend 2 gives "1".
            val remaining = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length)
            // Inserting source at dstart gives the text after the edit: typing "5" after "1"
            // yields 15, accepted, while "25" falls outside the range.
            val value = (remaining.substring(0, dstart) + source.toString() + remaining.substring(dstart, remaining.length)).toInt()
            // The range checked is the fixed companion bounds 1..19, not the instance's
            // minVisibility and maxVisibility.
            if (value in MIN_VISIBILITY..MAX_VISIBILITY) {
                // Returning null keeps the edit as typed; returning "" below replaces it with
                // nothing, which blocks inserts but still lets deletions through, so a field can
                // become blank.
                return@InputFilter null
            }
        } catch (e: NumberFormatException) {
        }
        ""
    })

    constructor(minVisibility: Int, maxVisibility: Int, listener: T) : super() {
        this.minVisibility = minVisibility
        this.maxVisibility = maxVisibility
        args.putInt(ARG_MIN_VISIBILITY, minVisibility)
        args.putInt(ARG_MAX_VISIBILITY, maxVisibility)
        // The listener is kept as targetController rather than in a field; the done handler casts
        // it back to VisibilityListener.
        targetController = listener
    }

    // getInt returns 0 for a key missing from args.
    constructor(args: Bundle) : super(args) {
        minVisibility = args.getInt(ARG_MIN_VISIBILITY)
        maxVisibility = args.getInt(ARG_MAX_VISIBILITY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_geofences_visibility)

        initTextViews(view)

        view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Both fields parse as ints here because the button is shown only while both are non-blank
        // and min is not above max.
        view.editDone.setOnClickListener {
            hideKeyboard()
            (targetController as VisibilityListener).visibilityChanged(
                    view.minVisibilityTextView.text.toString().toInt(),
                    view.maxVisibilityTextView.text.toString().toInt()
            )
            // The controller pops itself only after the listener has received the values.
            router.popController(this)
        }

        return view
    }

    private fun initTextViews(view: View) {
        view.minVisibilityTextView.setText(minVisibility.toString())
        view.maxVisibilityTextView.setText(maxVisibility.toString())

        view.minVisibilityTextView.setFilters(inputFilters)
        view.maxVisibilityTextView.setFilters(inputFilters)

        // The button is hidden if either field is blank; when both hold numbers, it is shown only
        // if min <= max, e.g. min 5 and max 3 keep it hidden.
        view.minVisibilityTextView.onTextChanged {
            setVisible(!it.isBlank() && !view.maxVisibilityTextView.text.isBlank(), view.editDone)
            if (!it.isBlank() && !view.maxVisibilityTextView.text.isBlank()) {
                setVisible(view.minVisibilityTextView.text.toString().toInt() <= view.maxVisibilityTextView.text.toString().toInt(), view.editDone)
            }
        }
        // Mirrors the min listener, so an edit to either field re-checks the pair.
        view.maxVisibilityTextView.onTextChanged {
            setVisible(!it.isBlank() && !view.minVisibilityTextView.text.isBlank(), view.editDone)
            if (!it.isBlank() && !view.minVisibilityTextView.text.isBlank()) {
                setVisible(view.maxVisibilityTextView.text.toString().toInt() >= view.minVisibilityTextView.text.toString().toInt(), view.editDone)
            }
        }
    }

    private fun hideKeyboard() {
        activity?.let { hideSoftKeyboard(it) }
    }

    companion object {
        /**
         * Keys for the args bundle, written by the first constructor and read by the Bundle
         * constructor.
         */
        private const val ARG_MIN_VISIBILITY = ".min_visibility"
        private const val ARG_MAX_VISIBILITY = ".max_visibility"

        /**
         * Inclusive bounds the input filter applies to every field edit.
         */
        const val MIN_VISIBILITY = 1
        const val MAX_VISIBILITY = 19
    }

    // Implemented by the opening controller, as required by the type bound on T.
    interface VisibilityListener {
        fun visibilityChanged(minVisibility: Int, maxVisibility: Int)
    }
}
