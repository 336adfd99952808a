/*
 * Shows the coin shop as a RecyclerView list of ShopState rows, choosing a row layout from each
 * state's subtype and binding prices, discounts, images and purchase buttons into it. The owning
 * fragment passes data in through the adapter's mutable fields (loading, selectedPosition,
 * timerText) and the lateinit click callbacks. The holders read those fields when a row is bound,
 * so a change shows only after the affected rows are rebound. Purchase taps reach the fragment
 * through onButtonChangeListener with the row position and the item, while the error row calls the
 * fragment's handleMarketAction directly. DiffCallback matches rows by itemId, and
 * onCurrentListChanged scrolls to the top when the list newly starts with a token error.
 */
package ralrira.ui.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import app.extensions.applyRelativeSizes
import app.extensions.convertToPersianDigits
import app.extensions.copyToClipboard
import app.extensions.loadImage
import app.extensions.sendEmail
import app.extensions.setOnClickAction
import app.extensions.showToast
import app.locale.formatNumber
import app.locale.isPersianLocale
import app.model.ShopState
import app.ui.views.CoinPurchaseItemView
import app.ui.views.MarketTypeView
import app.ui.views.MarketingExpLayout
import app.ui.views.NormalBundleTitleView
import app.ui.views.PurchaseCoinSpecialView
import app.ui.views.PurchaseErrorLayout
import gram.members.android.R
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.PurchaseCoinFragment
import ralrira.utilities.Metrics
import org.telegram.messenger.UserConfig

/**
 * The fragment passed in is cast to PurchaseCoinFragment in onCurrentListChanged and in the
 * normal, special and error holders, so another Fragment type makes those casts throw
 * ClassCastException.
 */
