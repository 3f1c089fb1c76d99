/*
 * Mutable holder for one message's head, body, id, time and read state; isRead defaults to false.
 */
package com.jalberix.wialon.domain.entities

class UserMessage(
    var head: String?,
    var body: String?,
    var messageId: Int?,
    var time: Long?,
    var isRead: Boolean? = false
)
