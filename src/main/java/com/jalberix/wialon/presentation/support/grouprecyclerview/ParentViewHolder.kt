/*
 * View holder for a group row that can expand and collapse. Once setMainItemClickToExpand is
 * called, a click flips the holder's own expanded flag and lets a subclass react through
 * onExpansionToggled. It then reports the row's adapter position to the expand/collapse listener.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support.Bindable

open class ParentViewHolder<P : Parent<C>, C>(open val containerView: View) : RecyclerView.ViewHolder(containerView), Bindable<P>, View.OnClickListener {

    private var expandCollapseListener: ExpandCollapseListener? = null
    private var mExpandableAdapter: GroupRecyclerAdapter<*, *, *, *>? = null
    /**
     * The flag belongs to the holder, not the item, so it carries over when the holder is reused
     * for another group unless setExpanded is called.
     */
    private var expanded = false

    val isExpanded: Boolean
        get() = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setExpandCollapseListener(listener: ExpandCollapseListener) {
        expandCollapseListener = listener
    }

    fun setMExpandableAdapter(adapter: GroupRecyclerAdapter<*, *, *, *>) {
        mExpandableAdapter = adapter
    }

    fun setMainItemClickToExpand() {
        itemView.setOnClickListener(this)
    }

    open fun shouldItemViewClickToggleExpansion(): Boolean = true

    open fun onExpansionToggled(isExpanded: Boolean) {
        // no-op
    }

    override fun bind(item: P, position: Int) {
        // no-op
    }

    override fun onClick(v: View?) {
        // The flag is flipped first, so onExpansionToggled and the listener both see the new
        // state.
        setExpanded(!expanded)
        onExpansionToggled(expanded)
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to a
        // laid-out item at click time.
        if (expanded) expandCollapseListener?.onParentExpanded(adapterPosition)
        else expandCollapseListener?.onParentCollapsed(adapterPosition)
    }
}
