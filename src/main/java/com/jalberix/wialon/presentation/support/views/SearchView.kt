/*
 * Search field in a card. It inflates a horizontal layout holding an EditText and a clear button,
 * then forwards every text change to an optional query listener. The clear button's visibility
 * follows the text. It starts hidden, and the watcher shows it whenever the text is non-empty.
 * Public methods use the lateinit views, which are assigned during construction.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.jalberix.wialon.R
import com.jalberix.wialon.notNull
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible

class SearchView @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    private lateinit var searchEditText: EditText
    private lateinit var clearImageButton: ImageButton
    private var onSearchQueryListener: OnSearchQueryListener? = null

    init {
        init()
    }

    private fun init() {
        val contentView = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // The layout is inflated into the LinearLayout, which is then added to fill the card. The
        // views are then found inside contentView.
        contentView._inflate(R.layout.view_search_view, true)
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        searchEditText = contentView.findViewById(R.id.searchEditText)
        searchEditText.addTextChangedListener(SearchTextWatcher())
        clearImageButton = contentView.findViewById(R.id.clearImageButton)
        // Setting empty text also runs the watcher. So the query listener receives an empty query,
        // and afterTextChanged hides the button as well.
        clearImageButton.setOnClickListener {
            searchEditText.setText("")
            setVisible(false, it)
        }
        setVisible(false, clearImageButton)
    }

    /**
     * Unlike the clear button, this also drops focus from the field. The listener still receives
     * the empty query.
     */
    fun clear() {
        searchEditText.setText("")
        searchEditText.clearFocus()
        setVisible(false, clearImageButton)
    }

    fun getText(): String = searchEditText.text.toString()
    fun setText(value: String) = searchEditText.setText(value)
    fun setHint(hint: String) = searchEditText.setHint(hint)
    fun setHint(resId: Int) = searchEditText.setHint(resId)
    fun setOnSearchQueryListener(listener: OnSearchQueryListener) {
        onSearchQueryListener = listener
    }


    private inner class SearchTextWatcher : TextWatcher {
        /**
         * Runs after each edit, so the button appears as soon as the first character is typed. It
         * is hidden again when the text becomes empty.
         */
        override fun afterTextChanged(s: Editable) {
            setVisible(s.isNotEmpty(), clearImageButton)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        /**
         * Receives every change, including ones from setText and clear, not only typing.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onSearchQueryListener.notNull { it.onQueryTextChanged(s.toString()) }
        }
    }

    interface OnSearchQueryListener {
        fun onQueryTextChanged(query: String)
    }
}
