/*
 * Contract for a component set up by calling initialize, which takes and returns nothing.
 */
package com.jalberix.wialon.initializer

interface Initializer {

    fun initialize()
}
