/*
 * Sends events to subscribers through one broadcast channel that exists only while someone is
 * subscribed. subscribe opens the channel when needed, gives each caller a filtered subscription
 * consumed by a coroutine on the main dispatcher, and stores it under a random id. notify sends
 * into the channel from a new coroutine. unsubscribe cancels that pair and closes the channel once
 * no subscribers remain.
 */
package com.jalberix.wialon.domain.event

import java.util.UUID
import java.util.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter

@ObsoleteCoroutinesApi
@ExperimentalCoroutinesApi
class EventManager : EventObservable, EventSubscriber {

    private val subscribers = mutableMapOf<String, Pair<ReceiveChannel<Event>, Job>>()
    private var channel: BroadcastChannel<Event>? = null
    private val log = Logger.getGlobal()

    @OptIn(ObsoleteCoroutinesApi::class)
    override fun notify(event: Event) {
        log.info("EventManager: notify event = $event")
        // Sends only when a channel exists and is open; with no subscribers the event is logged
        // and dropped.
        if (!(channel?.isClosedForSend ?: true)) {
            GlobalScope.launch {
                // The channel is read again when the coroutine runs, so if closeChannel has nulled
                // it by then, the send is skipped.
                channel?.send(event)
                log.info("EventManager: send event = $event")
            }
        } else log.info("EventManager: channel is null or closed")
    }

    override fun subscribe(event: Event, listener: () -> Unit): String {
        log.info("EventManager: subscribe to event = $event")
        // This is true both when the channel is null and when it is closed, so either case opens a
        // new one.
        if (channel?.isClosedForSend != false) {
            log.info("EventManager: channel is null or closed. Open channel is needed")
            openChannel()
        }
        val subscriberListener = listenChannel(event, listener)
        val id = UUID.randomUUID().toString().also { log.info("EventManager: create id = $it") }
        subscribers[id] = subscriberListener
        return id
    }

    override fun unsubscribe(subscriberId: String) {
        log.info("EventManager: start unsubscribe. id = $subscriberId")
        if (subscribers.containsKey(subscriberId)) {
            // The !! holds because containsKey was just checked; unknown ids do nothing.
            val subscriberListener = subscribers.remove(subscriberId)!!
            subscriberListener.second.cancel()
            subscriberListener.first.cancel()
            // Removing the last subscriber closes the channel, so the next subscribe opens a fresh
            // one.
            if (subscribers.isEmpty()) closeChannel()
        }
    }

    // Each subscriber gets its own filtered subscription, consumed on the main dispatcher.
    private fun listenChannel(event: Event, listener: () -> Unit): Pair<ReceiveChannel<Event>, Job> {
        // filter compares with equals, so the listener runs only for events equal to the
        // subscribed one.
        val openSubscription = channel!!.openSubscription().filter { it == event }
        val job = GlobalScope.launch(Dispatchers.Main) {
            log.info("EventManager: start listenChannel")
            openSubscription.consumeEach { listener() }
        }
        return openSubscription to job
    }

    private fun openChannel() {
        channel = BroadcastChannel<Event>(1).also {
            log.info("EventManager: openChannel. channel = $it") }
    }

    private fun closeChannel() {
        channel?.close()
        channel = null
        log.info("EventManager: closeChannel. channel = $channel")
    }
}
