package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.presentation.MainActivity
import com.hannesdorfmann.mosby3.mvp.MvpView
import javax.inject.Inject

/**
 * Sets the text from an address to the TextView.
 * public function:
 * [setPosition] which accepts coordinates (latitude, longitude).
 * */
class AddressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr), MvpView, AddressTextViewContract.ContractView {

    /**
     * Context must be MainActivity or the cast throws. Injection must run before init(), because
     * attachView needs the presenter.
     */
    init {
        (context as MainActivity).component.inject(this)
        init()
    }

    @Inject
    lateinit var unitViewPresenter: AddressTextViewPresenter

    private fun init() {
        unitViewPresenter.attachView(this)
        // Stays empty until the first address arrives.
        text = ""
    }

    /**
     * Show address from [android.text.SpannableString]
     * @param address type of [Spanned]
     * */
    override fun updateAddress(address: Spanned) {
        text = address
    }

    /**
     * Needs to call from the client (Activity/Fragment etc.),
     * resolve given coordinates into address or zone
     * @param latitude
     * @param longitude
     * */
    fun setPosition(latitude: Double, longitude: Double) {
        // Only latitude and longitude come from the caller; every other Position field is always
        // zero.
        unitViewPresenter.resolveAddress(Position(latitude, longitude, 0.0, 0, 0, 0, 0L, 0L))
    }

}
