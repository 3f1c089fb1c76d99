/*
 * Drives the unit history screen. Speeding report settings are fetched first; the calendar is then
 * built from server time, and day-zero events are loaded with those settings. The speeding values
 * stay in fields, so later event loads for other day offsets reuse them. Results reach the view
 * only through ifViewAttached. Track loading for one event runs on its own path.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetReportsSettings
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents
import com.jalberix.wialon.domain.interactor.LoadTrack
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UnitHistoryPresenter @Inject constructor(
    private val loadHistoryEvents: LoadHistoryEvents,
    private val loadTrack: LoadTrack,
    private val serverTimeWithZone: GetServerTimeWithZone,
    private val getReportsSettings: GetReportsSettings,
    subscriber: EventSubscriber
) :
    BaseMvpPresenter<UnitHistoryContract.ContractView>(subscriber), UnitHistoryContract.Presenter {
    /**
     * Stays null until setSeselectedOffset runs; null is not 0, so the session-restore reload in
     * updateUnit is skipped until then.
     */
    private var selectedOffset: Int? = null
    /**
     * These stay null when the settings request fails or the view is detached, and are then passed
     * as null to loadHistoryEvents.
     */
    private var speedingMode: Int? = null
    private var speedLimit: Int? = null
    private var speedingMinDuration: Int? = null
    var unitId: Long = 0

    override fun setSeselectedOffset(offset: Int) {
        selectedOffset = offset
    }

    override fun getSpeedingModeAndLimit(unitId: Long) {
        getReportsSettings
            .params(unitId)
            .execute {
                // If the request fails, the calendar and events still load, just without speeding
                // settings.
                it.either({
                    fillCalendar()
                    updateUnit(unitId, true)
                }) { reportSettings ->
                    ifViewAttached {
                        // The settings are stored before updateUnit runs, so its loadHistoryEvents
                        // call uses them.
                        speedingMode = reportSettings?.speedingMode
                        speedLimit = reportSettings?.speedLimit
                        speedingMinDuration = reportSettings?.speedingMinDuration
                        fillCalendar()
                        updateUnit(unitId, true)
                    }
                }
            }
    }

    override fun fillCalendar() {
        serverTimeWithZone.execute {
            it.either({
                ifViewAttached { view ->
                    view.updateFail()
                }
            }, { time ->
                GlobalScope.launch(Dispatchers.Main) {
                    // One entry per day, from today back 300 days
                    val dates = (0 downTo -300).map {
                        // Offsets 0 to -300 give 301 entries. For offset -2, -2 * 86400000L / 1000
                        // is -172800, which is computed in Long and added to time.time.
                        Calendar(
                            it, ServerTime(
                                time!!.time + it * 86400000L / 1000,
                                time.timeZone
                            )
                        )
                    }
                    ifViewAttached { view ->
                        view.fillCalendar(dates)
                    }
                }
            })
        }
    }

    override fun updateUnit(unitid: Long, clearCache: Boolean) {
        unitId = unitid
        // This callback reloads only while day 0 is selected, so restoring a session on an older
        // day does not reload events.
        setOnSessionRestored {
            if (selectedOffset == 0) {
                updateUnit(unitid)
            }
        }
        loadHistoryEvents
            .params(unitid, 0, speedingMode, speedLimit, speedingMinDuration, clearCache)
            .execute(UnitHistoryPresenterUpdateUnitClosure2(this))
    }

    override fun loadEventsUnit(unitid: Long, offsetFromNow: Int) {
        unitId = unitid
        // Unlike updateUnit, this passes no clearCache argument and registers no session-restore
        // callback.
        loadHistoryEvents
            .params(unitid, offsetFromNow, speedingMode, speedLimit, speedingMinDuration)
            .execute(UnitHistoryPresenterLoadEventsUnitClosure(this))
    }

    override fun loadTrack(unitid: Long, event: UnitEvent) {
        // Event bounds are passed as timeSec, and are null when the event lacks from or to.
        loadTrack
            .params(unitid, event.from?.timeSec, event.to?.timeSec)
            .execute(UnitHistoryPresenterLoadTrackClosure(this, event))
    }
}
