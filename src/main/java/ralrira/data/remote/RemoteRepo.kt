/*
 * Wraps a Retrofit RemoteApi client behind one repository object per account index, kept in a
 * companion map so every caller asking for the same account shares one OkHttp client and its
 * interceptor. The client is built lazily on first use, so creating a repository does no network
 * setup. Nearly every public member is a suspend function that forwards its argument to one
 * RemoteApi method, returns that method's result and lets exceptions reach the caller. Only the
 * two logout-error senders add logic: they check a stored API token first and swallow failures,
 * and the asynchronous one also clears stored preferences.
 */
package ralrira.data.remote

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ralrira.data.local.PreferencesRepo
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.telegram.tgnet.ConnectionsManager
import api.model.ChangePasswordBody
import api.model.ChangePasswordEmailBody
import api.model.ChangePasswordVerifyBody
import api.model.ChangeShopBody
import api.model.CheckChannelMemberOrderStatusBody
import api.model.CheckMailBody
import api.model.DeleteAccountBody
import api.model.ErrorFlag
import api.model.GetChannelOrders
import api.model.GetTransactionsBody
import api.model.GmailLoginBody
import api.model.JoinChannelBody
import api.model.JoinChannelRequest
import api.model.JoinErrorBody
import api.model.LoginError
import api.model.LoginResponseBody
import api.model.MainRegisterBody
import api.model.OrderMemberByCoinBody
import api.model.OrderNotificationSettingBody
import api.model.OrderViewByCoinBody
import api.model.OrderViewPurchaseBody
import api.model.PinnedChatBody
import api.model.PostIdBody
import api.model.RegisterBody
import api.model.RegisterSendPhoneBody
import api.model.RegisterSendVerificationCodeBody
import api.model.RemovePinnedChatBody
import api.model.ReportChannelBody
import api.model.SendCryptoMemberTokenBody
import api.model.SendCryptoToken
import api.model.SendCryptoView
import api.model.SendFeedbackBody
import api.model.SendGiftCodeBody
import api.model.SendInviteCodeBody
import api.model.SendLeftChannelsBody
import api.model.SendMemberPurchaseTokenBody
import api.model.SendNotFoundChatBody
import api.model.SendOneSignalUserIdBody
import api.model.SendTokenBody
import api.model.SetPasswordBody
import api.model.TokenToInfoBody
import api.model.TransferCoinBody
import api.model.TransferTelegramAccountsBody
import api.model.VerifyRegisterBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Repository for the remote API calls, one instance per account.
 */
class RemoteRepo(currentAccount: Int) {

