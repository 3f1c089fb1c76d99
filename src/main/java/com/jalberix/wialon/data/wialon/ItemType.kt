/*
 * Item types, each with its string value and numeric class code.
 */
package com.jalberix.wialon.data.wialon

enum class ItemType(val value: String, val cls: Int?) {
    USER("user", 1),
    AVL_UNIT("avl_unit", 2),
    AVL_RESOURCE("avl_resource", 3),
    AVL_UNIT_GROUP("avl_unit_group", 17)
}
