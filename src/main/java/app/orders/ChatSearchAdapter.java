/*
 * Shows paged search results as chat rows and forwards taps and long presses to callbacks. While
 * binding, a result whose chat is missing from the selected account's MessagesController is drawn
 * with a locally built TL_channel. For such a result, onLoadChat is invoked with the chat's id,
 * username and adapter position. boundIds and requestedIds, both keyed by position, stop that
 * request from repeating on every rebind. All three callbacks must be set before rows are bound or
 * tapped, because each getter throws while its field is null.
 */
package app.orders;

import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ImageViewKt;
import app.model2.SearchedOrder;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import ralrira.ui.layouts.MyOrdersChannelsListItem;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.RoundedChatPhotoView;

public final class ChatSearchAdapter extends PagingDataAdapter<SearchedOrder, ChatSearchAdapter.ChatViewHolder> {
   /**
    * Holds adapter positions, not chat ids. A position is released when a different chat later
    * occupies it, so each position asks at most once per chat.
    */
   private final HashSet<Integer> boundIds = new HashSet<>();
   /** The chat id that each position in boundIds asked for. */
   private final HashMap<Integer, Long> requestedIds = new HashMap<>();
   /**
    * Receives the chat id, the username and the adapter position, in that order, for a chat
    * missing from the cache.
    */
   public Function3<? super Long, ? super String, ? super Integer, Unit> onLoadChat;
   public Function1<? super SearchedOrder, Unit> onClick;
   public Function1<? super SearchedOrder, Unit> onLongClick;

   public ChatSearchAdapter() {
      super(new ChatSearchAdapter.ChatDiffCallback());
   }

   public final Function3<? super Long, ? super String, ? super Integer, Unit> getOnLoadChat() {
      Function3<? super Long, ? super String, ? super Integer, Unit> onLoadChat = this.onLoadChat;
      if (onLoadChat != null) {
         return onLoadChat;
      } else {
         // This call throws UninitializedPropertyAccessException, so the first bind of an uncached
         // chat fails here if setOnLoadChat was never called.
         Intrinsics.throwUninitializedPropertyAccessException("onLoadChat");
         return null;
      }
   }

   public final void setOnLoadChat(Function3<? super Long, ? super String, ? super Integer, Unit> onLoadChat) {
      Intrinsics.checkNotNullParameter(onLoadChat, "<set-?>");
      this.onLoadChat = onLoadChat;
   }

   public final Function1<SearchedOrder, Unit> getOnClick() {
      Function1 onClick = this.onClick;
      if (onClick != null) {
         return onClick;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("onClick");
         return null;
      }
   }

   public final void setOnClick(Function1<? super SearchedOrder, Unit> onClick) {
      Intrinsics.checkNotNullParameter(onClick, "<set-?>");
      this.onClick = onClick;
   }

   public final Function1<SearchedOrder, Unit> getOnLongClick() {
      Function1 onLongClick = this.onLongClick;
      if (onLongClick != null) {
         return onLongClick;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("onLongClick");
         return null;
      }
   }

   public final void setOnLongClick(Function1<? super SearchedOrder, Unit> onLongClick) {
      Intrinsics.checkNotNullParameter(onLongClick, "<set-?>");
      this.onLongClick = onLongClick;
   }

   @Override
   public void onBindViewHolder(ChatSearchAdapter.ChatViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Null for a row whose page is not loaded; the holder is then left as it was.
      SearchedOrder item = (SearchedOrder)this.getItem(position);
      if (item != null) {
         holder.bind(item);
      }
   }

   /** Binds [position] again, once the chat it asked for (onLoadChat) has been loaded. */
   public final void prefetchItem(int position) {
      // Only marks the row as changed. The rebind runs through bind again, which uses the real
      // chat for the photo once that chat is cached, and then makes no further request.
      notifyItemChanged(position);
   }

