/*
 * Supplies the FAQ repository; every call builds a new FaqRepositoryAssets from the given
 * activity.
 */
package com.jalberix.faq.utilites

import android.app.Activity
import com.jalberix.faq.data.FaqRepository
import com.jalberix.faq.data.FaqRepositoryAssets

internal object RepositoryFactory {
    fun getFaqRepository(activity: Activity): FaqRepository = FaqRepositoryAssets(activity)
}
