/*
 * Lets the user pick a join interval, either one of three presets or a custom step on a chooser,
 * plus a checkbox saved alongside it. The current value arrives from the view model's joinInterval
 * flow, which checks the matching radio button and chooser step. Radio changes resize the sheet
 * and fade the chooser in or out. Save encodes the choice as one integer, passes it to
 * saveJoinSpeed and dismisses once that job ends, and most controls also log an analytics event.
 */
package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.SpeedChangeView as AutoJoinSpeedLayout
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInLifecycle
import androidx.fragment.app.viewModels
import ralrira.viewModels.AutoJoinSpeedViewModel

class AutoJoinSpeedBottomSheet : BaseBottomSheet() {

    private val viewModel: AutoJoinSpeedViewModel by viewModels()
    /**
     * Shared by every AnimatorSet built in updateSpeedLayout.
     */
    private val interpolator = DecelerateInterpolator()

    private val layout get() = requireView() as AutoJoinSpeedLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AutoJoinSpeedLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbSlowJoinSpeed -> AnalyticsEvents.logEvent99()
                R.id.rbMediumJoinSpeed -> AnalyticsEvents.logEvent100()
                R.id.rbFastJoinSpeed -> AnalyticsEvents.logEvent101()
                R.id.rbCustomJoinSpeed -> AnalyticsEvents.logEvent102()
            }
            updateSpeedLayout(checkedId)
        }

        layout.speedChooserView.setOnSelectedItemChangedListener {
            when (it) {
                0 -> AnalyticsEvents.logEvent104()
                1 -> AnalyticsEvents.logEvent105()
                2 -> AnalyticsEvents.logEvent106()
                3 -> AnalyticsEvents.logEvent107()
                4 -> AnalyticsEvents.logEvent108()
                5 -> AnalyticsEvents.logEvent109()
                6 -> AnalyticsEvents.logEvent110()
            }
            // 0 => 5, 1 => 10, 2 => 20, ...
            val selectedSpeed = when (it) {
                0 -> 5
                else -> (it as Int) * 10
            }
            // For example, step 3 shows an interval of 30.
            layout.tvSpeed.text = getString(R.string.interval_between_each_join, selectedSpeed)
        }

        // The sheet cannot be cancelled while the chooser reports fastJoining as true, and the
        // check avoids resetting the same value.
        layout.speedChooserView.setOnMovedListener { fastJoining: Boolean ->
            if (isCancelable != fastJoining.not())
                isCancelable = fastJoining.not()
        }

        layout.btnSave.setOnClickAction {
            // Negative values stand for the preset speeds
            val selectedSpeed = when (layout.radioGroup.checkedRadioButtonId) {
                R.id.rbSlowJoinSpeed -> -3
                R.id.rbMediumJoinSpeed -> -2
                R.id.rbFastJoinSpeed -> -1
                else -> {
                    // 0 => 5, 1 => 10, 2 => 20, ...
                    when (val it = layout.speedChooserView.selectedItem) {
                        0 -> 5
                        else -> it * 10
                    }
                }
            }
            // Dismissal waits for the save job, and invokeOnCompletion also runs if that job fails
            // or is cancelled.
            viewModel.saveJoinSpeed(
                seconds = selectedSpeed,
                fastJoin = layout.cb.isChecked
            ).invokeOnCompletion {
                dismiss()
            }
        }

        layout.cb.setOnClickListener {
            AnalyticsEvents.logEvent286Second()
        }

        layout.btnCancel.setOnClickAction {
            AnalyticsEvents.logEvent103()
            dismiss()
        }


        launchInLifecycle {
            viewModel.joinInterval().collectLatest {
                // Checking a button here also fires the radio group listener, so each emission
                // logs an event and resizes the sheet. A custom value maps back by integer
                // division, so 5 gives step 0 and 40 gives step 4.
                layout.rbFastJoinSpeed.isChecked = it == -1
                layout.rbMediumJoinSpeed.isChecked = it == -2
                layout.rbSlowJoinSpeed.isChecked = it == -3
                layout.rbCustomJoinSpeed.isChecked = it >= 0
                if (it >= 0)
                    layout.speedChooserView.selectedItem = it / 10
            }
        }
    }

    /**
     * The custom choice gets a 580 dp sheet with a visible chooser, and any other choice gets 500
     * dp with the chooser hidden.
     */
    private fun updateSpeedLayout(checkedId: Int) {
        val newHeight = Metrics.instance.dpToPxInt(
            when (checkedId) {
                R.id.rbCustomJoinSpeed -> 580
                else -> 500
            }
        )
        val newAlpha = if (checkedId == R.id.rbCustomJoinSpeed) 1f else 0f
        // A zero height means the sheet has not been sized yet, so the first call jumps straight
        // to the target without animating.
        if (layout.mHeight == 0) {
            layout.tvSpeed.alpha = newAlpha
            layout.speedChooserView.alpha = newAlpha
            layout.mHeight = newHeight
            layout.requestLayout()
            return
        }
        val s1 = ValueAnimator.ofInt(layout.mHeight, newHeight).apply {
            addUpdateListener {
                // Updates are skipped once the sheet has no context.
                context ?: return@addUpdateListener
                layout.mHeight = it.animatedValue as Int
                layout.requestLayout()
            }
        }
        val s2 = ValueAnimator.ofFloat(layout.tvSpeed.alpha, newAlpha).apply {
            addUpdateListener {
                context ?: return@addUpdateListener
                layout.tvSpeed.alpha = it.animatedValue as Float
                layout.speedChooserView.alpha = it.animatedValue as Float
            }
        }
        AnimatorSet().apply {
            interpolator = this@AutoJoinSpeedBottomSheet.interpolator
            // Height and alpha run together under the same decelerating timing.
            play(s1).with(s2)
            start()
        }
    }

}
