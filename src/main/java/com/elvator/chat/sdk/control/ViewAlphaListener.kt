/*
 * Makes the view visible when the animation starts and sets it to GONE when the animation ends. It
 * then removes itself from the animator, so it acts on that one run only.
 */
package com.elvator.chat.sdk.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

class ViewAlphaListener(
    private val view: View,
    private val animator: ObjectAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animator.removeListener(this)
        view.visibility = View.GONE
    }
}
