/*
 * Compares two nullable lists for RecyclerView's DiffUtil using each element's equals, and counts
 * a null list as size zero.
 */
package com.jalberix.wialon.presentation.notifications

import androidx.recyclerview.widget.DiffUtil

class MyDiffUtilCallBack<T>(
        val oldList: List<T>?,
        val newList: List<T>?
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList?.size ?: 0

    override fun getNewListSize() = newList?.size ?: 0

    /**
     * Identity and content checks both use equals, so an item whose fields change is reported as a
     * removal plus an insertion rather than an update.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            newList?.get(newItemPosition)?.equals(oldList?.get(oldItemPosition))!!


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            newList?.get(newItemPosition)?.equals(oldList?.get(oldItemPosition))!!

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = super.getChangePayload(oldItemPosition, newItemPosition)

}
