package ralrira.viewModels

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import api.model.ChangeShopBody
import api.model.ChangeShopBodyData
import api.model.SendCryptoToken
import api.model.SendCryptoTokenData
import api.model.SendTokenBody
import api.model.SendTokenData
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import app.locale.CryptHelper
import app.locale.LocaleUtils
import app.locale.formatNumber
import app.model.ShopError
import app.model.ShopState
import app.model2.CoinBundle
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gram.members.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.telegram.messenger.ApplicationLoader
import purchases.CafeMyketPurchase
import ralrira.UserSpecificViewModel
import ralrira.data.remote.ApiCallState
import ralrira.data.tokenerror.TokenError
import java.util.Locale
import java.util.Random

/**
 * The coin shop of coin_nav_graph: the bundle list of the selected shop type, the purchase of one
 * bundle by store, by web gateway (ZarinPal, pay, PayPal) or from the USDT balance, and the resend
 * of a store token the server did not take (kept as a TokenError of type 0).
 */
class PurchaseCoinViewModel : UserSpecificViewModel() {

    /** The row the user tapped: a plain bundle or a special (timed) one. */
    @get:JvmName("googleItemValue")
    var googleItem: ShopState.ItemState? = null
    @get:JvmName("cafeItemValue")
    var cafeItem: ShopState.BundleState? = null

    fun getGoogleItem() = googleItem
    fun getCafeItem() = cafeItem

    /** Coins of the selected bundle, kept for the success message after a web gateway's return. */
    val coinBalance: Int get() = globalPreferences.selectedBundleCoinCount
    /** Animation mode of the selected bundle, for the firework after a purchase. */
    var purchasedCoins: Int = 1
        private set

    var shopType: Int = 1
        private set
    var pendingToken: TokenError? = null

    val phoneNumber: String get() = globalPreferences.userNumber

    val paymentMethod = MutableStateFlow(globalPreferences.lastMarket ?: "")
    val defaultPaymentMethod: String get() = globalPreferences.lastMarket ?: ""
    val defaultPaypalMethod: String get() = defaultPaymentMethod

    /** 0: ready to pay, 1: a purchase is being sent. */
    val coinCount = MutableStateFlow(0)
    val roomCoinFlowQ get() = globalDataStoreRepo.userWallet
    val usdtBalance get() = globalDataStoreRepo.userWallet

    val resultCode = MutableSharedFlow<Int>()
    val orderText = MutableSharedFlow<String>()
    val resetState = MutableSharedFlow<Unit>()
    val pricesState = MutableStateFlow<Map<String, String>>(emptyMap())
    /** Shop errors for the screen, and failed store steps (ApiCallState.Failed) for the error sheet. */
    @get:JvmName("stateChannelValue")
    val stateChannel = MutableSharedFlow<Any>(replay = 1)
    fun getStateChannel(): Flow<Any> = stateChannel
    private val purchaseState = MutableSharedFlow<ApiCallState<*>>()
    fun getPurchaseState(): Flow<ApiCallState<*>> = purchaseState
    val coinBundleState = MutableStateFlow(false)
    val bundlesChannel = MutableSharedFlow<Unit>()
    val uriChannel = MutableSharedFlow<Uri>()

    private val bundleItems = MutableStateFlow<List<ShopState>>(listOf(ShopState.LoadingState.instance))
    fun coinBundleFlow(): Flow<List<ShopState>> = bundleItems
    private var bundles: List<ShopState> = emptyList()
    private var countdown: CoinCountdownTimer? = null

    init {
        viewModelScope.launch {
            accountRoomRepo.observeTokenError(0).collect { it?.let { PurchaseCoinTokenCollector(this@PurchaseCoinViewModel)(it) } }
        }
    }

    // ==================== bundle list ====================

    fun coinBundleLists() = viewModelScope.launch {
        bundleItems.emit(listOf(ShopState.LoadingState.instance))
        coinBundleState.emit(false)
        try {
            val response = remoteRepo.getCoins()
            if (response.code != 200) throw IllegalStateException("getcoins ${response.code}")
            val list = response.data.data.orEmpty()
            if (list.isEmpty()) {
                coinBundleState.emit(true)
                stateChannel.emit(ShopError.NO_COIN_BUNDLE)
            }
            bundles = withPrices(list).map { bundleState(it) }
            startCountdown(list)
            emitBundleItems()
            bundlesChannel.emit(Unit)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            bundleItems.emit(emptyList())
            coinBundleState.emit(true)
            stateChannel.emit(ShopError.CONNECTION)
        }
    }

