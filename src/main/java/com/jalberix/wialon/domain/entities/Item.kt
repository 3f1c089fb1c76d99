/*
 * Plain class compared by identity; unitsIds defaults to a fresh empty ArrayList for each
 * instance.
 */
package com.jalberix.wialon.domain.entities

class Item ( val id: Long,
             val name: String,
             val iconUrl: String?,
             val isGroup: Boolean,
             val unitsIds: List<Long> = ArrayList() )
