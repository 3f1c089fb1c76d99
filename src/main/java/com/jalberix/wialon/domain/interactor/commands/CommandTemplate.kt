/*
 * A template type with its fields; fields sits outside equals and hashCode.
 */
package com.jalberix.wialon.domain.interactor.commands

data class CommandTemplate(val type: String) {
    val fields: MutableList<Field> = arrayListOf()
}
