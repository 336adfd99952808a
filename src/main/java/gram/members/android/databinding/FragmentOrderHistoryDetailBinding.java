/*
 * Gives OrderHistoryDetailFragment typed references to its layout's views. inflate builds the
 * layout and hands the root to bind. bind looks each child up by id once, so callers use these
 * fields instead of repeated findViewById calls. bind expects the root to be a LinearLayout.
 */
package gram.members.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import gram.members.android.R;
import ralrira.ui.layouts.ChannelOrdersItemLayout;
import ralrira.ui.layouts.ChannelViewOrdersItemLayout;

/** View binding of layout/fragment_order_history_detail.xml (OrderHistoryDetailFragment). */
public final class FragmentOrderHistoryDetailBinding {
    private final LinearLayout rootView;
    /**
     * Each field is filled straight from findViewById without a null check, so an id absent from
     * the layout leaves its field null.
     */
    public final MaterialToolbar toolbar;
    public final ChannelOrdersItemLayout memberItemOrderDetail;
    public final ChannelViewOrdersItemLayout viewItemOrderDetail;
    public final MaterialButton bShowAllOrderDetail;

    private FragmentOrderHistoryDetailBinding(LinearLayout rootView, MaterialToolbar toolbar,
            ChannelOrdersItemLayout memberItemOrderDetail, ChannelViewOrdersItemLayout viewItemOrderDetail,
            MaterialButton bShowAllOrderDetail) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.memberItemOrderDetail = memberItemOrderDetail;
        this.viewItemOrderDetail = viewItemOrderDetail;
        this.bShowAllOrderDetail = bShowAllOrderDetail;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOrderHistoryDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent without attaching it, so the returned view is
        // the layout's own root rather than the parent. It is then added by hand when requested.
        View root = inflater.inflate(R.layout.fragment_order_history_detail, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentOrderHistoryDetailBinding bind(View root) {
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new FragmentOrderHistoryDetailBinding((LinearLayout) root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.memberItemOrderDetail),
                root.findViewById(R.id.viewItemOrderDetail),
                root.findViewById(R.id.bShowAllOrderDetail));
    }
}
