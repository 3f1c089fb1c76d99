/*
 * Room DAO for sensors; it declares no query methods.
 */
package com.jalberix.wialon.local.sensor

import androidx.room.Dao

@Dao
abstract class SensorsDao
