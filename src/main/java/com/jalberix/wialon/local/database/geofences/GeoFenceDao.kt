/*
 * Room access to cached geofences and their details, both looked up by geofence id together with
 * resource id. Every insert replaces a conflicting row, and each clear query empties one table.
 */
package com.jalberix.wialon.local.database.geofences

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class GeoFenceDao {

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so re-inserting a geofence
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGeoFences(geofences: List<GeoFenceEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGeoFence(geofence: GeoFenceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun setGeoFenceDetails(details: GeoFenceDetailsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun setGeoFenceDetails(details: List<GeoFenceDetailsEntity>)

    @Query("SELECT * FROM geofences")
    abstract fun getGeoFences(): List<GeoFenceEntity>

    @Query("SELECT * FROM geofences WHERE (geofenceId = :geofenceId AND resourceId=:resourceId)")
    abstract fun getGeoFence(geofenceId: Long, resourceId: Long): GeoFenceEntity

    /**
     * The parameters take resourceId first, the reverse of getGeoFence, so positional callers must
     * keep that order; the result is null when no details are stored.
     */
    @Query("SELECT * FROM geofences_details WHERE (geofenceId = :geofenceId AND resourceId=:resourceId)")
    abstract fun getGeoFenceDetails(resourceId: Long, geofenceId: Long): GeoFenceDetailsEntity?

    @Query("DELETE FROM geofences WHERE (geofenceId = :geofenceId AND resourceId=:resourceId)")
    abstract fun removeGeoFence(geofenceId: Long, resourceId: Long)

    /**
     * Leaves geofences_details untouched; call clearGeoFencesDetails as well to empty both tables.
     */
    @Query("DELETE FROM geofences")
    abstract fun clearGeoFences()

    @Query("DELETE FROM geofences_details")
    abstract fun clearGeoFencesDetails()
}
