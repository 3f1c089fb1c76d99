/*
 * Backs the dashboard screen. Geofences and unit statuses are loaded through three use cases and
 * turned into groups of presentation units for the view. When a view state is created, it shows
 * the loader, starts both loads and subscribes to UNIT_UPDATE so that each update reloads both.
 * onControllerUpdate drops that subscription while the controller is inactive, and on reactivation
 * it reloads and subscribes again. Each click handler first posts an analytics event, ignoring its
 * result, and then navigates.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.event.Event.UNIT_UPDATE
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.DATA_DETERMINED_BY_LBS
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.MOVING
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.NO_CURRENT_DATA
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.NO_MESSAGES
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.OFFLINE
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.ONLINE
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.STATIONARY
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus.STATIONARY_IGNITION_ON
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.dashboard.DashboardContract.ContractView
import com.jalberix.wialon.presentation.dashboard.DashboardContract.Presenter
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.toPresentation
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import javax.inject.Inject

/**
 * The analytics use case is held in a var, though this class never reassigns it.
 */
class DashboardPresenter @Inject constructor(
  private val getDashboardGeoFences: GetDashboardGeoFences,
  private val getDashboardConnectionStates: GetDashboardConnectionStates,
  private val getDashboardMotionTypes: GetDashboardMotionTypes,
  private val appNavigator: AppNavigator,
  private var analyticsPostEvent: AnalyticsPostEvent,
  private val subscriber: EventSubscriber
) : BaseMvpPresenter<ContractView>(subscriber), Presenter {

  /**
   * The already-grouped items the view holds are passed straight through to the next screen, so
   * nothing is reloaded on navigation.
   */
  override fun onGeoFenceSeeAllClicked(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
    analyticsPostEvent.params(AnalyticsEvent("Dashboard_Status", "status", "geofences_all"))
      .execute { }
    appNavigator.goToDashboardGeoFences(items)
  }

  override fun onGeoFenceClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>) {
    analyticsPostEvent.params(AnalyticsEvent("Dashboard_Status", "status", "geofence"))
      .execute { }
    appNavigator.goToDashboardGeoFenceUnits(item.first, item.second)
  }

  override fun onStateItemClicked(item: Pair<UnitStatus, List<UnitModel>>) {

    // Converts the status into its analytics label. Any status not listed here gets the label " ".
    val eventName = when (item.first) {
      NO_CURRENT_DATA -> "no_actual_state"
      DATA_DETERMINED_BY_LBS -> "lbs_data"
      NO_MESSAGES -> "no_data"
      STATIONARY_IGNITION_ON -> "stationary_ign"
      ONLINE -> "online"
      OFFLINE -> "offline"
      MOVING -> "moving"
      STATIONARY -> "stationary"
      else -> " "
    }
    analyticsPostEvent.params(AnalyticsEvent("Dashboard_Status", "status", eventName))
      .execute { }
    appNavigator.goToDashboardMotionStateUnits(item.first, item.second)
  }

  /**
   * The view must be attached for anything to happen. The loader is shown and both loads start
   * before the subscription, so later unit updates trigger a refresh.
   */
  override fun onNewViewStateCreated() {
    ifViewAttached(object : ViewAction<ContractView> {
      override fun run(view: ContractView) {
        view.toggleLoader(true)
        getZones()
        getTypesWithUnits()
        subscribeToUpdate()
      }
    })
  }

  private fun getZones() {
    // A fresh list is created on every call, so reloads after UNIT_UPDATE do not pile onto earlier
    // results.
    val geFencesWithUnits = mutableListOf<Pair<Geofence, List<UnitModel>>>()
    getDashboardGeoFences.execute { either ->
      either.either({
        ifViewAttached(object : ViewAction<ContractView> {
          override fun run(view: ContractView) {
            view.hideZonesShimmer()
          }
        })
      }, { zonesWithUnits ->
        ifViewAttached(object : ViewAction<ContractView> {
          override fun run(view: ContractView) {
            // An empty result still sends an empty list, so the view clears stale geofences.
            if (zonesWithUnits.isEmpty()) {
              view.showZonesWithUnits(listOf())
            } else {
              for (entry in zonesWithUnits) {
                val unitItems = entry.value.map { (unit, state) -> (unit.toPresentation(state)) }
                geFencesWithUnits.add(Pair(entry.key, unitItems))
              }
              // Sorts by unit count and then reverses, which gives the largest group first. For
              // example, counts of 3, 0 and 5 are shown as 5, 3, 0. Ties end up in the reverse of
              // their incoming order.
              val geoFences = geFencesWithUnits.map { (geofence, units) -> (geofence.toPresentation() to units) }
                .sortedBy { it.second.size }.reversed()
              view.showZonesWithUnits(geoFences)

            }
            view.hideZonesShimmer()
          }
        })
      })
    }
  }

  /**
   * Runs in sequence: connection states first, then motion types, both appended to one list.
   * Connection groups therefore come before motion groups. If either call fails, nothing is shown
   * and only the shimmer is hidden.
   */
  private fun getTypesWithUnits() {
    val statusesWithUnits = mutableListOf<Pair<UnitStatus, List<UnitModel>>>()
    getDashboardConnectionStates.execute { either ->
      either.either({
        ifViewAttached(object : ViewAction<ContractView> {
          override fun run(view: ContractView) {
            view.hideStatusShimmer()
          }
        })
      }, { typesWithUnits ->
        for (entry in typesWithUnits) {
          val unitsCurrentType = entry.value.map { (unit, state) -> (unit.toPresentation(state)) }
          statusesWithUnits.add(Pair(entry.key, unitsCurrentType))
        }
        // Starts only after the connection states have succeeded, so a failure there skips the
        // motion types entirely.
        getDashboardMotionTypes.execute { either ->
          either.either({
            ifViewAttached(object : ViewAction<ContractView> {
              override fun run(view: ContractView) {
                view.hideStatusShimmer()
              }
            })
          }, { typesWithUnits ->
            for (entry in typesWithUnits) {
              val unitsCurrentType = entry.value.map { (unit, state) -> (unit.toPresentation(state)) }
              statusesWithUnits.add(Pair(entry.key, unitsCurrentType))
            }
            ifViewAttached(object : ViewAction<ContractView> {
              override fun run(view: ContractView) {
                // Copies the pairs into a new list, so the view does not receive the mutable list
                // itself.
                val state = statusesWithUnits.map { (status, units) -> (status to units) }.toList()
                view.showUnitsStatuses(state)
                view.hideStatusShimmer()
              }
            })
          })
        }
      })
    }
  }

  private fun subscribeToUpdate() {
    // Each unit update reloads both sections. The loader is not toggled again for these reloads.
    subscribe(UNIT_UPDATE) {
      getTypesWithUnits()
      getZones()
    }
  }

  override fun onControllerUpdate(isActive: Boolean) {

    // While inactive, no reloads happen at all. On reactivation, data is fetched at once to cover
    // updates missed while unsubscribed, and then the subscription is restored.
    if (!isActive) {
      unSubscribe(UNIT_UPDATE)
    } else {
      getTypesWithUnits()
      getZones()
      subscribe(UNIT_UPDATE) {
        getTypesWithUnits()
        getZones()
      }
    }
  }

  /**
   * These add nothing beyond the base presenter's own attach and detach handling.
   */
  override fun detachView() {
    super.detachView()
  }

  override fun attachView(view: ContractView) {
    super.attachView(view)
  }

}