    /**
     * Each bundle's button text: a google bundle shows the store's price or, without one, the server's
     * price as price_dollar (as OrderMemberViewModel does for member bundles); the others the text
     * PurchaseCoinAdapter puts on their buttons, in dollars ("direct") or toman. The highest sizes every
     * button (maxPrice, findHighestPrice).
     */
    private suspend fun withPrices(list: List<CoinBundle>): List<CoinBundle> {
        val context = ApplicationLoader.applicationContext
        val skuDetails = try {
            if (list.any { it.market == "google" }) purchaseRepo.queryGoogleSkuDetailsList(list.map { it.sku }) else emptyList()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emptyList()
        }
        val prices = list.map { bundle ->
            when (bundle.market) {
                "google" -> skuDetails.firstOrNull { it.sku == bundle.sku }?.price
                    ?: context.getString(R.string.price_dollar, formatNumber(bundle.price))
                "direct" -> context.getString(R.string.x_dollar, formatNumber(bundle.price))
                else -> context.getString(R.string.x_toman, formatNumber(bundle.price))
            }
        }
        val maxPrice = OrderMemberViewModel.findHighestPrice(prices)
        return list.zip(prices) { bundle, price -> bundle.copy(priceAndCurrency = price, maxPrice = maxPrice) }
    }

    /** A bundle with time left is a special offer; the rest are plain rows. */
    private fun bundleState(bundle: CoinBundle): ShopState =
        if (bundle.remain_time > 0) ShopState.BundleState(bundle) else ShopState.ItemState(bundle)

    /** The list as shown: the token to resend first, then the bundles. */
    suspend fun emitBundleItems() {
        val token = pendingToken
        bundleItems.emit(if (token != null) listOf(ShopState.TokenErrorState(token)) + bundles else bundles)
    }

    private fun startCountdown(list: List<CoinBundle>) {
        countdown?.cancel()
        val remain = list.filter { it.remain_time > 0 }.minOfOrNull { it.remain_time } ?: return
        countdown = CoinCountdownTimer(remain, 1000L, this, this).also { it.start() }
    }

    /** A timed offer ran out: the list is loaded again. */
    fun onCountdownFinished() {
        coinBundleLists()
    }

