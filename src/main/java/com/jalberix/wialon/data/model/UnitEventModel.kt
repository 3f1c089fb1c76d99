/*
 * Holds an event's id, name and value strings, and every property defaults to null.
 */
package com.jalberix.wialon.data.model

class UnitEventModel(var id: Long? = null,
                     var name: String? = null,
                     var value: String? = null,
                     var formattedValue: String? = null,
                     var customValue: String? = null) {

}
