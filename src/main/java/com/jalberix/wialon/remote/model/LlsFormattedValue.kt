/*
 * Data class bundling four nullable strings; equals, hashCode and copy are generated.
 */
package com.jalberix.wialon.remote.model

data class LlsFormattedValue(val value: String?,
                             val filled: String?,
                             val theft: String?,
                             val custom_value: String?)
