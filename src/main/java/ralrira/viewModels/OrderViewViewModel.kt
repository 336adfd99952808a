/*
 * Builds the list of view-order bundles for the selected post count and sends purchase tokens for
 * those bundles to the server. loadViewBundles fetches the options, fills postCountFilters and
 * selects the first count. A collector started in init reruns handleList whenever the selected
 * count or the stored failed token changes. handleList, under listMutex, puts together a
 * failed-token row, a priced bundle section and a coin section, caching both sections per count.
 * sendPurchaseToken and sendCryptoPurchaseToken post a token, save it as a TokenError when it
 * fails, and report through viewStateEvents, errorCodeEvents and submitting; resendToken retries
 * the saved one.
 */
package ralrira.viewModels

import android.content.Intent
import androidx.lifecycle.viewModelScope
import api.model.OrderViewPurchaseBody
import api.model.OrderViewPurchaseData
import api.model.SendCryptoView
import api.model.SendCryptoViewData
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.model2.Bundle2
import app.model2.UserCoinResponse
import gram.members.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.model.ChatBundlesListModel
import app.model.ViewBundlePriceDetails
import app.locale.NumberFormatter
import ralrira.UserSpecificViewModel
import org.telegram.messenger.ApplicationLoader
import ralrira.data.remote.ApiCallState
import ralrira.data.tokenerror.TokenError
import java.util.Currency

class OrderViewViewModel : UserSpecificViewModel() {

    /**
     * Starts as Loading; handleList emits Success(null) after each full rebuild, and
     * loadViewBundles emits Failed if fetching or building throws.
     */
    val viewState = MutableStateFlow<ApiCallState<Any?>>(ApiCallState.Loading())
    /**
     * Post counts in server order; selectFilter indexes into this list, so indexes match the order
     * of filterOptions.
     */
    private val postCountFilters = MutableStateFlow(emptyList<Int>())
    /**
     * Holds a post count value, not an index; 0 makes handleList publish an empty list.
     */
    private val selectedFilter = MutableStateFlow(0)
    val items = MutableStateFlow(emptyList<ChatBundlesListModel>())
    val postCountFiltersAndSelectedFlow = postCountFilters.combine(selectedFilter) { a, b -> a to b }
    val postCountFiltersAndSelected get() = postCountFiltersAndSelectedFlow
    /**
     * True while a retry started through resendToken is running; handleList copies it into the
     * TokenErrorItem so that row can show progress.
     */
    private var isLoading = false
    val errorFlow = globalDataStoreRepo.tokenErrorFlow()
    private val filterOptions = ArrayList<Bundle2>()
    /**
     * Per-post-count caches of built sections; a stored empty list means the section has no
     * entries, so its header is skipped. Nothing in this class clears them, so a later
     * loadViewBundles reuses sections for counts already built.
     */
    private val bundlesByCount = HashMap<Int, List<ChatBundlesListModel>>()
    private val coinsByCount = HashMap<Int, List<ChatBundlesListModel>>()
    /**
     * One-shot results of token submissions, Success(null) or Failed carrying the exception and
     * server response.
     */
    val viewStateEvents = MutableSharedFlow<ApiCallState<UserCoinResponse?>>()
    val submitting = MutableStateFlow(false)
    /**
     * Carries HTTP 205 codes; emitted after the matching Failed result.
     */
    val errorCodeEvents = MutableSharedFlow<Int>()
    private var selectedPostCount: Int = 0
    /**
     * Mirrors the latest value of lastTokenErrorFlow; read by handleList for the error row and by
     * resendToken for the retry.
     */
    private var pendingOrder: TokenError? = null
    private val listMutex = Mutex()
    /**
     * Yields the saved TokenError or null; lazy, so it is created when init first reads flow.
     */
    private val lastTokenErrorFlow by lazy {
        accountRoomRepo.getUserFlow(2, "")
    }

    // Pairs the selected post count with the last failed purchase token, if any.
    private val flow by lazy {
        selectedFilter.combine(lastTokenErrorFlow) { a, b -> a to b }
    }

    val username get() = globalPreferences.lastSelectedViewItem

    fun getAccessToken() = globalPreferences.lastMemberOrderChatUsername
    /** The channel of the last view order and the order itself, for the success sheet. */
    val cachedUsername: String? get() = getAccessToken()
    /**
     * Same value as bundleFromJson, parsed fresh on each call.
     */
    fun parseSavedViewOrder(): ChatBundlesListModel.BundleItem = bundleFromJson

    val postCount get() = accountPreferences.purchaseAnimationMode

    fun setUsername(value: String) {
        globalPreferences.lastSelectedViewItem = value
    }

