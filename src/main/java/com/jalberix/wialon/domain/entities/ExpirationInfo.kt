/*
 * Every field is nullable and mutable, so any of them may be unset.
 */
package com.jalberix.wialon.domain.entities

data class ExpirationInfo(var daysLeft:Int?, var shouldShowAlert:Boolean?, var shouldShowBadge:Boolean?)
