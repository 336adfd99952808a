/*
 * Builds a mixed RecyclerView list from ChatBundlesListModel entries: section headers, member
 * bundles, view bundles, daily bundles, a premium-features block and a token-error card.
 * getItemViewType maps each model subtype to an integer, and onCreateViewHolder builds the
 * matching view for that integer. onBindViewHolder then casts the item back to the subtype its
 * holder expects, so these three mappings must stay in step. Holders fill their views from the
 * model and report taps through the adapter's nullable callback fields, reading the row's position
 * only when the tap happens. ListAdapter with DiffCallback works out which rows changed when a new
 * list is submitted, and the functions at the end set or read the same callbacks under other
 * names.
 */
package ralrira.ui.adapters

import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.extensions.convertToPersianDigits
import app.extensions.copyToClipboard
import app.extensions.getThemeColor
import app.extensions.getVectorDrawable
import app.extensions.isDarkMode
import app.extensions.loadImage
import app.extensions.setCompoundDrawables
import app.extensions.setCompoundDrawablesRes
import app.extensions.setFont
import app.extensions.setOnClickAction
import app.extensions.setTextColorRes
import app.extensions.setTextSizeSp
import app.extensions.setVisible
import app.extensions.showToast
import gram.members.android.R
import app.locale.LocaleUtils
import app.locale.NumberFormatter
import ralrira.data.local.PreferencesRepo
import app.model.ChatBundlesListModel
import app.model.b
import app.model.j
import app.model.k
import ralrira.data.tokenerror.TokenError
import ralrira.utilities.Metrics
import gram.members.android.databinding.ViewBundleBinding
import app.ui.views.MemberBundleItemView
import app.ui.views.PremiumFeaturesView
import app.ui.views.PurchaseCardView
import app.ui.views.PurchaseErrorLayout
import app.ui.views.TutorialBannerView

/**
 * Items live in the ListAdapter, not in a field of this class. Every holder reads the shared
 * callback fields when a tap happens and reads loadingPosition during bind or a tap, so
 * reassigning a field affects rows already on screen.
 */
