/*
 * Holds three nullable, reassignable lists of Long identifiers for unit, group and units-by-group
 * bindings.
 */
package com.jalberix.wialon.domain.entities.reports

data class Bindings(
    var unitBindings: List<Long>?,
    var groupBindings: List<Long>?,
    var unitsByGroupBindings: List<Long>?
)
