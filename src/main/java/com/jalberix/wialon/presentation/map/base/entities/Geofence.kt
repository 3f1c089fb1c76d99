/*
 * Declares an empty Geofence type that has no state or behavior.
 */
package com.jalberix.wialon.presentation.map.base.entities

class Geofence
