/*
 * Presenter for the geofence list screen: it loads the list and the geofence and notification
 * permissions, toggles visibility, deletes, copies and loads details, and opens the description,
 * editor and notification screens. Most user actions first post an analytics event with category
 * "geofence_menu" and key "type", then start a use case or navigate. Use case results come back
 * asynchronously to callback objects or lambdas that receive this presenter, and any view update
 * goes through ifViewAttached, so it is dropped when no view is attached.
 */
package com.jalberix.wialon.presentation.geofences

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibility
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import javax.inject.Inject

class GeoFencesPresenter @Inject constructor(
    private val navigator: AppNavigator,
    private val getGeoFences: GetGeoFencesWithVisibility,
    private val changeGeoFenceVisibility: ChangeGeoFenceVisibility,
    private val deleteGeoFence: DeleteGeoFence,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCrudNotification: CanCrudNotification,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val copyGeoFence: CopyGeoFence,
    private val analyticsPostEvent: AnalyticsPostEvent,
    subscriber: EventSubscriber
) : BaseMvpPresenter<GeoFencesContract.ContractView>(subscriber), GeoFencesContract.Presenter {

    /**
     * Registers the event subscriptions first, then starts the three use cases one after another;
     * each callback object gets this presenter to report back.
     */
    override fun loadGeoFences() {
        // A visibility change anywhere reloads the list and then runs a view action if a view is
        // attached.
        subscribe(Event.ZONE_VISIBILITY_UPDATE) {
            loadGeoFences()
            ifViewAttached(GeoFencesPresenterLoadGeoFencesClosure1x1)
        }

        subscribe(Event.SESSION_RESTORED) {
            loadGeoFences()
            ifViewAttached(GeoFencesPresenterLoadGeoFencesClosure2x1)
        }
        // Unlike the two handlers above, this one only reloads and makes no separate view call.
        subscribe(Event.GEOFENCES_UPDATED) {
            loadGeoFences()
        }
        canCrudGeoFences.execute(GeoFencesPresenterLoadGeoFencesClosure4(this))
        canCrudNotification.execute(GeoFencesPresenterLoadGeoFencesClosure5(this))
        getGeoFences.execute(GeoFencesPresenterLoadGeoFencesClosure6(this))
    }

    override fun <T> showDescription(
        name: String,
        description: String?,
        listener: T,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean
    ) where T : Controller, T : EditDescriptionController.EditDescriptionListener {
        // The analytics post is fire-and-forget relative to navigation below, which does not wait
        // for it.
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu",
                "type",
                "DESCRIPTION"
            )
        ).execute(GeoFencesPresenterShowDescriptionClosure)
        // The fourth argument is true for a null or "" description and false for any non-empty
        // text.
        navigator.showDescription(
            name,
            description,
            listener,
            description.isNullOrEmpty(),
            resourceId,
            geoFenceId,
            isCanCrud
        )
    }

    override fun makeGeoFenceVisible(
        item: GeoFenceWithVisibleState,
        showOnMap: Boolean,
        isVisible: Boolean
    ) {
        // Analytics is skipped when showOnMap is true; for example showOnMap=false and
        // isVisible=true posts MAKE_GEOFENCE_VISIBLE, while showOnMap=true posts nothing.
        if (!showOnMap) {
            analyticsPostEvent.params(
                AnalyticsEvent(
                    "geofence_menu", "type",
                    if (isVisible) "MAKE_GEOFENCE_VISIBLE" else "MAKE_GEOFENCE_INVISIBLE"
                )
            ).execute(GeoFencesPresenterMakeGeoFenceVisibleClosure)

        }

        // The geofence is addressed by its resourceId and id pair; the callback gets showOnMap and
        // the item so it can handle the result for that geofence.
        changeGeoFenceVisibility
            .params(item.resourceId, item.id, isVisible)
            .execute(
                GeoFencesPresenterMakeGeoFenceVisibleClosure2(
                    this, showOnMap,
                    item
                )
            )
    }

    override fun deleteGeoFence(item: GeoFenceWithVisibleState) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu", "type",
                "DELETE_GEOFENCE"
            )
        ).execute {}
        // The outcome goes to a callback object built with this presenter and the item; its
        // failure path tells the view that deletion failed.
        deleteGeoFence
            .params(item.resourceId, item.id)
            .execute(GeoFencesPresenterDeleteGeoFenceClosure2(this@GeoFencesPresenter, item))
    }

    override fun loadGeoFenceDetails(item: GeoFenceWithVisibleState) {
        loadGeoFenceDetails
            .params(item.resourceId, item.id)
            .execute(GeoFencesPresenterLoadGeoFenceDetailsClosure(this))
    }

    /**
     * The canCrudNotification parameter shadows the injected use case of the same name, so the
     * Boolean passed in is forwarded, not a fresh permission check.
     */
    override fun editGeoFence(
        listener: GeoFencesController,
        item: GeoFenceWithVisibleState,
        canCrudNotification: Boolean
    ) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu", "type",
                "EDIT_GEOFENCE"
            )
        ).execute(GeoFencesPresenterEditGeoFenceClosure)
        navigator.editGeoFence(
            listener,
            item,
            canCrudNotification
        )
    }

    /**
     * canCrudNotification here is the parameter and shadows the injected use case; it is not used
     * in this method's body.
     */
    override fun copyGeoFence(
        geoFence: GeoFenceWithVisibleState,
        canCrudNotification: Boolean,
        namePostfix: String
    ) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu", "type",
                "COPY_GEOFENCE"
            )
        ).execute {}
        copyGeoFence.params(
            geoFence.resourceId,
            geoFence.id,
            namePostfix
        ).execute {
            // The first branch handles a failure, the second a success holding the newly created
            // copy, which is converted with toPresentation before reaching the view.
            it.either({
                ifViewAttached { view ->
                    view.onFailureCopy()
                }
            }, { newGeoFence ->
                ifViewAttached { view ->
                    view.geoFenceUpdated(newGeoFence.toPresentation())
                }
            })
        }
    }

    override fun createGeoFenceNotification(geoFence: GeoFenceWithVisibleState) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu", "type",
                "CREATE_GEOFENCE_NOTIFICATION"
            )
        ).execute {}
        navigator.createGeoFenceNotification(geoFence)
    }

    override fun createGeoFence(listener: GeoFencesController, canCrudNotification: Boolean) {
        analyticsPostEvent.params(
            AnalyticsEvent(
                "geofence_menu",
                "type",
                "CREATE_GEOFENCE"
            )
        ).execute {}

        // No existing geofence: the editor opens in create mode
        navigator.editGeoFence(listener, null, canCrudNotification)
    }

}
