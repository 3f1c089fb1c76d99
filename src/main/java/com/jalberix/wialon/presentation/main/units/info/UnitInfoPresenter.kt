/*
 * Loads and refreshes the data shown for one unit and pushes it to the view only while a view is
 * attached. loadSections chains three use cases: initialization first, then the unit with its
 * state, then the hardware type if the unit has one. Failures at each step are logged with e. A
 * separate path keeps the view live: receiveUnitsUpdateNotification subscribes once to UNIT_UPDATE
 * events and refreshes sensors and counters on each event. disableUnitsUpdateNotification and
 * destroy end that subscription.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetHardwareType
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class UnitInfoPresenter
@Inject constructor(private val subscriber: EventSubscriber,
                    private var getUnit: GetUnitWithState,
                    private var updateSensorsInfo: UpdateSensorsInfo,
                    private var getHardware: GetHardwareType,
                    private var prepareUnitInfo: UnitInfoInitialization)
    : MvpBasePresenter<UnitInfoContract.ContractView>(), UnitInfoContract.Presenter {

    internal var firstStart = true
    // Holds the id returned by subscribe, and is empty when no subscription is held;
    // receiveUnitsUpdateNotification checks it to avoid subscribing twice.
    private var subscriberUnitUpdateId: String = ""

    // Each step starts only inside the success branch of the previous one, so an initialization or
    // unit failure is only logged and the view receives nothing.
    override fun loadSections(unitId: Long) {
        prepareUnitInfo.params(unitId).execute {
            it.either({
                e("prepare unit Failure")
            }, {
                getUnit.params(unitId).execute {
                    it.either({
                        e("Get unit Failure")
                    },
                            { unit ->
                                if (unit.first.hardware != null)
                                    // A hardware failure still delivers the sections, so
                                    // onSectionsLoaded arrives whether or not hardware loads;
                                    // onHwLoaded is sent only on success.
                                    getHardware.params(unit.first.hardware!!).execute {
                                        it.either({
                                            e("Load Hardware Failure")
                                            ifViewAttached { it2 ->
                                                it2.onSectionsLoaded(unit.first.toPresentation(unit.second))
                                            }
                                        },
                                                { hw ->
                                                    ifViewAttached { it2 ->
                                                        it2.onSectionsLoaded(unit.first.toPresentation(unit.second))
                                                        it2.onHwLoaded(hw)
                                                    }
                                                })
                                    }
                                else
                                    ifViewAttached { it2 ->
                                        it2.onSectionsLoaded(unit.first.toPresentation(unit.second))
                                    }
                            })
                }
            })
        }
    }

    // Skips initialization and hardware and reports through onUpdateUnit instead of
    // onSectionsLoaded.
    override fun getUnit(unitId: Long) {
        getUnit.params(unitId).execute {
            it.either({
                e("Get unit Failure")
            },
                    { unit ->
                        ifViewAttached { it2: UnitInfoContract.ContractView ->
                            it2.onUpdateUnit(unit.first.toPresentation(unit.second))
                        }
                    })
        }
    }

    private fun updateCounters(unitId: Long) {
        getUnit.params(unitId).execute(UnitInfoPresenterUpdateCountersClosure(this))
    }

    private fun updateSensorsInfo(id: Long) {
        updateSensorsInfo.params(id).execute(UnitInfoPresenterUpdateSensorsInfoClosure(this))
    }

    // Sensors refresh at once on every call, but the listener is registered only on the first call
    // while no subscription is held. Events therefore keep refreshing the id captured then, until
    // disableUnitsUpdateNotification clears the subscription.
    override fun receiveUnitsUpdateNotification(id: Long) {
        updateSensorsInfo(id)
        if (subscriberUnitUpdateId.isEmpty())
            subscriberUnitUpdateId = subscriber.subscribe(Event.UNIT_UPDATE) {
                updateSensorsInfo(id)
                updateCounters(id)
            }
    }

    override fun disableUnitsUpdateNotification() {
        subscriber.unsubscribe(subscriberUnitUpdateId)
        // Resetting the id lets a later receiveUnitsUpdateNotification subscribe again.
        subscriberUnitUpdateId = ""
    }

    override fun destroy() {
        super.destroy()
        // Unsubscribing here keeps the event listener from outliving the presenter.
        disableUnitsUpdateNotification()
    }
}
