/*
 * Converts Android accounts to AppAccount with an optional sdkUrl and token, and back again
 * keeping only name and type; domain Positions are copied field by field into PositionData, one at
 * a time or as a list.
 */
package com.jalberix.wialon.data.mapper

import android.accounts.Account
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.entities.Position

fun Account.toDomain(
    sdkUrl: String? = null,
    token: String? = null
): AppAccount = AppAccount(name, type, sdkUrl, token)

fun AppAccount.toData(): Account = Account(name, type)

internal fun Position.toDomain(): PositionData =
    PositionData(latitude, longitude, altitude, speed, course, satellitesCount, time, flag)


internal fun Collection<Position>.toDomain(): List<PositionData> =
    this.map { it.toDomain() }
