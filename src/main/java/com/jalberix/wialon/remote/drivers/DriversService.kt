/*
 * Queues a resource/get_unit_drivers call for one unit onto a BatchBuilder, attaching a
 * DriversResolveParser so that its result is read as a driver list. The builder is changed in
 * place and returned for chaining.
 */
package com.jalberix.wialon.remote.drivers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.batch.BatchBuilder
import com.jalberix.wialon.remote.core.BaseService

class DriversService(
    private val batchApi: BatchApi,
    private val url: UrlHelper
) : BaseService() {

    private fun getdrivers(builder: BatchBuilder, itemId: Long): BatchBuilder {
        builder.add("resource/get_unit_drivers", hashMapOf<String, JsonElement>("unitId" to JsonPrimitive(itemId)), DriversResolveParser(Gson()))
        return builder
    }
}
