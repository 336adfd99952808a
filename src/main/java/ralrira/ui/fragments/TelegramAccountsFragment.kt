/*
 * Shows the linked Telegram accounts and drives the auto-join controls. onViewCreated wires the
 * adapter callbacks, which navigate through a MainFragment three parents up. It then collects
 * three view-model flows: the list sets the spinner, add button, reward text and the parent's join
 * progress; the status picks between auto-join and stop; the count enables adding. Starting
 * auto-join also starts a repeating ConnectionTimer, and stop or destruction cancels it.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvents
import app.extensions.setDrawableTint
import app.extensions.setOnClickAction
import app.extensions.setTextColorRes
import app.model.ProfileState
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.TelegramAccountsAdapter
import ralrira.ui.layouts.TelegramAccountsLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchWithLifecycle
import ralrira.utilities.extensions.showSnackbar
import ralrira.viewModels.LaunchViewModel
import ralrira.viewModels.TelegramAccountsViewModel
import app.ui.views.CoinsBalanceView

class TelegramAccountsFragment : Fragment() {
    private fun getCoinFragment(): CoinsBalanceView {
        // The parent is CoinFragment, whose view is the coins balance view holding joinProgress.
        return requireParentFragment().requireView() as CoinsBalanceView
    }

    private fun getTelegramAccountsLayout(): TelegramAccountsLayout {
        return requireView() as TelegramAccountsLayout
    }

    /**
     * Walks up three parent fragments and casts, so it throws if this screen is nested any other
     * way, and every navigation here depends on that nesting.
     */
    private val mainFragment: MainFragment
        get() = requireParentFragment().requireParentFragment().requireParentFragment() as MainFragment

    private val adapter = TelegramAccountsAdapter()
    private val viewModel by viewModels<TelegramAccountsViewModel>()
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Lives in the companion, so all instances share it and it outlives the view; only account
         * clicks with an index other than -1 write it.
         */
        var selectedIndex = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TelegramAccountsLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val rv = getTelegramAccountsLayout().rv


        adapter.setOnDeleteAccountClicked { it, phone ->
            AnalyticsEvents.logEvent305()
            mainFragment.findNavController().navigate(MainNavDirections.toAccountDetail(it, phone))
        }

        adapter.setOnAccountClicked { it, userId, phone, firstName, username, countryFlag, level ->
            if (it != -1) {
                selectedIndex = it
                LaunchViewModel.selectAccount(it)
            }
            mainFragment.findNavController().navigate(MainNavDirections.toUserDetail(userId, phone, firstName, username, countryFlag, level))

        }

        adapter.setOnAddAccountClicked {
            AnalyticsEvents.logEvent318()
            mainFragment.findNavController().navigate(R.id.goToLoginTelegram)
        }
        rv.adapter = adapter

        launchWithLifecycle {
            viewModel.listFlow.collectLatest {
                // The rect, add button and reward text show only for a non-null, non-empty list
                // with no EmptyState entry. For example, an empty list or one holding EmptyState
                // hides them, and null also shows the spinner.
                var shouldDrawRect = false
                if (it != null && it.isNotEmpty() && !it.contains(element = ProfileState.EmptyState)) {
                    shouldDrawRect = true
                }
                getTelegramAccountsLayout().pb.visibility = if (it == null) View.VISIBLE else View.GONE
                getTelegramAccountsLayout().bAdd.visibility = if (shouldDrawRect) View.VISIBLE else View.GONE
                getTelegramAccountsLayout().tvReward.visibility = if (shouldDrawRect) View.VISIBLE else View.GONE
                getTelegramAccountsLayout().shouldDrawRect = shouldDrawRect
                adapter.setItems(it)

                // Looks for any user whose state is 1; the parent's join progress shows only if
                // one exists and the rect is drawn.
                val getOne = it?.find {
                    it is ProfileState.UserState && it.state == 1
                }
                getCoinFragment().joinProgress.visibility = if (getOne != null && shouldDrawRect) View.VISIBLE else View.GONE
            }
        }

        launchWithLifecycle {
            viewModel.statusFlow.collectLatest {
                // Status null hides both buttons, 0 shows auto-join enabled, 1 shows only stop,
                // and 2 shows auto-join greyed out and disabled.
                getTelegramAccountsLayout().bAutoJoin.visibility = if (it != null && (it == 0 || it == 2)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                getTelegramAccountsLayout().bStop.visibility = if (it != null && it == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (it == null || it != 2) {
                    getTelegramAccountsLayout().bAutoJoin.isEnabled = true
                    getTelegramAccountsLayout().bAutoJoin.setTextColorRes(R.attr.appBackground)
                    getTelegramAccountsLayout().bAutoJoin.setDrawableTint(R.attr.appBackground)
                } else {
                    getTelegramAccountsLayout().bAutoJoin.isEnabled = false
                    getTelegramAccountsLayout().bAutoJoin.setTextColorRes(android.R.attr.textColorSecondary)
                    getTelegramAccountsLayout().bAutoJoin.setDrawableTint(android.R.attr.textColorSecondary)
                }
            }
        }

        launchWithLifecycle {
            viewModel.countFlow.collectLatest {
                // Adding is allowed only while the count is exactly 0.
                getTelegramAccountsLayout().bAdd.isEnabled = it == 0
            }
        }


        setOnClickAction(viewTarget = getTelegramAccountsLayout().bAdd) {
            AnalyticsEvents.logEvent351()
            mainFragment.findNavController().navigate(R.id.goToLoginTelegram)
        }

        setOnClickAction(viewTarget = getTelegramAccountsLayout().bAutoJoin) {
            AnalyticsEvents.logEvent350()
            // The checks run first; if either fails, nothing starts and only a message is shown.
            if (ConnectionUtil.isNetworkDisconnected()) {
                showSnackbar(requireContext().getString(R.string.internet_error))
            } else if (ConnectionUtil.isIranWithoutTunnel()) {
                showSnackbar(requireContext().getString(R.string.connect_vpn))
            } else {
                // The timer restarts first, so the periodic connection check runs alongside
                // auto-join.
                restartCountdown()
                viewModel.startAutoJoin()
                // Acts as a one-shot flag: the first successful start while it is true clears it
                // and opens the warning sheet.
                if (viewModel.isAutoJoinEnabled) {
                    viewModel.isAutoJoinEnabled = false
                    mainFragment.findNavController().navigate(R.id.joinWarningBottomSheet)
                }
            }
        }

        setOnClickAction(viewTarget = getTelegramAccountsLayout().bStop) {
            AnalyticsEvents.logEvent352()
            // Only the timer is cancelled here, and it stays off until auto-join is started again.
            countDownTimer?.cancel()
            viewModel.reload()
        }
    }

    internal fun restartCountdown() {
        // Cancelling first keeps a single timer. ConnectionTimer calls this from onFinish, giving
        // a check every 10 seconds with empty 1-second ticks.
        countDownTimer?.cancel()
        countDownTimer = ConnectionTimer(10 * 1000, 1000, this).also {
            it.start()
        }
    }

    override fun onDestroy() {
        // Cancelling keeps a pending onFinish from calling back into a destroyed fragment.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}

/** The click helper in the form this screen calls it. */
private fun Fragment.setOnClickAction(viewTarget: View, action: (View) -> Unit) = viewTarget.setOnClickAction(action)
