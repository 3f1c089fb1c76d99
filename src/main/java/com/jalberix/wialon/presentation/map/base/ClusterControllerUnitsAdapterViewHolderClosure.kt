package com.jalberix.wialon.presentation.map.base

import android.view.View

// Hands the clicked unit of the cluster list to the listener and closes the list
internal class ClusterControllerUnitsAdapterViewHolderClosure(
    private val holder: ClusterController<*>.UnitsAdapter.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val controller = holder.controller
        (controller.targetController as ClusterController.ClusterListener).unitSelected(holder.item.id, holder.item.name)
        controller.router.popController(controller)
    }
}
