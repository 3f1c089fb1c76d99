/*
 * Gson type token for parsing JSON into a map from String to JsonElement.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class ResourceUpdateParseTypeClosure : TypeToken<Map<String, JsonElement>>()
