package com.jalberix.wialon.presentation.support

import android.view.View

interface OnItemClickListener<in T> {

    fun onItemClick(item: T, v: View, position: Int)
}
