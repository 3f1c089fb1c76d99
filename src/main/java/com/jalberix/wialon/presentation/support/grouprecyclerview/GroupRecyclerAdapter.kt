package com.jalberix.wialon.presentation.support.grouprecyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support.Bindable

/**
 * Adapter showing a list of parents, each followed by its children while it is expanded.
 * Parents without children are shown as root items after all other parents.
 */
abstract class GroupRecyclerAdapter<P : Parent<C>, C, PV : ParentViewHolder<P, C>, CV : ChildViewHolder<C>> protected constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat backing list: each parent with children, then its children while expanded, then all
     * childless parents as root items.
     */
    var allItemsList: MutableList<GroupRecyclerItem<P, C>> = ArrayList()

    private var parentList: List<P> = emptyList()

    /**
     * Expanded states of the parents, kept between calls to [setData].
     */
    private val expandedStates = mutableMapOf<P, Boolean>()

    private var expandCollapseListener: ExpandCollapseListener? = null

    /**
     * Call this method to set the list of parents and data
     *
     * @param items the list of parent items to use
     */
    open fun setData(items: List<P>, isSaveExpandedStates: Boolean = true) {
        // Passing false ignores the stored states in favour of isDefaultExpanded, but the stored
        // map itself is kept.
        parentList = items
        notifyParentDataSetChanged(isSaveExpandedStates)
    }

    /**
     *
     * Regenerates the flat list from the current parents and performs a standard
     * notifyDataSetChanged. If saveExpandedStates is true, the currently stored
     * expanded states are reused when computing the new list.
     *
     */
    private fun notifyParentDataSetChanged(saveExpandedStates: Boolean) {
        val expandedStatesMapToUse = if (saveExpandedStates) expandedStates else null
        allItemsList = generateParentChildList(parentList, expandedStatesMapToUse)
        // The whole flat list is rebuilt, so per-item notifications would not match.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return allItemsList.size
    }

    /**
     * This method returns an integer value that describes the type of layout of the item
     * at the given position
     * @param position the absolute position of the item that needs a layout
     * @return the type of view used to display the element at that position
     */
    override fun getItemViewType(position: Int): Int {
        // Parents get their index among parents, children get parent index and index within that
        // parent, root items a fixed type.
        return if (allItemsList[position].isParent) {
            getParentViewType(getNearestParentPosition(position))
        } else if (!allItemsList[position].isRoot) {
            getChildViewType(getNearestParentPosition(position), getChildPosition(position))
        } else {
            childRootViewType
        }
    }

    /**
     * This method returns the type of layout for parent (group) items
     * @param parentPosition the position of the parent item
     * @return the type of view used to display that item
     */
    open fun getParentViewType(parentPosition: Int): Int {
        // 0 is the only view type onCreateViewHolder turns into a parent holder.
        return 0
    }

    // view type of a root item, i.e. a group with no children
    open val childRootViewType = 2

    /**
     * This method returns the type of layout for child (leaf) items
     * @param parentPosition the position of the parent item containing the child
     * @param childPosition the position of the child within the parent item
     * @return the type of view used to display that item
     */
    open fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        return 1
    }

    /**
     * This method checks the type of layout for parent (group) items
     * @param viewType the type of view used to display the element
     * @return whether the layout type determines it to be a parent or not
     */
    open fun isParentViewType(viewType: Int): Boolean {
        return viewType == 0
    }

    abstract fun onCreateParentViewHolder(
        parentViewGroup: ViewGroup,
        viewType: Int
    ): PV

    abstract fun onCreateChildViewHolder(
        childViewGroup: ViewGroup,
        viewType: Int
    ): CV

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Root items come through onCreateChildViewHolder too, yet onBindViewHolder binds them
        // with their parent object.
        return if (viewType == 0) {
            val parentViewHolder = onCreateParentViewHolder(viewGroup, viewType)
            parentViewHolder.setExpandCollapseListener(object : ExpandCollapseListener {
                override fun onParentExpanded(parentPosition: Int) {
                    // A position of -1 is dropped here; other out-of-range values are rejected by
                    // the handlers below.
                    if (parentPosition != -1) {
                        parentExpandedFromViewHolder(parentPosition)
                    }
                }

                override fun onParentCollapsed(parentPosition: Int) {
                    if (parentPosition != -1) {
                        parentCollapsedFromViewHolder(parentPosition)
                    }
                }
            })
            parentViewHolder.setMExpandableAdapter(this)
            parentViewHolder
        } else {
            val childViewHolder = onCreateChildViewHolder(viewGroup, viewType)
            childViewHolder.mExpandableAdapter = this
            childViewHolder
        }
    }

    /**
     * Called when a parent is expanded from its view holder.
     *
     * @param flatParentPosition The index of the parent that was expanded.
     * @see .onCreateViewHolder
     */
    protected fun parentExpandedFromViewHolder(flatParentPosition: Int) {
        val allItemsListSize = allItemsList.size
        if (flatParentPosition < 0 || allItemsListSize <= flatParentPosition) {
            return
        }
        val expandedParent = allItemsList[flatParentPosition]
        updateExpandedParent(expandedParent, flatParentPosition, true)
    }

    /**
     * Called when a parent is collapsed from its view holder.
     *
     * @param flatParentPosition The index of the parent that was collapsed.
     * @see .onCreateViewHolder
     */
    protected fun parentCollapsedFromViewHolder(flatParentPosition: Int) {
        val allItemsListSize = allItemsList.size
        if (flatParentPosition < 0 || allItemsListSize <= flatParentPosition) {
            return
        }
        val expandedParent = allItemsList[flatParentPosition]
        updateCollapsedParent(expandedParent, flatParentPosition, true)
    }

    /**
     * When a parent is expanded, we need to insert the list of children behind that parent
     *
     * @param parentWrapper                             the item that wraps the expanded parent and its children
     * @param flatParentPosition                        the flat parent position of the parent that has been expanded
     * @param expansionTriggeredByListItemClick         true if expansion was triggered by a click event,
     * false otherwise
     */
    private fun updateExpandedParent(
        parentWrapper: GroupRecyclerItem<P, C>,
        flatParentPosition: Int,
        expansionTriggeredByListItemClick: Boolean
    ) {
        // Already expanded: returning avoids inserting the children a second time.
        if (parentWrapper.isExpanded) {
            return
        }
        parentWrapper.isExpanded = true
        // Recorded so the next setData keeps this parent expanded.
        expandedStates[parentWrapper.parent!!] = true
        val childItemList = parentWrapper.listOfChildItem
        val childItemListSize = childItemList.size
        // Children go directly after the parent; e.g. parent at 3 with 2 children inserts at 4 and
        // 5, then notifies range (4, 2).
        if (childItemListSize > 0) {
            for (i in 0 until childItemListSize) {
                allItemsList.add(i + flatParentPosition + 1, childItemList[i])
            }
            notifyItemRangeInserted(flatParentPosition + 1, childItemListSize)
        }
        if (expansionTriggeredByListItemClick) {
            // The listener receives the index among parents, not the flat position.
            expandCollapseListener?.onParentExpanded(getNearestParentPosition(flatParentPosition))
        }
    }

    /**
     * Counts parent items at indices 0..flatPosition, minus one. For [P0, c, c, P1, c] position 4
     * gives 1. Negative input gives -1; a root item maps to the last parent before it.
     */
    private fun getNearestParentPosition(flatPosition: Int): Int {
        if (flatPosition == 0) return 0

        var parentPosition = -1
        if (flatPosition >= 0) {
            for (i in 0..flatPosition) {
                if (allItemsList[i].isParent) {
                    parentPosition++
                }
            }
        }
        return parentPosition
    }

    /**
     * When a parent is collapsed, we need to remove its children from the list
     *
     * @param parentWrapper                             the item that wraps the collapsed parent and its children
     * @param flatParentPosition                        the flat parent position of the parent that has been collapsed
     * @param collapseTriggeredByListItemClick          true if collapse was triggered by a click event,
     * false otherwise
     */
    private fun updateCollapsedParent(
        parentWrapper: GroupRecyclerItem<P, C>,
        flatParentPosition: Int,
        collapseTriggeredByListItemClick: Boolean
    ) {

        // Already collapsed: nothing to remove.
        if (!(parentWrapper.isExpanded)) {
            return
        }
        parentWrapper.isExpanded = false
        expandedStates[parentWrapper.parent!!] = false

        val childItemList = parentWrapper.listOfChildItem
        val childItemListSize = childItemList.size
        if (childItemListSize > 0) {
            // Removes from the last child back so each index still points at a child; parent at 3
            // with 2 children removes 5, then 4.
            for (i in childItemListSize - 1 downTo 0) {
                allItemsList.removeAt(flatParentPosition + i + 1)
            }
            notifyItemRangeRemoved(flatParentPosition + 1, childItemListSize)
        }
        if (collapseTriggeredByListItemClick) {
            expandCollapseListener?.onParentCollapsed(getNearestParentPosition(flatParentPosition))
        }
    }

    /**
     * This method generates a list including both parents and their children,
     * to be used as the actual backing list for the adapter
     *
     * @param parents     the list of parents to use to generate the list
     * @param expandedMap the expanded states, if any were previously saved
     * @return a list including parent and child items
     */
    private fun generateParentChildList(
        parents: List<P>,
        expandedMap: Map<P, Boolean>?
    ): MutableList<GroupRecyclerItem<P, C>> {

        // Parents with children keep input order; childless parents are collected separately and
        // appended at the end, also in input order.
        val parentChildList = mutableListOf<GroupRecyclerItem<P, C>>()
        val mRootItems = mutableListOf<GroupRecyclerItem<P, C>>()
        for (parent in parents) {
            val parentItem: GroupRecyclerItem<P, C>
            if (parent.childList.isEmpty()) {
                parentItem = GroupRecyclerItem(parent, true)
                mRootItems.add(parentItem)
            } else {
                parentItem = GroupRecyclerItem(parent, false)
                parentChildList.add(parentItem)
            }
            var shouldExpand = parent.isDefaultExpanded
            // A saved entry overrides isDefaultExpanded only if the map is non-null, non-empty and
            // holds this parent.
            if (!(expandedMap == null || expandedMap.isEmpty())) {
                val entry = expandedMap[parent]
                if (entry != null) {
                    shouldExpand = entry
                }
            }

            // A root item may be marked expanded here, but it has no children to add.
            if (shouldExpand) {
                parentItem.isExpanded = true
                val childList = parentItem.listOfChildItem
                if (childList.isNotEmpty()) {
                    parentChildList.addAll(childList)
                }
            }
        }
        parentChildList.addAll(mRootItems)
        return parentChildList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not Bindable are left unbound.
        if (holder !is Bindable<*>) return
        val mListSize = allItemsList.size

        if (position > mListSize) {
            throw IllegalStateException("Trying to bind item out of bounds")
        }
        val listItem = allItemsList[position]
        if (listItem.isParent) {
            // Parent rows are assumed to hold a ParentViewHolder, which onCreateViewHolder creates
            // for view type 0.
            if ((holder as ParentViewHolder<P, C>).shouldItemViewClickToggleExpansion()) {
                holder.setMainItemClickToExpand()
            }
            // Set on every bind because recycled holders keep the state of the row they showed
            // before.
            holder.setExpanded(listItem.isExpanded)
            val obj = holder as Bindable<P>
            obj.bind(listItem.parent!!, position)
        } else if (listItem.isRoot) {
            // Root items wrap a childless parent, so they bind the parent object, not a child.
            val obj = holder as Bindable<P>
            obj.bind(listItem.parent!!, position)
        } else {
            val obj = holder as Bindable<C>
            obj.bind(listItem.child!!, position)
        }
    }

    /**
     * This method takes the flat position and converts it into the relative position inside
     * the child list
     * @param flatPosition the position of child to query
     * @return the relative child position
     */
    private fun getChildPosition(flatPosition: Int): Int {
        // Counts non-parent items since the last parent before flatPosition, giving a zero-based
        // index; for [P0, c0, c1] position 2 gives 1.
        if (flatPosition == 0) return 0

        var childPosition = 0
        for (index in 0 until flatPosition) {
            if (allItemsList[index].isParent) {
                childPosition = 0
            } else {
                childPosition++
            }
        }
        return childPosition
    }

    companion object {
        private const val EXPANDED_STATES = "group_recycler_adapter_expanded_states"
    }

}
