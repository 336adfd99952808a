/*
 * Shows one order from the order history, passed in as a JSON string in the navigation arguments
 * and decoded with Gson into an OrderHistory each time order is read. onCreateView decodes it once
 * up front and inflates the binding; on failure it shows a message, navigates up and returns no
 * view. onViewCreated then sets up the toolbar, picks the member or view card by orderType and
 * fills it through handleMemberUi or handleViewUi. Those call the four date binders, which share
 * one today / yesterday / locale choice and pass their text to setTextWithExclusiveSubText to
 * shrink the time part. The show-all button overwrites shared filter fields on
 * OrdersHistoryViewModel, and onDestroy puts them back.
 */
package ralrira.ui.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController

import com.google.gson.Gson

import app.extensions.copyToClipboard
import app.extensions.getThemeColor
import app.extensions.setCompoundDrawablesRes
import app.extensions.setDrawableTint
import app.extensions.setOnClickAction
import app.extensions.setTextColorRes
import app.extensions.showToast
import app.extensions.toPersianDigits
import app.locale.LocaleUtils
import app.locale.PersianDateFormatter
import app.locale.formatNumber as formatCount
import app.model2.OrderHistory
import app.ui.args.OrderHistoryDetailFragmentArgs

import gram.members.android.R

import ralrira.data.local.RoomRepo
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showFragmentMessage
import ralrira.viewModels.OrdersHistoryViewModel

import gram.members.android.databinding.FragmentOrderHistoryDetailBinding
import org.telegram.messenger.NavGraphDirections as OrderHistoryNavDirections

class OrderHistoryDetailFragment : Fragment() {

