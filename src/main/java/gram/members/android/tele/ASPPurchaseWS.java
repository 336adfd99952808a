/*
 * Sends purchase confirmations to the backend and loads the user's purchase history, reporting
 * each outcome through listener callbacks. The two purchase methods fill a SendPurchase with the
 * phone number, sku and token, and ZarinpalPurchase also adds authority and price. Each encrypts
 * it with ResponseCrypto and posts it form-encoded to the PURCHASE_URL path, with the same values
 * repeated as query parameters. getPurchaseList sends a GET for one page of purchases. All three
 * use enqueue, so results arrive later in the response handler, which decrypts, parses JSON and
 * branches on its "result" field.
 */
package gram.members.android.tele;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.BuyCoinActivity;
import gram.members.android.R;
import gram.members.android.obj.ZarinPalModel;
import gram.members.android.obj.postObj.SendPurchase;
import gram.members.android.obj.purchaseData;
import gram.members.android.services.NoConnectivityException;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.AppConstants;
import unnamed.BuyCoin;
import unnamed.DialogHelper;
import unnamed.PurchaseCallback;
import unnamed.PurchaseResultListener;
import unnamed.ResponseCrypto;
import unnamed.TelegramObjectConverter;
import unnamed.UrlBuilder;

public class ASPPurchaseWS {

    /**
     * Resolved once when the instance is built, so ApplicationLoader.applicationContext must
     * already be set by then. getPurchaseList reports it for every failure that has no more
     * specific text.
     */
    public String getPurchaseListError = ApplicationLoader.applicationContext.getString(R.string.getPurchaseError);

    private String url = ApiConfig.BASE_URL + AppConstants.PURCHASE_URL;


