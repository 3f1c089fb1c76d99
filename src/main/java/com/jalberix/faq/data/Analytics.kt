/*
 * Reports FAQ question views and like or dislike ratings as named events to whatever observer the
 * host app has set, or nowhere if none.
 */
package com.jalberix.faq.data

object Analytics {
    private const val EVENT_QUESTION = "faq_question"
    private const val EVENT_RATING = "faq_rating"

    fun sendFaqQuestion(textId: String) {
        FaqAnalytics.observer?.onFaqAnalyticsEvent(EVENT_QUESTION, "question", textId)
    }

    fun sendFaqRating(textId: String, isLike: Boolean) {
        FaqAnalytics.observer?.onFaqAnalyticsEvent(EVENT_RATING, textId, if (isLike) "like" else "dislike")
    }
}
