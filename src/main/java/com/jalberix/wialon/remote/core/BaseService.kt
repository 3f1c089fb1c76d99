/*
 * Unwraps RemoteResponse values for service subclasses. A response carrying an error is turned
 * into an EnterpriseException: known codes get a fixed message, and other codes keep the server's
 * own code and message. A response without an error returns its result.
 */
package com.jalberix.wialon.remote.core

import com.jalberix.wialon.data.EnterpriseException

open class BaseService {

    @JvmName("checkErrorOf")
    protected fun <T> checkError(response: RemoteResponse<T>): T = response.checkError()

    protected fun <T> RemoteResponse<T>.checkError(): T {
        if (error != null) {
            // The server's own text is ignored for listed codes, so code 8 always throws
            // EnterpriseException(8, "Invalid user name or password"). An unlisted code such as 12
            // falls to the else branch and keeps the server's code and message.
            when (error!!.code) {
                14 -> throw EnterpriseException(14, "Billing error")
                1 -> throw EnterpriseException(1, "Invalid session")
                2 -> throw EnterpriseException(2, "Invalid service name")
                3 -> throw EnterpriseException(3, "Invalid result")
                4 -> throw EnterpriseException(4, "Invalid input")
                5 -> throw EnterpriseException(5, "Error performing request")
                6 -> throw EnterpriseException(6, "Unknown error")
                7 -> throw EnterpriseException(7, "Access denied")
                8 -> throw EnterpriseException(8, "Invalid user name or password")
                9 -> throw EnterpriseException(9, "Authorization server is unavailable")
                10 -> throw EnterpriseException(10, "Reached limit of concurrent requests")
                11 -> throw EnterpriseException(11, "Password reset error")
                1001 -> throw EnterpriseException(1001, "No messages for selected interval")
                1002 -> throw EnterpriseException(
                    1002,
                    "Item with such unique property already exists " +
                        "or item cannot be created according to billing restrictions"
                )
                1003 -> throw EnterpriseException(1003, "Only one request is allowed at the moment")
                1004 -> throw EnterpriseException(1004, "Limit of messages has been exceeded")
                1005 -> throw EnterpriseException(1005, "Execution time has exceeded the limit")
                1006 -> throw EnterpriseException(
                    1006,
                    "Exceeding the limit of attempts to enter a two-factor authorization code"
                )
                1011 -> throw EnterpriseException(1011, "Your IP has changed or session has expired")
                2014 -> throw EnterpriseException(
                    2014,
                    "Selected user is a creator for some system objects, thus this user " +
                        "cannot be bound to a new account"
                )
                2015 -> throw EnterpriseException(
                    2015,
                    "Sensor deleting is forbidden because of using in another sensor or " +
                        "advanced properties of the unit"
                )
                else -> throw EnterpriseException(error!!.code, error!!.message)
            }
        }

        // This line is reached only when there is no error. A result that is itself null still
        // throws NullPointerException here.
        return result!!
    }

}
