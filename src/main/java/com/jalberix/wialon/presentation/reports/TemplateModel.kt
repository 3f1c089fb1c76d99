/*
 * Parcelable report template that stores its id, a unit flag, its name, its owning resource and
 * three optional lists of Long bindings.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Parcelable
import com.jalberix.wialon.domain.core.NamedItem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TemplateModel(val id: Long, val isUnit: Boolean, override val name: String,
                         val resourceId: Long, val unitBindings: List<Long>?,
                         val groupsBindings: List<Long>?, val unitsByGroupBindings: List<Long>?) : NamedItem(), Parcelable
