/*
 * Shows a list of Calendar days and tracks one selected row by its index. selectDay maps an offset
 * from now to a row, moves the selection there and scrolls to it. A row tap calls selectDay and
 * then the listener, but does nothing while the lock flag is set.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Days of the history calendar (today first), one of them selected; a tap on a day loads its events unless the screen is locked.
 */
class CalendarEventAdapter(
    private val recyclerView: RecyclerView,
    private val listener: OnCalendarItemClickListener
) : RecyclerView.Adapter<CalendarEventAdapter.ViewHolder>() {

    private var dates: List<Calendar> = listOf()
    private var selectedPosition = 0
    private var isLockScreen = false

    /**
     * selectedPosition is kept as an index, so after new data the same row index stays selected.
     */
    fun setData(dates: List<Calendar>) {
        this.dates = dates
        notifyDataSetChanged()
    }

    fun selectDay(offset: Int) {
        val position = dates.indexOfFirst { it.offsetFromNow == offset }
        if (position < 0) return
        val previous = selectedPosition
        selectedPosition = position
        // Both the old and the new row are rebound, so only one shows as selected; an offset that
        // is not in the list changes nothing.
        notifyItemChanged(previous)
        notifyItemChanged(position)
        recyclerView.smoothScrollToPosition(position)
    }

    fun setLockScreen(isLockScreen: Boolean) {
        this.isLockScreen = isLockScreen
    }

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent._inflate(R.layout.item_calendar_day))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(dates[position], position == selectedPosition)

    inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        fun bind(date: Calendar, isSelected: Boolean) {
            val day = Date(date.serverTime.timeInMs)
            v.findViewById<TextView>(R.id.dayTextView).text = format("d", date, day)
            v.findViewById<TextView>(R.id.weekDayTextView).text = format("EE", date, day)
            v.isSelected = isSelected
            v.setOnClickListener {
                if (isLockScreen) return@setOnClickListener
                selectDay(date.offsetFromNow)
                listener.onItemClick(date)
            }
        }

        // Formats in the day's server time zone with the default locale, so "d" gives the day of
        // month and "EE" the short weekday as seen on the server.
        private fun format(pattern: String, date: Calendar, day: Date) =
            SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = date.serverTime.timeZone }.format(day)
    }
}
