/*
 * Room result row that embeds a unit, its position and its group; Room sets a part to null when
 * all of its columns are null.
 */
package com.jalberix.wialon.local.composite

import androidx.room.Embedded
import com.jalberix.wialon.local.item.GroupEntity
import com.jalberix.wialon.local.item.PositionEntity
import com.jalberix.wialon.local.item.UnitEntity

class FullUnitWithGroup(
    @Embedded val unit: UnitEntity?,

    @Embedded val position: PositionEntity?,

    @Embedded val group: GroupEntity?,
)
