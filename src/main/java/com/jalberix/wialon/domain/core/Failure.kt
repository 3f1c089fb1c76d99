/*
 * Two aliases for the same Failure class in the failure package.
 */
package com.jalberix.wialon.domain.core

typealias Failure = com.jalberix.wialon.domain.core.failure.Failure

typealias AppError = com.jalberix.wialon.domain.core.failure.Failure
