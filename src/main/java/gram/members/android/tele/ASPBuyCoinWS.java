/*
 * Fetches the list of coin packages that can be bought, and claims a free repeated-promotion
 * reward, through the shared ApiClient, reporting results to a listener. Both requests run
 * asynchronously with Retrofit. Each callback decrypts the body with ResponseCrypto, except on two
 * fixed URL patterns, then reads a JSON envelope whose "result" field picks the branch. In
 * GetCoinList, a result of "OK" with data yields BuyCoin and Repeat lists, while other results
 * become error text or are dropped. The two fallback error strings are read from resources once
 * per instance and reused for every failure the server does not describe.
 */
package gram.members.android.tele;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;
import gram.members.android.obj.BuyCoin;
import gram.members.android.obj.Repeat;
import gram.members.android.obj.postObj.SendRepeatedPromotion;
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
import unnamed.CoinListListener;
import unnamed.DialogHelper;
import unnamed.FreeCoinListener;
import unnamed.ResponseCrypto;
import unnamed.StringUtils;

public class ASPBuyCoinWS {
    /**
     * Resolved from the application context when the instance is built, so
     * ApplicationLoader.applicationContext must already be set. It is the fallback message for
     * GetCoinList failures that carry no server text.
     */
    private final String strErrorGetCoinList = ApplicationLoader.applicationContext.getString(R.string.server_ErrorGetCoinList);
    /**
     * Fallback message for GetFreeCoin failures without server text; unlike its counterpart it is
     * public.
     */
    public String strErrorFreeGetCoinList =ApplicationLoader.applicationContext.getString(R.string.server_ErrorFreeGetCoinList);

    public ASPBuyCoinWS() {
    }

