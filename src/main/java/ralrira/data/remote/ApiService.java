/*
 * Declares the app's HTTP API as a Retrofit interface. Every method is a POST run as a Kotlin
 * suspend function: it ends in a Continuation typed to its response model, and its Object result
 * is either that response or the coroutine suspension marker. An endpoint is reached in one of two
 * ways: a path fixed in @POST and resolved against the Retrofit base URL, or an address the caller
 * supplies through @Url. The nested DefaultImpls helpers serve only the second kind, putting a
 * fixed absolute address in place of an omitted url argument before delegating to the interface
 * method. Request bodies and responses go through whatever converter the Retrofit instance was
 * built with.
 */
package ralrira.data.remote;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import request.AddPinnedChatBody;
import api.model.ChangePasswordBody;
import api.model.ChangePasswordEmailBody;
import api.model.ChangePasswordVerifyBody;
import api.model.ChangeShopBody;
import api.model.CheckChannelMemberOrderStatusBody;
import api.model.CheckMailBody;
import api.model.ErrorFlag;
import api.model.GetChannelOrders;
import api.model.GetTransactionsBody;
import api.model.GmailLoginBody;
import api.model.GoogleGetPhoneNumbersBody;
import request.JoinAppChannelBody;
import api.model.JoinChannelBody;
import api.model.JoinChannelRequest;
import api.model.JoinErrorBody;
import request.LoginBody;
import api.model.LoginError;
import api.model.MainRegisterBody;
import api.model.OrderMemberByCoinBody;
import api.model.OrderNotificationSettingBody;
import api.model.OrderViewByCoinBody;
import api.model.OrderViewPurchaseBody;
import api.model.PostIdBody;
import api.model.RegisterBody;
import api.model.RegisterSendPhoneBody;
import api.model.RegisterSendVerificationCodeBody;
import api.model.RemovePinnedChatBody;
import api.model.ReportChannelBody;
import request.SendCryptoMemberPurchaseBody;
import api.model.SendCryptoToken;
import api.model.SendCryptoView;
import api.model.SendFeedbackBody;
import api.model.SendGiftCodeBody;
import api.model.SendInviteCodeBody;
import api.model.SendLeftChannelsBody;
import api.model.SendMemberPurchaseTokenBody;
import api.model.SendNotFoundChatBody;
import api.model.SendOneSignalUserIdBody;
import api.model.SendTokenBody;
import api.model.SetPasswordBody;
import api.model.TokenToInfoBody;
import api.model.TransferCoinBody;
import api.model.TransferTelegramAccountsBody;
import api.model.VerifyRegisterBody;

import app.model2.AppSettingsResponse;
import app.model2.ChangePasswordVerifyResponse;
import app.model2.CheckChatMemberOrderStatusResponse;
import app.model2.CheckFeedbackResponse;
import app.model2.CodeResponse;
import app.model2.DeleteAccountResponse;
import app.model2.FullScreenCoinResponse;
import app.model2.GetChannelsResponse;
import app.model2.GetCoinBundleListResponse;
import app.model2.GetInviteCodeResponse;
import app.model2.GetPinnedChatsResponse;
import app.model2.GetPostsToViewResponse;
import app.model2.GetProfileResponse;
import app.model2.GetRecentChangesResponse;
import app.model2.GetUserJoinsResponse;
import app.model2.GetViewBundlesResponse;
import app.model2.GmailLoginResponse;
import app.model2.JoinChannelResponse;
import app.model2.MainRegisterResponse;
import response.MemberBundlesResponse;
import app.model2.OrdersHistoryResponse;
import app.model2.OrdersListResponse;
import app.model2.PhoneNumbersResponse;
import app.model2.RegisterResponse;
import response.RegisterSendPhoneResponse;
import app.model2.RegisterSendVerificationCodeResponse;
import app.model2.ResponseLogin;
import app.model2.SearchOrderResponse;
import app.model2.SendFeedbackResponse;
import app.model2.SendGiftCodeResponse;
import app.model2.SendInviteCodeResponse;
import app.model2.SendLeftChannelsResponse;
import app.model2.TokenToInfoResponse;
import app.model2.TransactionResponse;
import app.model2.TransferCoinHistoryResponse;
import app.model2.TransferCoinResponse;
import app.model2.UserCoinResponse;
import app.model2.VerifyRegisterResponse;
import app.model2.ViewOrdersChannelsListResponse;
import app.model2.ViewOrdersListResponse;
import app.model2.WalletAddressResponse;

public interface ApiService {

    @POST
    Object getTransferCoinHistoryList(
            @Url String url,
            @Query("page") int page,
            Continuation<? super TransferCoinHistoryResponse> continuation
    );

