/*
 * Presents a geofence details screen: each contract method sets up one injected use case with
 * parameters and starts it, and the result reaches the view only through ifViewAttached. Loading,
 * updating and address lookup pass named callback objects that hold this presenter. Measure lookup
 * and creation use inline lambdas that unwrap an either result. The presenter keeps no state
 * beyond its injected dependencies, so the calls need no fixed order.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.GetResourceMeasure
import com.jalberix.wialon.domain.interactor.ResolveAddress
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class GeoFenceDetailsPresenter @Inject constructor(
    private val navigator: AppNavigator,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val updateGeoFence: UpdateGeoFence,
    private val createGeoFence: CreateGeoFence,
    private val resolveAddress: ResolveAddress,
    private val getResourceMeasure: GetResourceMeasure,
    private val getCurrentResourceMeasure: GetCurrentResourceMeasure
) : MvpBasePresenter<GeoFenceDetailsContract.ContractView>(), GeoFenceDetailsContract.Presenter {

    override fun loadGeoFenceDetails(item: GeoFenceWithVisibleState) {
        // Here the name refers to the injected use case property, not this method; the resource
        // and geofence ids come from the selected list item.
        loadGeoFenceDetails
            .params(item.resourceId, item.id, true)
            .execute(GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure(this))
    }

    override fun updateGeoFence(geoFence: GeoFenceDetails,
                                currentName: String?,
                                currentDescription: String?,
                                minVisibility: Int?,
                                maxVisibility: Int?,
                                type: Int,
                                icon: String?,
                                currentColor: Int?,
                                point: GeoFencePoint?,
                                isFromNotification: Boolean) {

        // Each nullable argument replaces the stored value only when it is non-null. For example,
        // currentName null and minVisibility 5 keep the old name but set the minimum zoom to 5.
        // The two positions passed as null are not taken from geoFence.
        val updatedParams = GeoFenceDetails(
            geoFence.resourceId,
            geoFence.geoFenceId,
            currentName ?: geoFence.name,
            currentColor ?: geoFence.color,
            null,
            minVisibility ?: geoFence.minVisibleZoom,
            maxVisibility ?: geoFence.maxVisibleZoom,
            null,
            currentDescription ?: geoFence.description
        )

        // A single given point replaces the existing geometry
        val points = mutableListOf<GeoFencePoint>()
        if (point != null) {
            points.add(point)
        } else {
            // Without a new point, the old points are added to a fresh list, so updatedParams
            // never shares geoFence's list object.
            points.addAll(geoFence.points)
        }

        updatedParams.points = points.toList()

        updatedParams.wParam = geoFence.wParam
        updatedParams.type = type
        // Unlike the other fields, a null icon does not fall back to geoFence's icon; it becomes
        // an empty string.
        updatedParams.icon = icon ?: ""


        // isFromNotification goes to the result callback along with this presenter.
        updateGeoFence.params(updatedParams).execute(GeoFenceDetailsPresenterUpdateGeoFenceClosure2(this, isFromNotification))
    }

    override fun getResourceMeasure(resourceId: Long?) {
        if (resourceId != null) {
            // Failures are dropped: the empty first lambda passed to either means the view gets no
            // callback. A null resourceId asks for the current resource's measure instead.
            getResourceMeasure.param(resourceId).execute {
                it.either({}, GeoFenceDetailsPresenterGetResourceMeasureClosure1x2(this))
            }
        } else {
            getCurrentResourceMeasure.execute {
                it.either({}, GeoFenceDetailsPresenterGetResourceMeasureClosure2x2(this))
            }
        }
    }

    override fun resolveAddress(latitude: Double, longitude: Double) {
        resolveAddress.params(latitude, longitude).execute(GeoFenceDetailsPresenterResolveAddressClosure(this))
    }

    override fun createGeoFence(currentName: String,
                                currentDescription: String,
                                minVisibility: Int,
                                maxVisibility: Int,
                                currentColor: Int?,
                                point: GeoFencePoint,
                                isFromNotification: Boolean) {
        // currentColor must be non-null here; a null value throws NullPointerException before the
        // use case starts.
        createGeoFence.params(currentName, currentDescription, minVisibility, maxVisibility, currentColor!!, point).execute(
                {
                    it.either({ ifViewAttached { view -> view.onFailure(isFromNotification) } })
                    { geoFence -> ifViewAttached { view -> view.geoFenceCreated(geoFence.toPresentation(), isFromNotification) } }
                }
        )
    }
}
