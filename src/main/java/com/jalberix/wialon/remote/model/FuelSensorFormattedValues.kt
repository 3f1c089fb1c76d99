/*
 * Holds nullable formatted initial and final fuel sensor values.
 */
package com.jalberix.wialon.remote.model

data class FuelSensorFormattedValues(val initialValue: String?,
                                     val finalValue: String?)
