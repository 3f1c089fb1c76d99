/*
 * Declares an empty class that has no fields, methods or behaviour.
 */
package com.jalberix.wialon.remote.geofence

class GeoFenceDetailed
