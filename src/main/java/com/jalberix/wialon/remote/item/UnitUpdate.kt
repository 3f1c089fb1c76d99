/*
 * Turns unit update JSON objects into UnitData records, keeping one record per unit id in an
 * internal list that is exposed as result. parse stores the unit id and reads the message time and
 * flag first. It then sends each JSON key to a typed parser and on to one of three appenders. The
 * appenders find the current unit's record and either create it or put into it. Properties are
 * merged field by field and sensors are merged by sensor id. Calling parse again with the same id
 * folds the new fields into that record, and keys it does not list are ignored.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.remote.mapper.toData
import com.jalberix.wialon.remote.model.Command
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.Sensor
import com.jalberix.wialon.remote.parser.parseParameters
import com.jalberix.wialon.remote.parser.parseProperty

internal class UnitUpdate(private val gson: Gson) {

    /**
     * Id of the unit being parsed; it is set at the start of each parse call and read by every
     * appender to find the record to update.
     */
    private var unitId: Long = 0L

    private val units: MutableList<UnitData> = mutableListOf()

    /**
     * Returns the backing mutable list itself, so later parse calls change what an earlier read of
     * result shows.
     */
    val result: List<UnitData>
        get() = units

    fun parse(unitId: Long, jo: JsonObject, hostUrl: String = "") {
        this.unitId = unitId
        val type = object : TypeToken<Map<String, JsonElement>>() {}.type
        val map: Map<String, JsonElement> = gson.fromJson(jo, type)
        // Time and flag are read before the loop so parsePosition can fall back on them whatever
        // order the keys come in; a missing or non-primitive value gives null.
        val messageTime: Long? = if (jo.has("t") && jo.get("t").isJsonPrimitive) {
            jo.get("t").asLong
        } else {
            null
        }

        val messageFlag: Long? = if (jo.has("f") && jo.get("f").isJsonPrimitive) {
            jo.get("f").asLong
        } else {
            null
        }
        map.forEach { entry ->
            val value = entry.value
            // Each key maps to one ItemData field. "nm" has only &lt; and &gt; decoded, "uri" is
            // prefixed with hostUrl, and "f" and "t" are stored as fields as well as serving as
            // the position fallback.
            when (entry.key) {
                "prms" -> {
                    // Parameters are parsed with a newly created Gson instance rather than the
                    // injected one.
                    val parameters = parseParameters(
                        Gson(),
                        value.asJsonObject
                    )
                    append(ItemData.Field.PARAMETERS, parameters)
                }

                "pos" -> append(
                    ItemData.Field.POSITION,
                    parsePosition(value, messageTime, messageFlag),
                )

                "cmds" -> append(ItemData.Field.COMMANDS, parseCommands(value))
                "prpu" -> appendProperty(parseUnitProperty(value.asJsonObject.toString()))
                "sensu" -> appendSensors(parseUnitSensors(value.asJsonArray, unitId))
                "uid" -> append(ItemData.Field.UID, value.asString)
                "ph" -> append(ItemData.Field.FIRST_PHONE, value.asString)
                "ph2" -> append(ItemData.Field.SECOND_PHONE, value.asString)
                "hw" -> append(ItemData.Field.HARDWARE, value.asLong)
                "nm" -> append(
                    ItemData.Field.NAME,
                    value.asString.replace("&lt;", "<").replace("&gt;", ">")
                )

                "mu" -> append(ItemData.Field.MEASURE_SYSTEM, value.asInt)
                "cnm" -> append(ItemData.Field.MILEAGE_COUNTER, value.asLong)
                "cneh" -> append(ItemData.Field.ENGINE_HOURS_COUNTER, value.asLong)
                "cnkb" -> append(ItemData.Field.GPRS_COUNTER, value.asLong)
                "uri" -> append(ItemData.Field.ICON_URL, hostUrl + value.asString)
                "uacl" -> append(ItemData.Field.USER_ACCESS_LEVEL, value.asInt)
                "ugi" -> append(ItemData.Field.CHANGE_ICON_COUNTER, value.asInt)
                "netconn" -> append(ItemData.Field.UNIT_CONNECTION_STATUS, value.asInt)
                "f" -> append(ItemData.Field.MESSAGE_FLAG, value.asLong)
                "t" -> append(ItemData.Field.MESSAGE_TIME, value.asLong)
            }
        }
    }

    /**
     * Null values are dropped, so a failed position parse leaves any earlier POSITION untouched.
     * The first non-null field creates the unit's record, and later ones overwrite that field in
     * it.
     */
    private fun append(field: ItemData.Field, value: Any?) {
        if (value != null) {
            val unit = units.firstOrNull { it.id == unitId }
            if (unit == null) {
                units.add(UnitData(unitId, field, value))
            } else {
                unit.put(field, value)
            }
        }
    }

    /**
     * Unlike append, a second property for the same unit is merged into the existing one instead
     * of replacing it.
     */
    private fun appendProperty(property: UnitPropertyData) {
        val unit = units.firstOrNull { it.id == unitId }
        if (unit == null) {
            units.add(UnitData(unitId, ItemData.Field.PROPERTY, property))
        } else {
            val oldProperty = unit.get(ItemData.Field.PROPERTY) as? UnitPropertyData
            if (oldProperty == null) {
                unit.put(ItemData.Field.PROPERTY, property)
            } else {
                val newProperty = mergeProperty(oldProperty, property)
                unit.put(ItemData.Field.PROPERTY, newProperty)
            }
        }
    }

    /**
     * Copies each non-null field of newProperty onto oldProperty, changing and returning the
     * existing object, so fields missing from a partial update keep their earlier values.
     */
    private fun mergeProperty(
        oldProperty: UnitPropertyData,
        newProperty: UnitPropertyData,
    ): UnitPropertyData {
        newProperty.notNullFields.forEach { entry -> oldProperty.put(entry.key, entry.value) }
        return oldProperty
    }

    /**
     * Sensors are merged by sensorId: old sensors with no match in the new list come first, then
     * all new ones follow. Example: old ids [1, 2] and new ids [2, 3] give [1, 2, 3], with sensor
     * 2 taken from the new list.
     */
    private fun appendSensors(sensor: List<SensorData>) {
        val unit = units.firstOrNull { it.id == unitId }
        if (unit == null) {
            units.add(UnitData(unitId, ItemData.Field.SENSORS, sensor))
        } else {
            val oldSensors = unit.get(ItemData.Field.SENSORS) as? List<SensorData>
            val sensorsForAdding = mutableListOf<SensorData>()
            if (oldSensors == null) {
                unit.put(ItemData.Field.SENSORS, sensor)
            } else {
                oldSensors.forEach { sensorData ->
                    if (sensor.none { it.sensorId == sensorData.sensorId }) {
                        sensorsForAdding.add(sensorData)
                    }
                }
                sensorsForAdding.addAll(sensor)
                unit.put(ItemData.Field.SENSORS, sensorsForAdding)
            }
        }
    }

    /**
     * Index 0 holds the sensor id, and index 1 holds either a sensor object or JSON null. An
     * object becomes a full SensorData and a null becomes an empty SensorData carrying only the
     * id, so the result has at most one element.
     */
    private fun parseUnitSensors(ja: JsonArray, unitId: Long): List<SensorData> {
        val sensors = mutableListOf<SensorData>()
        val sensorId = ja.get(0)?.asInt
        if (ja.get(1)?.isJsonObject == true) {
            val iJsonObject = ja.get(1).asJsonObject
            val sensor = gson.fromJson(iJsonObject, Sensor::class.java)
            sensors.add(sensor.toSensorData(unitId))
        }
        if (ja[1].isJsonNull || ja[1] == null) {
            if (sensorId != null) {
                sensors.add(SensorData.createEmpty(unitId, sensorId.toLong()))
            }
        }
        return sensors
    }

    /**
     * The object is serialized and reparsed into a fresh JsonElement before it is handed to
     * parseProperty.
     */
    private fun parseUnitProperty(json: String): UnitPropertyData {
        val propertyJson = JsonParser().parse(json)
        return parseProperty(gson, propertyJson.asJsonObject).toUnitPropertyData()
    }

    /**
     * Commands whose name starts with "__app__" are filtered out before they are mapped to
     * CommandData.
     */
    private fun parseCommands(je: JsonElement): List<CommandData> {
        val type = object : TypeToken<List<Command>>() {}.type
        val commands = gson.fromJson<List<Command>>(je, type).filterNot {
            it.name.startsWith("__app__")
        }.map { it.toData() }
        return commands
    }

    /**
     * Parses the unit position; any parse failure yields null.
     */
    private fun parsePosition(
        json: JsonElement,
        lastMessageTime: Long?,
        messageFlag: Long?,
    ): PositionData? {
        // Stays null if Gson throws, which makes the function return null and append skip the
        // field.
        var position: Position? = null
        try {
            position = gson.fromJson(json, Position::class.java)
        } catch (exp: Exception) {
        }

        /**
         * Position's "t" (time) & "f" (flag) parameters may be not set, so the values
         * of message's time & flag are used instead.
         */
        if (position != null) {
            if (position.time == null && lastMessageTime != null) {
                position.time = lastMessageTime
            }
            if (position.flag == null && messageFlag != null) {
                position.flag = messageFlag
            }
        }
        return position?.toData()
    }
}
