/*
 * Converts items between the domain Item and ItemModel in both directions, copying id, name, icon
 * URL, group flag and unit ids unchanged. The collection forms convert each element and keep the
 * source iteration order.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.presentation.model.ItemModel

fun Item.toModel(): ItemModel {
    return ItemModel(
        id = id,
        name = name,
        iconUrl = iconUrl,
        isGroup = isGroup,
        unitsIds = unitsIds
    )
}

fun Collection<Item>.toModel(): List<ItemModel> {
    return map {
        it.toModel()
    }
}

fun ItemModel.toDomain(): Item {
    return Item(
        id = id,
        name = name,
        iconUrl = iconUrl,
        isGroup = isGroup,
        unitsIds = unitsIds
    )
}

fun List<ItemModel>.toDomain(): List<Item> {
    return map {
        it.toDomain()
    }
}
