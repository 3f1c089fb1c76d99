/*
 * Calls initialize on each injected Initializer, in the set's iteration order.
 */
package com.jalberix.wialon.initializer

import javax.inject.Inject

class AppInitializer @Inject constructor(
    private val initializers: Set<Initializer>
) : Initializer {

    override fun initialize() {
        initializers.forEach { it.initialize() }
    }
}
