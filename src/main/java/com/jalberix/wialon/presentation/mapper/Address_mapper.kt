/*
 * Builds a styled text line that joins address or zone names with ", " and puts a small colored
 * dot before each name that has a color. The dot is an oval drawable drawn through an image span,
 * so the result keeps its styling when shown in a text view.
 */
package com.jalberix.wialon.presentation.mapper

import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

import com.jalberix.wialon.presentation.model.AddressModel

/**
 * A null or empty list gives an empty builder. Two entries, where only the second has a color,
 * give "A, " + dot + " " + "B".
 */
internal fun convertToZoneOrAddress(
    addresses: List<AddressModel>?
): Spanned {

    val result = SpannableStringBuilder()

    if (addresses == null || addresses.isEmpty()) {
        return result.append("")
    }

    if (addresses.isNotEmpty()) {
        for ((i, v) in addresses.withIndex()) {

            if (i != 0) {
                result.append(", ")
            }

            // A new drawable is made for each entry, so every dot keeps its own paint color.
            val mDrawable = ShapeDrawable(OvalShape())

            if (v.color != null) {
                // For example, 0x3366CC becomes 0xFF3366CC after the OR.
                val color = v.color!!.toInt()
                // the stored color has no alpha, so make it fully opaque
                mDrawable.paint.color = color.or(0xFF000000.toInt())
                // This is 10 dp converted to pixels. At density 2.0 the dot is a 20 by 20 pixel
                // square.
                val dp = (10f * Resources.getSystem().displayMetrics.density).toInt()
                mDrawable.setBounds(0, 0, dp, dp)

                val imageSpan = ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE)

                result.append(" ")
                // The span covers only the space that was just added, so that single character is
                // drawn as the dot.
                result.setSpan(
                    imageSpan,
                    result.length - 1,
                    result.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // This space separates the dot from the name.
                result.append(" ")
            }

            result.append(v.name)
        }
    }

    return result
}
