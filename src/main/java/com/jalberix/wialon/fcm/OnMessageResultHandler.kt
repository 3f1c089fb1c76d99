/*
 * Continues the push chain after the message-received step succeeds, whatever Boolean it carries.
 */
package com.jalberix.wialon.fcm

internal class OnMessageResultHandler(
    val parent: PushServiceOnMessageReceivedClosure
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The three atomic references are read at call time, so values set after the closure was
        // built are the ones used.
        parent.parent.getRingtoneId(
            parent.serverHash.get(),
            parent.userId.get(),
            parent.userName.get()
        )
    }
}
