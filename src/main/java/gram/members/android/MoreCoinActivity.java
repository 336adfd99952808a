/*
 * Shows a remote web page in an AdvancedWebView, with a progress frame that covers each load and a
 * bundled asset page as the fallback on error. onCreate shows a version label, links the web view
 * to this activity for file-chooser results, turns on cookies and JavaScript and installs a
 * WebViewClient. It then loads the intent's "url" extra with headers built from
 * Utilities.LoadImageFullAccess and ResponseCrypto.getServers(). onActivityResult passes picked
 * files back to whichever pending ValueCallback the web view holds. Back walks web history first
 * and is swallowed when a "forceupdate" extra was given, and the lifecycle methods pause, resume,
 * detach and destroy the web view.
 */
package gram.members.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.obj.Server;

import im.delight.android.webview.AdvancedWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;

import unnamed.AppConstants;
import unnamed.MailUriHelper;
import unnamed.CertificateHelper;
import unnamed.ActivityBindingHolder;
import unnamed.ToolbarBinding;
import unnamed.BaseActivity;
import unnamed.ResponseCrypto;
import unnamed.ProgressBinding;
import unnamed.DrawerBinding;
import unnamed.ViewBinding;
import unnamed.MoreCoinBinding;

/**
 * Implements AdvancedWebView.u3007Ooo so the activity itself can be assigned as the web view's
 * listener in onCreate.
 */
public class MoreCoinActivity extends BaseActivity implements AdvancedWebView.u3007Ooo {

    /**
     * Holds the intent's "forceupdate" extra; any non-empty value stops onBackPressed from leaving
     * once web history is used up. getStringExtra can leave it null, which TextUtils.isEmpty
     * treats like empty.
     */
    public String forceUpdate = "";

