/*
 * Binds paged view orders into ChannelViewOrdersItemLayout cards showing status, requested and
 * received view counts, the number of posts in the order, the username, the tracking number, and
 * the dates from getDateFarsi and getFinishDateFarsi. A non-zero stop reason number shows the
 * reason views and turns off the status tap. setOnItemClick or setOnStopReasonSelected and
 * setOnItemAction store the callbacks for those taps. Rows are diffed through
 * ChannelViewOrderDiffCallback.
 */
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
 * Paged list of one channel's view orders. A stopped order's reason row reports its stop code
 * (onItemClick); the status of an order in process opens its explanation (onItemAction).
 */
public final class ChannelViewOrdersAdapter
        extends PagingDataAdapter<ViewOrder, ChannelViewOrdersAdapter.ChannelViewOrderViewHolder> {
    public static final Companion Companion = new Companion();

    /**
     * Matches on tracking number only, so orders with equal tracking numbers are one row even if
     * other fields differ. Those differences then count as changed content through equals.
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
            // A stop reason number of 0 means not stopped; any other value shows the reason views.
            boolean stopped = order.getReasonStopNumber() != 0;
            channelViewOrderView.getTvStatusSub().setText(String.valueOf(order.getStatus()));
            channelViewOrderView.getTvRequestSub().setText(String.valueOf(order.getRequestCount()));
            channelViewOrderView.getTvReceivedSub().setText(String.valueOf(order.getViewCount()));
            // The post count is the size of the message id list, so an empty list shows 0. The
            // list must be non-null because size() is called on it.
            channelViewOrderView.getTvPostCountSub().setText(String.valueOf(order.getMessageIds().size()));
            channelViewOrderView.getTvUsernameSub().setText(order.getUsername());
            channelViewOrderView.getTvTrackingNumberSub().setText(order.getTrackingNumber());
            channelViewOrderView.getTvDateSub().setText(order.getDateFarsi());
            channelViewOrderView.getTvEndDateSub().setText(order.getFinishDateFarsi());
            channelViewOrderView.getTvReasonTitle().setVisibility(stopped ? android.view.View.VISIBLE : android.view.View.GONE);
            channelViewOrderView.getTvReasonSub().setVisibility(stopped ? android.view.View.VISIBLE : android.view.View.GONE);
            // A GONE reason view takes no taps, so only stopped orders reach onItemClick. It is
            // invoked directly and must be set before such a tap.
            channelViewOrderView.getTvReasonSub().setOnClickListener(v -> onItemClick.invoke(order.getReasonStopNumber()));
            channelViewOrderView.getTvStatusSub().setOnClickListener(v -> {
                // Stopped orders ignore the status tap. For all others, onItemAction is invoked
                // directly and must already be set.
                if (!stopped) onItemAction.invoke();
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public kotlin.jvm.functions.Function0<kotlin.Unit> onItemAction;

    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemClick;

    public ChannelViewOrdersAdapter() {
        super(new ChannelViewOrderDiffCallback());
    }

    public void bindItem(ChannelViewOrderViewHolder holder,
                         int position) {
        // Returns early for a position whose data is not loaded yet, leaving the holder's previous
        // content in place.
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
        // Full width and wrapped height, with 16dp margins on top, left and right only, so card
        // spacing comes from the top margin.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        layoutParams.topMargin = Metrics.INSTANCE.dpToPxInt(16);
        layoutParams.rightMargin = Metrics.INSTANCE.dpToPxInt(16);
        layoutParams.leftMargin = Metrics.INSTANCE.dpToPxInt(16);
        channelViewOrdersItemLayout.setLayoutParams(layoutParams);

        return new ChannelViewOrderViewHolder(channelViewOrdersItemLayout);
    }

    public final void setOnItemClick(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function1) {
        this.onItemClick = function1;
    }

    /** The name ChannelViewOrdersFragment sets the stop-reason listener under. */
    public final void setOnStopReasonSelected(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function1) {
        // Writes the same field as setOnItemClick, so whichever of the two is called last decides
        // the listener.
        setOnItemClick(function1);
    }

    public final void setOnItemAction(kotlin.jvm.functions.Function0<kotlin.Unit> function0) {
        this.onItemAction = function0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ChannelViewOrderViewHolder holder,
                                 int position) {
        bindItem(holder, position);
    }

}
