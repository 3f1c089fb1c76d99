package com.jalberix.faq.data

// The app hands the FAQ's analytics events on to its own analytics through the observer set here.
interface FaqAnalytics {
    fun onFaqAnalyticsEvent(event: String, parameter: String, value: String)

    companion object {
        internal var observer: FaqAnalytics? = null

        fun setObserver(o: FaqAnalytics) {
            observer = o
        }
    }
}
