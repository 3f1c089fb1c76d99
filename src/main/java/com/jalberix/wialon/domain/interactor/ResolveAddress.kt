/*
 * Turns a latitude and longitude into an address string through the GIS repository, wrapping the
 * string with right().
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GisRepository
import javax.inject.Inject

class ResolveAddress @Inject constructor(private val gisRepository: GisRepository) : UseCase<String>() {
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Call before run: both coordinates start null and run unwraps them with !!, and each later
     * call replaces both.
     */
    fun params(latitude: Double, longitude: Double) = this.apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    public suspend override fun run(): Either<Failure, String> =
        gisRepository.resolveAddress(latitude!!, longitude!!).right()
}
