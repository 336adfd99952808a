/*
 * Shows a form for sending coins to either a phone number or an identifier, checks the typed
 * amount, and hands a request to ASPSendCoinWS along with responseHandler. createBinding inflates
 * the layout and checks it. onCreate wires two checkboxes that switch paymentMode and which input
 * is enabled, plus a button that validates the input and sends it. The reply arrives later as a
 * Message on ResponseHandler, which on "OK" lowers the stored balance by the sent amount and
 * otherwise shows an error dialog kept in errorDialog. onDestroy dismisses that dialog and
 * releases the handler.
 */
package gram.members.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.tele.ASPSendCoinWS;

import java.lang.ref.WeakReference;

import org.telegram.messenger.ApplicationLoader;

import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.BundleUtil;
import unnamed.ClickListener;
import unnamed.DialogHelper;
import unnamed.DrawerBinding;
import unnamed.PendingDialog;
import unnamed.ResponseCrypto;
import unnamed.ResultRunnable;
import unnamed.SendCoinBinding;
import unnamed.ToolbarBinding;
import unnamed.ViewBinding;

public class SendCoinActivity extends BaseActivity {

    /**
     * Holds either "tel" or "shenase" and starts as "tel". Each checkbox click flips it, it picks
     * which input the send button reads, and it is passed as the last argument of postSendRequest.
     */
    public String paymentMode = "tel";
    /**
     * Created in onCreate and passed to every send request so that the reply reaches
     * ResponseHandler; released in onDestroy.
     */
    public Handler responseHandler;
    /**
     * Set by ResponseHandler when a send fails, so that onDestroy can dismiss a dialog that is
     * still showing.
     */
    public PendingDialog errorDialog;

