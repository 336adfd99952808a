package ralrira.viewModels

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import gram.members.android.R
import org.telegram.ui.Components.RoundedChatPhotoView

// Shows the coin image and spins it around its center endlessly, unless it is already animating and no restart is requested.
suspend fun JoinViewModel.rotateCoinImage(
    image: RoundedChatPhotoView,
    isPendingVisible: Boolean,
    joinViewModel: JoinViewModel,
    linearInterpolator: LinearInterpolator
) {
    // Set on every call, even when the running spin is kept.
    image.setImageResource(R.drawable.ic_coin_128)
    // Repeated calls don't restart an existing spin.
    if (image.animation != null && !isPendingVisible) return
    val animation = RotateAnimation(
        0.0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    )

    // checkPending() gives the milliseconds for one full turn.
    animation.duration = joinViewModel.checkPending().toLong()
    animation.interpolator = linearInterpolator
    animation.repeatCount = Animation.INFINITE
    image.startAnimation(animation)
}
