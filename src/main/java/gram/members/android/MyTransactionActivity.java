/*
 * Shows the user's transaction list and channel coin totals. onCreate shows the progress frame,
 * installs an empty adapter and starts two web-service calls, ASPUserWS.GetUserChannelInfo and
 * ASPMyRequestWS.GetRequests, each given its own Handler. The handlers read a "result" entry from
 * each Message's Bundle. The request handler swaps in an adapter for the returned list or shows a
 * dialog with a string result. The channel handler fills three text views with formatted coin
 * counts. Both handlers reach the activity through a weak reference, and onDestroy cleans them up
 * along with any dialog.
 */
package gram.members.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gram.members.android.obj.RequestMember;
import gram.members.android.obj.UserChannelInfo;
import gram.members.android.tele.ASPMyRequestWS;
import gram.members.android.tele.ASPUserWS;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ToolbarBinding;
import unnamed.BaseActivity;
import unnamed.TransactionAdapter;
import unnamed.TransactionBinding;
import unnamed.ResponseCrypto;
import unnamed.ProgressBinding;
import unnamed.DrawerBinding;
import unnamed.RecyclerItemListener;
import unnamed.ViewBinding;
import unnamed.PendingDialog;
import unnamed.DialogHelper;

public class MyTransactionActivity extends BaseActivity {

    public TransactionAdapter adapter;
    /**
     * Set only when the request result is not a list; it stays null otherwise and is passed to
     * dismissDialog in onDestroy.
     */
    public PendingDialog pendingDialog;
    /**
     * Both handlers are passed to the web-service calls in onCreate and handed to removeHandlers
     * in onDestroy.
     */
    public Handler requestHandler;
    public Handler channelHandler;

