package com.jalberix.wialon.domain.core

/**
 * An item shown and sorted by its name
 */
abstract class NamedItem {
    abstract val name: String
}

fun <T : NamedItem> Iterable<T>.sortedWithNaturalOrder(): List<T> {
    val comparator = NaturalOrderComparator()
    return sortedWith(Comparator { first, second -> comparator.compare(first.name, second.name) })
}
