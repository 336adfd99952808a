/*
 * Runs the order screens for buying members or views for a chat. It reads the order item last
 * picked from preferences, then runs a store purchase, a coin payment, a crypto request or an
 * external payment page, and reports progress on shared flows. Store flows first consume any
 * leftover purchase of the same sku, then launch the billing flow, start consuming the new
 * purchase in its own coroutine and send the token to the server. When sending a token fails with
 * any reply other than 205, a TokenError record goes to accountRoomRepo. Screens set username,
 * messageId and the callback lambdas before calling an order method, and must already be
 * collecting the matching flow to see Loading and the final state.
 */
package ralrira.viewModels

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import api.model.ChatData
import api.model.CheckChannelMemberOrderStatusBody
import api.model.OrderMemberByCoinBody
import api.model.OrderMemberByCoinData
import api.model.OrderViewByCoinBody
import api.model.OrderViewByCoinData
import api.model.OrderViewPurchaseBody
import api.model.OrderViewPurchaseData
import requests.SendCryptoPurchaseBody
import requests.SendCryptoPurchaseData
import api.model.SendCryptoView
import api.model.SendCryptoViewData
import api.model.SendMemberPurchaseTokenBody
import api.model.SendMemberPurchaseTokenData
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import app.locale.CryptHelper
import app.locale.LocaleUtils
import app.model.SelectedOrderBundle as ChatBundlesListModel
import app.model.OrderMemberResult
import app.model2.UserCoinResponse
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.local.PreferencesRepo
import ralrira.data.tokenerror.TokenError
import org.json.JSONObject
import purchases.ConsumePurchaseRequest
import ralrira.data.remote.ApiCallState
import iab.Purchase as BazaarPurchase
import app.locale.openUri
import java.net.HttpURLConnection
import java.util.Locale
import java.util.Random

/**
 * Member orders report on memberResultChannel and view orders on viewResultChannel. Only
 * canReceiveOrdersForThisChat uses coinResultChannel.
 */
class OrderViewModel : UserSpecificViewModel() {

    val memberOrderJson get() = globalPreferences.getLastSelectedMemberItem()
    val viewOrderJson get() = globalPreferences.getLastSelectedViewItem()

    /**
     * Gson parses the stored JSON again on every read, so each access reflects the item last
     * stored with saveSelectedMemberItem. A method that reads it several times may see different
     * items if the preference changes in between.
     */
    val memberOrder: ChatBundlesListModel.MemberOrder
        get() = Gson().fromJson(
            memberOrderJson, ChatBundlesListModel.MemberOrder::class.java
        )
    /**
     * Parsed again on every read, like memberOrder. Nothing in this class writes this preference.
     */
    val viewOrder: ChatBundlesListModel.ViewOrder
        get() = Gson().fromJson(
            viewOrderJson, ChatBundlesListModel.ViewOrder::class.java
        )
    /**
     * Tries three sources in order: this user's stored market, then the market in the instance
     * returned by getInstance(-1), then a fixed default string. setPhoneNumber writes the first of
     * these.
     */
    val paymentMethod
        get() =
            globalPreferences.getLastMarket() ?: PreferencesRepo.getInstance(-1)
                .getLastMarket() ?: "paypal"


    /**
     * These shared flows have no replay and no buffer. A value emitted while nobody collects is
     * dropped. While collectors exist, emit waits until each has taken the value, so the order
     * coroutines pause on slow collectors.
     */
    val memberResultChannel = MutableSharedFlow<ApiCallState<OrderMemberResult?>>()
    val viewResultChannel = MutableSharedFlow<ApiCallState<UserCoinResponse?>>()
    val coinResultChannel = MutableSharedFlow<ApiCallState<OrderMemberResult?>>()

    var username = ""
    var messageId = ""
    var recentUsername = ""
    var currentPosition = 0

