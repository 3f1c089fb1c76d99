/*
 * Unit property data with one available field, image rotation, kept in fields under
 * Field.IMAGE_ROTATION; a missing or non-Int value reads as null.
 */
package com.jalberix.wialon.data.model.item

class UnitPropertyData(imageRotation: Int? = null) : PropertyData() {

    override val availableFields: Set<Field> = setOf(Field.IMAGE_ROTATION)

    var imageRotation: Int?
        get() = fields[Field.IMAGE_ROTATION] as? Int
        private set(value) {
            fields[Field.IMAGE_ROTATION] = value
        }

    init {
        this.imageRotation = imageRotation
    }
}
