/*
 * Contract for checking a permission and requesting it, with soft or hard denial as possible
 * outcomes.
 */
package com.jalberix.wialon.data.repository.permission

interface PermissionRequest {
    fun checkHasPermission(): Boolean
    fun requestPermission(): PermissionRequestResult

    enum class PermissionRequestResult {
        GRANTED, DENIED_SOFT, DENIED_HARD
    }
}
