/*
 * Shows an image loaded from a URL through Glide, with a placeholder drawable shown while it
 * loads. Assigning iconUrl reloads only when the new URL differs from the stored one.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.GlideApp
import com.jalberix.wialon.presentation.support.dpToPx

class IconImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    
    var iconUrl: String? = null

        set(value) {
            // This runs before the field is updated, so the check inside compares against the
            // previous URL. Swapping these two lines would turn every assignment into a no-op.
            setUrlWithDefaultDrawable(value, R.drawable.ic_car_default)
            field = value
        }

    fun setUrlWithDefaultDrawable(iconUrl: String?, @DrawableRes defaultDrawable: Int,
                                  imagePxSize: Int = dpToPx(30f)) {
        if(iconUrl == this.iconUrl) return //not modified
        try {
            GlideApp.with(context).load(iconUrl).override(imagePxSize, imagePxSize)
                    .placeholder(defaultDrawable).fitCenter().into(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
