/*
 * Shows one FAQ question and answer, rebuilt from the arguments bundle that getWithParams writes,
 * and lets the user pick like or dislike. Two touch listeners hold that choice in isLike and swap
 * the buttons' icons and pressed states. A question view goes to Analytics when the view is
 * created, and the rating, if any, when the view is destroyed.
 */
package com.jalberix.faq.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.jalberix.faq.R
import com.jalberix.faq.data.Analytics
import com.jalberix.faq.data.model.Faq

class FaqDetailsFragment : BaseFragment() {
    private val ARG_ID = "ARG_ID"
    private val ARG_TEXT_ID = "ARG_TEXT_ID"
    private val ARG_Q = "ARG_Q"
    private val ARG_A = "ARG_A"
    /**
     * Filled from the arguments in onCreateView; it stays null if any argument is missing, and
     * then neither analytics event is sent.
     */
    private var faq: Faq? = null
    //true - like, false - dislike
    private var isLike: Boolean? = null

    companion object {
        /**
         * Stores each Faq field in the arguments Bundle, and onCreateView reads them back key by
         * key.
         */
        fun getWithParams(faq: Faq): FaqDetailsFragment {
            val f = FaqDetailsFragment()
            val b = Bundle()
            b.putInt(f.ARG_ID, faq.id)
            b.putString(f.ARG_TEXT_ID, faq.text_id)
            b.putString(f.ARG_Q, faq.q)
            b.putString(f.ARG_A, faq.a)
            f.arguments = b
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_details, container, false)
        // Bundle.getInt returns a default rather than null, so this branch runs only when no
        // arguments were set.
        if (arguments?.getInt(ARG_ID) == null) {
            v.findViewById<TextView>(R.id.tv_answer).text = ""
            v.findViewById<TextView>(R.id.tv_question).text = ""
        } else {

            // A Faq is built only when all four entries exist; otherwise faq keeps whatever it
            // already held.
            val argFaq = if (arguments?.getInt(ARG_ID) != null && arguments?.getString(ARG_TEXT_ID) != null &&
                arguments?.getString(ARG_Q) != null && arguments?.getString(ARG_A) != null) {
                    Faq(arguments!!.getInt(ARG_ID), arguments!!.getString(ARG_TEXT_ID)!!, arguments!!.getString(ARG_Q)!!, arguments!!.getString(ARG_A)!!)
            } else null
            if (argFaq != null) {
                faq = argFaq
            }
            faq?.let {
                v.findViewById<TextView>(R.id.tv_answer).text = it.a
                v.findViewById<TextView>(R.id.tv_question).text = it.q
            }
        }

        v.findViewById<Button>(R.id.button_dislike).setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // Returning true on ACTION_DOWN claims the gesture, so ACTION_UP is delivered
                // here; other actions are left unhandled.
                when(event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        return true
                    }
                    // On release, dislike gets its checked icon and pressed state and like is
                    // reset, so only one of the two looks selected.
                    MotionEvent.ACTION_UP -> {
                        val b = v.findViewById<Button>(R.id.button_dislike)
                        b.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_check, 0,0,0)
                        b.isPressed = true

                        val b2 = v.findViewById<Button>(R.id.button_like)
                        b2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0,0,0)
                        b2.isPressed = false

                        isLike = false
                        return true
                    }
                    else -> return false
                }
            }
        })
        v.findViewById<Button>(R.id.button_like).setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                when(event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        return true
                    }
                    // Same as the dislike handler, with the roles swapped: like becomes selected
                    // and isLike becomes true.
                    MotionEvent.ACTION_UP -> {
                        val b = v.findViewById<Button>(R.id.button_like)
                        b.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_check, 0,0,0)
                        b.isPressed = true

                        val b2 = v.findViewById<Button>(R.id.button_dislike)
                        b2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0,0,0)
                        b2.isPressed = false

                        isLike = true
                        return true
                    }
                    else -> return false
                }
            }
        })
        faq?.let { Analytics.sendFaqQuestion(it.text_id) }
        return v
    }

    /**
     * A rating is sent only if the user tapped a button; repeated taps overwrite isLike, so only
     * the last choice is reported, once per view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val f = faq
        val l = isLike
        if (l != null && f != null)
            Analytics.sendFaqRating( f.text_id, l)
    }
}
