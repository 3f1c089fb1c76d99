/*
 * Top-level logging shortcuts that forward to android.util.Log only in debug builds. The forms
 * without a tag use the App class name as the tag, and the Any overloads log toString().
 */
package com.jalberix.wialon

private val LOG_TAG = App::class.java.name

fun d(obj: Any) { d(obj.toString()) }

fun d(text: String) {
    d(LOG_TAG, text)
}

fun i(obj: Any) { i(obj.toString()) }

fun i(text: String) {
    i(LOG_TAG, text)
}

fun e(obj: Any) { e(obj.toString()) }

fun e(text: String) {
    // Passes a null throwable so no stack trace is appended.
    e(LOG_TAG, text, null)
}

fun e(text: String, tr: Throwable) {
    e(LOG_TAG, text, tr)
}

fun d(tag: String, text: String) {
    if (BuildConfig.DEBUG) android.util.Log.d(tag, text)
}

fun e(tag: String, text: String, tr: Throwable?) {
    if (BuildConfig.DEBUG) android.util.Log.e(tag, text, tr)
}

fun i(tag: String, text: String) {
    if (BuildConfig.DEBUG) android.util.Log.i(tag, text)
}
