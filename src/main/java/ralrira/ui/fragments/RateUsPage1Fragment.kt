/*
 * First page of the rate flow. The positive button sets the shared view model's direction to the
 * positive page. The negative button resets the rate prompt and sets the negative page. Each
 * button logs an analytics event first.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvents
import app.extensions.setOnClickAction
import app.ui.views.RatePromptView as RateUsPage1Layout
import androidx.fragment.app.viewModels
import ralrira.viewModels.RateUsViewModel

class RateUsPage1Fragment : Fragment() {

	// Shares the view model owned by the fragment two levels up
	private val viewModel by viewModels<RateUsViewModel>(
		{ requireParentFragment().requireParentFragment() }
	)

	/**
	 * Valid only while the view exists; the root is the RatePromptView built in onCreateView.
	 */
	private val layout get() = requireView() as RateUsPage1Layout

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = RateUsPage1Layout(requireContext())


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		layout.btnPositive.setOnClickAction {
			AnalyticsEvents.logRatePromptPositiveClicked()
			viewModel.setNavDirection(RateUsPage1Directions.positiveDirections())
		}
		layout.btnNegative.setOnClickAction {
			AnalyticsEvents.logRatePromptNegativeClicked()
			viewModel.resetRatePrompt()
			viewModel.setNavDirection(RateUsPage1Directions.negativeDirections())
		}
	}

}
