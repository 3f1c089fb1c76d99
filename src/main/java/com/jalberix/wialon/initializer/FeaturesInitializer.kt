/*
 * Enables the geofences editor and dashboard flags in the shared Features object at
 * initialization.
 */
package com.jalberix.wialon.initializer

import com.jalberix.wialon.data.Features

import javax.inject.Inject

class FeaturesInitializer @Inject constructor() : Initializer {

    override fun initialize() {
        Features.setShowGeofencesEditor(true)
        Features.setShowDashboard(true)
    }
}
