/*
 * Describes one event by type and start position, with optional finish and track.
 */
package com.jalberix.wialon.presentation.map.base.entities

class EventModel(val eventType: EventType, val startPosition: Position,
                 val finishPosition: Position? = null, val track: List<Position>? = null)
