/*
 * Routes each geofence-row action to the controller and its presenter, and every handler first
 * hides the keyboard. Most handlers forward the item together with access flags read from the
 * controller. The visibility toggle also shows the progress bar inside the view held at
 * construction. Deletion goes through a yes/no dialog, whose callback closure receives this
 * listener and the item.
 */
package com.jalberix.wialon.presentation.geofences

import android.view.View
import android.widget.FrameLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.showYesNoDialog
import com.jalberix.wialon.presentation.support.setVisible

class GeoFencesControllerOnCreateViewClosure4(
    internal val controller: GeoFencesController,
    private val view: View
) : GeoFencesListAdapter.OnGeoFenceClickListener {

    override fun onEditGeoFence(item: GeoFenceWithVisibleState) {
        controller.hideKeyboard()
        controller.presenter.editGeoFence(
            controller,
            item,
            controller.isHasAccessToRedactNotification
        )
    }

    override fun onCopyGeoFence(item: GeoFenceWithVisibleState) {
        controller.hideKeyboard()
        with(controller) {
            presenter.copyGeoFence(
                item,
                isHasAccessToRedactNotification,
                resources!!.getString(R.string.copy_postfix)
            )
        }
    }

    override fun onChangeVisibilityGeoFence(item: GeoFenceWithVisibleState) {
        controller.hideKeyboard()
        // The progress overlay is shown before the request is sent to the presenter.
        setVisible(true, view.findViewById<FrameLayout>(R.id.progressBar))
        // Passes the negated flag, so a visible fence (isVisible true) is asked to become hidden
        // (false), and vice versa; the second argument is always false here.
        controller.presenter.makeGeoFenceVisible(item, false, !item.isVisible)
    }

    override fun onCreateGeoFenceNotification(item: GeoFenceWithVisibleState) {
        controller.hideKeyboard()
        controller.presenter.createGeoFenceNotification(item)
    }

    override fun onDeleteGeoFence(item: GeoFenceWithVisibleState) {
        controller.hideKeyboard()
        // Nothing is deleted directly; the closure gets this listener and the item and runs only
        // from the dialog's answer.
        showYesNoDialog(
            controller.activity,
            controller.activity?.getString(R.string.really_delete_geofence),
            null,
            GeoFencesControllerOnCreateViewOnDeleteGeoFenceClosure4x1(this, item)
        )
    }

    override fun onItemClick(item: GeoFenceWithVisibleState, position: Int) {
        controller.hideKeyboard()
        controller.selectItem(item, position)
    }

    override fun onDetailedClick(item: GeoFenceWithVisibleState) {
        controller.hideKeyboard()
        // A null description becomes an empty string, and a resource id missing from
        // resourcesWithAccess counts as no access (false).
        controller.presenter.showDescription(
            item.name,
            item.description ?: "",
            controller,
            item.resourceId,
            item.id,
            controller.resourcesWithAccess[item.resourceId] ?: false
        )
    }
}
