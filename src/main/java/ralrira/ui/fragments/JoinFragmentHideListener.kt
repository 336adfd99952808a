/*
 * When an animation ends, it resets the view's translation and alpha to their defaults and then
 * sets it GONE, so a later reveal starts from the normal position.
 */
package ralrira.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class JoinFragmentHideListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.translationY = 0f
        view.translationX = 0f
        view.alpha = 1f
        view.visibility = View.GONE
    }

}
