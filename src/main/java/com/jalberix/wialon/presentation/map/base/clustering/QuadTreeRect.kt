/*
 * An axis-aligned rectangle for the clustering quad tree, with inclusive point and rectangle
 * containment and its centre in midX and midY.
 */
package com.jalberix.wialon.presentation.map.base.clustering

internal class QuadTreeRect(val minX: Double, val maxX: Double, val minY: Double, val maxY: Double) {

    val midX = (minX + maxX) / 2
    val midY = (minY + maxY) / 2

    fun contains(x: Double, y: Double) = x in minX..maxX && y in minY..maxY

    fun contains(point: WorldPoint) = contains(point.x, point.y)

    fun contains(rect: QuadTreeRect) = rect.minX >= minX && rect.maxX <= maxX && rect.minY >= minY && rect.maxY <= maxY

    /**
     * Strict comparisons: rectangles that only share an edge do not intersect.
     */
    fun intersects(rect: QuadTreeRect) = minX < rect.maxX && rect.minX < maxX && minY < rect.maxY && rect.minY < maxY
}
