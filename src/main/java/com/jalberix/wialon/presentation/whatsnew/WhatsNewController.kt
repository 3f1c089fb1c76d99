/*
 * Shows the what's-new screen. It builds one row for each string in an array resource and plays a
 * nodding animation on an image once the view is attached. The continue button triggers the
 * activity's back action. The view state and presenter hooks are empty.
 */
package com.jalberix.wialon.presentation.whatsnew

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimatorRes
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import kotlinx.android.synthetic.main.controller_whats_new.view.*
import kotlinx.android.synthetic.main.item_whats_new.view.*

class WhatsNewController : BaseViewStateController<WhatsNewContract.ContractView,
        WhatsNewContract.Presenter, WhatsNewState>(), WhatsNewContract.ContractView {

    override fun createViewState(): WhatsNewState = WhatsNewState()

    override fun createPresenter() = component.getWhatsNewPresenter()

    override fun onNewViewStateInstance() {}

    override fun onRestored() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_whats_new)
        // foldIndexed with a Unit accumulator serves only to give each string together with its
        // index.
        view.resources.getStringArray(R.array.whats_new_items).foldIndexed(Unit) { index, _, s ->
            val itemView = inflater.inflate(R.layout.item_whats_new, null)
            itemView.contentsTextView.text = s
            view.whatsNewLinearLayout.addView(itemView)
            // The first row gets a 24dp top margin and every later row gets 16dp, both converted
            // to pixels.
            var margin = dpToPx(16f)
            if (index == 0) {
                margin = dpToPx(24f)
            }
            val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = margin
            itemView.layoutParams = params
        }
        view.continueButton.setOnClickListener {
            activity?.onBackPressed()
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        playAnimation(view.astronaut, R.animator.nod_right_set)
    }

    private fun playAnimation(view: View, @AnimatorRes animatorResId: Int?) {
        (AnimatorInflater.loadAnimator(activity as Context?, animatorResId!!) as AnimatorSet).apply {
            setTarget(view)
            start()
        }
    }
}
