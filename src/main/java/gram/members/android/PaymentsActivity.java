/*
 * Shows the user's purchases as a paged list that can be refreshed by swiping, loading one page at
 * a time from ASPPurchaseWS. onCreate builds the list, attaches an empty PurchaseListAdapter and
 * calls loadPurchases, whose callback fills in the data. Each response appends its docs to
 * adapter.items, records the server's page count and, while more pages remain, adds an empty Doc
 * at the end as a loading row. The next response removes that row before appending. currentPage,
 * isLoading, totalPages and lastPageReached are the paging state shared between the activity and
 * that callback.
 */
package gram.members.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gram.members.android.obj.Doc;
import gram.members.android.obj.purchaseData;
import gram.members.android.tele.ASPPurchaseWS;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DrawerBinding;
import unnamed.EndlessScrollListener;
import unnamed.PaymentsBinding;
import unnamed.ProgressBinding;
import unnamed.PurchaseCallback;
import unnamed.PurchaseListAdapter;
import unnamed.RecyclerItemListener;
import unnamed.ToolbarBinding;
import unnamed.ToolbarProvider;
import unnamed.u3007OO8u3007;

public class PaymentsActivity extends BaseActivity <PaymentsBinding> implements SwipeRefreshLayout.OnRefreshListener, ToolbarProvider{
    public PurchaseListAdapter adapter;
    /**
     * Pages are counted from 1; the callback treats page 1 as the only page that has no trailing
     * loading row to remove.
     */
    public int currentPage = 1;
    public boolean isLoading;
    public boolean lastPageReached = false;
    /**
     * This is only a starting value: every response overwrites it with data.pages.
     */
    public int totalPages = 10;
    /**
     * The three clipboard fields are released in onDestroy, with the listener unregistered before
     * the references are cleared.
     */
    public ClipboardManager clipboardManager;
    public ClipData primaryClip;
    public ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    @Override
    public u3007OO8u3007 createBinding() {
        // Binds the views of fragment_payments, failing on the first one that is missing
        View view = getLayoutInflater().inflate(R.layout.fragment_payments, null, false);
        // missingId always holds the id being looked up, so the exception names the first view
        // that is absent; for example, a layout without a swipeRefresh view fails with that view's
        // resource name.
        int missingId = R.id.Frame_progress;
        FrameLayout frameProgress = (FrameLayout) view.findViewById(R.id.Frame_progress);
        if (frameProgress != null) {
            // The inflated root is the drawer layout itself and is passed to the binding twice, as
            // the root and as the drawer.
            DrawerLayout drawerLayout = (DrawerLayout) view;
            missingId = R.id.included_drawer;
            View includedDrawer = view.findViewById(R.id.included_drawer);
            if (includedDrawer != null) {
                DrawerBinding drawerBinding = DrawerBinding.bind(includedDrawer);
                missingId = R.id.included_progress;
                View includedProgress = view.findViewById(R.id.included_progress);
                if (includedProgress != null) {
                    ProgressBinding progressBinding = ProgressBinding.bind(includedProgress);
                    missingId = R.id.included_toolbar;
                    View includedToolbar = view.findViewById(R.id.included_toolbar);
                    if (includedToolbar != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(includedToolbar);
                        missingId = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                        if (recyclerView != null) {
                            missingId = R.id.swipeRefresh;
                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
                            if (swipeRefresh != null) {
                                return new PaymentsBinding(drawerLayout, frameProgress, drawerLayout, drawerBinding,
                                        progressBinding, toolbarBinding, recyclerView, swipeRefresh);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress overlay covers the screen until the first page's callback hides it.
        binding.frameProgress.setVisibility(View.VISIBLE);
        // refresh listener of the swipe layout
        binding.swipeRefresh.〇O = this;
        // fixed-size flag of the list
        binding.recyclerView.O〇0O8Oo = true;
        // The same layout manager is later handed to the scroll listener, so both work from the
        // same item positions.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(1, false);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.〇o〇0O〇0O(new RecyclerItemListener(this));
        // The adapter starts with an empty list; rows appear only when the loadPurchases callback
        // appends them.
        adapter = new PurchaseListAdapter(new ArrayList<>(), this, this);
        binding.recyclerView.setAdapter(adapter);
        loadPurchases();
        binding.recyclerView.〇〇(
                new EndlessScrollListener(mLayoutManager) {
        });
        initViews();
    }

    /**
     * Requests page currentPage and returns at once; the list is updated later in the callback.
     * The method does not advance currentPage itself, so a caller must change it before asking for
     * a following page.
     */
    public final void loadPurchases() {
        ASPPurchaseWS serverCall = new ASPPurchaseWS();
        PurchaseCallback callback = new PurchaseCallback() {
            @Override
            public void onPurchasesLoaded(purchaseData data) {
                if (currentPage != 1) { //if currentPage !=1 the loading row at the end needs removing
                    adapter.isLoading = false;
                    // This expects rows left by earlier pages; with an empty list lastIndex would
                    // be -1 and get would throw.
                    int lastIndex = adapter.items.size() - 1;
                    if (adapter.items.get(lastIndex) != null) {
                        adapter.items.remove(lastIndex);
                        // notify the removed row
                        adapter.〇Ooo.Oo0(lastIndex, 1);
                    }
                }

                // Each response replaces the page count, so the decision below uses the server's
                // latest figure.
                totalPages = data.pages;
                List<Doc> docs = data.docs;
                adapter.items.addAll(docs);
                // notify that the whole list changed
                adapter.〇Ooo.〇O8();
                binding.swipeRefresh.setRefreshing(false, false);
                // For example, with 3 pages, pages 1 and 2 end with a loading row; page 3 takes
                // the else branch and sets lastPageReached.
                if (currentPage < totalPages) {
                    adapter.isLoading = true;
                    // An empty Doc marks the loading row; adapter.isLoading tells the adapter that
                    // the last row is this placeholder.
                    adapter.items.add(new Doc());
                    // notify the inserted loading row
                    adapter.〇Ooo.〇oO(adapter.items.size() - 1, 1);
                } else {
                    lastPageReached = true;
                }
                // isLoading is cleared only after the list is consistent again, so a new request
                // cannot start while the rows are being changed.
                isLoading = false;
                binding.frameProgress.setVisibility(View.GONE);
            }
        };
        serverCall.getPurchaseList(callback, currentPage);
        // The overlay is shown after the request is issued; the callback sets it back to GONE.
        binding.frameProgress.setVisibility(View.VISIBLE);
        List<Doc> purchaseList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
        if (primaryClip != null) {
            primaryClip = null;
        }
        if (clipChangedListener != null) {
            clipChangedListener = null;
        }
        super.onDestroy();
    }

    /**
     * Drawer, progress and swipe bindings are not exposed through these overrides; each returns
     * null.
     */
    @Override
    public u3007OO8u3007 getDrawerBinding() {
        return null;
    }
    @Override
    public u3007OO8u3007 getProgressBinding() {
        return null;
    }
    @Override
    public u3007OO8u3007 getSwipeBinding() {
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        // The toolbar comes from the included toolbar layout of the binding built in
        // createBinding.
        return binding.toolbarBinding.toolbar;
    }
}
