/*
 * Mutable trailer record; id and name start as null.
 */
package com.jalberix.wialon.data.model.item

class Trailer {
    var id: String? = null
    var name: String? = null
}
