/*
 * Shows a list of chips, each a ChipButtonView holding a button and an icon. Their look depends on
 * three fields: whether the chip is selected, has an image URL, or has a prefix. bind picks the
 * alignment, icon, text and colors from those fields. A tap on the button passes the chip's title
 * and current position to onChipsSelected. ChipDiffCallback matches chips by title and uses equals
 * to decide whether a kept chip is rebound.
 */
package app.orders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gram.members.android.R;

import java.util.Objects;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import kotlin.jvm.functions.Function2;
import app.model.ChipItem;
import app.ui.views.ChipButtonView;

public final class ChipsAdapter
        extends ListAdapter<ChipItem, ChipsAdapter.ChipViewHolder> {
    public final class ChipViewHolder
            extends RecyclerView.ViewHolder {
        private final ChipButtonView chipsView;

        public ChipViewHolder(ChipButtonView chipsView) {
            super(chipsView);
            this.chipsView = chipsView;
        }

        /**
         * onChipsSelected must be set before any chip is clicked, since it is called without a
         * null check. It receives the chip title and chipViewHolder.getBindingAdapterPosition().
         */
        private static final void onChipClicked(ChipsAdapter chipsAdapter,
                                                ChipItem chipItem,
                                                ChipViewHolder chipViewHolder,
                                                View view) {
            chipsAdapter.getOnChipsSelected().invoke(chipItem.getTitle(),
                    chipViewHolder.getBindingAdapterPosition());
        }

        public final void bind(ChipItem item) {
            final String chipTitle = item.getTitle();
            chipsView.getB().setText(chipTitle);
            // Text alignment 6 is TEXT_ALIGNMENT_VIEW_END and 4 is TEXT_ALIGNMENT_CENTER: selected
            // chips and chips with an image use the first, all others the second. imageUrl and
            // prefix are read with length(), so both must be non-null, with an empty string
            // meaning none.
            boolean shouldCenter =
                    item.isSelected() ||
                            item.getImageUrl().length() > 0;
            // The icon shows when there is an image URL, or when the chip is selected and has no
            // prefix.
            boolean showIcon = ((item.getImageUrl().length() > 0) ? 1 : 0) != 0 || (item.isSelected() && item.getPrefix().length() == 0);

            if (shouldCenter) {
                chipsView.getB().setTextAlignment(6);
            } else {
                chipsView.getB().setTextAlignment(4);
            }
            // 0 is VISIBLE and 8 is GONE.
            chipsView.getIv().setVisibility(((showIcon) ? 0 : 8));
            // Exactly one branch applies. An image URL is loaded into the icon and the text stays
            // the bare title. Without an image, an unselected or prefixed chip shows the prefix,
            // two spaces and the title (prefix "+" with title "Sports" gives "+  Sports"), or just
            // the title when the prefix is empty. A selected chip with neither image nor prefix
            // shows a check mark icon.
            if (item.getImageUrl().length() > 0) {
                ImageViewKt.loadImage(chipsView.getIv(), item.getImageUrl());
            } else if (!item.isSelected() || item.getPrefix().length() != 0) {
                chipsView.getB().setText(item.getPrefix().length() > 0 ? item.getPrefix() + "  " + chipTitle : chipTitle);
            } else {
                chipsView.getIv().setImageResource(R.drawable.ic_check_black_18);
            }
            // Selected chips get the selectedChipsBackground fill, primary text in a medium font
            // and a transparent stroke. Unselected chips get a transparent fill, secondary text in
            // a regular font and a stroke in the hint color, so only their outline shows.
            if (item.isSelected()) {
                MaterialButton button = chipsView.getB();
                Context context = chipsView.getContext();
                button.setBackgroundColor(ContextExtensions.getThemeColor(context, R.attr.selectedChipsBackground));
                TextViewKt.setTextColorRes(button, android.R.attr.textColorPrimary);
                TextViewKt.setFont(button, R.font.font_medium);
                button.setStrokeColorResource(android.R.color.transparent);
            } else {
                MaterialButton button = chipsView.getB();
                button.setBackgroundColor(ContextCompat.getColor(chipsView.getContext(), android.R.color.transparent));
                TextViewKt.setTextColorRes(button, android.R.attr.textColorSecondary);
                TextViewKt.setFont(button, R.font.font_regular);
                Context context = chipsView.getContext();
                button.setStrokeColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint)));
            }
            View view = chipsView.getB();
            ChipsAdapter chipsAdapter = ChipsAdapter.this;
            ChipViewHolder chipViewHolder = this;
            // The position is read at tap time, so a chip moved by a later diff reports where it
            // is now.
            view.setOnClickListener(view2 -> onChipClicked(chipsAdapter, item, chipViewHolder, view2));
        }
    }

    public static final class ChipDiffCallback
            extends DiffUtil.ItemCallback<ChipItem> {
        @Override
        public boolean areContentsTheSame(ChipItem oldItem,
                         ChipItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(ChipItem oldItem,
                         ChipItem newItem) {
            // Chips are identified by title, so two chips with the same title are treated as the
            // same item.
            return Objects.equals(oldItem.getTitle(), newItem.getTitle());
        }
    }

    public Function2<? super String, ? super Integer, kotlin.Unit> onChipsSelected;

    public ChipsAdapter() {
        super(new ChipDiffCallback());
    }

    public final Function2<? super String, ? super Integer, kotlin.Unit> getOnChipsSelected() {
        return this.onChipsSelected;
    }

    @Override
    public void onBindViewHolder(ChipViewHolder holder,
                                 int position) {
        ChipItem item = getItem(position);
        holder.bind(item);
    }

    @Override
    public ChipViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        Context context = parent.getContext();
        ChipButtonView chipButtonView = new ChipButtonView(context);
        // MATCH_PARENT width and WRAP_CONTENT height.
        chipButtonView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ChipViewHolder(chipButtonView);
    }

    public final void setOnChipsSelected(Function2<? super String, ? super Integer, kotlin.Unit> function2) {
        this.onChipsSelected = function2;
    }
}
