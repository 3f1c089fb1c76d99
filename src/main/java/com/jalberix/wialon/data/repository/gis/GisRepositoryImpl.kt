/*
 * Turns coordinates into address text, reading the local store first and the remote service on a
 * miss, and saving every remote result locally. resolveAddress(latitude, longitude) waits for the
 * remote call itself. getAddress only reads the local store; on a miss it queues the position and
 * throws. Queued positions are sent together after a 500 ms delay and announced with
 * ADDRESS_UPDATE so callers can ask again.
 */
package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.model.AddressData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GisRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GisRepositoryImpl @Inject constructor(
    private val gisLocal: GisLocal,
    private val gisRemote: GisRemote,
    private val session: SessionLocal,
    private val eventObservable: EventObservable
) : GisRepository {

    /**
     * A new batch is scheduled only when this is null or no longer active; read and replaced under
     * the unitsPositions lock.
     */
    internal var repositoryJob: Job? = null
    private val repositoryScope = CoroutineScope(Dispatchers.IO)

    /**
     * Positions waiting for the next batch, touched only while holding this list's own lock.
     */
    private val unitsPositions: MutableList<Position> = mutableListOf()

    override fun resolveAddress(latitude: Double, longitude: Double): String {
        var address = gisLocal.resolveAddress(latitude, longitude)
        if (address == null) {
            val remoteAddress = gisRemote.getAddress(
                session.userId.toString(),
                listOf(PositionData(latitude, longitude, 0.0, 0, 0, 0, 0L, null)),
                session.addressFormatFlags,
                session.addressFormatCityRadius,
                session.addressFormatDistFromUnit
            )

            // Every returned address is saved, but only the first one's name is returned; an empty
            // reply leaves address null and ends in the exception below.
            if (remoteAddress.isNotEmpty()) {
                save(remoteAddress)
                address = remoteAddress.first().name
            }
        }

        return if (address == null) {
            throw Exception()
        } else address
    }

    override fun getAddress(position: Position): List<Address> {
        val result = mutableListOf<Address>()
        val resolvedAddress = gisLocal.resolveAddress(position.latitude, position.longitude)

        // On a miss the lookup is only scheduled, so the caller gets an exception now and can
        // retry after ADDRESS_UPDATE.
        if (resolvedAddress == null) {
            resolveAddress(position)
            throw Exception()
        } else result.add(Address(resolvedAddress, null))

        return result
    }

    private fun resolveAddress(position: Position) {
        synchronized(unitsPositions) {
            unitsPositions.add(position)

            val repositoryJob = repositoryJob
            // For example, with three calls within 500 ms the first starts the job, the other two
            // only add to the list, and one request carries all three.
            if (repositoryJob == null || !repositoryJob.isActive)
                this.repositoryJob = GlobalScope.launch {
                    delay(500)
                    val delayedJob = coroutineContext[Job]
                    repositoryScope.launch {
                        // Copying and clearing under the lock sends each queued position once;
                        // later ones go to the next batch.
                        val paramsPositions = synchronized(unitsPositions) {
                            unitsPositions.toList().also { unitsPositions.clear() }
                        }
                        try {
                            val address = gisRemote.getAddress(
                                session.userId.toString(), paramsPositions.toDomain(), session.addressFormatFlags,
                                session.addressFormatCityRadius, session.addressFormatDistFromUnit
                            )
                            save(address)
                        } catch (e: Exception) {
                            // a failed lookup is dropped; listeners are still notified below
                        } finally {
                            synchronized(unitsPositions) {
                                // The identity check keeps a newer job, started meanwhile, from
                                // being cancelled.
                                if (this@GisRepositoryImpl.repositoryJob === delayedJob)
                                    this@GisRepositoryImpl.repositoryJob?.cancel()
                            }
                            // Sits in finally, so listeners hear after failure as well as success.
                            eventObservable.notify(Event.ADDRESS_UPDATE)
                        }
                    }
                }
        }
    }

    private fun save(addressDatas: List<AddressData>) =
        addressDatas.forEach { gisLocal.insertAddress(it) }
}
