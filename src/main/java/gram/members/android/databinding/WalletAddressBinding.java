package gram.members.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;
import ralrira.ui.customViews.ErrorView;

/** View binding of layout/wallet_address.xml (WalletAddressFragment). */
public final class WalletAddressBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialTextView tvWalletPrice, tvSeekBarTitle, tvSeekBarSub, tvAddressWallet, tvExpWallet;
    public final FrameLayout seekBarWallet;
    public final SeekBar seekBar;
    public final ImageView ivQrWallet;
    public final MaterialButton bCopyWallet, bShareWallet;
    public final ProgressBar pbWallet;
    public final ErrorView evWallet;

    private WalletAddressBinding(LinearLayout root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        tvWalletPrice = root.findViewById(R.id.tvWalletPrice);
        tvSeekBarTitle = root.findViewById(R.id.tvSeekBarTitle);
        tvSeekBarSub = root.findViewById(R.id.tvSeekBarSub);
        tvAddressWallet = root.findViewById(R.id.tvAddressWallet);
        tvExpWallet = root.findViewById(R.id.tvExpWallet);
        seekBarWallet = root.findViewById(R.id.seekBarWallet);
        seekBar = root.findViewById(R.id.seekBar);
        ivQrWallet = root.findViewById(R.id.ivQrWallet);
        bCopyWallet = root.findViewById(R.id.bCopyWallet);
        bShareWallet = root.findViewById(R.id.bShareWallet);
        pbWallet = root.findViewById(R.id.pbWallet);
        evWallet = root.findViewById(R.id.evWallet);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WalletAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallet_address, parent, false);
        if (attachToParent) parent.addView(root);
        return new WalletAddressBinding((LinearLayout) root);
    }
}