    fun changeShopType(type: Int) = viewModelScope.launch {
        try {
            val response = remoteRepo.changeShopType(ChangeShopBody(ChangeShopBodyData(type)))
            if (response.code == 200) shopType = type
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        coinBundleLists()
    }

    /** Only the web gateways offer a second shop. */
    fun isPaymentInProgress(): Boolean = PaymentGateway.getPaymentGateway().let {
        it != "google" && it != "cafebazaar" && it != "myket"
    }

    fun isCryptoEnabled() = globalPreferences.shouldShowCrypto
    fun isPaypalEnabled() = globalPreferences.shouldShowPaypal
    fun isZarinpalEnabled() = globalPreferences.shouldShowZarinpal
    fun isPayGatewayEnabled() = globalPreferences.shouldShowPay

    fun saveSelectedShop(coins: Int) { globalPreferences.selectedBundleCoinCount = coins }
    fun coinAmount() = coinBalance
    fun saveCoinCount(animationMode: Int) { purchasedCoins = animationMode }

    fun setSelectedMarket(market: String) { paymentMethod.value = market }
    fun saveLastPaymentMethod(method: String) { globalPreferences.lastMarket = method }
    fun saveDefaultPaymentMethod(method: String) = saveLastPaymentMethod(method)

    /** What the user reports to support about a token the server did not take. */
    fun buildOrderSummary(item: ShopState): String =
        if (item is ShopState.TokenErrorState) "token: ${item.token}\nsku: ${item.sku}\ncode: ${item.code}"
        else ""

    fun generateRandomString(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = Random()
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    // ==================== web and USDT ====================

    /** Opens the gateway page with the order encoded in its URL; its return is matched to a coin order (type 0). */
    fun webPurchase(id: String, coins: String, price: Int, sku: String, baseUrl: String) = viewModelScope.launch {
        globalPreferences.setLastPurchasedBundleType(0)
        val order = mapOf<String, Any>(
            "_id" to id,
            "coincount" to coins,
            "price" to price,
            "sku" to sku,
            "phonenumber" to globalPreferences.userNumber,
            "email" to globalPreferences.userEmail.lowercase(Locale.getDefault()),
            "market" to PaymentGateway.getPaymentGateway(),
            "lan" to LocaleUtils.getLanguageCode(),
            "versionc" to "31195",
            "packageName" to "gram.members.android"
        )
        uriChannel.emit(Uri.parse(baseUrl + CryptHelper.decrypt(JSONObject(order).toString())))
    }

    fun paypalWebPurchase(id: String, sku: String) {
        val price = googleItem?.price ?: cafeItem?.price ?: 0f
        webPurchase(id, coinBalance.toString(), price.toInt(), sku, PAYPAL_GATEWAY)
    }

    /** Pays a bundle from the USDT balance. */
    fun sendCryptoToken(id: String, sku: String, token: String) = viewModelScope.launch {
        coinCount.emit(1)
        try {
            val response = remoteRepo.purchaseCoinsCrypto(SendCryptoToken(SendCryptoTokenData(id, sku, "USDT Trc20")))
            if (response.code == 200) {
                AnalyticsEvents.logPurchaseConfirmed()
                purchaseState.emit(ApiCallState.Success(response))
            } else {
                purchaseState.emit(ApiCallState.Failed(response = response))
                orderText.emit(response.message ?: "")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseState.emit(ApiCallState.Failed<Any>(throwable = e))
            stateChannel.emit(ShopError.CONNECTION)
        }
        coinCount.emit(0)
        resultCode.emit(-1)
    }

    // ==================== stores ====================

    fun handleGooglePurchase(activity: Activity) = viewModelScope.launch {
        val sku = googleItem?.sku ?: cafeItem?.sku ?: return@launch
        val id = googleItem?.extraId ?: cafeItem?.extraId ?: return@launch
        try {
            val skuDetails = purchaseRepo.queryGoogleSkuDetails(sku)
            val purchase = purchaseRepo.launchGooglePurchaseFlow(activity, skuDetails)
            if (purchase != null) GooglePurchaseHandler(id, this@PurchaseCoinViewModel, purchase)()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            stateChannel.emit(ApiCallState.Failed<Any>(endPoint = "googlePurchaseError", throwable = e))
            purchaseState.emit(ApiCallState.Failed<Any>(throwable = e))
        }
        resetState.emit(Unit)
    }

    fun handleCafeMyketPurchase(activity: Activity) = viewModelScope.launch {
        val sku = googleItem?.sku ?: cafeItem?.sku ?: return@launch
        val id = googleItem?.extraId ?: cafeItem?.extraId ?: return@launch
        try {
            val purchase = purchaseRepo.launchBazaarPurchaseFlow(activity, sku, 10001)
            if (purchase != null) {
                purchaseRepo.consumeBazaarPurchase(purchase)
                sendCafeMyketToken(id, purchase.orderId, purchase.sku, purchase.token, coinBalance)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            stateChannel.emit(ApiCallState.Failed<Any>(endPoint = "purchaseCafePurchase", throwable = e))
        }
        resetState.emit(Unit)
    }

    fun retryConsumeGooglePurchase(id: String, purchase: Purchase) = viewModelScope.launch {
        GooglePurchaseHandler(id, this@PurchaseCoinViewModel, purchase)()
    }

    fun retryConsumeCafeMyketPurchase(id: String, purchase: CafeMyketPurchase) = viewModelScope.launch {
        try {
            purchaseRepo.consumeBazaarPurchase(purchase)
            sendCafeMyketToken(id, purchase.orderId, purchase.sku, purchase.token, coinBalance)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseState.emit(ApiCallState.Failed(data = purchase))
            stateChannel.emit(ApiCallState.Failed<Any>(endPoint = "consumeCafePurchase", throwable = e))
        }
    }

    /**
     * Sends a store token to the server, which verifies it and credits the coins. A token the
     * server did not take is kept as a TokenError (type 0) and shown for resending; 302 means the
     * server already has it.
     */
    suspend fun sendCafeMyketToken(id: String, orderId: String?, sku: String, token: String, bundleCount: Int) {
        coinCount.emit(1)
        val gateway = PaymentGateway.getPaymentGateway()
        var code = 0
        try {
            val body = SendTokenBody(SendTokenData(id, sku, token, orderId))
            val response = when (gateway) {
                "google" -> remoteRepo.purchaseCoinsGoogle(body)
                "cafebazaar" -> remoteRepo.purchaseCoinsCafeBazaar(body)
                else -> remoteRepo.purchaseCoinsMyket(body)
            }
            code = response.code
            if (code == 200) {
                AnalyticsEvents.logPurchaseConfirmed()
                purchaseState.emit(ApiCallState.Success(response))
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (code == 200 || code == 302) {
            accountRoomRepo.deleteBundleByName(token)
            if (pendingToken?.token == token) {
                pendingToken = null
                emitBundleItems()
            }
        } else {
            accountRoomRepo.saveBundle(
                TokenError(token, orderId, sku, bundleCount, 0, market = gateway, rowId = id)
            )
        }
        coinCount.emit(0)
    }

    suspend fun googleConsume(id: String, orderId: String?, sku: String, token: String) {
        purchaseRepo.consumeGooglePurchase(token)
    }

    fun resendCafeMyketToken() = viewModelScope.launch {
        val token = pendingToken ?: return@launch
        sendCafeMyketToken(token.rowId, token.orderId, token.sku, token.token, token.bundleCount)
    }

    fun resendGoogleToken() = resendCafeMyketToken()

    fun resendCryptoToken() = viewModelScope.launch {
        val token = pendingToken ?: return@launch
        sendCryptoToken(token.rowId, token.sku, token.token)
    }

    /** The store needs a signed-in Google account; the list is loaded again once there is one. */
    suspend fun handleRetryGoogleSignIn() {
        coinBundleLists()
    }

    override fun onCleared() {
        countdown?.cancel()
        super.onCleared()
    }

    companion object {
        const val PAYPAL_GATEWAY = "https://api.coinshop.example/api/v2/paypal/v1/coin/gateway?data="
    }
}

/** The helpers of this view model hand their values over with `send`, as to a channel. */
internal suspend fun <T> MutableSharedFlow<T>.send(value: T) = emit(value)
