/*
 * Reads the whats_new_items string array by looking up its resource id by name at runtime; the
 * result is null only when resources is null.
 */
package com.jalberix.wialon.local.whatsnew

import android.content.Context

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal

class WhatsNewStorage(
        private val context: Context
) : WhatsNewLocal {

    override fun getWhatsNewItems(): Array<String>? {
        val id = context.resources?.getIdentifier("whats_new_items", "array", context.packageName)
        return id?.let { context.resources?.getStringArray(it) }
    }
}
