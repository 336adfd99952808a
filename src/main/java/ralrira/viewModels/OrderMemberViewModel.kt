/*
 * Loads the member-order bundles from the server and turns the group for the selected country into
 * one flat, sectioned list that the screen reads from bundlesFlow. It also sends each purchase
 * token to the server for the active payment gateway. A failed first send is stored in the local
 * database; the observer started in init reads it back into pendingOrder, where it appears as a
 * row that resendToken can retry. The fetched groups and the last built sections are cached in
 * fields, so rebuilding the list for a change to the pending row does not reprice anything. A
 * country must be selected, through getMemberBundles or setSelectedFilter, before handleList can
 * build sections.
 */
package ralrira.viewModels

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import app.model.ChatBundlesListModel
import app.model.OrderMemberResult
import com.android.billingclient.api.SkuDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.locale.formatNumber
import gram.members.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.models.Country
import ralrira.data.remote.responses.GetMemberBundlesDataData
import org.telegram.messenger.ApplicationLoader
import org.telegram.tgnet.TLRPC.Chat as e1_2
import api.model.SendCryptoMemberTokenBody as SendCryptoPurchaseTokenBody
import api.model.SendCryptoMemberTokenData as SendCryptoPurchaseTokenData
import api.model.SendMemberPurchaseTokenBody
import api.model.SendMemberPurchaseTokenData
import ralrira.data.tokenerror.TokenError
import app.analytics.PaymentGateway
import app.analytics.AnalyticsEvents.logPurchaseConfirmed

class OrderMemberViewModel : UserSpecificViewModel() {
    private val loadBundlesFlow = MutableStateFlow(-1)
    /**
     * Starts as Loading, so the screen shows progress until the first fetch, started by init
     * through refreshMemberBundles, succeeds or fails.
     */
    val stateFlow = MutableStateFlow<ApiCallState<Any?>>(ApiCallState.Loading())
    /**
     * Typed as Any so one list can hold PendingOrder, Header, Description, Item and DailyItem
     * rows, with the Progress row always last.
     */
    val bundlesFlow = MutableStateFlow<List<Any>>(emptyList())
    /**
     * True while a first-time token send runs; a resend sets sending instead, which shows on the
     * pending row.
     */
    private val sendingFlow = MutableStateFlow(false)
    /**
     * Carries one outcome per token send; it has no replay, so an outcome emitted while nothing
     * collects is lost.
     */
    private val stateChannel = MutableSharedFlow<ApiCallState<*>>()
    val settingsFlow = globalDataStoreRepo.settingsFlow()
    /**
     * Null means no pending row is built and resendToken does nothing.
     */
    private var pendingOrder: TokenError? = null
    private var sending = false
    /**
     * Bundle ids compared with each item's bundle.id in setMemberBundlesList to set isSelected on
     * member, daily and hidden rows.
     */
    private val selectedCodesCache = mutableListOf<String>()
    /**
     * Receives only the code 205, after the matching outcome has gone to stateChannel.
     */
    private val codeChannel = MutableSharedFlow<Int>()
    /**
     * Stays empty when the server returns a single country group, so the filter UI has nothing to
     * offer.
     */
    private val countFilters = MutableStateFlow<List<Country>>(emptyList())

    /**
     * The empty name makes handleList emit an empty list until a real country is chosen.
     */
    private val selectedFilterFlow =
        MutableStateFlow(Country("", ""))

    /**
     * Re-emits the pair whenever either the filter list or the selection changes.
     */
    val postCountFiltersAndSelectedFlow =
        combine(countFilters, selectedFilterFlow) { filters, selected -> filters to selected }

    /**
     * One entry per country group from the last successful fetch; while empty,
     * refreshMemberBundles fetches instead of rebuilding.
     */
    private val bundles = mutableListOf<GetMemberBundlesDataData>()
    /**
     * Last built sections; setMemberBundlesList falls back to these when given null, so a rebuild
     * for the pending row keeps the earlier prices.
     */
    private var memberOrders: List<ChatBundlesListModel.Item> = emptyList()
    private var coinOrders: List<ChatBundlesListModel.Item> = emptyList()
    private var hiddenOrders: List<ChatBundlesListModel.Item> = emptyList()
    private var dailyOrders: List<ChatBundlesListModel.DailyItem> = emptyList()
    /**
     * Only stored for the UI; changing it does not change selectedFilterFlow, which
     * setSelectedFilter does.
     */
    private var selectedFilterIndex = 0
    val filterIndex: Int get() = selectedFilterIndex

