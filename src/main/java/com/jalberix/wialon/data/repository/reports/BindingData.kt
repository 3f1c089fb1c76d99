/*
 * Holds the three optional lists of ids that a report template is bound to.
 */
package com.jalberix.wialon.data.repository.reports

class BindingData(
    val unitBindings: List<Long>?,
    val groupBindings: List<Long>?,
    val unitsByGroupBindings: List<Long>?
)
