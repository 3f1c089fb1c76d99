/*
 * Creates the FieldView subclass that matches a FieldType, and TEXT and TEXTAREA both get an
 * EditFieldView. JSON and FILE fall to the else branch and throw an IllegalArgumentException
 * naming the type. These are the same two types that FieldType.isSupported rejects, so checking
 * isSupported first avoids the exception.
 */
package com.jalberix.wialon.presentation.commands.builder

import android.content.Context
import com.jalberix.wialon.presentation.commands.builder.views.CheckBoxFieldView
import com.jalberix.wialon.presentation.commands.builder.views.EditFieldView
import com.jalberix.wialon.presentation.commands.builder.views.FieldView
import com.jalberix.wialon.presentation.commands.builder.views.ListFieldView
import com.jalberix.wialon.presentation.commands.builder.views.MultilistFieldView
import com.jalberix.wialon.presentation.commands.builder.views.RadiosFieldView

object FieldFactory {
    fun create(context: Context, type: FieldType): FieldView =
            when(type) {
                FieldType.TEXT -> EditFieldView(context)
                FieldType.TEXTAREA -> EditFieldView(context)
                FieldType.LIST -> ListFieldView(context)
                FieldType.MULTILIST -> MultilistFieldView(context)
                FieldType.RADIOS -> RadiosFieldView(context)
                FieldType.CHECKBOX -> CheckBoxFieldView(context)
                else -> throw IllegalArgumentException(String.format("No such field type. [type=%s]", type.name))
            }
}