    init {
        viewModelScope.launch {
            // The first value loads the bundles; each later change to the stored failed order
            // rebuilds the list from the cached sections, adding or removing the pending-order row.
            roomRepo.observeTokenError(1).collectLatest {
                // Must be assigned before the refresh, because setMemberBundlesList reads it to
                // add or drop the pending row.
                pendingOrder = it
                refreshMemberBundles()
            }
        }
    }

    /**
     * The application context is used for the price strings, so no screen is referenced.
     */
    private val context: Context
        get() = ApplicationLoader.applicationContext
    val preferencesCount: Int get() = accountPreferences.purchaseAnimationMode
    val preferencesInt: Int get() = accountPreferences.launchScreen
    fun setPreferenceFlag(value: Boolean) { accountPreferences.isShowOrderMemberTutorial = value }
    fun setFilterIndex(index: Int) {
        this.selectedFilterIndex = index
    }
    /**
     * Clears the list and shows Loading, then selects the country at index in the current filter
     * list. The selection is emitted before handleList, which reads it with first().
     */
    fun setSelectedFilter(index: Int) = viewModelScope.launch {
        stateFlow.emit(ApiCallState.Loading())
        bundlesFlow.emit(emptyList())
        val country = countFilters.first()[index]
        selectedFilterFlow.emit(country)
        handleList()
        stateFlow.emit(ApiCallState.Success(null))
    }

    fun getStateChannel() = stateChannel
    val eventChannel get() = stateChannel
    fun getCodeChannel() = codeChannel
    fun getSendingFlow() = sendingFlow

    /**
     * A non-200 code or an exception reports Failed and leaves the cached bundles untouched; the
     * cache is replaced only after a good response.
     */
    fun getMemberBundles() = viewModelScope.launch {
        stateFlow.emit(ApiCallState.Loading())
        val response = try {
            val result = remoteRepo.getMemberBundles()
            if (result.code != 200) {
                stateFlow.emit(ApiCallState.Failed(code = result))
                return@launch
            }
            result
        } catch (e: Exception) {
            stateFlow.emit(ApiCallState.Failed(e = e))
            FirebaseCrashlytics.getInstance().recordException(e)
            return@launch
        }
        bundles.clear()
        bundles.addAll(response.data.data)
        val countries = response.data.data.map { it.buyCountries }
        // With one group, that country is selected directly and no filters are shown; with three
        // groups, all three become filters and the first is selected.
        if (countries.size == 1) {
            selectedFilterFlow.emit(countries.first())
            countFilters.emit(emptyList())
        } else {
            countFilters.emit(countries)
            selectedFilterFlow.emit(countries.first())
        }
        // The list is emitted before Success, so the screen sees the rows when loading ends.
        handleList()
        stateFlow.emit(ApiCallState.Success(response))
    }

    // Loads the bundles until the server has answered with them, otherwise only rebuilds the list.
    fun refreshMemberBundles() {
        if (bundles.isEmpty()) {
            getMemberBundles()
        } else {
            setMemberBundlesList(null, null, null, null)
        }
    }

    /**
     * The current gateway picks the path. With "direct" the crypto send is used; otherwise the
     * stored market string is passed as the gateway, so it picks the endpoint. isResend is true,
     * so no new failed order is stored.
     */
    fun resendToken() = viewModelScope.launch {
        if (PaymentGateway.getPaymentGateway() == "direct") {
            pendingOrder?.let {
                sendCryptoPurchaseToken(it.sku, it.token, true, it.rowId, it.username, it.bundleCount)
            }
        } else {
            pendingOrder?.let {
                sendPurchaseToken(
                    it.orderId,
                    it.sku,
                    it.token,
                    it.chatTitle,
                    true,
                    it.market,
                    it.rowId,
                    it.username,
                    it.bundleCount
                )
            }
        }
    }

