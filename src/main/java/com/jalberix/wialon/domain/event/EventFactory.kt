/*
 * Creates one EventManager per factory and returns that same instance from both the subscriber and
 * observable getters.
 */
package com.jalberix.wialon.domain.event

class EventFactory {

    private val eventManager: EventManager = EventManager()

    val eventSubscriber: EventSubscriber
        get() = eventManager

    val eventObservable: EventObservable
        get() = eventManager
}
