/*
 * Shows a list of selectable text rows, each with a start drawable, drawn as one bordered card:
 * the first row rounds its top corners and the last row its bottom ones. Lists arrive through
 * setItems, which hands them to ListAdapter's diffing with BoxListDiffCallback. onCreateViewHolder
 * builds each row as a plain MaterialTextView, and BoxViewHolder.bind styles it from the item's
 * selection state and its current position. A tap forwards the item's id to onItemClick when a
 * listener is set.
 */
package app.orders;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import java.util.ArrayList;
import java.util.Objects;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import ralrira.data.models.BoxListItem;
import ralrira.utilities.Metrics;

import kotlin.collections.CollectionsKt;

public final class BoxListAdapter
        extends ListAdapter<BoxListItem, BoxListAdapter.BoxViewHolder> {

    public final class BoxViewHolder
            extends RecyclerView.ViewHolder {
        private final MaterialTextView textView;

        public BoxViewHolder(MaterialTextView textView) {
            super(textView);
            this.textView = textView;
        }

        /**
         * Static, so the adapter is passed in. The listener is read at tap time rather than bind
         * time, so a listener set after binding still receives the id; with none set, the tap is
         * ignored.
         */
        private static final void onItemClicked(BoxListAdapter boxListAdapter,
                                                BoxListItem boxListItem, View view) {
            kotlin.jvm.functions.Function1 onClick = boxListAdapter.getOnItemClick();
            if (onClick != null) {
                onClick.invoke(boxListItem.getId());
            }
        }

        /**
         * Rebuilds the row's whole look on every bind, including a new background drawable,
         * because its corners depend on where the row sits in the list when it is bound.
         */
        public final void bind(BoxListItem item) {
            int backGround = 0;

            // Text direction 3 is TEXT_DIRECTION_LTR and 4 is TEXT_DIRECTION_RTL. The Farsi row is
            // forced left-to-right outside a Persian locale, and the English row right-to-left
            // inside one.
            if (item.getTitleRes() == R.string.farsi &&
                    !LocaleUtils.isPersianLocale()) {
                textView.setTextDirection(3);
            }
            if (item.getTitleRes() == R.string.english &&
                    LocaleUtils.isPersianLocale()) {
                textView.setTextDirection(4);
            }

            textView.setText(item.getTitleRes());
            // Selected rows use the tutorialTextColor theme attribute with a medium font; other
            // rows use the secondary text color with a regular font.
            int textColorRes = item.isSelected() ? R.attr.tutorialTextColor :
                    android.R.attr.textColorSecondary;
            if (item.isSelected()) {
                TextViewKt.setFont(textView, R.font.font_medium);
            } else {
                TextViewKt.setFont(textView, R.font.font_regular);
            }
            TextViewKt.setTextColorRes(textView, textColorRes);
            TextViewKt.setCompoundDrawablesRes$default(textView,
                    item.getDrawablesRes(), 0, 0, 0, 14,
                    null);
            // The start drawable is always tinted with the theme's primary color, whatever the
            // selection state.
            TextViewKt.setDrawableTint(textView, R.attr.colorPrimary);
            View view = itemView;
            BoxListAdapter boxListAdapter = BoxListAdapter.this;
            // The lambda captures the item being bound, so each rebind replaces the listener and a
            // tap reports the item currently shown.
            view.setOnClickListener(v -> onItemClicked(boxListAdapter, item, v));
            // Only the first and last rows get rounded corners
            float topField = (getBindingAdapterPosition() == 0) ? Metrics.INSTANCE.dpToPx(8.0f) : 0.0f;
            // Non-zero only when getBindingAdapterPosition() equals getItemCount() - 1. With a single row, both top and
            // bottom are rounded.
            float bottomField =
                    (getBindingAdapterPosition() == BoxListAdapter.this.getItemCount() - 1) ?
                            Metrics.INSTANCE.dpToPx(8.0f) : 0.0f;
            // GradientDrawable takes eight radii as x,y pairs for top-left, top-right,
            // bottom-right and bottom-left, so the first four values round the top and the last
            // four the bottom. In a three-row list, row 0 gets 8dp on top and 0 below, row 1 gets
            // all zeros, and row 2 gets 0 on top and 8dp below.
            ArrayList<Float> corners = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                corners.add(topField);
            }
            for (int i = 0; i < 4; i++) {
                corners.add(bottomField);
            }
            // check if selected item

            if (item.isSelected()) {
                Context context = textView.getContext();
                backGround = ContextExtensions.getThemeColor(context, R.attr.blueBackground);
            }

            // Color 0 is fully transparent, so an unselected row shows only its outline. Both
            // gradient stops use the same color, which gives a flat fill.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(CollectionsKt.toFloatArray(corners));
            drawable.setColors(new int[]{backGround, backGround});
            // set stroke size and color
            int strokeSize = kotlin.math.MathKt.roundToInt(Metrics.INSTANCE.dpToPx(0.5f));
            // The outline is 0.5dp rounded to whole pixels and uses the theme's dividerColor.
            Context context = textView.getContext();
            int strokeColor = ContextExtensions.getThemeColor(context, R.attr.dividerColor);
            drawable.setStroke(strokeSize, strokeColor);
            itemView.setBackground(drawable);
        }
    }

    public BoxListAdapter() {
        super(new BoxListDiffCallback());
    }

    /**
     * Receives the tapped item's id. It may stay null, in which case taps do nothing.
     */
    private kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemClick;

    public final kotlin.jvm.functions.Function1 getOnItemClick() {
        return onItemClick;
    }

    @Override
    public void onBindViewHolder(BoxViewHolder holder,
                                 int position) {
        BoxListItem item = getItem(position);
        holder.bind(item);
    }

    @Override
    public BoxViewHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        MaterialTextView textView = new MaterialTextView(parent.getContext());
        // The row height is fixed at 48dp.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The row spans the parent's full width.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                Metrics.INSTANCE.dpToPxInt(48)
        );
        textView.setLayoutParams(param);
        // Sets 24dp between the start drawable and the text and 24dp on both sides; top and bottom
        // padding keep the view's existing values.
        textView.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(24));
        TextViewKt.setFont(textView, R.font.font_regular);
        textView.setPadding(Metrics.INSTANCE.dpToPxInt(24),
                textView.getPaddingTop(),
                Metrics.INSTANCE.dpToPxInt(24),
                textView.getPaddingBottom());
        return new BoxViewHolder(textView);
    }

    public final void setOnItemClick(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function1) {
        this.onItemClick = function1;
    }

    /** The form the list sheets call: shows [items] in place of the current list. */
    public final void setItems(java.util.List<BoxListItem> items) {
        submitList(items);
    }

    /**
     * Rows are matched by title resource alone, so two items with the same title count as one row.
     * A change to any other field, such as selection, shows up through equals as changed content
     * and rebinds only that row.
     */
    public static final class BoxListDiffCallback
            extends DiffUtil.ItemCallback<BoxListItem> {
        @Override
        public boolean areContentsTheSame(BoxListItem oldItem,
                         BoxListItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(BoxListItem oldItem,
                         BoxListItem newItem) {
            return oldItem.getTitleRes() == newItem.getTitleRes();
        }
    }

}
