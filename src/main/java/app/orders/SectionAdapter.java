/*
 * Renders a flat list of MessageModel entries, with each subtype drawn by its own row view.
 * getItemViewType maps TitleIconMessage to 0, ExpiryMessage to 1 and VersionMessage to 2.
 * onCreateViewHolder turns that number into a holder, and each holder's bind casts the item back
 * to the one subtype it expects. The two mappings and the casts must stay in step, or binding
 * throws ClassCastException. ListAdapter diffs each submitted list with ItemDiffCallback, which
 * identifies rows by subtype plus one field.
 */
package app.orders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ContextExtensions;
import app.model.MessageModel;
import app.ui.views.AddedTitleLayout;
import app.ui.views.SectionHeaderLayout;
import app.ui.views.VersionInfoView;

import gram.members.android.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SectionAdapter extends ListAdapter<MessageModel, SectionAdapter.BaseViewHolder> {
   /**
    * Carries no state and no methods.
    */
   public static final SectionAdapter.Companion Companion = new SectionAdapter.Companion((DefaultConstructorMarker)null);

   public SectionAdapter() {
      super(new SectionAdapter.ItemDiffCallback());
   }

   @Override
   public void onBindViewHolder(SectionAdapter.BaseViewHolder holder, int pos) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The item comes from the currently submitted list; the check throws NullPointerException at
      // once if that list holds a null.
      Object item = this.getItem(pos);
      Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
      holder.bind((MessageModel)item);
   }

   @Override
   public SectionAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      SectionAdapter.BaseViewHolder holder;
      Context ctx;
      switch (viewType) {
         case 0:
            ctx = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
            AddedTitleLayout sortView = new AddedTitleLayout(ctx);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the list width and
            // takes the height of its content. The RecyclerView.LayoutParams are set directly
            // because the views are built in code, not inflated.
            sortView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            holder = new SortViewHolder(sortView);
            break;
         case 2:
            ctx = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
            VersionInfoView titleView = new VersionInfoView(ctx);
            titleView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            holder = new TitleViewHolder(titleView);
            break;
         // getItemViewType returns only 0, 1 or 2, so this branch handles type 1, ExpiryMessage.
         default:
            ctx = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
            SectionHeaderLayout expView = new SectionHeaderLayout(ctx);
            expView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            holder = new ExpandableViewHolder(expView);
      }

      return holder;
   }

   @Override
   public int getItemViewType(int pos) {
      MessageModel m = (MessageModel)this.getItem(pos);
      int viewType;
      if (m instanceof MessageModel.TitleIconMessage) {
         viewType = 0;
      } else if (m instanceof MessageModel.ExpiryMessage) {
         viewType = 1;
      } else {
         if (!(m instanceof MessageModel.VersionMessage)) {
            // Any MessageModel subtype not listed here throws, so a new subtype needs a branch
            // here and a matching holder in onCreateViewHolder.
            throw new NoWhenBranchMatchedException();
         }

         viewType = 2;
      }

      return viewType;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   public final class SortViewHolder extends BaseViewHolder {
      private final AddedTitleLayout sortView;

      public SortViewHolder(AddedTitleLayout sortView) {
         super(sortView);
         Intrinsics.checkNotNullParameter(sortView, "sortView");
         this.sortView = sortView;
      }

      @Override
      public void bind(MessageModel item) {
         Intrinsics.checkNotNullParameter(item, "item");
         MessageModel.TitleIconMessage m = (MessageModel.TitleIconMessage)item;
         this.sortView.getTvTitle().setText((CharSequence)m.getTitle());
         Context ctx = this.sortView.getContext();
         // A new drawable on each bind keeps recycled rows from sharing one mutable background.
         GradientDrawable bg = new GradientDrawable();

         int color;
         Resources resources = this.sortView.getContext().getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
         // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the radius is 16 dp converted to pixels; at a
         // density of 2.0 that is 32 px.
         float radius = TypedValue.applyDimension(1, 16.0F, resources.getDisplayMetrics());
         // The icon value is compared with a color resource id. The green_main id selects the
         // green style, and any other value selects the yellow style.
         if (m.getIcon() == R.color.green_main) {
            bg.setCornerRadius(radius);
            // Alpha is forced to 255, so the green background is opaque whatever alpha the color
            // resource holds.
            color = ColorUtils.setAlphaComponent(ContextCompat.getColor(ctx, R.color.green_background), 255);
            bg.setColor(color);
            this.sortView.getTvTitle().setBackground(bg);
            this.sortView.getTvTitle().setTextColor(ContextCompat.getColor(ctx, R.color.green_text_on_background));
         } else {
            Intrinsics.checkNotNull(ctx);
            // Only the text color follows dark mode; the yellow_3 background is the same in both
            // modes.
            if (ContextExtensions.isDarkMode(ctx)) {
               this.sortView.getTvTitle().setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
            } else {
               this.sortView.getTvTitle().setTextColor(ContextCompat.getColor(ctx, R.color.brown));
            }

            bg.setCornerRadius(radius);
            color = ContextCompat.getColor(ctx, R.color.yellow_3);
            bg.setColor(color);
            this.sortView.getTvTitle().setBackground(bg);
         }
      }
   }

   /**
    * Common base, so onBindViewHolder can call bind without knowing the row type; each subclass
    * casts the item to its own subtype.
    */
   public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
      public BaseViewHolder(View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
      }

      public abstract void bind(MessageModel item);
   }

   public final class ExpandableViewHolder extends BaseViewHolder {
      private final SectionHeaderLayout expandableView;

      public ExpandableViewHolder(SectionHeaderLayout expView) {
         super((View)expView);
         Intrinsics.checkNotNullParameter(expView, "expView");
         this.expandableView = expView;
      }

      @Override
      public void bind(MessageModel item) {
         Intrinsics.checkNotNullParameter(item, "item");
         MessageModel.ExpiryMessage m = (MessageModel.ExpiryMessage)item;
         this.expandableView.getTvTitle().setText((CharSequence)m.getExpiry());
      }
   }

   public static final class ItemDiffCallback extends DiffUtil.ItemCallback {
      @Override
      public boolean areItemsTheSame(Object oldItem, Object newItem) {
         return this.isSameItem((MessageModel)oldItem, (MessageModel)newItem);
      }

      @Override
      public boolean areContentsTheSame(Object oldItem, Object newItem) {
         return this.areContentsEqual((MessageModel)oldItem, (MessageModel)newItem);
      }

      public boolean areContentsEqual(MessageModel oldItem, MessageModel newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // Full equality through equals decides whether a matched row needs rebinding.
         return Intrinsics.areEqual(oldItem, newItem);
      }

      public boolean isSameItem(MessageModel oldItem, MessageModel newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // Two items are the same row only when both are the same subtype and their key field
         // matches: version for VersionMessage, title for TitleIconMessage, expiry for
         // ExpiryMessage. For example, two TitleIconMessage items titled "Active" with different
         // icons count as one changed row and are rebound. A TitleIconMessage and an ExpiryMessage
         // are never the same row.
         boolean viewCount = oldItem instanceof MessageModel.VersionMessage && newItem instanceof MessageModel.VersionMessage && Intrinsics.areEqual(((MessageModel.VersionMessage)oldItem).getVersion(), ((MessageModel.VersionMessage)newItem).getVersion());
         boolean titleView = oldItem instanceof MessageModel.TitleIconMessage && newItem instanceof MessageModel.TitleIconMessage && Intrinsics.areEqual(((MessageModel.TitleIconMessage)oldItem).getTitle(), ((MessageModel.TitleIconMessage)newItem).getTitle());
         boolean expView = oldItem instanceof MessageModel.ExpiryMessage && newItem instanceof MessageModel.ExpiryMessage && Intrinsics.areEqual(((MessageModel.ExpiryMessage)oldItem).getExpiry(), ((MessageModel.ExpiryMessage)newItem).getExpiry());
         return titleView || expView || viewCount;
      }
   }

   public final class TitleViewHolder extends BaseViewHolder {
      private final VersionInfoView titleView;

      public TitleViewHolder(VersionInfoView titleView) {
         super(titleView);
         Intrinsics.checkNotNullParameter(titleView, "titleView");
         this.titleView = titleView;
      }

      @Override
      public void bind(MessageModel item) {
         Intrinsics.checkNotNullParameter(item, "item");
         MessageModel.VersionMessage m = (MessageModel.VersionMessage)item;
         // The version string resource is formatted with the item's version as its single
         // argument.
         this.titleView.getTvVersion().setText((CharSequence)this.titleView.getContext().getString(R.string.version, new Object[]{m.getVersion()}));
      }
   }
}
