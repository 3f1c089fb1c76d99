/*
 * Room implementation of SensorsDao that only holds the database it was given.
 */
package com.jalberix.wialon.local.sensor;

import androidx.room.RoomDatabase;

public final class SensorsDao_Impl extends SensorsDao {
  private final RoomDatabase __db;

  public SensorsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
