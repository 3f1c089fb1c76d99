/*
 * Room converters that store a unit property as a JSON object with an optional integer rotation
 * and read it back.
 */
package com.jalberix.wialon.local.database.converter

import androidx.room.TypeConverter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.data.model.item.UnitPropertyData

object UnitPropertyToStringConverter {

    private const val IMAGE_ROTATION = "img_rot"

    @TypeConverter
    @JvmStatic
    fun convert(property: UnitPropertyData?): String? = property?.let {
        // A null rotation writes "{}", which reads back as a property with a null rotation.
        JsonObject().apply { it.imageRotation?.let { rotation -> addProperty(IMAGE_ROTATION, rotation) } }.toString()
    }

    @TypeConverter
    @JvmStatic
    fun convert(value: String?): UnitPropertyData? = value?.let {
        val jo = JsonParser.parseString(it).asJsonObject
        // Keys other than IMAGE_ROTATION are ignored, and a rotation value that is not a number
        // throws.
        UnitPropertyData(imageRotation = if (jo.has(IMAGE_ROTATION)) jo[IMAGE_ROTATION].asInt else null)
    }
}
