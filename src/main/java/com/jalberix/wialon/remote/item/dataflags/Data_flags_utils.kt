/*
 * Builds the JSON spec objects and arrays for a data-flags update request. Each spec names its
 * targets through "type" and "data" and sets "mode", "flags" and sometimes "max_items". The flag
 * constants are bitwise ORs of the flag enums' values. The getUpdate* functions combine add and
 * remove specs into one array. They leave out any spec that has no "type" key, which is how an
 * empty or null id list is dropped.
 */
package com.jalberix.wialon.remote.item.dataflags

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.wialon.DataFlag
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.data.wialon.ResourcesFlag
import com.jalberix.wialon.data.wialon.UnitDataFlag
import com.jalberix.wialon.data.wialon.UserDataFlag

/**
 * ORing the individual bit values combines them into one mask. Each flag stays independently
 * testable, provided the values are distinct bits.
 */
val UNITS_UPDATE_DATA_FLAGS = DataFlag.BASE.value or
        DataFlag.CUSTOM_PROPERTIES.value or
        DataFlag.IMAGE.value or
        UnitDataFlag.CONNECTION_STATUS.value or
        UnitDataFlag.LAST_MESSAGE.value or
        UnitDataFlag.COMMANDS.value

val USER_UPDATE_DATA_FLAGS = DataFlag.BASE.value or UserDataFlag.NOTIFICATIONS.value

val RESOURCE_UPDATE_DATA_FLAGS = DataFlag.BASE.value or
        ResourcesFlag.NOTIFICATIONS.value or
        ResourcesFlag.REPORT_TEMPLATES.value

val GROUPS_UPDATE_DATA_FLAGS = DataFlag.BASE.value or DataFlag.IMAGE.value

fun getAddUnitsSpec(ids: List<Long>?): JsonObject {
    return JsonObject().apply {
        // A null id list selects by item type: all AVL units, capped at 100 items. An empty list
        // adds neither type nor data, so the result holds only mode and flags, and callers drop
        // it.
        if (ids == null) {
            addProperty("type", "type")
            addProperty("data", ItemType.AVL_UNIT.value)
            addProperty("max_items", 100)
        } else if (ids.isNotEmpty()) {
            addProperty("type", "col")
            // An explicit id collection uses -1 for max_items instead of a cap.
            addProperty("max_items", -1)
            val array = JsonArray()
            ids.forEach(array::add)
            add("data", array)
        }
        addProperty("mode", 1)
        addProperty("flags", UNITS_UPDATE_DATA_FLAGS)
    }
}

fun getAddInfoUnitsSpec(id: Long): JsonObject {
    return JsonObject().apply {
        addProperty("type", "col")
        addProperty("max_items", -1)
        val array = JsonArray()
        array.add(id)
        add("data", array)
        addProperty("mode", 0)
        // These detail flags are ORed on top of the regular unit flags, for a single unit with
        // mode 0.
        addProperty("flags", UNITS_UPDATE_DATA_FLAGS or
                UnitDataFlag.SENSORS.value or
                UnitDataFlag.RESTRICTED.value or
                DataFlag.CUSTOM_FIELDS.value or
                DataFlag.ADMIN_FIELDS.value or
                UnitDataFlag.COUNTERS.value or
                UnitDataFlag.MESSAGE_PARAMS.value)
    }
}


fun getRemoveInfoItemsSpec(id: Long): JsonObject {
    return JsonObject().apply {
        addProperty("type", "col")
        addProperty("max_items", -1)
        val array = JsonArray()
        array.add(id)
        add("data", array)
        addProperty("mode", 2)
        // The flags are exactly the extra detail set from getAddInfoUnitsSpec, without
        // UNITS_UPDATE_DATA_FLAGS.
        addProperty("flags", UnitDataFlag.SENSORS.value or
                UnitDataFlag.RESTRICTED.value or
                DataFlag.CUSTOM_FIELDS.value or
                DataFlag.ADMIN_FIELDS.value or
                UnitDataFlag.COUNTERS.value or
                UnitDataFlag.MESSAGE_PARAMS.value)
    }
}

fun getRemoveItemsSpec(ids: List<Long>?): JsonObject {
    return JsonObject().apply {
        // A null or empty list returns an empty object. Otherwise flags is -1, which in two's
        // complement has every bit set.
        if (ids != null && ids.isNotEmpty()) {
            addProperty("mode", 2)
            addProperty("type", "col")
            addProperty("flags", -1)
            val array = JsonArray()
            ids.forEach(array::add)
            add("data", array)
        }
    }
}

/**
 * As with removal, a null or empty list yields an empty object.
 */
fun getAddGroupsSpec(ids: List<Long>?): JsonObject = JsonObject().apply {
    if (ids != null && ids.isNotEmpty()) {
        addProperty("type", "col")
        addProperty("max_items", -1)
        val array = JsonArray()
        ids.forEach(array::add)
        add("data", array)
        addProperty("mode", 1)
        addProperty("flags",
                GROUPS_UPDATE_DATA_FLAGS)
    }
}

fun getUpdateDataFlagsSpec(
        addUnits: List<Long>?,
        removeUnits: List<Long>?,
        addGroups: List<Long>? = null,
        removeGroups: List<Long>? = null
): JsonArray {
    // addUnits null still gives a "type" spec covering all units, so it is included. An empty list
    // gives none. For example, (null, [5]) returns [all-units add, remove of 5].
    val addUnitsJson = getAddUnitsSpec(addUnits)
    val addGroupsJson = getAddGroupsSpec(addGroups)
    // Unit and group removals go into a single "col" spec. For example, removeUnits [1] and
    // removeGroups [9] give data [1, 9].
    val ids = ArrayList<Long>()
    ids.addAll(removeUnits ?: listOf())
    ids.addAll(removeGroups ?: listOf())
    val removeUnitsSpec = getRemoveItemsSpec(ids)
    return JsonArray().apply {
        if (addUnitsJson.has("type")) add(addUnitsJson)
        // addGroups is tested directly, and the test matches the condition under which
        // getAddGroupsSpec adds "type".
        if (addGroups != null && addGroups.isNotEmpty()) add(addGroupsJson)
        if (ids.isNotEmpty()) add(removeUnitsSpec)
    }
}

fun getUpdateDataFlagsSpec(addUnit: Long?, removeUnit: Long?): JsonArray {

    // Unlike the list overload, null here means no spec at all, not every unit.
    val addUnitsJson = if (addUnit != null) getAddUnitsSpec(listOf(addUnit)) else null
    val removeUnitsSpec = if (removeUnit != null) getRemoveItemsSpec(listOf(removeUnit)) else null
    return JsonArray().apply {
        if (addUnitsJson != null && addUnitsJson.has("type")) add(addUnitsJson)
        if (removeUnitsSpec != null && removeUnitsSpec.has("type")) add(removeUnitsSpec)
    }
}

/**
 * Uses the detailed-info add and remove specs. A null id skips that side, so with both null the
 * array is empty.
 */
fun getUpdateInfoDataFlagsSpec(addUnit: Long?, removeUnit: Long?): JsonArray {

    val jsonAddUnit = if (addUnit != null) getAddInfoUnitsSpec(addUnit) else null
    val jsonRemoveUnit = if (removeUnit != null) getRemoveInfoItemsSpec(removeUnit) else null
    return JsonArray().apply {
        if (jsonAddUnit != null && jsonAddUnit.has("type")) add(jsonAddUnit)
        if (jsonRemoveUnit != null && jsonRemoveUnit.has("type")) add(jsonRemoveUnit)
    }
}
