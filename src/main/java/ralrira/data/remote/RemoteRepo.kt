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
import yj.Retrofit
import zj.a_2
import java.util.concurrent.TimeUnit

/**
 * Repository for the remote API calls, one instance per account.
 */
class RemoteRepo(currentAccount: Int) {

    /**
     * Built on the first API call and reused afterwards, so each RemoteRepo holds one client whose
     * ApiInterceptor is bound to this account index. The client uses three 15-second timeout
     * settings.
     */
    private val retrofitApi by lazy {
        // This is the only connection spec handed to the client, so OkHttp offers nothing else and
        // a connection that cannot negotiate it fails.
        val spec = ConnectionSpec.Builder(ConnectionSpec.h)
            .b()
            .a()
            .build()

        val okHttpClient = OkHttpClient.Builder()
            .a(ApiInterceptor(currentAccount))
            .connectionSpecs(listOf(spec))
            .c(15, TimeUnit.SECONDS)
            .e(15, TimeUnit.SECONDS)
            .f(15, TimeUnit.SECONDS)
            .build()

        // The base URL must end with "/" for Retrofit; relative endpoint paths resolve under
        // main/v1.
        Retrofit.Builder()
            .baseUrl("https://api.service.example/main/v1/")
            .a(a_2.f())
            .f(okHttpClient)
            .build()
            .create(RemoteApi::class.java)
    }

    companion object {
        /**
         * Keyed by account index. Entries are never removed, so each account's repo and client
         * live for the rest of the process.
         */
        private val instances = HashMap<Int, RemoteRepo>()

        /**
         * Repeated calls with the same index return the same repo, so the lazily built client is
         * shared by all of that account's callers.
         */
        fun getInstance(currentAccount: Int): RemoteRepo {
            return instances.getOrPut(currentAccount) { RemoteRepo(currentAccount) }
        }
    }

    // ==================== App Config ====================

    suspend fun getAppConfig(): Any? = retrofitApi.getAppConfig()

    suspend fun getAppSettings(): Any? = retrofitApi.getAppSettings()

    suspend fun getFullScreenBundle(): Any? = retrofitApi.getFullScreenBundle()

    // ==================== Auth ====================

    suspend fun checkDeleteAccount(): Any? = retrofitApi.checkDeleteAccount()

    suspend fun checkFeedback(): Any? = retrofitApi.checkFeedback()

    suspend fun sendAppLogin(): Any? = retrofitApi.sendAppLogin()

    suspend fun uniqueLoginUser(): Any? = retrofitApi.sendUniqueLoginUser()

    suspend fun sendInviteCode(inviteCodeBody: SendInviteCodeBody): Any? =
        retrofitApi.insertInviteCode(inviteCodeBody)

    // ==================== Account ====================

    suspend fun getWalletAddress(): Any? = retrofitApi.getWalletAddress()

    suspend fun getCoins(): Any? = retrofitApi.getCoins()

    suspend fun getDrafts(): Any? = retrofitApi.getPostsToView()

    suspend fun getProfile(): Any? = retrofitApi.getProfile()

    suspend fun getInviteCode(): Any? = retrofitApi.getInviteCode()

    suspend fun getUserJoinsNew(): Any? = retrofitApi.getUserJoinsNew()

    suspend fun deleteAccount(deleteAccountBody: DeleteAccountBody): Any? =
        retrofitApi.deleteAccount(deleteAccountBody)

    // ==================== Channels ====================

    suspend fun getChannels(): Any? = retrofitApi.getChannels()

    /**
     * The full address goes with the call, so this request targets api/v2 rather than the main/v1
     * base path.
     */
    suspend fun searchChat(page: Int, query: String): Any? =
        retrofitApi.searchChat("https://api.service.example/api/v2/searchChat", page, query)

    /**
     * This and getPagedOrders use explicit v2_1 addresses instead of the base path.
     */
    suspend fun getUserChannels(id: Int, address: String): Any? =
        retrofitApi.getPagedMembersByStatus("https://api.service.example/api/v2_1/getuserchannels", id, address)

