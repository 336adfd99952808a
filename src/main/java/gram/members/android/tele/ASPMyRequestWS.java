/*
 * Fetches the member requests recorded for one phone number and reports them to a Handler.
 * GetRequests builds a relative path by appending the phone number to the RequestMembersAPI query
 * and calls ApiClient's getRequestMembers asynchronously. It then decrypts and parses the reply
 * and turns each "data" element into a RequestMember through fiilFromJSON. The outcome goes into
 * one Bundle key "result", holding either the ArrayList of RequestMember or a failure String, so
 * the receiver must check the type.
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;
import gram.members.android.obj.RequestMember;
import gram.members.android.services.NoConnectivityException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.ResponseCrypto;
import unnamed.UrlHelper;

public class ASPMyRequestWS {

    /**
     * Read from ApplicationLoader.applicationContext at construction, so that context must be set
     * first; it is the text for failures without a more specific message.
     */
    private final String strErrorGetRequests = ApplicationLoader.applicationContext.getString(R.string.server_ErrorGetMyRequest);
    private final String urlGetRequests = UrlHelper.buildUrl(new StringBuilder(),ApiConfig.baseUrl , "RequestMembersAPI/GetRequestMemberUser/?phonenumber=");

    public void GetRequests(final Context context, Handler handlerUI, final String phoneNumber) {
        final Bundle dataBndl = new Bundle();
        final Message msg = new Message();
        msg.setData(dataBndl);

        // The phone number is appended right after "phonenumber="; for 12345 the path ends in
        // "?phonenumber=12345".
        String fullUrl = UrlHelper.concat("RequestMembersAPI/GetRequestMemberUser/?phonenumber=" , phoneNumber);
        Call<String> call = ApiClient.getApiClient().getRequestMembers(fullUrl);
        call.enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A NoConnectivityException with a message passes that message through, and any
                // other throwable with a message gets the network-error string. A null message,
                // even from NoConnectivityException, gives strErrorGetRequests.
                if (t.getMessage() != null) {
                    if (t instanceof NoConnectivityException) {
                        dataBndl.putString("result", t.getMessage());
                    } else {
                        dataBndl.putString("result", ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                    }
                } else {
                    dataBndl.putString("result", strErrorGetRequests);
                }
                if (handlerUI != null) {
                    handlerUI.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Decryption runs before the status check; a decrypt failure is caught by the
                    // outer catch and reported as strErrorGetRequests.
                    String decResult = null;
                    // responses are encrypted except for these two endpoints
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings"))
                        decResult = ResponseCrypto.decrypt(response.body(),ApplicationLoader.applicationContext);
                    else decResult = response.body();

                    if (response.isSuccessful()) {

                        // A successful reply with an empty decoded body sends nothing.
                        if (!TextUtils.isEmpty(decResult))

                        {
                            // Parsed outside the inner try, so malformed JSON reaches the outer
                            // catch rather than the JSONException handler.
                            JSONObject jsonObject = new JSONObject(decResult);
                            try {
                                if (jsonObject.has("result")) {
                                    String result = ((jsonObject.get("result")).toString());
                                    // Result branches: "OK" with data sends the list, "message"
                                    // sends its text, "server" sends nothing, and any other value
                                    // sends the error text. Without a "result" key, or for "OK"
                                    // without "data", nothing is sent.
                                    if (result.equals("OK")) {
                                        if(jsonObject.has("data")){
                                            // Cast rather than getJSONArray: a non-array "data"
                                            // throws ClassCastException, which skips the inner
                                            // JSONException catch and is reported by the outer
                                            // catch as strErrorGetRequests. An empty array sends
                                            // an empty list.
                                            JSONArray jsonArray = (JSONArray) (jsonObject.get("data"));
                                            ArrayList<RequestMember> RequestMemberArrayList = new ArrayList<RequestMember>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                RequestMember oneRequestMember = new RequestMember();
                                                oneRequestMember.fiilFromJSON(jsonArray.getJSONObject(i));
                                                RequestMemberArrayList.add(oneRequestMember);
                                            }
                                            dataBndl.putParcelableArrayList("result", RequestMemberArrayList);
                                            if (handlerUI != null) {
                                                handlerUI.sendMessage(msg);
                                            }
                                        }
                                    } else if (result.equals("message")) {
                                        dataBndl.putString("result", jsonObject.get("message").toString());
                                        if (handlerUI != null) {
                                            handlerUI.sendMessage(msg);
                                        }
                                    }
                                    else if (!result.equals("server")) {
                                        // A missing "error" key throws JSONException, handled just
                                        // below.
                                        dataBndl.putString("result", jsonObject.get("error").toString());
                                        if (handlerUI != null) {
                                            handlerUI.sendMessage(msg);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // The error is recorded and reported to the handler.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                                dataBndl.putString("result", strErrorGetRequests);
                                if (handlerUI != null) {
                                    handlerUI.sendMessage(msg);
                                }
                            }
                        }
                    } else {
                        // A non-2xx status reports strErrorGetRequests regardless of the body.
                        dataBndl.putString("result", strErrorGetRequests);
                        if (handlerUI != null) {
                            handlerUI.sendMessage(msg);
                        }
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    dataBndl.putString("result", strErrorGetRequests);
                    if (handlerUI != null) {
                        handlerUI.sendMessage(msg);
                    }
                }
            }
        });
    }
}
