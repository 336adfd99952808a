/*
 * Feedback page of the rate flow. A text watcher shows the current text length in the
 * character-limit label. The negative button only clears the shared navigation direction. The
 * positive button sends the trimmed text, broadcasts an intent asking for a feedback snackbar,
 * then clears the direction.
 */
package ralrira.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvents
import app.extensions.setOnClickAction
import app.locale.hideKeyboard
import gram.members.android.R
import app.ui.views.FeedbackView as RateUsSendFeedbackLayout
import androidx.fragment.app.viewModels
import ralrira.viewModels.RateUsViewModel

class RateUsSendFeedbackFragment : Fragment() {

	// Shares the view model owned by the fragment two levels up
	private val viewModel by viewModels<RateUsViewModel>(
		{ requireParentFragment().requireParentFragment() }
	)

	private val layout get() = requireView() as RateUsSendFeedbackLayout

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = RateUsSendFeedbackLayout(requireContext())


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		layout.editText.hideKeyboard()
		layout.editText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				newText: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(
				newText: CharSequence?,
				start: Int,
				before: Int,
				count: Int
			) {
				// The label updates on every change; typing three characters passes 3 to the
				// format string, and null text passes null.
				layout.tvCharacterLimit.text = getString(
					R.string.feedback_character_limit,
					newText?.length
				)
			}

			override fun afterTextChanged(newText: Editable?) {
			}
		})
		layout.btnNegative.setOnClickAction {
			AnalyticsEvents.logFeedbackNegativeClicked()
			viewModel.setNavDirection(null)
		}
		layout.btnPositive.setOnClickAction {
			AnalyticsEvents.logFeedbackPositiveClicked()
			// Null text becomes an empty string and surrounding spaces are trimmed, so "  ok " is
			// sent as "ok".
			viewModel.sendFeedback(layout.editText.text?.toString()?.trim() ?: "")
			// The broadcast carries only an action string, so any receiver registered for this
			// action reacts to it.
			requireActivity().sendBroadcast(
				Intent(
					"action_show_feedback_snackbar"
				)
			)
			viewModel.setNavDirection(null)
		}
	}

}