    /**
     * The gateway string picks the endpoint, and any unmatched value uses the last one. A 200 or
     * 302 counts as success: the purchase is logged and the stored failed order with this token is
     * deleted. A failed first send, unless its code is 205, is stored as a TokenError with rowId
     * _id; the init observer then shows it as the pending row.
     */
    private suspend fun sendPurchaseToken(
        orderId: String?,
        sku: String,
        token: String,
        packageName: String,
        isResend: Boolean,
        gateway: String,
        _id: String,
        username: String,
        count: Int,
    ) {
        // On a resend, the list is rebuilt from the caches so the pending row shows that it is
        // sending.
        if (isResend) {
            sending = true
            setMemberBundlesList(null, null, null, null)
        } else {
            sendingFlow.emit(true)
        }
        val body = SendMemberPurchaseTokenBody(
            SendMemberPurchaseTokenData(sku, token, orderId, username, _id, packageName)
        )
        // Stays 0 when the call throws, so that Failed result carries code 0.
        var code = 0
        var success: Boolean
        try {
            val response = when (gateway) {
                "cafebazaar" -> remoteRepo.sendCafeBazaarMemberPurchaseToken(body)
                "myket" -> remoteRepo.sendMyketMemberPurchaseToken(body)
                "google" -> remoteRepo.sendGoogleMemberPurchaseToken(body)
                else -> remoteRepo.sendZarinpalMemberPurchaseToken(body)
            }
            code = response.code
            if (response.code != 200 && response.code != 302) {
                success = false
            } else {
                logPurchaseConfirmed()
                roomRepo.deleteTokenError(token)
                success = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            success = false
        }
        // Keep the failed order so it can be resent later
        if (!success && !isResend && code != 205) {
            val failedToken = TokenError(token, orderId, sku, count, 1, username, 0L, packageName, rowId = _id)
            roomRepo.insertTokenError(failedToken)
        }
        val result = if (success) {
            // Only a successful send broadcasts the new-order intent.
            sendNewOrderBroadcast()
            ApiCallState.Success(null)
        } else {
            ApiCallState.Failed(code = OrderMemberResult(code, 0, null))
        }
        stateChannel.emit(result)
        if (code == 205) codeChannel.emit(code)
        // Rebuilding again after the flag is cleared ends the sending state on the pending row.
        if (isResend) {
            sending = false
            setMemberBundlesList(null, null, null, null)
        }
        // Reset in both branches, including resends where it was never set true.
        sendingFlow.emit(false)
    }

    /**
     * Launches its own coroutine, so the UI can call it directly. The request carries sku,
     * username, a fixed network label and _id but no token; the token is used only to delete or
     * store the failed order. mChat must be assigned before this runs, because cacheChat reads it.
     */
    fun sendCryptoPurchaseToken(
        sku: String,
        token: String,
        isResend: Boolean,
        _id: String,
        username: String,
        count: Int,
    ) = viewModelScope.launch {
        cacheChat()
        if (isResend) {
            sending = true
            setMemberBundlesList(null, null, null, null)
        } else {
            sendingFlow.emit(true)
        }
        val body = SendCryptoPurchaseTokenBody(
            SendCryptoPurchaseTokenData(sku, username, "USDT Trc20", _id)
        )
        var code = 0
        // Starts true; each failure path sets it false.
        var success = true
        try {
            val response = remoteRepo.sendCryptoMemberPurchaseToken(body)
            code = response.code
            if (response.code != 200 && response.code != 302) {
                success = false
            } else {
                logPurchaseConfirmed()
                roomRepo.deleteTokenError(token)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            success = false
        }
        // Keep the failed order so it can be resent later
        if (!success && !isResend && code != 205) {
            // The stored record has empty orderId and packageName, which this path never receives.
            val failedToken = TokenError(token, "", sku, count, 1, username, 0L, "", rowId = _id)
            roomRepo.insertTokenError(failedToken)
        }
        val result = if (success) {
            sendNewOrderBroadcast()
            ApiCallState.Success(null)
        } else {
            ApiCallState.Failed(code = OrderMemberResult(code, 0, null))
        }
        stateChannel.emit(result)
        if (code == 205) codeChannel.emit(code)
        if (isResend) {
            sending = false
            setMemberBundlesList(null, null, null, null)
        }
        sendingFlow.emit(false)
    }

    fun sendNewOrderBroadcast() {
        ApplicationLoader.applicationContext.sendBroadcast(Intent("new_order_submitted"))
    }
    // Price before the discount percentage was applied.
    private fun originalPrice(discount: Float, price: Float): Float {
        val hundred = 100f
        return price * hundred / (hundred - discount)
    }

    /**
     * Returns null for an empty list, which the coin section turns into 0; for [50, 200, 120] it
     * returns 200.
     */
    private fun findMax(values: List<Int>): Int? {
        if (values.isEmpty()) {
            return null
        }
        var max = values[0]
        for (value in values) {
            if (value > max) {
                max = value
            }
        }
        return max
    }

    /**
     * Builds the four sections for the selected country group. For any gateway other than
     * "google", prices come from the server: dollar strings for "direct", x_toman strings for the
     * rest. For "google", the billing library's SKU details supply the shown price. If that query
     * fails or returns nothing, the server price is shown in dollars.
     */
    private suspend fun handleList() {

        val selected = selectedFilterFlow.first()
        // An empty name means no country has been selected yet.
        if (selected.name == "") {
            bundlesFlow.emit(emptyList())
            return
        }
        val bundle = bundles.firstOrNull { it.buyCountries.name == selected.name }!!

        // Regular member bundles
        val memberBundles = bundle.purchase_getMember
        // Filled inside the map lambda as a side effect. It stays empty when billing details give
        // the prices, so the lookup below falls to its run block.
        val memberOriginalPrices = HashMap<String, String>()
        var memberSkuDetails: List<SkuDetails>? = null
        val memberPrices: List<String>
        if (PaymentGateway.getPaymentGateway() != "google") {
            memberPrices = memberBundles.map {
                if (PaymentGateway.getPaymentGateway() == "direct") {
                    memberOriginalPrices[it.sku] = formatNumber(originalPrice(it.discount, it.price), true)
                    context.getString(R.string.price_dollar, it.price)
                } else {
                    memberOriginalPrices[it.sku] = originalPrice(it.discount, it.price).toInt().formatNumber()
                    context.getString(R.string.x_toman, it.price.formatNumber())
                }
            }
        } else {
            val skus = memberBundles.map { it.sku }
            memberSkuDetails = try {
                // Sorting by the index in the server's SKU list lines the prices up with the
                // bundles for zip; a detail whose sku is not in the list gets index -1 and sorts
                // first.
                purchaseRepo.queryGoogleSkuDetailsList(skus).sortedBy { skus.indexOf(it.sku) }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                emptyList()
            }
            memberPrices = if (memberSkuDetails.isNullOrEmpty()) {
                memberBundles.map {
                    memberOriginalPrices[it.sku] =
                        context.getString(R.string.price_dollar, originalPrice(it.discount, it.price))
                    context.getString(R.string.price_dollar, it.price)
                }
            } else {
                memberSkuDetails.map { it.price }
            }
        }
        // Handed to every item as text, or an empty string when no price parses above 0.
        val memberMaxPrice = findHighestPrice(memberPrices)
        // zip stops at the shorter list, so if billing returns fewer details than there are
        // bundles, the trailing bundles get no row.
        val memberItems = memberBundles.zip(memberPrices).map { (item, price) ->
            val originalPriceText = memberOriginalPrices[item.sku] ?: run {
                val details = memberSkuDetails!!.firstOrNull { it.sku == item.sku }!!
                // priceAmountMicros is in millionths: 4990000 gives 4.99, and with a 50 discount
                // the original price is 9.98.
                val amount = details.priceAmountMicros.toFloat() / 1000000
                context.getString(R.string.price_every_currency, originalPrice(item.discount, amount))
            }
            ChatBundlesListModel.Item(item, price, originalPriceText, false, false, item.isHidden, memberMaxPrice ?: "")
        }

        // Hidden member bundles
        val hiddenBundles = bundle.purchase_hiddengetmember
        val hiddenOriginalPrices = HashMap<String, String>()
        var hiddenSkuDetails: List<SkuDetails>? = null
        val hiddenPrices: List<String>
        if (PaymentGateway.getPaymentGateway() != "google") {
            hiddenPrices = if (PaymentGateway.getPaymentGateway() == "direct") {
                hiddenBundles.map {
                    hiddenOriginalPrices[it.sku] =
                        context.getString(R.string.price_dollar, originalPrice(it.discount, it.price))
                    context.getString(R.string.price_dollar, it.price)
                }
            } else {
                hiddenBundles.map {
                    hiddenOriginalPrices[it.sku] =
                        context.getString(R.string.x_toman, originalPrice(it.discount, it.price).formatNumber())
                    context.getString(R.string.x_toman, it.price.formatNumber())
                }
            }
        } else {
            val skus = hiddenBundles.map { it.sku }
            hiddenSkuDetails = try {
                purchaseRepo.queryGoogleSkuDetailsList(skus).sortedBy { skus.indexOf(it.sku) }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                emptyList()
            }
            hiddenPrices = if (hiddenSkuDetails.isNullOrEmpty()) {
                hiddenBundles.map {
                    hiddenOriginalPrices[it.sku] =
                        context.getString(R.string.price_dollar, originalPrice(it.discount, it.price))
                    context.getString(R.string.price_dollar, it.price)
                }
            } else {
                hiddenSkuDetails.map { it.price }
            }
        }
        // Same steps as the member section, applied to the hidden bundles.
        val hiddenMaxPrice = findHighestPrice(hiddenPrices)
        val hiddenItems = hiddenBundles.zip(hiddenPrices).map { (item, price) ->
            val originalPriceText = hiddenOriginalPrices[item.sku] ?: run {
                val details = hiddenSkuDetails!!.firstOrNull { it.sku == item.sku }!!
                val amount = details.priceAmountMicros.toFloat() / 1000000
                context.getString(R.string.price_every_currency, originalPrice(item.discount, amount))
            }
            ChatBundlesListModel.Item(item, price, originalPriceText, false, false, item.isHidden, hiddenMaxPrice ?: "")
        }

        // Daily member bundles
        val dailyBundles = bundle.daily_getMember
        val dailyOriginalPrices = HashMap<String, String>()
        var dailySkuDetails: List<SkuDetails>? = null
        val dailyPrices: List<String>
        if (PaymentGateway.getPaymentGateway() != "google") {
            dailyPrices = if (PaymentGateway.getPaymentGateway() == "direct") {
                dailyBundles.map {
                    dailyOriginalPrices[it.sku] =
                        context.getString(R.string.price_dollar, originalPrice(it.discount, it.price))
                    context.getString(R.string.price_dollar, it.price)
                }
            } else {
                dailyBundles.map {
                    dailyOriginalPrices[it.sku] =
                        context.getString(R.string.x_toman, originalPrice(it.discount, it.price).formatNumber())
                    context.getString(R.string.x_toman, it.price.formatNumber())
                }
            }
        } else {
            val skus = dailyBundles.map { it.sku }
            dailySkuDetails = try {
                purchaseRepo.queryGoogleSkuDetailsList(skus).sortedBy { skus.indexOf(it.sku) }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                emptyList()
            }
            dailyPrices = if (dailySkuDetails.isNullOrEmpty()) {
                dailyBundles.map {
                    dailyOriginalPrices[it.sku] =
                        context.getString(R.string.price_dollar, originalPrice(it.discount, it.price))
                    context.getString(R.string.price_dollar, it.price)
                }
            } else {
                dailySkuDetails.map { it.price }
            }
        }
        // Daily items carry no max price, and their last flag is always true.
        val dailyItems = dailyBundles.zip(dailyPrices).map { (item, price) ->
            val originalPriceText = dailyOriginalPrices[item.sku] ?: run {
                val details = dailySkuDetails!!.firstOrNull { it.sku == item.sku }!!
                val amount = details.priceAmountMicros.toFloat() / 1000000
                context.getString(R.string.price_every_currency, originalPrice(item.discount, amount))
            }
            ChatBundlesListModel.DailyItem(item, price, originalPriceText, false, false, true)
        }

        // Bundles paid with coins
        val maxCoin = findMax(bundle.coin_getMember.map { it.coin }) ?: 0
        val coinItems = bundle.coin_getMember.map {
            ChatBundlesListModel.Item(it, "", "", false, true, false, maxCoin.toString())
        }

        // All four arguments are non-null, so every cached section is replaced.
        setMemberBundlesList(memberItems, coinItems, hiddenItems, dailyItems)
    }

    /**
     * A null argument reuses the cached section. Rows go in this order: pending order, member,
     * coin, daily with its description, hidden, then Progress. Example: a pending order and only
     * coin bundles give PendingOrder, the coin Header, the coin items, then Progress.
     */
    private fun setMemberBundlesList(
        memberList: List<ChatBundlesListModel.Item>?,
        coinList: List<ChatBundlesListModel.Item>?,
        hiddenList: List<ChatBundlesListModel.Item>?,
        dailyList: List<ChatBundlesListModel.DailyItem>?,
    ) {
        val result = mutableListOf<Any>()
        pendingOrder?.let {
            result.add(
                ChatBundlesListModel.PendingOrder(
                    failedOrder = it,
                    sending = sending,
                )
            )
        }
        val finalMember = memberList ?: this.memberOrders
        val finalCoin = coinList ?: this.coinOrders
        val finalHidden = hiddenList ?: this.hiddenOrders
        val finalDaily = dailyList ?: this.dailyOrders

        this.memberOrders = finalMember
        this.coinOrders = finalCoin
        this.hiddenOrders = finalHidden
        this.dailyOrders = finalDaily

        if (finalMember.isNotEmpty()) {
            result.add(ChatBundlesListModel.Header(R.string.member_order))
        }
        // copy sets isSelected on new objects, so the cached items keep their own flags; coin
        // items are added as they are.
        result.addAll(finalMember.map { it.copy(isSelected = selectedCodesCache.contains(it.bundle.id)) })

        if (finalCoin.isNotEmpty()) {
            result.add(ChatBundlesListModel.Header(R.string.member_order_by_coin))
        }
        result.addAll(finalCoin)

        if (finalDaily.isNotEmpty()) {
            result.add(
                ChatBundlesListModel.Header(
                    R.string.daily_member_order,
                    R.drawable.ic_daily_member_20
                )
            )
            result.add(ChatBundlesListModel.Description(R.string.daily_member_order_exp))
        }
        result.addAll(finalDaily.map { it.copy(isSelected = selectedCodesCache.contains(it.bundle.id)) })

        if (finalHidden.isNotEmpty()) {
            result.add(
                ChatBundlesListModel.Header(
                    R.string.hidden_member_order,
                    R.drawable.ic_secret_member_20
                )
            )
            result.add(ChatBundlesListModel.Description(R.string.hidden_member_order_exp))
        }
        result.addAll(finalHidden.map { it.copy(isSelected = selectedCodesCache.contains(it.bundle.id)) })

        result.add(ChatBundlesListModel.Progress)

        // Launched because this function does not suspend. The StateFlow skips a list equal to the
        // current one.
        viewModelScope.launch { bundlesFlow.emit(result) }
    }

    fun cacheChat() = viewModelScope.launch {
        // The chat is cached only when the messages controller has no chat with that id.
        if (messagesController.getChat(mChat.id) == null) {
            telegramRepo.cacheChat(mChat)
        }
    }

    /**
     * The stored text is read back as an Item by parseSavedOrder, so setCachedUserValue is
     * expected to write Item JSON.
     */
    fun getCachedUserName(): String = globalPreferences.lastSelectedMemberItem

    /**
     * Reads a different preference from getCachedUserName and gives an empty string when it is
     * unset.
     */
    val cachedUserToken: String get() = globalPreferences.lastMemberOrderChatUsername.orEmpty()

    fun setCachedUserValue(value: String) {
        globalPreferences.lastSelectedMemberItem = value
    }

    fun hasStoredConfirmation(): Boolean = globalPreferences.isMemberNoticeAgreed

    /**
     * Gson throws a JsonSyntaxException when the stored text is not valid JSON.
     */
    fun parseSavedOrder(): ChatBundlesListModel.Item {
        return Gson().fromJson(
            getCachedUserName(),
            ChatBundlesListModel.Item::class.java
        )
    }

    val isPreferenceFlagSet: Boolean get() = accountPreferences.isShowOrderMemberTutorial

    val preferenceString: String get() = accountPreferences.walletAddress

    companion object {
        /**
         * Shared by every instance. Reading it before it is assigned throws, and cacheChat and
         * sendCryptoPurchaseToken both read it.
         */
        lateinit var mChat: e1_2

        // Picks the price text with the largest amount: its digits (any script) and decimal point,
        // read as a number, so "19.00" is above "9.99". The coin shop sizes its buttons by it too.
        internal fun findHighestPrice(prices: List<String>): String? {
            // Stays null for an empty list or when no price reads above 0. A comma is neither a
            // digit nor a point, so "1,200" reads as 1200. A text with two points, such as
            // "1.234.56", reads as 0.
            var result: String? = null
            var max = 0.0
            for (price in prices) {
                val amount = price.mapNotNull { char -> char.digitToIntOrNull()?.digitToChar() ?: char.takeIf { it == '.' } }
                    .joinToString("").toDoubleOrNull() ?: 0.0
                if (amount > max) {
                    result = price
                    max = amount
                }
            }
            return result
        }
    }

}
