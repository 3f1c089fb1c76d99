/*
 * Displays the message from its arguments with an OK button. OK records through the interactor
 * that the alert was shown, then removes this controller from its router.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown
import javax.inject.Inject

/**
 * Warns that the Wialon Local licence support ends soon; OK remembers the date the warning was shown.
 */
class LocalExpirationAlertController(args: Bundle) : Controller(args) {

    companion object {
        private const val ARG_MESSAGE = ".arg_message"
    }

    @Inject
    lateinit var setDateOfLocalExpirationAlertShown: SetDateOfLocalExpirationAlertShown

    constructor(message: String) : this(Bundle().apply { putString(ARG_MESSAGE, message) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        (activity as MainActivity).component.inject(this)
        val view = inflater.inflate(R.layout.controller_local_expiration_alert, container, false)
        view.findViewById<TextView>(R.id.messageTextView).text = args.getString(ARG_MESSAGE)
        view.findViewById<Button>(R.id.okButton).setOnClickListener {
            setDateOfLocalExpirationAlertShown.execute()
            // setPopsLastView(true) lets the router remove this controller even when it is the
            // only one, so its view disappears.
            router.setPopsLastView(true).popController(this)
        }
        return view
    }
}
