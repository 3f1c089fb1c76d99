/*
 * Registers listeners per event, returning an id that unsubscribe takes back.
 */
package com.jalberix.wialon.domain.event

interface EventSubscriber {
    fun subscribe(event: Event, listener: () -> Unit): String
    fun unsubscribe(subscriberId: String)
}
