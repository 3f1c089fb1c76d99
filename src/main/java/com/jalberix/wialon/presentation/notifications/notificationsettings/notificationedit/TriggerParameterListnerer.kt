package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

interface TriggerParameterListnerer {
    fun parametersChanged(parameters: String)
}
