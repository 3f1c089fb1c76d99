package com.jalberix.wialon.presentation.notifications

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

// Swiping a notification left or right removes it; the loading row and the delete mode don't swipe.
class SwipeToDeleteCallback(private val adapter: NotificationsController.NotificationsAdapter) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Dragging is off: drag directions are 0 and moves are refused.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    /**
     * Checked per holder on each swipe, so toggling showDeleteCheckBoxes takes effect at once.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (viewHolder is NotificationsController.NotificationsAdapter.ViewHolder && !adapter.showDeleteCheckBoxes)
                super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read at swipe time, so it reflects changes made since binding.
        adapter.deleteSingleItem(viewHolder.adapterPosition)
    }
}
