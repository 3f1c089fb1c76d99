/*
 * Declares fetching a user's messages from the server by sid.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.domain.entities.UserMessage

interface UserMessagesRemote {
    fun getUserMessages(accountDataType: Int, sid: String): List<UserMessage>
}
