/*
 * Screen for editing one name. It shows the current name and shows the done button only while the
 * text is not blank. Its target controller receives the trimmed text or a cancel, and then the
 * screen pops itself. The name is also kept in args, so the Bundle constructor can rebuild the
 * screen when Conductor restores it.
 */
package com.jalberix.wialon.presentation.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import kotlinx.android.synthetic.main.controller_edit_name.view.*

class EditNameController<T> : Controller where T : Controller, T : EditNameController.EditNameListener {

    private var name: String = ""

    constructor(name: String, listener: T) : super() {
        this.name = name
        args.putString(ARG_NAME, name)
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        // A missing name gives an empty field with the done button hidden.
        name = args.getString(ARG_NAME) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_edit_name)
        view.nameEditText.setText(name)
        view.nameEditText.onTextChanged { setVisible(it.isNotBlank(), view.editDone) }
        setVisible(name.isNotBlank(), view.editDone)

        view.toolbar.setNavigationOnClickListener {
            hideSoftKeyboard(activity)
            (targetController as? EditNameListener)?.cancel()
            router.popController(this)
        }
        view.editDone.setOnClickListener {
            hideSoftKeyboard(activity)
            (targetController as? EditNameListener)?.nameChanged(view.nameEditText.text.toString().trim())
            router.popController(this)
        }
        return view
    }

    // Back also cancels, then leaves the rest of the back handling to the Controller default.
    override fun handleBack(): Boolean {
        (targetController as? EditNameListener)?.cancel()
        return super.handleBack()
    }

    companion object {
        private const val ARG_NAME = ".name"
    }

    interface EditNameListener {
        fun nameChanged(name: String)
        fun cancel() {}
    }
}
