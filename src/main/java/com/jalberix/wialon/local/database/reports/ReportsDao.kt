/*
 * Declares an abstract Room DAO for reports with no query methods.
 */
package com.jalberix.wialon.local.database.reports

import androidx.room.Dao

@Dao
abstract class ReportsDao
