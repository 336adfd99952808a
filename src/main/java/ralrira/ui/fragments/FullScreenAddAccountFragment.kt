/*
 * Shows an offer to add an account, with the reward taken from preferences and reduced to its
 * digits. Cancel pops the back stack, and Add navigates to the login destination; each button logs
 * its analytics event before acting.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvents
import app.extensions.setOnClickAction
import gram.members.android.R
import app.ui.views.AddAccountLayout as FullScreenAddAccountLayout
import ralrira.data.local.PreferencesRepo

class FullScreenAddAccountFragment : Fragment() {

    private val layout: FullScreenAddAccountLayout
        get() = requireView() as FullScreenAddAccountLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FullScreenAddAccountLayout(requireContext())
    }

    /**
     * Joins every run of digits and drops everything else, so "+1,500 coins" gives "1500". Input
     * with no digits gives an empty string.
     */
    fun getDigitsFromString(input: String): String {
        return Regex("\\d+").findAll(input)
            .map { it.value }
            .joinToString("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stored reward text is cut down to its digits before being formatted into
        // as_gift_get_coins.
        layout.tvSub.text =
            getString(
                R.string.as_gift_get_coins,
                getDigitsFromString(PreferencesRepo.getInstance(-1).getAddTelegramAccountReward())
            )

        layout.bCancel.setOnClickAction {
            AnalyticsEvents.logEvent354()
            findNavController().popBackStack()
        }

        layout.bAdd.setOnClickAction {
            AnalyticsEvents.logEvent353()
            findNavController().navigate(R.id.goToLoginTelegramFromFullScreen)
        }
    }
}
