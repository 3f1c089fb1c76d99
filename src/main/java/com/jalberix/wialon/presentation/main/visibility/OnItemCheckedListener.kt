/*
 * Reports a checked-state change for the item at a given position.
 */
package com.jalberix.wialon.presentation.main.visibility

interface OnItemCheckedListener {
    fun onItemChecked(position: Int, isChecked: Boolean)
}
