/*
 * Turns incoming FCM data messages into stored notification messages and a system notification.
 * onCreate injects the lateinit dependencies, and onNewToken forwards refreshed tokens to
 * UpdateFcmToken. onMessageReceived parses the data map and the "cp" JSON into a
 * NotificationMessage, then hands it to UpdateFcmMessage with a callback object that carries the
 * parsed server hash, user id and user name. The internal getRingtoneId and updateNotification
 * cover the later steps: announcing the message, loading settings, and posting an inbox-style
 * notification on a channel that depends on the ringtone.
 */
package com.jalberix.wialon.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.CanChangeServer
import com.jalberix.wialon.domain.interactor.GetUser
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.notifications.GetAccountBaseUrl
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmMessage
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.presentation.MainActivity
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * Receives Wialon notification pushes: the data carries the message as the feed has it (text, nf, tm, uid, lat, lon)
 * and the custom properties the app registered with ("cp": {"ui": user id, "un": user name, "uh": server url hash}).
 */
class PushService : FirebaseMessagingService() {

    @Inject
    lateinit var updateFcmToken: UpdateFcmToken
    @Inject
    lateinit var updateFcmMessage: UpdateFcmMessage
    @Inject
    lateinit var loadSettings: LoadSettings
    @Inject
    lateinit var getUnreadNotifications: GetUnreadNotifications
    @Inject
    lateinit var getUser: GetUser
    @Inject
    lateinit var eventObservable: EventObservable
    @Inject
    lateinit var getAccountBaseUrl: GetAccountBaseUrl
    @Inject
    internal lateinit var canChangeServer: CanChangeServer

    override fun onCreate() {
        super.onCreate()
        // Must run before any FCM callback, because every injected field is lateinit and reading
        // one first throws UninitializedPropertyAccessException.
        App.get(this).component.createServiceComponent().build().inject(this)
    }

    override fun onNewToken(token: String) {
        updateFcmToken.setToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Mutable holders, so values set inside the parsing lambda reach both the message and the
        // callback object; without a "cp" entry the hash stays 0 and the user id and name stay
        // null.
        val serverHash = AtomicReference<Int?>(0)
        val userId = AtomicReference<Long?>(null)
        val userName = AtomicReference<String?>(null)
        data[KEY_CUSTOM_PROPERTIES]?.let {
            // Malformed JSON, a non-object, or a non-numeric "uh" or "ui" throws here uncaught and
            // ends onMessageReceived before anything is stored.
            val properties = JsonParser.parseString(it).asJsonObject
            properties.get("uh")?.let { hash -> serverHash.set(hash.asInt) }
            properties.get("ui")?.let { id -> userId.set(id.asLong) }
            properties.get("un")?.let { name -> userName.set(name.asString) }
        }
        // Missing or unparsable fields fall back to defaults: unit id 0, empty text and name, and
        // null coordinates. The time falls back to sentTime in seconds, so a sentTime of 5250 ms
        // gives 5.
        val message = NotificationMessage(
            userId = userId.get() ?: 0L,
            unit = Item(data["uid"]?.toLongOrNull() ?: 0L, "", null, false),
            text = data["text"] ?: "",
            notificationName = data["nf"] ?: "",
            time = data["tm"]?.toLongOrNull() ?: remoteMessage.sentTime / 1000,
            latitude = data["lat"]?.toDoubleOrNull(),
            longitude = data["lon"]?.toDoubleOrNull(),
            serverHash = serverHash.get() ?: 0
        )
        updateFcmMessage.params(message).execute(PushServiceOnMessageReceivedClosure(this, serverHash, userId, userName))
    }

    internal fun getRingtoneId(serverHash: Int?, userId: Long?, userName: String?) {
        // The event is raised before settings load, so listeners hear of the message even if
        // loading settings fails.
        eventObservable.notify(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED)
        loadSettings.execute(PushServiceGetRingtoneIdClosure(this, userId, serverHash, userName))
    }

    internal fun updateNotification(userId: Long?, userName: String?, ringtoneId: Int, unread: List<NotificationMessage>) {
        // last is the newest unread message by time; with an empty list nothing is posted.
        val last = unread.maxByOrNull { it.time } ?: return
        val sound = getSoundUri(ringtoneId)
        // On Android O and later a channel's sound is fixed once the channel is created, so each
        // ringtone gets its own channel id: ringtoneId 3 yields CHANNEL_ID followed by 3. Channels
        // are only created from API 26; older versions take the sound from setSound on the
        // builder.
        val channelId = "$CHANNEL_ID$ringtoneId"
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH)
            channel.setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            manager.createNotificationChannel(channel)
        }
        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(EXTRA_NOTIFICATION_NAME, last.notificationName)
        // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of the existing pending
        // intent, so a tap opens the newest notification name.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        val style = NotificationCompat.InboxStyle().setSummaryText(userName)
        // Lines are listed newest first and capped at MAX_LINES, while setNumber shows the full
        // count: 7 unread messages give 5 lines and the number 7.
        unread.sortedByDescending { it.time }.take(MAX_LINES).forEach { style.addLine("${it.notificationName}: ${it.text}") }
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(last.notificationName)
            .setContentText(last.text)
            .setSubText(userName)
            .setNumber(unread.size)
            .setStyle(style)
            .setSound(sound)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(this, 0, intent, flags))
            .build()
        // The id is derived from the user id, so each new message replaces that user's
        // notification instead of stacking another; a null user id uses 0.
        manager.notify((userId ?: 0L).hashCode(), notification)
    }

    private fun getSoundUri(ringtoneId: Int): Uri {
        val names = resources.getStringArray(R.array.sounds_values)
        // ringtoneId indexes the sounds_values names, and each name is resolved as a raw resource.
        // An out-of-range index, or a name with no matching resource, gives 0, which selects the
        // default notification sound.
        val soundId = names.getOrNull(ringtoneId)?.let { resources.getIdentifier(it, "raw", packageName) } ?: 0
        return if (soundId != 0) Uri.parse("android.resource://$packageName/$soundId")
        else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    companion object {
        const val KEY_CUSTOM_PROPERTIES = "cp"
        const val EXTRA_NOTIFICATION_NAME = "notification_name"
        private const val CHANNEL_ID = "wialon_notifications_"
        private const val MAX_LINES = 5
    }
}
