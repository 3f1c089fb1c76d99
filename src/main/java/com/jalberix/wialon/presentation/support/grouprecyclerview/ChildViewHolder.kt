package com.jalberix.wialon.presentation.support.grouprecyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support.Bindable

/**
 * Base holder for child and root rows; binding and click handling do nothing unless a subclass
 * overrides them.
 */
open class ChildViewHolder<C>(open val containerView: View) : RecyclerView.ViewHolder(containerView), Bindable<C>, View.OnClickListener {

    /**
     * Set by GroupRecyclerAdapter.onCreateViewHolder for every holder it creates that is not a
     * parent holder.
     */
    var mExpandableAdapter: GroupRecyclerAdapter<*, *, *, *>? = null


    override fun bind(obj: C, position: Int) {
        // no-op
    }

    override fun onClick(v: View?) {
        // no-op
        // Any click handling that you wish to default to
        // should be overridden in your implementation.
    }
}
