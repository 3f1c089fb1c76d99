/*
 * Converts OkHttp responses from the remote API into RemoteResponse values. Each function that
 * takes a Response reads the body into a Gson JSON tree and passes it to parseError. If parseError
 * returns an error, the function returns a RemoteResponse wrapping it; otherwise it maps the tree
 * into model objects or strings. The helpers parseReportTemplate, parseNotificationTemplate and
 * parseGeoFence unpack one resource object's keyed map ("rep", "unf" or "zl") into a flat list,
 * stamping every model with that resource's id. The functions share no state; a Gson instance is
 * created inside each call that needs one.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.geofence.GeoFence
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationMessage
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.UnitEvent
import com.jalberix.wialon.remote.model.UnitState
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.parseError
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.parseUnitState
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * After the error check, the whole tree is bound by Gson reflection to ItemEventsResponse in one
 * step, with no manual walking of fields.
 */
fun parseAvlEventsResponse(response: Response): RemoteResponse<ItemEventsResponse> {
    val gson = Gson()
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val avlEventsResponse = gson.fromJson(je, ItemEventsResponse::class.java)
    return RemoteResponse(avlEventsResponse)
}

/**
 * Expects a top-level object whose keys are unit ids written as decimal strings and whose values
 * are arrays. For example, {"123":[...],"456":[...]} becomes a map from 123 and 456 to whatever
 * parseUnitState builds from each array. mutableMapOf keeps the order of the JSON entries.
 */
fun parseUnitStateResponse(response: Response): RemoteResponse<UnitsStateResponse> {
    val gson = Gson()
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    // The !! assumes a tree exists once parseError found no error; a null tree throws
    // NullPointerException here rather than producing a RemoteResponse.
    val data = je!!.asJsonObject

    val unitStates: MutableMap<Long, UnitState> = mutableMapOf()
    data.entrySet().forEach {
        // A key that is not a whole number makes toLong throw NumberFormatException; nothing in
        // this function catches it.
        val unitId = it.key.toLong()
        val stateValues = it.value.asJsonArray
        unitStates[unitId] = parseUnitState(gson, stateValues)
    }
    val response = UnitsStateResponse(unitStates)

    return RemoteResponse(response)
}

/**
 * Reads the "items" array and turns each element into an Item via parseItem, passing the same
 * endpoint for every item. Output order matches the array.
 */
fun parseLoadItemsResponse(response: Response, endpoint: String): RemoteResponse<List<Item>> {
    val gson = Gson()
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val data = je!!.asJsonObject
    // check is called with the key and the closure object, and its nullable result is forced with
    // !!. If it returns null, this throws instead of yielding an empty list.
    val items = data.check("items", ResponsesParseLoadItemsResponseJaClosure)!!
    val gets = mutableListOf<Item>()
    items.forEach {
        // Every element of "items" must be a JSON object; asJsonObject throws on anything else.
        val itemV = it.asJsonObject
        gets.add(gson.parseItem(itemV, endpoint))
    }
    return RemoteResponse(gets)
}

/**
 * The body must be a top-level JSON array. Each element is bound to ReportTemplateDetailsModel in
 * array order, with no filtering.
 */
fun parseReportTemplateDetailsResponse(response: Response): RemoteResponse<List<ReportTemplateDetailsModel>> {
    val gson = Gson()
    val je = response.body?.toJsonTree();

    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val arr = je!!.asJsonArray
    val list = mutableListOf<ReportTemplateDetailsModel>()
    arr.forEach {
        val model = gson.fromJson(it, ReportTemplateDetailsModel::class.java)
        list += model
    }
    return RemoteResponse(list)
}

/**
 * Unlike its neighbours, this uses a safe call on the tree. The single top-level object is bound
 * directly to ReportSettingsModel.
 */
fun parseReportsSettingsResponse(response: Response): RemoteResponse<ReportSettingsModel> {
    val gson = Gson()
    val je = response.body?.toJsonTree();

    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val data = je?.asJsonObject
    val model = gson.fromJson(data, ReportSettingsModel::class.java)
    return RemoteResponse(model)
}

/**
 * Keeps only the "items" elements that are objects with an "id". Each one goes through
 * parseReportTemplate, and every template of every such resource is concatenated into one list.
 */
