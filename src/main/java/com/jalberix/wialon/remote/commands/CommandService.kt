/*
 * Implements the command repository calls on top of CommandApi and BatchApi, targeting
 * urlHelper.apiUrl. Templates are fetched, error-checked and mapped to data objects. Executing a
 * command sends one direct call for a single unit, or one core/batch request holding an exec_cmd
 * entry per unit.
 */
package com.jalberix.wialon.remote.commands

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.command.CommandTemplateData
import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.batch.BatchBuilder
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.parser.ErrorParser
import java.util.Locale

internal class CommandService(
    private val commandApi: CommandApi,
    private val urlHelper: UrlHelper,
    private val batchApi: BatchApi) : BaseService(), CommandRemote {

    override fun getCommandTemplates(unitId: Long, sid: String): List<CommandTemplateData> {
        val json = JsonObject()
        // deviceTypeId is fixed at 0 and template at 1, and lang is the default locale's language
        // code, e.g. "en".
        json.addProperty("deviceTypeId", 0L)
        json.addProperty("unitId", unitId)
        json.addProperty("template", 1)
        json.addProperty("lang", Locale.getDefault().language)
        val response = commandApi.getAvailableCommandTypes(urlHelper.apiUrl, json.toString(), sid).checkError()
        return CommandTemplatesParser.parse(response)
    }

    override fun executeCommand(itemId: LongArray, commandName: String, params: String, sid: String) {
        // An empty id array is rejected with code 4 before any request is made.
        if (itemId.isEmpty()) throw EnterpriseException(4, "Invalid input")
        // single id
        if (itemId.size == 1) {
            val json = buildParam(itemId.first(), commandName, params)
            commandApi.executeCommand(urlHelper.apiUrl, json.toString(), sid).checkError()
        } else {  // many ids
            // For ids [10, 20] the batch holds two unit/exec_cmd entries with the same command and
            // params; only the batch call itself is error-checked, and the per-entry results
            // stored in the Batch are not read.
            val builder = BatchBuilder()
            itemId.forEachIndexed { index, _ ->
                val json = buildParam(itemId[index], commandName, params)
                builder.add("unit/exec_cmd", json, ErrorParser(Gson()))
            }
            batchApi.batch(urlHelper.apiUrl, builder, sid).checkError()
        }
    }

    private fun buildParam(itemId: Long, commandName: String, params: String): JsonObject {
        val json = JsonObject()
        json.addProperty("itemId", itemId)
        json.addProperty("commandName", commandName)
        json.addProperty("linkType", "")
        json.addProperty("param", params)
        json.addProperty("timeout", 60)
        json.addProperty("flags", 0)
        return json
    }
}
