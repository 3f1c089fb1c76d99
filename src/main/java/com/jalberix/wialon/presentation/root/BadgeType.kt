/*
 * Four badge categories: expiration, CMS messages, notifications and reports.
 */
package com.jalberix.wialon.presentation.root

enum class BadgeType {
    EXPIRATION,
    CMS_MESSAGES,
    NOTIFICATIONS,
    REPORTS
}
