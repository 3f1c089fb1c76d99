/*
 * Contract for publishing an event to whatever listeners are subscribed.
 */
package com.jalberix.wialon.domain.event

interface EventObservable {
    fun notify(event: Event)
}
