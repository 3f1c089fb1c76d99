/*
 * Loads the FAQ map off the main thread with the repository from RepositoryFactory, then delivers
 * it to the view on the main dispatcher; a null result is dropped and the view is not called.
 */
package com.jalberix.faq.presenter.fragments

import android.app.Activity
import com.jalberix.faq.utilites.RepositoryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FaqListFragmentPresenter(val view: FaqListFragmentView) {
    fun loadFaq(activity: Activity) {
        val def = GlobalScope.async(Dispatchers.IO) {
            RepositoryFactory.getFaqRepository(activity).loadFaq()
        }
        GlobalScope.launch(Dispatchers.Main) {
            val v = def.await()
            if (v != null) {
                view.onFaqListLoaded(v)
            }
        }
    }
}
