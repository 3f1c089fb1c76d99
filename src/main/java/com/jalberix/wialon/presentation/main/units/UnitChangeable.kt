/*
 * Lets a view switch to another unit; resetSelection is optional.
 */
package com.jalberix.wialon.presentation.main.units

interface UnitChangeable {

    fun changeUnit(unitId: Long, unitName: String)

    fun resetSelection() {}
}
