package com.jalberix.wialon.presentation.support

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Glide's generated API entry point, here without annotation processing: Glide itself. */
object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
