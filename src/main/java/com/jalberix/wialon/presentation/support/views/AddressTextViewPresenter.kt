package com.jalberix.wialon.presentation.support.views

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAddress
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.convertToZoneOrAddress
import com.jalberix.wialon.presentation.mapper.toPresentationModel
import javax.inject.Inject

class AddressTextViewPresenter @Inject constructor(
    private var getAddress: GetAddress,
    private val subscriber: EventSubscriber
) : AddressTextViewContract.Presenter,
    BaseMvpPresenter<AddressTextViewContract.ContractView>(subscriber) {

    /**
     * Holds the newest requested position, so a retry fired by an update event resolves the latest
     * coordinates rather than the ones that failed.
     */
    private var lastPosition: Position? = null

    override fun detachView() {
        super.detachView()
    }

    /**
     * Request an address by the [Position] (coordinates message)
     * @param [position]
     * */
    override fun resolveAddress(position: Position) {
        lastPosition = position
        getAddress.params(position)
        getAddress.execute {
            // ifNoSubscription keeps at most one pending subscription per event, so repeated
            // failures don't stack retries.
            it.either({ error ->
                if (error == Failure.UnresolvedZone) {
                    // If zone isn't resolved, subscribe to zone update event
                    ifNoSubscription(Event.ZONE_UPDATE) {
                        subscribeZone(position)
                    }
                } else {
                    // If address isn't found, subscribe to address update event
                    ifNoSubscription(Event.ADDRESS_UPDATE) {
                        subscribeAddress(position)
                    }
                }
            }, { address ->
                ifViewAttached {
                    // Results that arrive after the view detaches are dropped; failures never
                    // change the displayed text.
                    it.updateAddress(convertToZoneOrAddress(address.toPresentationModel()))
                }
            })
        }
    }

    /**
     * Subscribe to the address update event and resolve an address update it
     * @param [position] message with coordinates
     * */
    private fun subscribeAddress(position: Position) {
        subscribe(Event.ADDRESS_UPDATE) {
            // Unsubscribe first so that a failed retry can register a fresh one-shot subscription.
            unSubscribe(Event.ADDRESS_UPDATE)
            resolveAddress(lastPosition ?: position)
        }
    }

    /**
     * Subscribe to the zone update event and resolve an address update it
     * @param [position] message with coordinates
     * */
    private fun subscribeZone(position: Position) {
        subscribe(Event.ZONE_UPDATE) {
            // Same one-shot pattern as subscribeAddress.
            unSubscribe(Event.ZONE_UPDATE)
            resolveAddress(lastPosition ?: position)
        }
    }

}
