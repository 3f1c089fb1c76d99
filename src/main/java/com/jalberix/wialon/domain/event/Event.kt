package com.jalberix.wialon.domain.event

/**
 * A flat set of event kinds that carry no data of their own. Ordinals follow declaration order, so
 * adding a constant anywhere but the end renumbers every later one. Append new kinds at the end if
 * ordinals are ever stored or compared. Renaming a constant also changes the string that name()
 * returns and valueOf() accepts.
 */
@Suppress("WeakerAccess", "Unused")
enum class Event {

    /**
     * Event-mocks.
     */
    TEST_EVENT,
    /**
     * Event that indicate for some unit update.
     */
    UNIT_UPDATE,

    /**
     * Event that indicate for some account update.
     */
    USER_UPDATE,

    /**
     * Event that indicate of updating the unit state.
     */
    UNIT_STATE_UPDATE,

    /**
     * Event that indicate of updating the unit position
     */
    UNIT_POSITION_UPDATE,

    /**
     * Event that indicate of updating the user settings
     */
    SETTINGS_UPDATE,

    /**
     * The app has received address for location object
     */
    ADDRESS_UPDATE,

    /**
     * Event that indicate of updating the zones
     */
    ZONE_UPDATE,

    /**
     * Event that indicate that a location has been updated
     */
    LOCATION_UPDATE,

    /**
     * Event that indicate for ready report
     */
    REPORT_READY,

    /**
     * Event that indicate that report is shown.
     */
    REPORT_SHOWN,

    /**
     * Event that indicate that report templates was changed.
     */
    REPORT_TEMPLATES_UPDATE,

    /**
     * Show expiration badge event
     */
    SHOW_ACCOUNT_EXPIRATION_BADGE,

    /**
     * Hide expiration badge event
     */
    HIDE_ACCOUNT_EXPIRATION_BADGE,

    /*
     * CMS Messages were updated event
     */
    CMS_MESSAGES_UPDATED,

    /*
     * CMS Messages were updated from AVL events
     */
    CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS,

    /*
     * CMS Messages were removed event
     */
    CMS_MESSAGES_REMOVED,

    /*
     * Notification templates were changed
     */
    NOTIFICATION_TEMPLATES_CHANGED,

    /*
     * Session has expired
     */
    SESSION_EXPIRED,

    /*
     * All notifications has been read
     */
    ALL_NOTIFICATIONS_READ,

    /*
     * New notification message received
     */
    NEW_NOTIFICATION_MESSAGE_RECEIVED,

    /*
     * Resource access has been updated
     */
    RESOURCE_ACCESS_UPDATE,

    /*
     * Connection has been restored
     */
    CONNECTIVITY_RESTORED,

    /*
     * Zone visibility has changed
     */
    ZONE_VISIBILITY_UPDATE,

    /**
     * Geofences have been updated
     */
    GEOFENCES_UPDATED,

    /**
     * Session has been restored
     */
    SESSION_RESTORED
}
