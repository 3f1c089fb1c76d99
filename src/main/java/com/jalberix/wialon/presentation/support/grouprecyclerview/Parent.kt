/*
 * Supplies a group's children; groups start expanded unless isDefaultExpanded is overridden.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

interface Parent<C> {
    val childList: List<C>

    val isDefaultExpanded: Boolean
        get() = true

}
