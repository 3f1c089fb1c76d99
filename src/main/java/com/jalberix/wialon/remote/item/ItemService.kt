/*
 * Builds JSON request parameters for remote item calls, sends them through ItemApi with the shared
 * apiUrl and session id, and converts the responses into app data models. Each public method
 * follows the same path: it assembles a JsonObject, serialises it with toString, passes the
 * ItemApi result through checkError, and then maps it with a to...List or toDataItems converter.
 * Searches for units, groups and resources share one parameter builder, while report and
 * notification template searches each have their own. Event polling is handed to ItemUpdateParser
 * and unit state polling to UnitsStateParser.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.SortedItemEvents
import com.jalberix.wialon.data.repository.item.UnitsStateEvents
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.DataFlag
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.data.wialon.ResourcesFlag
import com.jalberix.wialon.data.wialon.UnitDataFlag
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.item.dataflags.getUpdateDataFlagsSpec
import com.jalberix.wialon.remote.model.Item

class ItemService(
    private val itemApi: ItemApi,
    private val urlHelper: UrlHelper
) : BaseService(), ItemRemote {

    /**
     * Units and groups use the same default search parameters and differ only in item type and in
     * the converter that maps the response.
     */
    override fun loadAllUnits(sid: String): List<UnitData> = checkError(
            itemApi.loadAllUnits(
                urlHelper.apiUrl,
                getSearchItemsParams(ItemType.AVL_UNIT).toString(),
                sid
            )
        ).toAppUnitDataList()


    override fun loadAllGroups(sid: String): List<GroupData> = checkError(
            itemApi.loadAllGroups(
                urlHelper.apiUrl,
                getSearchItemsParams(ItemType.AVL_UNIT_GROUP).toString(),
                sid
            )
        ).toGroupDataList()

    /**
     * Resources request only the BASE flag instead of BASE plus IMAGE, and pass Int.MAX_VALUE as
     * the upper bound where the default search passes 0 for both from and to.
     */
    override fun loadAllResources(sid: String): List<ResourceData> = checkError(
            itemApi.getResources(
                urlHelper.apiUrl,
                getSearchItemsParams(
                    ItemType.AVL_RESOURCE,
                    1,
                    DataFlag.BASE.value,
                    0,
                    Int.MAX_VALUE
                ).toString(), sid
            )
        ).toResourceDataList()

    /**
     * The search parameters carry no resource id; resourceId is passed to ItemApi separately, next
     * to the serialised search.
     */
    override fun loadReportsTemplate(resourceId: Long, sid: String): List<ReportTemplateData> =
        checkError(
                itemApi.getReportTemplates(
                    resourceId,
                    urlHelper.apiUrl,
                    getSearchReportsTemplateParams().toString(), sid
                )
            ).toReportTemplatesDataList()

    /**
     * Mirrors loadReportsTemplate, swapping in the notification search parameters and converter.
     */
    override fun loadNotificationTemplate(resourceId: Long, sid: String): List<NotificationData> =
        checkError(
                itemApi.getNotificationTemplates(
                    resourceId,
                    urlHelper.apiUrl,
                    getSearchNotificationTemplateParams().toString(), sid
                )
            ).toNotificationTemplatesDataList()

    override fun updateSessionItems(
        addUnits: List<Long>?,
        removeUnits: List<Long>?,
        addGroups: List<Long>?,
        removeGroups: List<Long>?,
        sid: String
    ): Map<ItemType, List<*>> {
        // The add and remove lists for units and groups are combined into one spec by
        // getUpdateDataFlagsSpec, which is then wrapped under the spec key; the response is
        // converted into lists keyed by item type.
        val spec = getUpdateDataFlagsSpec(
            addUnits,
            removeUnits,
            addGroups,
            removeGroups
        )

        val params = JsonObject()
        params.add("spec", spec)

        return checkError(
                itemApi.updateSessionItems(
                    urlHelper.apiUrl,
                    params.toString(),
                    sid
                )
            ).toDataItems()
    }

    override fun loadAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): SortedItemEvents {

        // A fresh parser is built for each poll from the caller's session ids, so events for items
        // not listed in sessionIds are skipped.
        val response = checkError(itemApi.loadAvlEvent(urlHelper.apiUrl,  sid))
        val events = response.events
        val parser = ItemUpdateParser(sessionIds, Gson())
        // serverTime must be set before parse, because parse copies it into the returned
        // SortedItemEvents.
        parser.serverTime = response.serverTime
        return parser.parse(events, urlHelper.apiUrl)
    }

    override fun updateDataFlagsParametersMessage(
        unitIds: List<Long>?,
        enable: Boolean,
        sid: String
    ): Map<ItemType, List<*>> {
        // With null or empty unitIds this object stays empty, so the request carries a spec array
        // holding a single empty object.
        val params = JsonObject().apply {
            if (!unitIds.isNullOrEmpty()) {
                addProperty("type", "col")
                addProperty("max_items", -1)

                val data = JsonArray()
                unitIds.forEach { element ->
                    data.add(element)
                }
                add("data", data)

                // Both branches send the same MESSAGE_PARAMS flag; only mode differs, 1 when
                // enabling and 2 when disabling.
                if (enable) {
                    addProperty("mode", 1)
                    addProperty("flags", UnitDataFlag.MESSAGE_PARAMS.value)
                } else {
                    addProperty("mode", 2)
                    addProperty("flags", UnitDataFlag.MESSAGE_PARAMS.value)
                }
            }
        }

        val requestParam = JsonObject().apply {
            add(
                "spec", JsonArray().apply {
                    add(params)
                }
            )
        }

        val itemData = checkError(
            itemApi.updateSessionItems(
                urlHelper.apiUrl,
                requestParam.toString(),
                sid
            )
        )
        // Ids are assigned by position: the first unit entry in the response gets unitIds[0], the
        // second gets unitIds[1], and so on. With null unitIds every id becomes null. The cast
        // expects each entry to be an Item.
        itemData[ItemType.AVL_UNIT]?.forEachIndexed { index, item ->
            (item as Item).id = unitIds?.get(index)
        }
        return itemData.toDataItems()
    }

    override fun setUpdateUnits(unitsIds: Set<Long>, sid: String) {
        val params = JsonObject()
        params.addProperty("mode", "add")
        val array = JsonArray()
        // Every unit is added in the same form; for example, id 7 becomes
        // {"id":7,"detect":{"trips":0,"ignition":0}}. An empty set sends an empty units array.
        for (unitId in unitsIds) {
            val unit = JsonObject()
            val detect = JsonObject()
            detect.addProperty("trips", 0)
            detect.addProperty("ignition", 0)
            unit.addProperty("id", unitId)
            unit.add("detect", detect)
            array.add(unit)
        }
        params.add("units", array)
        checkError(itemApi.setUpdateUnits(urlHelper.apiUrl, params.toString(),sid))
    }

    override fun loadCheckUpdates(lang: String, measure: Int, sid: String): UnitsStateEvents {
        val params = JsonObject()
        params.addProperty("lang", lang)
        params.addProperty("measure", measure)
        params.addProperty("detalization", 39) // detalization flags

        return UnitsStateParser.parse(
            checkError(itemApi.loadCheckUpdates(urlHelper.apiUrl, params.toString(), sid))
        )
    }

    override fun loadHardwareType(hardwareId: Long, sid: String): String {
        val params = JsonObject()
        params.addProperty("filterType", "id")
        // The id is wrapped in a one-element array, so hardware id 42 is sent as filterValue [42].
        params.add("filterValue", Gson().toJsonTree(arrayOf(hardwareId)))
        return checkError(itemApi.loadHardwareType(urlHelper.apiUrl, params.toString(), sid))
    }

    /**
     * Default search: force 1, the BASE and IMAGE flags OR'ed together, and from and to both 0.
     */
    private fun getSearchItemsParams(type: ItemType) =
        getSearchItemsParams(type, 1, DataFlag.BASE.value or DataFlag.IMAGE.value, 0, 0)

    private fun getSearchItemsParams(
        type: ItemType,
        forceRefresh: Int,
        flags: Long,
        from: Int,
        to: Int
    ): JsonObject {
        // The item type and the sys_name filter go into an inner spec object, which is nested
        // under the outer object next to flags, force, from and to.
        val params = JsonObject()
        params.addProperty("itemsType", type.value)
        params.addProperty("sortType", "sys_name")
        params.addProperty("propName", "sys_name")
        params.addProperty("propValueMask", "*")
        val requestParameters = JsonObject()
        requestParameters.addProperty("flags", flags)
        requestParameters.addProperty("force", forceRefresh)
        requestParameters.addProperty("from", from)
        requestParameters.addProperty("to", to)
        requestParameters.add("spec", params)
        return requestParameters
    }

    /**
     * Same shape as the item search, but filtered on the reporttemplates property of resources,
     * requesting the BASE plus REPORT_TEMPLATES flags.
     */
    private fun getSearchReportsTemplateParams(): JsonObject {
        val params = JsonObject()
        params.addProperty("itemsType", ItemType.AVL_RESOURCE.value)
        params.addProperty("propType", "propitemname")
        params.addProperty("sortType", "reporttemplates")
        params.addProperty("propName", "reporttemplates")
        params.addProperty("propValueMask", "*")
        val requestParameters = JsonObject()
        requestParameters.addProperty(
            "flags",
            ResourcesFlag.BASE.value or ResourcesFlag.REPORT_TEMPLATES.value
        )
        requestParameters.addProperty("force", 1)
        requestParameters.addProperty("from", 0)
        requestParameters.addProperty("to", 0)
        requestParameters.add("spec", params)
        return requestParameters

    }

    /**
     * Differs from the report template search only in the notifications property name and the
     * NOTIFICATIONS flag.
     */
    private fun getSearchNotificationTemplateParams(): JsonObject {
        val params = JsonObject()
        params.addProperty("itemsType", ItemType.AVL_RESOURCE.value)
        params.addProperty("propType", "propitemname")
        params.addProperty("sortType", "notifications")
        params.addProperty("propName", "notifications")
        params.addProperty("propValueMask", "*")
        val requestParameters = JsonObject()
        requestParameters.addProperty(
            "flags",
            ResourcesFlag.BASE.value or ResourcesFlag.NOTIFICATIONS.value
        )
        requestParameters.addProperty("force", 1)
        requestParameters.addProperty("from", 0)
        requestParameters.addProperty("to", 0)
        requestParameters.add("spec", params)
        return requestParameters
    }

    /**
     * Writes param unchanged as the value of the custom property znsvlist on the given item.
     */
    override fun changeGeofencePreferences(itemId: Long, param: String, sid: String) {
        val params = JsonObject()
        params.addProperty("itemId", itemId)
        params.addProperty("name", "znsvlist")
        params.addProperty("value", param)
        checkError(itemApi.updateCustomProperty(urlHelper.apiUrl, params.toString(), sid))
    }
}
