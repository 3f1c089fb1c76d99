/*
 * Lets an adapter hand a view holder its item together with that item's adapter position.
 */
package com.jalberix.wialon.presentation.support

interface Bindable<T> {

    fun bind(item: T, position: Int)
}
