/*
 * Reads a user's daylight-saving periods from an object whose keys are numeric times and whose
 * values are integer flags. The result is a list of UserDstResponse ranges. Only an object with
 * exactly four entries yields ranges. Any other entry count gives an empty successful list, and a
 * JSON null or non-object gives an Error.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.UserDstResponse
import com.jalberix.wialon.remote.model.Error

internal class UserDstParser(gson: Gson) : ResponseParser<List<UserDstResponse>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<List<UserDstResponse>> {
        parseError(je)?.let {
            return RemoteResponse(it)
        }

        val userDstResponses = ArrayList<UserDstResponse>()
        val winterBegin: Long
        val summerBegin: Long
        val summerEnd: Long
        val winterEnd: Long

        // A null element that got past parseError ends here with a NullPointerException instead of
        // an Error response.
        if (je == null) {
            throw NullPointerException()
        }
        if (!je.isJsonNull && je.isJsonObject) {

            // Pairs are collected in the object's entry order, which the index checks below depend
            // on. Non-numeric keys or non-integer values throw.
            val valuesMap = ArrayList<Pair<Long, Int>>()

            //parse attributes of object and fill list
            je.asJsonObject.entrySet().forEachIndexed { _, entry ->
                valuesMap.add(Pair(entry.key.toLong(), entry.value.asInt))
            }

            if (valuesMap.size == 4) {
                //parse api case 1
                //first and last flags are 0 and the third key precedes the second: two periods
                if (valuesMap[2].first < valuesMap[1].first && valuesMap[0].second == 0 && valuesMap[3].second == 0) {
                    winterBegin = valuesMap[0].first
                    summerBegin = valuesMap[2].first
                    userDstResponses.add(UserDstResponse(winterBegin, summerBegin))

                    summerEnd = valuesMap[1].first
                    winterEnd = valuesMap[3].first
                    userDstResponses.add(UserDstResponse(summerEnd, winterEnd))
                    return RemoteResponse(userDstResponses)
                } else if (valuesMap[0].second == 1 && valuesMap[1].second == 0 && valuesMap[2].second == 1 && valuesMap[3].second == 1) {
                    //api case 2
                    //flags 1, 0, 1, 1: two periods from consecutive keys
                    userDstResponses.add(UserDstResponse(valuesMap[0].first, valuesMap[1].first))
                    userDstResponses.add(UserDstResponse(valuesMap[2].first, valuesMap[3].first))
                    return RemoteResponse(userDstResponses)
                } else {
                    //api case 3
                    //one period from the middle keys
                    userDstResponses.add(UserDstResponse(valuesMap[1].first, valuesMap[2].first))
                }
            }
            // This is reached by case 3 and by any entry count other than four. The latter returns
            // the still-empty list.
            return RemoteResponse(userDstResponses)
        }
        return RemoteResponse(Error())
    }
}
