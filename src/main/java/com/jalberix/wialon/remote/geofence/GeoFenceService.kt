/*
 * Implements GeoFenceRemote by building Gson JSON parameter objects and sending them with
 * urlHelper.apiUrl and the session id, either one at a time through geoFenceApi or as a batch
 * through batchApi. Every reply first goes through checkError from BaseService and is then mapped
 * to the repository data types. Create, update and copy all use geoFenceApi.update and differ only
 * in callMode, id and the extra fields they send. The batched lookups queue one request per
 * resource entry or per position in a BatchBuilder, then read the results from allResponse in the
 * order they were queued. The class keeps no state beyond its three injected collaborators.
 */
package com.jalberix.wialon.remote.geofence

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ZoneData
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.data.wialon.ResourcesFlag
import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.batch.BatchBuilder
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.parser.ZoneByPointParser
import com.jalberix.wialon.remote.parser.ZoneResolveParser

internal class GeoFenceService(
        private val geoFenceApi: GeoFenceApi,
        private val batchApi: BatchApi,
        private val urlHelper: UrlHelper
) :
        BaseService(), GeoFenceRemote {


        /**
         * The zone is addressed by its resource (itemId) and zone id, and resId is also passed to
         * the API call as its own argument; nothing is returned beyond what checkError yields.
         */
        override fun deleteGeoFence(resId: Long, zoneId: Long, sid: String) {
                val joParams = JsonObject().apply {
                        addProperty("itemId", resId)
                        addProperty("id", zoneId)
                        addProperty("callMode", "delete")
                }

                return checkError(geoFenceApi.delete(urlHelper.apiUrl, joParams.toString(), resId, sid))
        }


        /**
         * Sends the search spec from getSearchGeoFenceParams and converts the checked reply with
         * toData.
         */
        override fun loadGeoFences(resourceId: Long, sid: String): List<com.jalberix.wialon.data.repository.geofence.GeoFenceData> {
                val searchGeoFenceParams = getSearchGeoFenceParams()

                return checkError(geoFenceApi.getGeoFences(
                        resourceId,
                        urlHelper.apiUrl, searchGeoFenceParams.toString(), sid
                ))
                        .toData()
        }


        override fun subscribeToGeoFences(resourceId: Long, sid: String): List<com.jalberix.wialon.data.repository.geofence.GeoFenceData> {
                // The spec asks for resource data with the GEOFENCES flag and goes into a
                // one-element array under "spec".
                val joSpec = JsonObject()
                joSpec.addProperty("type", "type")
                joSpec.addProperty("max_items", -1)
                joSpec.addProperty("data", "avl_resource")
                joSpec.addProperty("mode", 1)
                joSpec.addProperty("flags", ResourcesFlag.GEOFENCES.value)

                val joParams = JsonObject().apply {
                        val specArray = JsonArray()
                        specArray.add(joSpec)
                        add("spec", specArray)
                }

                // The `!!` throws NullPointerException if the checked reply carries no geoFences.
                return checkError(
                        geoFenceApi.subscribeToGeoFences(resourceId, urlHelper.apiUrl, joParams.toString(), sid)
                ).geoFences!!
        }

        /**
         * Keeps the fence's own geoFenceId as "id", so the existing zone is the target; the `!!`
         * throws if the checked reply is null.
         */
        override fun updateGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData {
                val joParams = geoFence.toJsonObjectParam().apply{
                        addProperty("callMode", "update")
                }

                return checkError(geoFenceApi.update(urlHelper.apiUrl, joParams.toString(), geoFence.resourceId, sid))!!.toData()
        }

        /**
         * Builds the same parameters as an update; only callMode "create" tells the two calls
         * apart.
         */
        override fun createGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData {
                val joParams = geoFence.toJsonObjectParam().apply{
                        addProperty("callMode", "create")
                }

                return checkError(geoFenceApi.update(urlHelper.apiUrl, joParams.toString(), geoFence.resourceId, sid))!!.toData()
        }

        /**
         * Unlike toJsonObjectParam, this sends id 0, the fence's own flags instead of the fixed
         * flag, and no description or zoom range, and it adds oldItemId/oldZoneId that point back
         * at the source zone.
         */
        override fun copyGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData {
                val joParams = JsonObject().apply{
                        addProperty("itemId", geoFence.resourceId)
                        addProperty("id", 0)
                        addProperty("callMode", "create")
                        addProperty("n", geoFence.name)
                        addProperty("t", geoFence.type)
                        addProperty("w", geoFence.wParam)
                        addProperty("f", geoFence.flags)
                        // toLong plus the mask keeps only the low 32 bits, so a negative colour is
                        // sent unsigned: -1 becomes 4294967295; a null colour throws here.
                        addProperty("c", geoFence.color!!.toLong() and 0xFFFFFFFFL)
                }

                val array = JsonArray()
                for(data in geoFence.points){
                      val joPoint = JsonObject()
                      joPoint.addProperty("x", data.x)
                      joPoint.addProperty("y", data.y)
                      joPoint.addProperty("r", data.radius)
                      array.add(joPoint)
                }
                joParams.add("p", array)
                joParams.addProperty("oldItemId", geoFence.resourceId)
                joParams.addProperty("oldZoneId", geoFence.geoFenceId)

                return checkError(geoFenceApi.update(urlHelper.apiUrl, joParams.toString(), geoFence.resourceId, sid))!!.toData()
        }

        /**
         * Shared by update and create; it maps the fence's fields to the short keys the API uses
         * and writes each point as an {x, y, r} object.
         */
        private fun GeoFenceDetailsData.toJsonObjectParam(): JsonObject {
                val joParams = JsonObject().apply {
                        addProperty("itemId", resourceId)
                        addProperty("id", geoFenceId)
                        addProperty("n", name)
                        addProperty("d", description)
                        // The zoom levels are sent one lower than stored, so a minVisibleZoom of 5
                        // goes out as "min" 4; a null zoom throws NullPointerException.
                        addProperty("min", minVisibleZoom!!-1)
                        addProperty("max", maxVisibleZoom!!-1)
                        addProperty("t", type)
                }

                val array = JsonArray()
                for(data in points){
                        val joPoint = JsonObject()
                        joPoint.addProperty("x", data.x)
                        joPoint.addProperty("y", data.y)
                        joPoint.addProperty("r", data.radius)
                        array.add(joPoint)
                }
                joParams.add("p", array)
                joParams.addProperty("w", wParam)
                joParams.addProperty("f", 112) //default flag
                // The colour is masked to unsigned 32 bits here as well, and a null colour throws.
                joParams.addProperty("c", color!!.toLong() and 0xFFFFFFFFL)
                return joParams
        }

        /**
         * Requests one zone by putting its id in a single-element "col" array.
         */
        override fun getGeoFenceDetails(itemId: Long, zoneId: Long, sid: String): GeoFenceDetailsData {

                val joParams = JsonObject().apply {
                        add("itemId", JsonPrimitive(itemId))

                        val array = JsonArray()
                        array.add(JsonPrimitive(zoneId))
                        add("col", array)
                        add("flags", JsonPrimitive(27))

                }

                // first() throws NoSuchElementException if the checked reply is an empty list.
                return checkError(geoFenceApi.getGeoFenceDetails(urlHelper.apiUrl, joParams.toString(), sid)).first()
        }

        /**
         * Queues one get_zone_data request for each map key, which is the resource id, covering
         * all of that resource's zone ids, then flattens every response into one list in queue
         * order.
         */
        override fun getGeoFenceDetails(maps: Map<Long, List<com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData>>, sid: String): List<GeoFenceDetailsData> {

                val list = arrayListOf<GeoFenceDetailsData>()

                val builder = BatchBuilder().apply {
                        maps.forEach{
                                getGeoFenceDetails(this, it.key, it.value)
                        }
                }

                // If allResponse is null the forEach is skipped, but the plain let still runs, so
                // the result is an empty list.
                return checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))
                        .allResponse?.forEach {
                                (checkError(it)!! as List<GeoFenceDetailsData>).forEach {
                                        list.add(it)
                                }
                        }.let{
                                list
                        }
        }

        override fun getGeoFencesByPoints(sid: String, zoneIds: JsonObject, list: List<PositionData>,
        ): List<ZoneData> {
                val zones = arrayListOf<ZoneData>()

                // Returning early on an empty list means an empty batch is never sent.
                if(list.isEmpty()) return zones
                val builder = BatchBuilder().apply {
                        list.forEach{
                                getZoneByPoint(this, it, zoneIds)
                        }
                }
                // The i-th response belongs to list[i], so the responses must come back in the
                // same order as the queued positions.
                return checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))
                        .allResponse?.forEachIndexed { i, it ->
                                (checkError(it)!! as Map<String, List<Number>>).let{ map ->
                                        val data = list[i]
                                        zones.add(
                                                ZoneData(
                                                        data.latitude,
                                                        data.longitude,
                                                        arrayListOf<GeoFenceDetailsData>().let{ details ->
                                                        for((key, value) in map){
                                                                value.forEach{ id ->
                                                                        details.add(GeoFenceDetailsData(key.toLong(), id.toLong()))
                                                                }
                                                        }
                                                        details
                                                }))
                                }
                        }.let{
                                // As in the details batch, a null allResponse still returns the
                                // zones list, which is empty at that point.
                                zones
                        }
        }

        /**
         * Adds one get_zones_by_point request for a single position to the given builder, passing
         * the zoneIds object through unchanged; it returns the same builder.
         */
        private fun getZoneByPoint(builder: BatchBuilder, positionData: PositionData, zoneIds: JsonObject): BatchBuilder {
                val joSpec = JsonObject().apply {
                        add("zoneId", zoneIds)
                        addProperty("lat", positionData.latitude)
                        addProperty("lon", positionData.longitude)
                }


                builder.add(
                        "resource/get_zones_by_point",
                        hashMapOf("spec" to joSpec),
                        ZoneByPointParser(Gson())
                )
                return builder
        }

        /**
         * Only geoFenceId is read from each entry to fill "col"; the entries' other fields are
         * ignored, and the builder is changed in place and returned.
         */
        private fun getGeoFenceDetails(builder: BatchBuilder, itemId: Long, zoneIds: List<GeoFenceDetailsData>): BatchBuilder{
                val gson = Gson()

                val array =  JsonArray() .apply {
                        zoneIds.forEach{ add(JsonPrimitive(it.geoFenceId)) }
                }
                builder.add(
                        "resource/get_zone_data",
                        hashMapOf("itemId" to JsonPrimitive(itemId), "col" to array, "flags" to JsonPrimitive(19)),
                        ZoneResolveParser(gson)
                )
                return builder
        }

        /**
         * Builds a search over AVL resource items by item name with a "*" mask, asking for the
         * BASE and GEOFENCES flags combined with a bitwise or.
         */
        private fun getSearchGeoFenceParams():JsonObject {
                val joSpec = JsonObject().apply {
                        addProperty("itemsType", ItemType.AVL_RESOURCE.value)
                        addProperty("propType", "propitemname")
                        addProperty("sortType", "geofence")
                        addProperty("propName", "geofence")
                        addProperty("propValueMask", "*")
                }

                val joParams = JsonObject().apply {
                        addProperty("flags", ResourcesFlag.BASE.value or ResourcesFlag.GEOFENCES.value)
                        addProperty("force", 1)
                        addProperty("from", 0)
                        addProperty("to", 0)
                        add("spec", joSpec)
                }

                return joParams
        }
}
