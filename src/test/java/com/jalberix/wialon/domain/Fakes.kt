package com.jalberix.wialon.domain

import java.lang.reflect.Proxy

/** A fake of interface T answering the named members (getters by their JVM name), failing on any other */
inline fun <reified T> fake(vararg answers: Pair<String, (List<Any?>) -> Any?>): T {
    // Members are matched by name alone, so overloads share one answer; a call without arguments
    // gets an empty list.
    val map = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        val answer = map[method.name] ?: throw UnsupportedOperationException(method.name)
        answer(args?.toList() ?: emptyList())
    } as T
}

/**
 * Only id, name, access level and connection are set, every other field null; -1 sets all access
 * bits.
 */
fun unit(id: Long, name: String = "Unit $id", accessLevel: Long = -1L, connection: Int? = null) =
    com.jalberix.wialon.domain.entities.AppUnit(
        id, null, name, null, null, null, null, null, accessLevel, null, null, null, null, null, null, null,
        connectionStatus = connection
    )
