/*
 * Remote error whose defaults are code -1 and an empty message.
 */
package com.jalberix.wialon.remote.model

data class Error(val code: Int = -1,
                 val message : String = "")