    suspend fun getPinnedChats(): Any? = retrofitApi.getPinnedChats()

    suspend fun addPinnedChat(pinnedChatBody: PinnedChatBody): Any? =
        retrofitApi.addPinnedChat(pinnedChatBody)

    suspend fun removePinnedChat(removePinnedChatBody: RemovePinnedChatBody): Any? =
        retrofitApi.removePinnedChat(removePinnedChatBody)

    suspend fun reportChannel(reportChannelBody: ReportChannelBody): Any? =
        retrofitApi.reportChannel(reportChannelBody)

    // ==================== Orders & Views ====================

    suspend fun getViews(): Any? = retrofitApi.getViews()

    suspend fun getOrderList(address: String, body: GetTransactionsBody, quantity: Int, sortBy: String, entityType: String, entityCount: String): Any? =
        retrofitApi.getOrderList(address, body, quantity, sortBy, entityType, entityCount)

    suspend fun saveViewByCoin(saveViewByCoinBody: OrderViewByCoinBody): Any? =
        retrofitApi.saveViewByCoin(saveViewByCoinBody)

    suspend fun orderViewByCafePurchase(orderViewPurchaseBody: OrderViewPurchaseBody): Any? =
        retrofitApi.orderViewByCafePurchase(orderViewPurchaseBody)

    suspend fun orderViewByGooglePurchase(orderViewPurchaseBody: OrderViewPurchaseBody): Any? =
        retrofitApi.orderViewByGooglePurchase(orderViewPurchaseBody)

    suspend fun orderViewByMyketPurchase(orderViewPurchaseBody: OrderViewPurchaseBody): Any? =
        retrofitApi.orderViewByMyketPurchase(orderViewPurchaseBody)

    suspend fun orderViewByStar(body: OrderViewPurchaseBody): Any? =
        retrofitApi.orderViewByStar(body)

    suspend fun purchaseCryptoView(sendCryptoViewBody: SendCryptoView): Any? =
        retrofitApi.purchaseCryptoView(sendCryptoViewBody)

    suspend fun getPagedOrders(id: Int, page: Int): Any? =
        retrofitApi.getPagedOrders("https://api.service.example/api/v2_1/getuserviews", id, page)

    // ==================== Members / Orders ====================

    suspend fun getMemberBundles(): Any? = retrofitApi.getMemberBundles()

    suspend fun orderMemberByCoin(orderMemberByCoinBody: OrderMemberByCoinBody): Any? =
        retrofitApi.orderMemberByCoin(orderMemberByCoinBody)

    suspend fun getMemberListByStatus(status: String, body: GetTransactionsBody, id: Int, time: String): Any? =
        retrofitApi.getMemberListByStatus(status, body, id, time)

    suspend fun getOrdersFiltered(address: String, body: GetChannelOrders, id: Int, sortBy: String): Any? =
        retrofitApi.getOrdersFiltered(address, body, id, sortBy)

    suspend fun getMemberPage(userBasicInfoFlag: String, orderQuantity: GetChannelOrders, id: Int, address: Int): Any? =
        retrofitApi.getMemberPage(userBasicInfoFlag, orderQuantity, id, address)

    /**
     * The id argument is sent as the page number.
     */
    suspend fun getTransferCoinHistoryList(id: Int): Any? =
        retrofitApi.getTransferCoinHistoryList(page = id)

    suspend fun checkChatMemberOrderStatus(body: CheckChannelMemberOrderStatusBody): Any? =
        retrofitApi.checkChatMemberOrderStatus(body)

    // ==================== Payment ====================

    suspend fun purchaseCoinsCafeBazaar(paymentBody: SendTokenBody): Any? =
        retrofitApi.purchaseCoinsCafeBazaar(paymentBody)

    suspend fun purchaseCoinsMyket(paymentBody: SendTokenBody): Any? =
        retrofitApi.purchaseCoinsMyket(paymentBody)

    suspend fun purchaseCoinsCrypto(paymentBody: SendCryptoToken): Any? =
        retrofitApi.purchaseCoinsCrypto(paymentBody)