class OrderRvAdapter :
    ListAdapter<ChatBundlesListModel, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Only this class can assign it. TutorialHolder invokes it from the close button; while it is
     * null the tap does nothing.
     */
    var onTutorialCloseAction: (() -> Unit)? = null
        private set
    /**
     * Receives the model and the adapter position when a member bundle or daily bundle is tapped.
     * Member bundle taps still log analytics while this is null.
     */
    var onPurchaseClick : ((data: ChatBundlesListModel, position: Int) -> Unit)? = null
    /**
     * Invoked only from view bundle rows, for both the select button and the row itself.
     */
    var onViewBundleClick : ((data: ChatBundlesListModel, position: Int) -> Unit)? = null
    /**
     * Invoked by the retry button of the token-error card.
     */
    var onRetryAction: (() -> Unit)? = null
    /**
     * Row position drawn in its busy state. ViewBundleHolder compares it with its own position
     * during bind, and MemberBundleHolder compares it after a row tap. Outside code can read it
     * but not assign it.
     */
    var loadingPosition = -1
        private set
    /**
     * Receives whatever a() of the token-error model returns when contact support is tapped.
     * setOnDetailsClick wraps a typed action around it.
     */
    var onContactSupportClick: ((token: Any) -> Unit)? = null

    companion object {}

    /**
     * Codes 1 to 7 must match the branches in onCreateViewHolder. The when has no else branch, so
     * as an expression it must cover every subtype; a new model subtype will not compile here
     * until it gets a code.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ChatBundlesListModel.HeaderModel -> 1
            is ChatBundlesListModel.HeaderExpModel -> 6
            is ChatBundlesListModel.TokenErrorModel -> 2
            is ChatBundlesListModel.MemberBundleModel -> 3
            is ChatBundlesListModel.ViewBundleModel -> 4
            is ChatBundlesListModel.PremiumFeaturesModel -> 5
            is ChatBundlesListModel.DailyBundleModel -> 7
        }
    }

    /**
     * The cast in each branch is safe only because the two methods above pair each subtype with
     * exactly one holder class. PremiumFeaturesHolder has no branch, so its view shows only what
     * it built at construction.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TutorialHolder -> holder.bind()
            is MemberBundleHolder -> holder.bind(item as ChatBundlesListModel.MemberBundleModel)
            is ViewBundleHolder -> holder.bind(item as ChatBundlesListModel.ViewBundleModel)
            is TokenErrorHolder -> holder.bind(item as ChatBundlesListModel.TokenErrorModel)
            is HeaderHolder -> holder.bind(item as ChatBundlesListModel.HeaderModel)
            is HeaderExpHolder -> holder.bind(item as ChatBundlesListModel.HeaderExpModel)
            is DailyHolder -> holder.bind(item as ChatBundlesListModel.DailyBundleModel)
        }
    }

    /**
     * Builds every row view in code except view bundles, which inflate ViewBundleBinding with
     * attachToRoot false so RecyclerView attaches the view itself. Each code-built view gets
     * RecyclerView.LayoutParams so the list can lay it out and so later code can cast them to
     * margin params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val tutorialBannerView = TutorialBannerView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                TutorialHolder(tutorialBannerView)
            }

            // Section header with a fixed 48dp height and a 24dp gap above it. The text is centred
            // vertically and padded 16dp at both sides, while the view's own top and bottom
            // padding are kept.
            1 -> {
                val headerTextView = MaterialTextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        Metrics.dpToPxInt(48)
                    ).apply {
                        topMargin = Metrics.dpToPxInt(24)
                    }
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(
                        Metrics.dpToPxInt(16),
                        paddingTop,
                        Metrics.dpToPxInt(16),
                        paddingBottom
                    )
                    setFont(R.font.font_medium)
                    setTextColorRes(android.R.attr.textColorPrimary)
                    setTextSizeSp(16)
                }
                HeaderHolder(headerTextView)
            }

            2 -> {
                val purchaseErrorLayout = PurchaseErrorLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                TokenErrorHolder(purchaseErrorLayout)
            }

            3 -> {
                val memberBundleLayout = MemberBundleItemView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                MemberBundleHolder(memberBundleLayout)
            }

            4 -> {
                val binding = ViewBundleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewBundleHolder(binding)
            }

            // The premium block is set apart with 48dp of space above and 16dp below.
            5 -> {
                val premiumFeaturesView = PremiumFeaturesView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = Metrics.dpToPxInt(48)
                        bottomMargin = Metrics.dpToPxInt(16)
                    }
                }
                PremiumFeaturesHolder(premiumFeaturesView)
            }

            // Smaller explanatory header. Unlike type 1, its height wraps the text and it has no
            // top margin, and it uses the secondary text colour at 12sp.
            6 -> {
                val headerTextView = MaterialTextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(
                        Metrics.dpToPxInt(16),
                        paddingTop,
                        Metrics.dpToPxInt(16),
                        paddingBottom
                    )
                    setFont(R.font.font_medium)
                    setTextColorRes(android.R.attr.textColorSecondary)
                    setTextSizeSp(12)
                }
                HeaderExpHolder(headerTextView)
            }

            // The daily card is inset 16dp at start and end, unlike the full-width rows, and sits
            // 32dp below the row before it.
            7 -> {
                val dailyView = PurchaseCardView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = Metrics.dpToPxInt(32)
                        marginStart = Metrics.dpToPxInt(16)
                        marginEnd = Metrics.dpToPxInt(16)
                    }
                }
                DailyHolder(dailyView)
            }

            else -> {
                // Any code outside the branches above has no holder. Throwing here makes a
                // mismatch with getItemViewType show up at once instead of leaving an empty row.
                throw IllegalStateException()
            }
        }
    }

    /**
     * Binds one member bundle row. Holders are recycled, so visibility, text and listeners are set
     * again on each bind.
     */
    inner class MemberBundleHolder(private val itemLayout: MemberBundleItemView) :
        RecyclerView.ViewHolder(itemLayout) {
        fun bind(memberBundle: ChatBundlesListModel.MemberBundleModel) {
            val bundle = memberBundle.c()
            // The type string picks the active button: "special" uses the filled one, and any
            // other value uses the outlined one.
            val orderButton =
                if (bundle.type == "special") itemLayout.bOrderFilled else itemLayout.bOrderOutlined
            // setMaxPrice is called only when e() is non-empty.
            if (memberBundle.e().isNotEmpty()) {
                itemLayout.setMaxPrice(memberBundle.e())
            }
            itemLayout.tvMemberBundleCount.text = NumberFormatter.formatNumber(
                bundle.member_count
            )
            // The crossed-out count is shown only for a non-zero discount_member_count; its text
            // is set even while it is hidden.
            itemLayout.tvMemberBundleCountWithoutDiscount.visibility =
                if (bundle.discount_member_count != 0) VISIBLE else View.GONE
            itemLayout.tvMemberBundleCountWithoutDiscount.text = NumberFormatter.formatNumber(
                bundle.discount_member_count
            )

            // Visibility tests the two type strings separately. A type that is neither "special"
            // nor "normal" therefore hides both buttons, even though orderButton then refers to
            // the outlined one.
            itemLayout.bOrderFilled.button.visibility =
                if (bundle.type == "special") VISIBLE else View.GONE
            itemLayout.bOrderOutlined.button.visibility =
                if (bundle.type == "normal") VISIBLE else View.GONE

            // A null or empty discountString hides the badge, and a null or empty onvan hides the
            // description; the text is assigned either way.
            itemLayout.tvMemberBundleDiscount.visibility =
                if (bundle.discountString.isNullOrEmpty()) View.GONE else VISIBLE
            itemLayout.tvMemberBundleDiscount.text = bundle.discountString

            itemLayout.tvMemberBundleDescription.visibility =
                if (bundle.onvan.isNullOrEmpty()) View.GONE else VISIBLE
            itemLayout.tvMemberBundleDescription.text = bundle.onvan

            // An empty image string hides the icon. The value "fire" is not loaded as a path: it
            // selects the bundled ic_fire drawable, which goes through Glide with cross-fade
            // enabled so it fades in the same way a loaded image does.
            itemLayout.ivMemberBundle.visibility =
                if (bundle.image.isNotEmpty()) VISIBLE else View.GONE
            if (bundle.image == "fire") {
                val crossFadeFactory =
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                Glide.with(itemLayout.ivMemberBundle)
                    .load(
                        ContextCompat.getDrawable(
                            itemLayout.ivMemberBundle.context,
                            R.drawable.ic_fire
                        )
                    )
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .into(itemLayout.ivMemberBundle)
            } else {
                // Every other value goes through loadImage, including an empty one whose view is
                // already hidden.
                itemLayout.ivMemberBundle.loadImage(bundle.image)
            }
            // Four image fields cover language and theme. Persian uses image_d_fa in dark mode and
            // image_l_fa otherwise, and every other language uses the _en pair. A null result
            // becomes an empty string before loadImage.
            val imageD = if (LocaleUtils.getLanguageCode() == "fa") {
                if (itemLayout.context.isDarkMode()) bundle.image_d_fa else bundle.image_l_fa
            } else if (itemLayout.context.isDarkMode()) bundle.image_d_en else bundle.image_l_en
            itemLayout.ivDiscount.loadImage(imageD ?: "")

            // While h() is true the button is marked not clickable and shows only its progress
            // bar, with the text cleared. Otherwise the label is the formatted coin price with a
            // coin icon when d() is true, or the text from f() with the icons removed.
            orderButton.button.isClickable = !memberBundle.h()
            if (memberBundle.h()) {
                orderButton.pb.visibility = VISIBLE
                orderButton.button.text = null
            } else {
                orderButton.pb.visibility = View.GONE
                orderButton.button.text = if (memberBundle.d()) {
                    try {
                        // Any failure while setting the coin icon is swallowed, so the row still
                        // binds and the label appears without the icon.
                        orderButton.button.setCompoundDrawablesRes(R.drawable.ic_coin_18)
                    } catch (_: Exception) {
                    }
                    NumberFormatter.formatNumber(bundle.coin)
                } else {
                    orderButton.button.setCompoundDrawables(null)
                    memberBundle.f()
                }
            }

            // The tap logs which bundle type was pressed, then passes the model to
            // onPurchaseClick. bindingAdapterPosition is read inside the lambda so it gives the
            // row's position at tap time, which may differ from its position at bind.
            orderButton.button.setOnClickAction {
                if (bundle.type == "special") AnalyticsEvents.logSpecialBundleButtonClick()
                else AnalyticsEvents.logNormalBundleButtonClick()
                onPurchaseClick?.invoke(memberBundle, bindingAdapterPosition)
            }

            // The struck-through old price is hidden when discount is exactly 0f or when the
            // bundle is bought with coins.
            itemLayout.tvPriceWithoutDiscount.visibility =
                if (bundle.discount == 0f || bundle.by_coin) View.GONE else VISIBLE
            itemLayout.tvPriceWithoutDiscount.text = memberBundle.g()
            // A tap anywhere on the row counts as an item click. It shows the order button as
            // pressed and calls the same purchase callback as the button.
            itemView.setOnClickAction {
                if (bundle.type == "special") AnalyticsEvents.logSpecialBundleItemClick()
                else AnalyticsEvents.logNormalBundleItemClick()
                orderButton.button.isPressed = true

                onPurchaseClick?.invoke(memberBundle, bindingAdapterPosition)
                // This check runs after the callback returns, so it compares against
                // loadingPosition as it stands at that moment. Only a match shows the progress
                // state; any other value restores the normal label and clickability, repeating the
                // logic from bind.
                if (bindingAdapterPosition == loadingPosition) {
                    orderButton.pb.visibility = VISIBLE
                    orderButton.button.text = null
                    orderButton.button.isClickable = false
                } else {
                    orderButton.pb.visibility = View.GONE
                    orderButton.button.text = if (memberBundle.d()) {
                        try {
                            orderButton.button.setCompoundDrawablesRes(R.drawable.ic_coin_18)
                        } catch (_: Exception) {
                        }
                        NumberFormatter.formatNumber(bundle.coin)
                    } else {
                        orderButton.button.setCompoundDrawables(null)
                        memberBundle.f()
                    }
                    orderButton.button.isClickable = true
                }
            }
        }
    }

    inner class HeaderHolder(private val headerTextView: MaterialTextView) :
        RecyclerView.ViewHolder(headerTextView) {
        /**
         * b() supplies the header text, and a non-zero a() is used as a drawable resource shown
         * beside it.
         */
        fun bind(header: ChatBundlesListModel.HeaderModel) {
            headerTextView.text = header.b()
            // A zero a() means no icon; a non-zero value sets the icon with 8dp between it and the
            // text.
            if (header.a() != 0) {
                headerTextView.setCompoundDrawablesRes(header.a())
                headerTextView.compoundDrawablePadding = Metrics.dpToPxInt(8)
            }
        }
    }

    inner class HeaderExpHolder(private val headerTextView: MaterialTextView) :
        RecyclerView.ViewHolder(headerTextView) {
        fun bind(header: ChatBundlesListModel.HeaderExpModel) {
            // a() alone supplies the text; the styling comes from onCreateViewHolder.
            headerTextView.text = header.a()
        }
    }

    inner class DailyHolder(private val dailyView: PurchaseCardView) :
        RecyclerView.ViewHolder(dailyView) {
        /**
         * Fills a daily card: the day count, an optional discount badge, a per-day title with the
         * per-day figure enlarged, the total, and one of two purchase buttons.
         */
        fun bind(header: ChatBundlesListModel.DailyBundleModel) {
            dailyView.tvDayCount.text = dailyView.context.getString(
                R.string.x_days, header.c().dayCount.toString()
            )
            // Only a null discountString hides the badge here. Unlike the member row, an empty
            // string still leaves it visible.
            dailyView.tvDiscount.visibility =
                if (header.c().discountString != null) VISIBLE else View.GONE
            dailyView.tvDiscount.text = header.c().discountString
            // The per-day figure is member_count divided by dayCount. With integer fields this
            // truncates, so 1000 members over 30 days gives 33. The figure sits in an array so it
            // can be spread into getString and then searched for in the result.
            val n = arrayOf(
                (header.c().member_count / header.c().dayCount).toString()
            )
            dailyView.tvTitle.text = dailyView.context.getString(
                R.string.x_in_days,
                *n
            )
            // Highlight the per-day count inside the title
            val title = dailyView.tvTitle.text.toString()
            // The title is searched for the figure, ignoring case. If the formatted string does
            // not contain it, the plain title is kept without any span.
            if (!title.contains(n[0], true)) {
                dailyView.tvTitle.text = title
            } else {
                val sb = SpannableStringBuilder(title)
                // start and end bound the first match. For the figure "33" at the start of the
                // title, start is 0 and end is 2, so the span covers exactly those two characters.
                // If the same digits appear earlier inside another number, that earlier spot is
                // the one styled.
                val start = title.indexOf(n[0], 0, true)
                val end = n[0].length + start
                // A MetricAffectingSpan is used because the run changes size, not just colour.
                // updateMeasureState makes layout measure the run at the larger size, and
                // updateDrawState paints it at that size in the theme's primary text colour.
                sb.setSpan(
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color =
                                dailyView.context.getThemeColor(android.R.attr.textColorPrimary)
                            ds.textSize = Metrics.dpToPxInt(16).toFloat()
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPxInt(16).toFloat()
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // SpannedString copies the builder into immutable text before it is handed to the
                // view.
                dailyView.tvTitle.text = SpannedString(sb)
            }
            // The subtitle shows the total member_count, unformatted, through the x_in_total
            // string.
            dailyView.tvSub.text = dailyView.context.getString(
                R.string.x_in_total,
                header.c().member_count.toString()
            )
            // Exactly one purchase button is visible, chosen by whether discountString is null.
            // Both buttons carry d() as text and report the same tap to onPurchaseClick.
            dailyView.bPurchase.visibility =
                if (header.c().discountString != null) VISIBLE else View.GONE
            dailyView.bPurchaseOutlined.visibility =
                if (header.c().discountString != null) View.GONE else VISIBLE
            dailyView.bPurchase.text = header.d()
            dailyView.bPurchaseOutlined.text = header.d()
            dailyView.bPurchase.setOnClickAction {
                onPurchaseClick?.invoke(header, bindingAdapterPosition)
            }
            dailyView.bPurchaseOutlined.setOnClickAction {
                onPurchaseClick?.invoke(header, bindingAdapterPosition)
            }
            // For Persian locales, digit conversion runs after every text and span above has been
            // set, so it works on the final strings.
            if (LocaleUtils.isPersianLocale()) {
                dailyView.tvDiscount.convertToPersianDigits()
                dailyView.tvSub.convertToPersianDigits()
                dailyView.tvTitle.convertToPersianDigits()
                dailyView.tvDayCount.convertToPersianDigits()
                dailyView.bPurchase.convertToPersianDigits()
                dailyView.bPurchaseOutlined.convertToPersianDigits()
            }
        }
    }

    /**
     * This holder has no bind step; the premium view shows only what it builds itself.
     */
    class PremiumFeaturesHolder(trustLayout: PremiumFeaturesView) :
        RecyclerView.ViewHolder(trustLayout)

    inner class TutorialHolder(private val tutorialView: TutorialBannerView) :
        RecyclerView.ViewHolder(tutorialView) {
        fun bind() {
            // The payment gateway picks the tutorial text: "direct" selects the variant string,
            // and any other value selects the default one.
            if (PaymentGateway.getPaymentGateway() == "direct") {
                tutorialView.tvTutorial.setText(R.string.order_member_tutorial_paypal_crypto)
            } else {
                tutorialView.tvTutorial.setText(R.string.order_member_tutorial)
            }
            // The close button only forwards to onTutorialCloseAction.
            tutorialView.ibCloseTutorial.setOnClickAction {
                onTutorialCloseAction?.invoke()
            }
        }
    }

    /**
     * Binds a view bundle row through the generated binding, using the same rules as member rows
     * for images, type and labels.
     */
    inner class ViewBundleHolder(private val binding: ViewBundleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(viewBundle: ChatBundlesListModel.ViewBundleModel) {
            val bundle = viewBundle.a()

            // "special" uses the primary button and any other value uses the secondary one.
            // Visibility below shows the primary button only for "special" and the secondary one
            // only for "normal".
            val selectButton: MaterialButton =
                if (bundle.type == "special") binding.buttonSelectPostPrimary else binding.buttonSelectPostSecondary


            // Both buttons get the same content description built from view_count, whichever one
            // is visible.
            binding.buttonSelectPostPrimary.contentDescription =
                itemView.context.getString(R.string.select_post, bundle.view_count)
            binding.buttonSelectPostSecondary.contentDescription =
                itemView.context.getString(R.string.select_post, bundle.view_count)

            // Font and size are applied again on every bind, not only when the view is inflated.
            binding.tvViewBundleCount.apply {
                text = NumberFormatter.formatNumber(bundle.view_count)
                setFont(R.font.font_medium)
                setTextSizeSp(16)
            }
            // The count is hidden when discount_view_count is zero. The formatted text set here is
            // later overwritten by the plain toString of the same value.
            binding.tvViewBundleCountWithoutDiscount.visibility =
                if (bundle.discount_view_count != 0) VISIBLE else View.GONE
            binding.tvViewBundleCountWithoutDiscount.text = NumberFormatter.formatNumber(
                bundle.discount_view_count
            )

            binding.buttonSelectPostPrimary.setVisible(
                bundle.type == "special"
            )
            binding.buttonSelectPostSecondary.setVisible(
                bundle.type == "normal"
            )

            // The badge colour and background are set on each bind, together with its visibility
            // and text.
            binding.tvViewBundleDiscount.visibility =
                if (bundle.discountString.isNullOrEmpty()) View.GONE else VISIBLE
            binding.tvViewBundleDiscount.text = bundle.discountString
            binding.tvViewBundleDiscount.setTextColorRes(R.attr.textOnBackgroundRed2)
            binding.tvViewBundleDiscount.setBackgroundResource(R.drawable.discount_background)

            // Unlike member rows, image may be null here, and null or empty hides the icon. "fire"
            // again maps to the bundled drawable with a cross-fade.
            binding.ivViewBundle.visibility =
                if (!bundle.image.isNullOrEmpty()) VISIBLE else View.GONE
            if (bundle.image == "fire") {
                val crossFadeFactory =
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                Glide.with(binding.ivViewBundle)
                    .load(
                        ContextCompat.getDrawable(
                            binding.ivViewBundle.context,
                            R.drawable.ic_fire
                        )
                    )
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .into(binding.ivViewBundle)
            } else {
                binding.ivViewBundle.loadImage(bundle.image)
            }
            // Same language and theme choice as member rows, and null again becomes an empty
            // string.
            val imageD = if (LocaleUtils.getLanguageCode() == "fa") {
                if (itemView.context.isDarkMode()) bundle.image_d_fa else bundle.image_l_fa
            } else if (itemView.context.isDarkMode()) bundle.image_d_en else bundle.image_l_en
            binding.ivViewBundleDiscount.loadImage(imageD ?: "")

            // e() only sets the first clickable state. The loadingPosition branch at the end of
            // bind sets clickability again, so the final state is decided there.
            selectButton.isClickable = !viewBundle.e()
            // The label is the formatted coin price when b() is true, otherwise c(). Both buttons
            // receive it.
            val labelText: String = if (viewBundle.b()) {
                NumberFormatter.formatNumber(bundle.coin)
            } else {
                viewBundle.c()
            }
            binding.buttonSelectPostPrimary.text = labelText
            binding.buttonSelectPostSecondary.text = labelText

            // The select button logs the bundle type, then reports the model and its position at
            // tap time to onViewBundleClick.
            selectButton.setOnClickAction {
                if (bundle.type == "special") AnalyticsEvents.logSpecialBundleButtonClick()
                else AnalyticsEvents.logNormalBundleButtonClick()
                onViewBundleClick?.invoke(viewBundle, bindingAdapterPosition)
            }

            val description = bundle.onvan
            val priceWithoutDiscount = viewBundle.d()

            // The details area is hidden only when both discountString and description are null or
            // empty.
            binding.linearDetailsHolder.visibility =
                if (bundle.discountString.isNullOrEmpty() &&
                    description.isNullOrEmpty()
                ) View.GONE else VISIBLE

            binding.tvViewBundleDescription.visibility =
                if (description.isNullOrEmpty()) View.GONE else VISIBLE
            // The old price is shown for any discount other than exactly 0f.
            binding.tvViewBundlePriceWithoutDiscount.visibility =
                if (bundle.discount != 0f) VISIBLE else View.GONE

            // Plain assignment replaces all existing paint flags with strike-through alone, and
            // the next line likewise leaves the description with anti-aliasing as its only flag.
            binding.tvViewBundlePriceWithoutDiscount.paintFlags = STRIKE_THRU_TEXT_FLAG
            binding.tvViewBundleDescription.paintFlags = Paint.ANTI_ALIAS_FLAG
            binding.tvViewBundleDescription.text = description
            binding.tvViewBundlePriceWithoutDiscount.text = priceWithoutDiscount

            // Here strike-through is combined with the existing flags using or, so the view's
            // other flags are kept.
            binding.tvViewBundleCountWithoutDiscount.apply {
                paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
                text = bundle.discount_view_count.toString()
            }

            // A row tap shows the select button as pressed and calls onViewBundleClick. Unlike
            // member rows, it does not check loadingPosition afterwards.
            itemView.setOnClickAction {
                if (bundle.type == "special") AnalyticsEvents.logSpecialBundleItemClick()
                else AnalyticsEvents.logNormalBundleItemClick()
                selectButton.isPressed = true

                onViewBundleClick?.invoke(viewBundle, bindingAdapterPosition)
            }
            // The busy state is chosen during bind by comparing positions. The matching row sets
            // an animated progress drawable as the button icon, starts it, clears the text and
            // marks the button not clickable. Other rows get the coin icon with 4dp padding, or no
            // compound icon, plus the label, and become clickable.
            if (bindingAdapterPosition == loadingPosition) {
                val progress =
                    itemView.context.getVectorDrawable(R.drawable.avd_progress_bar_24dp)
                selectButton.icon = progress
                progress?.start()
                selectButton.text = null
                selectButton.isClickable = false
            } else {
                if (viewBundle.b()) {
                    try {
                        // A failure while setting the coin icon is swallowed, so binding carries
                        // on without it.
                        selectButton.setCompoundDrawablesRes(R.drawable.ic_coin_18)
                    } catch (_: Exception) {
                    }
                    selectButton.compoundDrawablePadding = Metrics.dpToPxInt(4)
                } else {
                    selectButton.setCompoundDrawables(null)
                }
                selectButton.text = labelText
                selectButton.isClickable = true
            }
        }
    }

    inner class TokenErrorHolder(private val tokenErrorLayout: PurchaseErrorLayout) :
        RecyclerView.ViewHolder(tokenErrorLayout) {
        /**
         * Binds the token-error card, whose margin and message depend on which kind of order the
         * error belongs to.
         */
        fun bind(tokenError: ChatBundlesListModel.TokenErrorModel) {
            // A k() of 1 selects the member wording with no top margin. Any other value uses the
            // view wording with a 24dp top margin.
            val isMemberError = tokenError.a().k() == 1

            // The cast holds because onCreateViewHolder gave this view RecyclerView.LayoutParams,
            // which extend MarginLayoutParams. Assigning the params back makes the view apply the
            // new margin.
            val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = if (isMemberError) 0 else Metrics.dpToPxInt(24)
            itemView.layoutParams = params

            // With the "direct" gateway the address comes from stored preferences; otherwise it
            // comes from j() of the error model. The same string is shown in the message and
            // copied when tapped.
            val walletAddress =
                if (PaymentGateway.getPaymentGateway() == "direct") {
                    PreferencesRepo.getInstance(0).getWalletAddress()
                } else {
                    tokenError.a().j()
                }
            // The message takes the formatted b() value as its first argument and the address as
            // its second.
            tokenErrorLayout.tvToken.text =
                itemView.context.getString(
                    if (isMemberError) R.string.order_member_token_error else R.string.order_view_token_error,
                    NumberFormatter.formatNumber(tokenError.a().b()),
                    walletAddress
                )

            // A tap on the message logs the event, copies the address and confirms the copy with a
            // toast.
            tokenErrorLayout.tvToken.setOnClickAction {
                AnalyticsEvents.logTokenCopyClick()
                itemView.context.copyToClipboard(walletAddress)
                itemView.context.showToast(R.string.copied)
            }

            // While b() is true the retry view is marked not clickable and shows its progress bar
            // instead of a label. Otherwise it shows the retry text.
            tokenErrorLayout.bRetry.isClickable = !tokenError.b()
            if (tokenError.b()) {
                tokenErrorLayout.bRetry.pb.visibility = VISIBLE
                tokenErrorLayout.bRetry.button.text = null
            } else {
                tokenErrorLayout.bRetry.pb.visibility = View.GONE
                tokenErrorLayout.bRetry.button.setText(R.string.purchase_coin_error_retry)
            }

            // Contact support passes a() of the error model, untyped, to onContactSupportClick.
            tokenErrorLayout.bContactSupport.setOnClickAction {
                onContactSupportClick?.invoke(tokenError.a())
            }
            // The listener sits on the inner button, while clickability above is set on the outer
            // retry view.
            tokenErrorLayout.bRetry.button.setOnClickAction {
                onRetryAction?.invoke()
            }
        }
    }


    /**
     * Two rows are the same item when both have the same subtype and a matching key: id for member
     * and view bundles, text for headers, j() for token errors, and a() for explanatory headers.
     * Any two premium blocks match. Pairs of different subtypes, and daily bundle pairs, give
     * false.
     */
    class DiffCallback : DiffUtil.ItemCallback<ChatBundlesListModel>() {
        override fun areItemsTheSame(
            oldItem: ChatBundlesListModel,
            newItem: ChatBundlesListModel
        ) =
            (oldItem is ChatBundlesListModel.MemberBundleModel && newItem is ChatBundlesListModel.MemberBundleModel && oldItem.c().id == newItem.c().id) ||
                    (oldItem is ChatBundlesListModel.ViewBundleModel && newItem is ChatBundlesListModel.ViewBundleModel && oldItem.a().id == newItem.a().id) ||
                    (oldItem is ChatBundlesListModel.HeaderModel && newItem is ChatBundlesListModel.HeaderModel && oldItem.b() == newItem.b()) ||
                    (oldItem is ChatBundlesListModel.TokenErrorModel && newItem is ChatBundlesListModel.TokenErrorModel && oldItem.a().j() == newItem.a().j()) ||
                    (oldItem is ChatBundlesListModel.PremiumFeaturesModel && newItem is ChatBundlesListModel.PremiumFeaturesModel) ||
                    (oldItem is ChatBundlesListModel.HeaderExpModel && newItem is ChatBundlesListModel.HeaderExpModel && oldItem.a() == newItem.a())

        /**
         * Contents are compared with equals, so the equality each model type defines decides
         * whether a matched row is bound again.
         */
        override fun areContentsTheSame(
            oldItem: ChatBundlesListModel,
            newItem: ChatBundlesListModel
        ) = oldItem == newItem
    }

    /** The names the bundle screens use for the list and the click callbacks. */
    fun setItems(items: List<ChatBundlesListModel>) = submitList(items)
    /**
     * Entries that are not ChatBundlesListModel are dropped before submitting. As with any
     * submitList call, the diff runs in the background and the rows update afterwards.
     */
    fun setBundles(items: List<Any>) = submitList(items.filterIsInstance<ChatBundlesListModel>())
    /**
     * Reads onPurchaseClick each time it is accessed, so it reflects later reassignments; it has
     * no setter of its own.
     */
    val onBundleSelected get() = onPurchaseClick
    fun setOnBundleClick(action: (data: ChatBundlesListModel, position: Int) -> Unit) {
        onPurchaseClick = action
    }
    /**
     * The cast holds because onViewBundleClick is only invoked by ViewBundleHolder, which always
     * passes a ViewBundleModel.
     */
    fun setOnBundleSelected(action: (data: ChatBundlesListModel.ViewBundleModel, position: Int) -> Unit) {
        onViewBundleClick = { data, position -> action(data as ChatBundlesListModel.ViewBundleModel, position) }
    }
    /**
     * Replaces any earlier retry action; the one set last is the only one called.
     */
    fun setOnResendClick(action: () -> Unit) {
        onRetryAction = action
    }
    /**
     * Another name for setOnResendClick; both write onRetryAction.
     */
    fun setOnRetry(action: () -> Unit) = setOnResendClick(action)
    /**
     * The wrapper casts the value that TokenErrorHolder passes, a() of the error model, to
     * TokenError. A value of another type throws ClassCastException when contact support is
     * tapped.
     */
    fun setOnDetailsClick(action: (tokenError: TokenError) -> Unit) {
        onContactSupportClick = { action(it as TokenError) }
    }
}
