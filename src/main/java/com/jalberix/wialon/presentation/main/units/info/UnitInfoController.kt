/*
 * Shows one unit's details as sections in a RecyclerView driven by a SectionsAdapter, filled from
 * the UnitModel that the presenter delivers. The unit id, name and isFromMap flag live in the args
 * bundle so the controller can be rebuilt from it, and every load path shows the progress bar
 * before asking the presenter for sections. Presenter callbacks push data into the adapter, mostly
 * through prepareSection, and then hide the progress bar. Tapping an item copies its text to the
 * clipboard and shows a confirmation.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.UnitChangeable
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.convertKmToMiles
import com.jalberix.wialon.presentation.support.convertMilesToKm
import com.jalberix.wialon.presentation.support.distanceFormat
import com.jalberix.wialon.presentation.support.setVisible

import java.util.Locale

class UnitInfoController(private var unitId: Long,
                         private var unitName: String?,
                         private var isFromMap: Boolean = false) :
        BaseViewStateController<UnitInfoContract.ContractView, UnitInfoContract.Presenter, UnitInfoState>(),
        UnitInfoContract.ContractView, UnitChangeable {

    /**
     * A SectionChild copies its value under its title, and a Section copies its value under its
     * name; any other item type copies empty text with an empty title.
     */
    private val sectionsAdapter = SectionsAdapter(object : OnItemClickListener<Any> {
        override fun onItemClick(item: Any, v: View, position: Int) {
            var textValue = ""
            var title = ""
            when {
                item is SectionChild -> {
                    textValue = item.value
                    title = item.title
                }
                item is Section -> {
                    textValue = item.value
                    title = item.name
                }
            }

            // The listener needs an attached activity, because the clipboard result is asserted
            // non-null two lines below.
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText(title, textValue)
            clipboard!!.setPrimaryClip(clip)
            // The message is the quoted value followed by the localized "copied" string,
            // lowercased in the default locale.
            showMessageAlert("\"${textValue}\" ${activity?.getString(R.string.copied)?.lowercase(Locale.getDefault())}")
        }
    })

    /**
     * Only onUpdateUnit assigns this field; onSectionsLoaded builds sections without storing the
     * model.
     */
    var unitModel: UnitModel? = null

    /**
     * Reads the same keys that the init block writes, so a controller recreated from its args gets
     * back the original unit, name and flag.
     */
    constructor(args: Bundle) : this(args.getLong("UnitId"),
            args.getString("UnitName"),
            args.getBoolean("IsFromMap"))

    /**
     * Both constructors pass through here, so args always holds the current values under the keys
     * that the Bundle constructor and update() read.
     */
    init {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putBoolean("IsFromMap", isFromMap)
    }

    /**
     * Sections are loaded again after a restore instead of being taken from saved state.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        showProgressBar(true)
        presenter.loadSections(unitId)
    }

    override fun createPresenter(): UnitInfoContract.Presenter {
        val presenter = component.getUnitInfoPresenter()
        return presenter
    }

    /**
     * A fresh view state follows the same load path as a restore.
     */
    override fun onNewViewStateInstance() {
        showProgressBar(true)
        presenter.loadSections(unitId)
    }

    override fun createViewState() = UnitInfoState()

    /**
     * Updates args as well as the fields, so a later recreation or update() call targets the new
     * unit.
     */
    override fun changeUnit(unitId: Long, unitName: String) {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)

        this.unitId = unitId
        this.unitName = unitName

        showProgressBar(true)
        // Clears the previous unit's items before the reload so they are not mixed with the new
        // ones.
        sectionsAdapter.sectionsItems.clear()
        presenter.loadSections(args.getLong("UnitId"))
    }

    /**
     * Does nothing while detached; true subscribes to updates for the unit id in args, false turns
     * them off.
     */
    override fun update(isActive: Boolean) {
        if (activity != null) {
            if (isActive) {
                presenter.receiveUnitsUpdateNotification(args.getLong("UnitId"))
            } else {
                presenter.disableUnitsUpdateNotification()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_unit_info, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = sectionsAdapter

        return view
    }

    /**
     * Progress bar and content are always shown opposite to each other; the view must exist, so
     * this only works after onCreateView.
     */
    override fun showProgressBar(show: Boolean) {
        setVisible(show, view!!.findViewById<FrameLayout>(R.id.progressBar))
        setVisible(!show, view!!.findViewById<NestedScrollView>(R.id.content))
    }

    override fun onUpdateUnit(unitmodel: UnitModel) {
        this.unitModel = unitmodel
        prepareSection(unitmodel)
        showProgressBar(false)
    }

    /**
     * Builds the same three counter strings as prepareSection; engine hours fall back to the
     * literal "h" when there is no activity.
     */
    override fun onCountersUpdated(counterModel: UnitModel) {
        sectionsAdapter.updateCounters(
                counterModel.getFormattedDistance(resources!!),
                counterModel.engineHoursCounter.toString() + " " + (activity?.getString(R.string.h)
                        ?: "h"),
                "${counterModel.gprsCounter} KB"
        )
    }

    /**
     * A null model skips section building, but the progress bar is still hidden.
     */
    override fun onSectionsLoaded(unitModel: UnitModel?) {
        unitModel?.apply {
            prepareSection(this)
            sectionsAdapter.setData(listOf())
        }
        showProgressBar(false)
    }

    override fun onHwLoaded(hw: String) {
        sectionsAdapter.setHardwareDeviceType(hw)
    }

    private fun prepareSection(unitModel: UnitModel) {
        with(unitModel) {
            // Custom field values are added before admin field values in one list, and the section
            // is added only when at least one of the two maps is non-empty.
            if (!adminFields.isNullOrEmpty() || !customFields.isNullOrEmpty()) {
                val customFieldsList = arrayListOf<Pair<String, String>>()

                if (!customFields.isNullOrEmpty()) {
                    for (customField in customFields!!) {
                        customFieldsList.add(Pair(customField.value.first, customField.value.second))
                    }
                }

                if (!adminFields.isNullOrEmpty()) {
                    for (adminField in adminFields!!) {
                        customFieldsList.add(Pair(adminField.value.first, adminField.value.second))
                    }
                }

                sectionsAdapter.addCustomFieldSection(customFieldsList)
            }

            // Requires a non-null uid, or this throws.
            sectionsAdapter.setUnitId(unitModel.uid!!)
            if (!firstPhoneNumber.isNullOrEmpty()) {
                sectionsAdapter.setFirstPhoneNumber(firstPhoneNumber)
            }

            if (!secondPhoneNumber.isNullOrEmpty()) {
                sectionsAdapter.setSecondPhoneNumber(secondPhoneNumber)
            }

            sectionsAdapter.setCounters(
                    unitModel.getFormattedDistance(resources!!),
                    unitModel.engineHoursCounter.toString() + " " + (activity?.getString(R.string.h)
                            ?: "h"),
                    "${unitModel.gprsCounter} KB"
            )
            // Keeps parameters except empty keys, name, image, speed, posinfo and keys that are
            // exactly "in" or "out" plus digits; for example "in1" and "out12" are dropped while
            // "input" is kept.
            var filteredParameters = arrayListOf<Pair<String, String>>()
            var sortedParameters: MutableMap<String, String> = linkedMapOf()
            parameters?.let {
                for ((key, parameter) in parameters!!) {
                    if (key.isNotEmpty() && key != "name" && key != "image" && key != "speed" && key != "posinfo" && !key.matches(Regex("in\\d+")) && !key.matches(Regex("out\\d+"))) {
                        sortedParameters[key] = parameter
                    }
                }

                // The filtered keys are re-sorted with NaturalOrderComparator before they are
                // copied into the pair list.
                sortedParameters = sortedParameters.toSortedMap(Comparator { s1: String, s2: String ->
                    (NaturalOrderComparator().compare(s1, s2))
                })
                for ((key, parameter) in sortedParameters) {
                    filteredParameters.add(Pair(key, parameter))
                }

                // The parameters section is updated only when something survives the filter.
                if (filteredParameters.isNotEmpty()) {
                    sectionsAdapter.updateParameters(filteredParameters)
                }
            }

            // Only the first element of each trailer pair is shown.
            if (!trailer.isNullOrEmpty()) {
                sectionsAdapter.updateTrailers(trailer!!.map { it.first })
            }

            if (!drivers.isNullOrEmpty()) {
                sectionsAdapter.updateDrivers(drivers!!)
            }

            // A missing user system counts as 0, and a missing position gives altitude 0; the
            // altitude is truncated to an Int before formatting.
            sectionsAdapter.setAltitude(distanceFormat(userMeasureSystem ?: 0,
                    position?.altitude?.toInt()?: 0,
                    activity!!.applicationContext))

            // With no position, the satellite count is shown as "0".
            sectionsAdapter.setSatellites((position?.satellitesCount ?: 0).toString())
        }
    }

    override fun onUpdateSensorsInfo(events: List<UnitEvent>) {
        sectionsAdapter.updateSensorsInfo(events)
    }

    /**
     * Systems 0 and 3 count as metric and 1 and 2 as imperial; a null mileage counts as 0. For
     * example, mileage 100 with unit system 0 and user system 1 goes through convertKmToMiles and
     * is labelled in miles, while user 0 with unit 3 is left unchanged.
     */
    private fun UnitModel.getFormattedDistance(resources: Resources): String {
        var counter = mileageCounter ?: 0L
        
        val stringBuilder = StringBuilder()

        val unitsSystem = userMeasureSystem
        val systemSettings = measureSystem

        val isMetricUser = unitsSystem == 0 || unitsSystem == 3
        val isImperialUser = unitsSystem == 1 || unitsSystem == 2

        val isMetricSettings = systemSettings == 0 || systemSettings == 3
        val isImperialSettings = systemSettings == 1 || systemSettings == 2

        if (systemSettings != unitsSystem) {
            // convert only when the user's system and the unit's system differ in kind
            if ((isMetricUser && isImperialSettings) || (isImperialUser && isMetricSettings)) {
                counter = if (isMetricSettings) {
                    // counter is in kilometers
                    convertKmToMiles(counter)
                } else {
                    // Here the unit's settings are imperial, so the counter is in miles.
                    convertMilesToKm(counter)
                }
            }
        }

        // Any user system outside 0 and 3, including null, gets the miles label and no conversion.
        val unit = if (isMetricUser) resources.getString(R.string.km)
        else resources.getString(R.string.mi)

        return stringBuilder
                .append(counter)
                .append(" ")
                .append(unit)
                .toString()
    }
}
