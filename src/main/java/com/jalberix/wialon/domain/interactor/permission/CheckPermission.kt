/*
 * Checks a permission through PermissionRepository as a Boolean use case, wrapping the
 * repository's answer with right() so run has no failure path of its own.
 */
package com.jalberix.wialon.domain.interactor.permission

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.PermissionRepository
import javax.inject.Inject

class CheckPermission @Inject constructor(
        private val permissionRepository: PermissionRepository
) : UseCase<Boolean>() {

    override suspend fun run() = permissionRepository.checkPermission().right()

}
