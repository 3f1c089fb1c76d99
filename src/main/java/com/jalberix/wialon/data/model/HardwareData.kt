/*
 * Holds a single hardware id, compared by value as a data class.
 */
package com.jalberix.wialon.data.model

data class HardwareData(val id: Long)
