/*
 * A command type name with its mutable list of parameter field descriptors.
 */
package com.jalberix.wialon.remote.commands

internal class CommandTemplate(val type: String) {
    var props: MutableList<Field> = arrayListOf()
}
