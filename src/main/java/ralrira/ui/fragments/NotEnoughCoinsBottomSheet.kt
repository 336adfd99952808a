/*
 * Bottom sheet shown when the balance is too low. Its own `InsufficientBalanceView` is the root
 * view. The negative button closes the sheet. The positive button sets flags on `OrderFragment`
 * and `CoinFragment`, then navigates to the main fragment.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import ralrira.ui.dialogs.BaseBottomSheet
import app.ui.views.InsufficientBalanceView
import org.telegram.messenger.NavGraphDirections

class NotEnoughCoinsBottomSheet : BaseBottomSheet() {

    private fun onNegativeClick(view: View) {
        dismiss()
    }

    private fun onPositiveClick(view: View) {
        // Both flags are set before `navigate`, so they are already in place when the navigation
        // runs.
        OrderFragment.setPendingCoinNav(true)
        CoinFragment.setScrollToPurchase(true)
        findNavController().navigate(NavGraphDirections.actionGoToMainFragment())
    }

    /**
     * This cast holds because `onCreateView` always returns an `InsufficientBalanceView`, and it
     * can only be read after that view exists.
     */
    private val layoutView get() = requireView() as InsufficientBalanceView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return InsufficientBalanceView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layoutView.btnNegative.setOnClickListener(::onNegativeClick)
        layoutView.btnPositive.setOnClickListener(::onPositiveClick)
    }
}
