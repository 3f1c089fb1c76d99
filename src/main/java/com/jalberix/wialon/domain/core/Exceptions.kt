/*
 * UseCase turns these into Failure values, and EnterpriseException's code chooses which one.
 */
package com.jalberix.wialon.domain.core

class EnterpriseException(val code: Int, message: String) : Exception(message)

class LocalExpiredException : Exception()
