/*
 * A composite row view that inflates a title/subtitle layout into itself and sets it up from XML
 * attributes. Callers can then change the texts, the subtitle's leading icon and the bottom
 * divider at runtime. Enabling or disabling the view swaps the title between two text styles.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.view_title_subtitle.view.*

class TitleSubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Attaches the layout to this view. It must run before the attribute reads below, because
        // those set properties on the inflated child views.
        _inflate(R.layout.view_title_subtitle, true)
        // When an attribute is absent, the top divider and arrow are hidden and the bottom divider
        // and subtitle are shown. A missing title or subtitle leaves that text null.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.TitleSubtitleView, 0, 0)
        try {
            setVisible(ta.getBoolean(R.styleable.TitleSubtitleView_showTopDivider, false), topDivider)
            setVisible(ta.getBoolean(R.styleable.TitleSubtitleView_showBottomDivider, true), bottomDivider)
            setVisible(ta.getBoolean(R.styleable.TitleSubtitleView_showArrow, false), arrowImageView)
            setVisible(ta.getBoolean(R.styleable.TitleSubtitleView_showSubtitle, true), subtitleTextView)
            titleTextView.text = ta.getString(R.styleable.TitleSubtitleView_title)
            subtitleTextView.text = ta.getString(R.styleable.TitleSubtitleView_subtitle)
        } finally {
            // This runs in finally so the typed array is released even if a lookup throws.
            ta.recycle()
        }
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setSubtitleImage(@DrawableRes drawableId: Int) {
        subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // setTextAppearance(int) exists only from API 23, so older devices need the overload that
        // takes a context.
        if (Build.VERSION.SDK_INT >= 23) {
            titleTextView.setTextAppearance(getTileTextAppearance(enabled))
        } else {
            titleTextView.setTextAppearance(titleTextView.context, getTileTextAppearance(enabled))
        }
    }

    fun showBottomDivider(isVisible: Boolean) {
        setVisible(isVisible, bottomDivider)
    }

    private fun getTileTextAppearance(isEnable: Boolean): Int{
        return if (isEnable) R.style.Roboto16spBlackAlpha87 else R.style.Roboto16spBlackAlpha50
    }

}