    /**
     * Built once per instance on first access. Kotlin's default lazy is synchronized, so two
     * coroutines reading it at the same moment still get a single client. Every wrapper reads this
     * property, so the first request of any kind pays the build cost.
     */
    private val retrofitApi by lazy {
        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .build()

        // The interceptor is given this repository's account index, so each account's requests
        // pass through their own interceptor even though all accounts share the same base URL.
        // Connect, read and write each time out after 15 seconds on their own, so one slow upload
        // followed by one slow response can take longer than 15 seconds in total.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor(currentAccount))
            .connectionSpecs(listOf(spec, ConnectionSpec.CLEARTEXT))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()

        // The base URL literal goes through ServerConfig.url before Retrofit sees it. Retrofit
        // rejects a base URL whose path does not end in a slash, so whatever that mapping returns
        // must keep the trailing one. Gson converts the request bodies and responses for every
        // RemoteApi method.
        Retrofit.Builder()
            .baseUrl(ServerConfig.url("https://api.service.example/main/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(RemoteApi::class.java)
    }

    companion object {
        /**
         * Keyed by account index. It is a plain HashMap, so every access must stay inside the
         * synchronized block below. Entries are never removed, so a repository and its client live
         * for the rest of the process.
         */
        private val instances = HashMap<Int, RemoteRepo>()

        /**
         * Running getOrPut under the lock creates at most one repository per index. Calling
         * getInstance(0) twice yields the same object, while getInstance(1) builds a second one
         * with its own client. Any Int is accepted, including negative values.
         */
        @JvmStatic
        fun getInstance(currentAccount: Int): RemoteRepo = synchronized(instances) {
            instances.getOrPut(currentAccount) { RemoteRepo(currentAccount) }
        }

        /**
         * get, forAccount and instance all delegate to getInstance, so a change to its caching
         * affects all four entry points.
         */
        @JvmStatic
        fun get(currentAccount: Int): RemoteRepo = getInstance(currentAccount)

        @JvmStatic
        fun forAccount(currentAccount: Int): RemoteRepo = getInstance(currentAccount)

        @JvmStatic
        fun instance(currentAccount: Int): RemoteRepo = getInstance(currentAccount)
    }

    // ==================== App Config ====================

    suspend fun getAppConfig() = retrofitApi.getAppConfig()

    /**
     * Each wrapper's return type is inferred from its expression body, so it is whatever RemoteApi
     * declares. Changing a RemoteApi signature therefore also changes this repository's public
     * type.
     */
    suspend fun getAppSettings() = retrofitApi.getAppSettings()

    suspend fun getFullScreenBundle() = retrofitApi.getFullScreenBundle()

    suspend fun getRecentChanges() = retrofitApi.getRecentChanges()

    // ==================== Auth ====================

    suspend fun checkDeleteAccount() = retrofitApi.checkDeleteAccount()

    suspend fun checkFeedback() = retrofitApi.checkFeedback()

    suspend fun sendAppLogin() = retrofitApi.sendAppLogin()

    /**
     * The wrapper name differs from the RemoteApi name here, sendUniqueLoginUser; search for the
     * API name when tracing the endpoint.
     */
    suspend fun uniqueLoginUser() = retrofitApi.sendUniqueLoginUser()

    /**
     * Passes the body unchanged to insertInviteCode.
     */
    suspend fun sendInviteCode(inviteCodeBody: SendInviteCodeBody) =
        retrofitApi.insertInviteCode(inviteCodeBody)

    // ==================== Account ====================

    suspend fun getWalletAddress() = retrofitApi.getWalletAddress()

    suspend fun getCoins() = retrofitApi.getCoins()

    /**
     * Forwards to getPostsToView on the API.
     */
    suspend fun getDrafts() = retrofitApi.getPostsToView()

    suspend fun getProfile() = retrofitApi.getProfile()

    suspend fun getInviteCode() = retrofitApi.getInviteCode()

    suspend fun getUserJoinsNew() = retrofitApi.getUserJoinsNew()

    suspend fun deleteAccount(deleteAccountBody: DeleteAccountBody) =
        retrofitApi.deleteAccount()

    // ==================== Channels ====================

    suspend fun getChannels() = retrofitApi.getChannels()

    /**
     * The absolute URL is passed through ServerConfig.url on every call, so this request can go to
     * a different host or path than the base URL above. Page and query pass through unchanged.
     */
    suspend fun searchChat(page: Int, query: String) =
        retrofitApi.searchMembers(ServerConfig.url("https://api.service.example/api/v2/searchChat"), page, query)

    /**
     * Like searchChat, this builds its absolute URL on each call. id and address go to
     * getPagedMembersByStatus in that order.
     */
    suspend fun getUserChannels(id: Int, address: String) =
        retrofitApi.getPagedMembersByStatus(ServerConfig.url("https://api.service.example/api/v2_1/getuserchannels"), id, address)

    suspend fun getPinnedChats() = retrofitApi.getPinnedChats()

    suspend fun addPinnedChat(pinnedChatBody: PinnedChatBody) =
        retrofitApi.addPinnedChat(pinnedChatBody)

    /**
     * Pinning and unpinning use separate body types, PinnedChatBody and RemovePinnedChatBody.
     */
    suspend fun removePinnedChat(removePinnedChatBody: RemovePinnedChatBody) =
        retrofitApi.removePinnedChat(removePinnedChatBody)

    suspend fun reportChannel(reportChannelBody: ReportChannelBody) =
        retrofitApi.reportChannel(reportChannelBody)

    // ==================== Orders & Views ====================

    suspend fun getViews() = retrofitApi.getViews()

    /**
     * All six arguments pass through in order, with the address string ahead of the body.
     */
    suspend fun getOrderList(address: String, body: GetTransactionsBody, quantity: Int, sortBy: String, entityType: String, entityCount: String) =
        retrofitApi.getOrderList(address, body, quantity, sortBy, entityType, entityCount)

    /**
     * The four purchase-based view orders below all share OrderViewPurchaseBody and differ only in
     * which RemoteApi method they call. The crypto view purchase takes its own SendCryptoView
     * type.
     */
    suspend fun saveViewByCoin(saveViewByCoinBody: OrderViewByCoinBody) =
        retrofitApi.saveViewByCoin(saveViewByCoinBody)

    suspend fun orderViewByCafePurchase(orderViewPurchaseBody: OrderViewPurchaseBody) =
        retrofitApi.orderViewByCafePurchase(orderViewPurchaseBody)

    suspend fun orderViewByGooglePurchase(orderViewPurchaseBody: OrderViewPurchaseBody) =
        retrofitApi.orderViewByGooglePurchase(orderViewPurchaseBody)

    suspend fun orderViewByMyketPurchase(orderViewPurchaseBody: OrderViewPurchaseBody) =
        retrofitApi.orderViewByMyketPurchase(orderViewPurchaseBody)

    suspend fun orderViewByStar(body: OrderViewPurchaseBody) =
        retrofitApi.orderViewByStar(body)

    suspend fun purchaseCryptoView(sendCryptoViewBody: SendCryptoView) =
        retrofitApi.purchaseCryptoView(sendCryptoViewBody)

    /** My view orders: [page], filtered by [orderByType] (the status). */
    suspend fun getUserViews(page: Int, orderByType: Int) = getPagedOrders(page, orderByType)

    /** One channel's member orders at [url] (the orders host), [searchQuery] being the status. */
    suspend fun searchMessages(url: String, request: GetChannelOrders, page: Int, searchQuery: String) =
        retrofitApi.getMemberListByStatus(ServerConfig.url(url), request, page, searchQuery)

    /** One channel's view orders at [url] (the orders host), [orderByType] being the status. */
    suspend fun searchUsers(url: String, request: GetChannelOrders, page: Int, orderByType: Int) =
        retrofitApi.getMemberPage(ServerConfig.url(url), request, page, orderByType)

    /**
     * Uses the same absolute-URL pattern as searchChat, against the getuserviews path.
     * getUserViews forwards here, so changing this signature changes that call too.
     */
    suspend fun getPagedOrders(id: Int, page: Int) =
        retrofitApi.getPagedOrders(ServerConfig.url("https://api.service.example/api/v2_1/getuserviews"), id, page)

    // ==================== Members / Orders ====================

    suspend fun getMemberBundles() = retrofitApi.getMemberBundles()

    suspend fun orderMemberByCoin(orderMemberByCoinBody: OrderMemberByCoinBody) =
        retrofitApi.orderMemberByCoin(orderMemberByCoinBody)

    /**
     * Calls the same RemoteApi method as searchMessages, but passes its first string as given,
     * without going through ServerConfig.url.
     */
    suspend fun getMemberListByStatus(status: String, body: GetChannelOrders, id: Int, time: String) =
        retrofitApi.getMemberListByStatus(status, body, id, time)

    suspend fun getOrdersFiltered(address: String, body: GetTransactionsBody, id: Int, sortBy: String) =
        retrofitApi.getOrdersFiltered(address, body, id, sortBy)

    /**
     * Calls the same RemoteApi method as searchUsers, again without passing the first string
     * through ServerConfig.url.
     */
    suspend fun getMemberPage(userBasicInfoFlag: String, orderQuantity: GetChannelOrders, id: Int, address: Int) =
        retrofitApi.getMemberPage(userBasicInfoFlag, orderQuantity, id, address)

    /**
     * The named argument page binds by parameter name, so renaming that parameter in RemoteApi
     * breaks this call at compile time. getUserById forwards here.
     */
    suspend fun getTransferCoinHistoryList(id: Int) =
        retrofitApi.getTransferCoinHistoryList(page = id)

    /** The coin-transfer history, [page] by page. */
    suspend fun getUserById(page: Int) = getTransferCoinHistoryList(page)

    suspend fun checkChatMemberOrderStatus(body: CheckChannelMemberOrderStatusBody) =
        retrofitApi.checkChatMemberOrderStatus(body)

    // ==================== Payment ====================

    suspend fun purchaseCoinsCafeBazaar(paymentBody: SendTokenBody) =
        retrofitApi.purchaseCoinsCafeBazaar(paymentBody)

    /**
     * The store-token coin purchases share SendTokenBody and differ only in the RemoteApi method
     * they call. The crypto variant takes SendCryptoToken instead.
     */
    suspend fun purchaseCoinsMyket(paymentBody: SendTokenBody) =
        retrofitApi.purchaseCoinsMyket(paymentBody)

    suspend fun purchaseCoinsCrypto(paymentBody: SendCryptoToken) =
        retrofitApi.purchaseCoinsCrypto(paymentBody)

    suspend fun purchaseCoinsGoogle(paymentBody: SendTokenBody) =
        retrofitApi.purchaseCoinsGoogle(paymentBody)

    suspend fun sendCryptoMemberPurchaseToken(requestBody: SendCryptoMemberTokenBody) =
        retrofitApi.sendCryptoMemberPurchaseToken(requestBody)

    /**
     * The store member-token senders share SendMemberPurchaseTokenBody; only the crypto one has
     * its own body type.
     */
    suspend fun sendGoogleMemberPurchaseToken(requestBody: SendMemberPurchaseTokenBody) =
        retrofitApi.sendGoogleMemberPurchaseToken(requestBody)

    suspend fun sendMyketMemberPurchaseToken(requestBody: SendMemberPurchaseTokenBody) =
        retrofitApi.sendMyketMemberPurchaseToken(requestBody)

    suspend fun sendCafeBazaarMemberPurchaseToken(requestBody: SendMemberPurchaseTokenBody) =
        retrofitApi.sendCafeBazaarMemberPurchaseToken(requestBody)

    /**
     * Takes the same SendCryptoToken type as purchaseCoinsCrypto but calls a separate endpoint
     * method.
     */
    suspend fun sendCryptoToken(requestBody: SendCryptoToken) =
        retrofitApi.sendCryptoToken(requestBody)

    // ==================== Gift ====================

    suspend fun getGift(giftRequestBody: SendGiftCodeBody) =
        retrofitApi.getGift(body = giftRequestBody)

    suspend fun sendFeedback(feedbackBody: SendFeedbackBody) =
        retrofitApi.sendFeedback(feedbackBody)

    suspend fun changeShopType(shopRequestBody: ChangeShopBody) =
        retrofitApi.changeShopType(shopRequestBody)

    // ==================== Join / Notifications ====================

    suspend fun sendAlreadyJoinedChat(joinChannelRequest: JoinChannelRequest) =
        retrofitApi.sendAlreadyJoinedChat(joinChannelRequest)

    suspend fun sendLeftChannels(sendLeftChannelsBody: SendLeftChannelsBody) =
        retrofitApi.sendLeftChannels(sendLeftChannelsBody)

    suspend fun sendJoinError(joinErrorBody: JoinErrorBody) =
        retrofitApi.sendJoinError(joinErrorBody)

    suspend fun joinChannel(joinChannelBody: JoinChannelBody) =
        retrofitApi.joinChannel(joinChannelBody)

    suspend fun checkMail(checkMailBody: CheckMailBody) =
        retrofitApi.checkMail(checkMailBody)

    /**
     * Reports through sendCorruptedChannel on the API, a different name from this wrapper's.
     */
    suspend fun sendNotFoundChat(sendNotFoundChatBody: SendNotFoundChatBody) =
        retrofitApi.sendCorruptedChannel(sendNotFoundChatBody)

    /**
     * Despite the get prefix, this forwards the post-id body to sendSuccessfulView.
     */
    suspend fun getViewPinnedMessage(args: PostIdBody) =
        retrofitApi.sendSuccessfulView(args)

    suspend fun sendOrderNotificationSetting(orderNotificationSettingBody: OrderNotificationSettingBody) =
        retrofitApi.sendOrderNotificationSetting(orderNotificationSettingBody)

    /**
     * The named argument ties this call to the RemoteApi parameter name, so a rename there fails
     * compilation here.
     */
    suspend fun sendOneSignalUserId(sendOneSignalUserIdBody: SendOneSignalUserIdBody) =
        retrofitApi.sendOneSignalUserId(oneSignalUserIdBody = sendOneSignalUserIdBody)

    // ==================== Auth / Register / Login ====================

    suspend fun register(registerBody: RegisterBody) =
        retrofitApi.register(registerBody)

    suspend fun mainRegister(registerBody: MainRegisterBody) =
        retrofitApi.mainRegister(registerBody)

    suspend fun verifyRegister(verifyRegisterBody: VerifyRegisterBody) =
        retrofitApi.verifyRegister(verifyRegisterBody)

    suspend fun sendRegisterPhoneNumber(registerSendPhoneBody: RegisterSendPhoneBody) =
        retrofitApi.sendRegisterPhoneNumber(registerSendPhoneBody)

    suspend fun sendRegisterVerificationCode(verificationCodeBody: RegisterSendVerificationCodeBody) =
        retrofitApi.sendRegisterVerificationCode(verificationCodeBody)

    suspend fun loginResponse(loginResponseBody: LoginResponseBody) =
        retrofitApi.loginResponse(loginResponseBody)

    /**
     * newLoginError and telegramLoginLog take the same LoginError type but call different endpoint
     * methods.
     */
    suspend fun newLoginError(loginError: LoginError) =
        retrofitApi.newLoginError(loginError)

    suspend fun telegramLoginLog(loginError: LoginError) =
        retrofitApi.telegramLoginLog(loginError)

    suspend fun gmailLogin(gmailLoginBody: GmailLoginBody) =
        retrofitApi.gmailLogin(gmailLoginBody)

    /**
     * Returns Unit rather than the response, because the report is only sent and never read.
     */
    suspend fun sendLogoutError(errorFlag: ErrorFlag) {
        try {
            // Nothing is reported while no API token is stored.
            if (PreferencesRepo.getInstance(-1).apiToken.isNullOrEmpty()) return
            // Any Exception thrown by the request is caught below, so callers of this method never
            // see a failed send.
            retrofitApi.sendLogoutError(errorFlag)
        } catch (e: Exception) {
            // Transport and auth errors are ignored here.
        }
    }

    /**
     * This variant does not suspend. Each call creates a new MainScope, so the coroutine starts on
     * the main dispatcher and is tied to no owner; the returned Job is the only way to wait for it
     * or cancel it. For example, sendLogoutErrorAsync(body, 2) with a stored token sends the
     * report and then, whether the send succeeds or throws, clears account 2's preferences and
     * sets lastLogoutIndex to -1.
     */
    fun sendLogoutErrorAsync(body: ErrorFlag, logoutIndex: Int): Job {
        return MainScope().launch {
            try {
                // The token is read from the -1 preferences instance, not from logoutIndex. When
                // that token is empty, the return skips the clearing and reset below, so account
                // logoutIndex keeps its preferences and lastLogoutIndex keeps its value.
                if (PreferencesRepo.getInstance(-1).apiToken.isNullOrEmpty()) return@launch
                retrofitApi.sendLogoutError(body)
                // Clearing comes after the request, so it happens only once the send has finished.
                PreferencesRepo.getInstance(logoutIndex).clear()
                ConnectionsManager.lastLogoutIndex = -1
            } catch (e: Exception) {
                // The catch repeats both steps, so a failed send still clears the account's
                // preferences and resets the logout marker.
                PreferencesRepo.getInstance(logoutIndex).clear()
                ConnectionsManager.lastLogoutIndex = -1
            }
        }
    }

    // ==================== Password ====================

    suspend fun checkPassword(setPasswordBody: SetPasswordBody) =
        retrofitApi.checkPassword(setPasswordBody)

    /**
     * setPassword and checkPassword share SetPasswordBody but call separate endpoints.
     */
    suspend fun setPassword(setPasswordBody: SetPasswordBody) =
        retrofitApi.setPassword(setPasswordBody)

    suspend fun changePassword(changePasswordBody: ChangePasswordBody) =
        retrofitApi.changePassword(changePasswordBody)

    suspend fun changePasswordEmail(changePasswordEmailBody: ChangePasswordEmailBody) =
        retrofitApi.changePasswordEmail(changePasswordEmailBody)

    /**
     * Each change-password step sends its own body type. The order among these calls is left to
     * callers and the server and is not enforced here.
     */
    suspend fun changePasswordVerify(changePasswordVerifyBody: ChangePasswordVerifyBody) =
        retrofitApi.changePasswordVerify(changePasswordVerifyBody)

    // ==================== Transfer ====================

    suspend fun transferAccount(requestBody: TransferTelegramAccountsBody) =
        retrofitApi.transferAccount(requestBody)

    /**
     * Forwards to transferCount and sends no body.
     */
    suspend fun transferAccountCount() = retrofitApi.transferCount()

    suspend fun sendCoin(sendCoinBody: TransferCoinBody) =
        retrofitApi.sendCoin(sendCoinBody)

    /**
     * sendCoin and sendCoinNew take the same TransferCoinBody and differ only in the endpoint
     * method.
     */
    suspend fun sendCoinNew(sendCoinBody: TransferCoinBody) =
        retrofitApi.sendCoinNew(sendCoinBody)

    // ==================== Member Tokens ====================

    suspend fun sendVerifyMember(tokenToInfoBody: TokenToInfoBody) =
        retrofitApi.sendVerifyMember(tokenToInfoBody)

    /**
     * Calls getUsersWithToken with the same TokenToInfoBody type that sendVerifyMember sends.
     */
    suspend fun tokenToInfo(tokenToInfoBody: TokenToInfoBody) =
        retrofitApi.getUsersWithToken(tokenToInfoBody)

    /**
     * Uses the same SendMemberPurchaseTokenBody as the other store token senders above.
     */
    suspend fun sendZarinpalMemberPurchaseToken(sendMemberPurchaseTokenBody: SendMemberPurchaseTokenBody) =
        retrofitApi.sendZarinpalMemberPurchaseToken(sendMemberPurchaseTokenBody)
    /**
     * Sends the same ChangePasswordBody as changePassword, but to a different RemoteApi method.
     */
    suspend fun changePasswordProfile(changePasswordBody: ChangePasswordBody) =
        retrofitApi.changePasswordProfile(changePasswordBody)
    /**
     * Takes the same JoinChannelRequest as sendAlreadyJoinedChat and sends it to a separate
     * endpoint method.
     */
    suspend fun joinAppChannel(joinChannelRequest: JoinChannelRequest) =
        retrofitApi.joinAppChannel(joinChannelRequest)
}
