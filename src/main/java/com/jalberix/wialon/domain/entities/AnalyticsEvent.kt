/*
 * Carries one analytics event with a single parameter and value, all strings.
 */
package com.jalberix.wialon.domain.entities

data class AnalyticsEvent(val event: String, val parameter: String, val value: String)
