/*
 * Parcelable value pairing a name with an optional color integer.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize data class AddressModel(
        val name: String,
        val color: Int?
) : Parcelable
