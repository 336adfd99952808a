package app.orders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.locale.FontCache;
import app.model.StatusGuide;
import app.ui.views.IconTextRowView;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class StatusAdapter extends ListAdapter {
    public static final class StatusDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameItemObject((StatusGuide) oldItem, (StatusGuide) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Only titles are compared, so a change to icon or info alone does not make two items
            // differ here.
            return haveSameContent((StatusGuide) oldItem, (StatusGuide) newItem);
        }

        public boolean isSameItemObject(StatusGuide oldItem, StatusGuide newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean haveSameContent(StatusGuide oldItem, StatusGuide newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
        }
    }

    public StatusAdapter() {
        super(new StatusDiffCallback());
    }

    public void bindItem(StatusViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        holder.bind((StatusGuide) item);
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        IconTextRowView iconTextRowView = new IconTextRowView(context);
        // Height wraps content so multi-line info text can grow the row.
        iconTextRowView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new StatusViewHolder(iconTextRowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StatusViewHolder) holder, position);
    }

    public final class StatusViewHolder extends RecyclerView.ViewHolder {
        private final IconTextRowView view;

        public StatusViewHolder(IconTextRowView view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.view = view;
        }

        public final void bind(StatusGuide item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.view.getIv().setImageResource(item.getIcon());
            this.view.getTvTitle().setText(item.getTitle());
            // The title is matched against the current locale's string; only an exact match gets
            // the three-phrase styling.
            if (Intrinsics.areEqual(item.getTitle(), this.view.getContext().getString(R.string.restricted))) {
                TextView tvInfo = this.view.getTvInfo();
                String info = item.getInfo();
                String joinRestricted = this.view.getContext().getString(R.string.join_restricted);
                Intrinsics.checkNotNullExpressionValue(joinRestricted, "getString(...)");
                String tooManyLeft = this.view.getContext().getString(R.string.too_many_left);
                Intrinsics.checkNotNullExpressionValue(tooManyLeft, "getString(...)");
                String incompleteProf = this.view.getContext().getString(R.string.incomplete_prof);
                Intrinsics.checkNotNullExpressionValue(incompleteProf, "getString(...)");
                final String[] boldParts = {joinRestricted, tooManyLeft, incompleteProf};
                // If any phrase fails the g_2.I check, the info is shown plain and no spans are
                // added.
                for (int i = 0; i < 3; i++) {
                    if (!StringsKt.contains(info, boldParts[i], true)) {
                        tvInfo.setText(info);
                        return;
                    }
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(info);
                for (int i2 = 0; i2 < 3; i2++) {
                    final String part = boldParts[i2];
                    // The span covers the phrase from start: start 10 and a 7-character phrase
                    // give the range 10 to 17.
                    final int start = StringsKt.indexOf(info, part, 0, true);
                    final int end = part.length() + start;
                    // Each range needs its own span object, because setting the same span again
                    // would move it instead of adding one.
                    spannableStringBuilder.setSpan(new CharacterStyle() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            Intrinsics.checkNotNullParameter(ds, "ds");
                            FontCache fontCache = FontCache.INSTANCE;
                            Context context = StatusViewHolder.this.view.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            // The medium font is looked up from the view's context each time the
                            // text is drawn.
                            ds.setTypeface(fontCache.getTypeface(context, R.font.font_medium));
                        }
                    }, start, end, 33);
                }
                // An immutable copy is set, so the builder is not shared with the text view.
                tvInfo.setText(new SpannedString(spannableStringBuilder));
                return;
            }
            TextView tvInfo2 = this.view.getTvInfo();
            String info2 = item.getInfo();
            String filledAccount = this.view.getContext().getString(R.string.filled_account);
            Intrinsics.checkNotNullExpressionValue(filledAccount, "getString(...)");
            String forbiddenJoin = this.view.getContext().getString(R.string.forbidden_join);
            Intrinsics.checkNotNullExpressionValue(forbiddenJoin, "getString(...)");
            final String[] boldParts2 = {filledAccount, forbiddenJoin};
            int i3 = 0;
            // Same rule as the restricted case with two phrases: spans are built only when i3
            // reaches 2, meaning every phrase passed.
            while (true) {
                if (i3 >= 2) {
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(info2);
                    for (int i4 = 0; i4 < 2; i4++) {
                        final String part2 = boldParts2[i4];
                        final int start2 = StringsKt.indexOf(info2, part2, 0, true);
                        final int end2 = part2.length() + start2;
                        spannableStringBuilder2.setSpan(new CharacterStyle() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                Intrinsics.checkNotNullParameter(ds, "ds");
                                FontCache fontCache = FontCache.INSTANCE;
                                Context context = StatusViewHolder.this.view.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                ds.setTypeface(fontCache.getTypeface(context, R.font.font_medium));
                            }
                        }, start2, end2, 33);
                    }
                    tvInfo2.setText(new SpannedString(spannableStringBuilder2));
                    return;
                } else {
                    // One failing phrase drops all styling for this item.
                    if (!StringsKt.contains(info2, boldParts2[i3], true)) {
                        tvInfo2.setText(info2);
                        return;
                    }
                    i3++;
                }
            }
        }
    }
}
