/*
 * Screen for viewing or editing a geofence description and handing the result back to the
 * controller that opened it. The first constructor stores its inputs in args and sets the caller
 * as target controller, so they survive recreation through the Bundle constructor. Pressing done
 * saves through the presenter when both ids are set, and then waits for geoFenceUpdated or
 * onFailure. Otherwise it calls geoFenceUpdated straight away. geoFenceUpdated passes the text to
 * the target and pops this screen.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible

class EditDescriptionController<T> : BaseController<EditDescriptionContract.ContractView, EditDescriptionContract.Presenter>,
        EditDescriptionContract.ContractView where T : Controller, T : EditDescriptionController.EditDescriptionListener {

    constructor(name: String, description: String, listener: T, isEditMode: Boolean = true, resourceId: Long = -1L,
                geoFenceId: Long = -1L, isCanCrud: Boolean = true, useNoneIfNull: Boolean = false) : super() {
        // The caller becomes the target controller and is cast back to EditDescriptionListener in
        // geoFenceUpdated.
        targetController = listener
        args.putString(ARG_NAME, name)
        args.putString(ARG_DESCRIPTION, description)
        args.putBoolean(ARG_EDIT_MODE, isEditMode)
        args.putLong(ARG_RESOURCE_ID, resourceId)
        args.putLong(ARG_GEOFENCE_ID, geoFenceId)
        args.putBoolean(ARG_CAN_CRUD, isCanCrud)
        args.putBoolean(ARG_USE_NONE, useNoneIfNull)
    }

    constructor(args: Bundle) : super(args)

    /**
     * Both ids default to -1, which the done handler treats as having no stored geofence to
     * update.
     */
    private val resourceId get() = args.getLong(ARG_RESOURCE_ID)
    private val geoFenceId get() = args.getLong(ARG_GEOFENCE_ID)
    /**
     * Text captured on done, kept so geoFenceUpdated can pass it back after the presenter answers.
     */
    private var currentDescription = ""

    override fun createPresenter(): EditDescriptionContract.Presenter = component.getEditDescriptionPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_edit_description)
        val editText = view.findViewById<EditText>(R.id.descriptionEditText)
        val done = view.findViewById<ImageView>(R.id.editDone)
        val canEdit = args.getBoolean(ARG_CAN_CRUD)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = args.getString(ARG_NAME)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        editText.setText(args.getString(ARG_DESCRIPTION))
        // Without CRUD rights the text is read-only and the done button is hidden.
        editText.isEnabled = canEdit
        setVisible(canEdit, done)
        done.setOnClickListener {
            hideKeyboard()
            currentDescription = editText.text.toString()
            // Both ids non-negative means an existing geofence to save through the presenter. With
            // the default -1, the text is only returned to the caller.
            if (resourceId >= 0 && geoFenceId >= 0) {
                presenter.updateGeoFenceDescription(resourceId, geoFenceId, currentDescription)
            } else {
                geoFenceUpdated()
            }
        }
        return view
    }

    /**
     * Reached either from the presenter after a save or directly from the done handler.
     */
    override fun geoFenceUpdated() {
        (targetController as? EditDescriptionListener)?.descriptionChanged(currentDescription)
        router.popController(this)
    }

    override fun onFailure() {
        // resources is read with !!, so this expects to run while the controller is attached.
        showErrorAlert(resources!!.getString(R.string.geofence_update_error))
    }

    interface EditDescriptionListener {
        fun descriptionChanged(currentDescription: String)
    }

    companion object {
        /**
         * Keys for the values kept in args.
         */
        private const val ARG_NAME = ".name"
        private const val ARG_DESCRIPTION = ".description"
        private const val ARG_EDIT_MODE = ".edit_mode"
        private const val ARG_RESOURCE_ID = ".resource_id"
        private const val ARG_GEOFENCE_ID = ".geofence_id"
        private const val ARG_CAN_CRUD = ".can_crud"
        private const val ARG_USE_NONE = ".use_none"
    }
}