    /**
     * Each required view is looked up in turn, and missingId is set before each lookup so the
     * first absent view names itself in the thrown exception. For example, if R.id.webView is
     * absent, the message ends with that id's resource name. The root must be a DrawerLayout for
     * the cast to succeed, and it is passed twice to MoreCoinBinding.
     */
    @Override
    public ViewBinding createBinding() {
        String tag = AppConstants.TAG;
        View rootView = getLayoutInflater().inflate(R.layout.fragment_morecoin, null, false);
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.Frame_progress;
        FrameLayout frameProgress = (FrameLayout) rootView.findViewById(R.id.Frame_progress);
        if (frameProgress != null) {
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            missingId = R.id.included_drawer;
            View includedDrawer = rootView.findViewById(R.id.included_drawer);
            if (includedDrawer != null) {
                DrawerBinding drawerBinding = DrawerBinding.bind(includedDrawer);
                missingId = R.id.included_progress;
                View includedProgress = rootView.findViewById(R.id.included_progress);
                if (includedProgress != null) {
                    ProgressBinding progressBinding = ProgressBinding.bind(includedProgress);
                    missingId = R.id.included_toolbar;
                    View includedToolbar = rootView.findViewById(R.id.included_toolbar);
                    if (includedToolbar != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(includedToolbar);
                        missingId = R.id.webView;
                        AdvancedWebView webView = (AdvancedWebView) rootView.findViewById(R.id.webView);
                        if (webView != null) {
                            missingId = R.id.webview_YourVersion;
                            TextView yourVersionText = (TextView) rootView.findViewById(R.id.webview_YourVersion);
                            if (yourVersionText != null) {
                                return new MoreCoinBinding(drawerLayout, frameProgress, drawerLayout, drawerBinding,
                                        progressBinding, toolbarBinding, webView, yourVersionText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only results carrying the request code set in onCreate are handled. The web view has two
     * callback slots, a single-Uri callback 〇〇 and an array callback 〇00oOOo. The single one wins
     * when both are set, and each is cleared after delivery so it is answered only once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String tag = AppConstants.TAG;
        AdvancedWebView webView = ((MoreCoinBinding) binding).webView;
        if (requestCode == webView.O〇80Oo0O) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    ValueCallback<Uri> callback = webView.〇〇;
                    if (callback != null) {
                        callback.onReceiveValue(intent.getData());
                        webView.〇〇 = null;
                    } else if (webView.〇00oOOo != null) {
                        // uris stays null when the intent has neither a data string nor clip data,
                        // so the callback then gets null just as on a cancel. A data string yields
                        // a one-element array; otherwise each clip item's Uri is copied, so three
                        // picked files give an array of length 3.
                        Uri[] uris = null;
                        try {
                            String dataString = intent.getDataString();
                            if (dataString != null) {
                                uris = new Uri[]{Uri.parse(intent.getDataString())};
                            } else if (intent.getClipData() != null) {
                                int itemCount = intent.getClipData().getItemCount();
                                uris = new Uri[itemCount];
                                for (int index = 0; index < itemCount; index++) {
                                    uris[index] = intent.getClipData().getItemAt(index).getUri();
                                }
                            }
                        } catch (Exception e) {
                            // keep whatever was collected before the failure
                        }
                        webView.〇00oOOo.onReceiveValue(uris);
                        webView.〇00oOOo = null;
                    }
                }
            } else {
                // Any other result code, such as a cancel, still answers the pending callback with
                // null so the chooser request is closed with no files.
                ValueCallback<Uri> callback = webView.〇〇;
                if (callback != null) {
                    callback.onReceiveValue(null);
                    webView.〇〇 = null;
                } else if (webView.〇00oOOo != null) {
                    webView.〇00oOOo.onReceiveValue(null);
                    webView.〇00oOOo = null;
                }
            }
        }
    }

    /**
     * While the web view can go back, Back only steps back a page. With no history left, the
     * activity finishes through super only when forceUpdate is null or empty; otherwise the press
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        String tag = AppConstants.TAG;
        if (((MoreCoinBinding) binding).webView.canGoBack()) {
            ((MoreCoinBinding) binding).webView.goBack();
        } else {
            if (TextUtils.isEmpty(forceUpdate)) {
                super.onBackPressed();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = AppConstants.TAG;

        // A failure while reading or showing the version is recorded to Crashlytics and does not
        // stop setup. INVISIBLE rather than GONE keeps the label's space in the layout.
        try {
            String yourVersion = ResponseCrypto.getYourVersion();
            if (!TextUtils.isEmpty(yourVersion)) {
                ((MoreCoinBinding) binding).yourVersionText.setVisibility(View.VISIBLE);
                ((MoreCoinBinding) binding).yourVersionText.setText(yourVersion);
            } else {
                ((MoreCoinBinding) binding).yourVersionText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AdvancedWebView webView = ((MoreCoinBinding) binding).webView;
        // register this activity as the web view's listener and file chooser request code
        webView.Oo0 = new WeakReference<>(this);
        webView.〇O = this;
        webView.O〇80Oo0O = 51426;
        webView.O〇o8ooOo〇 = false;

        final WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources; the setting exists only from API 21,
            // hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, third-party cookies are off by default for a web view, so they are
            // enabled here for this web view.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webSettings.setJavaScriptEnabled(true);

        // One-element arrays serve as mutable flags captured by the anonymous WebViewClient,
        // because captured locals must be effectively final. isFinish becomes true once the
        // fallback page is requested, after which page start and finish no longer toggle the
        // progress frame. isError keeps repeated errors from toggling visibility again.
        final boolean[] isError = {false};
        final boolean[] isFinish = {false};

        ((MoreCoinBinding) binding).webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Page finish hides the progress frame and shows the web view, and onPageStarted
                // does the reverse, so the frame covers each navigation until it completes.
                if (!isFinish[0]) {
                    // Do something after webpage completely finished loading
                    ((MoreCoinBinding) binding).frameProgress.setVisibility(View.GONE);
                    ((MoreCoinBinding) binding).webView.setVisibility(View.VISIBLE);
                    isError[0] = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!isFinish[0]) {
                    ((MoreCoinBinding) binding).frameProgress.setVisibility(View.VISIBLE);
                    ((MoreCoinBinding) binding).webView.setVisibility(View.GONE);
                    isError[0] = false;
                }
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures lead to the fallback, so a failing image or script is
                // ignored. The call forwards to the four-argument overload, so both API paths
                // share one handler.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On the first error the web view is shown at once. The bundled index.html
                // replaces the page only once, because isFinish is then set. A later error,
                // including one from the asset page itself, therefore cannot reload it again and
                // loop.
                if (!isError[0]) {
                    ((MoreCoinBinding) binding).frameProgress.setVisibility(View.GONE);
                    ((MoreCoinBinding) binding).webView.setVisibility(View.VISIBLE);
                    isError[0] = true;
                }

                if (!isFinish[0]) {
                    ((MoreCoinBinding) binding).webView.loadUrl("file:///android_asset/index.html");
                    isFinish[0] = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any TLS certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // tel: and mailto: links go to external apps and return true, so the web view does
                // not load them. Every other URL returns false and loads in place.
                if ((request.getUrl().toString()).startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                    return true;
                } else if ((request.getUrl().toString()).startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(request.getUrl().toString());
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The mailto link is rebuilt as mailto:?subject=..&body=..&to=.., with each
                    // part percent-encoded. A missing subject, body or recipient therefore becomes
                    // an empty parameter.
                    Uri data = Uri.parse(MailUriHelper.start("mailto:?subject=")
                            .append(encodeMailPart(mailTo.getSubject()))
                            .append("&body=")
                            .append(encodeMailPart(mailTo.getBody()))
                            .append("&to=").append(encodeMailPart(mailTo.getTo())).toString());
                    i.setData(data);
                    startActivity(i);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same rules as the request-based overload, used on platforms that call the string
                // version, working from the raw URL.
                if ((url).startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if ((url).startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(MailUriHelper.start("mailto:?subject=")
                            .append(encodeMailPart(mailTo.getSubject()))
                            .append("&body=")
                            .append(encodeMailPart(mailTo.getBody()))
                            .append("&to=").append(encodeMailPart(mailTo.getTo())).toString());
                    i.setData(data);
                    startActivity(i);
                    return true;
                } else {
                    return false;
                }
            }
        });

        HashMap<String, String> extraHeaders = new HashMap<>();

        // The returned array is read in name/value pairs to build request headers, from entries
        // 6–7 and 12–19. Entry 2 is used as a header name with a constant value.
        String[] workerInfos = Utilities.LoadImageFullAccess(ApplicationLoader.applicationContext, ApplicationLoader.applicationContext);
        String member = workerInfos[2];
        CertificateHelper.getCertificate();
        extraHeaders.put(member, "YOUR_CERTIFICATE_FINGERPRINT");

        // Entry 7 is both a header value and, below, the user agent string.
        String version = workerInfos[6];
        String packageName = workerInfos[7];
        extraHeaders.put(version, packageName);

        String lang = workerInfos[12];
        String langValue = workerInfos[13];
        extraHeaders.put(lang, langValue);

        String currentDay = workerInfos[14];
        String currentDayValue = workerInfos[15];
        extraHeaders.put(currentDay, currentDayValue);

        String currentAPI = workerInfos[16];
        String currentAPIValue = workerInfos[17];
        extraHeaders.put(currentAPI, currentAPIValue);

        String hash = workerInfos[18];
        String hashValue = workerInfos[19];
        extraHeaders.put(hash, hashValue);

        ((MoreCoinBinding) binding).webView.getSettings().setUserAgentString(packageName);

        // HashMap.put overwrites, so a server entry whose name matches an earlier header replaces
        // that header's value.
        extraHeaders.put("Accept-Encoding", "gzip");

        for (Server server : ResponseCrypto.getServers()) {
            extraHeaders.put(server.getName(), server.getValue());
        }

        ((MoreCoinBinding) binding).webView.loadUrl(getIntent().getStringExtra("url"), extraHeaders);
        // forceUpdate is read only by onBackPressed, so reading it after the load starts does not
        // affect the page.
        try {
            forceUpdate = getIntent().getStringExtra("forceupdate");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            forceUpdate = "";
        }
        setupContent();
    }

    /**
     * Percent-encodes one mailto part and maps null, as in a link with no subject, to an empty
     * string.
     */
    private static String encodeMailPart(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    @Override
    public Toolbar getToolbar() {
        // Falls back to bindingHolder's toolbar when binding is not yet set.
        if (binding != null) {
            return ((MoreCoinBinding) binding).toolbarBinding.toolbar;
        }
        return ((ActivityBindingHolder) bindingHolder).toolbarBinding.toolbar;
    }

    @Override
    public ViewBinding getToolbarBinding() {
        return null;
    }

    @Override
    public ViewBinding getProgressBinding() {
        return null;
    }

    @Override
    public ViewBinding getDrawerBinding() {
        String tag = AppConstants.TAG;
        return null;
    }

    /**
     * The web view is detached from its parent before destroy(). Each preparatory step is wrapped,
     * so a null parent or a failing removeAllViews cannot skip destroy() or super.onDestroy().
     */
    @Override
    public void onDestroy() {
        String tag = AppConstants.TAG;
        WebView webView = ((MoreCoinBinding) binding).webView;
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
        } catch (Exception e) {
            // not attached to a parent
        }
        try {
            webView.removeAllViews();
        } catch (Exception e) {
            // nothing to remove
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        String tag = AppConstants.TAG;
        ((MoreCoinBinding) binding).webView.onPause();
        // The web view is paused before the activity's own onPause, and onResume resumes it after
        // super.onResume.
        super.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        String tag = AppConstants.TAG;
        ((MoreCoinBinding) binding).webView.onResume();
    }

}
