/*
 * Sends the app's channel requests to a backend and handles the replies. Each public method builds
 * a query URL and, for most requests, a payload object copied from a Channel, a Telegram chat or
 * the caller's arguments. It then enqueues the request through ApiClient's Retrofit service and
 * handles the string reply in an anonymous callback. Replies are decoded by ResponseCrypto, parsed
 * as JSON and dispatched on a "result" field. Outcomes reach callers through a listener interface,
 * a Message sent to an Android Handler, or not at all for the fire-and-forget posts. Exceptions
 * during reply handling are recorded to Firebase Crashlytics. The only state shared across calls
 * is ApplicationLoader's context and its static getchannelcounter.
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;
import gram.members.android.obj.Channel;
import gram.members.android.obj.JoinChannel;
import gram.members.android.obj.postObj.SendCurrentChannel;
import gram.members.android.obj.postObj.SendCurruptedChannel;
import gram.members.android.obj.postObj.SendJoinChannel;
import gram.members.android.obj.postObj.SendLastTgChannelId;
import gram.members.android.obj.postObj.SendLoadedChannel;
import gram.members.android.obj.postObj.SendReport;
import gram.members.android.obj.postObj.SendRequestMember;
import gram.members.android.services.NoConnectivityException;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.TLRPC;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.AppPrefs;
import unnamed.CheckExistListener;
import unnamed.GetChannelsListener;
import unnamed.JoinChannelListener;
import unnamed.RequestMemberListener;
import unnamed.ResponseCrypto;
import unnamed.TelegramObjectConverter;
import unnamed.UrlHelper;

/**
 * The only fields are four localized error strings and a report URL. Each request carries its own
 * Retrofit Call and callback, so overlapping calls on one instance do not share reply state.
 */
public class ASPChannelWS {

    /**
     * These strings are resolved once, when the instance is constructed, so
     * ApplicationLoader.applicationContext must already be set by then. strErrorjoin is the
     * fallback for join failures, and CheckExistUnfinishedChannel also uses it for a reply that
     * lacks a "result" key.
     */
    private final String strErrorjoin = ApplicationLoader.applicationContext.getString(R.string.server_ErrorJoinChannel);
    /**
     * Fallback text for GetChannels when a failure has no message, when the HTTP status is an
     * error, or when parsing throws.
     */
    private final String strErrorGetChannels = ApplicationLoader.applicationContext.getString(R.string.server_ErrorGetChannelsInfo);
    /**
     * Read in one place only: RequestMember's onFailure, when the throwable carries no message.
     */
    private final String strErrorRequestMember = ApplicationLoader.applicationContext.getString(R.string.server_ErrorRequestRegisterChannel);
    /**
     * Generic fallback for CheckExistUnfinishedChannel and for most of RequestMember's error
     * paths: HTTP error status, empty body, missing "result", JSON errors and any other exception.
     */
    private final String strErrorCheckExistRequested = ApplicationLoader.applicationContext.getString(R.string.server_ErrorCheckExistChannel);

    public String urlReport = ApiConfig.BASE_URL + "ChannelsAPI/PostReportedChannel";

