/*
 * Shows a notice screen whose one button is redrawn from states produced by MemberNoticeViewModel.
 * The fragment builds its own MemberNoticeLayout and wires its checkbox and button to the view
 * model. It then collects buttonStateAndTimeFlow to redraw the button. The checkbox stores the
 * user's choice in showNotice, and once timerFinished is true it also pushes state 0 or 3 into
 * buttonStateFlow. Clicking the button calls openWallet, sets the shared isShown flag and pops
 * back. In state 0 the button can be tapped, in state 1 it shows a progress bar with no text, and
 * in state 3 it is disabled.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.extensions.getThemeColor
import app.extensions.setOnClickAction
import app.extensions.toPersianDigits
import app.locale.LocaleUtils
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.MemberOrderView as MemberNoticeLayout
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInFragment
import ralrira.viewModels.MemberNoticeViewModel

class MemberNoticeFragment : Fragment() {

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance and outlives this
         * fragment. Here it is only set to true, in the click handler below.
         */
        var isShown = false
    }

    private val viewModel: MemberNoticeViewModel by viewModels()

    /**
     * The cast holds because onCreateView returns a MemberNoticeLayout. requireView makes this
     * usable only while the fragment's view exists.
     */
    private val layout
        get() = requireView() as MemberNoticeLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return MemberNoticeLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.cb.setOnCheckedChangeListener { _, isChecked ->
            viewModel.showNotice = isChecked
            // While the timer runs, the checkbox only records showNotice. Afterwards, checked
            // gives state 0 (tappable) and unchecked gives state 3 (disabled, plain got_it text).
            if(viewModel.timerFinished) {
                // emit is a suspending call, so it needs a coroutine.
                launchInFragment {
                    if (isChecked)
                        viewModel.buttonStateFlow.emit(0)
                    else
                        viewModel.buttonStateFlow.emit(3)
                }
            }
        }

        layout.b.button.setOnClickAction {
            viewModel.openWallet()
            isShown = true
            findNavController().navigateUp()
        }

        launchInFragment {
            // collectLatest drops an unfinished redraw when a newer state and time pair arrives.
            viewModel.buttonStateAndTimeFlow.collectLatest {
                val (state, remainingSeconds) = it
                when(state) {
                    0 -> {
                        layout.b.pb.visibility = View.GONE
                        layout.b.button.run {
                            isEnabled = true
                            setText(R.string.got_it)

                            isClickable = true
                            isFocusable = true

                            setTextColor(requireContext().getThemeColor(R.attr.appBackground))
                        }
                    }
                    1 -> {
                        layout.b.pb.visibility = View.VISIBLE
                        layout.b.button.run {
                            isEnabled = true
                            text = null

                            // The button stays enabled, but clearing clickable and focusable
                            // blocks taps while the progress bar shows.
                            isClickable = false
                            isFocusable = false
                        }
                    }
                    3 -> {
                        layout.b.pb.visibility = View.GONE
                        layout.b.button.run {
                            if (!viewModel.timerFinished) {
                                // For example, remainingSeconds 12 in a non-Persian locale is
                                // passed to the got_it_time format unchanged.
                                val seconds = if (LocaleUtils.isPersianLocale()) remainingSeconds.toPersianDigits() else remainingSeconds
                                val timeText = getString(R.string.got_it_time, seconds)
                                val words = arrayOf(getString(R.string.second), seconds, "(", ")")
                                // The seconds part is styled only when all of its pieces are found in the text
                                if (!words.all { timeText.contains(it, true) }) text = timeText
                                else {
                                    text = SpannedString(SpannableStringBuilder(timeText).apply {
                                        for(word in words) {
                                            // indexOf returns the first case-insensitive match, so
                                            // only that occurrence of each word is resized. The
                                            // all check above ensures start is never -1 here.
                                            val start = timeText.indexOf(word, 0, true)
                                            val end = start + word.length
                                            setSpan(object : MetricAffectingSpan() {
                                                override fun updateDrawState(ds: TextPaint) {
                                                    // Draw and measure both use 14dp, so the measured
                                                    // width matches the drawn glyphs.
                                                    ds.textSize = Metrics.dpToPx(14f)
                                                }

                                                override fun updateMeasureState(textPaint: TextPaint) {
                                                    textPaint.textSize = Metrics.dpToPx(14f)
                                                }
                                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        }
                                    })
                                }
                            } else text = getString(R.string.got_it)
                            // Both countdown and post-timer text leave state 3 disabled, in the
                            // secondary text color.
                            isEnabled = false

                            setTextColor(requireContext().getThemeColor(android.R.attr.textColorSecondary))

                            isClickable = false
                            isFocusable = false
                        }
                    }
                }
            }
        }
    }
}
