package com.jalberix.faq.data

import com.jalberix.faq.data.model.Faq

interface FaqRepository {
    // The questions by id, in the order of the data file; null when it can't be read.
    fun loadFaq(): Map<Int, Faq>?
}
