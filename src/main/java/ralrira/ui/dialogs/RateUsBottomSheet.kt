/*
 * Shows a rate-us flow as a bottom sheet with its own nested NavHostFragment inside a FrameLayout.
 * The sheet's height follows the inner page: 355, 370 or 417 dp. A RateUsViewModel emits nav
 * directions. A null direction closes the flow through the sheet's own nav controller. Any other
 * direction navigates the inner host and animates the sheet to the new page's height.
 */
package ralrira.ui.dialogs

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import ralrira.ui.dialogs.BaseBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import ralrira.viewModels.RateUsViewModel

class RateUsBottomSheet : BaseBottomSheet() {

    private val viewModel: RateUsViewModel by viewModels()

    private val navHostFragment
        get() = childFragmentManager
            .findFragmentByTag("nav_host_fragment") as? NavHostFragment

    private val interpolator = DecelerateInterpolator()

    private fun animateHeight(targetHeight: Int) {
        // Starts from the view's current laid-out height and eases to the target over 150 ms.
        ValueAnimator.ofInt(requireView().height, targetHeight).apply {
            duration = 150
            interpolator = this@RateUsBottomSheet.interpolator
            addUpdateListener { animator ->
                val newHeight = animator.animatedValue as Int
                // view? skips frames that arrive after the view is destroyed.
                view?.apply {
                    val params = layoutParams
                    layoutParams.height = newHeight
                    // Reassigning layoutParams is what triggers a new layout at the changed
                    // height.
                    layoutParams = params
                }
            }
            start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // On a first creation no host exists yet, so this is null and the sheet starts at 355 dp.
        // A restored host yields its current page.
        val navDestination = navHostFragment?.navController?.currentDestination?.id

        // Height in dp for the page currently shown
        val height = when(navDestination) {

            R.id.rateUsOpenMarketFragment -> 370
            R.id.rateUsSendFeedback -> 417

            else -> 355
        }

        return FrameLayout(requireContext()).apply {
            id = R.id.rateFragmentsHost
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Metrics.dpToPxInt(height))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The tag lookup finds a host restored by the child fragment manager, so a second host is
        // created only when none exists.
        if(navHostFragment == null) {
            val navHostFragment = NavHostFragment.create(R.xml.rate_nav_graph)
            childFragmentManager.beginTransaction()
                .replace(R.id.rateFragmentsHost, navHostFragment, "nav_host_fragment")
                .show(navHostFragment)
                .commit()
        }

        launchInFragment {
            viewModel.getNavDirectionChannel().collectLatest {
                if(it == null) {
                    // findNavController() resolves from this sheet, not from the nested host.
                    findNavController().navigateUp()
                }
                else {

                    navHostFragment?.navController?.navigate(it)

                    // Expanding keeps the taller feedback page from staying partly hidden in a
                    // collapsed sheet.
                    if(it.actionId == R.id.goToSendFeedbackFragment) {
                        val bottomSheet = requireDialog().findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    // Only goToOpenMarketFragment gets 370 dp. Every other direction gets 417 dp.
                    val height = if (it.actionId == R.id.goToOpenMarketFragment) 370 else 417
                    animateHeight(Metrics.dpToPxInt(height))
                }
            }
        }
    }

    companion object
}
