/*
 * Another name for the domain Failure class, for use by interactors.
 */
package com.jalberix.wialon.domain.interactor

typealias TechnicalError = com.jalberix.wialon.domain.core.failure.Failure
