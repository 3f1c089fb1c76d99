/*
 * Parses the bundled question file with Gson into a map keyed by question id; any read or parse
 * failure yields null instead of an exception.
 */
package com.jalberix.faq.data

import android.app.Activity
import com.google.gson.Gson
import com.jalberix.faq.data.model.Faq

// Reads the questions from assets/faq.json: {"faq": [{"id", "text_id", "q", "a"}, ...]}.
class FaqRepositoryAssets(private val activity: Activity) : FaqRepository {

    private class FaqFile(val faq: List<Faq>?)

    override fun loadFaq(): Map<Int, Faq>? = try {
        val json = activity.assets.open(FILE_NAME).bufferedReader().use { it.readText() }
        /**
         * A missing list gives null; a repeated id keeps the later entry.
         */
        Gson().fromJson(json, FaqFile::class.java).faq?.associateBy { it.id }
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val FILE_NAME = "faq.json"
    }
}
