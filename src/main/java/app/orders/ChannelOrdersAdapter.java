/*
 * Binds paged member orders into ChannelOrdersItemLayout cards showing status, requested, received
 * and weekly-left counts, the tracking number and the start and end dates. One flag drives the
 * row's behaviour: a non-zero stop reason number shows the reason views and turns off the status
 * tap. The callbacks stored through setOnItemClick and setOnItemAction receive these taps.
 * ChannelOrderDiffCallback decides which rows PagingDataAdapter rebinds.
 */
package app.orders;

import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ralrira.ui.layouts.ChannelOrdersItemLayout;
import ralrira.utilities.Metrics;

import app.model2.Order;

/**
 * Paged list of one channel's member orders. A stopped order's reason row reports its stop code
 * (onItemClick); the status of an order in process opens its explanation (onItemAction).
 */
public final class ChannelOrdersAdapter
        extends PagingDataAdapter<Order, ChannelOrdersAdapter.ChannelOrderViewHolder> {
    public static final Companion Companion = new Companion();

    /**
     * b matches orders by Telegram channel id and tracking number. a requires full equality, so an
     * edited order with the same channel id and tracking number counts as the same item with
     * changed content.
     */
    public final static class ChannelOrderDiffCallback
            extends DiffUtil.ItemCallback<Order> {
        @Override
        public boolean areContentsTheSame(Order oldItem,
                         Order newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Order oldItem,
                         Order newItem) {
            return oldItem.getTgChannelId() == newItem.getTgChannelId()
                    && Objects.equals(oldItem.getTrackingNumber(), newItem.getTrackingNumber());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final class ChannelOrderViewHolder
            extends RecyclerView.ViewHolder {
        private final ChannelOrdersItemLayout channelOrderView;

        public ChannelOrderViewHolder(ChannelOrdersItemLayout orderView) {
            super(orderView);
            channelOrderView = orderView;
        }

        public final void bindOrder(Order order) {
            // A stop reason number of 0 means the order is not stopped; any other value is treated
            // as stopped.
            boolean stopped = order.getReasonStopNumber() != 0;
            channelOrderView.getTvStatusSub().setText(order.getStatus());
            channelOrderView.getTvRequestSub().setText(String.valueOf(order.getRequestCount()));
            channelOrderView.getTvReceivedSub().setText(String.valueOf(order.getJoinCount()));
            channelOrderView.getTvLeftSub().setText(String.valueOf(order.getLeftInWeek()));
            channelOrderView.getTvTrackingNumberSub().setText(String.valueOf(order.getTrackingNumber()));
            channelOrderView.getTvDateSub().setText(order.getDate());
            channelOrderView.getTvEndDateSub().setText(order.getFinishDate());
            // The reason views use GONE rather than INVISIBLE, so orders that are not stopped
            // leave no empty space for them.
            channelOrderView.getTvReasonTitle().setVisibility(stopped ? android.view.View.VISIBLE : android.view.View.GONE);
            channelOrderView.getTvReasonSub().setVisibility(stopped ? android.view.View.VISIBLE : android.view.View.GONE);
            // The listener is attached on every bind, but a GONE view takes no taps, so only
            // stopped orders report their code. onItemClick is invoked directly, so it must be set
            // before a stopped row is tapped.
            channelOrderView.getTvReasonSub().setOnClickListener(v -> onItemClick.invoke(order.getReasonStopNumber()));
            // For stopped orders the status tap does nothing. Otherwise onItemAction is invoked
            // directly and must already be set.
            channelOrderView.getTvStatusSub().setOnClickListener(v -> {
                if (!stopped) onItemAction.invoke();
            });
        }
    }

    public kotlin.jvm.functions.Function0<kotlin.Unit> onItemAction;

    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemClick;

    public ChannelOrdersAdapter() {
        super(new ChannelOrderDiffCallback());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ChannelOrderViewHolder holder,
                                 int position) {
        bindItem(holder, position);
    }


    public void bindItem(ChannelOrderViewHolder holder,
                         int position) {
        // getItem returns null for a position whose data is not loaded yet. In that case the
        // holder is left showing whatever it held before.
        Order order = getItem(position);
        if (order == null) {
            return;
        }
        holder.bindOrder(order);
    }

    @Override
    public ChannelOrderViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        ChannelOrdersItemLayout channelOrdersItemLayout = new ChannelOrdersItemLayout(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. There is no bottom margin, so the 16dp gap
        // between cards comes from each card's top margin.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        layoutParams.topMargin = Metrics.INSTANCE.dpToPxInt(16);
        layoutParams.rightMargin = Metrics.INSTANCE.dpToPxInt(16);
        layoutParams.leftMargin = Metrics.INSTANCE.dpToPxInt(16);
        channelOrdersItemLayout.setLayoutParams(layoutParams);
        return new ChannelOrderViewHolder(channelOrdersItemLayout);
    }

    public final void setOnItemClick(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function1) {
        this.onItemClick = function1;
    }

    public final void setOnItemAction(kotlin.jvm.functions.Function0<kotlin.Unit> function0) {
        this.onItemAction = function0;
    }
}
