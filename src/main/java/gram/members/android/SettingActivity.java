/*
 * Builds the settings screen and wires each row to its action: language choice, photo display
 * toggle, music toggle, privacy link, personal-data download sheet, exit and account deletion.
 * inflateBinding assembles the view binding by hand. onCreate reads stored preferences into the
 * switches and installs the click listeners, and onDestroy removes the notification observer and
 * dismisses the dialogs that those listeners stored in public fields. The download row creates
 * downloadSheetBinding. onActivityResult later writes fileContent to the Uri returned for request
 * code 1003 and updates that sheet through onDownloadSuccess or onDownloadError.
 */
package gram.members.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;

import unnamed.SheetDialog;
import unnamed.AppConstants;
import unnamed.BundleFactory;
import unnamed.DialogItem;
import unnamed.ClickListener;
import unnamed.AppPrefs;
import unnamed.PrefsHelper;
import unnamed.PersianRadioListener;
import unnamed.ToolbarBinding;
import unnamed.ExitConfirmListener;
import unnamed.BaseActivity;
import unnamed.DownloadDismissListener;
import unnamed.DownloadSheetBinding;
import unnamed.ResponseCrypto;
import unnamed.EnglishRadioListener;
import unnamed.ProgressBinding;
import unnamed.DrawerBinding;
import unnamed.ApiConfig;
import unnamed.LanguageDismissListener;
import unnamed.LanguageHandler;
import unnamed.AppState;
import unnamed.LayoutBinding;
import unnamed.DownloadClickListener;
import unnamed.SettingsBinding;
import unnamed.PendingDialog;
import unnamed.DialogHelper;

public class SettingActivity extends BaseActivity {

    /**
     * These dialogs are kept so onDestroy can dismiss them: exitDialog comes from showExitDialog,
     * languageDialog from the language row click, and errorDialog from DeleteAccountErrorCallback.
     */
    public PendingDialog exitDialog;
    public PendingDialog languageDialog;
    public PendingDialog errorDialog;
    /**
     * If set, this is cancelled by resetDownloadState, onDownloadSuccess and onDownloadError. A
     * cancelled Timer cannot schedule new tasks, so reuse needs a new instance.
     */
    public Timer downloadTimer;
    /**
     * Progress shown in the download sheet. resetDownloadState sets it back to 0, while
     * onDownloadSuccess shows 100 on the bar directly without changing this field.
     */
    public int downloadProgress = 0;
    /**
     * Set only when the download row opens its bottom sheet. All three download state methods
     * dereference it, so they must not run before that sheet has been opened.
     */
    public DownloadSheetBinding downloadSheetBinding;
    public boolean isDownloading = false;
    /**
     * Bytes written to the Uri returned for request code 1003. With the empty default, the saved
     * file ends up empty.
     */
    public String fileContent = "";
    /**
     * Holds the last Uri returned for request code 1003.
     */
    public Uri pendingFileUri = null;