    /**
     * Confirms a purchase of item, identified by sku and token, for phonenumber. On "OK" the
     * listener gets the BuyCoin item and a null ZarinPal model. Every error callback carries
     * _itemClicked and ErrorStage.SendToServer, so the listener can tell which item failed and at
     * which step.
     */
    public void Purchase(final Context context, final BuyCoin item, final String phonenumber, final String sku, final String token, final BuyCoinActivity.PurchaseType _itemClicked, final PurchaseResultListener listener) {
        StringBuilder builder = new StringBuilder();
        UrlBuilder.appendParts(builder, url, phonenumber, "&token=", token);
        url = UrlBuilder.buildUrl(builder, "&sku=", sku);

        final SendPurchase sendPurchase = new SendPurchase();
        sendPurchase.phonenumber = phonenumber;
        sendPurchase.sku = sku;
        sendPurchase.token = token;

        // The address actually requested is this relative path. UrlBuilder assembles it from
        // PURCHASE_URL, phonenumber, token and sku.
        StringBuilder nurl1 = new StringBuilder();
        UrlBuilder.appendParts(nurl1, AppConstants.PURCHASE_URL, phonenumber, "&token=", token);
        final String nurl = UrlBuilder.buildUrl(nurl1, "&sku=", sku);

        // The phone number, sku and token travel twice: in the query string of nurl and inside the
        // encrypted form body.
        Call<String> retCall = ApiClient.getInstance().postForm(nurl, "application/x-www-form-urlencoded", ResponseCrypto.encrypt(sendPurchase));
        retCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                String responseBody = "";
                // Decryption runs inside this try, so a decrypt failure lands in the outer catch
                // and becomes the generic error.
                try {
                    // Responses are encrypted, except for the settings endpoints
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings"))
                        responseBody = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    else
                        responseBody = response.body();
                    // A non-2xx status always reports the generic error title and never reads the
                    // body's content.
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(responseBody)) {
                            JSONObject data = new JSONObject(responseBody);
                            try {
                                // If the JSON has no "result" key, this method calls the listener
                                // neither way.
                                if (data.has("result")) {
                                    // The value goes through get().toString(), so a non-string
                                    // result is compared by its text form.
                                    String result = data.get("result").toString();

                                    // A "server" result matches the empty branch below and leaves
                                    // the listener uncalled. Any other value reports the server's
                                    // "error" field as the message.
                                    if (result.equals("OK")) {
                                        if (listener != null)
                                            listener.onSuccess(result, item, null);
                                    } else if (result.equals("server")) {
                                    } else {
                                        // If "error" is missing, get throws a JSONException, and
                                        // the catch below turns it into the generic error.
                                        if (listener != null)
                                            listener.onError(data.get("error").toString(), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                                    }
                                }
                            } catch (JSONException e) {
                                // This catch only covers the lookups inside the inner try. A
                                // malformed body that fails in the JSONObject constructor goes to
                                // the outer catch instead, which gives the same message but prints
                                // no stack trace.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                if (listener != null)
                                    listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                            }
                        } else {
                            // A successful status with an empty or null body counts as an error.
                            if (listener != null)
                                listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                        }

                    } else {
                        if (listener != null)
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                    }


                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    if (listener != null)
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                }
            }

            // Called for transport-level failures when no HTTP response was received.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    // The message check comes before the type check. A NoConnectivityException
                    // with a null message therefore gets the generic title, not its own text.
                    if (t.getMessage() != null) {
                        // Only a NoConnectivityException has its own message shown to the user.
                        // Other throwables map to the server_ErrorNetwork string.
                        if (t instanceof NoConnectivityException) {
                            listener.onError(t.getMessage(), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                        } else
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                    } else
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), item, _itemClicked, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, null);
                }
            }
        });
    }


    /**
     * Confirms a ZarinPal payment. The callbacks always pass a null BuyCoin item and return
     * itemModel as the last argument, so the listener works from the ZarinPal model.
     */
    public void ZarinpalPurchase(final Context context, final String phonenumber, final ZarinPalModel itemModel, final BuyCoinActivity.PurchaseType itemType, final PurchaseResultListener listener) {

        final SendPurchase sendPurchase = new SendPurchase();
        sendPurchase.phonenumber = phonenumber;
        sendPurchase.sku = itemModel.sku;
        // The ZarinPal reference id takes the role of the store token.
        sendPurchase.token = itemModel.refID;
        sendPurchase.authority = itemModel.authority;
        // For example, an amount of 5000 is sent as the text "5000".
        sendPurchase.price = String.valueOf(itemModel.amount);
        // Built by plain concatenation. A phone of "98912", refID "R1", sku "s1", authority "A1"
        // and amount 5000 give PURCHASE_URL + "98912&token=R1&sku=s1&authority=A1&price=5000".
        final String test_url = AppConstants.PURCHASE_URL + phonenumber + "&token=" + itemModel.refID + "&sku=" + itemModel.sku + "&authority=" + itemModel.authority + "&price=" + String.valueOf(itemModel.amount);

        // The values in the query string match the encrypted form body field for field.
        Call<String> retCall = ApiClient.getInstance().postForm(test_url, "application/x-www-form-urlencoded", ResponseCrypto.encrypt(sendPurchase));
        retCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                String responseBody = "";
                try {
                    // Responses are encrypted, except for the settings endpoints
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings"))
                        responseBody = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    else
                        responseBody = response.body();
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(responseBody)) {
                            JSONObject data = new JSONObject(responseBody);
                            try {
                                if (data.has("result")) {
                                    String result = data.get("result").toString();

                                    // The listener's onSuccess gets null for the item and the
                                    // ZarinPal model in its place.
                                    if (result.equals("OK")) {
                                        if (listener != null)
                                            listener.onSuccess(result, null, itemModel);

                                    } else if (result.equals("server")) {
                                    } else {
                                        // Unlike Purchase, the server's "error" text is not read
                                        // here. Every non-OK, non-"server" result reports the
                                        // generic error title.
                                        if (listener != null)
                                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                                    }
                                } else {
                                    // Here a missing "result" key is reported as an error, whereas
                                    // Purchase makes no call in that case.
                                    if (listener != null)
                                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                                }

                            } catch (JSONException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                if (listener != null)
                                    listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                            }
                        } else {
                            if (listener != null)
                                listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                        }

                    } else {
                        if (listener != null)
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                    }


                } catch (Exception ex) {
                    // This catches decrypt failures and bodies the JSONObject constructor rejects.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    if (listener != null)
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures map to messages the same way as in Purchase, plus itemModel.
                if (listener != null) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            listener.onError(t.getMessage(), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                        } else
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                    } else
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle), null, itemType, ApiConfig.ErrorStage.SendToServer, AppConstants.ERROR_CODE, itemModel);
                }
            }
        });
    }

    /**
     * Loads one page of purchases for the phone number returned by DialogHelper.getPhoneNumber().
     * Results go to onPurchasesLoaded, and failures go to onError as a single string.
     */
    public void getPurchaseList(final PurchaseCallback listener, int pageNumber) {
        final String phonenumber = DialogHelper.getPhoneNumber();
        StringBuilder nurlBuilder = new StringBuilder();
        UrlBuilder.appendParts(nurlBuilder, ApiConfig.BASE_URL, "PurchasesAPI/GetPurchases?phonenumber=", phonenumber, "&page=");
        // The int is appended as decimal text. For example, page 2 ends the URL with "&page=2".
        String url = nurlBuilder.append(pageNumber).toString();

        // A plain GET with no body. Unlike the purchase calls, this one uses an absolute URL that
        // starts with BASE_URL.
        Call<String> retCall = ApiClient.getInstance().get(url);
        retCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                String responseBody = "";
                try {
                    // Responses are encrypted, except for the settings endpoints
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings"))
                        responseBody = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    else
                        responseBody = response.body();
                    if (response.isSuccessful()) {
                        // A successful status with an empty body makes no callback here, whereas a
                        // non-2xx status reports getPurchaseListError.
                        if (!TextUtils.isEmpty(responseBody)) {
                            JSONObject data = new JSONObject(responseBody);
                            try {
                                if (data.has("result")) {
                                    String result = data.get("result").toString();

                                    if (result.equals("OK")) {
                                        // An "OK" result without "data" is treated as an error.
                                        if (data.has("data")) {
                                            // The "data" field is re-serialized to text and mapped
                                            // to purchaseData. A null result from the converter is
                                            // reported as getPurchaseListError, not passed on.
                                            purchaseData purchaseList = new TelegramObjectConverter().fromJson(data.get("data").toString(), purchaseData.class);
                                            if (listener != null) {
                                                if (purchaseList == null)
                                                    listener.onError(getPurchaseListError);
                                                else
                                                    listener.onPurchasesLoaded(purchaseList);
                                            }
                                        } else {
                                            if (listener != null)
                                                listener.onError(getPurchaseListError);
                                        }
                                    } else if (result.equals("message")) {
                                        // A "message" result shows the server's own text. A
                                        // "server" result makes no callback, and any other result
                                        // shows the server's "error" field.
                                        if (listener != null)
                                            listener.onError(data.get("message").toString());
                                    } else if (result.equals("server")) {
                                    } else {
                                        if (listener != null)
                                            listener.onError(data.get("error").toString());
                                    }
                                }
                            } catch (JSONException e) {
                                // A missing "message" or "error" field ends here as
                                // getPurchaseListError.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                if (listener != null)
                                    listener.onError(getPurchaseListError);
                            }
                        }

                    } else {
                        // Any non-2xx status shows getPurchaseListError.
                        if (listener != null)
                            listener.onError(getPurchaseListError);
                    }


                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    if (listener != null)
                        listener.onError(getPurchaseListError);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // If the throwable's message is null, the listener gets no call at all.
                if (listener != null && t.getMessage() != null) {
                    // Only a NoConnectivityException has its own text shown. Other failures with a
                    // message fall back to getPurchaseListError.
                    if (t instanceof NoConnectivityException) {
                        listener.onError(t.getMessage());
                    } else
                        listener.onError(getPurchaseListError);
                }
            }
        });
    }

}
