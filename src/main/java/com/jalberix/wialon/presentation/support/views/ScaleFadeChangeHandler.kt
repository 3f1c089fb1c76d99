/*
 * Conductor change animation that plays everything at once. The incoming view fades to full
 * opacity, and the outgoing view fades to transparent while shrinking to 80% on both axes.
 */
package com.jalberix.wialon.presentation.support.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler

class ScaleFadeChangeHandler : AnimatorChangeHandler(-1, true) {

    override fun getAnimator(container: ViewGroup, from: View?, to: View?, isPush: Boolean, toAddedToContainer: Boolean): Animator {
        val animator = AnimatorSet()
        if (to != null) {
            // A view newly added to the container starts invisible. One already present continues
            // from its current alpha.
            val fromAlpha = if (toAddedToContainer) 0F else to.alpha
            animator.play(ObjectAnimator.ofFloat(to, View.ALPHA, fromAlpha, 1F))
        }
        if (from != null) {
            animator.play(ObjectAnimator.ofFloat(from, View.ALPHA, 0F))
            animator.play(ObjectAnimator.ofFloat(from, View.SCALE_X, 0.8F))
            animator.play(ObjectAnimator.ofFloat(from, View.SCALE_Y, 0.8F))
        }
        return animator
    }

    /**
     * Nothing is restored on the outgoing view once the animation ends.
     */
    override fun resetFromView(from: View) {}
}
