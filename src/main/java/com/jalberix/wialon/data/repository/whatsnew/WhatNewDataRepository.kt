/*
 * Returns what's-new strings, reading WhatsNewLocal on every property access with no caching.
 */
package com.jalberix.wialon.data.repository.whatsnew

import com.jalberix.wialon.domain.repository.WhatsNewRepository

import javax.inject.Inject

class WhatNewDataRepository @Inject constructor(private val whatsNewLocal: WhatsNewLocal) :
    WhatsNewRepository {

    override val whatsNewItems: Array<String>? get() = whatsNewLocal.getWhatsNewItems()
}