    @POST
    Object gmailLogin(
            @Body GmailLoginBody gmailLoginBody,
            @Url String url,
            Continuation<? super GmailLoginResponse> continuation
    );

    /**
     * Takes no body and no query parameters, so the response depends only on the address and on
     * whatever the OkHttp client adds, such as headers set elsewhere.
     */
    @POST
    Object getChannels(
            @Url String url,
            Continuation<? super GetChannelsResponse> continuation
    );

    /**
     * The path is relative and has no leading slash, so Retrofit appends it to the base URL's path
     * instead of replacing that path. The letters are sent exactly as written, mixed case
     * included.
     */
    @POST("insertinviteCode")
    Object insertInviteCode(
            @Body SendInviteCodeBody sendInviteCodeBody,
            Continuation<? super SendInviteCodeResponse> continuation
    );

    @POST("getinvitecode")
    Object getInviteCode(
            Continuation<? super GetInviteCodeResponse> continuation
    );

    /**
     * Same pattern as getInviteCode: a fixed relative path, no body, and the result decoded into
     * GetProfileResponse.
     */
    @POST("getprofile")
    Object getProfile(
            Continuation<? super GetProfileResponse> continuation
    );

    /**
     * Reads the pinned chats that addPinnedChat and removePinnedChat change. Those two return
     * UserCoinResponse, so a caller has to call this again to see the updated list.
     */
    @POST("getPinnedChat")
    Object getPinnedChats(
            Continuation<? super GetPinnedChatsResponse> continuation
    );

