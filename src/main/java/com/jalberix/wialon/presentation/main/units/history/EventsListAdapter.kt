/*
 * Binds a flat list of UnitEvent items as two kinds of row. TOTAL events become header rows; all
 * others become event rows with an icon, title, value and an optional container of child rows.
 * Selection and expansion are stored on the UnitEvent objects themselves. The onItemClicked
 * methods clear every selection, mark the clicked event or child, and rebind. texts builds the
 * title and value for both kinds of row.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support.OnChildItemClickListener
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import java.util.TimeZone

/**
 * Events of the history days: a day's total as a header, then its trips, stops, fuelings, thefts and notifications.
 * An event with child events (speedings of a trip) expands into them; the clicked event or child is shown selected.
 */
class EventsListAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public for reading. Only setData replaces the list, and it holds the same objects whose
     * isSelected and isExpanded flags this adapter changes.
     */
    var items: List<UnitEvent> = listOf()
        private set
    private var itemClickListener: OnItemClickListener<UnitEvent>? = null
    private var childItemClickListener: OnChildItemClickListener<UnitEvent>? = null

    fun setData(events: List<UnitEvent>) {
        items = events
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener<UnitEvent>) {
        itemClickListener = listener
    }

    fun setChildItemClickListener(listener: OnChildItemClickListener<UnitEvent>) {
        childItemClickListener = listener
    }

    /**
     * Clears isSelected on every event and child but leaves isExpanded untouched, so expanded rows
     * stay open; the full rebind then redraws every row.
     */
    fun resetSelection() {
        items.forEach { event ->
            event.isSelected = false
            event.childEvents?.forEach { it.isSelected = false }
        }
        notifyDataSetChanged()
    }

    fun onItemClicked(item: UnitEvent, position: Int) {
        resetSelection()
        item.isSelected = true
        notifyItemChanged(position)
    }

    /**
     * The parent is expanded so the selected child is visible. A child index outside the list
     * selects nothing but still expands the parent.
     */
    fun onItemClicked(parent: UnitEvent, position: Int, childPosition: Int) {
        resetSelection()
        parent.isExpanded = true
        parent.childEvents?.getOrNull(childPosition)?.isSelected = true
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (EventType.fromInt(items[position].type) == EventType.TOTAL) TYPE_HEADER else TYPE_EVENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) HeaderViewHolder(parent._inflate(R.layout.item_event_header))
        else EventViewHolder(parent._inflate(R.layout.item_event))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(items[position])
            is EventViewHolder -> holder.bind(items[position], position)
        }
    }

    inner class HeaderViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
        fun bind(event: UnitEvent) {
            val (title, value) = texts(event, v.context)
            v.findViewById<TextView>(R.id.titleTextView).text = title
            v.findViewById<TextView>(R.id.valueTextView).text = value
        }
    }

    inner class EventViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Exposes the enclosing adapter to code that is given only this holder.
         */
        val adapter: EventsListAdapter get() = this@EventsListAdapter

        fun bind(event: UnitEvent, position: Int) {
            val type = EventType.fromInt(event.type)
            // The icon is set only when the type maps to an EventType; a selected event uses the
            // active variant.
            type?.let {
                v.findViewById<ImageView>(R.id.eventIconImageView)
                    .setImageResource(if (event.isSelected) it.toActiveIconRes() else it.toIconRes())
            }
            val (title, value) = texts(event, v.context)
            v.findViewById<TextView>(R.id.titleTextView).text = title
            v.findViewById<TextView>(R.id.valueTextView).text = value
            v.isSelected = event.isSelected
            v.setOnClickListener { itemClickListener?.onItemClick(event, v, position) }

            val children = event.childEvents.orEmpty()
            val expandImageView = v.findViewById<ImageView>(R.id.expandImageView)
            setVisible(children.isNotEmpty(), expandImageView)
            expandImageView.setImageResource(if (event.isExpanded) R.drawable.arrow_expanded_color_primary else R.drawable.arrow_collapsed)
            // The arrow shows only for events with children and reflects isExpanded; its click
            // handler is given this holder and the bound position.
            expandImageView.setOnClickListener(EventsListAdapterEventViewHolderBindClosure5(this, position))

            val childContainer = v.findViewById<LinearLayout>(R.id.childContainer)
            // Holders are reused, so child rows from a previous bind are removed before the
            // current event's children are added.
            childContainer.removeAllViews()
            setVisible(event.isExpanded && children.isNotEmpty(), childContainer)
            if (event.isExpanded) children.forEachIndexed { childPosition, child ->
                val childView = childContainer._inflate(R.layout.item_event_child)
                childView.findViewById<TextView>(R.id.titleTextView).text = child.name
                childView.findViewById<TextView>(R.id.valueTextView).text = child.formattedValue ?: child.value
                childView.isSelected = child.isSelected
                // A child click reports the parent, the child, the child's view, the parent's
                // position and the child's index.
                childView.setOnClickListener { childItemClickListener?.onItemClick(event, child, childView, position, childPosition) }
                childContainer.addView(childView)
            }
        }
    }

    /**
     * A row's title and value: the day with its mileage and moving time, a trip's or a parking's times in the server's
     * time zone with its distance or duration, or else the event's own name and value.
     */
    private fun texts(event: UnitEvent, context: Context): Pair<String?, String?> {
        // Times use the event's server time zone, or the device default when the event has none.
        val zone = event.serverTime?.timeZone ?: TimeZone.getDefault()
        // Joins whichever of from and to exist: both give "A – B" and only one gives just that
        // time. With neither, the result is an empty string.
        val times = listOfNotNull(event.from?.timeMs, event.to?.timeMs).joinToString(" – ") { TimeUtils.timeFormat(context, it, zone) }
        return when (EventType.fromInt(event.type)) {
            // The header value joins distance and moving time. tripTime is divided by 1000 before
            // formatting, so 5_400_000 gives "1:30:00", and a tripTime of 0 leaves only the
            // distance.
            EventType.TOTAL -> event.currentDay?.let { TimeUtils.dateFormat(context, it, zone) } to listOfNotNull(
                    event.distanceWithMetrics, DateUtils.formatElapsedTime(event.tripTime / 1000).takeIf { event.tripTime > 0 }).joinToString(", ")
            EventType.TRIP -> times to event.distanceWithMetrics
            // diffTime is formatted as is, so 125 gives "02:05"; zero or less gives no value.
            EventType.PARKING -> times to DateUtils.formatElapsedTime(event.diffTime).takeIf { event.diffTime > 0 }
            else -> event.name to (event.formattedValue ?: event.value)
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_EVENT = 1
    }
}
