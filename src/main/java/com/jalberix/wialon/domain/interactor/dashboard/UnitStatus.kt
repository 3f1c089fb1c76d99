/*
 * Names the status categories that dashboard units are grouped under.
 */
package com.jalberix.wialon.domain.interactor.dashboard

enum class UnitStatus {
    ONLINE, OFFLINE, NO_MESSAGES, NO_CURRENT_DATA, DATA_DETERMINED_BY_LBS,
    STATIONARY_IGNITION_ON, MOVING, STATIONARY
}
