/*
 * Callback that passes trigger parameters on as one String.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

interface TriggerParameterListener {
    fun parametersChanged(parameters: String)
}
