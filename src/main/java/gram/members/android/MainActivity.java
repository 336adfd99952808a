package gram.members.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.obj.IP;
import gram.members.android.tele.ASPActionBarImagesWS;
import gram.members.android.tele.ASPAppSettingWS;
import gram.members.android.tele.ASPDailyLoginWS;
import gram.members.android.tele.ASPUserWS;
import gram.members.android.utils.testBazaarAction;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AvatarDrawable;

import unnamed.AppVersionProvider;
import unnamed.MainBinding;
import unnamed.DrawerOpenedEvent;
import unnamed.AppConstants;
import unnamed.UpdateStateListener;
import unnamed.Utils;
import unnamed.LoginState;
import unnamed.BaseFragmentAdapter;
import unnamed.FragmentManagerCompat;
import unnamed.ProgressBinding;
import unnamed.UpdateFetchListener;
import unnamed.AppSettingCallback;
import unnamed.PrefStore;
import unnamed.AppPrefs;
import unnamed.UpdateRequestCallback;
import unnamed.PrefsHelper;
import unnamed.InstallClickListener;
import unnamed.AppUpdateSuccessListener;
import unnamed.CoinsUpdatedEvent;
import unnamed.UpdateTask;
import unnamed.FragmentCallback;
import unnamed.EventBus;
import unnamed.ToolbarBinding;
import unnamed.UpdateResumeListener;
import unnamed.ListUtils;
import unnamed.BaseActivity;
import unnamed.LoginCallbackImpl;
import unnamed.AppUpdateInfo;
import unnamed.DialogAction;
import unnamed.RetryDialogListener;
import unnamed.UpdateManagerFactory;
import unnamed.ChangeFragmentEvent;
import unnamed.ResponseCrypto;
import unnamed.InstallState;
import unnamed.ShowInviteRunnable;
import unnamed.UpdateRequest;
import unnamed.UpdateManager;
import unnamed.DrawerBinding;
import unnamed.ApiConfig;
import unnamed.ViewBinding;
import unnamed.IpCallbackImpl;
import unnamed.Subscribe;
import unnamed.InitRunnable;
import unnamed.UpdateExecutors;
import unnamed.SessionTracker;
import unnamed.PendingDialog;
import unnamed.UpdateDownloadRunnable;
import unnamed.UpdateRetryListener;
import unnamed.MainFragment;
import unnamed.DialogHelper;
import unnamed.SyncManager;
import unnamed.CipherHelper;

public class MainActivity extends BaseActivity {

    public static boolean recreating = false;
    public static String themeColor;
    public static Handler backgroundHandler;
    public static Dialog progressDialog;
    public static Thread progressThread;
    public static Runnable progressRunnable;
    public Activity hostActivity;
    public int updateRequestCode = 11;
    public Handler updateHandler;
    public ProgressBinding binding;
    public boolean fromLaunchActivity;
    public TabPagerAdapter pagerAdapter;
    public Handler ipHandler;
    public Handler registerHandler;
    public UpdateManager updateManager;
    public boolean updateStarted = false;

    public Dialog firstInviteDialog;
    public PendingDialog retryDialog;
    public PendingDialog loadingDialog;
    public PendingDialog exitDialog;
    public PendingDialog infoDialog;
    public PendingDialog inviteDialog;
    public PendingDialog errorDialog;

    public Handler tabHandler;

    public SessionTracker sessionTracker;

    public String pendingMessage = "";

    public MainActivity() {
        new Handler();
    }

    public static void startSetup(MainActivity activity) {
        if (!activity.updateStarted) {
            activity.updateStarted = true;
            ResponseCrypto.removeHandlers(backgroundHandler);
            activity.runStep(3);
        }
    }

