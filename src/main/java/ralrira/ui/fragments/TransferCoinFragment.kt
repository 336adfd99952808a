package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.model.TransferCoinBody
import api.model.TransferCoinData
import app.locale.isPersianLocale
import app.model2.TransferCoinResponse
import app.ui.views.TransferCoinView
import gram.members.android.R
import ralrira.data.remote.ApiCallState
import ralrira.utilities.extensions.launchInFragment
import ralrira.viewModels.TransferCoinViewModel

/**
 * The coin tab's transfer page: sends the typed number of coins to the account with the typed
 * e-mail address, and opens the transfer history.
 */
class TransferCoinFragment : Fragment() {

    private val viewModel: TransferCoinViewModel by viewModels()

    private fun requireLayout() = requireView() as TransferCoinView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TransferCoinView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layout = requireLayout()
        layout.bTransferCoin.button.setOnClickListener {
            layout.tilEmail.error = null
            layout.tilCoinTransferCoin.error = null
            val email = layout.tietEmail.text?.toString()?.trim().orEmpty()
            val coins = layout.tietCoinTransferCoin.text?.toString()?.toIntOrNull() ?: 0
            when {
                email.isEmpty() -> layout.tilEmail.error = getString(R.string.email_empty)
                !viewModel.isValidEmail(email) -> layout.tilEmail.error = getString(R.string.email_format_incorrect)
                coins <= 0 -> layout.tilCoinTransferCoin.error = getString(R.string.coin_count)
                else -> viewModel.transferCoin(TransferCoinBody(TransferCoinData(email, coins)))
            }
        }
        layout.bHistory.setOnClickListener {
            // The history is on the app's graph, whose controller the main shell uses (a page of
            // the coin tab, under its NavHostFragment and MainFragment), as GiftFragment does.
            requireParentFragment().requireParentFragment().requireParentFragment().findNavController()
                .navigate(R.id.actionTransferCoinHistoryFragment)
        }
        launchInFragment {
            viewModel.timerState.collect { state ->
                layout.bTransferCoin.button.isEnabled = state != 1
                layout.bTransferCoin.pb.visibility = if (state == 1) View.VISIBLE else View.GONE
            }
        }
        launchInFragment {
            viewModel.eventChannel.collect { result ->
                when (result) {
                    is ApiCallState.Success -> {
                        layout.tietEmail.text = null
                        layout.tietCoinTransferCoin.text = null
                        layout.tvExpRestriction.visibility = View.VISIBLE
                        layout.tvExpRestriction.setText(R.string.transferred)
                    }
                    is ApiCallState.Failed -> {
                        layout.tvExpRestriction.visibility = View.GONE
                        val error = (result.data as? TransferCoinResponse)?.messageErrors?.firstOrNull()
                        layout.tilCoinTransferCoin.error =
                            (if (isPersianLocale()) error?.fa else error?.en) ?: getString(R.string.server_error)
                    }
                    else -> {}
                }
            }
        }
    }
}