fun parseReportTemplatesResponse(
    resourceId: Long,
    response: Response
): RemoteResponse<List<ReportTemplateModel>> {
    val gson = Gson()
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val data = je!!.asJsonObject
    val items = data.check("items", ResponsesParseReportTemplatesResponseJaClosure)!!
    val models = mutableListOf<ReportTemplateModel>()
    items.forEach {
        if (it is JsonObject && it.has("id")) {
            // parseReportTemplate returns null for a resource without "rep". The let skips it, so
            // that resource contributes nothing rather than failing the response.
            parseReportTemplate(gson, it)?.let { models.addAll(it) }
        }
    }
    return RemoteResponse(models)
}

/**
 * Returns null unless the element is an object holding both "rep" and "id". Otherwise it builds
 * one model per entry of the "rep" object; the entry keys are ignored. Example:
 * {"id":42,"rep":{"1":{...},"2":{...}}} yields two models, each with resourceId 42. An empty "rep"
 * object yields an empty list, not null.
 */
fun parseReportTemplate(gson: Gson, je: JsonElement?): List<ReportTemplateModel>? {
    if (je is JsonObject && je.has("rep") && je.has("id")) {
        val list = mutableListOf<ReportTemplateModel>()
        val rep = je.asJsonObject.get("rep")

        rep.asJsonObject.entrySet().forEach {
            val model = gson.fromJson(it.value, ReportTemplateModel::class.java)
            // The model's resourceId comes from the enclosing resource's "id", because Gson only
            // sees the inner template object.
            model.resourceId = je.asJsonObject.get("id").asLong

            list += model
        }
        return list
    }
    return null
}

/**
 * Unlike the report variant, this one filters on the id. Only the "items" element whose "id"
 * equals resourceId is unpacked. Example: with resourceId 7 and items with ids 5 and 7, only item
 * 7's "zl" entries are returned. No match gives an empty list.
 */
fun parseGeoFenceResponse(resourceId: Long, response: Response): RemoteResponse<List<GeoFence>> {
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val data = je!!.asJsonObject
    val items = data.check("items", ResponsesParseGeoFenceResponseJaClosure)!!
    val models = mutableListOf<GeoFence>()
    items.forEach {
        if (it is JsonObject && it.has("id")) {
            if (it.get("id").asLong == resourceId) {
                // parseGeoFence is called without a fallback id, so each fence takes its
                // resourceId from the item's own "id".
                parseGeoFence(it)?.let { models.addAll(it) }
            }
        }
    }
    return RemoteResponse(models)
}

/**
 * Applies the same id filter as parseGeoFenceResponse. Only the resource whose "id" equals
 * resourceId has its "unf" entries converted, and every other item is skipped.
 */
fun parseNotificationTemplatesResponse(
    resourceId: Long,
    response: Response
): RemoteResponse<List<NotificationTemplate>> {
    val gson = Gson()
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val data = je!!.asJsonObject
    val items = data.check("items", ResponsesParseNotificationTemplatesResponseJaClosure)!!
    val models = mutableListOf<NotificationTemplate>()
    items.forEach {
        if (it is JsonObject) {
            if (it.has("id")) {
                if (it.get("id").asLong == resourceId) {
                    parseNotificationTemplate(gson, it)?.let { models.addAll(it) }
                }
            }
        }
    }
    return RemoteResponse(models)
}

/**
 * The body must be a top-level array. Elements that are objects with a "p" member are kept, and
 * that member is bound to NotificationMessage. Every other element is silently skipped.
 */
fun parseGetNotificationMessages(
    response: Response
): RemoteResponse<List<NotificationMessage>> {
    val gson = Gson()
    val je = response.body?.toJsonTree()
    val error = parseError(je)

    if (error != null) return RemoteResponse(error)

    val arr = je!!.asJsonArray
    val list = mutableListOf<NotificationMessage>()
    arr.forEach {
        if (it.isJsonObject && it.asJsonObject.has("p")) {
            val p = it.asJsonObject.get("p")
            // "p" must itself be an object; asJsonObject throws for a primitive or array.
            val model = gson.fromJson(p.asJsonObject, NotificationMessage::class.java)
            list += model
        }
    }

    return RemoteResponse(list)
}

/**
 * Reads a top-level object. Messages are taken only when both "count" and "messages" are present;
 * the value of "count" is never read. If either key is missing, the result is an empty list rather
 * than an error.
 */
fun parseNotificationMessages(response: Response): RemoteResponse<List<NotificationMessage>> {
    val gson = Gson()
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val data = je!!.asJsonObject
    val notificationMessages = mutableListOf<NotificationMessage>()

    if (data.has("count") && data.has("messages")) {
        val messages = data.get("messages")

        val arr = messages!!.asJsonArray
        // Each message is filtered the same way as in parseGetNotificationMessages: only object
        // entries with a "p" member become NotificationMessage values.
        arr.forEach {
            if (it.isJsonObject && it.asJsonObject.has("p")) {
                val p = it.asJsonObject.get("p")
                val model = gson.fromJson(p.asJsonObject, NotificationMessage::class.java)
                notificationMessages += model
            }
        }
    }

    return RemoteResponse(notificationMessages)
}

