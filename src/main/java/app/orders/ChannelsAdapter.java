/*
 * Shows a paged list of channel orders, one row per ChannelViewOrder, and passes a tapped order to
 * the onClick callback. Paging matches rows across updates by chat id and compares their contents
 * with equals. Each bind fills in the title, the user name and the photo. The photo uses the
 * selected account's cached chat, or a TL_channel built from the order's id and title when no
 * cached chat exists. setOnClick must run before any row is tapped, because getOnClick throws
 * while the field is unset.
 */
package app.orders;

import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ImageViewKt;
import app.model2.ChannelViewOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ralrira.ui.layouts.MyOrdersChannelsListItem;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.RoundedChatPhotoView;

public final class ChannelsAdapter extends PagingDataAdapter<ChannelViewOrder, ChannelsAdapter.ChannelViewHolder> {
   /**
    * Null until setOnClick runs. It is read through getOnClick, which throws
    * UninitializedPropertyAccessException instead of returning null.
    */
   public Function1<? super ChannelViewOrder, Unit> onClick;

   public ChannelsAdapter() {
      super(new ChannelsAdapter.ChannelDiffCallback());
   }

   public final Function1<ChannelViewOrder, Unit> getOnClick() {
      Function1 onClick = this.onClick;
      if (onClick != null) {
         return onClick;
      } else {
         // This call throws, so the return below is never reached, and a row tapped before
         // setOnClick fails here.
         Intrinsics.throwUninitializedPropertyAccessException("onClick");
         return null;
      }
   }

   @Override
   public void onBindViewHolder(ChannelsAdapter.ChannelViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // getItem may return null for a row whose page is not loaded yet. Such a holder is left
      // unbound and keeps whatever it showed last.
      ChannelViewOrder channel = (ChannelViewOrder)this.getItem(position);
      if (channel != null) {
         holder.bind(channel);
      }
   }

   @Override
   public ChannelsAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return new ChannelsAdapter.ChannelViewHolder(new MyOrdersChannelsListItem(parent.getContext()));
   }

   public final void setOnClick(Function1<? super ChannelViewOrder, Unit> onClick) {
      Intrinsics.checkNotNullParameter(onClick, "<set-?>");
      this.onClick = onClick;
   }

   /**
    * Two orders are the same row when their chat ids match. For example, two orders with chat id
    * 10 and titles "A" and "B" count as one row whose contents changed, so the row is rebound in
    * place rather than removed and inserted.
    */
   public static final class ChannelDiffCallback extends DiffUtil.ItemCallback {
      @Override
      public boolean areItemsTheSame(Object oldItem, Object newItem) {
         return this.isSameChat((ChannelViewOrder)oldItem, (ChannelViewOrder)newItem);
      }

      @Override
      public boolean areContentsTheSame(Object oldItem, Object newItem) {
         return this.areContentsEqual((ChannelViewOrder)oldItem, (ChannelViewOrder)newItem);
      }

      public boolean areContentsEqual(ChannelViewOrder oldItem, ChannelViewOrder newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // areEqual tolerates null and otherwise uses ChannelViewOrder.equals, so any field
         // difference triggers a rebind.
         return Intrinsics.areEqual(oldItem, newItem);
      }

      public boolean isSameChat(ChannelViewOrder oldItem, ChannelViewOrder newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return oldItem.getChatId() == newItem.getChatId();
      }
   }

   public final class ChannelViewHolder extends RecyclerView.ViewHolder {
      private final MyOrdersChannelsListItem channelView;

      public ChannelViewHolder(MyOrdersChannelsListItem channelView) {
         super((View)channelView);
         Intrinsics.checkNotNullParameter(channelView, "channelView");
         this.channelView = channelView;
      }

      private static final void onItemClick(ChannelsAdapter adapter, ChannelViewOrder order, View it) {
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(order, "$order");
         adapter.getOnClick().invoke(order);
      }

      public final void bind(ChannelViewOrder order) {
         Intrinsics.checkNotNullParameter(order, "order");
         // Looks the chat up in the MessagesController of the currently selected account. The
         // result is null when that account holds no such chat.
         TLRPC.Chat chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(Long.valueOf(order.getChatId()));
         this.channelView.getTvChannelTitle().setText((CharSequence)order.getTitle());
         this.channelView.getTvSubtitle().setText((CharSequence)order.getUserName());
         RoundedChatPhotoView photoView = this.channelView.getIvChannelPhoto();
         TLRPC.Chat photoChat = chat;
         if (chat == null) {
            // Not cached yet: build a placeholder chat from the order's data
            TLRPC.Chat ch = new TLRPC.TL_channel();
            ch.title = order.getTitle();
            ch.id = order.getChatId();
            photoChat = ch;
         }

         // addItem always receives a non-null chat here, either the cached one or the one built
         // above.
         ImageViewKt.addItem(photoView, photoChat, 0, 0, 6, (Object)null);
         MyOrdersChannelsListItem listItem = this.channelView;
         ChannelsAdapter adapter = ChannelsAdapter.this;
         // The listener is replaced on every bind, so a recycled row reports the order it shows
         // now, not the one it first held.
         listItem.setOnClickListener(view -> onItemClick(adapter, order, view));
      }
   }
}
