/*
 * Posts a request to send coins from one phone number to a receiver and reports the outcome to a
 * UI Handler instead of a listener. It builds a SendSendCoins body, encrypts it with
 * ResponseCrypto and posts it form-encoded, with the same values repeated in the query string.
 * When the call completes, one Message is filled and sent. Its Bundle holds a "result" string:
 * "OK", a server message, the server's error text, "error", or a network message. After "OK" it
 * also holds a "coin" int.
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;
import gram.members.android.obj.postObj.SendSendCoins;
import gram.members.android.services.NoConnectivityException;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.ResponseCrypto;
import unnamed.UrlBuilder;

public class ASPSendCoinWS {
    private String url;

    /**
     * Post Send Coin Request
     */
    public void postSendRequest(Context context, final Handler handlerUI, final String senderPhoneNumber, final String reciever, String coin, String type) {
        // One Bundle and Message are created per call, and the callbacks capture them. The handler
        // therefore receives whatever was written into dataBndl just before sendMessage.
        final Bundle dataBndl = new Bundle();
        final Message msg = new Message();
        msg.setData(dataBndl);

        StringBuilder builder = new StringBuilder();
        url = UrlBuilder.buildUrl(builder, ApiConfig.BASE_URL, "SendCoins/PostSendCoinRequest/?SenderPhoneNumber=");

        final JSONObject obj = new JSONObject();
        try {
            obj.put("SenderPhoneNumber", senderPhoneNumber);
            obj.put("reciever", reciever);
            obj.put("requestcoin", coin);
            obj.put("type", type);

        } catch (JSONException e) {
            UrlBuilder.logError(e);
        }

        // The body carries the same four values as the query string, encrypted before posting.
        final SendSendCoins sendSendCoins = new SendSendCoins();
        sendSendCoins.reciever = reciever;
        sendSendCoins.requestcoin = coin;
        sendSendCoins.SenderPhoneNumber = senderPhoneNumber;
        sendSendCoins.type = type;

        StringBuilder nurlBuilder = new StringBuilder();
        // For sender "s", receiver "r" and coin "10", this prefix becomes
        // "SendCoins/PostSendCoinRequest/?SenderPhoneNumber=s&reciever=r&requestcoin=". UrlBuilder
        // then appends the coin and "&type=" with the type.
        nurlBuilder.append("SendCoins/PostSendCoinRequest/?SenderPhoneNumber=").append(senderPhoneNumber).append("&reciever=").append(reciever).append("&requestcoin=");
        final String nurl = UrlBuilder.buildUrlWithType(nurlBuilder, coin, "&type=", type);

        Call<String> retCall = ApiClient.getInstance().postFormData(nurl, "application/x-www-form-urlencoded", ResponseCrypto.encrypt(sendSendCoins));
        retCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                String responseBody = "";
                // Decryption sits inside this try, so a decrypt failure is reported as "error" by
                // the outer catch.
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
                                // A "server" result writes nothing and sends no message, so the
                                // handler hears nothing for that outcome.
                                if (data.has("result")) {
                                    String result = data.get("result").toString();

                                    if (result.equals("OK")) {
                                        dataBndl.putString("result", "OK");
                                        // When "data" is absent the coin count defaults to 0. A
                                        // non-numeric "data" makes getInt throw. The catch below
                                        // then overwrites the "OK" already stored with "error",
                                        // and no "coin" entry is added.
                                        int coin = (data.has("data")) ? data.getInt("data") : 0;
                                        dataBndl.putInt("coin", coin);
                                        if (handlerUI != null) {
                                            handlerUI.sendMessage(msg);
                                        }
                                    } else if (result.equals("message")) {
                                        // A "message" result passes the server's text through as
                                        // the result string, so the handler must treat any value
                                        // other than "OK" as a message to show.
                                        dataBndl.putString("result", data.get("message").toString());
                                        if (handlerUI != null) {
                                            handlerUI.sendMessage(msg);
                                        }
                                    } else if (result.equals("server")) {
                                    } else {
                                        // If the "error" field is missing, get throws, and the
                                        // catch reports "error".
                                        dataBndl.putString("result", data.get("error").toString());
                                        if (handlerUI != null) {
                                            handlerUI.sendMessage(msg);
                                        }
                                    }
                                } else {
                                    // A body with no "result" key is reported as "error".
                                    dataBndl.putString("result", "error");
                                    if (handlerUI != null) {
                                        handlerUI.sendMessage(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                dataBndl.putString("result", "error");
                                if (handlerUI != null) {
                                    handlerUI.sendMessage(msg);
                                }
                            }
                        } else {
                            dataBndl.putString("result", "error");
                            if (handlerUI != null) {
                                handlerUI.sendMessage(msg);
                            }
                        }

                    } else {
                        // A non-2xx status always yields "error", whatever the body holds.
                        dataBndl.putString("result", "error");
                        if (handlerUI != null) {
                            handlerUI.sendMessage(msg);
                        }
                    }


                } catch (Exception ex) {
                    // This catches decrypt failures and bodies the JSONObject constructor rejects.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    dataBndl.putString("result", "error");
                    if (handlerUI != null) {
                        handlerUI.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike the "server" path, a transport failure always sends a message.
                // NoConnectivityException passes its own text, other failures with a message get
                // server_ErrorNetwork, and a null message gives "error".
                if (t.getMessage() != null) {
                    if (t instanceof NoConnectivityException) {
                        dataBndl.putString("result", t.getMessage());
                    } else
                        dataBndl.putString("result", ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                } else
                    dataBndl.putString("result", "error");

                if (handlerUI != null) {
                    handlerUI.sendMessage(msg);
                }
            }
        });
    }

}
