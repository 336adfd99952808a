/*
 * Shows an invite code and lets the user share or copy it. onCreate wires click and long-click
 * listeners onto the code views and the three share buttons, creates a MessageHandler, and, when a
 * stored user ID exists, passes that handler to ASPUserWS.check_Discount. Messages reaching the
 * handler go to InviteCallback, which either reveals the code container and fills txtInviteCode
 * and the message field, or shows an error text. Every tap or long press first logs an analytics
 * event with market and location, then copies the code or hands message to
 * AppConstants.shareInvite.
 */
package gram.members.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.tele.ASPUserWS;

import java.lang.ref.WeakReference;

import org.telegram.messenger.ApplicationLoader;

import unnamed.AppConstants;
import unnamed.AppVersionProvider;
import unnamed.AnalyticsBundle;
import unnamed.BaseActivity;
import unnamed.ActivityHost;
import unnamed.ActivityShareBinding;
import unnamed.ClickListener;
import unnamed.DialogHelper;
import unnamed.DrawerBinding;
import unnamed.ProgressBinding;
import unnamed.ToolbarBinding;
import unnamed.ViewBinding;

/**
 * Implements View.OnLongClickListener itself so onCreate can register the activity as the
 * long-click listener on all five code views.
 */
public class ShareActivity extends BaseActivity implements View.OnLongClickListener {

    /**
     * Set once in onCreate and read in onDestroy; volatile makes a write on one thread visible to
     * the others.
     */
    public volatile Handler handler;
    /**
     * Share text taken from the reply's message key by InviteCallback. It stays empty until an OK
     * reply arrives, so a share made earlier passes an empty string to shareInvite.
     */
    public String message = "";

