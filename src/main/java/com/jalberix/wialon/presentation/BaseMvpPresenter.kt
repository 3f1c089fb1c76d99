/*
 * Wraps an EventSubscriber so a presenter holds at most one listener per event, plus a separate
 * session-restored listener. Both kinds are unsubscribed on detach and on destroy, so none
 * outlives the view.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber

/**
 * Presenter that keeps one event subscription per [Event] and drops them all when the view detaches.
 */
open class BaseMvpPresenter<V : MvpView>(private val subscriber: EventSubscriber) : MvpBasePresenter<V>() {

    /**
     * Maps each event to the subscription id the subscriber returned, which is needed later to
     * unsubscribe.
     */
    private val subscriptions = mutableMapOf<Event, String>()
    private var sessionRestoredId: String? = null

    fun subscribe(event: Event, listener: () -> Unit) {
        // Removing first keeps one listener per event: a second subscribe replaces the first
        // instead of adding to it.
        subscriptions.remove(event)?.let { subscriber.unsubscribe(it) }
        subscriptions[event] = subscriber.subscribe(event, listener)
    }

    fun unSubscribe(event: Event) {
        subscriptions.remove(event)?.let { subscriber.unsubscribe(it) }
    }

    fun ifNoSubscription(event: Event, block: () -> Unit) {
        if (!subscriptions.containsKey(event)) block()
    }

    fun setOnSessionRestored(block: () -> Unit) {
        // This id is kept outside the map, so ifNoSubscription and unSubscribe never see or remove
        // it.
        sessionRestoredId?.let { subscriber.unsubscribe(it) }
        sessionRestoredId = subscriber.subscribe(Event.SESSION_RESTORED, block)
    }

    override fun detachView() {
        super.detachView()
        unSubscribeAll()
    }

    override fun destroy() {
        super.destroy()
        unSubscribeAll()
    }

    private fun unSubscribeAll() {
        subscriptions.values.forEach { subscriber.unsubscribe(it) }
        subscriptions.clear()
        sessionRestoredId?.let { subscriber.unsubscribe(it) }
        sessionRestoredId = null
    }
}