    /**
     * Deserializes the JSON text kept in lastSelectedViewItem on every access; setUsername is what
     * stores that text.
     */
    val bundleFromJson: ChatBundlesListModel.BundleItem get() = Gson()
        .fromJson(username, ChatBundlesListModel.BundleItem::class.java)

    init {
        // Launched before the collector, so the first handleList may come from either path;
        // listMutex keeps them from overlapping.
        loadViewBundles()
        viewModelScope.launch {
            // collectLatest cancels a rebuild still running when a new count or token arrives and
            // starts again with the new pair.
            flow.collectLatest { (filter, error) ->
                selectedPostCount = filter
                pendingOrder = error
                // handleList reads selectedFilter itself instead of selectedPostCount, so the
                // count it uses is the current one.
                handleList()
            }
        }
    }

    fun loadViewBundles() = viewModelScope.launch {
        viewState.emit(ApiCallState.Loading())
        try {
            val response = remoteRepo.getViews()
            val data = response.data.data
            filterOptions.clear()
            filterOptions.addAll(data)
            val postCounts = data.map { it.count_post }
            postCountFilters.value = postCounts
            // first() throws on an empty response; the catch below turns that into Failed.
            selectedFilter.value = postCounts.first()
            // Also triggered through the collector once selectedFilter changes, so the list can be
            // built twice in a row; the second build reads the caches.
            handleList()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewState.emit(ApiCallState.Failed())
        }
    }

