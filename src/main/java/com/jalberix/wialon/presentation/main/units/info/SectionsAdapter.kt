/*
 * Builds the grouped RecyclerView list of unit-information sections. Parent rows are Section
 * objects, child rows are SectionChild objects, and view type 2 gets its own root row holder.
 * Callers push data through the set and update methods, which create, refill or remove entries in
 * sectionsItems, keyed by string resource id. setData ignores its argument and renders the
 * non-null entries in the map's fixed key order. Connectivity rows are cached separately in
 * connectivityChilds so each setter can rebuild that section from all four values; only some
 * methods refresh the list themselves.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.grouprecyclerview.GroupRecyclerAdapter

/**
 * Clicks from both child rows and root rows go to the single onItemClickListener passed in.
 */
class SectionsAdapter(private val onItemClickListener: OnItemClickListener<Any>) :
    GroupRecyclerAdapter<Section, SectionChild, SectionViewHolder, SectionChildViewHolder>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // context is lateinit and is only assigned here. Every method that builds a label calls
        // context.getString, so calling one before the adapter is attached throws
        // UninitializedPropertyAccessException.
        context = recyclerView.context
    }

    override fun onCreateParentViewHolder(
        parentViewGroup: ViewGroup,
        viewType: Int
    ): SectionViewHolder = SectionViewHolder(parentViewGroup._inflate(R.layout.item_section))

    override fun onCreateChildViewHolder(
        childViewGroup: ViewGroup,
        viewType: Int
    ): SectionChildViewHolder = SectionChildViewHolder(
        childViewGroup._inflate(R.layout.item_section_child), onItemClickListener
    )

    /**
     * View type 2 is caught before the base class sees it. Every other view type falls back to
     * GroupRecyclerAdapter's own handling.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is the root cell
        return if (viewType == 2)
            SectionRootViewHolder(
                viewGroup._inflate(R.layout.item_section_root),
                onItemClickListener
            )
        else super.onCreateViewHolder(viewGroup, viewType)
    }

    /**
     * The section name is always resolved, but an empty list leaves any earlier custom-fields
     * section in place rather than hiding it. No setData call is made, so the change appears on
     * the next refresh.
     */
    fun addCustomFieldSection(values: List<Pair<String, String>>) {
        val sectionName = context.getString(R.string.custom_fields)
        val section = Section(sectionName, true)
        // String.compareTo is case-sensitive, so "Zone" sorts before "alarm" because uppercase
        // letters come first.
        if (values.isNotEmpty()){
            // sort custom fields by name
            values.sortedWith(Comparator { first, second -> first.first.compareTo(second.first) }).forEach {
                section.child.add(SectionChild(it.first, it.second))
            }
            // Assigning an existing key in a LinkedHashMap keeps its original position, so this
            // section stays first whenever it is set.
            sectionsItems[R.string.custom_fields] = section
        }
    }

    /**
     * One slot per section, in display order; null means the section is hidden. All keys are
     * inserted here, so later reassignments never reorder the list.
     */
    var sectionsItems = linkedMapOf<Int, Section?>(
        R.string.custom_fields to null,
        R.string.sensors to null,
        R.string.connectivity_settings to null,
        R.string.counters to null,
        R.string.message_params to null,
        R.string.trailers to null,
        R.string.drivers to null,
        R.string.altitude to null,
        R.string.satellites to null
    )

    /**
     * The items argument is ignored and expanded states are always kept. Rows always come from the
     * non-null values of sectionsItems, which is why callers in this class pass emptyList() just
     * to trigger a refresh.
     */
    override fun setData(items: List<Section>, isSaveExpandedStates: Boolean) {
        super.setData(
            sectionsItems.filterValues { it != null }
                .map { it.value!! }, true
        )
    }

    /**
     * Caches connectivity rows across the four setters so each can rebuild the whole section. Key
     * order fixes the rows as device type, ID, first phone, then second phone, and no code here
     * sets an entry back to null.
     */
    private val connectivityChilds = linkedMapOf<Int, SectionChild?>(
        R.string.device_type to null,
        R.string.id to null,
        R.string.phone_number to null,
        R.string.second_phone_number to null
    )

    lateinit var context: Context

    /**
     * An empty list hides the sensors section; otherwise the section is created if needed and
     * refilled. setData runs in both cases.
     */
    fun updateSensorsInfo(events: List<UnitEvent>) {
        if (events.isNotEmpty()) {
            if (sectionsItems[R.string.sensors] == null) {
                val sectionName = context.getString(R.string.sensors)
                sectionsItems[R.string.sensors] = Section(
                    sectionName, true
                )
            }
            // Children are cleared before the loop, so the find below matches only events added
            // earlier in this same call. With two events sharing id 7 and values "12" then "15",
            // one row remains, showing "15".
            sectionsItems[R.string.sensors]?.child?.clear()
            events.forEach { event ->
                val child = sectionsItems[R.string.sensors]?.child?.find { it.id == event.id }
                if (child != null) {
                    // A null event.value throws NullPointerException here, as does a null name or
                    // value in the add below.
                    child.value = event.value!!
                } else {
                    sectionsItems[R.string.sensors]
                        ?.child?.add(SectionChild(event.name!!, event.value!!, id = event.id))
                }
            }
        } else {
            if (sectionsItems[R.string.sensors] != null) {
                sectionsItems[R.string.sensors] = null
            }
        }
        setData(emptyList())
    }

    /**
     * A blank string (empty or whitespace only) hides the altitude section. Otherwise the existing
     * section's value is updated in place, or a new section is created. This method does not call
     * setData.
     */
    fun setAltitude(altitude: String) {
        if (altitude.isNotBlank()) {
            if (sectionsItems[R.string.altitude] == null) {
                val sectionName = context.getString(R.string.altitude)
                // Built as a single-value section with false and a value, rather than a section
                // holding children.
                sectionsItems[R.string.altitude] = Section(
                    sectionName, false, value = altitude
                )
            } else {
                sectionsItems[R.string.altitude]?.value = altitude
            }
        } else {
            if (sectionsItems[R.string.altitude] != null) {
                sectionsItems[R.string.altitude] = null
            }
        }
    }

    /**
     * Same create, update or hide rule as setAltitude, applied to the satellites slot, and also
     * without calling setData.
     */
    fun setSatellites(satellites: String) {
        if (satellites.isNotBlank()) {
            if (sectionsItems[R.string.satellites] == null) {
                val sectionName = context.getString(R.string.satellites)
                sectionsItems[R.string.satellites] = Section(
                    sectionName, false, value = satellites
                )
            } else {
                sectionsItems[R.string.satellites]?.value = satellites
            }
        } else {
            if (sectionsItems[R.string.satellites] != null) {
                sectionsItems[R.string.satellites] = null
            }
        }
    }

    /**
     * The four connectivity setters share one pattern. Each ensures the section exists, updates or
     * creates its own cached child, then clears and refills the section from connectivityChilds,
     * so rows keep a fixed order whichever setter runs first.
     */
    fun setHardwareDeviceType(hw: String) {
        if (hw.isNotBlank()) {
            if (sectionsItems[R.string.connectivity_settings] == null) {
                val sectionName = context.getString(R.string.connectivity_settings)
                sectionsItems[R.string.connectivity_settings] = Section(
                    sectionName, true
                )
            }
            // Clearing before addAll stops cached children being added twice. For example, after
            // setUnitId and then this call, the section holds exactly two rows: device type, then
            // ID.
            sectionsItems[R.string.connectivity_settings]!!.child.clear()
            if (connectivityChilds[R.string.device_type] != null) {
                connectivityChilds[R.string.device_type]!!.value = hw
            } else {
                val sectionName1 = context.getString(R.string.device_type)
                connectivityChilds[R.string.device_type] = SectionChild(sectionName1, hw)
            }

            sectionsItems[R.string.connectivity_settings]!!.child.addAll(
                connectivityChilds.filterValues { it != null }
                    .map { it.value!! }
            )
            setData(emptyList())
        } else {
            // A blank value neither removes this child nor refreshes the list. The section is
            // hidden only when no connectivity child has ever been cached, so after any non-blank
            // call a later blank one leaves the old row showing.
            if (connectivityChilds.filterValues { it != null }.map { it.value!! }.isEmpty() &&
                sectionsItems[R.string.connectivity_settings] != null
            ) {
                sectionsItems[R.string.connectivity_settings] = null
            }
        }
    }

    /**
     * Same pattern as setHardwareDeviceType, applied to the ID row.
     */
    fun setUnitId(unitId: String) {
        if (unitId.isNotBlank()) {
            if (sectionsItems[R.string.connectivity_settings] == null) {
                val sectionName = context.getString(R.string.connectivity_settings)
                sectionsItems[R.string.connectivity_settings] = Section(
                    sectionName, true
                )
            }
            sectionsItems[R.string.connectivity_settings]!!.child.clear()
            if (connectivityChilds[R.string.id] != null) {
                connectivityChilds[R.string.id]!!.value = unitId
            } else {
                val sectionName1 = context.getString(R.string.id)
                connectivityChilds[R.string.id] = SectionChild(sectionName1, unitId)
            }

            sectionsItems[R.string.connectivity_settings]!!.child.addAll(
                connectivityChilds.filterValues { it != null }
                    .map { it.value!! }
            )
            setData(emptyList())
        } else {
            if (connectivityChilds.filterValues { it != null }.map { it.value!! }.isEmpty() &&
                sectionsItems[R.string.connectivity_settings] != null
            ) {
                sectionsItems[R.string.connectivity_settings] = null
            }
        }
    }

    /**
     * Same pattern, applied to the first phone row, which is created with isLinkify = true.
     */
    fun setFirstPhoneNumber(firstPhoneNumber: String) {
        if (firstPhoneNumber.isNotBlank()) {
            if (sectionsItems[R.string.connectivity_settings] == null) {
                val sectionName = context.getString(R.string.connectivity_settings)
                sectionsItems[R.string.connectivity_settings] = Section(
                    sectionName, true
                )
            }
            sectionsItems[R.string.connectivity_settings]!!.child.clear()
            if (connectivityChilds[R.string.phone_number] != null) {
                connectivityChilds[R.string.phone_number]!!.value = firstPhoneNumber
            } else {
                val sectionName1 = context.getString(R.string.phone_number)
                connectivityChilds[R.string.phone_number] = SectionChild(
                    sectionName1, firstPhoneNumber, isLinkify = true
                )
            }

            sectionsItems[R.string.connectivity_settings]!!.child.addAll(
                connectivityChilds.filterValues { it != null }
                    .map { it.value!! }
            )
            setData(emptyList())
        } else {
            if (connectivityChilds.filterValues { it != null }.map { it.value!! }.isEmpty() &&
                sectionsItems[R.string.connectivity_settings] != null
            ) {
                sectionsItems[R.string.connectivity_settings] = null
            }
        }
    }

    /**
     * Same pattern, applied to the second phone row, which is also created with isLinkify = true.
     */
    fun setSecondPhoneNumber(secondPhoneNumber: String) {
        if (secondPhoneNumber.isNotBlank()) {
            if (sectionsItems[R.string.connectivity_settings] == null) {
                val sectionName = context.getString(R.string.connectivity_settings)
                sectionsItems[R.string.connectivity_settings] = Section(
                    sectionName, true
                )
            }
            sectionsItems[R.string.connectivity_settings]!!.child.clear()
            if (connectivityChilds[R.string.second_phone_number] != null) {
                connectivityChilds[R.string.second_phone_number]!!.value = secondPhoneNumber
            } else {
                val sectionName1 = context.getString(R.string.second_phone_number)
                connectivityChilds[R.string.second_phone_number] = SectionChild(
                    sectionName1, secondPhoneNumber, isLinkify = true
                )
            }

            sectionsItems[R.string.connectivity_settings]!!.child.addAll(
                connectivityChilds.filterValues { it != null }
                    .map { it.value!! }
            )
            setData(emptyList())
        } else {
            if (connectivityChilds.filterValues { it != null }.map { it.value!! }.isEmpty() &&
                sectionsItems[R.string.connectivity_settings] != null
            ) {
                sectionsItems[R.string.connectivity_settings] = null
            }
        }
    }

    /**
     * Builds a new counters section with one row per non-empty value, in the order mileage, engine
     * hours, GPRS traffic. isNotEmpty means a whitespace-only value still gets a row, and no
     * setData call is made.
     */
    fun setCounters(mileage: String, engine: String, gprs: String) {
        val sectionName = context.getString(R.string.counters)
        val section = Section(sectionName, true)
        if (mileage.isNotEmpty()) {
            section.child.add(SectionChild(context.getString(R.string.mileage), mileage))
        }
        if (engine.isNotEmpty()) {
            section.child.add(SectionChild(context.getString(R.string.engine_hours), engine))
        }
        if (gprs.isNotEmpty()) {
            section.child.add(
                SectionChild(context.getString(R.string.gprs_traffic_counter), gprs)
            )
        }
        // Only when all three values are empty is the section hidden, discarding the empty section
        // built above.
        if (mileage.isEmpty() && engine.isEmpty() && gprs.isEmpty()) {
            sectionsItems[R.string.counters] = null
        } else {
            sectionsItems[R.string.counters] = section
        }
    }

    /**
     * Replaces the message-parameters section with one row per pair in the given order, without
     * sorting, or hides it for an empty list. No refresh is triggered.
     */
    fun updateParameters(parameters: List<Pair<String, String>>) {
        val sectionName = context.getString(R.string.message_params)
        val section = Section(sectionName, true)
        if (parameters.isNotEmpty()) {
            parameters.forEach { section.child.add(SectionChild(it.first, it.second)) }
            sectionsItems[R.string.message_params] = section
        } else {
            sectionsItems[R.string.message_params] = null
        }
    }

    fun updateTrailers(trailers: List<String>) {
        val sectionName = context.getString(R.string.trailers)
        val section = Section(sectionName, true)
        if (trailers.isNotEmpty()) {
            // Each trailer becomes a row with its name and an empty value string.
            trailers.forEach { section.child.add(SectionChild(it, "")) }
            sectionsItems[R.string.trailers] = section
        } else {
            sectionsItems[R.string.trailers] = null
        }
    }

    fun updateDrivers(drivers: List<Pair<String, String>>) {
        val sectionName = context.getString(R.string.drivers)
        val section = Section(sectionName, true)
        if (drivers.isNotEmpty()) {
            // Rows pass true as the third SectionChild argument, which no other section here does
            // positionally.
            drivers.forEach { section.child.add(SectionChild(it.first, it.second, true)) }
            sectionsItems[R.string.drivers] = section
        } else {
            sectionsItems[R.string.drivers] = null
        }
    }

    /**
     * Unlike setCounters, this keeps the existing section object, refills it and refreshes right
     * away. If all three arguments are empty, the section stays in the list with no children
     * instead of being hidden.
     */
    fun updateCounters(mileage: String, engine: String, gprs: String) {
        if (sectionsItems[R.string.counters] == null) {
            val sectionName = context.getString(R.string.counters)
            sectionsItems[R.string.counters] = Section(sectionName, true)
        }
        sectionsItems[R.string.counters]?.child?.clear()
        if (mileage.isNotEmpty()) {
            sectionsItems[R.string.counters]?.child?.add(
                SectionChild(context.getString(R.string.mileage), mileage)
            )
        }
        if (engine.isNotEmpty()) {
            sectionsItems[R.string.counters]?.child?.add(
                SectionChild(context.getString(R.string.engine_hours), engine)
            )
        }
        if (gprs.isNotEmpty()) {
            sectionsItems[R.string.counters]?.child?.add(
                SectionChild(context.getString(R.string.gprs_traffic_counter), gprs)
            )
        }
        setData(emptyList())
    }
}
