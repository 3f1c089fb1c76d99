/*
 * Describes one collapsible group in a grouped list: a named section that hands its mutable child
 * list to the grouped adapter and always starts collapsed.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.os.Parcelable
import com.jalberix.wialon.presentation.support.grouprecyclerview.Parent
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Section(
        val name: String,
        val hasChild: Boolean,
        val child: MutableList<SectionChild> = mutableListOf(),
        var value: String = ""
) : Parent<SectionChild>, Parcelable {

    override val childList: MutableList<SectionChild> get() = child

    override val isDefaultExpanded: Boolean get() = false

    /**
     * Equality and hash use only the name, so sections with different children or values still
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode() * 31
}
