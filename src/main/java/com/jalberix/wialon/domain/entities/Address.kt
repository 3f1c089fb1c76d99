/*
 * Holds a name with an optional color; equality compares both fields.
 */
package com.jalberix.wialon.domain.entities

data class Address(val name: String, val color: Int?)