    /**
     * Builds the SettingsBinding for activity_settings by looking up every required child in turn
     * and failing fast if any one is absent.
     */
    @Override
    public LayoutBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.Frame_progress;
        FrameLayout frameProgress = (FrameLayout) view.findViewById(R.id.Frame_progress);
        if (frameProgress != null) {
            // The layout's root view is itself the DrawerLayout. It is passed to SettingsBinding
            // as both the first and the third argument.
            DrawerLayout drawerLayout = (DrawerLayout) view;
            missingId = R.id.included_drawer;
            View includedDrawer = view.findViewById(R.id.included_drawer);
            if (includedDrawer != null) {
                // The included drawer, progress and toolbar layouts are each bound to their own
                // binding class and nested into SettingsBinding.
                DrawerBinding drawerBinding = DrawerBinding.bind(includedDrawer);
                missingId = R.id.included_progress;
                View includedProgress = view.findViewById(R.id.included_progress);
                if (includedProgress != null) {
                    ProgressBinding progressBinding = ProgressBinding.bind(includedProgress);
                    missingId = R.id.included_toolbar;
                    View includedToolbar = view.findViewById(R.id.included_toolbar);
                    if (includedToolbar != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(includedToolbar);
                        missingId = R.id.layout_changeLanguage;
                        LinearLayout layoutChangeLanguage = (LinearLayout) view.findViewById(R.id.layout_changeLanguage);
                        if (layoutChangeLanguage != null) {
                            missingId = R.id.layout_data_usage;
                            LinearLayout layoutDataUsage = (LinearLayout) view.findViewById(R.id.layout_data_usage);
                            if (layoutDataUsage != null) {
                                missingId = R.id.layout_Disable_my_account;
                                LinearLayout layoutDisableAccount = (LinearLayout) view.findViewById(R.id.layout_Disable_my_account);
                                if (layoutDisableAccount != null) {
                                    missingId = R.id.layout_Download_my_data;
                                    LinearLayout layoutDownloadData = (LinearLayout) view.findViewById(R.id.layout_Download_my_data);
                                    if (layoutDownloadData != null) {
                                        missingId = R.id.layout_Privacy_Policy;
                                        LinearLayout layoutPrivacyPolicy = (LinearLayout) view.findViewById(R.id.layout_Privacy_Policy);
                                        if (layoutPrivacyPolicy != null) {
                                            missingId = R.id.layout_Restrict_access_to_my_data;
                                            LinearLayout layoutRestrictAccess = (LinearLayout) view.findViewById(R.id.layout_Restrict_access_to_my_data);
                                            if (layoutRestrictAccess != null) {
                                                missingId = R.id.layout_restriction_notification;
                                                LinearLayout layoutRestrictionNotification = (LinearLayout) view.findViewById(R.id.layout_restriction_notification);
                                                if (layoutRestrictionNotification != null) {
                                                    missingId = R.id.switch_data_usage;
                                                    SwitchCompat switchDataUsage = (SwitchCompat) view.findViewById(R.id.switch_data_usage);
                                                    if (switchDataUsage != null) {
                                                        missingId = R.id.switch_restriction_notification;
                                                        SwitchCompat switchRestrictionNotification = (SwitchCompat) view.findViewById(R.id.switch_restriction_notification);
                                                        if (switchRestrictionNotification != null) {
                                                            missingId = R.id.txt_changeLanguage;
                                                            TextView txtChangeLanguage = (TextView) view.findViewById(R.id.txt_changeLanguage);
                                                            if (txtChangeLanguage != null) {
                                                                missingId = R.id.txt_data_usage;
                                                                TextView txtDataUsage = (TextView) view.findViewById(R.id.txt_data_usage);
                                                                if (txtDataUsage != null) {
                                                                    missingId = R.id.txt_Disable_my_account;
                                                                    TextView txtDisableAccount = (TextView) view.findViewById(R.id.txt_Disable_my_account);
                                                                    if (txtDisableAccount != null) {
                                                                        missingId = R.id.txt_Download_my_data;
                                                                        TextView txtDownloadData = (TextView) view.findViewById(R.id.txt_Download_my_data);
                                                                        if (txtDownloadData != null) {
                                                                            missingId = R.id.txt_Privacy_Policy;
                                                                            TextView txtPrivacyPolicy = (TextView) view.findViewById(R.id.txt_Privacy_Policy);
                                                                            if (txtPrivacyPolicy != null) {
                                                                                missingId = R.id.txt_Restrict_access_to_my_data;
                                                                                TextView txtRestrictAccess = (TextView) view.findViewById(R.id.txt_Restrict_access_to_my_data);
                                                                                if (txtRestrictAccess != null) {
                                                                                    missingId = R.id.txt_restriction_notification;
                                                                                    TextView txtRestrictionNotification = (TextView) view.findViewById(R.id.txt_restriction_notification);
                                                                                    if (txtRestrictionNotification != null) {
                                                                                        // Reached only when every lookup above returned a
                                                                                        // view.
                                                                                        return new SettingsBinding(drawerLayout, frameProgress,
                                                                                                drawerLayout, drawerBinding, progressBinding, toolbarBinding,
                                                                                                layoutChangeLanguage, layoutDataUsage, layoutDisableAccount,
                                                                                                layoutDownloadData, layoutPrivacyPolicy, layoutRestrictAccess,
                                                                                                layoutRestrictionNotification, switchDataUsage,
                                                                                                switchRestrictionNotification, txtChangeLanguage, txtDataUsage,
                                                                                                txtDisableAccount, txtDownloadData, txtPrivacyPolicy,
                                                                                                txtRestrictAccess, txtRestrictionNotification);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId still holds that view's id, so if
        // txt_data_usage were absent the message would name txt_data_usage and no later id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public Toolbar getToolbar() {
        // binding is held by BaseActivity and is cast to SettingsBinding, the type that
        // inflateBinding returns.
        SettingsBinding b = (SettingsBinding) binding;
        return b.toolbarBinding.toolbar;
    }

    /**
     * Static, so the activity is passed in explicitly. The created dialog is kept in exitDialog
     * for onDestroy, and its buttons are handled by ExitConfirmListener.
     */
    public static void showExitDialog(SettingActivity activity) {
        activity.exitDialog = DialogHelper.createDialog(
                activity,
                activity.getString(R.string.actBase_dialogExitTitle),
                activity.getString(R.string.actBase_dialogExitContent),
                new ExitConfirmListener(activity)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for changePhotoDisplayStatus here and removed in onDestroy. The photo row
        // below posts this same notification, so this activity also receives its own posts.
        NotificationCenter.getGlobalInstance().addObserver(
                this, NotificationCenter.changePhotoDisplayStatus
        );
        SettingsBinding b = (SettingsBinding) binding;
        // The switches only mirror state. Clicks go to the surrounding layouts, whose listeners
        // change the stored value first and then set the switch.
        b.musicSwitch.setClickable(false);
        b.imageSwitch.setClickable(false);

        // Kept for the privacy row, which reads gdprPrivacyUrl from it with a built-in default.
        PrefsHelper sharedPrefs = new PrefsHelper(this);
        // A one-element array lets the music listener below flip the value, because a captured
        // local variable must be effectively final.
        boolean[] play = {AppPrefs.INSTANCE.isMusicOn(this)};
        b.musicSwitch.setChecked(play[0]);


        String downloadImage = AppPrefs.INSTANCE.getDownloadImage(this);

        // The mapping is inverted: a stored "true" shows the image switch off, while an empty
        // value or any other value shows it on.
        if (!TextUtils.isEmpty(downloadImage)) {

            if (downloadImage.contentEquals("true")) {
                b.imageSwitch.setChecked(false);
            } else {
                b.imageSwitch.setChecked(true);
            }

        } else {
            b.imageSwitch.setChecked(true);
        }

        b.changeLanguageLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {

                // Each click first sends an analytics bundle under the key event40, carrying
                // class, method, market, the stored location, description and event_name, before
                // any dialog work starts.
                String Location = AppPrefs.INSTANCE.getLocation(SettingActivity.this);
                {
                    Bundle params = BundleFactory.bundleOf(
                            "class", "BaseActivity",
                            "method", "changelanguage"
                    );
                    params.putString("market", AppConstants.MARKET);
                    params.putString("location", Location);
                    params.putString("description", "تعداد دفعات کلیک روی گزینه تغییر زبان در منوی کناری");
                    params.putString("event_name", "slidingMenu_changelanguage");
                    ApplicationLoader.mFirebaseAnalytics.〇Ooo.zzg("event40", params);
                }


                // While ApplicationLoader reports AppState.Automatic the language cannot be
                // changed, and the user only gets a long toast.
                if (ApplicationLoader._currentState != AppState.Automatic) {
                    PendingDialog dialog = null;
                    SettingActivity actSetting = SettingActivity.this;
                    String title = actSetting.getString(
                            R.string.item_navigation_title_language);
                    LanguageHandler languageHandler = new LanguageHandler(actSetting);
                    try {
                        // The builder is set up with the custom language layout, a white
                        // background, black text, the medium and regular typefaces from ApiConfig,
                        // a visible title and a cancelable dialog.
                        PendingDialog.Builder pending = new PendingDialog.Builder(actSetting);
                        pending.setLayout(R.layout.dialog_custom_changelanguage, true);
                        pending.backgroundColor = Color.parseColor("#ffffff");
                        pending.setTextColor(Color.BLACK);
                        Typeface mediumTypeface = ApiConfig.getTypeface("medium");
                        Typeface regularTypeface = ApiConfig.getTypeface("regular");
                        pending.mediumTypeface = mediumTypeface;
                        pending.regularTypeface = regularTypeface;
                        pending.title = title;
                        pending.showTitle = true;
                        pending.cancelable = true;
                        pending.cancelable = true;
                        // DialogHelper keeps the builder and the built dialog in static fields.
                        // The radio lookups and the DialogItem below read the dialog back through
                        // DialogHelper.currentDialog.
                        DialogHelper.pendingBuilder = pending;
                        DialogHelper.currentDialog = DialogHelper.buildDialog(pending);

                        DialogHelper.currentDialog.show();

                        // Both radio buttons are looked up on the dialog once it is shown, and the
                        // one matching the current app language is checked.
                        AppCompatRadioButton rdtPersian = (AppCompatRadioButton)
                                DialogHelper.currentDialog.findViewById(R.id.rdt_persian);
                        AppCompatRadioButton rdtEnglish = (AppCompatRadioButton)
                                DialogHelper.currentDialog.findViewById(R.id.rdt_english);

                        // Read only once, when the two listeners are built. Each listener
                        // therefore gets whether Persian was active when the dialog opened, not
                        // any later choice.
                        boolean[] persianCheck = {false};

                        if (AppConstants.isPersian(ApplicationLoader.applicationContext)) {
                            persianCheck[0] = true;
                            rdtPersian.setChecked(true);
                        } else {
                            rdtEnglish.setChecked(true);
                        }

                        rdtPersian.setOnClickListener(new PersianRadioListener(
                                persianCheck[0], actSetting, rdtEnglish, rdtPersian, languageHandler
                        ));

                        rdtEnglish.setOnClickListener(new EnglishRadioListener(
                                persianCheck[0], actSetting, rdtPersian, rdtEnglish, languageHandler
                        ));

                        // One past the current list size, e.g. 3 when two dialogs are already
                        // registered. The same number goes to the DialogItem and to
                        // LanguageDismissListener, so both refer to this entry.
                        int indexNum = ApplicationLoader.allApplicationDialog != null
                                ? ApplicationLoader.allApplicationDialog.size() + 1
                                : -1;
                        ApplicationLoader.allApplicationDialog.add(new DialogItem(
                                DialogHelper.currentDialog, true, false, languageHandler,
                                null, actSetting, 0, indexNum)
                        );

                        dialog = DialogHelper.currentDialog;
                        dialog.setOnDismissListener(new LanguageDismissListener(indexNum));

                    } catch (Exception e) {
                        // Any failure while building, showing or registering the dialog is
                        // recorded to Crashlytics.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        dialog = null;
                    }
                    // Assigned after the try block, so the field receives either the shown dialog
                    // or null.
                    languageDialog = dialog;
                } else {
                    Toast.makeText(SettingActivity.this,
                            R.string.actsetting_automaticprevention,
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        b.downloadImageLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                {
                    // Logged under event50 before the preference changes, carrying only class,
                    // method, description and event_name.
                    Bundle params = BundleFactory.bundleOf(
                            "class", "MainFragment",
                            "method", "ShowImageChannel"
                    );
                    params.putString("description", "تعداد دفعات کلیک روی گزینه نمایش عکس کانال کوچیک");
                    params.putString("event_name", "main_ShowImageChannel");
                    ApplicationLoader.mFirebaseAnalytics.〇Ooo.zzg("event50", params);
                }

                // Toggles the stored downloadimage value. "true" becomes "false" and checks the
                // switch, while any other value becomes "true" and unchecks it, matching the
                // inverted mapping in onCreate. The notification then tells observers that the
                // display setting changed.
                String downloadImage1 = AppPrefs.INSTANCE.getDownloadImage(SettingActivity.this);

                if (downloadImage1.equals("true")) {
                    AppPrefs.INSTANCE.setPref(SettingActivity.this, "downloadimage", "false");
                    b.imageSwitch.setChecked(true);

                } else {
                    AppPrefs.INSTANCE.setPref(SettingActivity.this, "downloadimage", "true");
                    b.imageSwitch.setChecked(false);
                }
                NotificationCenter.getGlobalInstance().postNotificationName(
                        NotificationCenter.changePhotoDisplayStatus);

            }
        });

        b.musicLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // The shared flag is flipped first, so the stored PlayAudio value, the analytics
                // event and the switch all use the new state.
                play[0] = !play[0];
                Context context = SettingActivity.this;
                Boolean playValue = play[0];
                if (context != null) {
                    // PlayAudio is saved in the private telemember preferences. apply commits the
                    // change in memory at once and writes to disk asynchronously.
                    SharedPreferences.Editor editor = context
                            .getSharedPreferences("telemember", MODE_PRIVATE)
                            .edit();
                    editor.putBoolean("PlayAudio", playValue);
                    editor.apply();
                } else if (ApplicationLoader.applicationContext != null) {
                    SharedPreferences.Editor editor = ApplicationLoader.applicationContext
                            .getSharedPreferences("telemember", MODE_PRIVATE)
                            .edit();
                    editor.putBoolean("PlayAudio", playValue);
                    editor.apply();
                }
                // The new state picks the event: turning music on logs event54 with method
                // MusicWasOffClick, and turning it off logs event55 with MusicWasOnClick.
                if (play[0]) {
                    {
                        Bundle params = BundleFactory.bundleOf(
                                "class", "MainFragment",
                                "method", "MusicWasOffClick"
                        );
                        params.putString("description", "تعداد دفعات کلیک روی گزینه موزیک(موزیک را روشن کرد)");
                        params.putString("event_name", "main_MusicWasOffClick");
                        ApplicationLoader.mFirebaseAnalytics.〇Ooo.zzg("event54", params);
                    }
                } else {
                    {
                        Bundle params = BundleFactory.bundleOf(
                                "class", "MainFragment",
                                "method", "MusicWasOnClick"
                        );
                        params.putString("description", "تعداد دفعات کلیک روی گزینه موزیک(موزیک را خاموش کرد)");
                        params.putString("event_name", "main_MusicWasOnClick");
                        ApplicationLoader.mFirebaseAnalytics.〇Ooo.zzg("event55", params);
                    }
                }

                b.musicSwitch.setChecked(play[0]);
            }
        });

        b.privacyLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the stored gdprPrivacyUrl with an ACTION_VIEW intent, or the built-in
                // default when no URL is stored.
                String url = sharedPrefs.getString(
                        "gdprPrivacyUrl", "https://app.example/privacy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                SettingActivity.this.startActivity(intent);
            }
        });

        b.downloadDataLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                SettingActivity self = SettingActivity.this;
                SheetDialog bottomSheetDialog = new SheetDialog(self);

                View sheetView = LayoutInflater.from(self)
                        .inflate(R.layout.bottomsheet_download, null, false);
                // The sheet's views are checked one by one with the same pattern as
                // inflateBinding, and the name of the first missing id is thrown.
                int missingId = R.id.button;
                Button button = (Button) sheetView.findViewById(R.id.button);
                if (button != null) {
                    missingId = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) sheetView.findViewById(R.id.progressBar);
                    if (progressBar != null) {
                        missingId = R.id.rltOneStoreSheet;
                        LinearLayout rltOneStoreSheet = (LinearLayout) sheetView.findViewById(R.id.rltOneStoreSheet);
                        if (rltOneStoreSheet != null) {
                            missingId = R.id.textView;
                            ImageView imageView = (ImageView) sheetView.findViewById(R.id.textView);
                            if (imageView != null) {
                                missingId = R.id.txtProgressPercent;
                                TextView txtProgressPercent = (TextView) sheetView.findViewById(R.id.txtProgressPercent);
                                if (txtProgressPercent != null) {
                                    missingId = R.id.txtState;
                                    TextView txtState = (TextView) sheetView.findViewById(R.id.txtState);
                                    if (txtState != null) {
                                        // Stored on the activity so that onActivityResult and the
                                        // download state methods later update this sheet's texts,
                                        // progress bar and button.
                                        self.downloadSheetBinding = new DownloadSheetBinding((LinearLayout) sheetView,
                                                button, progressBar, rltOneStoreSheet, imageView,
                                                txtProgressPercent, txtState);
                                        rltOneStoreSheet.setVisibility(View.VISIBLE);

                                        ResponseCrypto.applyTint(self.downloadSheetBinding.progressBar, self);

                                        // DownloadClickListener handles the action button and
                                        // DownloadDismissListener handles closing the sheet, and
                                        // both are given the activity.
                                        self.downloadSheetBinding.actionButton.setOnClickListener(
                                                new DownloadClickListener(self));

                                        bottomSheetDialog.setContentView(self.downloadSheetBinding.rootView);
                                        bottomSheetDialog.setOnDismissListener(
                                                new DownloadDismissListener(self));
                                        bottomSheetDialog.show();
                                        // Returning here skips the missing-view exception below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = sheetView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        });


        b.layoutExit.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showExitDialog(SettingActivity.this);
            }
        });

        // Deletion goes through DeleteAccountClickListener, which reaches back to this activity
        // for strings, the fragment manager and errorDialog.
        b.deleteAccountLayout.setOnClickListener(
                new DeleteAccountClickListener(SettingActivity.this));

        // Called last, after every listener has been installed.
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1003 writes the file. A cancel, a failure or
        // any other request code shows "File not saved" and sets the sheet's error state through
        // onDownloadError.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            try {
                pendingFileUri = data.getData();
                // The content resolver opens the returned document for writing. fileContent is
                // encoded with the platform default charset, which is UTF-8 on Android.
                try (OutputStream outputStream = getContentResolver().openOutputStream(pendingFileUri)) {
                    // The whole of fileContent is written in one call, and the stream is closed
                    // whether or not the write succeeds.
                    outputStream.write(fileContent.getBytes());
                }
                Toast.makeText(this, "Write file successfully", Toast.LENGTH_SHORT).show();
                onDownloadSuccess();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Toast.makeText(this, "Fail to write file", Toast.LENGTH_SHORT).show();
                onDownloadError();
            }
        } else {
            Toast.makeText(this, "File not saved", Toast.LENGTH_SHORT).show();
            onDownloadError();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the observer registration from onCreate before the activity is torn down.
        NotificationCenter.getGlobalInstance().removeObserver(
                this, NotificationCenter.changePhotoDisplayStatus
        );
        // These are the three tracked dialogs. A field is still null if its dialog was never
        // opened.
        ResponseCrypto.dismissAll(exitDialog, errorDialog, languageDialog);
        super.onDestroy();
    }

    /**
     * This screen has no header, footer or overlay binding to give to BaseActivity.
     */
    @Override
    public LayoutBinding getHeaderBinding() {
        return null;
    }

    @Override
    public LayoutBinding getFooterBinding() {
        return null;
    }

    @Override
    public LayoutBinding getOverlayBinding() {
        return null;
    }

    /**
     * Returns the sheet to its idle look: the flag is cleared, the timer cancelled and progress
     * set to 0. The percent text then reads the download string followed by "0 % ".
     */
    public void resetDownloadState() {
        isDownloading = false;
        if (downloadTimer != null) {
            downloadTimer.cancel();
        }
        downloadProgress = 0;
        downloadSheetBinding.stateText.setText(
                getString(R.string.download_state));
        downloadSheetBinding.progressBar.setProgress(downloadProgress);
        downloadSheetBinding.percentText.setText(
                getString(R.string.download) + downloadProgress + " % ");
        downloadSheetBinding.actionButton.setText(
                getString(R.string.download_gdpr_file));
    }

    /**
     * Marks the sheet finished after the file is written. The state text shows success, the bar is
     * at 100, the percent text ends in "100%", and the button is re-enabled and relabelled with
     * openFile.
     */
    public void onDownloadSuccess() {
        isDownloading = true;
        DownloadSheetBinding b = downloadSheetBinding;
        b.stateText.setText(getString(R.string.download_store_success));
        b.actionButton.setPressed(false);
        b.actionButton.setActivated(false);
        b.actionButton.setEnabled(true);
        b.progressBar.setProgress(100);
        b.percentText.setText(
                getString(R.string.download) + "100%");
        if (downloadTimer != null) {
            downloadTimer.cancel();
        }
        b.actionButton.setText(getString(R.string.openFile));
    }

    /**
     * Shows the error both as a toast and in the sheet's state text, then re-enables the button
     * and cancels the timer. The progress bar and percent text are left as they were.
     */
    public void onDownloadError() {
        Toast.makeText(
                getApplicationContext(),
                getString(R.string.errorInDownload),
                Toast.LENGTH_SHORT
        ).show();
        DownloadSheetBinding b = downloadSheetBinding;
        b.stateText.setText(
                getString(R.string.errorInDownload));
        b.actionButton.setPressed(false);
        b.actionButton.setActivated(false);
        b.actionButton.setEnabled(true);
        if (downloadTimer != null) {
            downloadTimer.cancel();
        }
    }
}
