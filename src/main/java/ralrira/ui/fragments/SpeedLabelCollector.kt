/*
 * Replaces the chat username label with the current join speed, but only when the view model's
 * isTypeAllowed is true. It then binds the chat photo through the view model, using the fragment's
 * linear interpolator.
 */
package ralrira.ui.fragments

import app.extensions.setFont
import gram.members.android.R
import kotlinx.coroutines.flow.FlowCollector
import app.ui.views.JoinChannelView

class SpeedLabelCollector(
    private val fragment: JoinFragment,
    private val view: JoinChannelView
) : FlowCollector<Int> {
    override suspend fun emit(speed: Int) {
        val currentStatus = fragment.viewModel.joinFlow.value
        if (!fragment.viewModel.isTypeAllowed) {
            return
        }

        // -3, -2 and -1 map to slow, medium (recommended) and fast. Any other value, such as 0, is
        // shown as custom.
        val resId = when (speed) {
            -3 -> R.string.slow
            -2 -> R.string.medium_recommended
            -1 -> R.string.fast
            else -> R.string.custom
        }
        val joinSpeedText = fragment.getString(R.string.current_join_speed, fragment.getString(resId))

        view.tvChatUsername.text = joinSpeedText
        view.tvChatUsername.setFont(R.font.font_regular)

        if (fragment.viewModel.isTypeAllowed) {
            fragment.viewModel.bindView(view.ivChatPhoto, fragment.linearInterpolator, true)
        }
    }
}
