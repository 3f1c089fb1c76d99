/*
 * Copies a domain command field into the presentation Field, one property at a time, keeping its
 * label, type, limits, required flag and current value.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.presentation.commands.Field
import com.jalberix.wialon.domain.interactor.commands.Field as DomainField

internal fun DomainField.toPresentation(): Field {
    return Field(
        label = label,
        type = type,
        title = title,
        defaultValue = defaultValue,
        validate = validate,
        min = min,
        max = max,
        maxLength = maxLength,
        required = required,
        value = value
    )
}
