/*
 * A first-run screen that shows a welcome text with clickable privacy and terms links, and an
 * accept button. Each time it is created it logs several analytics events. If the "firstDisplayed"
 * preference is already set, it skips its own views and forwards at once: to LaunchActivity when
 * the selected account's client is not activated, otherwise to MainActivity. onStart fetches app
 * settings from ASPAppSettingWS and stores the GDPR URLs that the link spans open, with built-in
 * fallbacks. The accept button sets the flag and makes the same forward.
 */
package gram.members.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import gram.members.android.obj.AppSetting;
import gram.members.android.tele.ASPAppSettingWS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

import unnamed.ApiConfig;
import unnamed.AppSettingCallback;
import unnamed.BundleUtils;
import unnamed.ClickListener;
import unnamed.DrawableLoader;
import unnamed.FeedbackConfig;
import unnamed.FirstRunActivity;
import unnamed.PrefsHelper;
import unnamed.PrivacyBinding;

public class PrivacyActivity extends FirstRunActivity {

    public PrivacyBinding binding;
    public int selectedAccount;
    public PrefsHelper prefsHelper;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The analytics events are logged before the first-run check, so they are sent on the
        // forwarding path as well.
        Bundle bundle = BundleUtils.bundleOf(FirebaseAnalytics.Param.ITEM_ID, "10", FirebaseAnalytics.Param.ITEM_NAME, "Launch Activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        ApplicationLoader.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        ApplicationLoader.mFirebaseAnalytics.setUserProperty("app", "myApplication");
        Bundle param = new Bundle();
        param.putString("screen_name", "base fragment");
        ApplicationLoader.mFirebaseAnalytics.logEvent("screenview", param);
        Bundle params = new Bundle();
        // The timestamp uses the default locale and time zone and is sent as the screen_name of
        // "myevent".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        params.putString("screen_name", timeStamp);

        ApplicationLoader.mFirebaseAnalytics.logEvent("myevent", params);
        Bundle LaunchActivity = new Bundle();
        LaunchActivity.putString("class", "LaunchActivity");
        LaunchActivity.putString("method", "Open");
        LaunchActivity.putString("description","تعداد دفعاتی که برنامه باز شده است");
        LaunchActivity.putString("event_name", "app_Open");
        ApplicationLoader.mFirebaseAnalytics.logEvent("event70", LaunchActivity);
        Intent intent;
        // The helper is kept in a field because onStart and both link spans read and write the
        // stored URLs through it.
        prefsHelper = new PrefsHelper(this);
        //Show PrivacyActivity when appropriate
        if (PrefsHelper.preferences.getBoolean("firstDisplayed", false)){
            selectedAccount = UserConfig.selectedAccount;
            // A client that is not activated goes to LaunchActivity; an activated one goes to
            // MainActivity.
            if (!UserConfig.getInstance(selectedAccount).isClientActivated()){
                intent = new Intent(this, LaunchActivity.class);
            }else {
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            // super.onCreate must still run before returning, because Android throws if an
            // activity's onCreate skips it. Calling finish inside onCreate sends the activity to
            // onDestroy without onStart, so the null binding there is not reached.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // Binds the views of activity_firstscreen, failing on the first one that is missing
        View view = getLayoutInflater().inflate(R.layout.activity_firstscreen, null, false);
        // missingId tracks the current lookup, so the exception reports the first absent view from
        // btnAccept through txt_welcome3.
        int missingId = R.id.btnAccept;
        TextView btnAccept = (TextView) view.findViewById(R.id.btnAccept);
        if (btnAccept != null) {
            missingId = R.id.imageView;
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            if (imageView != null) {
                missingId = R.id.txt_welcome;
                TextView txtWelcome = (TextView) view.findViewById(R.id.txt_welcome);
                if (txtWelcome != null) {
                    missingId = R.id.txt_welcome2;
                    TextView txtWelcome2 = (TextView) view.findViewById(R.id.txt_welcome2);
                    if (txtWelcome2 != null) {
                        missingId = R.id.txt_welcome3;
                        TextView txtWelcome3 = (TextView) view.findViewById(R.id.txt_welcome3);
                        if (txtWelcome3 != null) {
                            MotionLayout root = (MotionLayout) view;
                            binding = new PrivacyBinding(root, btnAccept, imageView, txtWelcome, txtWelcome2, txtWelcome3);
                            // The content view is set only when every view was found; otherwise
                            // the method throws below.
                            setContentView(root);
                            return;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Settings are fetched on every start and arrive asynchronously, so the link spans may
        // still be using the fallback URLs when first tapped.
        ASPAppSettingWS ss = new ASPAppSettingWS();
        ss.getAppSetting(new AppSettingCallback() {
            @Override
            public void resultRecievedSuccessfull(Parcelable result) {
                AppSetting ae = (AppSetting) result;
                if (ae != null) {
                    // These stored URLs are what the link spans open, and they persist across
                    // launches.
                    prefsHelper.putString("gdprPrivacyUrl", ae.getGdprPrivacyUrl());
                    prefsHelper.putString("gdprTosUrl", ae.getGdprTosUrl());
                    // Feedback is switched on or off from the server setting, and ApiConfig is
                    // refreshed so it reflects the new settings.
                    FeedbackConfig.setDisabled(ae.disableFeedback);
                    ApiConfig.refresh();
                    if (ae.market != null && !TextUtils.isEmpty(ae.market)) {
                    }
                }
            }

            @Override
            public void resultRecievedFailed(String result) {

            }
        });

        binding.btnAccept.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View p1) {
                Intent intent;
                // apply writes the flag asynchronously; on the next launch onCreate finds it set
                // and forwards immediately.
                PrefsHelper.editor.putBoolean("firstDisplayed", true).apply();
                selectedAccount = UserConfig.selectedAccount;
                // The routing matches onCreate's forwarding path.
                if (!UserConfig.getInstance(selectedAccount).isClientActivated()){
                    intent = new Intent(PrivacyActivity.this, LaunchActivity.class);
                }else {
                    intent = new Intent(PrivacyActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });

        final String privacyLabel = getString(R.string.privacy_notice);
        // Both link phrases are cut from fixed character ranges of the notice text, 54–70 and
        // 75–89. The string resource must therefore be at least 89 characters long, or substring
        // throws. Any translation must put its link words at exactly these positions.
        final String tosLink = privacyLabel.substring(54, 70);
        final String privacyLink = privacyLabel.substring(75, 89);
        Map<String, ClickableSpan> links = new HashMap<>();
        links.put(privacyLink, new ClickableSpan() {
            @Override
            public void onClick(View p1) {
                // The URL saved by onStart is used when present; otherwise the built-in fallback
                // address is opened.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefsHelper.getString("gdprPrivacyUrl", "https://app.example/privacy/")));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the app's blue with no underline; the terms span repeats
                // this styling.
                ds.setColor(DrawableLoader.getColor(PrivacyActivity.this, R.color.main_blue));
                ds.setUnderlineText(false);
            }


        });

        links.put(tosLink, new ClickableSpan() {
            @Override
            public void onClick(View p1) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefsHelper.getString("gdprTosUrl", "https://app.example/tos/tos.html")));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(DrawableLoader.getColor(PrivacyActivity.this, R.color.main_blue));
                ds.setUnderlineText(false);
            }
        });

        TextView textView = binding.txtWelcome3;
        SpannableString spannableString = new SpannableString(privacyLabel);
        // HashMap iteration order does not matter, because each phrase gets its own span.
        for (Map.Entry<String, ClickableSpan> entry : links.entrySet()) {
            int startIndex = privacyLabel.indexOf(entry.getKey());
            // The span runs from the first occurrence of the phrase to the end of its last one.
            // For a phrase found only at index 54 with length 16, that is 54 to 70; if the phrase
            // appeared twice, the span would cover the text between the two copies as well.
            int lastIndex = privacyLabel.lastIndexOf(entry.getKey());
            int endIndex = entry.getKey().length() + lastIndex;
            spannableString.setSpan(entry.getValue(), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
