/*
 * Click callback for a list: one method for cells, another for its footer.
 */
package com.jalberix.faq.presenter.fragments

interface OnItemClick {
    fun cellClick(i: Int)
    fun footerClick()
}
