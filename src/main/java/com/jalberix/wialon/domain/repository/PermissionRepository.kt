/*
 * Contract for one boolean permission check taking no arguments.
 */
package com.jalberix.wialon.domain.repository

interface PermissionRepository {
    fun checkPermission(): Boolean
}
