/*
 * Collects incremental user-update JSON into one UserData, keyed by ItemData.Field. parse walks
 * the top-level keys of the object and sends three of them ("mappsu", "usnfu", "prpu") to their
 * parsers; any other key is ignored. Each append helper creates user on its first call and
 * otherwise puts or merges into the existing entry. userId and user stay on the instance between
 * parse calls, so a later call merges into what earlier calls built. result stays null until a
 * handled key has been parsed.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.remote.parser.parseMobileApp
import com.jalberix.wialon.remote.parser.parseMessagesProperty
import com.jalberix.wialon.remote.parser.parseProperty
import java.lang.reflect.Type

class UserUpdate(private val gson: Gson) {

    private var userId = 0L
    private var user: UserData? = null

    val result: UserData?
        get() = user

    fun parse(userId: Long, jo: JsonObject) {
        this.userId = userId
        // A TypeToken is needed because the generic Map type is erased at runtime, so Gson would
        // otherwise not know to keep the values as raw JsonElements.
        val type: Type = object : TypeToken<Map<String, JsonElement>>() {}.type
        val map = gson.fromJson<Map<String, JsonElement>>(jo, type)

        map.forEach { (key, value) ->
            when (key) {
                "mappsu" -> {
                    val jsonArray = value.asJsonArray
                    appendMobileApp(parseMobileApps(jsonArray))
                }
                "usnfu" -> {
                    val jsonArray = value.asJsonArray
                    appendMessages(parseMessageProperty(jsonArray))
                }
                "prpu" -> {
                    // The object is serialized back to text here, and parseUserProperty parses it
                    // again.
                    val json = value.asJsonObject.toString()
                    appendUserProperty(parseUserProperty(json))
                }
            }
        }
    }

    private fun parseMobileApps(ja: JsonArray): MobileAppData {
        // A null from parseMobileApp throws an exception, which aborts the keys that have not been
        // processed yet in this parse call.
        val model = parseMobileApp(ja) ?: throw NullPointerException()
        return model.toData()
    }

    private fun appendMobileApp(mobileApp: MobileAppData) {
        // MOBILE_APP is replaced by a one-element list, not added to any earlier apps.
        if (user == null) user = UserData(userId, ItemData.Field.MOBILE_APP, listOf(mobileApp))
        else user?.put(ItemData.Field.MOBILE_APP, listOf(mobileApp))
    }

    private fun append(field: ItemData.Field, value: Any) {
        if (user == null) user = UserData(userId, field, value)
        else user?.put(field, value)
    }

    private fun appendMessages(property: UserPropertyData) {
        if (user == null) {
            user = UserData(userId, ItemData.Field.PROPERTY, property)
        } else {
            // If PROPERTY is missing or holds another type, the safe cast gives null and the new
            // property is stored as it is.
            val oldProperty = user?.get(ItemData.Field.PROPERTY) as? UserPropertyData
            val oldMessages = oldProperty?.messages
            val messages = property.messages
            if (oldProperty == null) {
                user?.put(ItemData.Field.PROPERTY, property)
            } else if (oldMessages == null) {
                user?.put(ItemData.Field.PROPERTY, mergeUserProperty(oldProperty, property))
            } else {
                (oldMessages as? MutableList<com.jalberix.wialon.data.model.UserMessageModel>)?.addAll(messages ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.MutableList<com.jalberix.wialon.data.model.UserMessageModel>"))
            }
        }
    }

    private fun appendUserProperty(property: UserPropertyData) {
        if (user == null) {
            user = UserData(userId, ItemData.Field.PROPERTY, property)
        } else {
            val oldProperty = user?.get(ItemData.Field.PROPERTY) as? UserPropertyData
            if (oldProperty == null) {
                user?.put(ItemData.Field.PROPERTY, property)
            } else {
                val mergedProperty = mergeUserProperty(oldProperty, property)
                user?.put(ItemData.Field.PROPERTY, mergedProperty)
            }
        }
    }

    /**
     * Mutates and returns oldProperty. Fields that are null in newProperty keep their old values.
     * For example, if old has messages and new has only a name, the result has the new name and
     * the old messages.
     */
    private fun mergeUserProperty(oldProperty: UserPropertyData, newProperty: UserPropertyData): UserPropertyData {
        newProperty.notNullFields.forEach { (key, value) -> oldProperty.put(key, value) }
        return oldProperty
    }

    private fun parseUserProperty(json: String): UserPropertyData {
        return parseProperty(gson, JsonParser().parse(json).asJsonObject).toUserPropertyData()
    }

    private fun parseMessageProperty(jsonArray: JsonArray): UserPropertyData {
        return parseMessagesProperty(jsonArray).toUserPropertyData()
    }
}