    /**
     * Requests coins for the phone number held by DialogHelper, not one passed in. Several
     * outcomes end with no listener call at all: an empty body, a missing result or data field,
     * and result "server".
     */
    public void GetCoinList(Context context, CoinListListener listener) {
        String phoneNumber = DialogHelper.getPhoneNumber();

        String url = StringUtils.concat("CoinsAPI/GetCoins/?phonenumber=",
                phoneNumber);
        ApiClient.getInstance().getCoins(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String responseBody = response.body();
                    // The body is decrypted unless the request URL contains one of the two fixed
                    // path fragments, whose bodies are used as plain text. This runs before the
                    // success check, so an error response with an empty body is left as it is.
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        responseBody = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    }

                    // A non-2xx status is reported with the generic coin-list message.
                    if (!response.isSuccessful()) {
                        if (listener != null) {
                            listener.onError(strErrorGetCoinList);
                        }
                        return;
                    }
                    // An empty body ends the call silently and the listener is not told.
                    if (TextUtils.isEmpty(responseBody)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(responseBody);
                    ArrayList<BuyCoin> coinList = new ArrayList<>();
                    ArrayList<Repeat> repeatList = new ArrayList<>();
                    // This inner handler turns missing or mistyped envelope fields into the
                    // generic error. A body that is not JSON at all has already failed at the
                    // constructor above and goes to the outer catch.
                    try {
                        if (jsonObject.has("result")) {
                            String result = jsonObject.get("result").toString();
                            JSONArray coinData = null;
                            JSONObject dataObject = null;
                            // Set when "data" turns out to be a JSON array rather than an object.
                            // That shape carries only coins, so repeatList stays empty.
                            boolean versionBug = false;
                            if (result.equals("OK")) {
                                if (jsonObject.has("data")) {
                                    try {
                                        dataObject = jsonObject.getJSONObject("data");
                                        coinData = dataObject.getJSONArray("coins");
                                    }catch (Exception e){
                                        // getJSONObject fails with a "cannot be converted to"
                                        // message when "data" holds another JSON type, for example
                                        // an array. Only that case is retried by reading "data" as
                                        // an array of coins.
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                        String versionStr=e.getMessage();
                                        if (versionStr.contains("cannot be converted to"))
                                            versionBug=true;

                                        // "data" may also arrive as a plain array of coins
                                        if (versionBug){
                                            JSONArray data = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < data.length(); i++) {
                                                JSONObject coinObject =
                                                        data.getJSONObject(i);
                                                BuyCoin coin = new BuyCoin();
                                                coin.fiilFromJSON(coinObject);
                                                coinList.add(coin);
                                            }
                                        }
                                    }
                                    // For the object shape, coins come from data.coins. When
                                    // data.user_repeated_coins is present, its entries become
                                    // Repeat items.
                                    if (!versionBug) {
                                        for (int i = 0; i < coinData.length(); i++) {
                                            JSONObject coinObject =
                                                    coinData.getJSONObject(i);
                                            BuyCoin coin = new BuyCoin();
                                            coin.fiilFromJSON(coinObject);
                                            coinList.add(coin);
                                        }
                                        if (dataObject.has("user_repeated_coins")) {
                                            JSONArray data = dataObject.getJSONArray("user_repeated_coins");
                                            for (int i = 0; i < data.length(); i++) {
                                                JSONObject coinObject =
                                                        data.getJSONObject(i);
                                                Repeat coin = new Repeat();
                                                coin.fiilFromJSON(coinObject);
                                                repeatList.add(coin);
                                            }
                                        }
                                    }
                                } else {
                                    // A result of "OK" without data ends silently.
                                    return;
                                }
                            } else if (result.equals("message")) {
                                if (listener != null) {
                                    listener.onError(jsonObject.get("message").toString());
                                }
                                return;
                            } else if (result.equals("server")) {
                                return;
                            } else {
                                if (listener != null) {
                                    listener.onError(jsonObject.get("error").toString());
                                }
                                return;
                            }
                        } else {
                            // A body with no result field is dropped silently.
                            return;
                        }
                        // The empty-list check only runs when a listener exists. An OK response
                        // with zero coins is reported as the literal "list is empty" error, not as
                        // a success.
                        if (listener != null) {
                            if (coinList.isEmpty()) {
                                listener.onError("list is empty");
                                return;
                            }
                            listener.onSuccess(coinList, repeatList);
                        }
                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        if (listener != null) {
                            listener.onError(strErrorGetCoinList);
                        }
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (listener != null) {
                        listener.onError(strErrorGetCoinList);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            listener.onError(t.getMessage());
                        } else {
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        listener.onError(strErrorGetCoinList);
                    }
                }
            }
        });
    }
    /**
     * Claims the repeated promotion identified by repeatSKU for the given phone number. Unlike
     * GetCoinList, an empty body or a missing result field is reported as an error, so among the
     * parsed outcomes only result "server" ends with no callback.
     */
    public  void GetFreeCoin(String repeatSKU , String phonenumber , FreeCoinListener listener) {

        SendRepeatedPromotion obj = new SendRepeatedPromotion();
        obj.phonenumber = phonenumber;
        obj.sku = repeatSKU;
        // The whole request object is encrypted by ResponseCrypto and posted with a
        // form-urlencoded content type.
        Call<String> call = ApiClient.getInstance().postRepeatedPromotion("application/x-www-form-urlencoded", ResponseCrypto.encrypt(obj));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call1, Response<String> response1) {
                try {
                    String responseBody = response1.body();
                    if (!TextUtils.isEmpty(response1.body()) && !call1.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call1.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        responseBody = ResponseCrypto.decrypt(response1.body(), ApplicationLoader.applicationContext);
                    }

                    // A non-2xx status and an empty body both report strErrorFreeGetCoinList.
                    if (!response1.isSuccessful()) {
                        if (listener != null) {
                            listener.onError(strErrorFreeGetCoinList);
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(responseBody)) {
                        if (listener != null) {
                            listener.onError(strErrorFreeGetCoinList);
                        }
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(responseBody);

                    try {
                        if (jsonObject.has("result")) {
                            String result = jsonObject.get("result").toString();
                            // Success only needs "data" to be present; its contents are never
                            // read.
                            if (result.equals("OK")) {
                                if (jsonObject.has("data")) {
                                            if (listener != null) {
                                                listener.onSuccess();
                                            }
                                } else {
                                    // OK without data reports the "message" field. If that field
                                    // is absent, get throws and the JSONException branch sends the
                                    // generic message.
                                    if (listener != null) {
                                        listener.onError(jsonObject.get("message").toString());
                                    }
                                    return;
                                }
                            } else if (result.equals("message")) {
                                if (listener != null) {
                                    listener.onError(jsonObject.get("message").toString());
                                }
                                return;
                            } else if (result.equals("error")) {
                                if (listener != null) {
                                    listener.onError(jsonObject.get("message").toString());
                                }
                                return;
                            } else if (result.equals("server")) {

                            } else {
                                if (listener != null) {
                                    listener.onError(jsonObject.get("error").toString());
                                }
                                return;
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(strErrorFreeGetCoinList);
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(strErrorFreeGetCoinList);
                        }
                        return;
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (listener != null) {
                        listener.onError(strErrorFreeGetCoinList);
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<String> call1, Throwable t) {
                if (listener != null) {
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            listener.onError(t.getMessage());
                        } else {
                            listener.onError(ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    } else {
                        listener.onError(strErrorFreeGetCoinList);
                    }
                }
            }
        });
    }
}
