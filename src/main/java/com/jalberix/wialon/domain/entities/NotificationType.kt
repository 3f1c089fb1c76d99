package com.jalberix.wialon.domain.entities

enum class NotificationType(val type: String) {
    /**
     * (speed) 	Превышен лимит скорости
     */
    SPEED("speed"),

    /**
     * (speeding_gis) 	Превышен лимит скорости по данным
     */
    SPEED_GIS("speeding_gis"),

    /**
     * (alarm) SOS сообщение или срабатывание датчика аварии в сообщении от Unit
     */
    SOS("alarm"),

    /**
     * (msg_param) Значение параметра, указанного в шаблоне, изменилось на определенное значение, указанное в шаблоне
     */
    PARAMETER_IN_MESSAGE("msg_param"),

    /**
     * (geozone) Данные о позиции Unit попадают в границы Geofence
     */
    GEOFENCES("geozone"),
    ;

    companion object INSTANCE {
        /**
         * Null or any unlisted string gives null instead of throwing, unlike valueOf.
         */
        fun fromString(type: String?): NotificationType? {
            if (type == null) return null
            // When adding a constant, keep these branches in step with its constructor string.
            return when (type) {
                "speed" -> SPEED
                "speeding_gis" -> SPEED_GIS
                "alarm" -> SOS
                "msg_param" -> PARAMETER_IN_MESSAGE
                "geozone" -> GEOFENCES
                else -> null
            }
        }
    }


    /**
     * Yields the server string, not the constant name, so templates print e.g. "speeding_gis".
     */
    override fun toString(): String {
        return type
    }
}
