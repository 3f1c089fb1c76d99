/*
 * Answers the domain's permission check by asking the injected PermissionRequest.
 */
package com.jalberix.wialon.data.repository.permission

import com.jalberix.wialon.domain.repository.PermissionRepository

class PermissionDataRepository(private val permissionRequest: PermissionRequest) : PermissionRepository {

    override fun checkPermission(): Boolean = permissionRequest.checkHasPermission()
}
