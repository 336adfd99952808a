/*
 * A rate-flow page whose two buttons log an analytics event and clear the shared navigation
 * direction. The positive button also sends a fixed feedback text, resets the rate prompt and
 * finally calls requestReviewOrEditApp with the hosting activity.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvents
import app.analytics.requestReviewOrEditApp
import app.extensions.setOnClickAction
import app.ui.views.RateAppView as RateUsOpenMarketLayout
import androidx.fragment.app.viewModels
import ralrira.viewModels.RateUsViewModel

class RateUsOpenMarketFragment : Fragment() {

	// Shares the view model owned by the fragment two levels up
	private val viewModel by viewModels<RateUsViewModel>(
		{ requireParentFragment().requireParentFragment() }
	)

	/**
	 * Casts the root view, so it is valid only while the view exists, between onCreateView and
	 * onDestroyView.
	 */
	private val layout get() = requireView() as RateUsOpenMarketLayout

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = RateUsOpenMarketLayout(requireContext())


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		layout.btnNegative.setOnClickAction {
			AnalyticsEvents.logOpenMarketNegativeClicked()
			viewModel.setNavDirection(null)
		}
		layout.btnPositive.setOnClickAction {
			AnalyticsEvents.logOpenMarketPositiveClicked()
			viewModel.sendFeedback("Satisfied feedback")
			viewModel.setNavDirection(null)
			viewModel.resetRatePrompt()
			requestReviewOrEditApp(requireActivity())
		}
	}

}
