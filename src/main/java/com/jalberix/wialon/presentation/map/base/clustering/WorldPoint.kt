/*
 * An immutable x, y pair in the space the quad tree searches.
 */
package com.jalberix.wialon.presentation.map.base.clustering

class WorldPoint(val x: Double, val y: Double)
