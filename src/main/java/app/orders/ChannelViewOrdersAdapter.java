package app.orders;

import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ralrira.ui.layouts.ChannelViewOrdersItemLayout;
import ralrira.utilities.Metrics;

import app.model2.ViewOrder;

/**
 * Paged list of view orders. Rows are created and spaced here, but bindOrder writes no order data
 * onto them.
 */
public final class ChannelViewOrdersAdapter
        extends PagingDataAdapter<ViewOrder, ChannelViewOrdersAdapter.ChannelViewOrderViewHolder> {
    public static final Companion Companion = new Companion();

    /**
     * b matches view orders by tracking number only, using Objects.equals, so two orders with null
     * tracking numbers count as the same item.
     */
    public static final class ChannelViewOrderDiffCallback
            extends DiffUtil.ItemCallback<ViewOrder> {
        @Override
        public boolean areContentsTheSame(ViewOrder oldItem,
                         ViewOrder newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(ViewOrder oldItem,
                         ViewOrder newItem) {
            return Objects.equals(oldItem.getTrackingNumber(), newItem.getTrackingNumber());
        }
    }

    public final class ChannelViewOrderViewHolder
            extends RecyclerView.ViewHolder {
        private final ChannelViewOrdersItemLayout channelViewOrderView;

        public ChannelViewOrderViewHolder(ChannelViewOrdersItemLayout orderView) {
            super(orderView);
            channelViewOrderView = orderView;
        }

        public final void bindOrder(ViewOrder order) {
            // Nothing from the order is shown on the layout.
        }
    }

    /**
     * Holds no members; the static field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

    }

    public kotlin.jvm.functions.Function0 onItemAction;

    public kotlin.jvm.functions.Function1 onItemClick;

    public ChannelViewOrdersAdapter() {
        super(new ChannelViewOrderDiffCallback());
    }

    public void bindItem(ChannelViewOrderViewHolder holder,
                         int position) {
        // A null item returns early and leaves the holder untouched, showing its previous content.
        ViewOrder order = getItem(position);
        if (order == null) {
            return;
        }
        holder.bindOrder(order);
    }

    @Override
    public ChannelViewOrderViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        ChannelViewOrdersItemLayout channelViewOrdersItemLayout =
                new ChannelViewOrdersItemLayout(parent.getContext());
        // Full-width rows that wrap their height. There is a 16dp gap above each row and 16dp on
        // both sides, with no bottom margin.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        layoutParams.topMargin = Metrics.INSTANCE.dpToPxInt(16);
        layoutParams.rightMargin = Metrics.INSTANCE.dpToPxInt(16);
        layoutParams.leftMargin = Metrics.INSTANCE.dpToPxInt(16);
        channelViewOrdersItemLayout.setLayoutParams(layoutParams);

        return new ChannelViewOrderViewHolder(channelViewOrdersItemLayout);
    }

    public final void setOnItemClick(kotlin.jvm.functions.Function1 function1) {
        this.onItemClick = function1;
    }

    public final void setOnItemAction(kotlin.jvm.functions.Function0 function0) {
        this.onItemAction = function0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ChannelViewOrderViewHolder holder,
                                 int position) {
        bindItem(holder, position);
    }

}
