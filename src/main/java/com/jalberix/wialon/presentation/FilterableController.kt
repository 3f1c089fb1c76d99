/*
 * Controllers that filter their content by a search text and supply a search hint.
 */
package com.jalberix.wialon.presentation

interface FilterableController {

    fun filter(query: String)

    fun getSearchHint(unitsSize: Int): String?

    fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?)
}