    suspend fun purchaseCoinsGoogle(paymentBody: SendTokenBody): Any? =
        retrofitApi.purchaseCoinsGoogle(paymentBody)

    suspend fun sendCryptoMemberPurchaseToken(requestBody: SendCryptoMemberTokenBody): Any? =
        retrofitApi.sendCryptoMemberPurchaseToken(requestBody)

    suspend fun sendGoogleMemberPurchaseToken(requestBody: SendMemberPurchaseTokenBody): Any? =
        retrofitApi.sendGoogleMemberPurchaseToken(requestBody)

    suspend fun sendMyketMemberPurchaseToken(requestBody: SendMemberPurchaseTokenBody): Any? =
        retrofitApi.sendMyketMemberPurchaseToken(requestBody)

    suspend fun sendCafeBazaarMemberPurchaseToken(requestBody: SendMemberPurchaseTokenBody): Any? =
        retrofitApi.sendCafeBazaarMemberPurchaseToken(requestBody)

    suspend fun sendCryptoToken(requestBody: SendCryptoToken): Any? =
        retrofitApi.sendCryptoToken(requestBody)

    // ==================== Gift ====================

    suspend fun getGift(giftRequestBody: SendGiftCodeBody): Any? =
        retrofitApi.getGift(body = giftRequestBody)

    suspend fun sendFeedback(feedbackBody: SendFeedbackBody): Any? =
        retrofitApi.sendFeedback(feedbackBody)

    suspend fun changeShopType(shopRequestBody: ChangeShopBody): Any? =
        retrofitApi.changeShopType(shopRequestBody)

    // ==================== Join / Notifications ====================

    suspend fun sendAlreadyJoinedChat(joinChannelRequest: JoinChannelRequest): Any? =
        retrofitApi.sendAlreadyJoinedChat(joinChannelRequest)

    suspend fun sendLeftChannels(sendLeftChannelsBody: SendLeftChannelsBody): Any? =
        retrofitApi.sendLeftChannels(sendLeftChannelsBody)

    suspend fun sendJoinError(joinErrorBody: JoinErrorBody): Any? =
        retrofitApi.sendJoinError(joinErrorBody)

    suspend fun joinChannel(joinChannelBody: JoinChannelBody): Any? =
        retrofitApi.joinChannel(joinChannelBody)

    suspend fun checkMail(checkMailBody: CheckMailBody): Any? =
        retrofitApi.checkMail(checkMailBody)

    suspend fun sendNotFoundChat(sendNotFoundChatBody: SendNotFoundChatBody): Any? =
        retrofitApi.sendNotFoundChat(sendNotFoundChatBody)

    suspend fun getViewPinnedMessage(args: PostIdBody): Any? =
        retrofitApi.sendSuccessfulView(args)

    suspend fun sendOrderNotificationSetting(orderNotificationSettingBody: OrderNotificationSettingBody): Any? =
        retrofitApi.sendOrderNotificationSetting(orderNotificationSettingBody)

    suspend fun sendOneSignalUserId(sendOneSignalUserIdBody: SendOneSignalUserIdBody): Any? =
        retrofitApi.sendOneSignalUserId(sendOneSignalUserIdBody)

    // ==================== Auth / Register / Login ====================

    suspend fun register(registerBody: RegisterBody): Any? =
        retrofitApi.register(registerBody)

    suspend fun mainRegister(registerBody: MainRegisterBody): Any? =
        retrofitApi.mainRegister(registerBody)

    suspend fun verifyRegister(verifyRegisterBody: VerifyRegisterBody): Any? =
        retrofitApi.verifyRegister(verifyRegisterBody)

    suspend fun sendRegisterPhoneNumber(registerSendPhoneBody: RegisterSendPhoneBody): Any? =
        retrofitApi.sendRegisterPhoneNumber(registerSendPhoneBody)

    suspend fun sendRegisterVerificationCode(verificationCodeBody: RegisterSendVerificationCodeBody): Any? =
        retrofitApi.sendRegisterVerificationCode(verificationCodeBody)

