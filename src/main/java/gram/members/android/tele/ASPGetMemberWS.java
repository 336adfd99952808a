/*
 * Fetches the member price list from the server through ApiClient's getPrices call and delivers it
 * in one of two ways. The Handler overload packs the outcome into a Bundle on a single Message,
 * and the MemberCallback overload calls onSuccess or onError. Both overloads decode the same way.
 * The response body is decrypted with ResponseCrypto unless it is empty or the request URL
 * contains one of two excluded paths. It is then parsed as a JSON object whose "result" field
 * picks the branch, and each "data" element becomes a GetMember through fiilFromJSON. Both calls
 * enqueue the request and return before any result arrives.
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;
import gram.members.android.obj.GetMember;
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
import unnamed.ListUtils;
import unnamed.MemberCallback;
import unnamed.ResponseCrypto;
import unnamed.UrlHelper;

public class ASPGetMemberWS {


    /**
     * Read from ApplicationLoader.applicationContext in the field initializer, so that context
     * must already be set when an instance is built; it is the fallback text for failures that
     * have no more specific message.
     */
    private final String strErrorGetPrices = ApplicationLoader.applicationContext.getString(R.string.server_ErrorGetCoinListPrice);

    private final String urlGetMember = UrlHelper.buildUrl(new StringBuilder(), ApiConfig.baseUrl, "GetMembersAPI/GetGetMembers/");

    /**
     * Posts the outcome to handlerUI as one Message whose Bundle key "result" holds either an
     * ArrayList of GetMember on success or a String describing the failure, so the receiver must
     * check the value's type. The Bundle and Message are created per call and captured by the
     * callback; each path sends at most once, some paths send nothing, and a null handlerUI drops
     * every result.
     */
    public void GetPrices(final Context context, Handler handlerUI) {

        final Bundle dataBndl = new Bundle();
        final Message msg = new Message();
        msg.setData(dataBndl);

        Call<String> call=  ApiClient.getApiClient().getPrices();
        call.enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Choice of text: a NoConnectivityException with a message passes that message
                // through; any other throwable with a message gets the generic network-error
                // string; a throwable with a null message, of any type, falls back to
                // strErrorGetPrices.
                if (t.getMessage() != null) {
                    if (t instanceof NoConnectivityException) {
                        dataBndl.putString("result", t.getMessage());
                    } else {
                        dataBndl.putString("result", ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                    }
                } else {
                    dataBndl.putString("result", strErrorGetPrices);
                }
                if (handlerUI != null) {
                    handlerUI.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Decryption runs before the HTTP status is checked, so a non-empty error body
                    // is decrypted too; a throw from decrypt lands in the outer catch and reports
                    // strErrorGetPrices.
                    String decResult = null;
                    // responses are encrypted except for these two endpoints
                    if((!TextUtils.isEmpty(response.body())) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings"))
                        decResult = ResponseCrypto.decrypt(response.body(),ApplicationLoader.applicationContext);
                    else decResult = response.body();

                    if (response.isSuccessful()) {

                        // A successful response whose decoded body is empty sends nothing to the
                        // handler.
                        if (!TextUtils.isEmpty(decResult))
                        {
                            // Built outside the inner try, so malformed JSON is handled by the
                            // outer catch, which records it to Crashlytics before reporting
                            // strErrorGetPrices.
                            JSONObject jsonObject = new JSONObject(decResult);
                            try {
                                if (jsonObject.has("result")) {
                                    Object tempjobj = jsonObject.get("result");
                                    String result = tempjobj.toString();
                                    // Branches on the result text: "OK" delivers the parsed list,
                                    // "message" delivers the message field, "server" sends
                                    // nothing, and any other value delivers the error field. A
                                    // body without a "result" key also sends nothing.
                                    if (result.equals("OK")) {
                                        // Without a "data" key nothing is sent. If "data" is not
                                        // an array, getJSONArray throws JSONException and the
                                        // catch below reports strErrorGetPrices.
                                        if (jsonObject.has("data")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            ArrayList<GetMember> GetMemberArrayList = new ArrayList<>();
                                            // With data holding three objects, three GetMember
                                            // items are added in array order; an empty array still
                                            // sends an empty list.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject oneObject = jsonArray.getJSONObject(i);
                                                GetMember obj = new GetMember();
                                                obj.fiilFromJSON(oneObject);
                                                GetMemberArrayList.add(obj);
                                            }
                                            dataBndl.putParcelableArrayList("result", GetMemberArrayList);
                                            if (handlerUI != null)
                                                handlerUI.sendMessage(msg);

                                        }
                                    }
                                    else if (result.equals("message")) {
                                        dataBndl.putString("result", jsonObject.get("message").toString());
                                        if (handlerUI != null)
                                            handlerUI.sendMessage(msg);
                                    }
                                    else if (!result.equals("server")) {
                                        // If the "error" key is absent, get throws JSONException
                                        // and the catch below reports strErrorGetPrices instead.
                                        dataBndl.putString("result", jsonObject.get("error").toString());
                                        if (handlerUI != null)
                                            handlerUI.sendMessage(msg);
                                    }
                                }
                              } catch (JSONException e) {
                                // A JSONException in this block, such as a missing "error" key, is
                                // printed and reported to the handler.
                                e.printStackTrace();
                                dataBndl.putString("result", strErrorGetPrices);
                                if (handlerUI != null)
                                    handlerUI.sendMessage(msg);
                            }
                        }
                    } else {
                            // Non-2xx responses ignore the body content and report
                            // strErrorGetPrices.
                            dataBndl.putString("result", strErrorGetPrices);
                        if (handlerUI != null)
                            handlerUI.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    dataBndl.putString("result", strErrorGetPrices);
                    if (handlerUI != null)
                        handlerUI.sendMessage(msg);
                }
            }
        });
    }



    /**
     * Same request and decoding as the Handler overload, but outcomes map to memberCallback.
     * onSuccess is called only with a non-empty list and onError otherwise. A "server" result
     * calls neither method, and a null callback drops the result.
     */
    public void GetPrices(MemberCallback memberCallback) {
        Call<String> call = ApiClient.getApiClient().getPrices();
        call.enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Same text choice as the Handler overload: the connectivity message, the generic
                // network string, or strErrorGetPrices when the throwable has no message.
                if (memberCallback!=null){
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            memberCallback.onError(t.getMessage());
                        } else {
                            memberCallback.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        memberCallback.onError(strErrorGetPrices);
                    }
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {


                    String decResult = null;
                    // responses are encrypted except for these two endpoints
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings"))
                        decResult = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    else decResult = response.body();

                    if (response.isSuccessful()) {

                        if (!TextUtils.isEmpty(decResult)) {
                            JSONObject jsonObject = new JSONObject(decResult);
                            try {
                                if (jsonObject.has("result")) {
                                    String result = jsonObject.get("result").toString();
                                    if (result.equals("OK")) {
                                        if (jsonObject.has("data")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            ArrayList<GetMember> GetMemberArrayList = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject oneObject = jsonArray.getJSONObject(i);
                                                GetMember obj = new GetMember();
                                                obj.fiilFromJSON(oneObject);
                                                GetMemberArrayList.add(obj);
                                            }
                                            // An empty "data" array and a missing "data" key both
                                            // end in onError("list is empty"), so onSuccess never
                                            // receives an empty list.
                                            if(memberCallback!=null){
                                                if(ListUtils.isEmpty(GetMemberArrayList))
                                                {
                                                    memberCallback.onError("list is empty");
                                                }else{
                                                    memberCallback.onSuccess( GetMemberArrayList);
                                                }
                                            }

                                        }else{
                                            if(memberCallback!=null){
                                                memberCallback.onError("list is empty");
                                            }
                                        }
                                    } else if (result.equals("message")) {
                                        if(memberCallback!=null){
                                            memberCallback.onError(jsonObject.get("message").toString());
                                        }
                                    } else if (!result.equals("server")) {
                                        if(memberCallback!=null){
                                            memberCallback.onError(jsonObject.get("error").toString());
                                        }
                                    }
                                }else{
                                    // Unlike the Handler overload, a body without a "result" key
                                    // reports strErrorGetPrices rather than staying silent.
                                    if(memberCallback!=null){
                                        memberCallback.onError(strErrorGetPrices);
                                    }                                }
                            } catch (JSONException e) {
                                // Reached for example by a non-array "data" or a missing "message"
                                // or "error" key; the exception is recorded to Crashlytics before
                                // onError.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                if(memberCallback!=null){
                                    memberCallback.onError(strErrorGetPrices);
                                }
                            }
                        } else {
                            // An empty decoded body on a successful response reports
                            // strErrorGetPrices, where the Handler overload sends nothing.
                            if(memberCallback!=null){
                                memberCallback.onError(strErrorGetPrices);
                            }
                        }
                    } else {
                        if(memberCallback!=null){
                            memberCallback.onError(strErrorGetPrices);
                        }
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    if(memberCallback!=null){
                        // The exception message is appended directly to the fallback text with no
                        // separator; a null message appends the text null.
                        memberCallback.onError(strErrorGetPrices+ex.getMessage());
                    }
                }
            }
        });
    }

}