    /**
     * purchaseCoinsGoogle, purchaseCoinsMyket and purchaseCoinsCafeBazaar all send the same
     * SendTokenBody type and differ only in the path segment. A token has to go to the path of the
     * store it came from.
     */
    @POST("purchase/google/getcoin")
    Object purchaseCoinsGoogle(
            @Body SendTokenBody sendTokenBody,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * The crypto variant sends a SendCryptoToken body instead of SendTokenBody but decodes into
     * the same UserCoinResponse as the store-token purchases.
     */
    @POST("purchase/Crypto/getcoin")
    Object purchaseCoinsCrypto(
            @Body SendCryptoToken sendCryptoToken,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST("purchase/myket/getcoin")
    Object purchaseCoinsMyket(
            @Body SendTokenBody sendTokenBody,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST("purchase/cafebazaar/getcoin")
    Object purchaseCoinsCafeBazaar(
            @Body SendTokenBody sendTokenBody,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST("view/purchase/google")
    Object orderViewByGooglePurchase(
            @Body OrderViewPurchaseBody orderViewPurchaseBody,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Bit value 2 of the mask in orderViewByCafePurchase$default stands for this url parameter,
     * because url is the second argument after the body.
     */
    @POST
    Object orderViewByCafePurchase(
            @Body OrderViewPurchaseBody orderViewPurchaseBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Same body type and result as orderViewByCafePurchase. Only the default address chosen in
     * orderViewByMyketPurchase$default differs.
     */
    @POST
    Object orderViewByMyketPurchase(
            @Body OrderViewPurchaseBody orderViewPurchaseBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Fixed relative path under view/, resolved against the base URL like purchaseCoinsCrypto.
     */
    @POST("view/purchaseCrypto")
    Object purchaseCryptoView(
            @Body SendCryptoView sendCryptoView,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST
    Object getOrderList(
            @Url String url,
            @Body GetTransactionsBody body,
            @Query("page") int page,
            @Query("status") String status,
            @Query("username") String username,
            @Query("orderType") String orderType,
            Continuation<? super OrdersHistoryResponse> continuation
    );

    /**
     * Sends the same GetTransactionsBody as getOrderList but only page and filter as query
     * parameters, and decodes into TransactionResponse instead of OrdersHistoryResponse.
     */
    @POST
    Object getOrdersFiltered(
            @Url String url,
            @Body GetTransactionsBody body,
            @Query("page") int page,
            @Query("filter") String filter,
            Continuation<? super TransactionResponse> continuation
    );

    /**
     * newLoginError and telegramLoginLog share the LoginError body and CodeResponse result. Only
     * their default addresses in DefaultImpls tell them apart.
     */
    @POST
    Object newLoginError(
            @Body LoginError loginError,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    @POST
    Object telegramLoginLog(
            @Body LoginError loginError,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * The request is a GoogleGetPhoneNumbersBody and the reply decodes into PhoneNumbersResponse,
     * unlike the other log-style calls here, which return CodeResponse.
     */
    @POST
    Object sendGoogleLog(
            @Body GoogleGetPhoneNumbersBody googleGetPhoneNumbersBody,
            @Url String url,
            Continuation<? super PhoneNumbersResponse> continuation
    );

    /**
     * Posts an ErrorFlag body. The default address is picked by bit value 2 because url is the
     * second argument.
     */
    @POST
    Object sendLogoutError(
            @Body ErrorFlag errorFlag,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Has no body, so the url is the first argument, and sendUniqueLoginUser$default tests bit
     * value 1 to choose its default.
     */
    @POST
    Object sendUniqueLoginUser(
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Sends a PostIdBody, the same type as sendSuccessfulView, to a different default address.
     * Both decode into UserCoinResponse.
     */
    @POST
    Object sendNotFoundChat(
            @Body PostIdBody postIdBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * register and mainRegister take different body and response types and have separate defaults.
     * Neither one calls the other.
     */
    @POST
    Object register(
            @Body RegisterBody registerBody,
            @Url String url,
            Continuation<? super RegisterResponse> continuation
    );

    /**
     * checkDeleteAccount and deleteAccount have the same shape and the same DeleteAccountResponse
     * result. Which one runs is decided only by the address, so passing the wrong explicit url
     * swaps their effect.
     */
    @POST
    Object checkDeleteAccount(
            @Url String url,
            Continuation<? super DeleteAccountResponse> continuation
    );

    @POST
    Object checkFeedback(
            @Url String url,
            Continuation<? super CheckFeedbackResponse> continuation
    );

    /**
     * Reports a JoinErrorBody and expects a CodeResponse. The default comes from
     * sendJoinError$default.
     */
    @POST
    Object sendJoinError(
            @Body JoinErrorBody joinErrorBody,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Part of the password-change calls together with changePasswordEmail and changePassword. The
     * three are separate requests with separate default addresses, and nothing here enforces the
     * order they are called in.
     */
    @POST
    Object changePasswordVerify(
            @Body ChangePasswordVerifyBody changePasswordVerifyBody,
            @Url String url,
            Continuation<? super ChangePasswordVerifyResponse> continuation
    );

    @POST
    Object verifyRegister(
            @Body VerifyRegisterBody verifyRegisterBody,
            @Url String url,
            Continuation<? super VerifyRegisterResponse> continuation
    );

    /**
     * Takes only a url. When the caller omits it, the default chosen by getUserJoinsNew$default is
     * used.
     */
    @POST
    Object getUserJoinsNew(
            @Url String url,
            Continuation<? super GetUserJoinsResponse> continuation
    );

    /**
     * Fixed path. A TransferCoinBody goes out and a TransferCoinResponse comes back; the matching
     * history is read page by page through getTransferCoinHistoryList.
     */
    @POST("sendcoin")
    Object sendCoin(
            @Body TransferCoinBody transferCoinBody,
            Continuation<? super TransferCoinResponse> continuation
    );

    /**
     * Fixed path under view/. This is the coin-paid counterpart to the store-purchase view orders
     * above, and it returns the same UserCoinResponse.
     */
    @POST("view/saveViewByCoin")
    Object saveViewByCoin(
            @Body OrderViewByCoinBody orderViewByCoinBody,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST
    Object getMemberBundles(
            @Url String url,
            Continuation<? super MemberBundlesResponse> continuation
    );

    @POST
    Object orderMemberByCoin(
            @Body OrderMemberByCoinBody orderMemberByCoinBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Decodes into GetCoinBundleListResponse, the same type getCoinBundleList returns, so both can
     * fill the same bundle-list view.
     */
    @POST
    Object changeShopType(
            @Body ChangeShopBody changeShopBody,
            @Url String url,
            Continuation<? super GetCoinBundleListResponse> continuation
    );

    /**
     * The body type comes from the request package, not api.model. Its default address is set in
     * loginResponse$default.
     */
    @POST
    Object loginResponse(
            @Body LoginBody loginBody,
            @Url String url,
            Continuation<? super ResponseLogin> continuation
    );

    /**
     * checkPassword and setPassword both send a SetPasswordBody and receive a CodeResponse. Only
     * the url tells them apart.
     */
    @POST
    Object checkPassword(
            @Body SetPasswordBody setPasswordBody,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    @POST
    Object getPostsToView(
            @Url String url,
            Continuation<? super GetPostsToViewResponse> continuation
    );

    @POST
    Object mainRegister(
            @Body MainRegisterBody mainRegisterBody,
            @Url String url,
            Continuation<? super MainRegisterResponse> continuation
    );

    /**
     * getMemberListByStatus posts a GetChannelOrders body with page and status, while
     * getPagedMembersByStatus sends only the query parameters. Both decode into
     * OrdersListResponse. Here status is a String, so null leaves it out.
     */
    @POST
    Object getMemberListByStatus(
            @Url String url,
            @Body GetChannelOrders body,
            @Query("page") int page,
            @Query("status") String status,
            Continuation<? super OrdersListResponse> continuation
    );

    /**
     * Has no body, so Retrofit sends an empty POST body with just page and status in the query
     * string.
     */
    @POST
    Object getPagedMembersByStatus(
            @Url String url,
            @Query("page") int page,
            @Query("status") String status,
            Continuation<? super OrdersListResponse> continuation
    );


    @POST
    Object sendGoogleMemberPurchaseToken(
            @Body SendMemberPurchaseTokenBody sendGoogleMemberPurchaseTokenBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Fixed relative path under purchase/. The parameter name repeats the Google one, but the type
     * is all that Retrofit uses.
     */
    @POST("purchase/cafebazaar/getmember")
    Object sendCafeBazaarMemberPurchaseToken(
            @Body SendMemberPurchaseTokenBody sendGoogleMemberPurchaseTokenBody,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST("purchase/myket/getmember")
    Object sendMyketMemberPurchaseToken(
            @Body SendMemberPurchaseTokenBody sendGoogleMemberPurchaseTokenBody,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Takes a SendCryptoMemberPurchaseBody from the request package instead of a
     * SendMemberPurchaseTokenBody. Its default is set in sendCryptoMemberPurchaseToken$default.
     */
    @POST
    Object sendCryptoMemberPurchaseToken(
            @Body SendCryptoMemberPurchaseBody body,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Posts a PostIdBody. Its default address is picked through bit value 2 in
     * sendSuccessfulView$default.
     */
    @POST
    Object sendSuccessfulView(
            @Body PostIdBody postIdBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * joinChannel and sendAlreadyJoinedChat use different request types (JoinChannelBody and
     * JoinChannelRequest) but decode into the same UserCoinResponse.
     */
    @POST
    Object joinChannel(
            @Body JoinChannelBody joinChannelBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST
    Object sendAlreadyJoinedChat(
            @Body JoinChannelRequest joinChannelRequest,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );


    /**
     * Fixed path under view/ with no body, so an empty POST body is sent.
     */
    @POST("view/getviews")
    Object getViews(
            Continuation<? super GetViewBundlesResponse> continuation
    );

    @POST("getcoins")
    Object getCoinBundleList(
            Continuation<? super GetCoinBundleListResponse> continuation
    );

    /**
     * Here status is an int, so it is always put in the query string, unlike the String status of
     * getMemberListByStatus, which is dropped when null. Page 2 with status 0 gives
     * page=2&status=0.
     */
    @POST
    Object getMemberPage(
            @Url String url,
            @Body GetChannelOrders body,
            @Query("page") int page,
            @Query("status") int status,
            Continuation<? super ViewOrdersListResponse> continuation
    );


    /**
     * Same int page and status as getMemberPage but without a body, and the result decodes into
     * ViewOrdersChannelsListResponse.
     */
    @POST
    Object getPagedOrders(
            @Url String url,
            @Query("page") int page,
            @Query("status") int status,
            Continuation<? super ViewOrdersChannelsListResponse> continuation
    );


    /**
     * Only a url. The default comes from getFullScreenBundle$default.
     */
    @POST
    Object getFullScreenBundle(
            @Url String url,
            Continuation<? super FullScreenCoinResponse> continuation
    );

    @POST
    Object getRecentChanges(
            @Url String url,
            Continuation<? super GetRecentChangesResponse> continuation
    );

    /**
     * Only a url. The default comes from getWalletAddress$default. The response type is
     * WalletAddressResponse.
     */
    @POST
    Object getWalletAddress(
            @Url String url,
            Continuation<? super WalletAddressResponse> continuation
    );

    @POST
    Object deleteAccount(
            @Url String url,
            Continuation<? super DeleteAccountResponse> continuation
    );

    /**
     * Fixed path. addPinnedChat and removePinnedChat take separate body types and both return
     * UserCoinResponse.
     */
    @POST("addPinnedChat")
    Object addPinnedChat(
            @Body AddPinnedChatBody body,
            Continuation<? super UserCoinResponse> continuation
    );

    @POST("removePinnedChat")
    Object removePinnedChat(
            @Body RemovePinnedChatBody body,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Retrofit URL-encodes the search text, so spaces and reserved characters reach the server
     * escaped. A null query leaves searchQuery out, while page is always present.
     */
    @POST
    Object searchMembers(
            @Url String url,
            @Query("page") int page,
            @Query("searchQuery") String query,
            Continuation<? super SearchOrderResponse> continuation
    );

    /**
     * Shares its body type with checkPassword. The default is picked by bit value 2 in
     * setPassword$default.
     */
    @POST
    Object setPassword(
            @Body SetPasswordBody setPasswordBody,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Takes a RegisterSendVerificationCodeBody. The default address comes from
     * sendRegisterVerificationCode$default.
     */
    @POST
    Object sendRegisterVerificationCode(
            @Body RegisterSendVerificationCodeBody sendVerificationCodeBody,
            @Url String url,
            Continuation<? super RegisterSendVerificationCodeResponse> continuation
    );

    /**
     * The response type comes from the response package, not app.model2. The default is set in
     * sendRegisterPhoneNumber$default.
     */
    @POST
    Object sendRegisterPhoneNumber(
            @Body RegisterSendPhoneBody sendPhoneBody,
            @Url String url,
            Continuation<? super RegisterSendPhoneResponse> continuation
    );

    /**
     * changePassword and changePasswordProfile take the same ChangePasswordBody and return
     * CodeResponse. Only their default addresses differ.
     */
    @POST
    Object changePassword(
            @Body ChangePasswordBody changePasswordBody,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Uses a ChangePasswordEmailBody even though the parameter is named changePasswordBody.
     */
    @POST
    Object changePasswordEmail(
            @Body ChangePasswordEmailBody changePasswordBody,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    @POST
    Object changePasswordProfile(
            @Body ChangePasswordBody changePasswordBody,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Sends a CheckMailBody and decodes a CodeResponse. The default is set in checkMail$default.
     */
    @POST
    Object checkMail(
            @Body CheckMailBody checkMailBody,
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Posts the notification setting body. The default address comes through bit value 2 in
     * sendOrderNotificationSetting$default.
     */
    @POST
    Object sendOrderNotificationSetting(
            @Body OrderNotificationSettingBody notificationSettingBody,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * The url comes before the body here, so sendOneSignalUserId$default tests bit value 1, not 2.
     * Swapping the parameters would also mean changing that bit test and the argument order in the
     * helper.
     */
    @POST
    Object sendOneSignalUserId(
            @Url String url,
            @Body SendOneSignalUserIdBody oneSignalUserIdBody,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Fixed path. The body comes from the request package and the reply decodes into
     * JoinChannelResponse, not the UserCoinResponse that joinChannel uses.
     */
    @POST("joinappchannel")
    Object joinAppChannel(
            @Body JoinAppChannelBody body,
            Continuation<? super JoinChannelResponse> continuation
    );

    /**
     * Fixed relative path. A ReportChannelBody goes out and a UserCoinResponse comes back.
     */
    @POST("reportchannel")
    Object reportChannel(
            @Body ReportChannelBody reportChannelBody,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Fixed relative path, in mixed case. It sends a TransferTelegramAccountsBody.
     */
    @POST("accountTransfer")
    Object transferAccount(
            @Body TransferTelegramAccountsBody body,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Posts a SendFeedbackBody. checkFeedback, a separate call with its own default, reads the
     * feedback state.
     */
    @POST
    Object sendFeedback(
            @Body SendFeedbackBody feedbackBody,
            @Url String url,
            Continuation<? super SendFeedbackResponse> continuation
    );

    /**
     * Only a url, so sendAppLogin$default tests bit value 1.
     */
    @POST
    Object sendAppLogin(
            @Url String url,
            Continuation<? super CodeResponse> continuation
    );

    /**
     * Fixed path, no body. Returns AppSettingsResponse.
     */
    @POST("appSetting")
    Object getAppSettings(
            Continuation<? super AppSettingsResponse> continuation
    );

    /**
     * Fixed path under purchase/, with the same body type as the other store member purchases.
     */
    @POST("purchase/zarinpal/getmember")
    Object sendZarinpalMemberPurchaseToken(
            @Body SendMemberPurchaseTokenBody sendGoogleMemberPurchaseTokenBody,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Sends a CheckChannelMemberOrderStatusBody. The default comes from
     * checkChatMemberOrderStatus$default.
     */
    @POST
    Object checkChatMemberOrderStatus(
            @Body CheckChannelMemberOrderStatusBody body,
            @Url String url,
            Continuation<? super CheckChatMemberOrderStatusResponse> continuation
    );

    /**
     * Fixed relative path. A SendGiftCodeBody goes out and a SendGiftCodeResponse comes back.
     */
    @POST("getgift")
    Object getGift(
            @Body SendGiftCodeBody body,
            Continuation<? super SendGiftCodeResponse> continuation
    );

    /**
     * Posts a SendLeftChannelsBody. The default address is chosen in sendLeftChannels$default.
     */
    @POST
    Object sendLeftChannels(
            @Body SendLeftChannelsBody body,
            @Url String url,
            Continuation<? super SendLeftChannelsResponse> continuation
    );

    /**
     * Sends a TokenToInfoBody and decodes a TokenToInfoResponse. The default is set in
     * getUsersWithToken$default.
     */
    @POST
    Object getUsersWithToken(
            @Body TokenToInfoBody body,
            @Url String url,
            Continuation<? super TokenToInfoResponse> continuation
    );

    /**
     * Takes a SendNotFoundChatBody, unlike sendNotFoundChat, which takes a PostIdBody. The two are
     * separate endpoints.
     */
    @POST
    Object sendCorruptedChannel(
            @Body SendNotFoundChatBody body,
            @Url String url,
            Continuation<? super UserCoinResponse> continuation
    );

    /**
     * Callers that omit the URL get the endpoint's default address, chosen when the matching bit of the mask is set.
     */
    abstract class DefaultImpls {
        /**
         * The mask is a bit set over the parameters after api, with value 1 for the first and 2
         * for the second. Here url is second, so a mask of 2 puts in the fixed address and a mask
         * of 0 passes the caller's url through. Any other bits are ignored by this helper.
         */
        public static Object orderViewByCafePurchase$default(ApiService api, OrderViewPurchaseBody body, String url, Continuation continuation, int mask, Object superCall) {
            // A non-null superCall means a call through a supertype's default implementation,
            // which these helpers do not support. They throw before any request is built.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: orderViewByCafePurchase");
            }
            // The body and continuation are always passed through unchanged. Only the url is
            // replaced, and only when bit value 2 is set.
            return api.orderViewByCafePurchase(body, (mask & 2) != 0 ? "https://api.service.example/api/v2_2/purchase/cafebazaar/view" : url, continuation);
        }

        public static Object orderViewByMyketPurchase$default(ApiService api, OrderViewPurchaseBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: orderViewByMyketPurchase");
            }
            // Same rule as the cafe helper. Mask 2 selects the myket view address, and any mask
            // without that bit keeps the given url, even if it is null.
            return api.orderViewByMyketPurchase(body, (mask & 2) != 0 ? "https://api.service.example/api/v2_2/purchase/myket/view" : url, continuation);
        }

        public static Object register$default(ApiService api, RegisterBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
            }
            // The fixed default is an absolute address, so Retrofit uses it as is and does not
            // resolve it against the base URL.
            return api.register(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/register" : url, continuation);
        }

        public static Object sendGoogleLog$default(ApiService api, GoogleGetPhoneNumbersBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: senGoogleLog");
            }
            // Bit value 2 picks the default. The body is passed on even when it is null, and
            // Retrofit only rejects a null @Body when it builds the request.
            return api.sendGoogleLog(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/web/googleprocess" : url, continuation);
        }

        public static Object sendAlreadyJoinedChat$default(ApiService api, JoinChannelRequest body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendAlreadyJoinedChat");
            }
            return api.sendAlreadyJoinedChat(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/alreadyJoin" : url, continuation);
        }

        public static Object sendAppLogin$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendAppLogin");
            }
            // No body comes before url here, so the url is the first argument and bit value 1
            // selects the default. For example, mask 1 uses the fixed address and mask 0 uses the
            // given url.
            return api.sendAppLogin((mask & 1) != 0 ? "https://api.service.example/main/v1/appLogin" : url, continuation);
        }

        public static Object sendCryptoMemberPurchaseToken$default(ApiService api, SendCryptoMemberPurchaseBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendCryptoMemberPurchaseToken");
            }
            // Passes the crypto member body through and picks the default with bit value 2.
            return api.sendCryptoMemberPurchaseToken(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/purchase/Crypto/getmember" : url, continuation);
        }

        public static Object sendFeedback$default(ApiService api, SendFeedbackBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendFeedback");
            }
            return api.sendFeedback(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/newfeedbackStore" : url, continuation);
        }

        public static Object sendGoogleMemberPurchaseToken$default(ApiService api, SendMemberPurchaseTokenBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendGoogleMemberPurchaseToken");
            }
            // This default feeds the only member purchase that takes @Url. The other stores use
            // fixed paths in the interface.
            return api.sendGoogleMemberPurchaseToken(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/purchase/google/getmember" : url, continuation);
        }

        public static Object sendJoinError$default(ApiService api, JoinErrorBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendJoinError");
            }
            return api.sendJoinError(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/join/error" : url, continuation);
        }

        public static Object sendLeftChannels$default(ApiService api, SendLeftChannelsBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendLeftChannels");
            }
            // Mask 2 selects the default address. The body and continuation are always forwarded
            // unchanged.
            return api.sendLeftChannels(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/leftchannels" : url, continuation);
        }

        public static Object sendLogoutError$default(ApiService api, ErrorFlag body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendLogoutError");
            }
            return api.sendLogoutError(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/logout/error" : url, continuation);
        }

        public static Object sendNotFoundChat$default(ApiService api, PostIdBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendNotFoundChat");
            }
            return api.sendNotFoundChat(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/view/notfound" : url, continuation);
        }

        public static Object sendCorruptedChannel$default(ApiService api, SendNotFoundChatBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendNotFoundChat");
            }
            // Bit value 2 selects the default address for sendCorruptedChannel. The body type is
            // SendNotFoundChatBody.
            return api.sendCorruptedChannel(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/corruptedchannel" : url, continuation);
        }

        public static Object sendOneSignalUserId$default(ApiService api, String url, SendOneSignalUserIdBody body, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendOneSignalUserId");
            }
            // The url is the first argument, so the test is against bit value 1. The body stays in
            // second place when forwarded, matching the interface order.
            return api.sendOneSignalUserId((mask & 1) != 0 ? "https://api.service.example/main/v1/sendNotification" : url, body, continuation);
        }

        public static Object sendOrderNotificationSetting$default(ApiService api, OrderNotificationSettingBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendOrderNotificationSetting");
            }
            return api.sendOrderNotificationSetting(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/notifstate" : url, continuation);
        }

        public static Object sendRegisterPhoneNumber$default(ApiService api, RegisterSendPhoneBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendRegisterPhoneNumber");
            }
            // Its fixed default and that of sendRegisterVerificationCode$default sit next to each
            // other under the same auth prefix.
            return api.sendRegisterPhoneNumber(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/addPhonenumber" : url, continuation);
        }

        public static Object sendRegisterVerificationCode$default(ApiService api, RegisterSendVerificationCodeBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendRegisterVerificationCode");
            }
            return api.sendRegisterVerificationCode(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/verify" : url, continuation);
        }

        public static Object sendSuccessfulView$default(ApiService api, PostIdBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendSuccessfulView");
            }
            return api.sendSuccessfulView(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/view/saveViewPost" : url, continuation);
        }

        public static Object sendUniqueLoginUser$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendUniqueLoginUser");
            }
            // Only a url. Mask 1 selects the fixed default.
            return api.sendUniqueLoginUser((mask & 1) != 0 ? "https://api.service.example/main/v1/uniqueLoginUser" : url, continuation);
        }

        public static Object setPassword$default(ApiService api, SetPasswordBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPassword");
            }
            return api.setPassword(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/getprofile/setpassword" : url, continuation);
        }

        public static Object telegramLoginLog$default(ApiService api, LoginError body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: telegramLoginLog");
            }
            return api.telegramLoginLog(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/logintelegram" : url, continuation);
        }

        public static Object verifyRegister$default(ApiService api, VerifyRegisterBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyRegister");
            }
            return api.verifyRegister(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/verifyRegister" : url, continuation);
        }

        public static Object changePassword$default(ApiService api, ChangePasswordBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePassword");
            }
            // changePassword$default and changePasswordProfile$default forward the same body type
            // to different defaults. Calling the wrong helper reaches the other endpoint without
            // any type error.
            return api.changePassword(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/changePassword/change" : url, continuation);
        }

        public static Object changePasswordEmail$default(ApiService api, ChangePasswordEmailBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePasswordEmail");
            }
            return api.changePasswordEmail(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/changePassword" : url, continuation);
        }

        public static Object changePasswordProfile$default(ApiService api, ChangePasswordBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePasswordProfile");
            }
            return api.changePasswordProfile(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/getprofile/changepassword" : url, continuation);
        }

        public static Object changePasswordVerify$default(ApiService api, ChangePasswordVerifyBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePasswordVerify");
            }
            return api.changePasswordVerify(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/changePassword/verify" : url, continuation);
        }

        public static Object changeShopType$default(ApiService api, ChangeShopBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeShopType");
            }
            return api.changeShopType(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/changeshop" : url, continuation);
        }

        public static Object checkChatMemberOrderStatus$default(ApiService api, CheckChannelMemberOrderStatusBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkChatMemberOrderStatus");
            }
            return api.checkChatMemberOrderStatus(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/checkChannelBeforePurchase" : url, continuation);
        }

        public static Object checkDeleteAccount$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkDeleteAccount");
            }
            // Only a url, with bit value 1. This default differs from the one in
            // deleteAccount$default, which shares this shape.
            return api.checkDeleteAccount((mask & 1) != 0 ? "https://api.service.example/main/v1/checkdelete" : url, continuation);
        }

        public static Object checkFeedback$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkFeedback");
            }
            return api.checkFeedback((mask & 1) != 0 ? "https://api.service.example/main/v1/checknewFeedback" : url, continuation);
        }

        public static Object checkMail$default(ApiService api, CheckMailBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkMail");
            }
            return api.checkMail(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/checkemail" : url, continuation);
        }

        public static Object checkPassword$default(ApiService api, SetPasswordBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkPassword");
            }
            return api.checkPassword(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/getprofile/checkpassword" : url, continuation);
        }

        public static Object deleteAccount$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
            }
            // Mask 1 selects the deletion address. Because checkDeleteAccount has the same
            // signature, only the helper that is called decides which endpoint is reached.
            return api.deleteAccount((mask & 1) != 0 ? "https://api.service.example/main/v1/deleteaccount" : url, continuation);
        }

        public static Object getChannels$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannels");
            }
            // Only a url. Mask 1 selects the default address for getChannels.
            return api.getChannels((mask & 1) != 0 ? "https://api.service.example/main/v2/getchannels" : url, continuation);
        }

        public static Object getFullScreenBundle$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFullScreenBundle");
            }
            return api.getFullScreenBundle((mask & 1) != 0 ? "https://api.service.example/main/v1/getcoinsFullScreen" : url, continuation);
        }

        public static Object getMemberBundles$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMemberBundles");
            }
            return api.getMemberBundles((mask & 1) != 0 ? "https://api.service.example/main/v1/getmembers" : url, continuation);
        }

        public static Object getPostsToView$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPostsToView");
            }
            return api.getPostsToView((mask & 1) != 0 ? "https://api.service.example/main/v2/view/getRunningPostForView" : url, continuation);
        }

        public static Object getRecentChanges$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecentChanges");
            }
            return api.getRecentChanges((mask & 1) != 0 ? "https://api.service.example/main/v1/recentChanges" : url, continuation);
        }

        /**
         * The page argument is forwarded as is. Only the url, the first argument and bit value 1,
         * is replaced, so mask 1 with page 4 becomes a call to the fixed address with page=4.
         */
        public static Object getTransferCoinHistoryList$default(ApiService api, String url, int page, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransferCoinHistoryList");
            }
            return api.getTransferCoinHistoryList((mask & 1) != 0 ? "https://api.service.example/main/v1/sendCoinhistory" : url, page, continuation);
        }

        public static Object getUserJoinsNew$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserJoinsNew");
            }
            return api.getUserJoinsNew((mask & 1) != 0 ? "https://api.service.example/main/v2/newgetUserJoins" : url, continuation);
        }

        public static Object getUsersWithToken$default(ApiService api, TokenToInfoBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUsersWithToken");
            }
            // Bit value 2 selects the default address. The TokenToInfoBody is forwarded unchanged.
            return api.getUsersWithToken(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/getUserWithToken" : url, continuation);
        }

        public static Object getWalletAddress$default(ApiService api, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWalletAddress");
            }
            return api.getWalletAddress((mask & 1) != 0 ? "https://api.service.example/main/v1/generateAddress" : url, continuation);
        }

        public static Object gmailLogin$default(ApiService api, GmailLoginBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gmailLogin");
            }
            // Mask 2 selects the login default. Any other mask keeps the caller's url.
            return api.gmailLogin(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/google/login" : url, continuation);
        }

        public static Object joinChannel$default(ApiService api, JoinChannelBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: joinChannel");
            }
            return api.joinChannel(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/joinchannel" : url, continuation);
        }

        public static Object loginResponse$default(ApiService api, LoginBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginResponse");
            }
            // Bit value 2 stands for url, the argument after the LoginBody.
            return api.loginResponse(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/login" : url, continuation);
        }

        public static Object mainRegister$default(ApiService api, MainRegisterBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: mainRegister");
            }
            return api.mainRegister(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/auth/register" : url, continuation);
        }

        public static Object newLoginError$default(ApiService api, LoginError body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: newLoginError");
            }
            // Same pattern as the other body-then-url helpers: mask 2 selects the default, and the
            // body and continuation are forwarded unchanged.
            return api.newLoginError(body, (mask & 2) != 0 ? "https://api.service.example/main/v2/newloginerror" : url, continuation);
        }

        public static Object orderMemberByCoin$default(ApiService api, OrderMemberByCoinBody body, String url, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: orderMemberByCoin");
            }
            // Bit value 2 selects the fixed address for the coin-paid member order. Otherwise the
            // given url is used.
            return api.orderMemberByCoin(body, (mask & 2) != 0 ? "https://api.service.example/main/v1/storechannelbycoin" : url, continuation);
        }
    }
}