    suspend fun loginResponse(loginResponseBody: LoginResponseBody): Any? =
        retrofitApi.loginResponse(loginResponseBody)

    suspend fun newLoginError(loginError: LoginError): Any? =
        retrofitApi.newLoginError(loginError)

    suspend fun gmailLogin(gmailLoginBody: GmailLoginBody): Any? =
        retrofitApi.gmailLogin(gmailLoginBody)

    /**
     * Returns nothing and never clears local state. Every exception is swallowed, including
     * CancellationException, so cancelling the caller does not propagate from here.
     */
    suspend fun sendLogoutError(errorFlag: ErrorFlag) {
        try {
            // Nothing is reported while no API token is stored.
            if (PreferencesRepo.getInstance(-1).getApiToken().isNullOrEmpty()) return
            retrofitApi.sendLogoutError(errorFlag)
        } catch (e: Exception) {
            // Transport and auth errors are ignored here.
        }
    }

    /**
     * Runs on MainScope, which uses the main dispatcher, independent of the caller's scope. The
     * returned Job lets callers wait for or cancel it. The logoutIndex preferences are cleared and
     * lastLogoutIndex reset whether the report succeeds or throws. With no token stored, it
     * returns early and neither happens.
     */
    fun sendLogoutErrorAsync(body: ErrorFlag, logoutIndex: Int): Job {
        return MainScope().launch {
            try {
                // The token is checked in the account -1 preferences. An early return here leaves
                // the logoutIndex preferences and lastLogoutIndex unchanged.
                if (PreferencesRepo.getInstance(-1).getApiToken().isNullOrEmpty()) return@launch
                retrofitApi.sendLogoutError(body)
                // Local data is wiped only after the report call returns, so the request is sent
                // before this account's preferences are cleared.
                PreferencesRepo.getInstance(logoutIndex).clear()
                ConnectionsManager.lastLogoutIndex = -1
            } catch (e: Exception) {
                // The same cleanup runs on failure, so a failed report still clears the account
                // and resets lastLogoutIndex. Catching Exception also catches
                // CancellationException, so cancelling the Job during the request still reaches
                // this cleanup.
                PreferencesRepo.getInstance(logoutIndex).clear()
                ConnectionsManager.lastLogoutIndex = -1
            }
        }
    }

    // ==================== Password ====================

    suspend fun checkPassword(setPasswordBody: SetPasswordBody): Any? =
        retrofitApi.checkPassword(setPasswordBody)

    suspend fun setPassword(setPasswordBody: SetPasswordBody): Any? =
        retrofitApi.setPassword(setPasswordBody)

    suspend fun changePassword(changePasswordBody: ChangePasswordBody): Any? =
        retrofitApi.changePassword(changePasswordBody)

    suspend fun changePasswordEmail(changePasswordEmailBody: ChangePasswordEmailBody): Any? =
        retrofitApi.changePasswordEmail(changePasswordEmailBody)

    suspend fun changePasswordVerify(changePasswordVerifyBody: ChangePasswordVerifyBody): Any? =
        retrofitApi.changePasswordVerify(changePasswordVerifyBody)

    // ==================== Transfer ====================

    suspend fun transferAccount(requestBody: TransferTelegramAccountsBody): Any? =
        retrofitApi.transferAccount(requestBody)

    suspend fun transferAccountCount(): Any? = retrofitApi.transferCount()

    suspend fun sendCoin(sendCoinBody: TransferCoinBody): Any? =
        retrofitApi.sendCoin(sendCoinBody)

    suspend fun sendCoinNew(sendCoinBody: TransferCoinBody): Any? =
        retrofitApi.sendCoinNew(sendCoinBody)

    // ==================== Member Tokens ====================

    suspend fun sendVerifyMember(tokenToInfoBody: TokenToInfoBody): Any? =
        retrofitApi.sendVerifyMember(tokenToInfoBody)

    suspend fun tokenToInfo(tokenToInfoBody: TokenToInfoBody): Any? =
        retrofitApi.tokenToInfo(tokenToInfoBody)
}