    /**
     * Consumes a non-Google purchase in its own coroutine, so callers go on without waiting. On
     * success, the stored record keyed by the token is deleted. On any exception, the purchase is
     * stored through saveCountry and the method calls itself again, which starts a new attempt in
     * a fresh coroutine.
     */
    private fun consumeBazaarMyketPurchase(bazaarPurchase: BazaarPurchase) {
        viewModelScope.launch{
            try {
                purchaseRepo.consumeBazaarPurchase(bazaarPurchase)
                accountRoomRepo.deleteCountryByCode(bazaarPurchase.token)
                return@launch
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Remember the purchase and try consuming it again
            accountRoomRepo.saveCountry(
                ConsumePurchaseRequest(
                    bundleId = memberOrder.chat._id,
                    sku = bazaarPurchase.sku,
                    token = bazaarPurchase.token,
                    orderId = bazaarPurchase.orderId,
                    purchase = Gson().toJson(bazaarPurchase),
                    isGoogle = false
                )
            )
            consumeBazaarMyketPurchase(bazaarPurchase)
        }
    }

    /**
     * Google version of the method above. If the exception message contains the invalid-state
     * text, the attempt ends with no record saved and no crash report. Any other failure saves the
     * purchase with isGoogle true and tries again.
     */
    private fun consumeGooglePurchase(purchase: Purchase) {
        viewModelScope.launch{
            try {
                purchaseRepo.consumeGooglePurchase(purchase.purchaseToken)
                accountRoomRepo.deleteCountryByCode(purchase.purchaseToken)
                return@launch
            } catch (e: Exception) {
                if(e.message?.contains("Purchase is in an invalid state") == true){
                    return@launch
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Remember the purchase and try consuming it again
            accountRoomRepo.saveCountry(
                ConsumePurchaseRequest(
                    bundleId = memberOrder.chat._id,
                    sku = purchase.skus.first(),
                    token = purchase.purchaseToken,
                    orderId = purchase.orderId,
                    purchase = purchase.originalJson,
                    isGoogle = true
                )
            )
            consumeGooglePurchase(purchase)
        }
    }

    /**
     * Clears a leftover purchase of this sku before a new flow starts. It first looks for the live
     * store purchase in purchaseRepo, then for the copy kept in accountRoomRepo: a stored token
     * string for Google, or a BazaarPurchase rebuilt from orderId, sku and token otherwise.
     * Exceptions are not caught here, so the calling order method emits Failed and never opens the
     * billing flow.
     */
    private suspend fun consumePurchase(sku: String, isGoogle: Boolean){
        val tokenToDelete: String?
        if (isGoogle) {
            tokenToDelete =
                purchaseRepo.getGooglePurchase(sku)?.purchaseToken
                    ?: accountRoomRepo.getBundleByName(sku)
            if (tokenToDelete != null) {
                purchaseRepo.consumeGooglePurchase(tokenToDelete)
            }
        } else {
            val savedToken =
                purchaseRepo.getBazaarMyketPurchase(sku)
                    ?: accountRoomRepo.getCountryByCode(sku)?.let { BazaarPurchase(it.orderId, it.sku, it.token) }
            tokenToDelete = savedToken?.token
            if (savedToken != null) {
                purchaseRepo.consumeBazaarPurchase(savedToken)
            }
        }
        // Nothing was found for the sku, so there is nothing to consume and no record to delete.
        if(tokenToDelete == null) return
        // Reached only after the consume call returned, so a consume that throws keeps its stored
        // record.
        accountRoomRepo.deleteCountryByCode(tokenToDelete)
    }
    /**
     * Posts a member purchase to the endpoint that matches market and emits one final state on
     * memberResultChannel. Both 200 and 302 count as success. A 500 reply leaves code 500, saves a
     * TokenError of type 1 and emits Failed with OrderMemberResult(500, 0, null). An exception
     * leaves code 0 and is also saved. A 205 reply emits Failed with 205 but saves nothing.
     */
    private suspend fun sendPurchaseToken(
        orderId: String, sku: String, purchaseToken: String, message: String, market:String, chatId:String
    ) {
        memberResultChannel.emit(ApiCallState.Loading())
        var success = false
        var code = 0
        try {
            val body = SendMemberPurchaseTokenBody(
                SendMemberPurchaseTokenData(
                    sku, purchaseToken, orderId, username, chatId, message
                )
            )
            // Any market value other than the three listed goes to
            // sendZarinpalMemberPurchaseToken.
            val result = when(market){
                "myket" -> remoteRepo.sendMyketMemberPurchaseToken(body)
                "google" -> remoteRepo.sendGoogleMemberPurchaseToken(body)
                "cafebazaar" -> remoteRepo.sendCafeBazaarMemberPurchaseToken(body)
                else -> remoteRepo.sendZarinpalMemberPurchaseToken(body)
            }
            code = result.code
            if (code == 200 || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                AnalyticsEvents.logPurchaseConfirmed()
                success = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Keep the failed order for a later retry unless the server answered 205
        if (!success && code != HttpURLConnection.HTTP_RESET) {
            // type 1 marks a member order. authority holds the message argument, which both store
            // paths in this class pass as an empty string.
            accountRoomRepo.saveBundle(
                TokenError(
                    token = purchaseToken,
                    orderId = orderId,
                    sku = sku,
                    bundleCount = memberOrder.chat.member_count,
                    type = 1,
                    username = username,
                    authority = message,
                    rowId = memberOrder.chat._id
                )
            )
        }
        memberResultChannel.emit(
            if (success) ApiCallState.Success(null)
            else ApiCallState.Failed(
                data = OrderMemberResult(
                    code, 0, null
                )
            )
        )
    }

    /**
     * Buys the selected member item through the non-Google billing flow. If consuming the leftover
     * purchase or the flow itself throws, Failed is emitted with the error. A null purchase ends
     * the coroutine with no emit, so collectors get no final state.
     */
    fun orderMemberByBazaarMyketPurchase(activity: Activity) = viewModelScope.launch {
        val bazaarPurchase: BazaarPurchase?
        try {

            consumePurchase(memberOrder.chat.sku, false)
            bazaarPurchase =
                purchaseRepo.launchBazaarPurchaseFlow(activity, memberOrder.chat.sku, 100)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            memberResultChannel.emit(ApiCallState.Failed(error = e))
            return@launch
        }
        if (bazaarPurchase == null) return@launch
        // Consumption runs in a separate coroutine and is not awaited, so the token may be sent
        // while consumption is still running.
        consumeBazaarMyketPurchase(bazaarPurchase)

        sendPurchaseToken(
            bazaarPurchase.orderId, bazaarPurchase.sku, bazaarPurchase.token, "",
            PaymentGateway.getPaymentGateway(),
            memberOrder.chat._id
        )
    }

    /**
     * Google version: sku details are queried before the billing flow opens. The sku sent to the
     * server is the first sku on the returned purchase, not the selected item's sku.
     */
    fun orderMemberByGooglePurchase(activity: Activity) = viewModelScope.launch {
        val googlePurchase: Purchase?
        try {
            consumePurchase(memberOrder.chat.sku, true)
            val details = purchaseRepo.queryGoogleSkuDetails(memberOrder.chat.sku)
            googlePurchase = purchaseRepo.launchGooglePurchaseFlow(activity, details)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            memberResultChannel.emit(ApiCallState.Failed(error = e))
            return@launch
        }
        if (googlePurchase == null) return@launch
        consumeGooglePurchase(googlePurchase)


        sendPurchaseToken(
            googlePurchase.orderId, googlePurchase.skus.first(), googlePurchase.purchaseToken, "",
            PaymentGateway.getPaymentGateway(),
            memberOrder.chat._id
        )
    }


    /**
     * Pays for the member item with coins. Only 200 counts as success here, while the store paths
     * also accept 302: a 302 reply emits Failed with OrderMemberResult(302, 0, null). No retry
     * record is saved on failure.
     */
    fun orderMemberByCoin() = viewModelScope.launch {
        memberResultChannel.emit(ApiCallState.Loading())
        var result: ApiCallState<OrderMemberResult?>
        try {
            val body = OrderMemberByCoinBody(
                OrderMemberByCoinData(
                    memberOrder.chat.id, username, memberOrder.chat._id
                )
            )
            val response = remoteRepo.orderMemberByCoin(body)
            val data = OrderMemberResult(
                response.code, 0, null
            )
            result = if (response.code == HttpURLConnection.HTTP_OK) {
                ApiCallState.Success(data = data)
            } else ApiCallState.Failed(data = data)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            result = ApiCallState.Failed(error = e)
        }
        memberResultChannel.emit(result)
    }

    /**
     * Asks the server whether member orders are allowed for username, sending an empty channel id.
     * The reply's channel count becomes the second field of OrderMemberResult, or 0 when the reply
     * has no data.
     */
    fun canReceiveOrdersForThisChat() = viewModelScope.launch {
        coinResultChannel.emit(ApiCallState.Loading())
        var result: ApiCallState<OrderMemberResult?>
        try {
            val body = CheckChannelMemberOrderStatusBody(
                ChatData(
                    tgChannelId = "",
                    username = username
                )
            )
            val response = remoteRepo.checkChatMemberOrderStatus(body)
            val data = OrderMemberResult(
                response.code, response.data?.channelCount ?: 0,
                null
            )
            result = if (response.code == HttpURLConnection.HTTP_OK) {
                ApiCallState.Success(data = data)
            } else ApiCallState.Failed(data = data)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            result = ApiCallState.Failed(error = e)
        }
        coinResultChannel.emit(result)
    }

    /**
     * Must be set with setPayMemberAction before purchaseEvent's Action is called; reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var onPayMemberClicked: () -> Unit
    /**
     * Sends the member order to an external payment page. Bundle type 1 and the username are
     * stored before the page opens. JSONObject turns the map into JSON, which is passed through
     * CryptHelper.decrypt, and the result is appended to baseUrl with no separator added.
     */
    fun openMemberPayment(baseUrl: String, context: Context) {
        globalPreferences.setLastPurchasedBundleType(1)
        globalPreferences.setLastMemberOrderChatUsername(username)
        val number = globalPreferences.getUserNumber()
        val email = globalPreferences.getUserEmail().lowercase(Locale.getDefault())

        val orderMarketData = mapOf<String, Any>(
            "phonenumber" to number,
            "email" to email,
            "sku" to memberOrder.chat.sku,
            "_id" to memberOrder.chat._id,
            "price" to memberOrder.chat.price,
            "username" to username,
            "market" to PaymentGateway.getPaymentGateway(),
            "lan" to LocaleUtils.getLanguageCode(),
            "versionc" to "31195",
            "packageName" to "gram.members.android"
        )
        val json = JSONObject(orderMarketData).toString()
        val token = CryptHelper.decrypt(json)
        openUri(context, baseUrl + token)
    }
    /**
     * View version of the non-Google store flow, with the same steps as the member flow. Results
     * go to viewResultChannel, and sendViewPurchaseToken picks the endpoint from PaymentGateway
     * itself.
     */
    fun orderViewByCafeMyketPurchase(activity: Activity) = viewModelScope.launch {
        val bazaarPurchase: BazaarPurchase?
        try {
            consumePurchase(viewOrder.item.sku, false)
            bazaarPurchase =
                purchaseRepo.launchBazaarPurchaseFlow(activity, viewOrder.item.sku, 100)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewResultChannel.emit(ApiCallState.Failed(error = e))
            return@launch
        }
        if (bazaarPurchase == null) return@launch
        consumeBazaarMyketPurchase(bazaarPurchase)

        sendViewPurchaseToken(bazaarPurchase.orderId, bazaarPurchase.token)

    }

    /**
     * Google view flow: the same steps as orderMemberByGooglePurchase, but the token goes through
     * sendViewPurchaseToken.
     */
    fun orderViewByGooglePurchase(activity: Activity) = viewModelScope.launch {
        val googlePurchase: Purchase?
        try {
            consumePurchase(viewOrder.item.sku, true)
            val details = purchaseRepo.queryGoogleSkuDetails(viewOrder.item.sku)
            googlePurchase = purchaseRepo.launchGooglePurchaseFlow(activity, details)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewResultChannel.emit(ApiCallState.Failed(error = e))
            return@launch
        }
        if (googlePurchase == null) return@launch
        consumeGooglePurchase(googlePurchase)
        sendViewPurchaseToken(googlePurchase.orderId, googlePurchase.purchaseToken)

    }


    /**
     * Posts a view purchase and emits one final state on viewResultChannel. messageId must be
     * empty or a decimal integer, because the body is built before the try and any other text
     * makes toInt throw out of the method after Loading was emitted. An empty messageId sends an
     * empty messageIds list.
     */
    private suspend fun sendViewPurchaseToken(orderId: String, purchaseToken: String) {
        viewResultChannel.emit(ApiCallState.Loading())
        var success = false
        var code = 0
        var result: UserCoinResponse? = null
        val body = OrderViewPurchaseBody(
            OrderViewPurchaseData(
                messageIds = if (messageId.isEmpty()) {
                    listOf()
                } else {
                    listOf(messageId.toInt())
                },
                sku = viewOrder.item.sku,
                orderId = orderId,
                token = purchaseToken,
                username = username,
                id = viewOrder.item.id
            )
        )
        try {
            // The two named gateway values have their own endpoints; any other value uses
            // orderViewByGooglePurchase.
            result = when(PaymentGateway.getPaymentGateway()){
                "cafebazaar" -> remoteRepo.orderViewByCafePurchase(body)
                "myket" -> remoteRepo.orderViewByMyketPurchase(body)
                else -> remoteRepo.orderViewByGooglePurchase(body)
            }
            code = result.code
            if (code == 200 || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                AnalyticsEvents.logPurchaseConfirmed()
                // On success, the retry record keyed by this token is removed. The member path
                // does not do this.
                accountRoomRepo.deleteBundleByName(purchaseToken)
                success = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Keep the failed order for a later retry unless the server answered 205
        if (!success && code != HttpURLConnection.HTTP_RESET) {
            accountRoomRepo.saveBundle(
                TokenError(
                    token = purchaseToken,
                    orderId = orderId,
                    sku = viewOrder.item.sku,
                    bundleCount = viewOrder.item.view_count,
                    type = 2,
                    username = username,
                    messageId = if (messageId.isNotEmpty() && TextUtils.isDigitsOnly(messageId)) {
                        messageId.toInt()
                    } else 0,
                    rowId = viewOrder.item.id
                )
            )
        }
        // result is still null when the call threw, so Failed then carries no response.
        viewResultChannel.emit(
            if (success) {
                ApiCallState.Success(null)
            } else {
                ApiCallState.Failed(data = result)
            }
        )
    }

    /**
     * Pays for the view item with coins. Here the messageIds conversion sits inside the try, so a
     * non-numeric messageId ends as Failed carrying the NumberFormatException. Success needs 200
     * and carries the full response.
     */
    fun orderViewByCoin() = viewModelScope.launch {
        viewResultChannel.emit(ApiCallState.Loading())
        var result: ApiCallState<UserCoinResponse?>
        try {
            val body = OrderViewByCoinBody(
                OrderViewByCoinData(
                    messageIds = if (messageId.isEmpty()) {
                        listOf()
                    } else {
                        listOf(messageId.toInt())
                    },
                    id = viewOrder.item.id,
                    username = username
                )
            )
            val response = remoteRepo.saveViewByCoin(body)
            result = if (response.code == HttpURLConnection.HTTP_OK) {
                ApiCallState.Success<UserCoinResponse?>(data = response)
            } else ApiCallState.Failed(data = response)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            result = ApiCallState.Failed<UserCoinResponse?>(error = e)
        }
        viewResultChannel.emit(result)
    }

    lateinit var onPayViewClicked: () -> Unit
    /**
     * Same hand-off as openMemberPayment, but with bundle type 2 and the view item. messageIds
     * holds the raw string, so an empty messageId is sent as a one-element list holding an empty
     * string, while the purchase paths send an empty list.
     */
    fun openViewPayment(baseUrl: String, context: Context) {
        globalPreferences.setLastPurchasedBundleType(2)
        globalPreferences.setLastMemberOrderChatUsername(username)
        val number = globalPreferences.getUserNumber()
        val email = globalPreferences.getUserEmail().lowercase(Locale.getDefault())

        val orderMarketData = mapOf<String, Any>(
            "price" to viewOrder.item.price,
            "sku" to viewOrder.item.sku,
            "_id" to viewOrder.item.id,
            "phonenumber" to number,
            "email" to email,
            "username" to username,
            "messageIds" to listOf(messageId),
            "market" to PaymentGateway.getPaymentGateway(),
            "lan" to LocaleUtils.getLanguageCode(),
            "versionc" to "31195",
            "packageName" to "gram.members.android"
        )
        val json = JSONObject(orderMarketData).toString()
        val token = CryptHelper.decrypt(json)
        openUri(context, baseUrl + token)
    }

    /**
     * Read only through usernameConfirmedAction, when its Action is called.
     */
    lateinit var isUsernameConfirmed: () -> Unit

    /**
     * Requests a crypto member order with a fixed market type string. The random 15-character
     * token is not sent; it only keys the TokenError saved on failure, which has an empty orderId
     * and no authority. Success and failure are judged and emitted as in sendPurchaseToken.
     */
    fun sendCryptoPurchaseToken()= viewModelScope.launch {
        memberResultChannel.emit(ApiCallState.Loading())
        var success = false
        var code = 0
        val token=randomString(15)
        val body = SendCryptoPurchaseBody(
            SendCryptoPurchaseData(
                memberOrder.chat.sku, username, "USDT Trc20", memberOrder.chat._id
            )
        )
        try {
            val result = remoteRepo.sendCryptoMemberPurchaseToken(body)
            code = result.code
            if (code == 200 || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                AnalyticsEvents.logPurchaseConfirmed()
                success = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Keep the failed order for a later retry unless the server answered 205
        if (!success && code != HttpURLConnection.HTTP_RESET) {
            accountRoomRepo.saveBundle(
                TokenError(
                   token=token,
                     orderId="",
                    sku = memberOrder.chat.sku,
                    bundleCount = memberOrder.chat.member_count,
                    type = 1,
                    username = username,
                    rowId = memberOrder.chat._id
                )
            )
        }
        memberResultChannel.emit(
            if (success) ApiCallState.Success(null)
            else ApiCallState.Failed(
                data = OrderMemberResult(
                    code, 0, null
                )
            )
        )
    }

    /**
     * Draws each character on its own and uniformly from the 42-character pool using
     * java.util.Random. Length 0 gives an empty string, and a negative length makes the
     * StringBuilder constructor throw.
     */
    fun randomString(length: Int): String {
        val lowerCaseSpecialCharsNumberPool = "0123456789qwertyuiopasdfghjklzxcvbnm@!#$%&"
        val rand = Random()
        val sb = java.lang.StringBuilder(length)
        for (i in 0 until length) {
            sb.append(lowerCaseSpecialCharsNumberPool[rand.nextInt(lowerCaseSpecialCharsNumberPool.length)])
        }
        return sb.toString()
    }
    /**
     * View version of the crypto request. messageIds carries messageId as an unchecked string,
     * while the saved record still converts it only when it is all digits. Failed carries the
     * server response, or null when the call threw.
     */
    fun sendCryptoViewPurchaseToken()= viewModelScope.launch {
        viewResultChannel.emit(ApiCallState.Loading())
        var success = false
        var code = 0
        var result: UserCoinResponse? = null
        val token = randomString(15)
        val body = SendCryptoView(
            data = SendCryptoViewData(
                messageIds = listOf(messageId),
                sku = viewOrder.item.sku,
                username = username,
                marketType = "USDT Trc20",
                id = viewOrder.item.id
            )
        )
        try {
            result = remoteRepo.purchaseCryptoView(body)
            code = result.code
            if (code == 200 || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                AnalyticsEvents.logPurchaseConfirmed()
                accountRoomRepo.deleteBundleByName(token)
                success = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Keep the failed order for a later retry unless the server answered 205
        if (!success && code != HttpURLConnection.HTTP_RESET) {
            accountRoomRepo.saveBundle(
                TokenError(
                    token = token,
                    orderId = "",
                    sku = viewOrder.item.sku,
                    bundleCount = viewOrder.item.view_count,
                    type = 2,
                    username = username,
                    messageId = if (messageId.isNotEmpty() && TextUtils.isDigitsOnly(messageId)) {
                        messageId.toInt()
                    } else 0,
                    rowId = viewOrder.item.id
                )
            )
        }
        viewResultChannel.emit(
            if (success) {
                ApiCallState.Success(null)
            } else {
                ApiCallState.Failed(data = result)
            }
        )
    }

    /**
     * Stores the raw JSON that memberOrder parses on every read.
     */
    fun saveSelectedMemberItem(value: String) {
        globalPreferences.setLastSelectedMemberItem(value)
    }

    fun saveMemberOrderChatUsername(chatUsername: String?) {
        globalPreferences.setLastMemberOrderChatUsername(chatUsername)
    }

    fun dataFlow() = globalDataStoreRepo.observeData()

    // ==================== the forms the order screens use ====================

    /** 1: a member order, 2: a view order for a post link, else a view order. */
    var state: Int = 1
    var postLink: String = ""
    var serverUsername: String = ""

    /** The USDT balance the tether payment is checked against. */
    val accountStore get() = globalDataStoreRepo.userWallet

    /** A callback a sheet fires with call(). */
    class Action(private val target: () -> Unit) {
        fun call() = target()
    }

    /**
     * Each read builds a new Action whose lambda reads isUsernameConfirmed only when call() runs.
     * The callback may be set after the Action is obtained, but must be set before it is called.
     */
    val usernameConfirmedAction get() = Action { isUsernameConfirmed() }
    val purchaseEvent get() = Action { onPayMemberClicked() }
    /**
     * Unlike the two Actions above, this returns the lateinit value itself, so reading it before
     * setPayViewAction throws at once.
     */
    val payViewAction: () -> Unit get() = onPayViewClicked

    fun setUsernameConfirmedAction(action: () -> Unit) { isUsernameConfirmed = action }
    fun setPayMemberAction(action: () -> Unit) { onPayMemberClicked = action }
    fun setPayViewAction(action: () -> Unit) { onPayViewClicked = action }

    /**
     * JvmName is needed because the setter generated for var state has the same JVM signature as
     * this function. The same holds for the next three setters.
     */
    @JvmName("setStateValue")
    fun setState(value: Int) { state = value }
    @JvmName("setUsernameValue")
    fun setUsername(value: String) { username = value }
    @JvmName("setMessageIdValue")
    fun setMessageId(value: String) { messageId = value }
    @JvmName("setServerUsernameValue")
    fun setServerUsername(value: String) { serverUsername = value }
    fun setLink(link: String) { postLink = link }

    /** The sheets pick the payment method ("tether", "paypal") under this name. */
    fun setPhoneNumber(method: String) { globalPreferences.lastMarket = method }

    companion object
}