/**
 * Binds each element of the top-level array to NotificationTemplateDetailed. It then returns a
 * read-only copy of the list through toList.
 */
fun parseNotificationTemplateDetailedResponse(response: Response) : RemoteResponse<List<NotificationTemplateDetailed>> {
    val gson = Gson()
    val je = response.body?.toJsonTree();

    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    val arr = je!!.asJsonArray
    val list = mutableListOf<NotificationTemplateDetailed>()
    arr.forEach {
        val model = gson.fromJson(it, NotificationTemplateDetailed::class.java)
        list += model
    }
    return RemoteResponse(list.toList())
}

/**
 * Mirrors parseReportTemplate for the "unf" map. It returns null unless both "unf" and "id" are
 * present. Otherwise it returns one NotificationTemplate per entry, each with resourceId set to
 * the container's "id".
 */
fun parseNotificationTemplate(gson: Gson, je: JsonElement?): List<NotificationTemplate>? {
    if (je is JsonObject && je.has("unf") && je.has("id")) {
        val list = mutableListOf<NotificationTemplate>()
        val notifications = je.asJsonObject.get("unf")

        notifications.asJsonObject.entrySet().forEach {
            val model = gson.fromJson(it.value, NotificationTemplate::class.java)
            model.resourceId = je.asJsonObject.get("id").asLong

            list += model
        }
        return list
    }
    return null
}

/**
 * The object's own "id" takes priority over the resourceId argument. The argument is used only
 * when "id" is absent, and with neither the result is null. An element without "zl" also yields
 * null.
 */
fun parseGeoFence(je: JsonElement?, resourceId: Long? = null): List<GeoFence>? {
    var id = resourceId
    if (je is JsonObject && je.has("zl")) {
        if (je.has("id")) {
            // The "id" member must be a primitive; asJsonPrimitive throws for an object or array.
            id = je.asJsonObject.get("id").asJsonPrimitive.asLong
        }
        if (id == null) return null
        val list = mutableListOf<GeoFence>()
        val zl = je.asJsonObject.get("zl")
        zl.asJsonObject.entrySet().forEach {
            // A separate Gson with HTML escaping disabled is built for every fence entry. The
            // plain Gson used elsewhere in this file is not reused here.
            val model = GsonBuilder()
                .disableHtmlEscaping()
                .create().fromJson(it.value, GeoFence::class.java)
            model.resourceId = id

            list += model
        }
        return list
    }
    return null
}

/**
 * Expects a top-level array of objects whose "d" member holds an item or JSON null. Items are
 * grouped by class into AVL_UNIT and AVL_UNIT_GROUP lists. Any other class is dropped.
 */
fun parseUpdateSessionItemsResponse(
    response: Response,
    endpoint: String
): RemoteResponse<Map<ItemType, List<Item>>> {
    val gson = Gson()
    val je = response.body?.toJsonTree();
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)

    // The map gets a key only when at least one item of that type arrives. Callers must treat a
    // missing key as an empty list.
    val map = mutableMapOf<ItemType, MutableList<Item>>()

    val arr = je!!.asJsonArray



    arr.forEach {
        val data = it.asJsonObject.get("d")

        // A JSON null "d" is skipped, so that element adds nothing to the map.
        if (!data.isJsonNull) {
            val d = data.asJsonObject
            val item = gson.parseItem(d, endpoint)
            val itemClass = item.cls
            // Classification compares the parsed item's cls with the cls of each ItemType. For
            // example, two units and one group produce AVL_UNIT with two items and AVL_UNIT_GROUP
            // with one.
            if (itemClass == ItemType.AVL_UNIT.cls) {
                // This calls the private put extension below, not the map's own put, because the
                // argument is a single Item rather than a list.
                map.put(ItemType.AVL_UNIT, item)
            }

            if (itemClass == ItemType.AVL_UNIT_GROUP.cls) {
                map.put(ItemType.AVL_UNIT_GROUP, item)
            }
        }
    }

    return RemoteResponse(map)
}

/**
 * The body must be a top-level array of primitives. Each element is read with asString in order,
 * so a nested object or array element throws.
 */
