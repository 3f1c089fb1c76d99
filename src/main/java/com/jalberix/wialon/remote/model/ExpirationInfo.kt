package com.jalberix.wialon.remote.model

/*
        "3" : expiration (flags = 3):
    •   60 (current), 21 (until_block) - expiring
    •   1 (current), 0 (until_block) - expire today
    •   -1 (current), 98 (until_block) - expired today
    •   -21 (current), 77 (until_block) - reminder
    •   -60 (current), 38 (until_block) - prepared for block
    •   -90 (current), 8 (until_block) - blocking in 8 days
    •   -101 (current), 0 (until_block) - already blocked
 */
data class ExpirationInfo(val flag: Int,
                          val daysCurrent: Int,
                          val daysUntilBlock: Int)
