/*
 * Asks the server whether the user's daily login has a notice and, if so, shows it in an alert
 * whose button reloads the user through ASPUserWS. The check runs asynchronously and shows nothing
 * on any failure: network errors, a non-2xx status, empty or undecryptable bodies, and unexpected
 * JSON.
 */
package gram.members.android.tele;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.DialogAction;
import unnamed.DialogHelper;
import unnamed.PendingDialog;
import unnamed.ResponseCrypto;
import unnamed.StringUtils;

public class ASPDailyLoginWS {

    /**
     * Holds the most recently shown alert; each new notice replaces it.
     */
    private PendingDialog showAlertdlg9;

    /**
     * context must be an Activity, because it is cast to check isFinishing. Any other Context type
     * throws a ClassCastException, which the outer handler only records.
     */
    public void CheckDailyLogin(final Context context, final String phoneNumber, final Handler handlerUI) {
        String url = StringUtils.concat("UserDailyLoginsAPI/GetCheckUserDailyLogin/?phonenumber=", phoneNumber);
        ApiClient.getInstance().getCheckDailyLogin(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String responseBody = response.body();
                    // Uses the same selective decryption as ASPBuyCoinWS: bodies from the two
                    // fixed path fragments are read as plain text.
                    if (!TextUtils.isEmpty(response.body()) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings")) {
                        responseBody = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                    }

                    if (!response.isSuccessful()) {
                        return;
                    }
                    if (TextUtils.isEmpty(responseBody)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(responseBody);
                    try {
                        if (jsonObject.has("result")) {

                            String result = jsonObject.get("result").toString();
                            // Only the results "havemessage" and "error" show the server's
                            // message, and only while the Activity is not finishing, so no dialog
                            // is attached to a closing window. Any other result does nothing.
                            if (((result.equals("havemessage")) || (result.equals("error"))) && !((Activity) context).isFinishing()) {
                                showAlertdlg9 = DialogHelper.showAlert(context, context.getString(R.string.AppName),
                                        jsonObject.get("message").toString(),
                                        new PendingDialog.ClickListener() {
                                            @Override
                                            public void onClick(PendingDialog dialog, DialogAction action) {
                                                // The button reloads the user through
                                                // ASPUserWS.GetUser using the phone number stored by
                                                // DialogHelper, not the phoneNumber argument, and
                                                // passes handlerUI along before dismissing the
                                                // dialog.
                                                new ASPUserWS().GetUser(context, DialogHelper.getPhoneNumber(), handlerUI);
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                            }
                        } else {
                            return;
                        }

                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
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

}
