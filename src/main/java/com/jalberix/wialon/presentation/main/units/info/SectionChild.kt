/*
 * One title and value row under a section; value is mutable, and linkifying is on by default.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SectionChild(
        val title: String,
        var value: String,
        val isLinkify: Boolean = true,
        val id: Long? = null
) : Parcelable
