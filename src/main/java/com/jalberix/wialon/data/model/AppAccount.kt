/*
 * Describes an account by name and type, with an optional SDK URL and token.
 */
package com.jalberix.wialon.data.model

/**
 * This is a plain class, so two instances with equal fields are not equal to each other.
 */
class AppAccount(
    val name: String,
    val type: String,
    val sdkUrl: String? = null,
    val token: String? = null
)
