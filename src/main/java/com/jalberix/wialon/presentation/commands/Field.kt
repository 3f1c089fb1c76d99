/*
 * Holds one command form field's attributes and constraints. The view starts as null and is set
 * later; Form fails validation for a field without a view and skips it when preparing values.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.presentation.commands.builder.views.FieldView

class Field(val label: String?,
            val type: String?,
            val title : String?,
            val defaultValue: String?,
            val validate: String?,
            val min: Double?,
            val max: Double?,
            val maxLength: Int?,
            val required: Boolean,
            val value: String?
) {
    var view: FieldView? = null
}
