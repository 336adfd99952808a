/*
 * Requests the action bar image address from the server and reports the outcome to a UI Handler as
 * a Message. The Retrofit callback decrypts the string body, parses it as JSON and fills one
 * Bundle with an "answer" key ("OK" or "Error") and a "result" key holding either an
 * ActionBarImage parcelable or an error text. The Bundle and Message are created before the
 * request and filled inside the callback, so each call to getActionBarAddress gets its own pair.
 * Some server replies produce no Message at all.
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.obj.ActionBarImage;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.NetUtils;
import unnamed.ResponseCrypto;

public class ASPActionBarImagesWS {
    public String url;
    public void getActionBarAddress(Context mContext, final Handler handlerUI) {
        // This Bundle and Message are shared by every branch of the callback below; each branch
        // fills the keys and sends this one Message.
        final Bundle dataBndl = new Bundle();
        final Message msg = new Message();
        msg.setData(dataBndl);
        url = NetUtils.build(new StringBuilder(), ApiConfig.baseUrl, "ActionBarAPI/GetImageAddress");
        ApiClient.getInstance().getActionBarAddress().enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t.getMessage() != null && !TextUtils.isEmpty(t.getMessage()) && !t.getMessage().equals("timeout")
                        && !t.getMessage().equals("connect timed out") && !t.getMessage().equals("Connection refused")) {
                    t.getMessage().equals("Connection failed");
                }
                // Any transport failure, timeouts included, is reported the same way: answer
                // "Error", result "error". With a null handler nothing is sent.
                if (handlerUI != null) {
                    dataBndl.putString("answer", "Error");
                    dataBndl.putString("result", "error");
                    handlerUI.sendMessage(msg);
                }
            }


            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    String jre;
                    // The body is decrypted unless it is empty or the request URL contains one of
                    // two excluded paths; bodies for those paths are used as is.
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        jre = ResponseCrypto.decrypt(response.body() , ApplicationLoader.applicationContext);
                    } else {
                        jre = response.body();
                    }

                    // A 2xx reply whose text is empty, or whose JSON has no "result" key, falls
                    // through every branch and sends no Message.
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(jre)) {
                            JSONObject key1 = new JSONObject(jre);
                            if (key1.has("result")) {
                                try {
                                    String result = key1.get("result").toString();
                                    // Example: {"result":"OK","data":{...}} sends answer "OK" with
                                    // the ActionBarImage parcelable, while "OK" with no "data" key
                                    // sends nothing. The match is case-sensitive.
                                    if (result.equals("OK")) {
                                        if (key1.has("data")) {
                                            try {
                                                ActionBarImage actionBarImage = new ActionBarImage();
                                                // A non-object "data" throws ClassCastException,
                                                // which the JSONException catch misses; the catch
                                                // below logs it and sends an "Error" Message.
                                                JSONObject object = (JSONObject) key1.get("data");
                                                actionBarImage.fiilFromJSON(object);
                                                dataBndl.putString("answer", "OK");
                                                dataBndl.putParcelable("result", actionBarImage);
                                                if (handlerUI != null)
                                                    handlerUI.sendMessage(msg);
                                            } catch (JSONException e) {
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (result.equals("message")) {
                                        dataBndl.putString("answer", "Error");
                                        dataBndl.putString("result", key1.get("message").toString());
                                        if (handlerUI != null)
                                            handlerUI.sendMessage(msg);
                                    } else if (result.equals("server")) {

                                    } else {
                                        dataBndl.putString("answer", "Error");
                                        // A missing "error" key makes get throw JSONException,
                                        // which is logged, and an "Error" Message is sent.
                                        dataBndl.putString("result", key1.get("error").toString());
                                        if (handlerUI != null)
                                            handlerUI.sendMessage(msg);
                                    }
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    e.printStackTrace();
                                    if (handlerUI != null) {
                                        dataBndl.putString("answer", "Error");
                                        dataBndl.putString("result", "error");
                                        handlerUI.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }else{
                        // A non-2xx status reports answer "Error", result "error"; Retrofit leaves
                        // body null for such replies, so nothing was decrypted.
                        if (handlerUI != null) {
                            dataBndl.putString("answer", "Error");
                            dataBndl.putString("result", "error");
                            handlerUI.sendMessage(msg);
                        }
                    }
                    } catch(Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                        if (handlerUI != null) {
                            dataBndl.putString("answer", "Error");
                            dataBndl.putString("result", "error");
                            handlerUI.sendMessage(msg);
                        }
                    }


            }


        });
    }

}
