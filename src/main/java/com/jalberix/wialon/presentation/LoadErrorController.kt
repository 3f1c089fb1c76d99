/*
 * Shows either a no-connection text or the message kept in its arguments, and no-connection wins
 * when both apply. Both survive recreation: the message in args and the flag in saved instance
 * state. Creating its view registers it as the activity's current banner, and clearing the flag
 * with no message asks the activity to remove it.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R

/**
 * The error banner over the screens, in MainActivity's LCE router: an error message or the lost connection
 */
class LoadErrorController(args: Bundle) : Controller(args) {

    companion object {
        private const val ARG_MESSAGE = ".arg_message"
        private const val KEY_NO_CONNECTION = ".no_connection"
    }

    private var noConnection = false

    constructor(message: String? = null) : this(Bundle().apply { putString(ARG_MESSAGE, message) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        (activity as MainActivity).loadErrorController = this
        return inflater.inflate(R.layout.controller_load_error, container, false).also { updateText(it) }
    }

    fun setMessage(message: String) {
        args.putString(ARG_MESSAGE, message)
        view?.let { updateText(it) }
    }

    fun showNoConnection(show: Boolean) {
        noConnection = show
        // With the connection back and no message to fall back on, the banner has nothing to show,
        // so it is removed.
        if (!show && args.getString(ARG_MESSAGE) == null) {
            (activity as? MainActivity)?.hideError()
        } else {
            view?.let { updateText(it) }
        }
    }

    private fun updateText(view: View) {
        view.findViewById<TextView>(R.id.errorTextView).text =
            if (noConnection) view.resources.getString(R.string.no_connection) else args.getString(ARG_MESSAGE)
    }

    /**
     * The flag is not part of args, so it is saved separately to survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_NO_CONNECTION, noConnection)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        noConnection = savedInstanceState.getBoolean(KEY_NO_CONNECTION)
    }
}