    /**
     * Asks the server whether channelId has an unfinished request and reports the verdict to
     * _listener. An "OK" result gives onSuccess("OK"), a "server" result gives no callback, and
     * every other outcome gives onError with server text or a local fallback. A null listener is
     * allowed because every callback is guarded.
     */
    public void CheckExistUnfinishedChannel(int channelId, final CheckExistListener _listener) {
        final Bundle dataBndl = new Bundle();
        Message msg = new Message();
        msg.setData(dataBndl);
        // The channel id travels only in the query string. No body is passed, so ResponseCrypto
        // does no encoding on the way out.
        String urlToCall = "ChannelsAPI/CheckExistUnfinishedChannel/?channelid=" + channelId;
        Call<String> call = ApiClient.getApi().checkExistUnfinishedChannel(urlToCall);
        // enqueue returns at once. The outcome arrives later through onFailure for transport
        // errors, or through onResponse for any HTTP reply, including error statuses.
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (_listener != null) {
                    // Failures map to text in three ways. A throwable without a message gets this
                    // request's own fallback. A NoConnectivityException shows its own message. Any
                    // other throwable gets the generic server_ErrorNetwork string, so raw
                    // exception text from other errors is not passed on here.
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            _listener.onError(t.getMessage());
                        } else {
                            _listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        _listener.onError(strErrorCheckExistRequested);
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String data;

                    // The body is decoded with ResponseCrypto.decodeResponse unless it is empty or
                    // the request URL contains one of two fixed markers; in those cases the raw
                    // body is used as is. Every non-empty onResponse in this class repeats the
                    // same test.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }
                    // Decoding happens before the status check, so an error reply whose body fails
                    // to decode ends in the outer catch instead. Both paths report the same
                    // fallback.
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(data)) {
                            // Parsing sits outside the inner try, so malformed JSON is caught by
                            // the outer catch (Exception), which reports the same fallback.
                            JSONObject object = new JSONObject(data);
                            try {
                                if (object.has("result")) {
                                    // Worked example of the dispatch. {"result":"OK"} gives
                                    // onSuccess("OK"). {"result":"message","message":"Busy"} gives
                                    // onError("Busy"). {"result":"server"} gives no callback.
                                    // {"result":"denied","error":"X"} gives onError("X").
                                    String result = object.get("result").toString();
                                    if (result.equals("OK")) {
                                        if (_listener != null) {
                                            _listener.onSuccess("OK");
                                        }
                                    } else if (result.equals("message")) {
                                        if (_listener != null) {
                                            // If the "message" key is absent, get throws
                                            // JSONException, which is handled by the inner catch
                                            // with strErrorCheckExistRequested.
                                            String errorMessage = object.get("message").toString();
                                            _listener.onError(errorMessage);
                                        }
                                    } else if (result.equals("server")) {
                                        // "server" results are ignored
                                    } else {
                                        if (_listener != null) {
                                            String errorMessageServer = object.get("error").toString();
                                            _listener.onError(errorMessageServer);
                                        }
                                    }
                                } else {
                                    // A reply without a "result" key reports strErrorjoin here,
                                    // not this method's own fallback.
                                    if (_listener != null) {
                                        _listener.onError(strErrorjoin);
                                    }
                                }
                            } catch (JSONException e) {
                                // This inner catch covers missing keys in the dispatch above. The
                                // exception is recorded before the listener gets the fallback.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                if (_listener != null) {
                                    _listener.onError(strErrorCheckExistRequested);
                                }
                            }
                        } else {
                            // A successful status with an empty body, whether empty from the start
                            // or after decoding, is treated as a failure.
                            if (_listener != null) {
                                _listener.onError(strErrorCheckExistRequested);
                            }
                        }
                    } else {
                        if (_listener != null) {
                            _listener.onError(strErrorCheckExistRequested);
                        }
                    }
                } catch (Exception e) {
                    // Catches what the inner handler does not, such as decode failures, malformed
                    // JSON and other runtime exceptions.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (_listener != null) {
                        _listener.onError(strErrorCheckExistRequested);
                    }
                }
            }
        });
    }

    /**
     * Fire-and-forget report that a channel is corrupted. It copies destinationChannel's fields,
     * the phone number and the reason into a SendCurruptedChannel, posts it, and returns nothing
     * to the caller. destinationChannel is dereferenced at once, so it must be non-null.
     */
    public void CurreptedChannel(Context context, Channel destinationChannel, String phoneNumber, String resultFinal) {
        // A field-for-field copy that includes the server Id, unlike the RequestMember payload,
        // which starts at username.
        SendCurruptedChannel sendChannel = new SendCurruptedChannel();
        sendChannel.Id = destinationChannel.getId();
        sendChannel.username = destinationChannel.getUsername();
        sendChannel.categoryId = destinationChannel.getCategoryId();
        sendChannel.title = destinationChannel.getTitle();
        sendChannel.about = destinationChannel.getAbout();
        sendChannel.leftCount = destinationChannel.getLeftCount();
        sendChannel.remainCount = destinationChannel.getRemainCount();
        sendChannel.requestCount = destinationChannel.getRequestCount();
        sendChannel.status = destinationChannel.getStatus();
        sendChannel.phonenumber = phoneNumber;
        sendChannel.tgChannelId = destinationChannel.getTgChannelId();
        sendChannel.tgAccessHash = destinationChannel.getTgAccessHash();
        sendChannel.tgPicDc_Id = destinationChannel.getTgPicDc_Id();
        sendChannel.tgPicVolume_Id = destinationChannel.getTgPicVolume_Id();
        sendChannel.tgPicLocal_Id = destinationChannel.getTgPicLocal_Id();
        sendChannel.tgPicSecret = destinationChannel.getTgPicSecret();
        sendChannel.memberCount = destinationChannel.getMemberCount();
        sendChannel.reason = resultFinal;

        // The phone number and reason also go into the query string, so resultFinal is sent twice.
        // Example: phone "123" and reason "left" give
        // JoinChannelsAPI/PostCurreptedChannel/?phonenumber=123&reason=left.
        String urlToCall = "JoinChannelsAPI/PostCurreptedChannel/?phonenumber=" + phoneNumber + "&reason=" + resultFinal;

        // The payload goes through ResponseCrypto.encodeBody and is sent with a form-urlencoded
        // content type.
        Call<String> call = ApiClient.getApi().postCurreptedChannel(urlToCall, "application/x-www-form-urlencoded", ResponseCrypto.encodeBody(sendChannel));
        call.enqueue(new Callback<String>() {
            // Transport failures are dropped, with nothing recorded and nothing reported.
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String data;

                    // Same decode rule as in CheckExistUnfinishedChannel.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(data)) {
                            // parsed only to check that the response is valid JSON
                            JSONObject object = new JSONObject(data);
                        }
                    }
                } catch (Exception e) {
                    // Only decode or parse failures of the reply are recorded to Crashlytics; no
                    // result is returned.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    /**
     * Fetches a batch of channels for phonenumber, passing the set of channels the caller has
     * already loaded. A non-empty list goes to onSuccess and failures go to resultRecievedFailed.
     * Some replies produce no callback at all: a "server" result, and a successful reply whose
     * body is empty or has no "result" key.
     */
    public void GetChannels(Context context, final GetChannelsListener listener, String phonenumber, Set<Integer> loadedchannel) {
        // The shared static counter is bumped before the URL is built, so successive calls from
        // one thread carry increasing id values. For example, a counter at 4 becomes 5 and the
        // query ends with &id=5.
        ++ApplicationLoader.getchannelcounter;
        String urlToCall = "ChannelsAPI/GetChannels/?phonenumber=" + phonenumber + "&id=" + ApplicationLoader.getchannelcounter;
        SendLoadedChannel loadList = new SendLoadedChannel();
        // The loaded set travels in the request body. Unlike the join and report posts, this
        // object is handed to Retrofit directly rather than through ResponseCrypto.encodeBody.
        loadList.loadedchannel = loadedchannel;
        Call<String> call = ApiClient.getApi().getChannels(urlToCall, "application/x-www-form-urlencoded", loadList);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Same failure mapping as CheckExistUnfinishedChannel, with strErrorGetChannels as
                // the fallback when there is no message.
                if (listener != null) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            listener.resultRecievedFailed(t.getMessage());
                        } else {
                            listener.resultRecievedFailed(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        listener.resultRecievedFailed(strErrorGetChannels);
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String data;
                    // Same decode rule as the other callbacks. Decode errors reach the outer
                    // catch.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }
                    if (response.isSuccessful()) {
                        // A successful status with an empty body falls through with no callback,
                        // because this branch has no else.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);
                            try {
                                // Dispatch on "result" as in CheckExistUnfinishedChannel. A reply
                                // without "result" produces no callback here.
                                if (object.has("result")) {
                                    String result = object.get("result").toString();
                                    if (result.equals("OK")) {
                                        if (object.has("data")) {
                                            // The cast assumes "data" is a JSON array. Any other
                                            // type throws ClassCastException, which only the outer
                                            // catch (Exception) handles, reporting
                                            // strErrorGetChannels.
                                            JSONArray jsonArray = (JSONArray) object.get("data");
                                            ArrayList<Channel> events = new ArrayList<>();

                                            // Each element fills a fresh Channel through
                                            // fiilFromJSON. A non-object element makes
                                            // getJSONObject throw JSONException, which is caught
                                            // below.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                Channel channel = new Channel();
                                                channel.fiilFromJSON(jsonArray.getJSONObject(i));
                                                events.add(channel);
                                            }

                                            // An empty array is reported as a failure with the
                                            // literal text "list is empty", so onSuccess only ever
                                            // receives at least one channel.
                                            if (listener != null && events.isEmpty())
                                                listener.resultRecievedFailed("list is empty");
                                            else if (listener != null)
                                                listener.onSuccess(events);

                                        } else {
                                            // An OK reply without "data" fails with the literal
                                            // "response has no data". Neither this text nor "list
                                            // is empty" is localized.
                                            if (listener != null)
                                                listener.resultRecievedFailed("response has no data");
                                        }
                                    } else if (result.equals("message")) {
                                        // The server's message text is passed through unchanged. A
                                        // missing "message" key throws JSONException and ends in
                                        // strErrorGetChannels.
                                        if (listener != null)
                                            listener.resultRecievedFailed(object.get("message").toString());
                                    } else if (result.equals("server")) {
                                        // "server" results are ignored
                                    } else {
                                        if (listener != null)
                                            listener.resultRecievedFailed(object.get("error").toString());
                                    }
                                }
                            } catch (JSONException e) {
                                // Missing keys or bad array elements are recorded and then
                                // reported as strErrorGetChannels.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                if (listener != null) {
                                    listener.resultRecievedFailed(strErrorGetChannels);
                                }
                            }
                        }
                    } else {
                        // A non-2xx status reports the fallback without inspecting the decoded
                        // body.
                        if (listener != null) {
                            listener.resultRecievedFailed(strErrorGetChannels);
                        }
                    }
                } catch (Exception e) {
                    // Decode failures, malformed JSON and a non-array "data" all end here.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (listener != null) {
                        listener.resultRecievedFailed(strErrorGetChannels);
                    }
                }
            }
        });
    }
    /**
     * Reports a completed join of destinationChannel to the v2 join endpoint and hands back the
     * join id from the reply. The payload combines the channel fields, the stored coin value,
     * joinstate, and JSON forms of the Telegram updates result and chat. listener receives either
     * onSuccess(int) or resultRecievedFailed(String).
     */
    public void JoinChannel(Context context, final JoinChannelListener listener, Channel destinationChannel, final String phoneNumber, final TLRPC.TL_updates res, final TLRPC.Chat chat,String joinstate) {

        // The stored coin value is read once and used for both the body and the coinjoin query
        // parameter, so the two match within a request.
        String coinjoin = AppPrefs.Coins.getCoinJoin(context);

        // The channel fields are copied one by one with the same mapping as CurreptedChannel.
        // phoneNumber comes from the caller, not from the channel.
        SendJoinChannel sendJoinChannel = new SendJoinChannel();
        sendJoinChannel.Id = destinationChannel.getId();
        sendJoinChannel.username = destinationChannel.getUsername();
        sendJoinChannel.categoryId = destinationChannel.getCategoryId();
        sendJoinChannel.title = destinationChannel.getTitle();
        sendJoinChannel.about = destinationChannel.getAbout();
        sendJoinChannel.leftCount = destinationChannel.getLeftCount();
        sendJoinChannel.remainCount = destinationChannel.getRemainCount();
        sendJoinChannel.requestCount = destinationChannel.getRequestCount();
        sendJoinChannel.status = destinationChannel.getStatus();
        sendJoinChannel.phonenumber = phoneNumber;
        sendJoinChannel.tgChannelId = destinationChannel.getTgChannelId();
        sendJoinChannel.tgAccessHash = destinationChannel.getTgAccessHash();
        sendJoinChannel.tgPicDc_Id = destinationChannel.getTgPicDc_Id();
        sendJoinChannel.tgPicVolume_Id = destinationChannel.getTgPicVolume_Id();
        sendJoinChannel.tgPicLocal_Id = destinationChannel.getTgPicLocal_Id();
        sendJoinChannel.tgPicSecret = destinationChannel.getTgPicSecret();
        sendJoinChannel.memberCount = destinationChannel.getMemberCount();


        // A null res or chat is sent as the literal "ResIsNull" or "ChatIsNull" instead of being
        // serialized by TelegramObjectConverter.
        TelegramObjectConverter ToJson = new TelegramObjectConverter();
        if (res != null) {
            sendJoinChannel.res = ToJson.toJson(res);
        } else
            sendJoinChannel.res = "ResIsNull";

        if (chat != null) {
            sendJoinChannel.chat = ToJson.toJson(chat);
        } else
            sendJoinChannel.chat = "ChatIsNull";

        sendJoinChannel.coinjoin = coinjoin;
        // joinstate is passed through unchanged; this method does not check its value.
        sendJoinChannel.joinstate = joinstate;

        // Example: phone "123" with a stored coin value "5" gives
        // JoinChannelsAPI/v2/PostJoinChannel/?phonenumber=123&coinjoin=5.
        String urlToCall = "JoinChannelsAPI/v2/PostJoinChannel/?phonenumber=" + phoneNumber + "&coinjoin=" + coinjoin;

        // The payload is encoded with ResponseCrypto.encodeBody, like the other join posts.
        Call<String> call = ApiClient.getApi().postJoinChannel(urlToCall, "application/x-www-form-urlencoded", ResponseCrypto.encodeBody(sendJoinChannel));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (listener != null) {
                    // Same failure mapping as the other listener methods, with strErrorjoin as the
                    // fallback when there is no message.
                    if (t.getMessage() != null) {
                        //there is more error detail
                        if (t instanceof NoConnectivityException) {

                            listener.resultRecievedFailed(t.getMessage());
                        } else {
                            listener.resultRecievedFailed(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        listener.resultRecievedFailed(strErrorjoin);
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String data;
                    // Same decode rule as the other callbacks.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);
                            try {
                                if (object.has("result")) {
                                    String result = object.get("result").toString();
                                    if (result.equals("OK")) {
                                        if (object.has("data")) {
                                            // getInt accepts a number or a numeric string. A
                                            // non-numeric "data" throws JSONException and ends in
                                            // strErrorjoin. Example: {"result":"OK","data":812}
                                            // calls onSuccess(812).
                                            int joinChannelId = object.getInt("data");

                                            if (listener != null)
                                                listener.onSuccess(joinChannelId);

                                        } else {
                                            // An OK reply without "data" fails with the literal
                                            // "data is empty".
                                            if (listener != null)
                                                listener.resultRecievedFailed("data is empty");
                                        }
                                    } else if (result.equals("message")) {
                                        // The server's message text is passed through. A missing
                                        // key falls to the JSONException handler below.
                                        if (listener != null)
                                            listener.resultRecievedFailed(object.get("message").toString());
                                    } else if (result.equals("server")) {
                                        // "server" results are ignored
                                    } else {
                                        if (listener != null)
                                            listener.resultRecievedFailed(object.get("error").toString());
                                    }

                                } else {
                                    // A missing "result" key maps to strErrorjoin, as do the
                                    // empty-body and HTTP-error branches below.
                                    if (listener != null) {
                                        listener.resultRecievedFailed(strErrorjoin);
                                    }
                                }
                            } catch (JSONException e) {
                                // The exception is recorded to Crashlytics and also printed to the
                                // log before the fallback is reported.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.resultRecievedFailed(strErrorjoin);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.resultRecievedFailed(strErrorjoin);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.resultRecievedFailed(strErrorjoin);
                        }
                    }
                } catch (Exception e) {
                    // Decode failures and malformed JSON end here with strErrorjoin.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (listener != null) {
                        listener.resultRecievedFailed(strErrorjoin);
                    }
                }
            }
        });
    }

    /**
     * Sends the same join payload as JoinChannel, but to the PostJoinChannel path without the v2
     * segment. The reply is discarded: both callbacks are empty, so listener is never called and
     * nothing is recorded.
     */
    public void JoinChannel_alreadyjoin(Context context, final JoinChannelListener listener, Channel destinationChannel, String phoneNumber,
                                        TLRPC.TL_updates res, TLRPC.Chat chat, String joinstate) {

        // The coin value is read from AppPrefs with the given context and goes into both the body
        // and the query, as in JoinChannel.
        String coinjoin = AppPrefs.Coins.getCoinJoin(context);

        SendJoinChannel sendJoinChannel = new SendJoinChannel();
        sendJoinChannel.Id = destinationChannel.getId();
        sendJoinChannel.username = destinationChannel.getUsername();
        sendJoinChannel.categoryId = destinationChannel.getCategoryId();
        sendJoinChannel.title = destinationChannel.getTitle();
        sendJoinChannel.about = destinationChannel.getAbout();
        sendJoinChannel.leftCount = destinationChannel.getLeftCount();
        sendJoinChannel.remainCount = destinationChannel.getRemainCount();
        sendJoinChannel.requestCount = destinationChannel.getRequestCount();
        sendJoinChannel.status = destinationChannel.getStatus();
        sendJoinChannel.phonenumber = phoneNumber;
        sendJoinChannel.tgChannelId = destinationChannel.getTgChannelId();
        sendJoinChannel.tgAccessHash = destinationChannel.getTgAccessHash();
        sendJoinChannel.tgPicDc_Id = destinationChannel.getTgPicDc_Id();
        sendJoinChannel.tgPicVolume_Id = destinationChannel.getTgPicVolume_Id();
        sendJoinChannel.tgPicLocal_Id = destinationChannel.getTgPicLocal_Id();
        sendJoinChannel.tgPicSecret = destinationChannel.getTgPicSecret();
        sendJoinChannel.memberCount = destinationChannel.getMemberCount();

        // Same null handling as JoinChannel: a missing res or chat becomes its literal sentinel
        // string.
        TelegramObjectConverter ToJson = new TelegramObjectConverter();
        if (res != null) {
            sendJoinChannel.res = ToJson.toJson(res);
        } else
            sendJoinChannel.res = "ResIsNull";

        if (chat != null) {
            sendJoinChannel.chat = ToJson.toJson(chat);
        } else
            sendJoinChannel.chat = "ChatIsNull";

        sendJoinChannel.coinjoin = coinjoin;

        sendJoinChannel.joinstate = joinstate;

        // Example: phone "123" and coin value "5" give
        // JoinChannelsAPI/PostJoinChannel/?phonenumber=123&coinjoin=5.
        String urlToCall = "JoinChannelsAPI/PostJoinChannel/?phonenumber=" + phoneNumber + "&coinjoin=" + coinjoin;
        Call<String> call = ApiClient.getApi().postJoinChannel(urlToCall, "application/x-www-form-urlencoded", ResponseCrypto.encodeBody(sendJoinChannel));
        call.enqueue(new Callback<String>() {
            // Transport failures and every server reply, success or error, are ignored.
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

            }
        });
    }

    /**
     * Reports a join for a channel known only from its Telegram chat. It builds a Channel from
     * chat, then posts a SendJoinChannel to the PostJoinChannel path without the v2 segment and
     * ignores the reply. chat is read directly, so it must be non-null; listener is never called.
     */
    public void JoinChannel_alreadyjoinOurChannel(final JoinChannelListener listener, TLRPC.Chat chat, String phoneNumber,
                                                  String joinstate) {


        // The server id, category and all counters are set to 0 and about is left empty. Only the
        // username, title, Telegram id, access hash, picture and member count come from chat.
        Channel currentChannel = new Channel();
        currentChannel.setId(0);
        currentChannel.setUsername(chat.username);
        currentChannel.setCategoryId(0);
        currentChannel.setTitle(chat.title);
        currentChannel.setAbout("");
        currentChannel.setLeftCount(0);
        currentChannel.setRemainCount(0);
        currentChannel.setRequestCount(0);
        currentChannel.setJoinCount(0);
        // The status is a fixed literal and is not read from chat.
        currentChannel.setStatus("در حال انجام");
        currentChannel.setTgChannelId(chat.id);
        // access_hash is converted with String.valueOf, so the payload carries its decimal text.
        currentChannel.setTgAccessHash(String.valueOf(chat.access_hash));

        // The picture fields are filled only when the chat has a photo with a small size.
        // Otherwise they keep the defaults of a new Channel.
        if (chat.photo != null && chat.photo.photo_small != null) {
            currentChannel.setTgPicDc_Id(chat.photo.photo_small.dc_id);
            currentChannel.setTgPicLocal_Id(chat.photo.photo_small.local_id);
            currentChannel.setTgPicSecret(String.valueOf(chat.photo.photo_small.secret));
            currentChannel.setTgPicVolume_Id(String.valueOf(chat.photo.photo_small.volume_id));
        }
        // participants_count is taken as the chat object reports it.
        currentChannel.setMemberCount(chat.participants_count);

        //========================== send Request Join Channel============
        String coinjoin = AppPrefs.Coins.getCoinJoin(ApplicationLoader.applicationContext);

        // Copies the newly built Channel into the payload, field by field, with the same mapping
        // as JoinChannel.
        SendJoinChannel sendJoinChannel = new SendJoinChannel();
        sendJoinChannel.Id = currentChannel.getId();
        sendJoinChannel.username = currentChannel.getUsername();
        sendJoinChannel.categoryId = currentChannel.getCategoryId();
        sendJoinChannel.title = currentChannel.getTitle();
        sendJoinChannel.about = currentChannel.getAbout();
        sendJoinChannel.leftCount = currentChannel.getLeftCount();
        sendJoinChannel.remainCount = currentChannel.getRemainCount();
        sendJoinChannel.requestCount = currentChannel.getRequestCount();
        sendJoinChannel.status = currentChannel.getStatus();
        sendJoinChannel.phonenumber = phoneNumber;
        sendJoinChannel.tgChannelId = currentChannel.getTgChannelId();
        sendJoinChannel.tgAccessHash = currentChannel.getTgAccessHash();
        sendJoinChannel.tgPicDc_Id = currentChannel.getTgPicDc_Id();
        sendJoinChannel.tgPicVolume_Id = currentChannel.getTgPicVolume_Id();
        sendJoinChannel.tgPicLocal_Id = currentChannel.getTgPicLocal_Id();
        sendJoinChannel.tgPicSecret = currentChannel.getTgPicSecret();
        sendJoinChannel.memberCount = currentChannel.getMemberCount();

        TelegramObjectConverter ToJson = new TelegramObjectConverter();
        // Both fields are sent as the sentinel strings whatever chat holds, so the server gets
        // this chat's data only through the fields copied above.
        sendJoinChannel.res = "ResIsNull";
        sendJoinChannel.chat = "ChatIsNull";

        sendJoinChannel.coinjoin = coinjoin;

        sendJoinChannel.joinstate = joinstate;

        // The path is the same as in JoinChannel_alreadyjoin, and the coin value is read with the
        // application context.
        String urlToCall = "JoinChannelsAPI/PostJoinChannel/?phonenumber=" + phoneNumber + "&coinjoin=" + coinjoin;
        Call<String> call = ApiClient.getApi().postJoinChannel(urlToCall, "application/x-www-form-urlencoded", ResponseCrypto.encodeBody(sendJoinChannel));
        call.enqueue(new Callback<String>() {
            // Both callbacks are empty, so the outcome of this post is never seen.
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

            }
        });
    }

    /**
     * Posts a report about a Telegram channel, identified by phone number, Telegram id and
     * username, with the body encoded by ResponseCrypto. The outcome is not returned; only decode
     * or parse errors of the reply are recorded to Crashlytics.
     */
    public void ReportChannel(String phoneNumber, int tgChannelId, String username) {
        JSONObject ChannelObject = new JSONObject();
        try {
            ChannelObject.put("phonenumber", phoneNumber);
            ChannelObject.put("tgChannelId", tgChannelId);
            ChannelObject.put("username", username);

        } catch (JSONException e) {
            UrlHelper.logError(e);
        }


        // The request body holds the reporter's phone number and the channel's Telegram id and
        // username.
        SendReport sendData = new SendReport();
        sendData.phonenumber = phoneNumber;
        sendData.tgChannelId = tgChannelId;
        sendData.username = username;

        final Bundle dataBndl = new Bundle();
        Message msg = new Message();
        msg.setData(dataBndl);

        // Unlike the other posts, no path string is passed here; only the content type and encoded
        // body are given.
        Call<String> call = ApiClient.getApi().postReportedChannel("application/x-www-form-urlencoded", ResponseCrypto.encodeBody(sendData));
        call.enqueue(new Callback<String>() {
            // Transport failures are ignored.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String data;

                    // Same decode rule as the other callbacks.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }

                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(data)) {
                            // parsed only to check that the response is valid JSON
                            JSONObject object = new JSONObject(data);
                        }
                    }

                } catch (Exception e) {
                    // Decode or JSON errors are recorded; nothing is reported back.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    /**
     * Registers destinationChannel for a member request under plan planeId and reports to
     * _listener: onSuccess("OK") for an OK result, onError otherwise. Unlike the other listener
     * methods here, a "server" result is not dropped; it reports the "error" text like any unknown
     * result.
     */
    public void RequestMember(final Channel destinationChannel, final String phoneNumber, int planeId, final RequestMemberListener _listener) {
        // The field copy starts at username. The channel's server Id is not part of this payload,
        // while channelInfo and chatObject are passed through from destinationChannel.
        SendRequestMember sendChannel = new SendRequestMember();
        sendChannel.username = destinationChannel.getUsername();
        sendChannel.categoryId = destinationChannel.getCategoryId();
        sendChannel.title = destinationChannel.getTitle();
        sendChannel.about = destinationChannel.getAbout();
        sendChannel.leftCount = destinationChannel.getLeftCount();
        sendChannel.remainCount = destinationChannel.getRemainCount();
        sendChannel.requestCount = destinationChannel.getRequestCount();
        sendChannel.status = destinationChannel.getStatus();
        sendChannel.phonenumber = phoneNumber;
        sendChannel.tgChannelId = destinationChannel.getTgChannelId();
        sendChannel.tgAccessHash = destinationChannel.getTgAccessHash();
        sendChannel.tgPicDc_Id = destinationChannel.getTgPicDc_Id();
        sendChannel.tgPicVolume_Id = destinationChannel.getTgPicVolume_Id();
        sendChannel.tgPicLocal_Id = destinationChannel.getTgPicLocal_Id();
        sendChannel.tgPicSecret = destinationChannel.getTgPicSecret();
        sendChannel.memberCount = destinationChannel.getMemberCount();
        // planeId goes both into the body and into the planeid query parameter. For example, 3
        // gives ChannelsAPI/PostChannel/?planeid=3.
        sendChannel.planeid = planeId;
        sendChannel.channelInfo = destinationChannel.channelInfo;
        sendChannel.chatObject = destinationChannel.chatObject;

        String urlToCall = "ChannelsAPI/PostChannel/?planeid=" + planeId;

        // The payload goes to Retrofit directly, without ResponseCrypto.encodeBody.
        Call<String> call = ApiClient.getApi().postChannel(urlToCall, "application/x-www-form-urlencoded", sendChannel);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {

                // Same failure mapping as elsewhere, with strErrorRequestMember when the throwable
                // has no message.
                if (_listener != null) {
                    if (t.getMessage() != null) {
                        //there is more error detail
                        if (t instanceof NoConnectivityException) {
                            _listener.onError(t.getMessage());
                        } else {
                            _listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        _listener.onError(strErrorRequestMember);
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                try {
                    String data;
                    // Same decode rule as the other callbacks.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);
                            try {
                                if (object.has("result")) {
                                    // Dispatch on "result". Only "OK" leads to onSuccess;
                                    // "message" uses the message field, and every other value uses
                                    // the error field.
                                    String result = object.get("result").toString();

                                    if (result.equals("OK")) {
                                        if (_listener != null) {
                                            _listener.onSuccess("OK");
                                        }
                                    } else if (result.equals("message")) {
                                        if (_listener != null) {
                                            String errorMessage = object.get("message").toString();
                                            _listener.onError(errorMessage);
                                        }
                                    } else if (result.equals("server")) {
                                        // The "server" branch reads "error" exactly like the final
                                        // else. A missing key throws JSONException, which is
                                        // handled below.
                                        if (_listener != null) {
                                            String errorMessage = object.get("error").toString();
                                            _listener.onError(errorMessage);
                                        }
                                    } else {
                                        if (_listener != null) {
                                            String errorMessage = object.get("error").toString();
                                            _listener.onError(errorMessage);
                                        }
                                    }
                                } else {
                                    // A missing "result", JSON errors, an empty body, HTTP errors
                                    // and other exceptions all report strErrorCheckExistRequested
                                    // rather than strErrorRequestMember.
                                    if (_listener != null) {
                                        _listener.onError(strErrorCheckExistRequested);
                                    }
                                }
                            } catch (JSONException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                if (_listener != null) {
                                    _listener.onError(strErrorCheckExistRequested);
                                }
                            }
                        } else {
                            if (_listener != null) {
                                _listener.onError(strErrorCheckExistRequested);
                            }
                        }
                    } else {
                        if (_listener != null) {
                            _listener.onError(strErrorCheckExistRequested);
                        }
                    }
                } catch (Exception e) {
                    // Decode failures and malformed JSON end here with the same fallback.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (_listener != null) {
                        _listener.onError(strErrorCheckExistRequested);
                    }
                }
            }
        });
    }

    /**
     * Tells the server, through UsersAPI/PostSetCurrentChannel, which channel is current for
     * phoneNumber, identified by its Telegram id. It is fire-and-forget: transport failures are
     * ignored and only reply parse errors are recorded.
     */
    public void SkipChannel(Context context, Channel destinationChannel, String phoneNumber) {

        JSONObject ChannelObject = new JSONObject();
        try {
            ChannelObject.put("tgChannelId", destinationChannel.getTgChannelId());
            ChannelObject.put("phonenumber", phoneNumber);

        } catch (JSONException e) {
            UrlHelper.logError(e);
        }


        // The body holds only the phone number and the Telegram id, the same two values that go
        // into the query string.
        SendCurrentChannel sendChannel = new SendCurrentChannel();
        sendChannel.phonenumber = phoneNumber;
        sendChannel.tgChannelId = destinationChannel.getTgChannelId();

        // Example: phone "123" and Telegram id 456 give
        // UsersAPI/PostSetCurrentChannel/?phonenumber=123&tgChannelId=456.
        String urlToCall = "UsersAPI/PostSetCurrentChannel/?phonenumber=" + phoneNumber + "&tgChannelId=" + destinationChannel.getTgChannelId();

        // The payload is encoded with ResponseCrypto.encodeBody and sent form-urlencoded.
        Call<String> call = ApiClient.getApi().postSetCurrentChannel(urlToCall, "application/x-www-form-urlencoded", ResponseCrypto.encodeBody(sendChannel));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {

            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String data;

                    // Same decode rule as the other callbacks.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(data)) {
                            // parsed only to check that the response is valid JSON
                            JSONObject object = new JSONObject(data);
                        }
                    }
                } catch (Exception e) {
                    // Only reply decode or parse errors are recorded.
                    FirebaseCrashlytics.getInstance().recordException(e);

                }
            }
        });
    }

    /**
     * Fetches the join records that the server returns for phoneNumber and lastTgChannelID. The
     * outcome is delivered to handlerUI as one Message whose bundle holds "stringresult" and, on
     * success, a list under "result". A null handler is allowed; the request still runs and the
     * message is simply not sent.
     */
    public void sendLastTgChannelID(final Handler handlerUI, final String phoneNumber, final int lastTgChannelID) {

        // One Bundle and one Message are created per call. The bundle is attached now and filled
        // by whichever callback runs, and each path sends msg at most once.
        final Bundle dataBndl = new Bundle();
        Message msg = new Message();
        msg.setData(dataBndl);

        JSONObject ChannelObject = new JSONObject();
        try {
            ChannelObject.put("TgChannelID", lastTgChannelID);
            ChannelObject.put("phonenumber", phoneNumber);

        } catch (JSONException e) {
            UrlHelper.logError(e);
        }

        SendLastTgChannelId sendData = new SendLastTgChannelId();
        sendData.phonenumber = phoneNumber;
        sendData.tgChannelId = lastTgChannelID;

        // Both values travel only in the query string; no body is passed. Example: phone "123" and
        // id 77 give JoinChannelsAPI/GetJoinChannelsByTgid/?phonenumber=123&TgChannelID=77.
        String urlToCall = "JoinChannelsAPI/GetJoinChannelsByTgid/?phonenumber=" + phoneNumber + "&TgChannelID=" + lastTgChannelID;

        Call<String> call = ApiClient.getApi().getJoinChannelsByTgid(urlToCall);

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Unlike the listener methods, a null throwable message gets no special handling.
                // A NoConnectivityException's text is put as is, and anything else becomes
                // server_Error.
                if (t instanceof NoConnectivityException) {
                    dataBndl.putString("stringresult", t.getMessage());
                } else {
                    dataBndl.putString("stringresult", ApplicationLoader.applicationContext.getString(R.string.server_Error));
                }
                if (handlerUI != null) {
                    handlerUI.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                try {
                    String data;

                    // Same decode rule as the other callbacks.
                    if (!TextUtils.isEmpty(response.body()) &&
                            !call.request().url().toString()
                                    .contains("a1b110796cb1f096555a0ac2dcec33a68/Get" + "b479a36e1290f1edce98ce77dfa8e247") &&
                            !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        data = ResponseCrypto.decodeResponse(response.body(), ApplicationLoader.applicationContext);
                    } else {
                        data = response.body();
                    }
                    if (response.isSuccessful()) {
                        // A successful status with an empty body sends no message, because this
                        // branch has no else.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);

                            try {
                                if (object.has("result")) {
                                    String result = object.get("result").toString();
                                    if (result.equals("OK")) {
                                        // An OK reply without "data" sends no message. An empty
                                        // array still counts as success and sends an empty list,
                                        // unlike GetChannels.
                                        if (object.has("data")) {
                                            JSONArray jsonArray = (JSONArray) object.get("data");
                                            ArrayList<JoinChannel> events = new ArrayList<>();

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JoinChannel joinChannel = new JoinChannel();
                                                // Each element fills a new JoinChannel. A non-object
                                                // element throws JSONException before anything is
                                                // put in the bundle.
                                                joinChannel.fiilFromJSON(jsonArray.getJSONObject(i));
                                                events.add(joinChannel);

                                            }
                                            // putParcelableArrayList requires JoinChannel to be
                                            // Parcelable. The handler reads the list under
                                            // "result", with "stringresult" set to the literal
                                            // "Ok".
                                            dataBndl.putParcelableArrayList("result", events);
                                            dataBndl.putString("stringresult", "Ok");
                                            if (handlerUI != null) {
                                                handlerUI.sendMessage(msg);
                                            }
                                        }

                                    } else if (result.equals("message")) {
                                        // The server's message text goes under "stringresult", and
                                        // no "result" list is put.
                                        dataBndl.putString("stringresult", object.get("message").toString());
                                        if (handlerUI != null) {
                                            handlerUI.sendMessage(msg);
                                        }

                                    } else if (result.equals("server")) {
                                        // "server" results are ignored
                                    } else {
                                        // Unknown result values report the "error" field. A
                                        // missing key throws JSONException and falls to the catch
                                        // below.
                                        dataBndl.putString("stringresult", object.get("error").toString());
                                        if (handlerUI != null) {
                                            handlerUI.sendMessage(msg);
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                // A JSONException here, such as a missing "message" or "error" key
                                // or a bad element, is recorded and reported to the handler.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                // Also printed to the log. No "result" list is ever in the bundle
                                // on this path, because the list is put only after every element
                                // has parsed.
                                e.printStackTrace();
                                dataBndl.putString("stringresult", ApplicationLoader.applicationContext.getString(R.string.server_Error));
                                if (handlerUI != null) {
                                    handlerUI.sendMessage(msg);
                                }
                            }

                        }
                    } else {
                        // A non-2xx status reports server_Error whatever the body holds.
                        dataBndl.putString("stringresult", ApplicationLoader.applicationContext.getString(R.string.server_Error));
                        if (handlerUI != null) {
                            handlerUI.sendMessage(msg);
                        }

                    }

                } catch (Exception e) {
                    // Decode failures, malformed JSON and a non-array "data", which throws
                    // ClassCastException, end here with server_Error.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    dataBndl.putString("stringresult", ApplicationLoader.applicationContext.getString(R.string.server_Error));
                    if (handlerUI != null) {
                        handlerUI.sendMessage(msg);
                    }
                }
            }
        });
    }

}
