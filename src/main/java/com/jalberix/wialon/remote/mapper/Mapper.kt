/*
 * Converts remote point and command-field models into data-layer objects, copying fields unchanged
 * apart from point time.
 */
package com.jalberix.wialon.remote.mapper

import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.repository.command.FieldData
import com.jalberix.wialon.remote.commands.Field

fun com.jalberix.wialon.remote.model.Point.toData(): Point {
    // Time is multiplied by 1000, and y is passed before x.
    return Point(time * 1000L, y, x)
}

internal fun Field.toData(): FieldData {
    return FieldData(label, type,
        title, defaultValue,
        validate, min, max,
        maxLength, required, value)
}
