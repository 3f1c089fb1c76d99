/*
 * Callback that receives the Calendar date of a tapped calendar item.
 */
package com.jalberix.wialon.presentation.main.units.history

interface OnCalendarItemClickListener {
    fun onItemClick(calendarDate: Calendar)
}
