/*
 * A resource known only by its id; equality compares ids.
 */
package com.jalberix.wialon.domain.entities

data class Resource(val id: Long)