    /**
     * Each lookup first records its id in missingId, so the exception names the first required
     * view not found. For example, if only R.id.top2 is absent, the message names top2. The root
     * must be a DrawerLayout for the cast to succeed.
     */
    @Override
    public ViewBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.fragment_mytransaction, null, false);
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.Frame_progress;
        FrameLayout frameProgress = (FrameLayout) rootView.findViewById(R.id.Frame_progress);
        if (frameProgress != null) {
            missingId = R.id.divider;
            View divider = rootView.findViewById(R.id.divider);
            if (divider != null) {
                DrawerLayout drawerLayout = (DrawerLayout) rootView;
                missingId = R.id.img_left;
                ImageView imgLeft = (ImageView) rootView.findViewById(R.id.img_left);
                if (imgLeft != null) {
                    missingId = R.id.img_left7;
                    ImageView imgLeft7 = (ImageView) rootView.findViewById(R.id.img_left7);
                    if (imgLeft7 != null) {
                        missingId = R.id.img_left8;
                        ImageView imgLeft8 = (ImageView) rootView.findViewById(R.id.img_left8);
                        if (imgLeft8 != null) {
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
                                        missingId = R.id.recyclerView;
                                        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                                        if (recyclerView != null) {
                                            missingId = R.id.top;
                                            RelativeLayout top = (RelativeLayout) rootView.findViewById(R.id.top);
                                            if (top != null) {
                                                missingId = R.id.top2;
                                                RelativeLayout top2 = (RelativeLayout) rootView.findViewById(R.id.top2);
                                                if (top2 != null) {
                                                    missingId = R.id.top3;
                                                    RelativeLayout top3 = (RelativeLayout) rootView.findViewById(R.id.top3);
                                                    if (top3 != null) {
                                                        missingId = R.id.txt_add_coin;
                                                        TextView addCoinText = (TextView) rootView.findViewById(R.id.txt_add_coin);
                                                        if (addCoinText != null) {
                                                            missingId = R.id.txt_min_coin;
                                                            TextView minCoinText = (TextView) rootView.findViewById(R.id.txt_min_coin);
                                                            if (minCoinText != null) {
                                                                missingId = R.id.txt_price7;
                                                                TextView price7Text = (TextView) rootView.findViewById(R.id.txt_price7);
                                                                if (price7Text != null) {
                                                                    missingId = R.id.txt_price8;
                                                                    TextView price8Text = (TextView) rootView.findViewById(R.id.txt_price8);
                                                                    if (price8Text != null) {
                                                                        missingId = R.id.txt_yourleftchannel;
                                                                        TextView yourLeftChannelText = (TextView) rootView.findViewById(R.id.txt_yourleftchannel);
                                                                        if (yourLeftChannelText != null) {
                                                                            return new TransactionBinding(drawerLayout, frameProgress,
                                                                                    divider, drawerLayout, imgLeft, imgLeft7, imgLeft8, drawerBinding,
                                                                                    progressBinding, toolbarBinding, recyclerView, top,
                                                                                    top2, top3, addCoinText, minCoinText, price7Text,
                                                                                    price8Text, yourLeftChannelText);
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
        // Reached only when some lookup returned null.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler constructor binds to the current thread's looper. Created in
        // onCreate, it runs its callbacks on the main thread, so they may update views.
        requestHandler = new RequestHandler(this, new MessageCallback() {
            @Override
            public void onMessage(BaseActivity activity, Message msg) {
                ((TransactionBinding) binding).frameProgress.setVisibility(View.GONE);
                // A parcelable list under "result" means success. When getParcelableArrayList
                // returns null, the same key is read as a string and shown in a dialog. The
                // progress frame is hidden in both cases.
                Bundle data = msg.getData();
                ArrayList<RequestMember> lstRequest = data.getParcelableArrayList("result");
                if (lstRequest != null) {
                    // A new adapter replaces the empty one from onCreate rather than updating it.
                    adapter = new TransactionAdapter(lstRequest, activity);
                    ((TransactionBinding) binding).recyclerView.setAdapter(adapter);
                } else {
                    pendingDialog = DialogHelper.createDialog(activity, data.getString("result"));
                }
            }
        });
        channelHandler = new ChannelInfoHandler(this, new MessageCallback() {
            @Override
            public void onMessage(BaseActivity activity, Message msg) {
                Bundle data = msg.getData();
                // A null channel info leaves all three texts unchanged.
                UserChannelInfo channelInfo = data.getParcelable("result");
                if (channelInfo != null) {
                    ((TransactionBinding) binding).leftChannelText.setText(ResponseCrypto.formatCoins(channelInfo.left));
                    ((TransactionBinding) binding).addedCoinsText.setText(ResponseCrypto.formatCoins(channelInfo.added_coins));
                    ((TransactionBinding) binding).deductedCoinsText.setText(ResponseCrypto.formatCoins(channelInfo.deducted_coins));
                }
            }
        });

        ((TransactionBinding) binding).frameProgress.setVisibility(View.VISIBLE);
        // The progress frame is shown before both calls, and only the request-list reply hides it;
        // the channel-info reply never touches it.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
        );

        ((TransactionBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((TransactionBinding) binding).recyclerView.〇o〇0O〇0O(new RecyclerItemListener(this));
        // An empty adapter is attached first, so the RecyclerView has one before any reply
        // arrives.
        ArrayList<RequestMember> lstRequest = new ArrayList<>();
        adapter = new TransactionAdapter(lstRequest, this);
        ((TransactionBinding) binding).recyclerView.setAdapter(adapter);

        // Both calls use the same user token. Each handler updates only its own views, so the code
        // does not rely on which reply comes first.
        ASPUserWS aspUserWS = new ASPUserWS();
        aspUserWS.GetUserChannelInfo(this, DialogHelper.getUserToken(), channelHandler);

        ASPMyRequestWS aspMyRequestWS = new ASPMyRequestWS();
        aspMyRequestWS.GetRequests(this, requestHandler, DialogHelper.getUserToken());
        setupContent();
    }

    @Override
    public Toolbar getToolbar() {
        return ((TransactionBinding) binding).toolbarBinding.toolbar;
    }

    @Override
    public ViewBinding getToolbarBinding() {
        return null;
    }

    @Override
    public ViewBinding getDrawerBinding() {
        return null;
    }

    @Override
    public ViewBinding getProgressBinding() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleans up both handlers and the dialog, which may still be null if no string result
        // arrived, before the base activity is destroyed.
        ResponseCrypto.removeHandlers(channelHandler, requestHandler);
        ResponseCrypto.dismissDialog(pendingDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives the activity still held by the handler's weak reference, plus the delivered
     * message, so implementations act on that instance.
     */
    public interface MessageCallback {
        void onMessage(BaseActivity activity, Message msg);
    }

    /**
     * Forwards each message to its callback only while the weak reference still yields the
     * activity and a callback is set; otherwise the message is dropped.
     */
    public static class RequestHandler extends Handler {
        public final WeakReference<BaseActivity> activityRef;
        public final MessageCallback callback;

        public RequestHandler(BaseActivity activity, MessageCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null && callback != null) {
                callback.onMessage(activity, msg);
            }
        }
    }

    /**
     * Same forwarding rule as RequestHandler, used for the channel-info reply.
     */
    public static class ChannelInfoHandler extends Handler {
        public final WeakReference<BaseActivity> activityRef;
        public final MessageCallback callback;

        public ChannelInfoHandler(BaseActivity activity, MessageCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null && callback != null) {
                callback.onMessage(activity, msg);
            }
        }
    }
}
