/*
 * Mutable pair of title and message strings; neither accepts null.
 */
package com.jalberix.wialon.domain.entities

data class InfoMessage(var title:String, var message: String)