    /**
     * Inflates the layout without attaching it and looks up each required view in a fixed order.
     * The first lookup that returns null leaves the labeled block with id still holding that
     * view's ID, so the thrown exception names that resource.
     */
    @Override
    public ViewBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.fragment_sendcoin, null, false);
        int id;
        // The first required view that is missing stops binding with its resource name.
        missingId: {
            id = R.id.btn_accept;
            MaterialButton btnAccept = rootView.findViewById(id);
            if (btnAccept == null) break missingId;
            id = R.id.chk_shenase;
            CheckBox chkShenase = rootView.findViewById(id);
            if (chkShenase == null) break missingId;
            id = R.id.chk_shomaretel;
            CheckBox chkShomaretel = rootView.findViewById(id);
            if (chkShomaretel == null) break missingId;
            // The layout root is cast directly, so the inflated layout must have a DrawerLayout at
            // its root; the same object is passed twice to the binding.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.edittxt_requestcoin;
            EditText edittxtRequestcoin = rootView.findViewById(id);
            if (edittxtRequestcoin == null) break missingId;
            id = R.id.edittxt_shenase;
            EditText edittxtShenase = rootView.findViewById(id);
            if (edittxtShenase == null) break missingId;
            id = R.id.edittxt_shomaretel;
            EditText edittxtShomaretel = rootView.findViewById(id);
            if (edittxtShomaretel == null) break missingId;
            id = R.id.img_left1;
            ImageView imgLeft1 = rootView.findViewById(id);
            if (imgLeft1 == null) break missingId;
            id = R.id.img_left2;
            ImageView imgLeft2 = rootView.findViewById(id);
            if (imgLeft2 == null) break missingId;
            id = R.id.included_drawer;
            View includedDrawer = rootView.findViewById(id);
            if (includedDrawer == null) break missingId;
            // The included drawer and toolbar are wrapped by their own binding classes once found.
            DrawerBinding drawerBinding = DrawerBinding.bind(includedDrawer);
            id = R.id.included_toolbar;
            View includedToolbar = rootView.findViewById(id);
            if (includedToolbar == null) break missingId;
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(includedToolbar);
            id = R.id.linear_Parent;
            LinearLayout linearParent = rootView.findViewById(id);
            if (linearParent == null) break missingId;
            id = R.id.rlv_phonenumber;
            LinearLayout rlvPhonenumber = rootView.findViewById(id);
            if (rlvPhonenumber == null) break missingId;
            id = R.id.txt_requestcoin;
            TextView txtRequestcoin = rootView.findViewById(id);
            if (txtRequestcoin == null) break missingId;
            id = R.id.txt_shenase;
            TextView txtShenase = rootView.findViewById(id);
            if (txtShenase == null) break missingId;
            id = R.id.txt_shomaretel;
            TextView txtShomaretel = rootView.findViewById(id);
            if (txtShomaretel == null) break missingId;
            return new SendCoinBinding(drawerLayout, btnAccept, chkShenase, chkShomaretel, drawerLayout,
                    edittxtRequestcoin, edittxtShenase, edittxtShomaretel, imgLeft1, imgLeft2, drawerBinding,
                    toolbarBinding, linearParent, rlvPhonenumber, txtRequestcoin, txtShenase, txtShomaretel);
        }
        // Reached only through a break, so id is the ID of the first missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before any send can happen, since the button listener passes it to
        // postSendRequest. The listener given here is empty; ResponseHandler only forwards it to
        // ResultRunnable after a successful send.
        responseHandler = new ResponseHandler(this, new ResultListener() {});

        ((SendCoinBinding) binding).chkPhone.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // Clicking the phone box while in "tel" mode switches to "shenase". The check
                // states are set through post, so they apply after the click's own toggle, leaving
                // the identifier box checked, the phone box unchecked and only the identifier
                // field editable. Clicking it in "shenase" mode switches back.
                if (paymentMode.equals("tel")) {
                    ((SendCoinBinding) binding).chkPhone.post(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkPhone.setChecked(false);
                        }
                    });
                    ((SendCoinBinding) binding).chkIdentifier.post(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkIdentifier.setChecked(true);
                        }
                    });
                    paymentMode = "shenase";

                    ((SendCoinBinding) binding).edittxtIdentifier.setEnabled(true);
                    ((SendCoinBinding) binding).edittxtPhone.setEnabled(false);
                } else {
                    ((SendCoinBinding) binding).chkPhone.post(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkPhone.setChecked(true);
                        }
                    });
                    ((SendCoinBinding) binding).chkIdentifier.post(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkIdentifier.setChecked(false);
                        }
                    });
                    paymentMode = "tel";
                    ((SendCoinBinding) binding).edittxtIdentifier.setEnabled(false);
                    ((SendCoinBinding) binding).edittxtPhone.setEnabled(true);
                }
            }
        });
        ((SendCoinBinding) binding).chkIdentifier.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // The same toggle as the phone box, keyed on "shenase": each click flips the mode.
                // Here the check states are applied after a 300 ms delay on new handlers rather
                // than posted to the view.
                if (paymentMode.equals("shenase")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkPhone.setChecked(true);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkIdentifier.setChecked(false);
                        }
                    }, 300);
                    paymentMode = "tel";
                    ((SendCoinBinding) binding).edittxtIdentifier.setEnabled(false);
                    ((SendCoinBinding) binding).edittxtPhone.setEnabled(true);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkPhone.setChecked(false);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((SendCoinBinding) binding).chkIdentifier.setChecked(true);
                        }
                    }, 300);
                    paymentMode = "shenase";
                    ((SendCoinBinding) binding).edittxtIdentifier.setEnabled(true);
                    ((SendCoinBinding) binding).edittxtPhone.setEnabled(false);
                }
            }
        });
        ((SendCoinBinding) binding).btnAccept.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // The analytics event is logged on every press, before the service check or any
                // validation.
                Bundle bundle69 = BundleUtil.bundleOf(
                        "class", "SendCoinActivity",
                        "method", "sendButton");
                bundle69.putString("description", "تعداد دفعات کلیک روی گزینه انتقال سکه");
                bundle69.putString("event_name", "sendCoin_sendButton");
                ApplicationLoader.mFirebaseAnalytics.logEvent("event69", bundle69);
                // When this check is false, the press does nothing beyond the analytics event.
                if (ApplicationLoader.serviceCheckLeft())
                    if (paymentMode.equals("shenase")) {
                        // An empty identifier stops the request with a prompt; no other format
                        // check is made.
                        if (((SendCoinBinding) binding).edittxtIdentifier.getText().toString().isEmpty()) {
                            Toast.makeText(SendCoinActivity.this, getString(R.string.actSendCoin_enterIdentifier), Toast.LENGTH_SHORT).show();
                        } else {
                            String str = ((SendCoinBinding) binding).edittxtCoin.getText().toString();
                            // count stays -1 for an empty amount, so an empty field falls through
                            // to the "not correct" toast below. Text that does not parse as an
                            // int, such as "12a" or a value beyond Integer.MAX_VALUE, is recorded
                            // to Crashlytics and ends the handler at the return.
                            int count = -1;
                            if (!str.isEmpty())
                                try {
                                    count = Integer.valueOf(str);
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    Toast.makeText(SendCoinActivity.this, getString(R.string.actSendCoin_EnterCoinNotCorrect), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            // Only positive amounts are sent; "0" or "-5" parse but show the same
                            // toast as bad input. The amount is resent as String.valueOf(count),
                            // so "007" goes out as "7".
                            if (count > 0) {
                                ASPSendCoinWS aspSendCoinWS = new ASPSendCoinWS();
                                // The identifier text is sent as typed, with the token from
                                // DialogHelper and mode "shenase"; the outcome comes back only
                                // through responseHandler.
                                aspSendCoinWS.postSendRequest(SendCoinActivity.this, responseHandler, DialogHelper.getToken(), ((SendCoinBinding) binding).edittxtIdentifier.getText().toString(), String.valueOf(count), "shenase");
                            } else {
                                Toast.makeText(SendCoinActivity.this, getString(R.string.actSendCoin_EnterCoinNotCorrect), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if(((SendCoinBinding) binding).edittxtPhone.getText().toString().isEmpty()) {
                            Toast.makeText(SendCoinActivity.this, getString(R.string.actSendCoin_EnterPhoneNumber), Toast.LENGTH_SHORT).show();
                        } else {
                            String str = ((SendCoinBinding) binding).edittxtCoin.getText().toString();
                            // Unlike the identifier branch, an empty amount here shows a separate
                            // "enter coin" prompt instead of the "not correct" one.
                            if (!str.isEmpty())
                                try {
                                    // A parse failure lands in the catch below, with the same
                                    // Crashlytics record and toast as the identifier branch.
                                    int count = Integer.valueOf(str);
                                    if (count > 0) {
                                        ASPSendCoinWS aspSendCoinWS = new ASPSendCoinWS();
                                        // The phone text is sent as typed with mode "tel". As in
                                        // the other branch, the amount goes out in its normalized
                                        // form.
                                        aspSendCoinWS.postSendRequest(SendCoinActivity.this, responseHandler, DialogHelper.getToken(), ((SendCoinBinding) binding).edittxtPhone.getText().toString(), String.valueOf(count), "tel");
                                    } else
                                        Toast.makeText(SendCoinActivity.this, getString(R.string.actSendCoin_EnterCoinNotCorrect), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    Toast.makeText(SendCoinActivity.this, getString(R.string.actSendCoin_EnterCoinNotCorrect), Toast.LENGTH_SHORT).show();
                                }
                            else
                                Toast.makeText(SendCoinActivity.this, getString(R.string.actSendCoin_EnterCoin), Toast.LENGTH_SHORT).show();
                        }
                    }
            }
        });
        initViews();
    }

    /**
     * The dialog and the handler are released before the base class tears down.
     */
    @Override
    public void onDestroy() {
        ResponseCrypto.dismiss(errorDialog);
        ResponseCrypto.release(responseHandler);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The toolbar comes from the included toolbar binding found in createBinding.
     */
    @Override
    public Toolbar getToolbar() {
        return ((SendCoinBinding) binding).toolbar.toolbar;
    }

    /**
     * This method and the next two return null, so BaseActivity gets no header, footer or side
     * layout from this screen.
     */
    @Override
    public ViewBinding getHeaderLayout() {
        return null;
    }

    @Override
    public ViewBinding getFooterLayout() {
        return null;
    }

    @Override
    public ViewBinding getSideLayout() {
        return null;
    }

    /**
     * Declares no methods; an instance is only carried through ResponseHandler into
     * ResultRunnable.
     */
    public interface ResultListener {

    }

    // Holds the activity weakly so a pending response does not keep it alive.
    public static class ResponseHandler extends Handler {

        public final WeakReference<BaseActivity> activityRef;
        public final ResultListener resultListener;

        public ResponseHandler(BaseActivity activity, ResultListener resultListener) {
            this.activityRef = new WeakReference<>(activity);
            this.resultListener = resultListener;
        }

        /**
         * Reads the reply from the message's data bundle under "result" and, on success, under
         * "coin". Nothing happens if the activity has been collected or no listener was given.
         */
        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null && resultListener != null) {
                // The cast relies on the handler having been built for a SendCoinActivity, as
                // onCreate does.
                SendCoinActivity instance = (SendCoinActivity) activity;
                ResultListener _resultListener = resultListener;
                String result = msg.getData().getString("result");
                // Only the exact text "OK" counts as success; a null result takes the error path.
                if (result != null && result.equals("OK")) {
                    int coin = msg.getData().getInt("coin");
                    Toast.makeText(activity, instance.getString(R.string.actSendCoin_successSendCoin), Toast.LENGTH_LONG).show();
                    // The balance is lowered by the coin count from the reply. For example, a
                    // reply with coin 50 subtracts 50 from the stored balance.
                    AppPrefs.instance.updateBalance(activity, -coin);
                    // The listener callback is posted to the main looper, so it runs after this
                    // message has finished being handled.
                    final Handler resultActivityHandler = new Handler(Looper.getMainLooper());
                    resultActivityHandler.post(new ResultRunnable(_resultListener));
                } else {
                    // Any failure text containing "exist" is replaced by the localized "user with
                    // this phone does not exist" message; any other text is shown as it came.
                    if (result != null && result.contains("exist"))
                        instance.errorDialog = DialogHelper.showDialog(activity, instance.getString(R.string.AppName), instance.getString(R.string.userWithThisPhoneNotExist));
                    else
                        instance.errorDialog = DialogHelper.showDialog(activity, instance.getString(R.string.AppName), result);
                }
            }
        }
    }
}
