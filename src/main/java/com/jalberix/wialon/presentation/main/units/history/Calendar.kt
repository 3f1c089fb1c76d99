package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.data.utils.ServerTime

/**
 * A day of the history calendar: [offsetFromNow] days from today (0 today, -1 yesterday) at the server's time and zone
 */
class Calendar(val offsetFromNow: Int, val serverTime: ServerTime)
