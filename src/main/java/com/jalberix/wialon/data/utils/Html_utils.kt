/*
 * Null gives null; tags go first, and &amp; is decoded last, so "&amp;lt;" ends as "&lt;".
 */
package com.jalberix.wialon.data.utils

fun removeHtmlTags(html: String?): String? =
    html?.replace(Regex("<[^>]*>"), "")?.replace("&nbsp;", " ")?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&amp;", "&")
