/*
 * At initialization, sets UrlSource's shared isInternalGis flag to false.
 */
package com.jalberix.wialon.initializer

import com.jalberix.wialon.data.UrlSource

import javax.inject.Inject

class UrlsInitializer @Inject constructor(): Initializer {

    override fun initialize() {
        UrlSource.isInternalGis = false
    }
}
