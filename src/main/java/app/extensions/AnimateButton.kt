package app.extensions

import android.animation.ObjectAnimator
import android.view.View

/** Shakes [view] sideways once, to draw the eye to it. */
fun animateButton(view: View) {
    ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 16f, -16f, 8f, -8f, 0f)
        .setDuration(300)
        .start()
}
