/*
 * Base for RecyclerView entries whose equality depends on both the wrapped item and its view type.
 */
package com.jalberix.wialon.presentation.support

abstract class RecyclerItem<T> protected constructor(val item: T, val type: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is RecyclerItem<*>) false else item == other.item && type == other.type
    }

    override fun hashCode(): Int {
        // Null items hash as 0, so hashCode stays consistent with equals.
        var result = item?.hashCode() ?: 0
        result = 31 * result + type
        return result
    }
}