fun parseGetAddressResponse(response: Response): RemoteResponse<List<String>> {
    val je = response.body?.toJsonTree();
    val error = parseError(je)

    if (error != null) return RemoteResponse(error)

    val arr = je!!.asJsonArray
    val list = mutableListOf<String>()
    arr.forEach {
        list += it.asString
    }

    return RemoteResponse(list)
}

/**
 * Follows the same pattern as parseGetAddressResponse: one string per element of the top-level
 * array, in the same order.
 */
fun parseResolveZoneName(response: Response): RemoteResponse<List<String>>{
    val je = response.body?.toJsonTree()
    val error = parseError(je)

    if (error != null) return RemoteResponse(error)

    val data = je!!.asJsonArray
    val items = mutableListOf<String>()
    data.forEach {
        items += it.asString
    }
    return RemoteResponse(items)
}

/**
 * Creates an empty list the first time a type is seen, then appends. Items for one type keep their
 * arrival order.
 */
private fun MutableMap<ItemType, MutableList<Item>>.put(type: ItemType, item: Item) {
    if (!containsKey(type))
        this[type] = mutableListOf()

    this[type]!!.add(item)
}

/**
 * Collects a flat list of UnitEvent from up to three object groups: "ignition", "sensors" and
 * "lls". All ignition entries come first, then sensors, then lls. A body that is not an object, or
 * has none of these groups as objects, yields an empty list.
 */
