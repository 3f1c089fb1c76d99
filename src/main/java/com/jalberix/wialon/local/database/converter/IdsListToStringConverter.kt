/*
 * Room converters between id lists and comma-joined text; parts that are not numbers are dropped,
 * so "" reads back as an empty list.
 */
package com.jalberix.wialon.local.database.converter

import androidx.room.TypeConverter

object IdsListToStringConverter {

    @TypeConverter
    @JvmStatic
    fun convert(ids: List<Long>?): String? = ids?.joinToString(",")

    @TypeConverter
    @JvmStatic
    fun convert(value: String?): List<Long>? =
        value?.split(",")?.mapNotNull { it.trim().toLongOrNull() }
}
