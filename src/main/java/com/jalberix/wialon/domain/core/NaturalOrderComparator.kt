/*
 * Walks the two strings with separate indexes, because digit runs of equal value can have
 * different lengths.
 */
package com.jalberix.wialon.domain.core

/**
 * Compares names as people read them: case aside, and runs of digits by their numeric value ("Unit 2" < "Unit 10")
 */
class NaturalOrderComparator : Comparator<String> {

    override fun compare(s1: String, s2: String): Int {
        var i = 0
        var j = 0
        while (i < s1.length && j < s2.length) {
            val c1 = s1[i]
            val c2 = s2[j]
            if (c1.isDigit() && c2.isDigit()) {
                val end1 = digitsEnd(s1, i)
                val end2 = digitsEnd(s2, j)
                // Leading zeros are dropped, so "007" and "7" count as equal and the scan moves
                // past both.
                val number1 = s1.substring(i, end1).trimStart('0')
                val number2 = s2.substring(j, end2).trimStart('0')
                // A longer digit string is the larger number, and runs of equal length compare
                // character by character: "10" against "9" has lengths 2 and 1, so the result is
                // positive.
                val result = if (number1.length != number2.length) number1.length - number2.length else number1.compareTo(number2)
                if (result != 0) return result
                i = end1
                j = end2
            } else {
                val result = c1.lowercaseChar().compareTo(c2.lowercaseChar())
                if (result != 0) return result
                i++
                j++
            }
        }
        // Once one string runs out, the one with more left is greater: "Unit" sorts before "Unit
        // A".
        return (s1.length - i) - (s2.length - j)
    }

    private fun digitsEnd(s: String, start: Int): Int {
        var end = start
        while (end < s.length && s[end].isDigit()) end++
        return end
    }
}