   @Override
   public ChatSearchAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return new ChatSearchAdapter.ChatViewHolder(new MyOrdersChannelsListItem(parent.getContext()));
   }

   public static final class ChatDiffCallback extends DiffUtil.ItemCallback {
      @Override
      public boolean areItemsTheSame(Object oldItem, Object newItem) {
         return this.isSameChat((SearchedOrder)oldItem, (SearchedOrder)newItem);
      }

      @Override
      public boolean areContentsTheSame(Object oldItem, Object newItem) {
         return this.areContentsEqual((SearchedOrder)oldItem, (SearchedOrder)newItem);
      }

      public boolean areContentsEqual(SearchedOrder oldItem, SearchedOrder newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return Intrinsics.areEqual(oldItem, newItem);
      }

      /**
       * Identity is the search result id, which bind also uses as the chat id for the cache
       * lookup.
       */
      public boolean isSameChat(SearchedOrder oldItem, SearchedOrder newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return oldItem.getId() == newItem.getId();
      }
   }

   public final class ChatViewHolder extends RecyclerView.ViewHolder {
      private final MyOrdersChannelsListItem channelView;

      public ChatViewHolder(MyOrdersChannelsListItem channelView) {
         super((View)channelView);
         Intrinsics.checkNotNullParameter(channelView, "channelView");
         this.channelView = channelView;
      }

      private static final void onItemClick(ChatSearchAdapter adapter, SearchedOrder item, View view) {
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(item, "$item");
         adapter.getOnClick().invoke(item);
      }

      private static final boolean onItemLongClick(ChatSearchAdapter adapter, SearchedOrder item, View view) {
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(item, "$item");
         adapter.getOnLongClick().invoke(item);
         // Returning true marks the long press as handled, so Android does not also deliver a
         // click when the finger lifts.
         return true;
      }

      public final void bind(SearchedOrder item) {
         Intrinsics.checkNotNullParameter(item, "item");
         TLRPC.Chat chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(Long.valueOf(item.getId()));
         // Both maps are keyed by getAdapterPosition at bind time, that is, by the row's place in
         // the list rather than by the holder object.
         Long requestedId = ChatSearchAdapter.this.requestedIds.get(this.getAdapterPosition());
         // Trace: position 3 first binds uncached chat 100, so boundIds gains 3, requestedIds maps
         // 3 to 100, and onLoadChat(100, name, 3) runs. Rebinding position 3 with chat 100 asks
         // for nothing. When position 3 later binds chat 200, the stored 100 differs, so 3 leaves
         // boundIds, the check below asks for 200, and the map entry is overwritten.
         if (requestedId != null && requestedId.longValue() != item.getId()) {
            ChatSearchAdapter.this.boundIds.remove(this.getAdapterPosition());
         }
         // Ask for the missing chat only once per position and chat
         if (chat == null && !ChatSearchAdapter.this.boundIds.contains(this.getAdapterPosition())) {
            // Entries are only added or replaced here and are not cleared when the chat arrives. A
            // position therefore keeps its record until a different chat binds to it.
            ChatSearchAdapter.this.boundIds.add(this.getAdapterPosition());
            ChatSearchAdapter.this.requestedIds.put(this.getAdapterPosition(), item.getId());
            ChatSearchAdapter.this.getOnLoadChat().invoke(item.getId(), item.getUsername(), this.getAdapterPosition());
         }

         RoundedChatPhotoView photoView = this.channelView.getIvChannelPhoto();
         TLRPC.Chat photoChat = chat;
         if (chat == null) {
            // Built when the chat is not cached, so the photo view still receives the result's id
            // and title.
            TLRPC.Chat ch = new TLRPC.TL_channel();
            ch.id = item.getId();
            ch.title = item.getTitle();
            photoChat = ch;
         }

         ImageViewKt.addItem(photoView, photoChat, 0, 0, 6, (Object)null);
         // 0 and 8 are View.VISIBLE and View.GONE. The history icon shows only for results that
         // came from search history and takes no space otherwise.
         this.channelView.getIvSearchHistory().setVisibility(item.isFromHistory() ? 0 : 8);
         this.channelView.getTvChannelTitle().setText((CharSequence)item.getTitle());
         this.channelView.getTvSubtitle().setText((CharSequence)item.getUsername());
         MyOrdersChannelsListItem listItem = this.channelView;
         ChatSearchAdapter adapter = ChatSearchAdapter.this;
         // Both listeners are reset on every bind, so a recycled row reports the item it currently
         // shows.
         listItem.setOnClickListener(view -> onItemClick(adapter, item, view));
         MyOrdersChannelsListItem longClickItem = this.channelView;
         ChatSearchAdapter longClickAdapter = ChatSearchAdapter.this;
         longClickItem.setOnLongClickListener(view -> onItemLongClick(longClickAdapter, item, view));
      }
   }
}
