/*
 * Null-guarded block call and Int/Boolean conversions in which only positive ints count as true.
 */
package com.jalberix.wialon

const val EMPTY = ""

fun <T> T?.notNull(f: (it: T) -> Unit) {
    if (this != null) f(this)
}

fun Int.toBoolean(): Boolean = this > 0
fun Boolean.toInt(): Int = if(this) 1 else 0
