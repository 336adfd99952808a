/*
 * Wraps the app's server calls for feedback, account deletion, personal-data download,
 * registration, coin balance, channel info, gift codes and invite codes, each started as an
 * asynchronous Retrofit call from ApiClient.getInstance() and finished in an anonymous Callback.
 * Every onResponse first turns the body into text with ResponseCrypto.decrypt, unless the body is
 * empty or the request URL contains one of two fixed fragments, then parses that text as JSON and
 * branches on its "result" field. Outcomes reach the caller by one of three routes: a
 * ResponseListener, an ActionListener that must really be a DeleteAccountErrorCallback or
 * DownloadResultHandler, or a Handler that receives a Message whose Bundle the callback fills just
 * before sending it. The only state an instance keeps is two error strings and the URL strings
 * fixed at construction.
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.DeleteAccountErrorCallback;
import gram.members.android.R;
import gram.members.android.SettingActivity;
import gram.members.android.obj.UserChannelInfo;
import gram.members.android.obj.postObj.CheckFeedback;
import gram.members.android.obj.postObj.SendCheckInviteCode;
import gram.members.android.obj.postObj.SendDiscount;
import gram.members.android.obj.postObj.SendFeedback;
import gram.members.android.obj.postObj.SendInviteCode;
import gram.members.android.obj.postObj.SendRegister;
import gram.members.android.services.NoConnectivityException;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActionListener;
import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.DialogHelper;
import unnamed.DownloadListener;
import unnamed.DownloadResultHandler;
import unnamed.ResponseCrypto;
import unnamed.ResponseListener;
import unnamed.UrlBuilder;

public class ASPUserWS {

    /**
     * Fallback error texts read once in the constructor. Register reports strErrorRegister when
     * the server fails or its reply can't be handled. The gift-code and invite-code handlers put
     * strError in the Bundle when a reply can't be parsed, and the gift-code handler also uses it
     * when the HTTP status is not successful.
     */
    private String strErrorRegister, strError;


    private final String urlPost = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "UsersAPI/PostUser");
    private final String urlGetUser = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "UsersAPI/GetUserwithtgid/?phonenumber=");
    private final String urtChannelInfo = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "UsersAPI/GetUserChannelInfo/?phonenumber=");
    private final String urlCheckDiscount = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "PromotionAPI/GetInviteCode/?phonenumber=");
    private final String urlCheckInviteCode = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "PromotionAPI/CheckInviteCode");
    private final String urlSendInviteCode = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "PromotionAPI/UpdateInviteCode");

    private final String urldownloadgdpr = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "UsersAPI/gdpr?phonenumber=");
    /**
     * DeleteAccount appends the caller's phone number to this string, so it ends with the query
     * key and an equals sign waiting for a value.
     */
    private final String urlDeleteAccount = UrlBuilder.append(new StringBuilder(), ApiConfig.baseUrl, "UsersAPI/deleteAccount?phonenumber=");

    /**
     * Field initializers run when the object is constructed, so DialogHelper.getPhoneNumber() is
     * read once per instance here. If the number changes later, feedback calls on this instance
     * still use the old one until a new ASPUserWS is created.
     */
    private final String urlSendFeedback = ApiConfig.baseUrl + "PromotionAPI/UserFeedback?phonenumber=" + DialogHelper.getPhoneNumber();

    /**
     * Built the same way as urlSendFeedback, so CheckFeedback also uses the phone number that was
     * current when this instance was constructed.
     */
    private final String urlCheckFeedback = ApiConfig.baseUrl + "PromotionAPI/checkFeedback?phonenumber=" + DialogHelper.getPhoneNumber();

    public ASPUserWS() {
        // ApplicationLoader.applicationContext must already be set when an instance is created,
        // because the constructor reads resource strings from it immediately.
        strErrorRegister = ApplicationLoader.applicationContext.getString(R.string.server_ErrorRegister);

        strError = ApplicationLoader.applicationContext.getString(R.string.server_Error);

    }


    /**
     * Asks the server about feedback for this app build, sending the version code and market in a
     * form-encoded body to urlCheckFeedback. The listener may be null. It gets onSuccess with the
     * server's "message" text when "result" is OK in any letter case, and onError for network
     * failures, bad statuses, parse errors and every other result value. A successful reply whose
     * JSON has no "result" key reaches neither method.
     */
    public void CheckFeedback(final ResponseListener listener) {

        CheckFeedback checkFeedback = new CheckFeedback();
        checkFeedback.versionc = ResponseCrypto.getVersionCode();
        checkFeedback.market = AppConstants.MARKET;
        // Unlike Register, check_Discount and SendInviteCode, this call passes its body object
        // without ResponseCrypto.encrypt.
        ApiClient.getInstance().checkFeedback(urlCheckFeedback, "application/x-www-form-urlencoded", checkFeedback).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure texts follow one rule. A NoConnectivityException's own message is passed
                // through. Any other throwable that has a message is replaced by the generic
                // network-error string. A throwable with a null message gets the general error
                // title instead.
                if (null != listener) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            listener.onError(t.getMessage());
                        } else {
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                    }
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    String message = "";
                    // The decrypt step is skipped when the body is empty or null, and also when
                    // the request URL contains either of the two fixed fragments; in those cases
                    // the raw body is used. For a non-2xx reply Retrofit's body() is null, so
                    // message becomes null and the status check below reports the error.
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }

                    // Only a 2xx status leads to parsing. Any other status gives the listener the
                    // general error title without reading the error body.
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(message)) {
                            JSONObject object = new JSONObject(message);
                            try {
                                // A successful reply with no "result" key falls through every
                                // branch, so the listener is not called at all.
                                if (object.has("result")) {
                                    String result = object.get("result").toString();
                                    // Upper-casing first lets "ok", "Ok" and "OK" all count as
                                    // success. Every other value ends in onError with the server's
                                    // "message". The value "server" fails the next test, reaches
                                    // the third, and passes it because "server" is not "error".
                                    // Any other value, "error" included, is caught by the second
                                    // test.
                                    if (result.toUpperCase().equals("OK")) {
                                        if (listener != null)
                                            listener.onSuccess(object.get("message").toString());
                                    } else if (!result.equals("server")) {
                                        if (listener != null)
                                            listener.onError(object.get("message").toString());
                                    } else if (!result.equals("error")) {
                                        if (listener != null)
                                            listener.onError(object.get("message").toString());
                                    }
                                }
                            } catch (JSONException e) {
                                // Only JSON errors raised while reading fields land here. They are
                                // recorded in Crashlytics before the listener hears the general
                                // error title.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                if (null != listener)
                                    listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                            }
                        } else {
                            if (null != listener)
                                listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                        }

                    } else {
                        if (null != listener)
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                    }
                } catch (Exception e) {
                    // The outer catch handles failures from decrypt, and from the JSONObject
                    // constructor when the text is not JSON. It reports them with the same general
                    // error title.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (null != listener)
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                }
            }
        });
    }


    /**
     * Sends the user's feedback text in a form-encoded body to urlSendFeedback, whose query
     * already carries the phone number captured at construction. Failure handling, decryption and
     * the reading of "result" and "message" follow the same steps as CheckFeedback. The listener
     * gets onSuccess only for an OK result in any letter case, and onError for anything else that
     * carries a "result".
     */
    public void SendFeedback(String feedback, final ResponseListener listener) {

        SendFeedback sendFeedback = new SendFeedback();
        // The feedback text is not checked for being empty or null before it is put in the body.
        sendFeedback.feedback = feedback;

        // As in CheckFeedback, the body object is passed without ResponseCrypto.encrypt.
        ApiClient.getInstance().sendFeedback(urlSendFeedback, "application/x-www-form-urlencoded", sendFeedback).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (null != listener) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            listener.onError(t.getMessage());
                        } else {
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                    }
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    String message = "";
                    // Same decrypt rule as in CheckFeedback: raw text is kept only for an empty or
                    // null body, or a URL containing one of the two fixed fragments.
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }

                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(message)) {
                            JSONObject object = new JSONObject(message);
                            try {
                                // As in CheckFeedback, a reply with no "result" key produces no
                                // callback.
                                if (object.has("result")) {
                                    String result = object.get("result").toString();
                                    // "ok" in any letter case means success. "server", "error" and
                                    // every other value end in onError with the server's
                                    // "message".
                                    if (result.toUpperCase().equals("OK")) {
                                        if (listener != null)
                                            listener.onSuccess(object.get("message").toString());
                                    } else if (!result.equals("server")) {
                                        if (listener != null)
                                            listener.onError(object.get("message").toString());
                                    } else if (!result.equals("error")) {
                                        if (listener != null)
                                            listener.onError(object.get("message").toString());
                                    }
                                }
                            } catch (JSONException e) {
                                // Recorded and reported with the general error title when
                                // "message" is missing or another field read fails.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                if (null != listener)
                                    listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                            }
                        } else {
                            if (null != listener)
                                listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                        }

                    } else {
                        if (null != listener)
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (null != listener)
                        listener.onError(ApplicationLoader.applicationContext.getString(R.string.frgRequestMember_errorOccureTitle));
                }
            }
        });
    }

    /**
     * Asks the server to delete the account for phoneNumber by appending it to urlDeleteAccount.
     * Each callback path casts _listener to DeleteAccountErrorCallback, so the caller must pass
     * that type; any other ActionListener fails with a ClassCastException when a result arrives.
     * On an OK result the callback's dialog is closed and SettingActivity shows its exit dialog.
     */
    public void DeleteAccount(String phoneNumber, final ActionListener _listener) {
        String _urlDeleteAccount = UrlBuilder.append(new StringBuilder(), urlDeleteAccount, phoneNumber);
        ApiClient.getInstance().deleteAccount(_urlDeleteAccount).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A null _listener silences failures entirely. Otherwise the text follows the same
                // rule as the feedback calls, except that a throwable with a null message gives
                // server_Error.
                if (_listener != null) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            ((DeleteAccountErrorCallback) _listener).onError(t.getMessage());
                        } else {
                            ((DeleteAccountErrorCallback) _listener).onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        ((DeleteAccountErrorCallback) _listener).onError(ApplicationLoader.applicationContext.getString(R.string.server_Error));
                    }
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String message;
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    if (response.isSuccessful()) {
                        // Unlike the feedback calls, there is no empty-body check here. Empty or
                        // non-JSON text, or a reply without "result", makes the JSONObject
                        // constructor or get throw, and the catch below reports server_Error.
                        JSONObject object = new JSONObject(message);
                        String result = object.get("result").toString();
                        // The comparison is exact, so lower-case "ok" is not success here, unlike
                        // in the feedback calls. A result that is neither "OK" nor "error" ends
                        // the callback without any report.
                        if (result.equals("OK")) {
                            if (_listener != null) {
                                DeleteAccountErrorCallback cbk = (DeleteAccountErrorCallback) _listener;
                                // The dialog is dismissed only if it exists and is still showing,
                                // so a dialog the user already closed is left alone before the
                                // exit dialog appears.
                                if (cbk.dialog != null && cbk.dialog.isShowing()) {
                                    cbk.dialog.dismiss();
                                }
                                // A null dialogOwner or menuOwner throws inside the try, so the
                                // catch reports server_Error instead of showing the exit dialog.
                                SettingActivity.showExitDialog(cbk.dialogOwner.menuOwner.activity);
                            }
                        } else if (result.equals("error")) {
                            // A result of exactly "error" passes the server's "message" text to
                            // onError; a missing "message" is caught below and reported as
                            // server_Error.
                            if (_listener != null) {
                                String errorMsg = object.get("message").toString();
                                ((DeleteAccountErrorCallback) _listener).onError(errorMsg);
                            }
                        }
                    } else {
                        // A non-2xx status reports server_Error without reading the body.
                        if (_listener != null) {
                            ((DeleteAccountErrorCallback) _listener).onError(ApplicationLoader.applicationContext.getString(R.string.server_Error));
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (_listener != null) {
                        ((DeleteAccountErrorCallback) _listener).onError(ApplicationLoader.applicationContext.getString(R.string.server_Error));
                    }
                }
            }
        });
    }


    /**
     * Requests the user's stored data for phoneNumber through ApiClient.downloadGdpr. On an OK
     * result it hands the "data" field, as a string, to the DownloadResultHandler's onSuccess.
     * _listener is cast to DownloadResultHandler on every path, so callers must pass that type.
     * When _listener is non-null, every failure (network, HTTP status, a non-OK result or a
     * parsing error) ends in activity.onDownloadError(), which takes no message text.
     */
    public void DownloadUserData(Context context, String phoneNumber, final DownloadListener _listener) {
        String strErrorCheckExistRequested = context.getString(R.string.server_ErrorInDownloadGDPR);
        ApiClient.getInstance().downloadGdpr(phoneNumber).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // All three branches call the same method, so the kind of throwable does not
                // change what the handler sees.
                if (_listener != null) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            ((DownloadResultHandler) _listener).activity.onDownloadError();
                        } else {
                            ((DownloadResultHandler) _listener).activity.onDownloadError();
                        }
                    } else {
                        ((DownloadResultHandler) _listener).activity.onDownloadError();
                    }
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String message = "";
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    if (response.isSuccessful()) {
                        // An empty body or text that is not JSON throws here and is reported
                        // through onDownloadError by the catch below.
                        JSONObject object = new JSONObject(message);
                        String result = object.get("result").toString();
                        // Exact match: only "OK" is success. "error" and any other value both lead
                        // to onDownloadError.
                        if (result.equals("OK")) {
                            if (_listener != null) {
                                // toString on a JSON object or array gives its JSON text, so
                                // onSuccess receives a string whatever the type of "data".
                                String data = object.get("data").toString();
                                ((DownloadResultHandler) _listener).onSuccess(data);
                            }
                        } else if (result.equals("error")) {
                            if (_listener != null) {
                                String errorMsg = object.get("message").toString();
                                ((DownloadResultHandler) _listener).activity.onDownloadError();
                            }
                        } else {
                            if (_listener != null) {
                                ((DownloadResultHandler) _listener).activity.onDownloadError();
                            }
                        }
                    } else {
                        if (_listener != null) {
                            ((DownloadResultHandler) _listener).activity.onDownloadError();
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (_listener != null) {
                        ((DownloadResultHandler) _listener).activity.onDownloadError();
                    }
                }
            }
        });
    }


    /**
     * Registers the user with the server. Tg_Id, the registration date, phone number and token go
     * into a SendRegister that is encrypted with ResponseCrypto.encrypt and posted form-encoded.
     * The outcome reaches handlerCallOwner as a Message whose Bundle carries "stringresult": "OK"
     * on success, error text otherwise. Every path through onResponse also sets "title". On
     * success Tg_Id is saved as "TgUserId" and the server token as "Token" through AppPrefs.
     */
    public void Register(final Context _context, final int Tg_Id, final String regDate, final String token, final String phonenumber, final Handler handlerCallOwner) {

        // One Bundle and one Message are created per call and attached before the request starts.
        // Whichever callback runs fills the Bundle and then sends this Message.
        final Bundle bndl = new Bundle();

        final Message msg = new Message();
        msg.setData(bndl);

        // Post params
        JSONObject postparams = new JSONObject();
        try {
            postparams.put("tg_id", Tg_Id);
            postparams.put("regdate", regDate);
            postparams.put("phonenumber", phonenumber);
            postparams.put("token", token);
        } catch (JSONException e) {
            UrlBuilder.logError(e);
        }

        SendRegister params = new SendRegister();
        params.phonenumber = phonenumber;
        params.regdate = regDate;
        params.tg_id = Tg_Id;
        params.token = token;
        // The register endpoint's URL is decided inside ApiClient; this method supplies only the
        // content type and the encrypted body.
        Call<String> call = ApiClient.getInstance().register("application/x-www-form-urlencoded", ResponseCrypto.encrypt(params));
        call.enqueue(new Callback<String>() {


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Same failure text rule as the feedback calls, except that a throwable with no
                // message gets strErrorRegister. No "title" is put on this path, so the handler
                // finds that key missing after a network failure.
                if (t.getMessage() != null) {
                    if (t instanceof NoConnectivityException) {
                        bndl.putString("stringresult", t.getMessage());
                    } else {
                        bndl.putString("stringresult", ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                    }
                } else {
                    bndl.putString("stringresult", strErrorRegister);
                }
                if (handlerCallOwner != null)
                    handlerCallOwner.sendMessage(msg);

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The title defaults to the app name and is overwritten only for a 503 reply
                // below.
                bndl.putString("title", ApplicationLoader.applicationContext.getString(R.string.AppName));
                try {

                    // A 503 status is handled before decryption or parsing. The handler receives
                    // the too-many-registrations text and title, and the body is not read.
                    if (response.code() == 503) {
                        bndl.putString("stringresult", ApplicationLoader.applicationContext.getString(R.string.server_TooManyRegister));
                        bndl.putString("title", ApplicationLoader.applicationContext.getString(R.string.server_TooManyRegisterTitle));
                        if (handlerCallOwner != null)
                            handlerCallOwner.sendMessage(msg);
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                            message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                        } else {
                            message = response.body();
                        }
                        // Any other non-2xx status sends strErrorRegister. A 2xx reply with an
                        // empty body or no "result" key sends nothing, so the handler never hears.
                        if (response.isSuccessful()) {
                            if (!TextUtils.isEmpty(message)) {
                                JSONObject object = new JSONObject(message);
                                if (object.has("result")) {
                                    String result = object.get("result").toString();
                                    // Exact match: only "OK" is success.
                                    if (result.equals("OK")) {

                                        // Tg_Id is saved as text; for example 12345 is stored as
                                        // "12345" under "TgUserId". The handler gets "OK" before
                                        // the token and first_time values below are written.
                                        AppPrefs.prefs.saveString(_context, "TgUserId", String.valueOf(Tg_Id));
                                        bndl.putString("stringresult", "OK");
                                        if (handlerCallOwner != null)
                                            handlerCallOwner.sendMessage(msg);

                                        String token = "";
                                        if (object.has("token")) {
                                            // Every "/" in the server token is replaced by "robin"
                                            // and every "+" by "kai", then surrounding whitespace
                                            // is trimmed; for example "ab/c+d " becomes
                                            // "abrobinckaid". When the reply has no "token", an
                                            // empty string is saved, replacing any earlier token.
                                            token = object.get("token").toString().replace("/", "robin").replace("+", "kai").trim();
                                        }
                                        AppPrefs.prefs.saveString(ApplicationLoader.applicationContext, "Token", token);

                                        try {
                                            // A missing "first_time", or one that can't be read as
                                            // a boolean, throws; the error is recorded and the
                                            // stored flag is left unchanged. Registration still
                                            // counts as successful because the handler already has
                                            // "OK". The flag is written directly to the "prefs"
                                            // SharedPreferences file in private mode, not through
                                            // AppPrefs.
                                            Boolean firstTime = object.getBoolean("first_time");
                                            ApplicationLoader.applicationContext.getSharedPreferences("prefs", 0).edit().putBoolean("first_time", firstTime).apply();
                                        } catch (Exception e) {
                                            FirebaseCrashlytics.getInstance().recordException(e);
                                        }

                                    } else if (result.equals("message")) {
                                        // A result of "message" passes the server's "message" text
                                        // through as stringresult.
                                        bndl.putString("stringresult", object.get("message").toString());
                                        if (handlerCallOwner != null)
                                            handlerCallOwner.sendMessage(msg);
                                    } else if (!result.equals("server")) {
                                        // Any other result except "server" sends the reply's
                                        // "error" field; a missing "error" throws and the catch
                                        // sends strErrorRegister. A result of exactly "server"
                                        // sends nothing.
                                        bndl.putString("stringresult", object.get("error").toString());
                                        if (handlerCallOwner != null)
                                            handlerCallOwner.sendMessage(msg);
                                    }
                                }
                            }
                        } else {
                            bndl.putString("stringresult", strErrorRegister);
                            if (handlerCallOwner != null)
                                handlerCallOwner.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    // Decryption or JSON errors anywhere in onResponse end here, sending
                    // strErrorRegister with the app-name title already set.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    bndl.putString("stringresult", strErrorRegister);
                    if (handlerCallOwner != null)
                        handlerCallOwner.sendMessage(msg);

                }

            }
        });

    }

    /**
     * Fetches the user's coin balance by phone number and stores it with AppPrefs.prefs.saveCoins;
     * the handler then gets an empty message with what 0. Nothing is sent on network failures,
     * non-2xx statuses, an empty body, or a coin value of -1, so the handler only ever hears about
     * a saved balance.
     */
    public void GetUser(final Context _context, String phonenumber, final Handler handlerCallOwner) {
        // The path is built without ApiConfig.baseUrl, with the phone number appended by
        // UrlBuilder.concat.
        String _urlGetUser = UrlBuilder.concat("UsersAPI/GetUserwithtgid/?phonenumber=", phonenumber);
        Call<String> call = ApiClient.getInstance().getUser(_urlGetUser);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String message = "";
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(message)) {
                            JSONObject jObj = new JSONObject(message);
                            try {
                                int iCoin = jObj.getInt("coins");
                                // A coin value of -1 returns before saving, so the stored balance
                                // and the handler are both left untouched. A missing or
                                // non-integer "coins" throws JSONException, which is recorded and
                                // likewise leaves both unchanged.
                                if (iCoin == -1)
                                    return;
                                AppPrefs.prefs.saveCoins(_context, iCoin);

                                if (handlerCallOwner != null)
                                    handlerCallOwner.sendEmptyMessage(0);

                            } catch (JSONException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            // Network failures are not passed on, so the handler is not told about them.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });

    }


    /**
     * Fetches the user's channel information and sends it to handlerCallOwner in one Message.
     * Under the Bundle key "result" the receiver finds one of two things: a Parcelable
     * UserChannelInfo filled by fiilFromJSON from the reply's "data" object, or, for a non-OK
     * result, the server's "error" text as a String. So it must check the value's type. Network
     * failures, non-2xx statuses, empty bodies, a missing "result", the result "server" and an OK
     * reply without "data" send nothing.
     */
    public void GetUserChannelInfo(final Context _context, String phonenumber, final Handler handlerCallOwner) {

        final Bundle bndl = new Bundle();
        final Message msg = new Message();
        msg.setData(bndl);
        String _urltChannelInfo = UrlBuilder.concat("UsersAPI/GetUserChannelInfo/?phonenumber=", phonenumber);
        Call<String> call = ApiClient.getInstance().getUserChannelInfo(_urltChannelInfo);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {


                    String message = "";
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(message)) {
                            JSONObject object = new JSONObject(message);
                            try {
                                if (object.has("result")) {
                                    String result = object.get("result").toString();
                                    if (result.equals("OK")) {

                                        if (object.has("data")) {
                                            // The cast expects "data" to be a JSON object.
                                            // Anything else throws ClassCastException, which the
                                            // inner JSONException catch does not handle, so the
                                            // outer catch records it and nothing is sent.
                                            JSONObject data = (JSONObject) object.get("data");
                                            UserChannelInfo channelInfo = new UserChannelInfo();
                                            channelInfo.fiilFromJSON(data);
                                            bndl.putParcelable("result", channelInfo);
                                            if (handlerCallOwner != null)
                                                handlerCallOwner.sendMessage(msg);
                                        }
                                    } else if (!result.equals("server")) {
                                        bndl.putString("result", object.get("error").toString());
                                        if (handlerCallOwner != null)
                                            handlerCallOwner.sendMessage(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Redeems giftcode for phonenumber and reports through one Message. On success the Bundle
     * holds "answer" = "OK" plus the gift's "reason" text and "coin" amount from the reply's
     * "data". A non-OK result sets "result", "message" and "answer" to error values. A non-2xx
     * status or a parsing error sets only "result" = "Error" and "message" = strError, so a
     * receiver that reads only "answer" finds it absent there.
     */
    public void GetGiftCode(final Context _context, String phonenumber, String giftcode, final Handler handlerCallOwner) {

        final Bundle bndl = new Bundle();
        final Message msg = new Message();
        msg.setData(bndl);
        // The phone number and code are joined into the query as given; for example "123" and
        // "ABC" give "UsersAPI/getGift/?phonenumber=123&giftcode=ABC".
        String _urlGetUser = "UsersAPI/getGift/?phonenumber=" + phonenumber + "&giftcode=" + giftcode;

        Call<String> call = ApiClient.getInstance().getGift(_urlGetUser);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String message = "";
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    // A non-2xx status is reported before the body is parsed; an empty body after
                    // a 2xx status returns silently.
                    if (!response.isSuccessful()) {
                        bndl.putString("result", "Error");
                        bndl.putString("message", strError);
                        if (handlerCallOwner != null)
                            handlerCallOwner.sendMessage(msg);
                        return;
                    }
                    if (TextUtils.isEmpty(message))
                        return;
                    JSONObject object = new JSONObject(message);
                    try {
                        if (!object.has("result"))
                            return;
                        String result = object.get("result").toString();
                        // compareToIgnoreCase returning 0 means "ok" in any letter case counts as
                        // success.
                        if (result.compareToIgnoreCase("OK") == 0) {
                            // A missing "data", "reason" or "coin" throws, and the catch below
                            // sends strError as the message.
                            JSONObject data = object.getJSONObject("data");
                            bndl.putString("answer", "OK");
                            bndl.putString("reason", data.getString("reason"));
                            bndl.putInt("coin", data.getInt("coin"));
                            if (handlerCallOwner != null)
                                handlerCallOwner.sendMessage(msg);
                        } else {
                            bndl.putString("result", "Error");
                            bndl.putString("message", object.get("message").toString());
                            bndl.putString("answer", "Error");

                            if (handlerCallOwner != null)
                                handlerCallOwner.sendMessage(msg);
                            return;

                        }
                    } catch (Exception e) {
                        // This catch also covers a missing "message" on the error path.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        bndl.putString("result", "Error");
                        bndl.putString("message", strError);
                        if (handlerCallOwner != null)
                            handlerCallOwner.sendMessage(msg);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }


    /**
     * Asks the server for the user's invite code. The phone number is sent both in the query and
     * in a SendDiscount body encrypted with ResponseCrypto.encrypt. On an OK result the Bundle
     * gets "answer" = "OK" plus the "invite_code" and "message" from the reply's "data" object.
     * Otherwise "answer" = "Error", and "message" holds the reply's "error" text, or strError when
     * a field is missing. Network failures, non-2xx statuses, empty bodies and replies without
     * "result" send nothing.
     */
    public void check_Discount(final Context _context, String phonenumber, final Handler handlerCallOwner) {

        final Bundle bndl = new Bundle();
        final Message msg = new Message();
        msg.setData(bndl);
        String _urlCheckDiscount = UrlBuilder.concat("PromotionAPI/GetInviteCode/?phonenumber=", phonenumber);


        JSONObject postparams = new JSONObject();
        try {
            postparams.put("phonenumber", phonenumber);
        } catch (JSONException e) {
            UrlBuilder.logError(e);
        }

        SendDiscount params = new SendDiscount();
        params.phonenumber = phonenumber;
        Call<String> call = ApiClient.getInstance().checkDiscount(_urlCheckDiscount, "application/x-www-form-urlencoded", ResponseCrypto.encrypt(params));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String message = "";
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    if (!response.isSuccessful()) {
                        return;
                    }

                    if (TextUtils.isEmpty(message))
                        return;
                    JSONObject object = new JSONObject(message);
                    try {
                        if (object.has("result")) {
                            String result = object.get("result").toString();
                            // Exact match: any other value, including lower-case "ok", is treated
                            // as an error and reads the "error" field.
                            if (result.equals("OK")) {

                                JSONObject data = object.getJSONObject("data");
                                bndl.putString("answer", "OK");
                                bndl.putString("invite_code", data.getString("invite_code"));
                                bndl.putString("message", data.getString("message"));
                                if (handlerCallOwner != null)
                                    handlerCallOwner.sendMessage(msg);
                            } else {
                                bndl.putString("message", object.get("error").toString());
                                bndl.putString("answer", "Error");
                                if (handlerCallOwner != null)
                                    handlerCallOwner.sendMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        // Reached when "data", "invite_code", "message" or "error" is missing. The
                        // handler then gets "answer" = "Error" with strError, overwriting an "OK"
                        // already put above.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        bndl.putString("answer", "Error");
                        bndl.putString("message", strError);
                        if (handlerCallOwner != null)
                            handlerCallOwner.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // Decryption failures and text that is not JSON are only recorded; the handler
                    // gets nothing.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });

    }

    /**
     * Checks invite_code for phonenumber. The SendCheckInviteCode body is passed without
     * ResponseCrypto.encrypt, unlike in SendInviteCode. An OK reply sends "answer" = "OK" with the
     * reply's "data" as "state_invitecode". Any other result sends "answer" = "Error" with the
     * reply's "error" text as "message". The silent cases are the same as in check_Discount.
     */
    public void check_InviteCode(final Context _context, String phonenumber, String invite_code, final Handler handlerCallOwner) {

        JSONObject postparams = new JSONObject();
        try {
            postparams.put("phonenumber", phonenumber);
            postparams.put("invite_code", invite_code);
        } catch (JSONException e) {
            UrlBuilder.logError(e);
        }
        final Bundle bndl = new Bundle();
        final Message msg = new Message();
        msg.setData(bndl);
        SendCheckInviteCode params = new SendCheckInviteCode();
        params.phonenumber = phonenumber;
        params.invite_code = invite_code;
        Call<String> call = ApiClient.getInstance().checkInviteCode("application/x-www-form-urlencoded", params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    String message = "";
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    if (!response.isSuccessful()) {
                        return;
                    }

                    if (TextUtils.isEmpty(message))
                        return;
                    JSONObject object = new JSONObject(message);
                    try {
                        if (object.has("result")) {
                            String result = object.get("result").toString();
                            if (result.equals("OK")) {
                                bndl.putString("answer", "OK");

                                // getString turns a non-string "data" into text; for example a
                                // number 1 becomes "1". A missing "data" throws, and the catch
                                // sends strError.
                                String data = "" + object.getString("data");

                                bndl.putString("state_invitecode", data);
                                if (handlerCallOwner != null)
                                    handlerCallOwner.sendMessage(msg);
                            } else {
                                bndl.putString("message", object.get("error").toString());
                                bndl.putString("answer", "Error");
                                if (handlerCallOwner != null)
                                    handlerCallOwner.sendMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        // A missing "data" or "error" lands here. The handler gets "answer" =
                        // "Error" and "message" = strError, even if "answer" was already set to
                        // "OK" above.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        bndl.putString("answer", "Error");
                        bndl.putString("message", strError);
                        if (handlerCallOwner != null)
                            handlerCallOwner.sendMessage(msg);
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });

    }

    /**
     * Submits an invite code for phonenumber in a SendInviteCode body encrypted with
     * ResponseCrypto.encrypt. On an OK result the integer "data" is saved as "inviteCoins" in the
     * "prefs" SharedPreferences file before the handler gets "answer" = "OK". A non-OK result sets
     * "result" and "answer" to "Error" and passes the reply's "message" field, whereas
     * check_InviteCode reads "error". Network failures, non-2xx statuses, empty bodies, a missing
     * "result" and decryption errors send nothing.
     */
    public void SendInviteCode(final Context _context, String phonenumber, String invite_code, final Handler handlerCallOwner) {
        JSONObject postparams = new JSONObject();
        try {
            postparams.put("phonenumber", phonenumber);
            postparams.put("invite_code", invite_code);
        } catch (JSONException e) {
            UrlBuilder.logError(e);
        }

        SendInviteCode params = new SendInviteCode();
        params.phonenumber = phonenumber;
        params.invite_code = invite_code;

        final Bundle bndl = new Bundle();
        final Message msg = new Message();
        msg.setData(bndl);

        Call<String> call = ApiClient.getInstance().sendInviteCode("application/x-www-form-urlencoded", ResponseCrypto.encrypt(params));

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    String message = "";
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        message = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        message = response.body();
                    }
                    if (!response.isSuccessful()) {
                        return;
                    }
                    if (TextUtils.isEmpty(message))
                        return;
                    JSONObject object = new JSONObject(message);

                    try {
                        if (object.has("result")) {
                            String result = object.get("result").toString();
                            if (result.equals("OK")) {

                                // getInt throws when "data" is missing or can't be read as a
                                // number. Nothing is stored, the catch sends strError, and
                                // "answer" is not set on that path.
                                int invite_coin = object.getInt("data");

                                ApplicationLoader.applicationContext.getSharedPreferences("prefs", 0).edit().putInt("inviteCoins", invite_coin).apply();

                                bndl.putString("answer", "OK");
                                if (handlerCallOwner != null)
                                    handlerCallOwner.sendMessage(msg);


                            } else {
                                bndl.putString("result", "Error");
                                bndl.putString("message", object.get("message").toString());
                                bndl.putString("answer", "Error");

                                if (handlerCallOwner != null)
                                    handlerCallOwner.sendMessage(msg);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        bndl.putString("result", "Error");
                        bndl.putString("message", strError);
                        if (handlerCallOwner != null)
                            handlerCallOwner.sendMessage(msg);

                    }
                } catch (Exception e) {
                    // Only recorded; the handler is not told about decryption failures or text
                    // that is not JSON.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });

    }
}
