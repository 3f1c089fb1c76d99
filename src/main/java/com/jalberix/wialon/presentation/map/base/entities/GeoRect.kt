/*
 * Holds a rectangle as two mutable corners, southwest and northeast.
 */
package com.jalberix.wialon.presentation.map.base.entities

class GeoRect(var southwest: Position, var northeast: Position)
