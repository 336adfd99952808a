/*
 * Declares the backend's calls as Retrofit suspend functions. Each one is a POST whose reply is
 * read into the named response type. A call with a path inside @POST resolves against the base URL
 * the client was built with. A call with a bare @POST takes its full address through an @Url
 * parameter, whose Kotlin default runs ServerConfig.url on every call. If the client installs
 * ApiInterceptor, that interceptor maps each address through ServerConfig.url again, adds any
 * bearer token, and copies the data.user fields of a reply into the shared stores.
 */
package ralrira.data.remote

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import request.AddPinnedChatBody
import api.model.ChangePasswordBody
import api.model.ChangePasswordEmailBody
import api.model.ChangePasswordVerifyBody
import api.model.ChangeShopBody
import api.model.CheckChannelMemberOrderStatusBody
import api.model.CheckMailBody
import api.model.ErrorFlag
import api.model.GetChannelOrders
import api.model.GetTransactionsBody
import api.model.GmailLoginBody
import api.model.GoogleGetPhoneNumbersBody
import request.JoinAppChannelBody
import api.model.JoinChannelBody
import api.model.JoinChannelRequest
import api.model.JoinErrorBody
import request.LoginBody
import api.model.LoginError
import api.model.MainRegisterBody
import api.model.OrderMemberByCoinBody
import api.model.OrderNotificationSettingBody
import api.model.OrderViewByCoinBody
import api.model.OrderViewPurchaseBody
import api.model.PostIdBody
import api.model.RegisterBody
import api.model.RegisterSendPhoneBody
import api.model.RegisterSendVerificationCodeBody
import api.model.RemovePinnedChatBody
import api.model.ReportChannelBody
import request.SendCryptoMemberPurchaseBody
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
import app.model2.AppSettingsResponse
import app.model2.ChangePasswordVerifyResponse
import app.model2.CheckChatMemberOrderStatusResponse
import app.model2.CheckFeedbackResponse
import app.model2.CodeResponse
import app.model2.DeleteAccountResponse
import app.model2.FullScreenCoinResponse
import app.model2.GetChannelsResponse
import app.model2.GetCoinBundleListResponse
import app.model2.GetInviteCodeResponse
import app.model2.GetPinnedChatsResponse
import app.model2.GetPostsToViewResponse
import app.model2.GetProfileResponse
import app.model2.GetRecentChangesResponse
import app.model2.GetUserJoinsResponse
import app.model2.GetViewBundlesResponse
import app.model2.GmailLoginResponse
import app.model2.JoinChannelResponse
import app.model2.MainRegisterResponse
import response.MemberBundlesResponse
import app.model2.OrdersHistoryResponse
import app.model2.OrdersListResponse
import app.model2.PhoneNumbersResponse
import app.model2.RegisterResponse
import response.RegisterSendPhoneResponse
import app.model2.RegisterSendVerificationCodeResponse
import app.model2.ResponseLogin
import app.model2.SearchOrderResponse
import app.model2.SendFeedbackResponse
import app.model2.SendGiftCodeResponse
import app.model2.SendInviteCodeResponse
import app.model2.SendLeftChannelsResponse
import app.model2.TokenToInfoResponse
import app.model2.TransactionResponse
import app.model2.TransferCoinHistoryResponse
import app.model2.TransferCoinResponse
import app.model2.UserCoinResponse
import app.model2.VerifyRegisterResponse
import app.model2.ViewOrdersChannelsListResponse
import app.model2.ViewOrdersListResponse
import app.model2.WalletAddressResponse

/**
 * The backend's Retrofit interface, as ApiService declares it: the same paths, and the same
 * default addresses for the @Url calls (through [ServerConfig]). Bodies are `{"data":{...}}`; all
 * calls are POST.
 */
interface RemoteApi {

