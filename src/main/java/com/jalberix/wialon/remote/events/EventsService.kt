/*
 * Bridges the events repository to the remote APIs. It builds JSON parameters, calls EventsApi or
 * a batch request, unwraps each RemoteResponse with checkError and converts the results into app
 * models. Every call uses the api URL from urlHelper and the caller's session id.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.UnitEventModel
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.batch.BatchBuilder
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.item.toAppUnitDataList
import com.jalberix.wialon.remote.item.toGroupDataList
import com.jalberix.wialon.remote.item.dataflags.getUpdateInfoDataFlagsSpec
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser
import java.util.Locale

class EventsService(
    private val eventsApi: EventsApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), EventsRemote {
    /**
     * Sends a single-command batch that updates data flags, adding addUnit and optionally removing
     * removeUnit, and returns the updated items grouped by type. Only unit and unit-group types
     * are accepted; any other type in the result throws IllegalArgumentException.
     */
    override fun updateUnitDataFlagsEvents(addUnit: Long, removeUnit: Long?, sid: String): Map<ItemType, List<Any>> {
        val gson = Gson()

        val updateInfoDataFlagsSpec = getUpdateInfoDataFlagsSpec(addUnit, removeUnit)
        val map = hashMapOf<String, JsonElement>("spec" to updateInfoDataFlagsSpec)
        val builder = BatchBuilder()
        builder.add("core/update_data_flags",
                map,
                UpdateSessionItemsParser(gson, urlHelper.apiUrl, addUnit))

        // checkError is applied twice: once to the whole batch, and again to this command's entry,
        // where a missing entry fails the non-null assertion.
        val responseBySVC = checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))
                .getResponseBySVC("core/update_data_flags")

        // The cast relies on UpdateSessionItemsParser producing a map from item type to item
        // lists.
        @Suppress("UNCHECKED_CAST")
        val updatedItemsByTypeRemoteL: Map<ItemType, List<Item>> =
                checkError(responseBySVC!!) as Map<ItemType, List<Item>>

        return updatedItemsByTypeRemoteL.mapValues { entry ->
            when (entry.key) {
                ItemType.AVL_UNIT -> entry.value.toAppUnitDataList()
                ItemType.AVL_UNIT_GROUP -> entry.value.toGroupDataList()
                else -> throw IllegalArgumentException("Invalid ItemType = ${entry.key}")
            }
        }
    }

    /**
     * Requests ignition, sensor and lls events for one unit with zero interval values. The
     * language comes from the device locale, and diffOnly is sent as 1 or 0.
     */
    override fun getEvents(unitId: Long, sid: String, userMeasure: Int, diffOnly: Boolean): List<UnitEventModel> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("itemId", unitId)
        jsonObject.addProperty("eventType", "ignition,sensors,lls")
        jsonObject.addProperty("ivalType", 0)
        jsonObject.addProperty("ivalFrom", 0)
        jsonObject.addProperty("ivalTo", 0)
        jsonObject.addProperty("lang", Locale.getDefault().language)
        jsonObject.addProperty("detalization", 39)
        jsonObject.addProperty("measure", userMeasure)
        jsonObject.addProperty("diffOnly", if (diffOnly) 1 else 0)

        val unitEvents = checkError(eventsApi.getEvents(urlHelper.apiUrl, jsonObject.toString(), sid))
        return EventsParser.parse(unitEvents)
    }

    /**
     * Asks for packed messages of one item between timeFrom and timeTo, then decodes the returned
     * string into coordinate points.
     */
    override fun getPacketMessages(itemId: Long, sid: String, timeFrom: Long, timeTo: Long): List<Point> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("itemId", itemId)
        jsonObject.addProperty("timeFrom", timeFrom)
        jsonObject.addProperty("timeTo", timeTo)

        val message = checkError(eventsApi.getPacketMessages(urlHelper.apiUrl, jsonObject.toString(), sid))
        return MessagesParser.parse(message)
    }
}
