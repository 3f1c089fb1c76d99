/*
 * Callback for a click on a checkable view, carrying its checked state after the click.
 */
package com.jalberix.wialon.presentation.support.views

import android.widget.Checkable

interface OnCheckableClickListener {

    fun onCheckableClick(checkable: Checkable, isChecked: Boolean)
}