    // Binds the views of activity_share by hand; a missing required view ends in an exception.
    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_share, null, false);
        // missingId is moved forward before each lookup, so when a lookup returns null the throw
        // below names exactly that view; for example, a layout without btn_other fails with the
        // resource name of R.id.btn_other.
        int missingId = R.id.Frame_progress;
        FrameLayout frameProgress = (FrameLayout) root.findViewById(R.id.Frame_progress);
        if (frameProgress != null) {
            missingId = R.id.btn_instagram;
            LinearLayout btnInstagram = (LinearLayout) root.findViewById(R.id.btn_instagram);
            if (btnInstagram != null) {
                missingId = R.id.btn_invideCode;
                FrameLayout btnInviteCode = (FrameLayout) root.findViewById(R.id.btn_invideCode);
                if (btnInviteCode != null) {
                    missingId = R.id.btn_other;
                    LinearLayout btnOther = (LinearLayout) root.findViewById(R.id.btn_other);
                    if (btnOther != null) {
                        missingId = R.id.btn_telegram;
                        LinearLayout btnTelegram = (LinearLayout) root.findViewById(R.id.btn_telegram);
                        if (btnTelegram != null) {
                            // The root itself is the drawer; the cast throws ClassCastException if
                            // the layout root is another type, and the same object goes into the
                            // binding twice, as root and as drawer.
                            DrawerLayout drawerLayout = (DrawerLayout) root;
                            missingId = R.id.img_paper;
                            ImageView imgPaper = (ImageView) root.findViewById(R.id.img_paper);
                            if (imgPaper != null) {
                                missingId = R.id.included_drawer;
                                View drawerView = root.findViewById(R.id.included_drawer);
                                if (drawerView != null) {
                                    // Each included layout is bound through its own binding class,
                                    // from the view found by its include ID.
                                    DrawerBinding includedDrawer = DrawerBinding.bind(drawerView);
                                    missingId = R.id.included_progress;
                                    View progressView = root.findViewById(R.id.included_progress);
                                    if (progressView != null) {
                                        ProgressBinding includedProgress = ProgressBinding.bind(progressView);
                                        missingId = R.id.included_toolbar;
                                        View toolbarView = root.findViewById(R.id.included_toolbar);
                                        if (toolbarView != null) {
                                            ToolbarBinding includedToolbar = ToolbarBinding.bind(toolbarView);
                                            missingId = R.id.layout_codeContainer;
                                            LinearLayout layoutCodeContainer = (LinearLayout) root.findViewById(R.id.layout_codeContainer);
                                            if (layoutCodeContainer != null) {
                                                missingId = R.id.layout_main;
                                                LinearLayout layoutMain = (LinearLayout) root.findViewById(R.id.layout_main);
                                                if (layoutMain != null) {
                                                    missingId = R.id.txt_codeTitle;
                                                    TextView txtCodeTitle = (TextView) root.findViewById(R.id.txt_codeTitle);
                                                    if (txtCodeTitle != null) {
                                                        missingId = R.id.txt_inviteCode;
                                                        TextView txtInviteCode = (TextView) root.findViewById(R.id.txt_inviteCode);
                                                        if (txtInviteCode != null) {
                                                            return new ActivityShareBinding(drawerLayout, frameProgress, btnInstagram,
                                                                    btnInviteCode, btnOther, btnTelegram, drawerLayout, imgPaper,
                                                                    includedDrawer, includedProgress, includedToolbar,
                                                                    layoutCodeContainer, layoutMain, txtCodeTitle, txtInviteCode);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; getResourceName turns the numeric ID
        // into its full resource name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ViewBinding getTopBinding() {
        // Returns null, as do the bottom and drawer getters below; this screen supplies none of
        // these separate bindings.
        return null;
    }

    @Override
    public ViewBinding getBottomBinding() {
        return null;
    }

    @Override
    public ViewBinding getDrawerBinding() {
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        // Casts binding to ActivityShareBinding, the type inflateBinding returns, and takes the
        // toolbar from the included toolbar layout.
        return ((ActivityShareBinding) binding).includedToolbar.toolbar;
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Shared by the five code views: logs event67, then copies the shown code.
     */
    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onSingleClick(View v) {
            final String market = AppConstants.MARKET;

            final String location = AppConstants.getLocation(ShareActivity.this);

            // The Bundle starts with the class and method keys; the lines below add market,
            // location, a description and event_name.
            final Bundle params = AnalyticsBundle.create(
                    "class", "ShareActivity",
                    "method", "CodeClick"
            );

            params.putString("market", market);
            params.putString("location", location);
            String description = "تعداد دفعات کلیک روی کد دعوت";
            params.putString("description", description);
            params.putString("event_name", "frientTofriend_CodeClick");

            // Logged under the generic name event67; the readable name travels in the event_name
            // parameter.
            ApplicationLoader.mFirebaseAnalytics.logEvent("event67", params);

                    // When txtInviteCode is empty the tap is still logged, but nothing is copied.
                    if (!TextUtils.isEmpty(((ActivityShareBinding) ShareActivity.this.binding).txtInviteCode.getText())) {
                        copyToClipboard(ShareActivity.this, ((ActivityShareBinding) ShareActivity.this.binding).txtInviteCode.getText().toString());
                    }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After this call, btnInviteCode, imgPaper, txtInviteCode, layoutMain and txtCodeTitle all
        // get clickListener and this activity's onLongClick, so a tap or long press on any of them
        // copies the code.
        super.onCreate(savedInstanceState);

        ((ActivityShareBinding) binding).btnInviteCode.setOnClickListener(clickListener);
        ((ActivityShareBinding) binding).btnInviteCode.setOnLongClickListener(this);
        ((ActivityShareBinding) binding).imgPaper.setOnClickListener(clickListener);
        ((ActivityShareBinding) binding).imgPaper.setOnLongClickListener(this);
        ((ActivityShareBinding) binding).txtInviteCode.setOnClickListener(clickListener);
        ((ActivityShareBinding) binding).txtInviteCode.setOnLongClickListener(this);
        ((ActivityShareBinding) binding).layoutMain.setOnClickListener(clickListener);
        ((ActivityShareBinding) binding).layoutMain.setOnLongClickListener(this);
        ((ActivityShareBinding) binding).txtCodeTitle.setOnClickListener(clickListener);
        ((ActivityShareBinding) binding).txtCodeTitle.setOnLongClickListener(this);

        ((ActivityShareBinding) binding).btnTelegram.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {

                final String market = AppConstants.MARKET;

                final String location = AppConstants.getLocation(ShareActivity.this);

                final Bundle params = AnalyticsBundle.create(
                        "class", "ShareActivity",
                        "method", "Telegram"
                );

                params.putString("market", market);
                params.putString("location", location);
                String description = "تعداد دفعات ارسال کد دعوت بوسیله تلگرام";
                params.putString("description", description);
                params.putString("event_name", "frientTofriend_Telegram");

                ApplicationLoader.mFirebaseAnalytics.logEvent("event63", params);

                // true with Telegram's package asks shareInvite for a direct share; if that
                // throws, shareToApp falls back to shareToApp(false, "").
                shareToApp(true, "org.telegram.messenger");
            }
        });

        ((ActivityShareBinding) binding).btnInstagram.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {

                final String market = AppConstants.MARKET;

                final String location = AppConstants.getLocation(ShareActivity.this);

                final Bundle params = AnalyticsBundle.create(
                        "class", "ShareActivity",
                        "method", "Instagram"
                );

                params.putString("market", market);
                params.putString("location", location);
                String description = "تعداد دفعات ارسال کد دعوت بوسیله اینستاگرام";
                params.putString("description", description);
                params.putString("event_name", "frientTofriend_Instagram");

                ApplicationLoader.mFirebaseAnalytics.logEvent("event64", params);

                // Same path as the Telegram button, with Instagram's package name and event64.
                shareToApp(true, "com.instagram.android");
            }
        });

        ((ActivityShareBinding) binding).btnOther.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                final String market = AppConstants.MARKET;

                final String location = AppConstants.getLocation(ShareActivity.this);

                final Bundle params = AnalyticsBundle.create(
                        "class", "ShareActivity",
                        "method", "Other"
                );

                params.putString("market", market);
                params.putString("location", location);
                String description = "تعداد دفعات ارسال کد دعوت بوسیله سایر روش ها";
                params.putString("description", description);
                params.putString("event_name", "frientTofriend_Other");

                ApplicationLoader.mFirebaseAnalytics.logEvent("event66", params);

                // Goes straight to the generic share with an empty package, so a failure here has
                // no fallback.
                shareToApp(false, "");
            }
        });

        // The handler exists before the request below is sent, so a reply has a target;
        // MessageHandler drops messages whose host is gone and passes the rest to InviteCallback.
        handler = new MessageHandler(this, new InviteCallback(this));

        String UserID = DialogHelper.getStoredUserId();
        // With no stored user ID no request is sent, so InviteCallback never runs and nothing in
        // this class makes layoutCodeContainer visible.
        if (!TextUtils.isEmpty(UserID)) {
            new ASPUserWS().check_Discount(this, UserID, handler);
        }
        setupBaseViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A null token matches every pending callback and message, so all are removed and no
        // queued reply reaches InviteCallback after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Holds the host only weakly: handleMessage drops a message once the host has been collected
     * and otherwise forwards it to the callback.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<ActivityHost> activityRef;
        public final ShareActivity.Callback callback;

        public MessageHandler(ActivityHost host, ShareActivity.Callback callback) {
            this.activityRef = new WeakReference<>(host);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            final ActivityHost activity = activityRef.get();
            if (activity == null) return;

            // With a null callback the handler accepts messages but does nothing with them.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }

    public interface Callback {
        void handleMessage(Message message);
    }

    /**
     * Updates the screen from a reply Message, reading the answer, invite_code and message keys of
     * its data Bundle.
     */
    private static class InviteCallback implements Callback {

        private final ShareActivity activity;

        public InviteCallback(ShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {

            // Skips a reply that arrives after the activity is destroyed, so its views are not
            // touched then.
            if (activity.isDestroyed()) return;

            try {

                // Only an exact, case-sensitive "OK" counts as success. A missing answer key
                // yields null, and the NullPointerException from equals lands in the catch below,
                // which shows the same error text as a non-OK answer but also records the
                // exception.
                if (msg.getData().getString("answer").equals("OK")) {

                    ((ActivityShareBinding) activity.binding).frameProgress.setVisibility(View.GONE);
                    ((ActivityShareBinding) activity.binding).layoutCodeContainer.setVisibility(View.VISIBLE);

                    // The flag chooses between showing the code as received and the form returned
                    // by AppVersionProvider.format.
                    if (AppConstants.showRawCode) {
                        ((ActivityShareBinding) activity.binding).txtInviteCode.setText(msg.getData().getString("invite_code"));
                    } else {
                        ((ActivityShareBinding) activity.binding).txtInviteCode.setText(AppVersionProvider.format(msg.getData().getString("invite_code")));
                    }

                    // A reply without a message key sets message to null, and that null is what a
                    // later share passes on.
                    activity.message = msg.getData().getString("message");

                } else {

                    ((ActivityShareBinding) activity.binding).includedProgress.messageText.setText(activity.getString(R.string.actShare_ErrorGetCode));

                }

            } catch (Exception e) {

                // Any failure while reading the reply or updating views is recorded before the
                // error text replaces the progress message.
                FirebaseCrashlytics.getInstance().recordException(e);

                ((ActivityShareBinding) activity.binding).includedProgress.messageText.setText(activity.getString(R.string.actShare_ErrorGetCode));

            }

        }
    }

    /**
     * Logs event68 and copies the code just like a tap; returning true consumes the long press, so
     * the view does not also deliver a click.
     */
    @Override
    public boolean onLongClick(View v) {
        final String market = AppConstants.MARKET;

        final String location = AppConstants.getLocation(this);

        final Bundle params = AnalyticsBundle.create(
                "class", "ShareActivity",
                "method", "CodeLongClick"
        );

        params.putString("market", market);
        params.putString("location", location);
        String description = "تعداد دفعات کلیک طولانی روی کد دعوت";
        params.putString("description", description);
        params.putString("event_name", "frientTofriend_CodeLongClick");

        ApplicationLoader.mFirebaseAnalytics.logEvent("event68", params);

                    if (!TextUtils.isEmpty(((ActivityShareBinding) binding).txtInviteCode.getText())) {
                        copyToClipboard(this , ((ActivityShareBinding) binding).txtInviteCode.getText().toString());
                    }


        return true;
    }

    /**
     * isInstalled and directPackage go to AppConstants.shareInvite together with the current
     * message. For example, the Instagram button calls with true and its package; if that throws,
     * the exception is recorded and the call repeats with false and an empty package.
     */
    public final void shareToApp(boolean isInstalled, String directPackage) {
        try {
            AppConstants.shareInvite(ShareActivity.this, message, directPackage, isInstalled);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // The generic share is tried only once: if it also throws, nothing more is tried.
            if (isInstalled) {
                shareToApp(false , "");
            }
        }
    }

    /**
     * Puts text on the clipboard under the actShare_copyToClipBoard label and shows the same
     * string as a short toast. Any exception, such as a null ClipboardManager from
     * getSystemService, is recorded and turns into false; both callers here ignore the result.
     */
    public boolean copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.actShare_copyToClipBoard), text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, context.getResources().getString(R.string.actShare_copyToClipBoard), Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
}
