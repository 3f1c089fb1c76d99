/*
 * Sends notification and message requests to a Wialon server through its AJAX endpoint and turns
 * the replies into RemoteResponse values. Each method that makes a request builds its URL by
 * adding "/wialon/ajax.html" to the caller's endpoint. It then posts three form fields: svc names
 * the server service, params carries JSON the caller has already serialized, and sid is the
 * session id. A reply whose HTTP status is not successful goes to throwNetworkException before any
 * parsing. Successful bodies are parsed by shared parser functions or read directly with Gson. The
 * class holds no state besides the injected client.
 */
package com.jalberix.wialon.remote.notifications

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.parseGetNotificationMessages
import com.jalberix.wialon.remote.item.parseNotificationMessages
import com.jalberix.wialon.remote.item.parseNotificationTemplateDetailedResponse
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.NotificationMessage
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.parser.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

class NotificationApiImpl(private val client: ApiClient) : BaseApi(), NotificationApi {

    /**
     * Asks the messages/load_last service for messages and parses the list with
     * parseNotificationMessages, the same parser used by loadIntervalNotificationMessages.
     */
    override fun loadLastNotificationMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationMessage>> {
        return withTry {
            val url = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "messages/load_last")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val resp = client.callPost(url, params)
            if (!resp.isSuccessful) {
                throwNetworkException(resp)
            }
            return@withTry parseNotificationMessages(resp)
        }
    }

    /**
     * Uses the same messages/load_interval service as loadIntervalNotificationMessages but returns
     * only the count from the reply.
     */
    override fun getNotificationMessagesCount(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Long> {
        return withTry {
            val url = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "messages/load_interval")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val resp = client.callPost(url, params)
            if (!resp.isSuccessful) {
                throwNetworkException(resp)
            }
            // A null body gives a null tree here, which the !! below rejects if parseError reports
            // nothing.
            val jsonElement = resp.body?.toJsonTree()
            val error = parseError(jsonElement)
            if (error != null) {
                return@withTry RemoteResponse<Long>(error = error)
            }
            val json = jsonElement!!.asJsonObject
            // A body such as {"count": 42, "messages": []} gives 42. A body missing either key
            // gives 0 instead of an error, unlike the count parser class, which returns an Error
            // in that case.
            return@withTry RemoteResponse(result = if (json.has("count") && json.has("messages")) json.get("count").asLong else 0L)
        }
    }

    /**
     * Calls messages/get_messages and uses parseGetNotificationMessages, a different parser from
     * the two load calls.
     */
    override fun getNotificationMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationMessage>> {
        return withTry {
            val url = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "messages/get_messages")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val resp = client.callPost(url, params)
            if (!resp.isSuccessful) {
                throwNetworkException(resp)
            }
            return@withTry parseGetNotificationMessages(resp)
        }
    }

    /**
     * Uses the same service as getNotificationMessagesCount but returns the parsed message list
     * instead of the count.
     */
    override fun loadIntervalNotificationMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationMessage>> {
        return withTry {
            val url = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "messages/load_interval")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val resp = client.callPost(url, params)
            if (!resp.isSuccessful) {
                throwNetworkException(resp)
            }
            return@withTry parseNotificationMessages(resp)
        }
    }

    /**
     * Unlike the other calls, this one does not run inside withTry, so anything thrown by the
     * client or by throwNetworkException reaches the caller directly.
     */
    override fun unloadNotificationMessages(endpoint: String, sid: String) {
        val url = endpoint + "/wialon/ajax.html"
        val params = ApiClient.Params()
        params.put("svc", "messages/unload")
        // The caller passes no parameters to this call, so an empty JSON object is sent.
        params.put("params", "{}")
        params.put("sid", sid)

        val resp = client.callPost(url, params)
        if (!resp.isSuccessful) {
            throwNetworkException(resp)
        }
        // The parsed response is discarded; the method returns nothing whether or not the body
        // holds an error.
        parseNotificationMessages(resp)
    }

    /**
     * Returns RemoteResponse(Unit) when parseError finds no error in the body; otherwise it wraps
     * that error.
     */
    override fun update(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "resource/update_notification")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val resp = client.callPost(url, params)
            if (!resp.isSuccessful) {
                throwNetworkException(resp)
            }
            val error = parseError(resp.body?.toJsonTree())
            if (error != null) {
                return@withTry RemoteResponse<Unit>(error = error)
            }
            return@withTry RemoteResponse(Unit)
        }
    }

    /**
     * Fetches detailed notification data through resource/get_notification_data and leaves all
     * body parsing to parseNotificationTemplateDetailedResponse.
     */
    override fun getNotificationTemplateDetails(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationTemplateDetailed>> {
        return withTry {
            val url = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "resource/get_notification_data")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val resp = client.callPost(url, params)
            if (!resp.isSuccessful) {
                throwNetworkException(resp)
            }
            return@withTry parseNotificationTemplateDetailedResponse(resp)
        }
    }

    /**
     * Expects the reply to be a JSON array. When element 1 is an object, it becomes the
     * MobileAppModel. When element 1 is JSON null, the model is built from the number at element
     * 0. For example, [17, null] gives MobileAppModel(17).
     */
    override fun updatePush(endpoint: String, paramsJson: String, sid: String): RemoteResponse<MobileAppModel> {
        return withTry {
            val url = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "user/update_mobile_app")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val resp = client.callPost(url, params)
            val jsonElement = resp.body?.toJsonTree()
            if (!resp.isSuccessful) {
                throwNetworkException(resp)
            }

            val jsonArray = jsonElement!!.asJsonArray
            val mobileApp = if (!jsonArray.get(1).isJsonNull) {
                val gson = Gson()
                // The anonymous TypeToken subclass supplies the target type to Gson's reflective
                // decoding.
                gson.fromJson<MobileAppModel>(jsonArray.get(1).asJsonObject, object : TypeToken<MobileAppModel>() {}.type)
            } else {
                MobileAppModel(jsonArray.get(0).asLong)
            }
            return@withTry RemoteResponse<MobileAppModel>(result = mobileApp)
        }
    }

    override fun getNotificationTemplates(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationTemplate>> {
        TODO("not implemented")
    }
}