    @POST
    suspend fun getTransferCoinHistoryList(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/sendCoinhistory"), @Query("page") page: Int): TransferCoinHistoryResponse

    @POST
    suspend fun gmailLogin(@Body gmailLoginBody: GmailLoginBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/google/login")): GmailLoginResponse

    /**
     * The default is computed on every call, not once, so it follows whatever ServerConfig.url
     * returns at that moment. A caller may pass any other full address instead.
     */
    @POST
    suspend fun getChannels(@Url url: String = ServerConfig.url("https://api.service.example/main/v2/getchannels")): GetChannelsResponse

    /**
     * Retrofit joins this relative path to the client's base URL. Calls written this way never
     * take an address argument, so only a different base moves them.
     */
    @POST("insertinviteCode")
    suspend fun insertInviteCode(@Body sendInviteCodeBody: SendInviteCodeBody): SendInviteCodeResponse

    @POST("getinvitecode")
    suspend fun getInviteCode(): GetInviteCodeResponse

    @POST("getprofile")
    suspend fun getProfile(): GetProfileResponse

    @POST("getPinnedChat")
    suspend fun getPinnedChats(): GetPinnedChatsResponse

    /**
     * The store coin purchases all take SendTokenBody, return UserCoinResponse, and differ only by
     * path. When a reply holds data.user, ApiInterceptor updates the coins and balance whatever
     * the caller then does with the result.
     */
    @POST("purchase/google/getcoin")
    suspend fun purchaseCoinsGoogle(@Body sendTokenBody: SendTokenBody): UserCoinResponse

    /**
     * This path is the same as sendCryptoToken's further down, and both return UserCoinResponse.
     * Either method reaches the same endpoint.
     */
    @POST("purchase/Crypto/getcoin")
    suspend fun purchaseCoinsCrypto(@Body sendCryptoToken: SendCryptoToken): UserCoinResponse

    @POST("purchase/myket/getcoin")
    suspend fun purchaseCoinsMyket(@Body sendTokenBody: SendTokenBody): UserCoinResponse

    @POST("purchase/cafebazaar/getcoin")
    suspend fun purchaseCoinsCafeBazaar(@Body sendTokenBody: SendTokenBody): UserCoinResponse

    @POST("view/purchase/google")
    suspend fun orderViewByGooglePurchase(@Body orderViewPurchaseBody: OrderViewPurchaseBody): UserCoinResponse

    /**
     * Keeping the default address means calling orderViewByCafePurchase(body). Passing url = ...
     * sends the same body to another full address.
     */
    @POST
    suspend fun orderViewByCafePurchase(@Body orderViewPurchaseBody: OrderViewPurchaseBody, @Url url: String = ServerConfig.url("https://api.service.example/api/v2_2/purchase/cafebazaar/view")): UserCoinResponse

    @POST
    suspend fun orderViewByMyketPurchase(@Body orderViewPurchaseBody: OrderViewPurchaseBody, @Url url: String = ServerConfig.url("https://api.service.example/api/v2_2/purchase/myket/view")): UserCoinResponse

    @POST("view/purchaseCrypto")
    suspend fun purchaseCryptoView(@Body sendCryptoView: SendCryptoView): UserCoinResponse

    @POST
    suspend fun getOrderList(@Url url: String, @Body body: GetTransactionsBody, @Query("page") page: Int, @Query("status") status: String, @Query("username") username: String, @Query("orderType") orderType: String): OrdersHistoryResponse

    /**
     * This has the same shape as getOrderList, but with a single filter query and a
     * TransactionResponse reply. It too has no default address.
     */
    @POST
    suspend fun getOrdersFiltered(@Url url: String, @Body body: GetTransactionsBody, @Query("page") page: Int, @Query("filter") filter: String): TransactionResponse

    /**
     * newLoginError and telegramLoginLog send the same LoginError body and both return
     * CodeResponse. Only the default address tells them apart, so the compiler cannot catch a
     * swap.
     */
    @POST
    suspend fun newLoginError(@Body loginError: LoginError, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/newloginerror")): CodeResponse

    @POST
    suspend fun telegramLoginLog(@Body loginError: LoginError, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/logintelegram")): CodeResponse

    @POST
    suspend fun sendGoogleLog(@Body googleGetPhoneNumbersBody: GoogleGetPhoneNumbersBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/web/googleprocess")): PhoneNumbersResponse

    @POST
    suspend fun sendLogoutError(@Body errorFlag: ErrorFlag, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/logout/error")): CodeResponse

    @POST
    suspend fun sendUniqueLoginUser(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/uniqueLoginUser")): CodeResponse

    /**
     * sendNotFoundChat and sendSuccessfulView both take a PostIdBody and reply with
     * UserCoinResponse. A mixed-up call still compiles and just reaches the other address.
     */
    @POST
    suspend fun sendNotFoundChat(@Body postIdBody: PostIdBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/view/notfound")): UserCoinResponse

    @POST
    suspend fun register(@Body registerBody: RegisterBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/register")): RegisterResponse

    /**
     * checkDeleteAccount and deleteAccount both return DeleteAccountResponse with no body. Only
     * the default address separates them, so a swap between the two compiles.
     */
    @POST
    suspend fun checkDeleteAccount(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/checkdelete")): DeleteAccountResponse

    @POST
    suspend fun checkFeedback(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/checknewFeedback")): CheckFeedbackResponse

    @POST
    suspend fun sendJoinError(@Body joinErrorBody: JoinErrorBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/join/error")): CodeResponse

    /**
     * The password calls share two body types. changePassword and changePasswordProfile both take
     * ChangePasswordBody and differ only by default address, while changePasswordEmail takes
     * ChangePasswordEmailBody.
     */
    @POST
    suspend fun changePasswordVerify(@Body changePasswordVerifyBody: ChangePasswordVerifyBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/changePassword/verify")): ChangePasswordVerifyResponse

    @POST
    suspend fun verifyRegister(@Body verifyRegisterBody: VerifyRegisterBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/verifyRegister")): VerifyRegisterResponse

    @POST
    suspend fun getUserJoinsNew(@Url url: String = ServerConfig.url("https://api.service.example/main/v2/newgetUserJoins")): GetUserJoinsResponse

    /**
     * sendCoinNew further down posts to this same path, with the same body and the same reply
     * type.
     */
    @POST("sendcoin")
    suspend fun sendCoin(@Body transferCoinBody: TransferCoinBody): TransferCoinResponse

    @POST("view/saveViewByCoin")
    suspend fun saveViewByCoin(@Body orderViewByCoinBody: OrderViewByCoinBody): UserCoinResponse

    /**
     * This reply is typed as MemberBundlesResponse from the response package. Most of the other
     * replies come from app.model2.
     */
    @POST
    suspend fun getMemberBundles(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/getmembers")): MemberBundlesResponse

    @POST
    suspend fun orderMemberByCoin(@Body orderMemberByCoinBody: OrderMemberByCoinBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/storechannelbycoin")): UserCoinResponse

    /**
     * Changing the shop returns the whole coin bundle list, the same type getCoinBundleList and
     * getCoins read. The caller therefore gets the new list without a second call.
     */
    @POST
    suspend fun changeShopType(@Body changeShopBody: ChangeShopBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/changeshop")): GetCoinBundleListResponse

    /**
     * The login body type comes from the request package, not api.model. Importing the wrong
     * LoginBody would not match this parameter.
     */
    @POST
    suspend fun loginResponse(@Body loginBody: LoginBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/login")): ResponseLogin

    /**
     * checkPassword and setPassword take the same SetPasswordBody and both return CodeResponse.
     * Only the default address differs.
     */
    @POST
    suspend fun checkPassword(@Body setPasswordBody: SetPasswordBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/getprofile/checkpassword")): CodeResponse

    @POST
    suspend fun getPostsToView(@Url url: String = ServerConfig.url("https://api.service.example/main/v2/view/getRunningPostForView")): GetPostsToViewResponse

    @POST
    suspend fun mainRegister(@Body mainRegisterBody: MainRegisterBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/register")): MainRegisterResponse

    /**
     * Here status is a String, while getMemberPage and getPagedOrders take an Int. Retrofit writes
     * both as text (status=2), so the type only limits what callers can pass.
     */
    @POST
    suspend fun getMemberListByStatus(@Url url: String, @Body body: GetChannelOrders, @Query("page") page: Int, @Query("status") status: String): OrdersListResponse

    @POST
    suspend fun getPagedMembersByStatus(@Url url: String, @Query("page") page: Int, @Query("status") status: String): OrdersListResponse

    /**
     * Among the member purchases, this one and the crypto one take full addresses, and the store
     * ones below take relative paths. All of them reply with UserCoinResponse.
     */
    @POST
    suspend fun sendGoogleMemberPurchaseToken(@Body sendGoogleMemberPurchaseTokenBody: SendMemberPurchaseTokenBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/purchase/google/getmember")): UserCoinResponse

    @POST("purchase/cafebazaar/getmember")
    suspend fun sendCafeBazaarMemberPurchaseToken(@Body sendGoogleMemberPurchaseTokenBody: SendMemberPurchaseTokenBody): UserCoinResponse

    @POST("purchase/myket/getmember")
    suspend fun sendMyketMemberPurchaseToken(@Body sendGoogleMemberPurchaseTokenBody: SendMemberPurchaseTokenBody): UserCoinResponse

    @POST
    suspend fun sendCryptoMemberPurchaseToken(@Body body: SendCryptoMemberPurchaseBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/purchase/Crypto/getmember")): UserCoinResponse

    /**
     * The reply is a UserCoinResponse. Any data.user it holds reaches the coin display through
     * ApiInterceptor, even if the caller ignores the result.
     */
    @POST
    suspend fun sendSuccessfulView(@Body postIdBody: PostIdBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/view/saveViewPost")): UserCoinResponse

    /**
     * joinChannel and sendAlreadyJoinedChat report the two outcomes of a join attempt. They use
     * different body types, JoinChannelBody and JoinChannelRequest.
     */
    @POST
    suspend fun joinChannel(@Body joinChannelBody: JoinChannelBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/joinchannel")): UserCoinResponse

    @POST
    suspend fun sendAlreadyJoinedChat(@Body joinChannelRequest: JoinChannelRequest, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/alreadyJoin")): UserCoinResponse

    @POST("view/getviews")
    suspend fun getViews(): GetViewBundlesResponse

    /**
     * getCoins further down posts to this same path and reads the same reply type.
     */
    @POST("getcoins")
    suspend fun getCoinBundleList(): GetCoinBundleListResponse

    /**
     * For a non-2xx reply, Retrofit makes any suspend call here throw HttpException instead of
     * returning. The caller's catch therefore decides what a failed page shows.
     */
    @POST
    suspend fun getMemberPage(@Url url: String, @Body body: GetChannelOrders, @Query("page") page: Int, @Query("status") status: Int): ViewOrdersListResponse

    /**
     * There is no body. This is the paged counterpart of getMemberPage and replies with a channel
     * list type.
     */
    @POST
    suspend fun getPagedOrders(@Url url: String, @Query("page") page: Int, @Query("status") status: Int): ViewOrdersChannelsListResponse

    /**
     * This is a separate address from getCoinBundleList, and its reply is typed
     * FullScreenCoinResponse rather than the bundle list.
     */
    @POST
    suspend fun getFullScreenBundle(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/getcoinsFullScreen")): FullScreenCoinResponse

    @POST
    suspend fun getRecentChanges(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/recentChanges")): GetRecentChangesResponse

    @POST
    suspend fun getWalletAddress(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/generateAddress")): WalletAddressResponse

    @POST
    suspend fun deleteAccount(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/deleteaccount")): DeleteAccountResponse

    /**
     * Pinned chats are added and removed here on relative paths. getPinnedChats reads them back as
     * GetPinnedChatsResponse.
     */
    @POST("addPinnedChat")
    suspend fun addPinnedChat(@Body body: AddPinnedChatBody): UserCoinResponse

    @POST("removePinnedChat")
    suspend fun removePinnedChat(@Body body: RemovePinnedChatBody): UserCoinResponse

    /**
     * Retrofit URL-encodes searchQuery, so spaces and symbols in the user's text are escaped
     * rather than sent raw. Page numbering follows the caller's page value.
     */
    @POST
    suspend fun searchMembers(@Url url: String, @Query("page") page: Int, @Query("searchQuery") query: String): SearchOrderResponse

    @POST
    suspend fun setPassword(@Body setPasswordBody: SetPasswordBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/getprofile/setpassword")): CodeResponse

    /**
     * sendRegisterVerificationCode and sendRegisterPhoneNumber each have their own body and reply
     * type. The phone reply comes from the response package.
     */
    @POST
    suspend fun sendRegisterVerificationCode(@Body sendVerificationCodeBody: RegisterSendVerificationCodeBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/verify")): RegisterSendVerificationCodeResponse

    @POST
    suspend fun sendRegisterPhoneNumber(@Body sendPhoneBody: RegisterSendPhoneBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/addPhonenumber")): RegisterSendPhoneResponse

    @POST
    suspend fun changePassword(@Body changePasswordBody: ChangePasswordBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/changePassword/change")): CodeResponse

    @POST
    suspend fun changePasswordEmail(@Body changePasswordBody: ChangePasswordEmailBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/changePassword")): CodeResponse

    @POST
    suspend fun changePasswordProfile(@Body changePasswordBody: ChangePasswordBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/getprofile/changepassword")): CodeResponse

    @POST
    suspend fun checkMail(@Body checkMailBody: CheckMailBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/auth/checkemail")): CodeResponse

    @POST
    suspend fun sendOrderNotificationSetting(@Body notificationSettingBody: OrderNotificationSettingBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/notifstate")): UserCoinResponse

    @POST
    suspend fun sendOneSignalUserId(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/sendNotification"), @Body oneSignalUserIdBody: SendOneSignalUserIdBody): UserCoinResponse

    @POST("joinappchannel")
    suspend fun joinAppChannel(@Body body: JoinAppChannelBody): JoinChannelResponse

    @POST("reportchannel")
    suspend fun reportChannel(@Body reportChannelBody: ReportChannelBody): UserCoinResponse

    /**
     * There is no default address; the path joins the base URL. The reply is the same
     * UserCoinResponse that most purchase calls use.
     */
    @POST("accountTransfer")
    suspend fun transferAccount(@Body body: TransferTelegramAccountsBody): UserCoinResponse

    @POST
    suspend fun sendFeedback(@Body feedbackBody: SendFeedbackBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/newfeedbackStore")): SendFeedbackResponse

    @POST
    suspend fun sendAppLogin(@Url url: String = ServerConfig.url("https://api.service.example/main/v1/appLogin")): CodeResponse

    /**
     * getAppConfig further down posts to this same path and reads the same AppSettingsResponse.
     */
    @POST("appSetting")
    suspend fun getAppSettings(): AppSettingsResponse

    @POST("purchase/zarinpal/getmember")
    suspend fun sendZarinpalMemberPurchaseToken(@Body sendGoogleMemberPurchaseTokenBody: SendMemberPurchaseTokenBody): UserCoinResponse

    /**
     * The check carries its own body and typed reply, so a caller can read the order's status
     * before starting any purchase.
     */
    @POST
    suspend fun checkChatMemberOrderStatus(@Body body: CheckChannelMemberOrderStatusBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/checkChannelBeforePurchase")): CheckChatMemberOrderStatusResponse

    /**
     * This is a relative path. The gift code goes out in SendGiftCodeBody, and the reply is typed
     * SendGiftCodeResponse.
     */
    @POST("getgift")
    suspend fun getGift(@Body body: SendGiftCodeBody): SendGiftCodeResponse

    @POST
    suspend fun sendLeftChannels(@Body body: SendLeftChannelsBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/leftchannels")): SendLeftChannelsResponse

    @POST
    suspend fun getUsersWithToken(@Body body: TokenToInfoBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v1/getUserWithToken")): TokenToInfoResponse

    /**
     * sendNotFoundChat and sendCorruptedChannel use different body types, PostIdBody and
     * SendNotFoundChatBody, and both return UserCoinResponse.
     */
    @POST
    suspend fun sendCorruptedChannel(@Body body: SendNotFoundChatBody, @Url url: String = ServerConfig.url("https://api.service.example/main/v2/corruptedchannel")): UserCoinResponse

    // ---- calls RemoteRepo makes that ApiService does not declare ----

    /** The app settings, as [getAppSettings]. */
    @POST("appSetting")
    suspend fun getAppConfig(): AppSettingsResponse

    /** The coin shop, as [getCoinBundleList]. */
    @POST("getcoins")
    suspend fun getCoins(): GetCoinBundleListResponse

    /** The crypto coin purchase, as [purchaseCoinsCrypto]. */
    @POST("purchase/Crypto/getcoin")
    suspend fun sendCryptoToken(@Body sendCryptoToken: SendCryptoToken): UserCoinResponse

    /** A second coin transfer call with the same body as [sendCoin]. */
    @POST("sendcoin")
    suspend fun sendCoinNew(@Body transferCoinBody: TransferCoinBody): TransferCoinResponse

    // No path for these three is named anywhere in the code; each is named after its call.
    @POST("view/purchase/star")
    suspend fun orderViewByStar(@Body orderViewPurchaseBody: OrderViewPurchaseBody): UserCoinResponse

    /**
     * This takes the same TokenToInfoBody and returns the same reply type as getUsersWithToken.
     * Unlike that call, it uses a relative path.
     */
    @POST("sendVerifyMember")
    suspend fun sendVerifyMember(@Body body: TokenToInfoBody): TokenToInfoResponse

    /**
     * There is no body and no parameter, so the request is the path alone. The reply is a
     * UserCoinResponse, whose data.user ApiInterceptor may also read.
     */
    @POST("transferCount")
    suspend fun transferCount(): UserCoinResponse
}