    suspend fun handleList() {
        // IO dispatcher plus the mutex means callers from init, loadViewBundles and the token
        // senders rebuild one at a time, so each emitted list comes from one complete pass.
        withContext(Dispatchers.IO) { listMutex.withLock {
            val postCount = selectedFilter.first()
            if (postCount == 0) {
                items.emit(emptyList())
                return@withContext
            }
            // Assumes the selected count came from filterOptions; otherwise the !! throws to the
            // caller.
            val filter = filterOptions.find { it.count_post == postCount }!!
            val itemList = ArrayList<ChatBundlesListModel>()
            // The failed-token row, when present, is always the first row.
            pendingOrder?.let { tokenError ->
                itemList.add(ChatBundlesListModel.TokenErrorItem(
                    tokenError,
                    isLoading
                ))
            }
            val bundleListCached = bundlesByCount[postCount]
            if (bundleListCached != null) {
                if (bundleListCached.isNotEmpty()) {
                    itemList.add(ChatBundlesListModel.HeaderItem(R.string.order_view))
                    itemList.addAll(bundleListCached)
                }
            } else {
                val purchases = filter.purchase
                val purchasesWithPrice: MutableMap<String, ViewBundlePriceDetails> =
                    HashMap()
                // The gateway decides where prices come from: store SKU details, plain server
                // prices in dollars, or server prices formatted as toman.
                when (PaymentGateway.getPaymentGateway()) {
                    "google" -> {
                        val skus = purchases.map { it.sku }
                        try {
                            val skuDetailsList = purchaseRepo.queryGoogleSkuDetailsList(skus)
                            // Puts the store results back into the order of skus, so zip below
                            // pairs each purchase with its own details.
                            val sorted = skuDetailsList.sortedWith { o1, o2 ->
                                skus.indexOf(o1.sku)
                                    .compareTo(skus.indexOf(o2.sku))
                            }
                            if (sorted.isEmpty()) {
                                // An empty result is thrown into the catch below so that server
                                // prices are used instead.
                                throw Exception("None of the bundles skus is found by Google")
                            }
                            // zip pairs by position and stops at the shorter list, so purchases
                            // without returned details get no price entry.
                            purchases.zip(sorted).forEach { (purchase, skuDetails) ->
                                val tomanValue = (skuDetails.priceAmountMicros.toFloat() / 1000000)
                                val formattedPrice = skuDetails.price
                                // Symbol of the store's ISO currency code for that SKU.
                                val localCurrencySymbol =
                                    Currency.getInstance(skuDetails.priceCurrencyCode)
                                        .symbol
                                purchasesWithPrice[purchase.sku] = ViewBundlePriceDetails(
                                    purchase,
                                    tomanValue,
                                    formattedPrice,
                                    localCurrencySymbol
                                )
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            // Fallback when the store query fails: server prices shown with the
                            // dollar string and symbol.
                            purchases.forEach {
                                val priceInToman = it.price
                                purchasesWithPrice[it.sku] = ViewBundlePriceDetails(
                                    it,
                                    priceInToman,
                                    ApplicationLoader.applicationContext.getString(
                                        R.string.price_dollar,
                                        priceInToman
                                    ),
                                    "$",
                                )
                            }
                        }
                    }
                    "direct" -> {
                        // Direct payments show the server price in dollars, the same way as the
                        // fallback above.
                        purchases.forEach { purchase ->
                            val priceInDollar = purchase.price
                            purchasesWithPrice[purchase.sku] =
                                ViewBundlePriceDetails(
                                    purchase,
                                    priceInDollar,
                                    ApplicationLoader.applicationContext.getString(
                                        R.string.price_dollar,
                                        priceInDollar
                                    ),
                                    "$",
                                )
                        }
                    }
                    else -> {
                        // Any other gateway shows the server price as a formatted number in the
                        // toman string, with no symbol.
                        purchases.forEach {
                            val priceInToman = it.price
                            purchasesWithPrice[it.sku] = ViewBundlePriceDetails(
                                it,
                                priceInToman,
                                ApplicationLoader.applicationContext.getString(
                                    R.string.x_toman,
                                    NumberFormatter.formatNumber(
                                        priceInToman
                                    )
                                ),
                                null,
                            )
                        }
                    }
                }
                if (purchases.isNotEmpty()) {
                    itemList.add(ChatBundlesListModel.HeaderItem(R.string.order_view))
                }
                val bundleList =
                    purchases.map {
                        // Expects a price entry for every sku built above; a missing one throws
                        // here.
                        val v = purchasesWithPrice[it.sku]!!
                        val priceInToman = v.priceInNumber
                        // Recovers the price before discount: price 80 with discount 20 gives 80 *
                        // 100 / 80 = 100.
                        val discountedPrice =
                            priceInToman * 100f / (100f - it.discount)
                        // Store and direct prices are formatted as decimals; others are cut to an
                        // integer before formatting.
                        val realPrice = when (PaymentGateway.getPaymentGateway()) {
                            "google", "direct" ->
                                ApplicationLoader.applicationContext.getString(
                                    R.string.price_every_currency,
                                    discountedPrice
                                )
                            else -> {
                                val formattedValue = NumberFormatter.formatNumber(
                                    discountedPrice.toInt()
                                )
                                formattedValue
                            }
                        }
                        ChatBundlesListModel.BundleItem(
                            it,
                            v.formattedPrice,
                            realPrice!!,
                            false,
                            coin = false,
                        )
                    }
                itemList.addAll(bundleList)
                // Cached only after the whole section is built, so a throw above leaves this count
                // uncached and the next rebuild tries again.
                bundlesByCount[postCount] = bundleList
            }
            val coinListCached = coinsByCount[postCount]
            if (coinListCached != null) {
                if (coinListCached.isNotEmpty()) {
                    itemList.add(
                        ChatBundlesListModel.HeaderItem(
                            R.string.order_view_by_coins
                        )
                    )
                    itemList.addAll(coinListCached)
                }
            } else {
                // Coin bundles carry no formatted or real price, only the flag coin = true.
                val bundle2Coin = filter.coin
                if (bundle2Coin.isNotEmpty()) {
                    itemList.add(ChatBundlesListModel.HeaderItem(R.string.order_view_by_coins))
                }
                val coinList = bundle2Coin.map {
                    ChatBundlesListModel.BundleItem(
                        it,
                        "",
                        "",
                        false,
                        coin = true,
                    )
                }
                itemList.addAll(coinList)
                coinsByCount[postCount] = coinList
            }
            // The footer is added only when there is at least one row.
            if (itemList.isNotEmpty()) {
                itemList.add(ChatBundlesListModel.Footer)
            }
            items.emit(itemList)
            viewState.emit(ApiCallState.Success(null))
        } }
    }

    /**
     * Does nothing without a saved token; passes showLoading = true, so the row spinner is used
     * and a failed retry is not saved a second time.
     */
    fun resendToken() = viewModelScope.launch {
        val p = pendingOrder ?: return@launch
        if (PaymentGateway.getPaymentGateway() == "direct") {
            sendCryptoPurchaseToken(
                sku = p.sku,
                token = p.token,
                messageId = p.messageId,
                showLoading = true,
                username = p.username,
                _id = p.rowId,
                bundleCount = p.bundleCount,
            )
        } else {
            sendPurchaseToken(
                orderId = p.orderId,
                sku = p.sku,
                token = p.token,
                messageId = p.messageId,
                showLoading = true,
                username = p.username,
                rowId = p.rowId,
                bundleCount = p.bundleCount,
            )
        }
    }

    /**
     * Returns the launched Job; shares its result handling with sendPurchaseToken but sends
     * message ids as strings and fills the TokenError orderId with an empty string.
     */
    fun sendCryptoPurchaseToken(
        sku: String, token: String, messageId: Int, showLoading: Boolean,
        username: String, _id: String, bundleCount: Int
    ) =
        viewModelScope.launch {
            // A messageId of 0 means no message, so an empty list is sent.
            val messageIds = if (messageId == 0) emptyList() else listOf(messageId.toString())
            // A retry shows progress in the list row; a first submission reports through
            // submitting.
            if (showLoading) {
                isLoading = true
                handleList()
            } else submitting.emit(true)
            var httpCode = 0
            var isSuccessful = false
            var exception: Exception? = null
            var response: UserCoinResponse? = null
            try {
                response = remoteRepo.purchaseCryptoView(
                    SendCryptoView(
                        SendCryptoViewData(
                            messageIds, sku, username, "USDT Trc20", _id
                        )
                    )
                )
                httpCode = response.code
                // Only 200 and 302 count as success; the saved token is then deleted by name.
                if (httpCode == 200 || httpCode == 302) {
                    AnalyticsEvents.logPurchaseConfirmed()
                    accountRoomRepo.deleteBundleByName(token)
                    isSuccessful = true
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                exception = e
            }
            // A failure is saved for retry only on first submissions and not for 205.
            if (!isSuccessful && !showLoading && httpCode != 205) {
                accountRoomRepo.saveBundle(
                    TokenError(
                        token,
                        "",
                        sku,
                        bundleCount,
                        2,
                        username,
                        0L,
                        messageId = messageId,
                        rowId = _id,
                    )
                )
            }
            if (isSuccessful) {
                notifyOrderSubmitted()
                viewStateEvents.emit(ApiCallState.Success(null))
            } else {
                viewStateEvents.emit(ApiCallState.Failed(exception, response))
            }
            // 205 is sent after Failed so the screen can react to that code on its own.
            if (httpCode == 205) {
                errorCodeEvents.emit(httpCode)
            }
            // Clears the row spinner by rebuilding the list without it.
            if (showLoading) {
                isLoading = false
                handleList()
            }
            // Runs on every path, including retries that never set submitting to true.
            submitting.emit(false)
        }

    /**
     * Broadcasts the new_order_submitted action to components registered for it.
     */
    fun notifyOrderSubmitted() {
        ApplicationLoader.applicationContext.sendBroadcast(Intent("new_order_submitted"))
    }

    /**
     * Suspends rather than launching, so resendToken's coroutine waits for it; the body also
     * carries orderId and token.
     */
    private suspend fun sendPurchaseToken(
        orderId: String?, sku: String, token: String, messageId: Int, showLoading: Boolean,
        username: String, rowId: String, bundleCount: Int
    ) {
        val messageIds = if (messageId == 0) emptyList() else listOf(messageId)
        if (showLoading) {
            isLoading = true
            handleList()
        } else submitting.emit(true)
        val body = OrderViewPurchaseBody(
            OrderViewPurchaseData(
                messageIds = messageIds,
                sku = sku,
                orderId = orderId,
                token = token,
                username = username,
                id = rowId,
            )
        )
        var httpCode = 0
        var isSuccessful = false
        var exception: Exception? = null
        var response: UserCoinResponse? = null
        try {
            // The gateway name picks the endpoint; any name other than the two listed uses the
            // Google purchase endpoint.
            response = when (PaymentGateway.getPaymentGateway()) {
                "cafebazaar" -> remoteRepo.orderViewByCafePurchase(body)
                "myket" -> remoteRepo.orderViewByMyketPurchase(body)
                else -> remoteRepo.orderViewByGooglePurchase(body)
            }
            httpCode = response.code
            if (httpCode == 200 || httpCode == 302) {
                AnalyticsEvents.logPurchaseConfirmed()
                accountRoomRepo.deleteBundleByName(token)
                isSuccessful = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            exception = e
        }
        // Same saving rule as the crypto path, keeping the orderId for a later retry.
        if (!isSuccessful && !showLoading && httpCode != 205) {
            accountRoomRepo.saveBundle(
                TokenError(
                    token,
                    orderId,
                    sku,
                    bundleCount,
                    2,
                    username,
                    0L,
                    messageId = messageId,
                    rowId = rowId,
                )
            )
        }
        if (isSuccessful) {
            notifyOrderSubmitted()
            viewStateEvents.emit(ApiCallState.Success(null))
        } else {
            viewStateEvents.emit(ApiCallState.Failed(exception, response))
        }
        if (httpCode == 205) {
            errorCodeEvents.emit(httpCode)
        }
        if (showLoading) {
            isLoading = false
            handleList()
        }
        submitting.emit(false)
    }

    /**
     * Emitting the count at index reaches handleList through the init collector; an index outside
     * the list throws inside this coroutine.
     */
    fun selectFilter(index: Int) = viewModelScope.launch {
        selectedFilter.emit(
            postCountFilters.first()[index]
        )
    }

    companion object
}
