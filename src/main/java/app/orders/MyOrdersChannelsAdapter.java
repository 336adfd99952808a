/*
 * Lists paged orders as channel rows, each showing the order's title, username and channel photo.
 * bind looks the channel up in the Telegram MessagesController for the selected account. If that
 * returns null, it builds a TL_channel from the order's title and channel id so the photo view can
 * still draw. A tap logs one of three analytics events chosen from the order's status and counts,
 * then passes the order to onClick.
 */
package app.orders;

import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ralrira.ui.layouts.MyOrdersChannelsListItem;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.RoundedChatPhotoView;

import app.analytics.AnalyticsEvents;
import app.extensions.ImageViewKt;
import app.model2.Order;

public final class MyOrdersChannelsAdapter extends
        PagingDataAdapter<Order,
                MyOrdersChannelsAdapter.MyOrdersChannelViewHolder> {
    public static final Companion Companion = new Companion();

    public static final class MyOrdersChannelsDiffCallback extends
            DiffUtil.ItemCallback<Order> {
        @Override
        public boolean areContentsTheSame(Order oldItem,
                         Order newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Order oldItem,
                         Order newItem) {
            // Only the Telegram channel id identifies a row, so two orders for the same channel
            // are treated as the same item.
            return oldItem.getTgChannelId() == newItem.getTgChannelId();
        }
    }

    public final class MyOrdersChannelViewHolder
            extends RecyclerView.ViewHolder {
        private final MyOrdersChannelsListItem channelView;

        public MyOrdersChannelViewHolder(MyOrdersChannelsListItem channelView) {
            super(channelView);
            this.channelView = channelView;
        }

        /**
         * Static, so the adapter is passed in. onClick is read at tap time and invoked without a
         * check, so it must be set before any row is tapped.
         */
        private static final void
        onChannelClicked(Order order,
                         MyOrdersChannelsAdapter MyOrdersChannelsAdapter,
                         View view) {
            // The status is compared with two literal strings. The first logs the in-progress
            // event. The second logs the unfilled event only when joinCount is below requestCount,
            // for example 80 joined of 100 requested; at 100 of 100 it falls through to the
            // generic event, as does any other status.
            if (Objects.equals(order.getStatus(), "در حال انجام")) {
                AnalyticsEvents.logInProgressOrderClicked();
            } else if (Objects.equals(order.getStatus(), "اتمام")
                    && order.getJoinCount() < order.getRequestCount()) {
                AnalyticsEvents.logUnfilledOrderClicked();
            } else {
                AnalyticsEvents.logOrderClicked();
            }
            (MyOrdersChannelsAdapter.getOnClick()).invoke(order);
        }

        public final void bind(Order order) {
            // Uses the MessagesController of the account at UserConfig.selectedAccount at bind
            // time.
            TLRPC.Chat tgChannel = MessagesController
                    .getInstance(UserConfig.selectedAccount)
                    .getChat(order.getTgChannelId());
            channelView.getTvChannelTitle().setText(order.getTitle());
            channelView.getTvSubtitle().setText(order.getUsername());
            RoundedChatPhotoView ivChannelPhoto = channelView.getIvChannelPhoto();
            if (tgChannel == null) {
                // Stand-in chat built from the order so the photo view still has a title and id
                tgChannel = new TLRPC.TL_channel();
                tgChannel.title = order.getTitle();
                tgChannel.id = order.getTgChannelId();
            }
            // The photo view is always given a chat with the order's title and id, whether looked
            // up or built here.
            ImageViewKt.addItem(ivChannelPhoto, tgChannel, 0, 0, 6, null);

            View view1 = channelView;
            MyOrdersChannelsAdapter adapter = MyOrdersChannelsAdapter.this;
            view1.setOnClickListener(v -> onChannelClicked(order, adapter, v));
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public kotlin.jvm.functions.Function1<? super Order, kotlin.Unit> onClick;

    public MyOrdersChannelsAdapter() {
        super(new MyOrdersChannelsDiffCallback());
    }

    public final kotlin.jvm.functions.Function1<? super Order, kotlin.Unit> getOnClick() {
        return this.onClick;
    }

    public void bindItem(MyOrdersChannelViewHolder holder,
                         int position) {
        // getItem returns null for a position not loaded yet; the row then keeps its previous
        // content.
        Order it = getItem(position);
        if (it == null) {
            return;
        }
        holder.bind(it);
    }

    @Override
    public MyOrdersChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyOrdersChannelViewHolder(new MyOrdersChannelsListItem(parent.getContext()));
    }

    public final void setOnClick(kotlin.jvm.functions.Function1<? super Order, kotlin.Unit> function1) {
        this.onClick = function1;
    }

    @Override
    public void onBindViewHolder(MyOrdersChannelViewHolder holder,
                                 int position) {
        bindItem(holder, position);
    }
}
