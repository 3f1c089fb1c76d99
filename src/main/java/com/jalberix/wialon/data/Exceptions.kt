/*
 * Maps data-layer exceptions to their domain-layer counterparts of the same name. The enterprise
 * mapping copies code and message; the expired mapping carries no fields over.
 */
package com.jalberix.wialon.data

fun LocalExpiredException.toDomain(): com.jalberix.wialon.domain.core.LocalExpiredException =
        com.jalberix.wialon.domain.core.LocalExpiredException()

fun EnterpriseException.toDomain(): com.jalberix.wialon.domain.core.EnterpriseException =
        com.jalberix.wialon.domain.core.EnterpriseException(code, message)
