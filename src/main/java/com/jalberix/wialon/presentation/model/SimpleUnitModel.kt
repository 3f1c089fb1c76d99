/*
 * Parcelable unit reference: id, name and an optional icon URL.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SimpleUnitModel(
    val id: Long,
    val name: String,
    val iconUrl: String?
) : Parcelable
