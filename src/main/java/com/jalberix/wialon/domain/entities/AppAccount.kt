/*
 * Plain class, so instances compare by identity; sdkUrl and token default to null.
 */
package com.jalberix.wialon.domain.entities

class AppAccount(val name: String,
                 val type: String,
                 val sdkUrl: String? = null,
                 val token: String? = null)
