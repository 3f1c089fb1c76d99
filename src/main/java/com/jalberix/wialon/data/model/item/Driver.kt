/*
 * Mutable driver record; id, name and phone start as null.
 */
package com.jalberix.wialon.data.model.item

class Driver {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
}
