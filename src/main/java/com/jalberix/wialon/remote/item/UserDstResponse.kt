package com.jalberix.wialon.remote.item

data class UserDstResponse(val dstFrom: Long, val dstTo: Long)
