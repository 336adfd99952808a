/*
 * Shows the result of an account transfer: a header with the title, avatar and transfer count, a
 * sentence with the session count, a coin total and the list of transferred accounts. The counts
 * are read from static fields on MainViewModel, while coins and accounts arrive as flows from
 * AccountTransferResultViewModel collected through launchOnStart. In both count sentences the
 * number is located inside the formatted text and given a medium font through a span. The button
 * clears transfer state and returns to the main screen.
 */
package ralrira.ui.fragments

import app.orders.AccountListAdapter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions.loadImageWithPlaceholder
import app.extensions.setOnClickAction
import app.extensions.stripSign
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.locale.FontCache
import app.locale.isPersianLocale
import app.locale.formatNumber as nf
import app.extensions.toPersianDigits
import app.ui.views.TransferResultView as AccountsTransferResultLayout
import ralrira.utilities.extensions.launchOnStart
import androidx.fragment.app.viewModels
import ralrira.viewModels.AccountTransferResultViewModel
import ralrira.viewModels.MainViewModel

class AccountsTransferResultFragment : Fragment() {
    private val viewModel by viewModels<AccountTransferResultViewModel>()
    private val requireLayout get() = requireView() as AccountsTransferResultLayout
    private val requireViewModel: AccountTransferResultViewModel get() = viewModel
    /**
     * Replaced by a new adapter on every accountsFlow emission rather than updated in place.
     */
    private lateinit var adapter: AccountListAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return AccountsTransferResultLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        with(requireLayout.emailItem) {
            tvTitle.text = requireViewModel.title
            // The placeholder is the title's first character uppercased; first() throws on an
            // empty title, so the view model must supply a non-empty one.
            ivProf.loadImageWithPlaceholder(
                requireViewModel.imageUrl, requireViewModel.title.first().uppercase()
            )
        }

        with(requireLayout.emailItem.tvSubtitle) {
            text = nf(MainViewModel.TransferCount)
        }

        // The session count goes in as plain toString, the same string searched for below, so the
        // match does not depend on nf formatting.
        val accountsText = requireContext().getString(
            R.string.accounts_size, MainViewModel.SessionCount.toString()
        )
        with(requireLayout.listItem.tvAccountsCount) {

            MainViewModel.SessionCount.toString().run {

                // If the translated sentence lacks the digits verbatim, plain text is shown;
                // otherwise the first case-insensitive match, e.g. "12" at 0..2 in "12 accounts",
                // gets MediumFontSpan.
                if (!accountsText.contains(this, ignoreCase = true)) {

                    text = accountsText

                } else {

                    SpannableStringBuilder(accountsText).apply {
                        val start = accountsText.indexOf(this@run, 0, ignoreCase = true)
                        val end = start + this@run.length
                        setSpan(MediumFontSpan(view), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }.let {
                        text = SpannedString(it)
                    }
                }
            }
        }

        requireLayout.b.button.setOnClickAction {
            // The static LoginAttempt flag and the view model's done flag are both cleared before
            // navigating away.
            MainViewModel.LoginAttempt = false
            requireViewModel.setTransferDone(false)
            findNavController().navigate(R.id.actionGoToMainFragment)
        }


        launchOnStart {
            requireViewModel.coinsFlow.collectLatest {

                // A negative value in a Persian locale has its sign stripped, its digits converted
                // and the prefix added with surrounding spaces; any other value is formatted by
                // nf.
                it.run {
                    // negative balances are spelled out with a Persian prefix
                    if (this < 0 && isPersianLocale()) " \u0645\u0646\u0641\u06cc " + toPersianDigits(stripSign(toString())) + " "
                    else nf(this)
                }.run {
                    val totalCoins = requireContext().getString(R.string.total_coins, this)
                    with(requireLayout.listItem.tvCoinsCount) {
                        // Same search-and-span as the sessions sentence, applied to the resolved
                        // total_coins text on each emission.
                        if (!totalCoins.contains(this@run, ignoreCase = true)) {
                            text = totalCoins
                        } else {
                            SpannableStringBuilder(totalCoins).apply {
                                val start = totalCoins.indexOf(this@run, 0, ignoreCase = true)
                                val end = start + this@run.length
                                setSpan(CoinsMediumFontSpan(view), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }.let {
                                text = SpannedString(it)
                            }
                        }
                    }
                }
                
            }
        }

        launchOnStart {
            requireViewModel.accountsFlow.collectLatest { list ->
                adapter = AccountListAdapter(list)
                requireLayout.listItem.rv.adapter = adapter
            }
        }

    }
    /**
     * Resolves the medium font through FontCache at draw time using the view's context, changing
     * only the typeface of the spanned characters.
     */
    internal class MediumFontSpan(private val view: View): CharacterStyle() {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = FontCache.get(view.context, R.font.font_medium)
        }
    }
    internal class CoinsMediumFontSpan(private val view: View): CharacterStyle() {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = FontCache.get(view.context, R.font.font_medium)
        }
    }


}
