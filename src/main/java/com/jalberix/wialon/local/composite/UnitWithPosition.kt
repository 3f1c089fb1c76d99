/*
 * Room result row pairing a unit with a position that is null when all of its columns are null.
 */
package com.jalberix.wialon.local.composite

import androidx.room.Embedded
import com.jalberix.wialon.local.item.PositionEntity
import com.jalberix.wialon.local.item.UnitEntity

class UnitWithPosition(
    @Embedded val unit: UnitEntity,

    @Embedded val position: PositionEntity?,
)