class PurchaseCoinAdapter(private val fragment: Fragment) :
    ListAdapter<ShopState, PurchaseCoinAdapter.BaseHolder>(DiffCallback()) {

    override fun onCurrentListChanged(
        previousList: MutableList<ShopState>,
        currentList: MutableList<ShopState>,
    ) {
        // This acts only when the first item of the new list is a TokenErrorState and that of the previous
        // list is not. A list that stays in the error state therefore leaves the RecyclerView
        // alone.
        val currentItem = currentList.firstOrNull()
        val isTokenError = currentItem is ShopState.TokenErrorState
        if (isTokenError) {
            val previousItem = previousList.firstOrNull()
            if (previousItem !is ShopState.TokenErrorState) {
                val purchaseFragment = fragment as PurchaseCoinFragment
                // If the fragment has no view its layout is not touched, and the scroll is skipped for
                // this change.
                if (purchaseFragment.view == null) {
                    return
                }
                val view = purchaseFragment.purchaseLayout
                val rv = view.rvPurchaseCoin
                // Scrolling to position 0 brings the error row, which is the first item, into
                // view.
                rv.scrollToPosition(0)
            }
        }

    }

    /**
     * Called with the error row's TokenErrorState when the contact-support button is tapped; as a
     * lateinit property it must be set before that tap, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onContactUsClickedListener: (token: ShopState) -> Unit

    lateinit var onExtraClickListener: (count: Int) -> Unit

    /**
     * Receives the row position and either the ItemState (normal rows) or the BundleState (special
     * rows), with the other argument null; both purchase buttons call it only after their 600 ms
     * debounce.
     */
    lateinit var onButtonChangeListener: (Int, ShopState.ItemState?, ShopState.BundleState?) -> Unit

    /**
     * Read only by ErrorHolder.bind to switch the retry button between spinner and label; setting
     * it does not rebind any row by itself.
     */
    var loading: Boolean = false

    /**
     * Adapter position of the row whose purchase button shows a spinner and is not clickable; -1
     * matches no bound row, since bound rows have positions of 0 or more.
     */
    var selectedPosition = -1
    /** The fragment's name for [selectedPosition]. */
    var loadingPosition by ::selectedPosition
    /** Local store prices by sku, handed over by the fragment. */
    var prices: Map<String, String> = emptyMap()

    /**
     * Text shown in each special row's timer; it is copied in at bind time, so a new value appears
     * only once special rows are rebound.
     */
    var timerText: String = ""

    /**
     * Supplies the error row's token in the direct market: the wallet address stored in the
     * preferences of the currently selected account.
     */
    private fun accountToken(): String {
        val sharedPrefs = PreferencesRepo.getInstance(UserConfig.selectedAccount)
        return sharedPrefs.walletAddress
    }

    /**
     * Codes must match the branches of onCreateViewHolder: 0 builds ErrorHolder, 1 SpecialHolder,
     * 5 GoogleHolder, and 3, like any code without its own branch, falls to NormalHolder. Any
     * other ShopState subtype also gets 3, so it is bound by NormalHolder, which casts to
     * ItemState.
     */
    override fun getItemViewType(position: Int): Int {
        when (getItem(position)) {
            is ShopState.TokenErrorState -> return 0
            is ShopState.BundleState -> return 1
            is ShopState.LoadingState -> return 5
            is ShopState.ItemState -> return 3
            else -> return 3
        }
    }

    /**
     * Base for every row holder; it is inner so holders can read the adapter's fragment, listeners
     * and shared fields. onBindViewHolder calls bind with the item at the holder's position, and
     * each subclass casts it to the state it expects.
     */
    abstract inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ShopState)
    }

    inner class NormalHolder(private val normalView: CoinPurchaseItemView) :
        BaseHolder(normalView) {
        /**
         * Time of the last accepted purchase tap, kept per holder; taps within 600 ms of it are
         * dropped. For example, after a tap accepted at 1000 ms, a tap at 1400 ms is ignored and
         * one at 1600 ms goes through.
         */
        private var lastClickTime = 0L
        override fun bind(item: ShopState) {
            item as ShopState.ItemState
            val purchaseFragment = fragment as PurchaseCoinFragment
            // A tap anywhere on the row is forwarded to the purchase button with performClick, so
            // it passes through the same debounce and listener, and the button is then shown as
            // pressed.
            normalView.setOnClickAction {
                AnalyticsEvents.logNormalItemClick()
                normalView.bPurchaseCoinNormal.button.performClick()
                normalView.bPurchaseCoinNormal.button.isPressed = true
            }

            if (item.image != null) {
                normalView.ivPurchaseCoinNormal.visibility = View.VISIBLE
                loadImage(normalView.ivPurchaseCoinNormal, item.image)
            } else {
                normalView.ivPurchaseCoinNormal.visibility = View.GONE
            }

            if (item.title.isNullOrEmpty()) {
                normalView.tvDiscount.visibility = View.GONE
            } else {
                normalView.tvDiscount.visibility = View.VISIBLE
                normalView.tvDiscount.text = item.title
            }
            // Runs after the label text is set, so it converts the digits just written; it runs
            // even when the label is hidden.
            if (isPersianLocale()) {
                val textView = normalView.tvDiscount
                convertToPersianDigits(textView)
            }

            // With a discounted coin count, the title shows discountCoin and the subtitle shows
            // coinCount struck through. For example, coinCount 1000 and discountCoin 1200 give the
            // title 1200 above a crossed-out R.string.x_coins label built from 1000.
            if (item.discountCoin != 0) {
                normalView.tvSubtitlePurchaseCoinNormal.visibility = View.VISIBLE
                normalView.tvSubtitlePurchaseCoinNormal.text = itemView.context.getString(
                    R.string.x_coins,
                    formatNumber(item.coinCount)
                )
                normalView.tvTitlePurchaseCoinNormal.text =
                    formatNumber(item.discountCoin)
                normalView.tvSubtitlePurchaseCoinNormal.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                normalView.tvSubtitlePurchaseCoinNormal.visibility = View.GONE
                normalView.tvTitlePurchaseCoinNormal.text =
                    formatNumber(item.coinCount)
            }

            // Only visibility depends on the discount; the text is filled in below either way.
            if (item.discount != 0f) {
                normalView.tvPriceWithoutDiscount.visibility = View.VISIBLE
            } else {
                normalView.tvPriceWithoutDiscount.visibility = View.GONE
            }
            bindPriceWithoutDiscount(item, normalView)
            bindButtonText(item, normalView)


            // A null maxPrice is passed to the view as an empty string.
            normalView.maxPrice = item.maxPrice ?: ""
            // The listener is replaced on each bind, so it captures this row's current item;
            // bindingAdapterPosition is read at tap time and reflects any move since the bind.
            normalView.bPurchaseCoinNormal.button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < 600) {
                    return@setOnClickListener
                }
                lastClickTime = currentTimeMillis
                AnalyticsEvents.logNormalPurchaseClick()
                onButtonChangeListener(bindingAdapterPosition, item, null)
            }
            // Runs last so that, on the selected row, it clears the label bindButtonText has just
            // written and shows the spinner instead.
            updateButtonState(item, normalView)
        }

        /**
         * Recovers the pre-discount price from the charged price and a percentage discount: price
         * * 100 / (100 - discount). For example, price 80 and discount 20 give 8000 / 80 = 100.
         * Google rows use googlePrice, or 0 when it is null, and keep the fraction by passing the
         * Float, while other markets use price and truncate the result with toInt.
         */
        private fun bindPriceWithoutDiscount(
            item: ShopState.ItemState,
            normalView: CoinPurchaseItemView
        ) {
            val price = if (item.market == "google") {
                item.googlePrice ?: 0f

            } else {
                item.price.toFloat()
            }
            val priceWithoutDiscount =
                (price * 100) / (100 - item.discount)
            normalView.tvPriceWithoutDiscount.text =
                if (item.market == "google") {
                    formatNumber(priceWithoutDiscount, true)
                } else if (item.market == "direct") {
                    formatNumber(priceWithoutDiscount.toInt(), true)
                } else {
                    formatNumber(priceWithoutDiscount.toInt(), false)
                }
        }

        /**
         * On the selected row the spinner shows, the text is removed and the button stops being
         * clickable, so a second purchase tap is not accepted. Any other row gets its price label
         * back and becomes clickable again, which a rebind after selectedPosition changes relies
         * on.
         */
        private fun updateButtonState(item: ShopState.ItemState, normalView: CoinPurchaseItemView) {
            if (absoluteAdapterPosition == selectedPosition) {
                normalView.bPurchaseCoinNormal.pb.visibility = View.VISIBLE
                normalView.bPurchaseCoinNormal.button.text = null
                normalView.bPurchaseCoinNormal.button.isClickable = false
            } else {
                normalView.bPurchaseCoinNormal.pb.visibility = View.GONE
                bindButtonText(item, normalView)
                normalView.bPurchaseCoinNormal.button.isClickable = true
            }
        }

        /**
         * Builds the button label by market. Google shows the store's priceAndCurrency string, or
         * empty if it is null. Direct formats price into R.string.x_dollar and passes "$" with a
         * factor of 1 to applyRelativeSizes. Any other market uses R.string.x_toman with the toman
         * word.
         */
        private fun bindButtonText(
            item: ShopState.ItemState,
            normalView: CoinPurchaseItemView
        ) {
            when (item.market) {
                "google" -> {
                    normalView.bPurchaseCoinNormal.button.text = item.priceAndCurrency ?: ""
                }

                "direct" -> {
                    val normalText = itemView.context.getString(
                        R.string.x_dollar,
                        formatNumber(item.price)
                    )
                    val styledString = "$" to 1f
                    normalView.bPurchaseCoinNormal.button.applyRelativeSizes(
                        normalText,
                        styledString
                    )
                }

                else -> {
                    val normalText = itemView.context.getString(
                        R.string.x_toman,
                        formatNumber(item.price)
                    )
                    val styledString = itemView.context.getString(R.string.toman) to 1f
                    normalView.bPurchaseCoinNormal.button.applyRelativeSizes(
                        normalText,
                        styledString
                    )
                }
            }
        }
    }

    /**
     * Binds a BundleState row, colouring the card, texts and button from the background and
     * textColor strings that the state carries.
     */
    inner class SpecialHolder(private val specialView: PurchaseCoinSpecialView) :
        BaseHolder(specialView) {

        private var lastClickTime = 0L
        override fun bind(item: ShopState) {
            item as ShopState.BundleState
            val purchaseFragment = fragment as PurchaseCoinFragment
            // textColor falls back to "#000000". This string and item.background both go through
            // Color.parseColor, which throws IllegalArgumentException for a string it cannot
            // parse.
            val textColor = item.textColor ?: "#000000"
            specialView.setBackgroundColor(Color.parseColor(item.background))
            specialView.setOnClickAction {
                AnalyticsEvents.logEvent117()
                specialView.bPurchaseCoinSpecial.button.performClick()
                specialView.bPurchaseCoinSpecial.button.isPressed = true
            }
            specialView.bPurchaseCoinSpecial.button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < 600) {
                    return@setOnClickListener
                }
                lastClickTime = currentTimeMillis
                AnalyticsEvents.logEvent116()
                onButtonChangeListener(bindingAdapterPosition, null, item)
            }
            specialView.bPurchaseCoinSpecial.button.setTextColor(Color.parseColor(textColor))
            specialView.bPurchaseCoinSpecial.button.strokeColor = ColorStateList.valueOf(Color.parseColor(textColor))
            specialView.bPurchaseCoinSpecial.button.iconTint = ColorStateList.valueOf(Color.parseColor(textColor))
            specialView.timerPurchaseCoinSpecial.setTextColor(Color.parseColor(textColor))
            specialView.tvTitlePurchaseCoinSpecial.setTextColor(Color.parseColor(textColor))
            specialView.tvSubtitlePurchaseCoinSpecial.setTextColor(Color.parseColor(textColor))
            // An alpha of 204 out of 255 draws the pre-discount price at 80% opacity of the text
            // colour.
            specialView.tvPriceWithoutDiscount.setTextColor(
                androidx.core.graphics.ColorUtils.setAlphaComponent(
                    Color.parseColor(
                        textColor
                    ), 204
                )
            )

            if (!item.image.isNullOrEmpty()) {
                specialView.ivPurchaseCoinSpecial.visibility = View.VISIBLE
                loadImage(specialView.ivPurchaseCoinSpecial, item.image)
            } else {
                specialView.ivPurchaseCoinSpecial.visibility = View.GONE
            }
            val normalText = itemView.context.getString(
                R.string.x_coins,
                formatNumber(item.coinCount)
            )
            // The word from R.string.coins is passed with a factor of 0.6 to applyRelativeSizes,
            // together with the full coin label.
            val styledString =
                itemView.context.getString(R.string.coins) to 0.6f
            specialView.tvTitlePurchaseCoinSpecial.applyRelativeSizes(normalText, styledString)
            if (item.title.isNullOrEmpty()) {
                specialView.tvSubtitlePurchaseCoinSpecial.visibility = View.GONE
            } else {
                specialView.tvSubtitlePurchaseCoinSpecial.visibility = View.VISIBLE
                specialView.tvSubtitlePurchaseCoinSpecial.text = item.title
            }
            if (isPersianLocale()) {
                val textView = specialView.tvSubtitlePurchaseCoinSpecial
                convertToPersianDigits(textView)
            }
            specialView.timerPurchaseCoinSpecial.text = timerText
            if (item.discount != 0f) {
                specialView.tvPriceWithoutDiscount.visibility = View.VISIBLE
            } else {
                specialView.tvPriceWithoutDiscount.visibility = View.GONE
            }
            bindPriceWithoutDiscount(item, specialView)
            specialView.maxPrice = item.maxPrice ?: ""

            updateButtonState(item, specialView)


        }

        /**
         * Same formula as in NormalHolder, price * 100 / (100 - discount); here the direct market,
         * like other non-Google markets, formats the truncated Int with false as the second
         * argument.
         */
        private fun bindPriceWithoutDiscount(
            item: ShopState.BundleState,
            normalView: PurchaseCoinSpecialView
        ) {
            val price = if (item.market == "google") {
                item.googlePrice ?: 0f

            } else {
                item.price.toFloat()
            }
            val priceWithoutDiscount =
                (price * 100) / (100 - item.discount)
            normalView.tvPriceWithoutDiscount.text =
                if (item.market == "google") {
                    formatNumber(priceWithoutDiscount, true)
                } else if (item.market == "direct") {
                    formatNumber(priceWithoutDiscount.toInt(), false)
                } else {
                    formatNumber(priceWithoutDiscount.toInt(), false)
                }
        }

        /**
         * Compares bindingAdapterPosition with selectedPosition, where NormalHolder uses
         * absoluteAdapterPosition; for an adapter not nested in a ConcatAdapter the two give the
         * same number.
         */
        private fun updateButtonState(item: ShopState.BundleState, normalView: PurchaseCoinSpecialView) {
            if (bindingAdapterPosition == selectedPosition) {
                normalView.bPurchaseCoinSpecial.pb.visibility = View.VISIBLE
                normalView.bPurchaseCoinSpecial.button.text = null
                normalView.bPurchaseCoinSpecial.button.isClickable = false
            } else {
                normalView.bPurchaseCoinSpecial.pb.visibility = View.GONE
                bindButtonText(item, normalView)
                normalView.bPurchaseCoinSpecial.button.isClickable = true
            }
        }

        /**
         * Same per-market labels as NormalHolder.bindButtonText, written to the special row's
         * button.
         */
        private fun bindButtonText(
            item: ShopState.BundleState,
            normalView: PurchaseCoinSpecialView
        ) {
            when (item.market) {
                "google" -> {
                    normalView.bPurchaseCoinSpecial.button.text = item.priceAndCurrency ?: ""
                }

                "direct" -> {
                    val normalText = itemView.context.getString(
                        R.string.x_dollar,
                        formatNumber(item.price)
                    )
                    val styledString = "$" to 1f
                    normalView.bPurchaseCoinSpecial.button.applyRelativeSizes(
                        normalText,
                        styledString
                    )
                }

                else -> {
                    val normalText = itemView.context.getString(
                        R.string.x_toman,
                        formatNumber(item.price)
                    )
                    val styledString = itemView.context.getString(R.string.toman) to 1f

                    normalView.bPurchaseCoinSpecial.button.applyRelativeSizes(
                        normalText,
                        styledString
                    )
                }
            }
        }
    }

    /**
     * Binds the token-error row, which shows an error code and a token the user can copy, retry
     * from, or send to support.
     */
    inner class ErrorHolder(private val errorView: PurchaseErrorLayout) : BaseHolder(errorView) {
        /**
         * One timestamp is shared by the retry and contact-support buttons, so a tap on either
         * within 600 ms of an accepted tap on the other is dropped.
         */
        var lastClickTime = 0L
        override fun bind(item: ShopState) {
            item as ShopState.TokenErrorState
            val purchaseFragment = fragment as PurchaseCoinFragment
            // In the direct market the token shown is the account's wallet address from
            // accountToken(); in any other market it is the token carried by the error state.
            val tokenCode = if (PaymentGateway.currentMarket() == "direct") {
                accountToken()
            } else {
                item.token
            }
            errorView.tvToken.text = itemView.context.getString(
                R.string.purchase_coin_error_token,
                formatNumber(item.code),
                tokenCode
            )
            errorView.bRetry.button.setOnClickAction {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < 600) {
                    return@setOnClickAction
                }
                lastClickTime = currentTimeMillis
                AnalyticsEvents.logEvent52()
                (fragment as PurchaseCoinFragment).handleMarketAction()
            }

            // Copying has no debounce; each tap copies tokenCode and shows the copied toast.
            errorView.tvToken.setOnClickAction {
                AnalyticsEvents.logEvent54()
                copyToClipboard(itemView.context, tokenCode)
                showToast(itemView.context, R.string.copied)
            }

            errorView.bContactSupport.setOnClickAction {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < 600) {
                    return@setOnClickAction
                }
                lastClickTime = currentTimeMillis
                AnalyticsEvents.logEvent53()
                onContactUsClickedListener.invoke(item)
            }
            // While loading is true the retry label is replaced by a spinner; the text comes back
            // from R.string.purchase_coin_error_retry when loading is false and the row is
            // rebound.
            if (loading) {
                errorView.bRetry.pb.visibility = View.VISIBLE
                errorView.bRetry.button.text = null
                errorView.bRetry.isClickable = false
            } else {
                errorView.bRetry.pb.visibility = View.GONE
                errorView.bRetry.button.isClickable = true
                errorView.bRetry.button.text =
                    errorView.bRetry.button.context.getString(R.string.purchase_coin_error_retry)
            }
        }
    }

    inner class TitleHolder(private val titleView: NormalBundleTitleView) :
        BaseHolder(titleView) {
        override fun bind(item: ShopState) {
            item as NormalBundleTitleView
        }
    }

    inner class ChangeHolder(private val changeView: MarketTypeView) : BaseHolder(changeView) {
        override fun bind(item: ShopState) {
            item as MarketTypeView
        }
    }

    /**
     * Built for view type 5, which getItemViewType gives to LoadingState; its button opens an
     * email whose text comes from R.string.change_shop_type_email_text.
     */
    inner class GoogleHolder(private val googleView: MarketingExpLayout) : BaseHolder(googleView) {
        override fun bind(item: ShopState) {
            googleView.b.setOnClickListener {
                sendSupportEmail(
                    it
                )
            }
        }

        private fun sendSupportEmail(view: View) {
            val message = googleView.context.getString(R.string.change_shop_type_email_text)
            sendEmail(googleView.context, message)
        }
    }

    /**
     * Delegates to the holder's bind; since getItemViewType chose the holder from the same item's
     * subtype, the cast inside bind matches for the types it maps explicitly.
     */
    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Views are built in code, not inflated, each with match-parent width and wrap-content height.
     * Metrics.dpToPxInt turns the dp margins into pixels, so special rows get 16 dp above, 8 dp
     * below and 8 dp on each side.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseHolder {
        return when (viewType) {
            0 -> {
                val view = PurchaseErrorLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                ErrorHolder(view)
            }

            1 -> {
                val view = PurchaseCoinSpecialView(parent.context).apply {
                    layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = Metrics.dpToPxInt(16)
                            bottomMargin = Metrics.dpToPxInt(8)
                            rightMargin = Metrics.dpToPxInt(8)
                            leftMargin = Metrics.dpToPxInt(8)
                        }
                }
                SpecialHolder(view)
            }

            2 -> {
                val view = NormalBundleTitleView(parent.context).apply {
                    layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                }
                TitleHolder(view)
            }

            4 -> {
                val view = MarketTypeView(parent.context)
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = Metrics.dpToPxInt(16)
                    bottomMargin = Metrics.dpToPxInt(16)
                    rightMargin = Metrics.dpToPxInt(16)
                    leftMargin = Metrics.dpToPxInt(16)
                }
                ChangeHolder(view)
            }

            5 -> {
                val view = MarketingExpLayout(parent.context).apply {
                    layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                }
                GoogleHolder(view)
            }

            else -> {
                val view = CoinPurchaseItemView(parent.context)
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                NormalHolder(view)
            }
        }
    }

    /**
     * Rows count as the same item when both are TokenErrorState, or when both are BundleState or
     * both are ItemState with equal itemId. Any other pair, including two LoadingState rows,
     * counts as different, so DiffUtil removes one and inserts the other. Contents are compared
     * with ==, which decides whether a matched row is rebound.
     */
    class DiffCallback : DiffUtil.ItemCallback<ShopState>() {
        override fun areItemsTheSame(
            oldItem: ShopState,
            newItem: ShopState,
        ): Boolean {
            return isEquivalentItem(oldItem, newItem)
        }

        override fun areContentsTheSame(
            oldItem: ShopState,
            newItem: ShopState,
        ): Boolean {
            return isEqualItem(oldItem, newItem)
        }

        private fun isEqualItem(
            oldItem: ShopState,
            newItem: ShopState,
        ): Boolean {
            return oldItem == newItem
        }

        private fun isEquivalentItem(
            oldItem: ShopState,
            newItem: ShopState,
        ): Boolean {
            // Any two error rows match whatever their code or token, so a changed error updates
            // the existing row in place instead of replacing it.
            val isTokenErrorState =
                oldItem is ShopState.TokenErrorState && newItem is ShopState.TokenErrorState
            val isBundleStateAndItemsAreTheSame =
                oldItem is ShopState.BundleState && newItem is ShopState.BundleState && oldItem.itemId == newItem.itemId
            val isItemStateAndItemsAreTheSame =
                oldItem is ShopState.ItemState && newItem is ShopState.ItemState && oldItem.itemId == newItem.itemId
            return isTokenErrorState || isBundleStateAndItemsAreTheSame || isItemStateAndItemsAreTheSame
        }
    }

    companion object
}
