/*
 * Wraps either a parent, building a child wrapper for each of its children, or a single child, so
 * the adapter's flat list holds both kinds. Equality and hash use only the wrapped parent and
 * child, so expanded and root flags never affect comparisons.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

/**
 * Wrapper class for items inside GroupRecyclerAdapter.
 * It may represent either a parent or a child, depending on whether its parent field has a value or is null
 */
class GroupRecyclerItem<P : Parent<C>, C> {

    @Suppress("MemberVisibilityCanBePrivate")
    var parent: P? = null

    var child: C? = null
    var listOfChildItem: List<GroupRecyclerItem<P, C>> = emptyList()
    var isExpanded = true
    var isRoot = false
    var isParent = false

    constructor(parent: P, isRootView: Boolean = false) {
        this.parent = parent
        isRoot = isRootView
        val children: List<C> = parent.childList
        // The adapter inserts and removes these same child wrappers on expand and collapse.
        listOfChildItem = children.map { GroupRecyclerItem<P, C>(it) }
        isExpanded = false
        // A root wrapper keeps isParent false, so the adapter binds its parent but never toggles
        // it.
        isParent = !isRootView
    }

    constructor(child: C) {
        this.child = child
        this.isExpanded = false
        this.isParent = false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupRecyclerItem<*, *>) return false
        if (if (parent != null) parent != other.parent else other.parent != null) return false
        return if (child != null) child == other.child else other.child == null
    }

    override fun hashCode(): Int {
        var result = if (parent != null) parent.hashCode() else 0
        result = 31 * result + if (child != null) child.hashCode() else 0
        return result
    }

    companion object {
        /**
         * These match the adapter's default view types for parents, children and roots.
         */
        const val TYPE_PARENT = 0
        const val TYPE_CHILD = 1
        const val TYPE_ROOT = 2
    }
}
