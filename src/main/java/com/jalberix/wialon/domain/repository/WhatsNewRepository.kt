/*
 * A single-property contract that exposes what's-new entries as a nullable String array.
 */
package com.jalberix.wialon.domain.repository

interface WhatsNewRepository{
    val whatsNewItems: Array<String>?
}