    /**
     * Lazily reads the fragment's arguments. orderHistory holds the order as JSON and is also
     * handed on, unchanged, to the channel history screen.
     */
    private val navArgsLazy by navArgs<OrderHistoryDetailFragmentArgs>()
    /**
     * Has a custom getter, so every read of order decodes the JSON again with a new Gson and
     * yields a new object. A malformed string makes the read throw.
     */
    private val order: OrderHistory
        get() = Gson().fromJson(navArgsLazy.orderHistory, OrderHistory::class.java)
    private var _binding: FragmentOrderHistoryDetailBinding? = null
    /**
     * Valid only after onCreateView has succeeded; reading it while _binding is null throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns either the inflated root or, on any exception from decoding or inflating, null.
        // With a null view the fragment manager does not call onViewCreated, so the
        // binding-dependent code there is not reached on the failure path.
        return try {
            // Parse the order first so that broken arguments end up in the catch below
            order.username
            // The binding is inflated only after the order has parsed, so _binding stays null when
            // parsing fails.
            _binding = FragmentOrderHistoryDetailBinding.inflate(inflater, container, false)
            binding.root
        } catch (e: Exception) {
            showFragmentMessage(getString(R.string.something_went_wrong))
            // Leaves the screen right away, after queueing the error message, since there is
            // nothing to show.
            findNavController().navigateUp()
            null
        }
    }

    override fun onDestroy() {
        // Runs when the screen is left for good, not when it goes forward. It puts back the
        // history list's filters, kept in periodFilter and sortFilter, over the "all" that the
        // show-all button sets for the channel's orders.
        OrdersHistoryViewModel.typeFilter = OrdersHistoryViewModel.periodFilter
        OrdersHistoryViewModel.stateFilter = OrdersHistoryViewModel.sortFilter
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A zero inset keeps the title flush with the up arrow. setupWithNavController wires the
        // arrow to the nav controller, and the username is assigned afterwards so that it is the
        // title shown.
        binding.toolbar.apply {
            contentInsetStartWithNavigation = 0
            setTitleTextAppearance(context, R.style.TitleTextAppearance)
            setupWithNavController(findNavController())
            title = order.username
        }
        // Each card is shown only for orderType "member" or "view". Any other type hides both, yet
        // still goes to handleViewUi below, which then fills a hidden card.
        binding.memberItemOrderDetail.visibility =
            if (order.orderType == "member") View.VISIBLE else View.GONE
        binding.viewItemOrderDetail.visibility =
            if (order.orderType == "view") View.VISIBLE else View.GONE
        if (order.orderType == "member") {
            handleMemberUi()
        } else {
            handleViewUi()
        }
        // The same JSON string is passed on, so the channel history screen receives this order's
        // data while the list filters are set to "all".
        binding.bShowAllOrderDetail.setOnClickAction {
            OrdersHistoryViewModel.typeFilter = "all"
            OrdersHistoryViewModel.stateFilter = "all"
            findNavController().navigate(
                OrderHistoryNavDirections.goToChannelOrderHistoryDetail(navArgsLazy.orderHistory)
            )
        }
    }

    /**
     * Fills the view-order card. Rows come in title/sub pairs and each pair gets the same
     * visibility rule, so a change to one line must be mirrored in its partner.
     */
    private fun handleViewUi() {
        binding.viewItemOrderDetail.apply {
            // postCount picks the post row: 1 shows the post link, more than 1 shows the username
            // instead, and 0 or less shows neither.
            tvPostNumberTitle.visibility = if (order.postCount == 1) View.VISIBLE else View.GONE
            tvUsernameTitle.visibility = if (order.postCount > 1) View.VISIBLE else View.GONE
            // The end date is hidden while the order is still in process, and the stop reason
            // appears only for stopped orders.
            tvEndDateTitle.visibility =
                if (order.status == "inprocess") View.GONE else View.VISIBLE
            tvReasonTitle.visibility =
                if (order.status == "stop") View.VISIBLE else View.GONE
            tvPostNumberSub.visibility = if (order.postCount == 1) View.VISIBLE else View.GONE
            tvUsernameSub.visibility = if (order.postCount > 1) View.VISIBLE else View.GONE
            tvEndDateSub.visibility =
                if (order.status == "inprocess") View.GONE else View.VISIBLE
            tvReasonSub.visibility =
                if (order.status == "stop") View.VISIBLE else View.GONE
            // An unknown status matches no branch and leaves tvStatusSub with whatever text,
            // colour and icon the layout gave it. "done" uses a colour resource directly while the
            // others resolve theme attributes, and "inprocess" leaves the icon untinted.
            when (order.status) {
                "stop" -> {
                    tvStatusSub.setText(R.string.stop)
                    tvStatusSub.setTextColorRes(R.attr.colorError)
                    tvStatusSub.setDrawableTint(R.attr.colorError)
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_stopped_blue_20)
                }

                "done" -> {
                    tvStatusSub.setText(R.string.done)
                    tvStatusSub.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_main))
                    tvStatusSub.compoundDrawableTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.green_main)
                    )
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_done_blue_20)
                }

                "inprocess" -> {
                    tvStatusSub.setText(R.string.in_process)
                    tvStatusSub.setTextColorRes(R.attr.colorPrimary)
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_in_process_blue_20)
                }

                "report" -> {
                    tvStatusSub.setText(R.string.report)
                    tvStatusSub.setTextColorRes(android.R.attr.textColorSecondary)
                    tvStatusSub.setDrawableTint(android.R.attr.textColorSecondary)
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_report_blue_20)
                }
            }
            // formatCount is the aliased app.locale.formatNumber. The post count is not formatted
            // this way; it is passed as a format argument to the x_posts string.
            tvRequestSub.setText(order.count.formatCount())
            tvReceivedSub.setText(order.received.formatCount())
            tvPostCountSub.setText(getString(R.string.x_posts, order.postCount))
            tvPostNumberSub.setText(order.postLink)
            tvUsernameSub.setText(order.username)
            tvTrackingNumberSub.setText(order.id)
            // Start and end dates go through the same four-way choice; see bindViewDate.
            bindViewDate(order.date, order.dateFa)
            bindViewEndDate(order.finishDateTime, order.finishDateFa)
            // Tapping the tracking number copies order.id, decoded again at tap time, and confirms
            // with a toast.
            tvTrackingNumberSub.setOnClickAction {
                requireContext().copyToClipboard(order.id)
                requireContext().showToast(R.string.copied)
            }
            tvReasonSub.setOnClickAction {
                // Runs in a coroutine tied to the fragment, since the reason is loaded from
                // RoomRepo. A reasonStopNumber of 0 is looked up as 3; any other value, including
                // a negative one, is used as it is. The fetched record's Persian or English
                // description, chosen by locale, becomes the bottom sheet's message.
                launchInFragment {
                    val title = requireActivity().getString(R.string.order_stop_reasons)
                    val reason =
                        RoomRepo.getInstance(-1).getWalletBalance(
                            order.reasonStopNumber.takeIf { it != 0 } ?: 3
                        )
                    val content = if (LocaleUtils.isPersianLocale()) {
                        reason.descriptionFa
                    } else {
                        reason.descriptionEn
                    }
                    findNavController().navigate(
                        OrderHistoryNavDirections.goToSimpleErrorBottomSheet(
                            title = title,
                            message = content
                        )
                    )
                }
            }
            // The listener is set for every status but acts only for "inprocess", opening the
            // explanation sheet with 14 as its third argument.
            tvStatusSub.setOnClickAction {
                if (order.status == "inprocess") {
                    val title = getString(R.string.order_processing)
                    val content = getString(R.string.order_processing_exp)
                    findNavController().navigate(
                        OrderHistoryNavDirections.goToSimpleErrorBottomSheet(
                            title = title,
                            message = content,
                            14
                        )
                    )
                }
            }
        }
    }

    /**
     * Fills the member-order card with the same status, tracking-number, stop-reason and date
     * handling as handleViewUi, plus rows for country, order type, coins returned and the
     * remaining count.
     */
    private fun handleMemberUi() {
        binding.memberItemOrderDetail.apply {
            // The order-type pair is hidden only when the order is neither hidden nor
            // country-targeted; for example, isHidden false with a country set still shows it.
            tvOrderTypeTitle.visibility =
                if (order.isHidden.not() && order.country == null) View.GONE else View.VISIBLE
            tvCountryTitle.visibility = if (order.country != null) View.VISIBLE else View.GONE
            // Coins returned are shown only when coinReturn is non-zero, so a negative amount is
            // still shown.
            tvCoinReturnedTitle.visibility = if (order.coinReturn != 0) View.VISIBLE else View.GONE
            tvEndDateTitle.visibility =
                if (order.status == "inprocess") View.GONE else View.VISIBLE
            tvReasonTitle.visibility =
                if (order.status == "stop") View.VISIBLE else View.GONE
            tvOrderTypeSub.visibility =
                if (order.isHidden.not() && order.country == null) View.GONE else View.VISIBLE
            tvCountrySub.visibility = if (order.country != null) View.VISIBLE else View.GONE
            tvCoinReturnedSub.visibility = if (order.coinReturn != 0) View.VISIBLE else View.GONE
            tvEndDateSub.visibility =
                if (order.status == "inprocess") View.GONE else View.VISIBLE
            tvReasonSub.visibility =
                if (order.status == "stop") View.VISIBLE else View.GONE
            when (order.status) {
                "stop" -> {
                    tvStatusSub.setText(R.string.stop)
                    tvStatusSub.setTextColorRes(R.attr.colorError)
                    tvStatusSub.setDrawableTint(R.attr.colorError)
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_stopped_blue_20)
                }

                "done" -> {
                    tvStatusSub.setText(R.string.done)
                    tvStatusSub.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_main))
                    tvStatusSub.compoundDrawableTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.green_main)
                    )
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_done_blue_20)
                }

                "inprocess" -> {
                    tvStatusSub.setText(R.string.in_process)
                    tvStatusSub.setTextColorRes(R.attr.colorPrimary)
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_in_process_blue_20)
                }

                "report" -> {
                    tvStatusSub.setText(R.string.report)
                    tvStatusSub.setTextColorRes(android.R.attr.textColorSecondary)
                    tvStatusSub.setDrawableTint(android.R.attr.textColorSecondary)
                    tvStatusSub.setCompoundDrawablesRes(end = R.drawable.ic_report_blue_20)
                }
            }
            tvRequestSub.setText(order.count.formatCount())
            tvReceivedSub.setText(order.received.formatCount())
            tvCoinReturnedSub.setText(order.coinReturn.formatCount())
            tvLeftSub.setText(order.left.formatCount())
            // isHidden takes precedence over country: a hidden order with a country shows the
            // hidden label here, while the country row below still appears.
            tvOrderTypeSub.setText(
                if (order.isHidden) getString(R.string.hidden) else getString(
                    R.string.country
                )
            )
            // The name is chosen by locale, and the flag emoji is appended after one space.
            if (order.country != null) {
                val name = if (LocaleUtils.isPersianLocale()) {
                    order.country?.nameFa
                } else {
                    order.country?.name
                }
                tvCountrySub.setText(name + " " + order.country?.flagEmoji)
            }
            tvTrackingNumberSub.setText(order.id)
            // bindMemberDate and bindMemberEndDate mirror the view binders but write into the
            // member card.
            bindMemberDate(order.date, order.dateFa)
            bindMemberEndDate(order.finishDateTime, order.finishDateFa)
            tvTrackingNumberSub.setOnClickAction {
                requireContext().copyToClipboard(order.id)
                requireContext().showToast(R.string.copied)
            }
            tvReasonSub.setOnClickAction {
                launchInFragment {
                    val title = requireActivity().getString(R.string.order_stop_reasons)
                    val reason =
                        RoomRepo.getInstance(-1).getWalletBalance(
                            order.reasonStopNumber.takeIf { it != 0 } ?: 3
                        )
                    val content = if (LocaleUtils.isPersianLocale()) {
                        reason.descriptionFa
                    } else {
                        reason.descriptionEn
                    }
                    findNavController().navigate(
                        OrderHistoryNavDirections.goToSimpleErrorBottomSheet(
                            title = title,
                            message = content
                        )
                    )
                }
            }
            tvStatusSub.setOnClickAction {
                if (order.status == "inprocess") {
                    val title = getString(R.string.order_processing)
                    val content = getString(R.string.order_processing_exp)
                    findNavController().navigate(
                        OrderHistoryNavDirections.goToSimpleErrorBottomSheet(
                            title = title,
                            message = content,
                            14
                        )
                    )
                }
            }
        }
    }

    /**
     * Chooses among four forms, in this order: today, yesterday, the ready-made dateFa string in a
     * Persian locale, or a formatted date and time. The first two win even in a Persian locale, so
     * dateFa is used only for older dates.
     */
    private fun bindViewDate(date: Long, dateFa: String) {
        when {
            DateUtils.isToday(date) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string = getString(
                    R.string.today_time,
                    time
                )
                binding.viewItemOrderDetail.tvDateSub.setTextWithExclusiveSubText(string, time)
            }

            // Adding one day, 24*60*60*1000 = 86,400,000 ms, makes isToday true exactly when date
            // falls on yesterday's calendar day; for example, 23:00 yesterday plus a day is 23:00
            // today.
            DateUtils.isToday(date + 24 * 60 * 60 * 1000) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.yesterday_time, time)
                binding.viewItemOrderDetail.tvDateSub.setTextWithExclusiveSubText(string, time)
            }

            LocaleUtils.isPersianLocale() -> {
                // toPersianDigits is applied to dateFa and no span is set here, so no part of this
                // text is shrunk.
                binding.viewItemOrderDetail.tvDateSub.text = dateFa.toPersianDigits()
            }

            else -> {
                // Only the time part is passed as subText, so the date stays at full size while
                // the time is shrunk and greyed.
                val datePart = PersianDateFormatter.formatDate(date).orEmpty()
                val dateTime = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.date_time, datePart, dateTime)
                binding.viewItemOrderDetail.tvDateSub.setTextWithExclusiveSubText(string, dateTime)
            }
        }
    }

    /**
     * Makes the same choice as bindViewDate for the end-date row. It runs even for in-process
     * orders, whose end-date row is hidden.
     */
    private fun bindViewEndDate(date: Long, dateFa: String) {
        when {
            DateUtils.isToday(date) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string = getString(
                    R.string.today_time,
                    time
                )
                binding.viewItemOrderDetail.tvEndDateSub.setTextWithExclusiveSubText(string, time)
            }

            DateUtils.isToday(date + 24 * 60 * 60 * 1000) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.yesterday_time, time)
                binding.viewItemOrderDetail.tvEndDateSub.setTextWithExclusiveSubText(string, time)
            }

            LocaleUtils.isPersianLocale() -> {
                binding.viewItemOrderDetail.tvEndDateSub.text = dateFa.toPersianDigits()
            }

            else -> {
                val datePart = PersianDateFormatter.formatDate(date).orEmpty()
                val dateTime = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.date_time, datePart, dateTime)
                binding.viewItemOrderDetail.tvEndDateSub.setTextWithExclusiveSubText(
                    string,
                    dateTime
                )
            }
        }
    }

    /**
     * Member-card counterpart of bindViewDate, writing into memberItemOrderDetail.tvDateSub.
     */
    private fun bindMemberDate(date: Long, dateFa: String) {
        when {
            DateUtils.isToday(date) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string = getString(
                    R.string.today_time,
                    time
                )
                binding.memberItemOrderDetail.tvDateSub.setTextWithExclusiveSubText(string, time)
            }

            DateUtils.isToday(date + 24 * 60 * 60 * 1000) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.yesterday_time, time)
                binding.memberItemOrderDetail.tvDateSub.setTextWithExclusiveSubText(string, time)
            }

            LocaleUtils.isPersianLocale() -> {
                binding.memberItemOrderDetail.tvDateSub.text = dateFa.toPersianDigits()
            }

            else -> {
                val datePart = PersianDateFormatter.formatDate(date).orEmpty()
                val dateTime = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.date_time, datePart, dateTime)
                binding.memberItemOrderDetail.tvDateSub.setTextWithExclusiveSubText(
                    string,
                    dateTime
                )
            }
        }
    }

    /**
     * Member-card counterpart of bindViewEndDate. Like it, it is called regardless of status.
     */
    private fun bindMemberEndDate(date: Long, dateFa: String) {
        when {
            DateUtils.isToday(date) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string = getString(
                    R.string.today_time,
                    time
                )
                binding.memberItemOrderDetail.tvEndDateSub.setTextWithExclusiveSubText(string, time)
            }

            DateUtils.isToday(date + 24 * 60 * 60 * 1000) -> {
                val time = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.yesterday_time, time)
                binding.memberItemOrderDetail.tvEndDateSub.setTextWithExclusiveSubText(string, time)
            }

            LocaleUtils.isPersianLocale() -> {
                binding.memberItemOrderDetail.tvEndDateSub.text = dateFa.toPersianDigits()
            }

            else -> {
                val datePart = PersianDateFormatter.formatDate(date).orEmpty()
                val dateTime = PersianDateFormatter.formatTime(date).orEmpty()
                val string =
                    getString(R.string.date_time, datePart, dateTime)
                binding.memberItemOrderDetail.tvEndDateSub.setTextWithExclusiveSubText(
                    string,
                    dateTime
                )
            }
        }
    }

    // Shows the text with the first match of subText drawn smaller and in the secondary text colour
    private fun TextView.setTextWithExclusiveSubText(text: String, subText: String) {
        // The match is case-insensitive, and only its first occurrence is styled; when subText is
        // absent, the plain string is set unchanged. For example, if text were "Today 14:30" and
        // subText "14:30", startIndex is 6 and endIndex 11.
        if (text.contains(subText, ignoreCase = true)) {
            val spannable = SpannableStringBuilder(text)
            val startIndex = text.indexOf(subText, ignoreCase = true)
            val endIndex = startIndex + subText.length
            // A MetricAffectingSpan is used because the text size changes: updateMeasureState lets
            // layout measure the run at 12dp, and updateDrawState also paints it at 12dp.
            spannable.setSpan(
                object : MetricAffectingSpan() {
                    override fun updateDrawState(tp: TextPaint) {
                        // requireContext is called at draw time, so the span needs the fragment to
                        // be attached whenever the text is drawn.
                        tp.color = requireContext().getThemeColor(android.R.attr.textColorSecondary)
                        tp.textSize = Metrics.dpToPx(12f)
                    }

                    override fun updateMeasureState(textPaint: TextPaint) {
                        textPaint.textSize = Metrics.dpToPx(12f)
                    }
                },
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Copying into an immutable SpannedString gives the TextView a fixed snapshot of the
            // styled text.
            setText(
                SpannedString(spannable)
            )
        } else {
            setText(text)
        }
    }
}
