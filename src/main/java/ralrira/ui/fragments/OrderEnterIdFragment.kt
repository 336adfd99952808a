/*
 * Drives the order screen where a user types a username or a post link. It builds an EnterIdLayout
 * titled for the order type, checks the input and hands it to the OrderViewModel scoped to the
 * order navigation graph. The view model then calls back through actions registered in
 * onViewCreated, which open the next bottom sheet or start payment through the gateway named in
 * PaymentGateway. Results come back on three flows, each handled after a short main-thread delay.
 * Those handlers switch the next button between its loading and normal states, post
 * NotificationCenter events and navigate or pop the screen. The orderType argument (1, 2 or 3)
 * selects the titles, the submit path and the view model state.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import app.extensions.setOnClickAction
import app.model.ChatMemberMessage
import app.model.OrderMemberResult
import app.model2.UserCoinResponse
import navargs.OrderEnterIdFragmentArgs
import app.ui.views.EnterIdLayout
import androidx.navigation.ui.setupWithNavController
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchWithLifecycle
import ralrira.utilities.extensions.showMessage
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.OrderViewModel
import org.telegram.messenger.NotificationCenter
import ralrira.data.remote.ApiCallState

class OrderEnterIdFragment : Fragment() {
    private val args: OrderEnterIdFragmentArgs by navArgs()
    /**
     * Scoped to orderNavGraph, so every destination in that graph that asks for it the same way
     * gets this same instance, with its username, order and payment state.
     */
    private val viewModel: OrderViewModel by navGraphViewModels(R.id.orderNavGraph) {
        defaultViewModelProviderFactory
    }

    /**
     * Returns everything after the first match of "t.me/". For example, "t.me/abc_d" gives "abc_d"
     * and "t.me/abc/5" gives "abc/5". It returns null if there is no match. The unescaped dot
     * matches any character, but the only caller passes input that already starts with "t.me/".
     */
    private fun extractTmePath(input: String): String? {
        val regex = Regex("t.me/(.+)")
        val matchResult = regex.find(input)
        return matchResult?.groupValues?.get(1)
    }

    /**
     * Splits a post link into a channel part and a message part, e.g. "t.me/news_ch/123" gives
     * ("news_ch", "123"). The second group is greedy, so "t.me/news_ch/1/2" gives message "1/2",
     * which submitLinkPost then rejects as not all digits. Returns null when no slash and suffix
     * follow the name.
     */
    private fun parseChannelPostLink(link: String): Pair<String, String>? {
        val regex = Regex("t\\.me/([a-zA-Z0-9_]+)/(.+)")
        val matchResult = regex.find(link)
        return matchResult?.let {
            val channelName = it.groupValues[1]
            val messageId = it.groupValues[2]
            Pair(channelName, messageId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // The layout receives orderType as well; the when below only sets texts, and any type
        // other than 1, 2 or 3 keeps whatever the layout shows by default.
        val view = EnterIdLayout(context, args.orderType)

        view.toolbar.setupWithNavController(findNavController())

        when (args.orderType) {
            1 -> {
                view.toolbar.title = context.getString(R.string.Usernameorlink)
                view.tvTitle.setText(R.string.enter_id_title)
                view.tvExp.setText(R.string.enter_id_exp)
            }

            2 -> {
                view.toolbar.title = context.getString(R.string.post_link)
                view.tvTitle.setText(R.string.enter_post_link)
                view.tvExp.setText(R.string.enter_post_link_exp)
            }

            3 -> {
                view.toolbar.title = context.getString(R.string.Usernameorlink)
                view.tvTitle.setText(R.string.enter_post_username)
                view.tvExp.setText(R.string.enter_post_username_exp)
            }
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the field and the next
        // button stay on screen.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // State mirrors orderType; the username-confirmed action below reads it to choose the
        // member sheet (1) or the view sheet.
        viewModel.setState(args.orderType)
        // The cast holds because onCreateView always returns an EnterIdLayout.
        val enterIdLayout = view as EnterIdLayout
        enterIdLayout.tietUserName.addTextChangedListener(UsernameTextWatcher(enterIdLayout))
        // Each order type has its own validator; on bad input it sets an error on tilUserName and
        // returns early. refreshLocale runs after every tap, whether the input passed or not.
        enterIdLayout.bnext.button.setOnClickAction {
            when (args.orderType) {
                1 -> {
                    submitUserId(enterIdLayout)
                }

                2 -> {
                    submitLinkPost(enterIdLayout)
                }

                3 -> {
                    submitUserNameView(enterIdLayout)
                }
            }
            refreshLocale(enterIdLayout)
        }
        // The view model invokes this once the username is accepted. Navigation runs 200 ms later
        // on the main thread and is dropped if the fragment is no longer added by then.
        viewModel.setUsernameConfirmedAction {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                if (viewModel.state == 1)
                    findNavController().navigate(R.id.orderMemberBottomSheet)
                else {
                    findNavController().navigate(R.id.orderViewBottomSheet)
                }
            }, 200)
        }
        // Payment dispatch for member orders. The username is copied to the server username first;
        // after 100 ms the order goes by coin if the package allows it, otherwise by the
        // PaymentGateway string. "direct" further splits on paymentMethod, with "tether" going
        // through the wallet balance check. A gateway value that matches none of the branches does
        // nothing.
        viewModel.setPayMemberAction {
            AnalyticsEvents.logPayMember()
            viewModel.setServerUsername(viewModel.username)
            Handler(Looper.getMainLooper()).postDelayed({
                // Returns only when the fragment is detached and the order is not by coin; a coin
                // order still reaches the view model after detachment, since that branch needs no
                // activity or context.
                if (!isAdded && !viewModel.memberOrder.byCoin) return@postDelayed
                if (viewModel.memberOrder.byCoin) {
                    viewModel.orderMemberByCoin()
                } else if (PaymentGateway.paymentGateway == "google") {
                    viewModel.orderMemberByGooglePurchase(requireActivity())
                } else if (PaymentGateway.paymentGateway == "cafebazaar" ||
                    PaymentGateway.paymentGateway == "myket"
                ) {
                    viewModel.orderMemberByBazaarMyketPurchase(requireActivity())
                } else if (PaymentGateway.paymentGateway == "direct") {
                    if (viewModel.paymentMethod == "tether") {
                        handleCryptoPurchase()
                    } else {
                        viewModel.openMemberPayment(
                            "https://api.shop.example/main/v1/paypal/purchasememberpaypal?data=",
                            requireContext()
                        )
                    }
                } else if (PaymentGateway.paymentGateway == "zarinpal") {
                    viewModel.openMemberPayment(
                        "https://api.shop.example/main/v1/zarinpal/member/gateway?data=",
                        requireContext()
                    )
                }
            }, 100)
        }
        // The same dispatch for view orders, keyed on viewPackage.by_coin and run after 200 ms.
        // The gateway branches are checked in a different order but cover the same values.
        viewModel.setPayViewAction {
            viewModel.setServerUsername(viewModel.username)
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded && !viewModel.viewOrder.viewPackage.by_coin) return@postDelayed
                if (viewModel.viewOrder.viewPackage.by_coin)
                    viewModel.orderViewByCoin()
                else {
                    if (PaymentGateway.paymentGateway == "direct") {
                        if (viewModel.paymentMethod == "tether") {
                            handleCryptoViewPurchase()
                        } else {
                            viewModel.openViewPayment(
                                "https://api.shop.example/main/v1/paypal/purchaseviewpaypal?data=",
                                requireContext()
                            )
                        }
                    } else if (PaymentGateway.paymentGateway == "google") {
                        viewModel.orderViewByGooglePurchase(requireActivity())
                    } else if (PaymentGateway.paymentGateway == "cafebazaar" || PaymentGateway.paymentGateway == "myket")
                        viewModel.orderViewByCafeMyketPurchase(requireActivity())
                    else if (PaymentGateway.paymentGateway == "zarinpal") {
                        viewModel.openViewPayment(
                            "https://api.shop.example/main/v1/zarinpal/view/gateway?data=",
                            requireContext()
                        )
                    }
                }
            }, 200)

        }
        // Each emitted result is posted to run 100 ms later. Posting returns at once, so
        // collectLatest never cancels a pending handler and every item gets handled.
        launchWithLifecycle {
            viewModel.memberResultChannel.collectLatest { item ->
                Handler(Looper.getMainLooper()).postDelayed(
                    { if (isAdded) handleMemberResult(item, enterIdLayout) }, 100
                )
            }
        }

        // View-order results, delayed and guarded by isAdded in the same way.
        launchWithLifecycle {
            viewModel.viewResultChannel.collectLatest { item ->
                Handler(Looper.getMainLooper()).postDelayed(
                    { if (isAdded) handleViewResult(item, enterIdLayout) }, 100
                )
            }
        }

        // These results go to handleResult, which reads failures as OrderMemberResult; unlike the
        // two collectors above, no isAdded check guards this handler.
        launchWithLifecycle {
            viewModel.coinResultChannel.collectLatest { item ->
                Handler(Looper.getMainLooper()).postDelayed(
                    { handleResult(item, enterIdLayout) }, 100
                )
            }

        }
    }

    /**
     * Restores the idle next button: hides the progress bar and brings back the label and tap
     * handling.
     */
    private fun resetNextButton(enterIdLayout: EnterIdLayout) {
        enterIdLayout.bnext.pb.visibility = View.GONE
        enterIdLayout.bnext.button.apply {
            isEnabled = true
            setText(R.string.next)
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * Loading look: the progress bar is shown, the label is cleared and taps are ignored through
     * isClickable, while isEnabled stays true.
     */
    private fun showButtonLoading(enterIdLayout: EnterIdLayout) {
        enterIdLayout.bnext.pb.visibility = View.VISIBLE
        enterIdLayout.bnext.button.apply {
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    private fun normalizeUserInput(input: String): String? {
        return if (input.startsWith("t.me/")) {
            extractTmePath(input)
        } else {
            input
        }
    }

    /**
     * Member-order path: check the input, store the username and ask the view model to check the
     * chat. The next screen opens only later, from a view-model callback or result.
     */
    private fun submitUserId(enterIdLayout: EnterIdLayout) {
        val input = enterIdLayout.tietUserName.text.toString().trim()
        if (input.isEmpty()) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.username_empty)
            return
        }

        val normalizedInput = normalizeUserInput(input)
        // Accepted names start with a letter, have at least 4 characters and contain no slash.
        // "t.me/abc" gives "abc" and fails on length, "1abcd" fails on its first character, and
        // "abcd" passes.
        if (normalizedInput.isNullOrEmpty() || !normalizedInput[0].isLetter() || normalizedInput.length < 4 || normalizedInput.contains(
                '/'
            )
        ) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.format_incorrect)
            return
        }

        viewModel.setUsername(normalizedInput)
        viewModel.canReceiveOrdersForThisChat()
    }

    /**
     * View-by-username path: the same checks as submitUserId, but it goes straight to the
     * confirmation sheet with no server round trip.
     */
    private fun submitUserNameView(enterIdLayout: EnterIdLayout) {
        val input = enterIdLayout.tietUserName.text.toString().trim()
        if (input.isEmpty()) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.username_empty)
            return
        }

        val normalizedInput = normalizeUserInput(input)
        if (normalizedInput.isNullOrEmpty() || !normalizedInput[0].isLetter() || normalizedInput.length < 4 || normalizedInput.contains(
                '/'
            )
        ) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.format_incorrect)
            return
        }
        viewModel.setUsername(normalizedInput)
        AnalyticsEvents.logSubmitViewUsername()
        findNavController().navigate(R.id.orderConfirmationBottomSheet)
    }

    /**
     * Post-link path: the link must start with "t.me/", split into channel and message, and pass
     * the checks below. Then the channel, the message ID and the raw link all go to the view
     * model.
     */
    private fun submitLinkPost(enterIdLayout: EnterIdLayout) {
        val link = enterIdLayout.tietUserName.text.toString().trim()
        if (link.isEmpty()) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.link_empty)
            return
        }
        if (!link.startsWith("t.me/")) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.format_incorrect)
            return
        }

        val channelPostInfo = parseChannelPostLink(link)
        if (channelPostInfo == null) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.format_incorrect)
            return
        }

        val (channelName, messageId) = channelPostInfo
        // Channel rules match the username rules; the regex group already excludes slashes. The
        // message must be all digits, so "t.me/abcd/42" passes and "t.me/abcd/42?x" fails.
        if (channelName.isEmpty() || !channelName[0].isLetter() || channelName.length < 4 || messageId.isEmpty() || !TextUtils.isDigitsOnly(
                messageId
            )
        ) {
            enterIdLayout.tilUserName.isErrorEnabled = true
            enterIdLayout.tilUserName.error = requireContext().getString(R.string.format_incorrect)
            return
        }

        viewModel.setUsername(channelName)
        viewModel.setMessageId(messageId)
        viewModel.setLink(link)
        AnalyticsEvents.logSubmitPostLink()
        findNavController().navigate(R.id.orderViewBottomSheet)
    }

    private fun openViolatorSheet() {
        findNavController().navigate(R.id.violatorChatBottomSheet)
    }

    /**
     * Picks the text by ConnectionUtil.isNetworkDisconnected: an internet message when offline,
     * otherwise a generic try-later message, both with bnext as the bottom anchor.
     */
    private fun showConnectionError(enterIdLayout: EnterIdLayout) {
        if (ConnectionUtil.isNetworkDisconnected) {
            showMessage(
                requireContext().getString(R.string.internet_error),
                bottomAnchor = enterIdLayout.bnext
            )
        } else {
            showMessage(
                requireContext().getString(R.string.something_went_wrong_try_later),
                bottomAnchor = enterIdLayout.bnext
            )
        }
    }

    private fun showInvalidFormatError(enterIdLayout: EnterIdLayout) {
        enterIdLayout.tilUserName.isErrorEnabled = true
        enterIdLayout.tilUserName.error = requireContext().getString(R.string.format_incorrect)
    }


    /**
     * Reads one balance value from accountStore and compares it with the package price. If the
     * balance is enough, it sends the crypto purchase token. Otherwise it opens the wallet with
     * the price as a string, e.g. 12 becomes "12".
     */
    private fun handleCryptoPurchase() {
        launchWithLifecycle {
            if (viewModel.accountStore.first() >= viewModel.memberOrder.memberPackage.price)
                viewModel.sendCryptoPurchaseToken()
            else {
                findNavController().navigate(
                    MainNavDirections.wallet(viewModel.memberOrder.memberPackage.price.toString())
                )
            }
        }
    }

    /**
     * The same balance check, for the selected view package.
     */
    private fun handleCryptoViewPurchase() {
        launchWithLifecycle {
            if (viewModel.accountStore.first() >= viewModel.viewOrder.viewPackage.price)
                viewModel.sendCryptoViewPurchaseToken()
            else {
                findNavController().navigate(
                    MainNavDirections.wallet(viewModel.viewOrder.viewPackage.price.toString())
                )
            }
        }
    }

    /**
     * Maps coin-channel states to the UI. Success opens the confirmation sheet, Failed resets the
     * button and branches on the result, and any other state shows loading.
     */
    private fun handleResult(result: ApiCallState<*>, enterIdLayout: EnterIdLayout) {
        if (result is ApiCallState.Success) {
            resetNextButton(enterIdLayout)
            findNavController().navigate(R.id.orderConfirmationBottomSheet)
        } else if (result is ApiCallState.Failed) {
            resetNextButton(enterIdLayout)
            // A transport error or a missing body is treated as a connection problem. Past this
            // point result.result is non-null, which the !! in showTooManyOrders relies on.
            if (result.error != null || result.result == null) {
                showConnectionError(enterIdLayout)
                return
            }
            // Known codes: 303 opens the violator sheet, 304 the ongoing-orders dialog, 305 the
            // format error and 306 the limit dialog. These are independent ifs, but at most one
            // can match; any other code only resets the button.
            if ((result.result as OrderMemberResult).code == 303)
                openViolatorSheet()
            if ((result.result as OrderMemberResult).code == 304) {
                showTooManyOrders(result)
            }
            if ((result.result as OrderMemberResult).code == 305) {
                showInvalidFormatError(enterIdLayout)
            }
            if ((result.result as OrderMemberResult).code == 306) {
                showOrderLimitDialog((result.result as OrderMemberResult).messageObject)
            }
        } else {
            showButtonLoading(enterIdLayout)
        }
    }

    /**
     * An ongoingOrders value below 2 picks the single-order text; for example, 3 fills the plural
     * text with "3".
     */
    private fun showTooManyOrders(result: ApiCallState<*>) {
        val orderMemberResult = (result as ApiCallState.Failed<OrderMemberResult>).result!!
        val message = if (orderMemberResult.ongoingOrders < 2) {
            getString(R.string.one_ongoing_order_message)
        } else {
            getString(
                R.string.many_ongoing_orders_message,
                orderMemberResult.ongoingOrders.toString()
            )
        }
        findNavController().navigate(
            MainNavDirections.messageDialog(
                getString(R.string.too_many_orders), message
            )
        )
    }

    private fun showOrderLimitDialog(result: ChatMemberMessage?) {
        findNavController().navigate(
            MainNavDirections.messageDialog(
                getString(R.string.too_many_orders), getString(R.string.too_many_orders)
            )
        )
    }

    /**
     * Member purchase outcome. Success posts onSuccessfulOrderMember with the username and member
     * count, then leaves the screen. Failed posts onFailedOrderMember and leaves as well. Any
     * other state shows loading.
     */
    private fun handleMemberResult(result: ApiCallState<*>, enterIdLayout: EnterIdLayout) {
        if (result is ApiCallState.Success) {
            resetNextButton(enterIdLayout)
            NotificationCenter.getInstance(0).postNotificationName(
                NotificationCenter.onSuccessfulOrderMember,
                viewModel.username,
                viewModel.memberOrder.memberPackage.member_count
            )
            findNavController().popBackStack()
        } else if (result is ApiCallState.Failed) {
            resetNextButton(enterIdLayout)
            if (result.error?.message != null) {
                // An error whose message starts with this text is reported with the fixed code
                // -205 instead of a server code.
                if (result.error.message!!.startsWith("Purchase is in an invalid state")) {
                    NotificationCenter.getInstance(0).postNotificationName(
                        NotificationCenter.onFailedOrderMember,
                        viewModel.username,
                        viewModel.memberOrder.memberPackage.member_count,
                        -205
                    )
                    findNavController().popBackStack()
                    return
                }
            }
            // A failure with no result body is reported with code 0.
            val code = (result.result as OrderMemberResult?)?.code ?: 0
            NotificationCenter.getInstance(0).postNotificationName(
                NotificationCenter.onFailedOrderMember,
                viewModel.username,
                viewModel.memberOrder.memberPackage.member_count,
                code
            )
            findNavController().popBackStack()
        } else {
            showButtonLoading(enterIdLayout)
        }
    }

    /**
     * Mirrors handleMemberResult for view orders, using view_count and the view notifications.
     */
    private fun handleViewResult(result: ApiCallState<*>, enterIdLayout: EnterIdLayout) {
        if (result is ApiCallState.Success) {
            resetNextButton(enterIdLayout)
            NotificationCenter.getInstance(0).postNotificationName(
                NotificationCenter.onSuccessfulOrderView,
                viewModel.username,
                viewModel.viewOrder.viewPackage.view_count
            )
            findNavController().popBackStack()
        } else if (result is ApiCallState.Failed) {
            resetNextButton(enterIdLayout)
            if (result.error?.message != null) {
                if (result.error.message!!.startsWith("Purchase is in an invalid state")) {
                    NotificationCenter.getInstance(0).postNotificationName(
                        NotificationCenter.onFailedOrderView,
                        viewModel.username,
                        viewModel.viewOrder.viewPackage.view_count,
                        -205
                    )
                    findNavController().popBackStack()
                    return
                }
            }
            // View failures carry a UserCoinResponse rather than an OrderMemberResult; a missing
            // body again gives code 0.
            val code = (result.result as UserCoinResponse?)?.code ?: 0
            NotificationCenter.getInstance(0).postNotificationName(
                NotificationCenter.onFailedOrderView,
                viewModel.username,
                viewModel.viewOrder.viewPackage.view_count,
                code
            )
            findNavController().popBackStack()
        } else {
            showButtonLoading(enterIdLayout)
        }
    }

}

/** Lays the screen out again once a submit has shown or cleared the input's error row. */
private fun refreshLocale(layout: View) = layout.requestLayout()
