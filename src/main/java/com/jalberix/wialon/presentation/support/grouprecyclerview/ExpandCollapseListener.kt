package com.jalberix.wialon.presentation.support.grouprecyclerview

interface ExpandCollapseListener {

    fun onParentExpanded(parentPosition: Int)

    fun onParentCollapsed(parentPosition: Int)
}