    public UpdateStateListener updateListener = (stateInfo) -> {
        InstallState installState = (InstallState) stateInfo;

        if (installState.getInstallStatus() == 11) {
            popupSnackbarForCompleteUpdate();
        } else if (installState.getInstallStatus() == 4) {
            if (updateManager != null) {
                updateManager.unregisterListener(this.updateListener);
            }
        } else if (installState.getInstallStatus() == 5) {
            Snackbar.make(((MainBinding) mainBinding).root, "Unable to download update.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new UpdateRetryListener(this)).show();
        }
    };

    public void animateProgress(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            int x2 = binding.progressBar.getProgress();
            progressThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = x2; i <= progress; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        final int step = i;
                        AndroidUtilities.runOnUIThread(progressRunnable = new Runnable() {
                            @Override
                            public void run() {
                                binding.percentText.setText(Utils.percentPrefix("%").append(step).toString());
                            }
                        });
                        binding.progressBar.setProgress(i);
                    }
                }
            });
            progressThread.start();
        }
    }

    @Override
    public ViewBinding getLeftBinding() {
        return null;
    }

    @Override
    public ViewBinding getRightBinding() {
        return null;
    }

    @Override
    public ViewBinding getOverlayBinding() {
        return null;
    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int missingId = R.id.included_drawer;
        View drawerView = view.findViewById(R.id.included_drawer);
        if (drawerView != null) {
            DrawerBinding drawerBinding = DrawerBinding.bind(drawerView);
            missingId = R.id.included_toolbar;
            View toolbarView = view.findViewById(R.id.included_toolbar);
            if (toolbarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                missingId = R.id.main_frame;
                FrameLayout mainFrame = (FrameLayout) view.findViewById(R.id.main_frame);
                if (mainFrame != null) {
                    missingId = R.id.main_viewpager;
                    RelativeLayout mainViewpager = (RelativeLayout) view.findViewById(R.id.main_viewpager);
                    if (mainViewpager != null) {
                        missingId = R.id.materialviewpager_pagerTitleStrip;
                        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.materialviewpager_pagerTitleStrip);
                        if (tabStrip != null) {
                            missingId = R.id.pager;
                            ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
                            if (pager != null) {
                                missingId = R.id.progressBar1;
                                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
                                if (progressBar != null) {
                                    missingId = R.id.txt_title;
                                    TextView titleText = (TextView) view.findViewById(R.id.txt_title);
                                    if (titleText != null) {
                                        return new MainBinding((DrawerLayout) view, drawerLayout, drawerBinding, toolbarBinding,
                                                mainFrame, mainViewpager, tabStrip, pager, progressBar, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public Toolbar getToolbar() {
        return ((MainBinding) mainBinding).toolbar.toolbar;
    }

    public void runStep(int step) {
        switch (step) {
            case 0:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AndroidUtilities.runOnUIThread(new InitRunnable(this));
                break;
            case 1:
                animateProgress(10);
                ASPAppSettingWS asp = new ASPAppSettingWS();
                AppSettingCallback callback = new AppSettingCallback(this);
                asp.getAppSetting(callback);
                break;
            case 2:
                animateProgress(20);
                UpdateRequest updateRequest = new UpdateRequest(this, getString(R.string.forceupdate));
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("userid", "");
                updateRequest.send(getPackageName(), 30004, UpdateRequest.HttpMethod.valueOf(AppConstants.requestMethod.toUpperCase()), ApiConfig.getBaseUrl(), parameters, new UpdateRequestCallback(this));
                backgroundHandler = new Handler();
                Thread downloadThread = new Thread(new UpdateDownloadRunnable(this));
                downloadThread.start();
                break;
            case 3:
                animateProgress(40);
                ResponseCrypto.removeHandlers(backgroundHandler);
                ipHandler = new IpResultHandler(this, new IpCallbackImpl(this));
                ASPAppSettingWS appSettingWS = new ASPAppSettingWS();
                appSettingWS.getIp(this, ipHandler);
                break;
            case 4:
                animateProgress(60);
                registerHandler = new LoginResultHandler(this, new LoginCallbackImpl(this));
                String myphone = PrefStore.getString("Login", "");
                if (myphone.length() <= 0) {
                    ASPUserWS asp5 = new ASPUserWS();
                    asp5.Register(this, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().id, "date", "token", DialogHelper.getDeviceId(), registerHandler);
                } else {
                    PrefStore.putString("Login", "loginshode");
                    runStep(5);
                }
                break;
            case 5:
                animateProgress(80);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
                Boolean showFirstInvite = prefs.getBoolean("ShowFirstInvite", false);
                if (!showFirstInvite && PrefStore.getBoolean("first_time", Boolean.FALSE)) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("ShowFirstInvite", true);
                    edit.commit();
                    if (firstInviteDialog != null && firstInviteDialog.isShowing()) {
                        firstInviteDialog.dismiss();
                    }
                    AndroidUtilities.runOnUIThread(new ShowInviteRunnable(this));
                } else {
                    runStep(6);
                }
                break;
            case 6:
                recreating = false;
                animateProgress(100);
                String k = themeColor;
                destroyAll();
                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                ((MainBinding) mainBinding).pager.setAdapter(pagerAdapter);
                ((MainBinding) mainBinding).pager.setCurrentItem(1);
                // attach the tab strip to the pager
                PagerSlidingTabStrip tabStrip = ((MainBinding) mainBinding).tabStrip;
                ViewPager viewPager = ((MainBinding) mainBinding).pager;
                tabStrip.〇00oOOo = viewPager;
                if (viewPager.getAdapter() == null) {
                    throw new IllegalStateException("ViewPager does not have adapter instance.");
                }
                tabStrip.〇80o = viewPager.getAdapter() instanceof PagerSlidingTabStrip.u3007O8;
                viewPager.setOnPageChangeListener(tabStrip.〇〇);
                viewPager.getAdapter().registerDataSetObserver(tabStrip.〇o〇0O〇0O);
                tabStrip.〇o〇0O〇0O.〇Ooo = true;
                tabStrip.Oo0();
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                if (!ListUtils.isEmpty(fragmentList)) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof MainFragment) {
                            MainFragment mainFragment = (MainFragment) fragment;
                            mainFragment.callback = new FragmentCallback(this);
                        }
                    }
                }
                ApplicationLoader.AppOk = true;
                actionBarCallback = new BaseActivity.ActionBarCallback(this);
                userCallback = new BaseActivity.UserCallback(this);
                currentUser = ResponseCrypto.loadUser();
                try {
                    if (UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser() != null) {
                        String name = currentUser.first_name + " " + ((currentUser.last_name != null) ? currentUser.last_name : "");
                        drawerHolder.header.userName.setText(name);
                        if (AppConstants.isDebug) {
                            drawerHolder.header.phoneText.setText(currentUser.phone);
                            drawerHolder.header.identityText.setText(getString(R.string.actBase_yourIdentify) + UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
                        } else {
                            drawerHolder.header.phoneText.setText(AppVersionProvider.maskPhone(currentUser.phone));
                            drawerHolder.header.identityText.setText(getString(R.string.actBase_yourIdentify) + AppVersionProvider.maskPhone(String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId())));
                        }
                        AvatarDrawable avatarDrawable = new AvatarDrawable(currentUser);
                        TLRPC.FileLocation locationSmall = (currentUser.photo != null && currentUser.photo.photo_small != null) ? currentUser.photo.photo_small : null;
                        drawerHolder.header.avatar.setVisibility(View.VISIBLE);
                        drawerHolder.header.avatarSmall.setVisibility(View.VISIBLE);
                        drawerHolder.header.avatar.setImage(locationSmall, "50_50", avatarDrawable);
                        drawerHolder.header.avatarSmall.setImage(locationSmall, "50_50", avatarDrawable);
                    } else {
                        drawerHolder.header.avatar.setVisibility(View.GONE);
                        drawerHolder.header.avatarSmall.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Utils.logError(e);
                }
                ASPDailyLoginWS asp2 = new ASPDailyLoginWS();
                asp2.CheckDailyLogin(this, DialogHelper.getDeviceId(), userCallback);
                try {
                    TLRPC.TL_account_updateStatus req = new TLRPC.TL_account_updateStatus();
                    req.offline = false;
                    ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, new BaseActivity.StatusCallback());
                } catch (Exception e) {
                    Utils.logError(e);
                }
                ASPUserWS asp3 = new ASPUserWS();
                asp3.GetUser(this, DialogHelper.getDeviceId(), userCallback);
                if (k.charAt(1) == 'f') {
                    if (k.charAt(2) == 'f') {
                        long diff = AppPrefs.instance.getLastSyncTime(this);
                        if (System.currentTimeMillis() - diff > 120 * 60 * 1000)
                            SyncManager.getInstance(UserConfig.selectedAccount).sync(this);
                    } else if (k.charAt(3) == 'f') {
                        long diff = AppPrefs.instance.getLastSyncTime(this);
                        if (System.currentTimeMillis() - diff > 360 * 60 * 1000)
                            SyncManager.getInstance(UserConfig.selectedAccount).sync(this);

                    } else if (k.charAt(4) == 'f') {
                        long diff = AppPrefs.instance.getLastSyncTime(this);
                        if (System.currentTimeMillis() - diff > 720 * 60 * 1000)
                            SyncManager.getInstance(UserConfig.selectedAccount).sync(this);
                    } else {
                        SyncManager.getInstance(UserConfig.selectedAccount).sync(this);
                    }
                }

                try {
                    AppVersionProvider.init();
                } catch (Exception e) {
                    Utils.logError(e);
                }
                MessagesController.getInstance(UserConfig.selectedAccount).reRunUpdateTimerProc();

                // action bar images
                ASPActionBarImagesWS actionBarImagesWebService = new ASPActionBarImagesWS();
                actionBarImagesWebService.getActionBarAddress(this, actionBarCallback);
        }
    }

    public final void destroyAll() {
        ResponseCrypto.dismissAll(progressDialog, firstInviteDialog, null, null, null, infoDialog, loadingDialog, exitDialog, inviteDialog, errorDialog, retryDialog);
        ResponseCrypto.removeHandlers(ipHandler, updateHandler, tabHandler, backgroundHandler);
        ResponseCrypto.stopThread(progressThread);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != updateRequestCode) {
            if (requestCode == 1) {
                ((MainBinding) mainBinding).pager.setCurrentItem(1);
            } else if (requestCode == 2) {
                runStep(2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (drawerHolder.drawerLayout.Oo(3)) {
            drawerHolder.drawerView.setVisibility(View.VISIBLE);
            drawerHolder.closeDrawer();
        } else if (drawerHolder.drawerLayout.Oo(5)) {
            drawerHolder.closeDrawer();
        } else {
            boolean handled = false;
            if (!ListUtils.isEmpty(list)) {
                for (Fragment testfragment : list) {
                    if (testfragment instanceof MainFragment) {
                        MainFragment fragment = (MainFragment) testfragment;
                        EventBus.getDefault().post(new DrawerOpenedEvent());
                        // send the app to the home screen instead of closing it
                        try {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            fragment.startActivity(intent);
                            handled = true;
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            handled = false;
                        }
                        if (handled)
                            break;
                    }
                }
            }
            if (!handled)
                super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFragmentEvent(ChangeFragmentEvent event) {
        ViewPager pager = ((MainBinding) mainBinding).pager;
        pager.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // Apply language
        if (ApplicationLoader.recreateForChangeLanguage)
            AppConstants.applyLanguage();
        AppVersionProvider.init();
        fromLaunchActivity = getIntent().getBooleanExtra("fromLaunchActivity", false);
        hostActivity = this;

        new PrefsHelper(this);
        if (!recreating) {
            runStep(0);
            if (this.updateManager == null) {
                this.updateManager = UpdateManagerFactory.create(this);
            }
            try {
                this.updateManager.registerListener(this.updateListener);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            if (this.updateManager != null) {
                UpdateTask<AppUpdateInfo> appUpdateInfoTask = this.updateManager.getAppUpdateInfo();
                appUpdateInfoTask.addOnSuccessListener(UpdateExecutors.MAIN, new AppUpdateSuccessListener(this));
            }
        } else {
            runStep(6);
        }

        String devid = DialogHelper.getDeviceId();
        String v = AppPrefs.instance.getString(this, "yarokaph", "normal");
        v = v.trim();
        String xxx = v.replace("morgan", "/").replace("taylor", "+").trim();
        String xvv = "";
        try {
            xvv = new CipherHelper().process(xxx, CipherHelper.deriveKey(Utilities.LoadImageFullAccess(this, this)[0], 32), CipherHelper.Mode.DECRYPT, Utilities.LoadImageFullAccess(this, this)[0]);
        } catch (Exception error) {
            Utils.logError(error);
        }
        if (v.contentEquals("normal") || !xvv.contentEquals(devid)) {
            String xx = Utilities.LoadImageFullAccess(this, this)[0];
            AppPrefs.instance.putString(this, "yarokaph", ResponseCrypto.encrypt(devid, this));
        }
        v = AppPrefs.instance.getString(this, "future", "normal");
        v = v.trim();
        if (v.contentEquals("normal")) {
            String w = testBazaarAction.getUpdate();
            String xx = Utilities.LoadImageFullAccess(this, this)[0];
            AppPrefs.instance.putString(this, "future", ResponseCrypto.encrypt(w, this));
        }
    }

    @Override
    public void onDestroy() {
        if (!ApplicationLoader.recreateForChangeLanguage) {
            ApplicationLoader.recreateForChangeLanguage = false;
            destroyAll();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    hostActivity.startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.updateManager != null) {
            UpdateTask<AppUpdateInfo> appUpdateInfoTask = this.updateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(UpdateExecutors.MAIN, new UpdateResumeListener(this));
        } else {
            this.updateManager = UpdateManagerFactory.create(this);
            UpdateTask<AppUpdateInfo> appUpdateInfoTask = this.updateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(UpdateExecutors.MAIN, new UpdateFetchListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        if (this.updateManager != null) {
            this.updateManager.unregisterListener(this.updateListener);
            this.updateManager = null;
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCoinsEvent(CoinsUpdatedEvent event) {
        refreshCoins();
    }

    public final void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar = Snackbar.make(((MainBinding) mainBinding).root, "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new InstallClickListener(this));
        int color = getResources().getColor(R.color.install_color);
        ((SnackbarContentLayout) snackbar.〇o0〇o0.getChildAt(0)).〇O.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void recreate() {
        recreating = true;
        super.recreate();
    }

    public class TabPagerAdapter extends BaseFragmentAdapter {

        public final String[] titles = {
                getResources().getString(R.string.str_buycoin),
                getResources().getString(R.string.str_getcoin),
                getResources().getString(R.string.str_getmember)};

        public TabPagerAdapter(FragmentManagerCompat fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    public class RetryClickListener implements PendingDialog.ClickListener {

        public boolean retry = false;

        public RetryClickListener(boolean retry) {
            this.retry = retry;
        }

        @Override
        public void onClick(PendingDialog dialog, DialogAction which) {
            if (dialog != null)
                dialog.dismiss();
            if (retry) {
                ASPAppSettingWS webService = new ASPAppSettingWS();
                webService.getIp(hostActivity, ipHandler);
            } else {
                hostActivity.startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
            }
        }
    }

    public interface MessageCallback {
        void handle(MainActivity activity, Message message);
    }

    public interface IpCallback {
    }

    public interface LoginCallback {
    }

    public static class ActivityEventHandler extends Handler {
        public final WeakReference<MainActivity> activityRef;
        public final MessageCallback callback;

        public ActivityEventHandler(MainActivity activity, MessageCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity != null && callback != null) {
                callback.handle(activity, msg);
            }
        }
    }

    public static class ActivityMessageHandler extends Handler {
        public final WeakReference<MainActivity> activityRef;
        public final MessageCallback callback;

        public ActivityMessageHandler(MainActivity activity, MessageCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity != null && callback != null) {
                callback.handle(activity, msg);
            }
        }
    }

    public static class LoginResultHandler extends Handler {
        public final WeakReference<BaseActivity> activityRef;
        public final LoginCallback loginCallback;

        public LoginResultHandler(BaseActivity activity, LoginCallback loginCallback) {
            this.activityRef = new WeakReference<>(activity);
            this.loginCallback = loginCallback;
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                String answer = msg.getData().getString("stringresult"); //Message
                String title = msg.getData().getString("title");
                int xx = answer.compareToIgnoreCase("OK");
                if (xx == 0) {
                    LoginCallbackImpl callback = (LoginCallbackImpl) loginCallback;
                    PrefStore.putString("Login", "loginshode");
                    LoginState.setLoggedIn(true);
                    callback.activity.runStep(5);
                } else {
                    LoginCallbackImpl callback = (LoginCallbackImpl) loginCallback;
                    LoginState.setLoggedIn(false);
                    MainActivity mainActivity = callback.activity;
                    mainActivity.retryDialog = DialogHelper.showRetryDialog(mainActivity.hostActivity, title, answer,
                            mainActivity.getString(R.string.actMain_dialogBtnRetry), new RetryDialogListener(callback));
                }
            }
        }
    }

    public static class IpResultHandler extends Handler {
        public final WeakReference<BaseActivity> activityRef;
        public final IpCallback ipCallback;

        public IpResultHandler(BaseActivity activity, IpCallback ipCallback) {
            this.activityRef = new WeakReference<>(activity);
            this.ipCallback = ipCallback;
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    String answer = msg.getData().getString("answer"); //OK/Error
                    if (answer.compareToIgnoreCase("OK") == 0) {
                        IP result = msg.getData().getParcelable("result");
                        String k = result.getThemeColorCode();
                        if (!TextUtils.isEmpty(result.getIp()) && result.getIp().compareToIgnoreCase("null") != 0) {
                            String[] items = result.getIp().split(Pattern.quote("."));
                            int v1 = Integer.parseInt(items[0].substring(items[0].length() - 1));
                            int v2 = Integer.parseInt(items[1].substring(items[1].length() - 1));
                            int v3 = Integer.parseInt(items[2].substring(items[2].length() - 1));
                            int v4 = Integer.parseInt(items[3].substring(items[3].length() - 1));
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("data1", v1);
                            edit.putInt("data2", v2);
                            edit.putInt("data3", v3);
                            edit.putInt("data4", v4);
                            edit.commit();
                        }
                        if (!TextUtils.isEmpty(result.getCount()) && result.getCount().compareToIgnoreCase("null") != 0) {
                            try {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putInt("vvvcount", Integer.parseInt(result.getCount()));
                                edit.commit();
                            } catch (Exception error) {
                                FirebaseCrashlytics.getInstance().recordException(error);
                            }
                        }
                        if (!TextUtils.isEmpty(result.getMessage()) && result.getMessage().compareToIgnoreCase("null") != 0) {
                            ((IpCallbackImpl) ipCallback).showMessage(result.getMessage());
                        } else {
                            IpCallbackImpl callback = (IpCallbackImpl) ipCallback;
                            themeColor = k;
                            callback.activity.runStep(4);
                        }
                    } else {
                        String error = msg.getData().getString("result"); //Message
                        ((IpCallbackImpl) ipCallback).showMessage(error);
                    }
                } catch (Exception error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                    ((IpCallbackImpl) ipCallback).showMessage("");
                }
            }
        }
    }

}
