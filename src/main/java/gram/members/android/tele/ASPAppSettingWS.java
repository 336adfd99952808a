/*
 * Two independent server calls for app startup data. getAppSetting fetches the settings list
 * through a Retrofit instance built once and cached in RetrofitHolder, and hands the first entry
 * or an error string to a ResultListener. getIp sends the device's local time, time zone ID, UTC
 * offset and phone number as an encrypted form body, then parses the reply into an IP parcelable
 * and posts it to a UI Handler in a Message whose Bundle holds "answer" and "result" keys. Neither
 * method blocks; results arrive only through the callbacks.
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;
import gram.members.android.obj.IP;
import gram.members.android.obj.ServerResultSetting;
import gram.members.android.obj.postObj.SendIp;
import gram.members.android.services.NoConnectivityException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.CryptoConverterFactory;
import unnamed.DialogHelper;
import unnamed.LoggingInterceptor;
import unnamed.NetUtils;
import unnamed.ResponseCrypto;
import unnamed.ResultListener;
import unnamed.RetrofitHolder;
import unnamed.SettingsApi;

public class ASPAppSettingWS {
    public String url;

    /**
     * The listener may be null, in which case the request still runs and every outcome is dropped.
     */
    public void getAppSetting(final ResultListener listener) {
        url = NetUtils.build(new StringBuilder(), ApiConfig.baseUrl, "AppSettingsAPI/GetAppSettings");
        // The first call builds and caches the shared Retrofit instance; later calls, and any
        // other code reading RetrofitHolder.retrofit, reuse it with the same client, interceptor
        // and converters. The interceptor logs full bodies and is stored in RetrofitHolder before
        // createClient runs.
        if (RetrofitHolder.retrofit == null) {
            LoggingInterceptor interceptor = new LoggingInterceptor();
            interceptor.setLevel(LoggingInterceptor.Level.BODY);
            RetrofitHolder.loggingInterceptor = interceptor;
            RetrofitHolder.client = RetrofitHolder.createClient(ApplicationLoader.applicationContext);
            // Converter factories are consulted in the order added, so Gson is asked before
            // CryptoConverterFactory for each body type.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(new CryptoConverterFactory())
                    .client(RetrofitHolder.client)
                    .baseUrl(RetrofitHolder.baseUrl)
                    .build();
            RetrofitHolder.retrofit = retrofit;
        }


        RetrofitHolder.retrofit.create(SettingsApi.class).getSettings().enqueue(new Callback<ServerResultSetting>() {

            @Override
            public void onFailure(Call<ServerResultSetting> call, Throwable t) {
                // Every failure is reported when a listener is set.
                if (listener != null) {
                    // NoConnectivityException passes its localized no-internet text; any other
                    // Throwable becomes the fixed code "error 5".
                    if (t instanceof NoConnectivityException){
                        listener.resultRecievedFailed(t.getMessage());
                    }else{
                        listener.resultRecievedFailed("error 5");
                    }
                }
            }

            @Override
            public void onResponse(Call<ServerResultSetting> call, Response<ServerResultSetting> response) {
                // "error 3" marks a non-2xx status and "error 2" a 2xx reply with a null body.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (listener != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Only the first entry of data is delivered; a null or empty list
                            // is reported as empty.
                            listener.resultRecievedSuccessfull((Parcelable) response.body().getData().get(0));
                        } else {
                            if (listener != null)
                                listener.resultRecievedFailed("appsettings is empty");

                        }
                    } else {
                        if (listener != null)
                            listener.resultRecievedFailed("error 2");
                    }
                } else {
                    if (listener != null)
                        listener.resultRecievedFailed("error 3");
                }


            }
        });
    }

    public void getIp(Context mContext, final Handler handlerUI) {
        // The report time is the device's local wall-clock time in yyyy-MM-dd HH:mm:ss with
        // English digits, whatever the user's locale.
        final Calendar cal = Calendar.getInstance();
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        final String reportDate = dateFormat.format(cal.getTime());
        java.util.GregorianCalendar cal2 = new java.util.GregorianCalendar();
        TimeZone tz = cal2.getTimeZone();
        int offset = tz.getRawOffset();
        TimeZone tz2 = TimeZone.getDefault();
        // offset is the current UTC offset in seconds, daylight saving included. Example: a zone
        // at UTC+3:30 gives 12,600,000 ms, so 12,600 s, and the "ip" value becomes 210 minutes; a
        // zone west of UTC gives a negative number.
        offset = tz2.getOffset(new Date().getTime()) / 1000;
        JSONObject prameters = new JSONObject();
        try {
            prameters.put("ip", String.valueOf((offset / 60)));
            prameters.put("time", reportDate);
            prameters.put("message", tz.getID());
            prameters.put("phonenumber", DialogHelper.getPhoneNumber());
        } catch (JSONException e) {
            NetUtils.logError(e);
        }

        // The request body is this SendIp object: "ip" carries the offset in minutes, not an
        // address, and "message" carries the time zone ID.
        SendIp s = new SendIp();
        s.ip = String.valueOf((offset / 60));
        s.time = reportDate;
        s.message = tz.getID();
        s.phonenumber = DialogHelper.getPhoneNumber();
        final Bundle dataBndl = new Bundle();
        final Message msg = new Message();
        msg.setData(dataBndl);
        url = NetUtils.build(new StringBuilder(), ApiConfig.baseUrl, "AppSettingsAPI/PostIp/");
        // The whole object is encrypted by ResponseCrypto into one string, sent as the form body
        // with a form-urlencoded content type.
        final String data=ResponseCrypto.encrypt(s);
        ApiClient.getInstance().postIp("application/x-www-form-urlencoded" ,  data ).enqueue(new Callback<String>() {



            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures use lowercase "error" as answer, unlike the "Error" from the
                // message branches, so receivers comparing answers must handle both spellings.
                dataBndl.putString("answer", "error");
                if (t instanceof NoConnectivityException) {
                    dataBndl.putString("result", t.getMessage());
                }else{
                    dataBndl.putString("result", ApplicationLoader.applicationContext.getString(R.string.serverRequestError));
                }
                if (handlerUI != null)
                    handlerUI.sendMessage(msg);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    String jre;
                    // Same body handling as the action bar service: decrypt unless the body is
                    // empty or the URL contains one of two excluded paths.
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        jre = ResponseCrypto.decrypt(response.body() , ApplicationLoader.applicationContext);
                    } else {
                        jre = response.body();
                    }

                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(jre)) {
                            JSONObject key1 = new JSONObject(jre);
                            // JSON without a "result" key sends nothing; so do a "server" result,
                            // an "OK" without "data", and an empty 2xx body.
                            if (key1.has("result")) {
                                try {
                                    String result = key1.get("result").toString();
                                    // "OK" is matched ignoring case here, so "ok" or "Ok" also
                                    // count as success.
                                    if (result.compareToIgnoreCase("OK") == 0) {
                                        if (key1.has("data")) {
                                            try {
                                                IP ip = new IP();
                                                // A non-object "data" throws ClassCastException,
                                                // which passes both JSONException catches and
                                                // reaches the outer catch, sending the generic
                                                // server error.
                                                JSONObject object = (JSONObject) key1.get("data");
                                                ip.fiilFromJSON(object);
                                                dataBndl.putString("answer", "OK");
                                                dataBndl.putParcelable("result", ip);
                                                if (handlerUI != null)
                                                    handlerUI.sendMessage(msg);
                                            } catch (JSONException e) {
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (result.equals("message")) {
                                        dataBndl.putString("answer", "Error");
                                        // A missing "message" key throws JSONException here, which
                                        // the catch below only logs, so that reply sends no
                                        // Message.
                                        dataBndl.putString("result", key1.get("message").toString());
                                        if (handlerUI != null)
                                            handlerUI.sendMessage(msg);
                                    } else if (result.equals("server")) {

                                    } else {
                                        dataBndl.putString("answer", "Error");
                                        // A missing "error" key falls back to serverRequestError.
                                        dataBndl.putString("result", key1.optString("error", ApplicationLoader.applicationContext.getString(R.string.serverRequestError)));
                                        if (handlerUI != null)
                                            handlerUI.sendMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Non-2xx statuses report the localized server error without parsing the
                        // body.
                        dataBndl.putString("answer", "error");
                        dataBndl.putString("result", ApplicationLoader.applicationContext.getString(R.string.serverRequestError));
                        if (handlerUI != null)
                            handlerUI.sendMessage(msg);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    dataBndl.putString("answer", "error");
                    dataBndl.putString("result", ApplicationLoader.applicationContext.getString(R.string.serverRequestError));
                    if (handlerUI != null)
                        handlerUI.sendMessage(msg);
                }
            }


        });
    }
}
