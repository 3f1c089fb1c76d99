/*
 * Declares a local source of what's-new strings; the array is nullable.
 */
package com.jalberix.wialon.data.repository.whatsnew

interface WhatsNewLocal {

    fun getWhatsNewItems(): Array<String>?
}
