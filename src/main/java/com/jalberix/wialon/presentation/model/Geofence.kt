/*
 * Declares an empty class with no fields or behavior.
 */
package com.jalberix.wialon.presentation.model

class Geofence
