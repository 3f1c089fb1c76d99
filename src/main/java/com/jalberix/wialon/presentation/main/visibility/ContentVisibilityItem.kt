/*
 * Wraps a unit, item or group model into a checkable list entry, and only groups carry unitIds.
 * Equality and hash use only id, so entries with the same id match whatever their checked state.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.model.UnitModel

open class ContentVisibilityItem : Comparable<ContentVisibilityItem> {

  var iconUrl: String?
  val id: Long
  val name: String
  var isChecked: Boolean = false

  var unitIds: List<Long>? = null

  constructor(unit: UnitModel) {
    this.id = unit.id
    this.name = unit.name
    this.iconUrl = unit.iconUrl
  }

  constructor(unit: ItemModel) {
    this.id = unit.id
    this.name = unit.name
    this.iconUrl = unit.iconUrl
  }

  constructor(group: GroupModel) {
    this.id = group.id
    this.name = group.name
    this.iconUrl = group.iconUrl
    this.unitIds = group.unitIds
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ContentVisibilityItem) return false

    return id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  /**
   * Returns 1 whenever the checked states differ and 0 when they match, never a negative value, so
   * a checked and an unchecked item each compare as 1 against the other.
   */
  override fun compareTo(contentVisibilityItem: ContentVisibilityItem): Int =
      if (contentVisibilityItem.isChecked != this.isChecked) 1 else 0
}