fun parseEventsResponse(response: Response): RemoteResponse<List<UnitEvent>> {
    val je = response.body?.toJsonTree();
    val error = parseError(je)

    if (error != null) return RemoteResponse(error)
    val data = mutableListOf<UnitEvent>()

    // The !! assumes a tree exists once no error was found, as in the other parsers.
    if (je!!.isJsonObject) {
        val jo = je.asJsonObject
        if ((jo.has("ignition") && jo.get("ignition").isJsonObject) ||
            (jo.has("sensors") && jo.get("sensors").isJsonObject) ||
            (jo.has("lls") && jo.get("lls").isJsonObject)
        ) {
            // Any exception while reading the group leaves it null, and that group is then
            // skipped. The same holds for the sensors and lls groups below.
            var i: JsonObject? = null
            try {
                i =
                    if (jo.has("ignition") && jo.get("ignition").isJsonObject)
                        jo.get("ignition").asJsonObject
                    else null
            } catch (e: Exception) {
            }

            var s: JsonObject? = null
            try {
                s =
                    if (jo.has("sensors") && jo.get("sensors").isJsonObject)
                        jo.get("sensors").asJsonObject
                    else null
            } catch (e: Exception) {
            }

            var l: JsonObject? = null
            try {
                l = if (jo.has("lls") && jo.get("lls").isJsonObject) jo.get("lls").asJsonObject
                else null
            } catch (e: Exception) {
            }


            i?.let {
                it.entrySet().forEach { event ->
                    try {
                        // Each entry becomes one UnitEvent whose id is the entry key. A primitive
                        // "text_value" wins if present. Otherwise, when a format string was built
                        // and the entry's "value" parses as a Double other than -348201.3876, the
                        // format string is used. Anything else gives "Unknown". Any exception
                        // inside an entry drops that entry entirely.
                        var value: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("value"))
                            value = if (event.value.asJsonObject.get("value").isJsonPrimitive)
                                event.value.asJsonObject.get("value").asString
                            else null

                        var textValue: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("text_value"))
                            textValue = if (event.value.asJsonObject.get("text_value").isJsonPrimitive)
                                event.value.asJsonObject.get("text_value").asString
                            else null

                        // The format string is taken from format.value. If format.custom_value is
                        // a non-empty primitive, it becomes "custom_value (value)". For example,
                        // value "On" with custom_value "Engine" gives "Engine (On)", while an
                        // empty custom_value leaves "On".
                        var format: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("format"))
                            if (event.value.asJsonObject.get("format").isJsonObject) {
                                val f = event.value.asJsonObject.get("format")
                                if (f.asJsonObject.has("value"))
                                    if (f.asJsonObject.get("value").isJsonPrimitive) {
                                        format = f.asJsonObject.get("value").asString
                                        if (f.asJsonObject.has("custom_value"))
                                            if (f.asJsonObject.get("custom_value").isJsonPrimitive) {
                                                val s = f.asJsonObject.get("custom_value").asString
                                                if (s.isNotEmpty())
                                                    format =
                                                        "${f.asJsonObject.get("custom_value").asString} (${format})"
                                            }
                                    }
                            }

                        when {
                            (textValue != null) -> data.add(
                                UnitEvent(
                                    id = event.key, value = textValue
                                )
                            )
                            (format != null && value!!.toDouble() != -348201.3876) -> data.add(
                                UnitEvent(
                                    id = event.key, value = format
                                )
                            )
                            else -> data.add(
                                UnitEvent(
                                    id = event.key, value = "Unknown"
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // Applies exactly the same per-entry rules as the ignition block. These events are
            // appended after all ignition events.
            s?.let {
                it.entrySet().forEach { event ->
                    try {
                        var value: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("value"))
                            value = if (event.value.asJsonObject.get("value").isJsonPrimitive)
                                event.value.asJsonObject.get("value").asString
                            else null

                        var textValue: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("text_value"))
                            textValue = if (event.value.asJsonObject.get("text_value").isJsonPrimitive)
                                event.value.asJsonObject.get("text_value").asString
                            else null

                        var format: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("format"))
                            if (event.value.asJsonObject.get("format").isJsonObject) {
                                val f = event.value.asJsonObject.get("format")
                                if (f.asJsonObject.has("value"))
                                    if (f.asJsonObject.get("value").isJsonPrimitive) {
                                        format = f.asJsonObject.get("value").asString
                                        if (f.asJsonObject.has("custom_value"))
                                            if (f.asJsonObject.get("custom_value").isJsonPrimitive) {
                                                // This local s shadows the outer sensors object only
                                                // within this block. It holds the custom_value
                                                // string.
                                                val s = f.asJsonObject.get("custom_value").asString
                                                if (s.isNotEmpty())
                                                    format =
                                                        "${f.asJsonObject.get("custom_value").asString} (${format})"
                                            }
                                    }
                            }

                        when {
                            (textValue != null) -> data.add(
                                UnitEvent(
                                    id = event.key, value = textValue
                                )
                            )
                            (format != null && value!!.toDouble() != -348201.3876) -> data.add(
                                UnitEvent(
                                    id = event.key, value = format
                                )
                            )
                            else -> data.add(
                                UnitEvent(
                                    id = event.key, value = "Unknown"
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // Applies the same per-entry rules again for the "lls" group. Its events are appended
            // last.
            l?.let {
                it.entrySet().forEach { event ->
                    try {
                        var value: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("value"))
                            value = if (event.value.asJsonObject.get("value").isJsonPrimitive)
                                event.value.asJsonObject.get("value").asString
                            else null

                        var textValue: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("text_value"))
                            textValue = if (event.value.asJsonObject.get("text_value").isJsonPrimitive)
                                event.value.asJsonObject.get("text_value").asString
                            else null

                        var format: String? = null
                        if (event.value.isJsonObject && event.value.asJsonObject.has("format"))
                            if (event.value.asJsonObject.get("format").isJsonObject) {
                                val f = event.value.asJsonObject.get("format")
                                if (f.asJsonObject.has("value"))
                                    if (f.asJsonObject.get("value").isJsonPrimitive) {
                                        format = f.asJsonObject.get("value").asString
                                        if (f.asJsonObject.has("custom_value"))
                                            if (f.asJsonObject.get("custom_value").isJsonPrimitive) {
                                                val s = f.asJsonObject.get("custom_value").asString
                                                if (s.isNotEmpty())
                                                    format =
                                                        "${f.asJsonObject.get("custom_value").asString} (${format})"
                                            }
                                    }
                            }

                        when {
                            (textValue != null) -> data.add(
                                UnitEvent(
                                    id = event.key, value = textValue
                                )
                            )
                            (format != null && value!!.toDouble() != -348201.3876) -> data.add(
                                UnitEvent(
                                    id = event.key, value = format
                                )
                            )
                            else -> data.add(
                                UnitEvent(
                                    id = event.key, value = "Unknown"
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    return RemoteResponse(data)
}

/**
 * Returns the "name" of the first element of a top-level array. The result is an empty string when
 * the body is not an array, the array is empty, or the first element is not an object with "name".
 * Any further elements are ignored.
 */
fun parseHwResponse(response: Response): RemoteResponse<String> {
    val je = response.body?.toJsonTree()
    val error = parseError(je)
    if (error != null) return RemoteResponse(error)
    // The empty string is the default result that callers receive whenever no name is found.
    var deviceTypeName = ""
    if (je!!.isJsonArray && je.asJsonArray.size() > 0) {
        val obj = je.asJsonArray[0]
        if (obj.isJsonObject && obj.asJsonObject.has("name")) {
            if (obj.asJsonObject["name"].asString != null) {
                deviceTypeName = obj.asJsonObject["name"].asString
            }
        }
    }
    return RemoteResponse(deviceTypeName)
}
