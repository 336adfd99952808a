/*
 * Shows a paged list of wallet transactions, each as a PurchaseDetailView card. The adapter
 * creates one card per holder with 16dp top and side margins. On bind it passes the item at a
 * position to TransactionViewHolder.bind, which fills the username, amount, price, status, token,
 * market and date rows. bindDate chooses the date wording from today, yesterday, locale and
 * timestamp cases, and draws the time part through a secondary-colour span.
 * TransactionDiffCallback treats two rows as the same transaction when their tokens match, and as
 * unchanged when the items are equal.
 */
package app.orders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.analytics.AnalyticsEvents;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.NumberFormatter;
import app.locale.PersianDateFormatter;
import app.model.WalletItem;
import app.ui.views.PurchaseDetailView;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ralrira.utilities.Metrics;

final public class TransactionListAdapter extends PagingDataAdapter {

    /**
     * The diff callback is fixed here; PagingDataAdapter uses it to match rows between successive
     * pages of data.
     */
    public TransactionListAdapter() {
        super(new TransactionDiffCallback());
    }

    public void bindItem(TransactionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // PagingDataAdapter returns null for a placeholder position that is not yet loaded; the
        // holder is then left as it was, so a recycled card keeps showing whatever it last held
        // until the real item arrives.
        WalletItem item = (WalletItem) getItem(position);
        if (item == null) return;

        holder.bind(item);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        PurchaseDetailView transactionView = new PurchaseDetailView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each card spans the list width and sizes
        // its height to its content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);

        // There is no bottom margin, so the 16dp gap between cards comes only from each card's top
        // margin, and the first card also gets 16dp above it.
        params.topMargin = Metrics.instance.dpToPxInt(16);
        params.rightMargin = Metrics.instance.dpToPxInt(16);
        params.leftMargin = Metrics.instance.dpToPxInt(16);

        transactionView.setLayoutParams(params);

        return new TransactionViewHolder(transactionView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TransactionViewHolder
        // instances.
        bindItem((TransactionViewHolder) viewHolder, position);
    }

    final public class TransactionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Owned by this holder for its whole life; every bind call rewrites its rows in place.
         */
        private final PurchaseDetailView transactionView;

        public TransactionViewHolder(PurchaseDetailView transactionView) {
            super(transactionView);

            Intrinsics.checkNotNullParameter(transactionView, "transactionView");

            this.transactionView = transactionView;
        }

        /**
         * Used by the span styles inside bindDate to reach the card's context when text is drawn.
         */
        public static final PurchaseDetailView getTransactionView(TransactionViewHolder holder) {
            return holder.transactionView;
        }

        /**
         * Logs the analytics event, copies the token to the clipboard, then shows the copied
         * toast. The item must be a TransactionModel; the view argument is not read.
         */
        private static final void copyToken(final MaterialTextView tokenView, final WalletItem item, final View view) {
            AnalyticsEvents.logTokenCopied();
            Context context = tokenView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            ContextExtensions.copyToClipboard(context, ((WalletItem.TransactionModel) item).getTransaction().getToken());
            Context toastContext = tokenView.getContext();
            Intrinsics.checkNotNullExpressionValue(toastContext, "getContext(...)");
            ContextExtensions.showToast(toastContext, R.string.copied);
        }

        /**
         * Writes the card's date row from either the epoch-millisecond timestamp or the separate
         * date and time strings. Branches are tried in order: today, yesterday, Persian locale,
         * non-zero timestamp, and finally parsing the joined strings. Each branch builds a
         * date_time-style string and styles the time portion.
         */
        private final void bindDate(String date, String time, long dateTime) {
            long currentDate = System.currentTimeMillis();
            // Checked before the yesterday test, so a timestamp from today never reaches the
            // yesterday branch.
            boolean isToday = DateUtils.isToday(dateTime);
            // One day later falling on today means the timestamp is from yesterday
            boolean isYesterday = DateUtils.isToday(dateTime + (24 * 60 * 60 * 1000));
            String timeText;
            String string;
            SpannableStringBuilder spannableStringBuilder;
            if (isToday) {
                timeText = PersianDateFormatter.INSTANCE.formatTime(dateTime);
                // A null formatted time becomes empty. It is then trivially contained in the
                // string, giving a zero-length span at index 0.
                if (timeText == null) {
                    timeText = "";
                }
                string = this.transactionView.getContext().getString(R.string.today_time, timeText);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                TextView textView = this.transactionView.getTvDateSub();
                String highlighted = timeText;
                // Case-insensitive search. If the time text does not appear in the localized
                // string, the string is shown unstyled.
                if (!StringsKt.contains(string, highlighted, true)) {
                    textView.setText(string);
                } else {
                    spannableStringBuilder = new SpannableStringBuilder(string);
                    String part = highlighted;
                    String text = string;
                    // For example, if the built string were "Today 14:05" and the time "14:05",
                    // startIndex would be 6 and endIndex 11, so only the time would be styled.
                    int startIndex = StringsKt.indexOf(text, part, 0, true);
                    int endIndex = startIndex + part.length();
                    // Colour and size are applied when the text is drawn, so the secondary colour
                    // is read from the current theme each time, and 14dp is converted to pixels
                    // for the current density.
                    CharacterStyle secondaryStyle = new CharacterStyle() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            Intrinsics.checkNotNullParameter(ds, "ds");
                            Context context = TransactionViewHolder.getTransactionView(TransactionViewHolder.this).getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            ds.setColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary));
                            ds.setTextSize(Metrics.instance.dpToPx(14.0f));
                        }
                    };
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                    // the time would not take on the style.
                    spannableStringBuilder.setSpan(secondaryStyle, startIndex, endIndex, 33);
                    // An immutable copy of the styled text is what the TextView receives.
                    SpannedString spannedString = new SpannedString(spannableStringBuilder);
                    textView.setText(spannedString);
                }
            } else if (isYesterday) {
                // Same handling as the today branch, but with the yesterday_time wording. A
                // timestamp at 23:30 yesterday plus 24 hours lands at 23:30 today, which selects
                // this branch.
                timeText = PersianDateFormatter.INSTANCE.formatTime(dateTime);
                if (timeText == null) {
                    timeText = "";
                }
                string = this.transactionView.getContext().getString(R.string.yesterday_time, timeText);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                TextView textView = this.transactionView.getTvDateSub();
                String highlighted = timeText;
                if (!StringsKt.contains(string, highlighted, true)) {
                    textView.setText(string);
                } else {
                    spannableStringBuilder = new SpannableStringBuilder(string);
                    String part = highlighted;
                    String text = string;
                    int startIndex = StringsKt.indexOf(text, part, 0, true);
                    int endIndex = startIndex + part.length();
                    CharacterStyle secondaryStyle = new CharacterStyle() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            Intrinsics.checkNotNullParameter(ds, "ds");
                            Context context = TransactionViewHolder.getTransactionView(TransactionViewHolder.this).getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            ds.setColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary));
                            ds.setTextSize(Metrics.instance.dpToPx(14.0f));
                        }
                    };
                    spannableStringBuilder.setSpan(secondaryStyle, startIndex, endIndex, 33);
                    SpannedString spannedString = new SpannedString(spannableStringBuilder);
                    textView.setText(spannedString);
                }
            } else if (LocaleUtils.isPersianLocale()) {
                // Uses the transaction's own date and time strings without reformatting. This
                // branch catches every Persian-locale row that is not from today or yesterday, so
                // the two branches below only run in other locales.
                string = this.transactionView.getContext().getString(R.string.date_time, date, time);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                TextView textView = this.transactionView.getTvDateSub();
                String highlighted = time;
                if (!StringsKt.contains(string, highlighted, true)) {
                    textView.setText(string);
                } else {
                    spannableStringBuilder = new SpannableStringBuilder(string);
                    String part = highlighted;
                    String text = string;
                    int startIndex = StringsKt.indexOf(text, part, 0, true);
                    int endIndex = startIndex + part.length();
                    CharacterStyle secondaryStyle = new CharacterStyle() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            Intrinsics.checkNotNullParameter(ds, "ds");
                            Context context = TransactionViewHolder.getTransactionView(TransactionViewHolder.this).getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            ds.setColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary));
                            ds.setTextSize(Metrics.instance.dpToPx(14.0f));
                        }
                    };
                    spannableStringBuilder.setSpan(secondaryStyle, startIndex, endIndex, 33);
                    SpannedString spannedString = new SpannedString(spannableStringBuilder);
                    textView.setText(spannedString);
                }
            } else if (dateTime != 0L) {
                PersianDateFormatter formatter = PersianDateFormatter.INSTANCE;
                String dateText = formatter.formatDate(dateTime);
                if (dateText == null) dateText = "";
                timeText = formatter.formatTime(dateTime);
                if (timeText == null) timeText = "";
                string = this.transactionView.getContext().getString(R.string.date_time, dateText, timeText);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                TextView textView = this.transactionView.getTvDateSub();
                String highlighted = timeText;
                if (!StringsKt.contains(string, highlighted, true)) {
                    textView.setText(string);
                } else {
                    spannableStringBuilder = new SpannableStringBuilder(string);
                    String part = highlighted;
                    String text = string;
                    int startIndex = StringsKt.indexOf(text, part, 0, true);
                    int endIndex = startIndex + part.length();
                    CharacterStyle secondaryStyle = new CharacterStyle() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            Intrinsics.checkNotNullParameter(ds, "ds");
                            Context context = TransactionViewHolder.getTransactionView(TransactionViewHolder.this).getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            ds.setColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary));
                            ds.setTextSize(Metrics.instance.dpToPx(14.0f));
                        }
                    };
                    spannableStringBuilder.setSpan(secondaryStyle, startIndex, endIndex, 33);
                    SpannedString spannedString = new SpannedString(spannableStringBuilder);
                    textView.setText(spannedString);
                }
            } else {
                // Joins the stored date and time with a space and lets PersianDateFormatter split
                // the pair into its date and time parts.
                String datePersian = PersianDateFormatter.INSTANCE.persianDatePart(date + " " + time);
                String timePersian = PersianDateFormatter.INSTANCE.persianTimePart(date + " " + time);
                string = this.transactionView.getContext().getString(R.string.date_time, datePersian, timePersian);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                TextView textView = this.transactionView.getTvDateSub();
                String highlighted = timePersian;
                if (!StringsKt.contains(string, highlighted, true)) {
                    textView.setText(string);
                } else {
                    spannableStringBuilder = new SpannableStringBuilder(string);
                    String part = highlighted;
                    String text = string;
                    int startIndex = StringsKt.indexOf(text, part, 0, true);
                    int endIndex = startIndex + part.length();
                    CharacterStyle secondaryStyle = new CharacterStyle() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            Intrinsics.checkNotNullParameter(ds, "ds");
                            Context context = TransactionViewHolder.getTransactionView(TransactionViewHolder.this).getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            ds.setColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary));
                            ds.setTextSize(Metrics.instance.dpToPx(14.0f));
                        }
                    };
                    spannableStringBuilder.setSpan(secondaryStyle, startIndex, endIndex, 33);
                    SpannedString spannedString = new SpannedString(spannableStringBuilder);
                    textView.setText(spannedString);
                }
            }
            // Applied after the text is set, so any span offsets were computed on the original
            // digits.
            if (LocaleUtils.isPersianLocale()) {
                TextViewKt.convertToPersianDigits(this.transactionView.getTvDateSub());
            }
        }

        /**
         * Fills every row of the card from one transaction. The item must be a
         * WalletItem.TransactionModel; any other WalletItem subtype fails the cast below.
         */
        public final void bind(final WalletItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            WalletItem.TransactionModel transactionModel = (WalletItem.TransactionModel) item;

            View idView = this.transactionView.getTvIdSub();
            CharSequence username = transactionModel.getTransaction().getUsername();
            // The username test yields 1 for null or empty, and XOR 1 flips it. A username of ""
            // gives 0 and hides the row (8 is GONE); "abc" gives 1 and shows it (0 is VISIBLE).
            // The title row below follows the same rule.
            idView.setVisibility(((username == null || username.length() == 0 ? 1 : 0) ^ 1) != 0 ? 0 : 8);
            idView = this.transactionView.getTvIdTitle();
            username = transactionModel.getTransaction().getUsername();
            idView.setVisibility(((username == null || username.length() == 0 ? 1 : 0) ^ 1) != 0 ? 0 : 8);
            this.transactionView.getTvIdSub().setText(transactionModel.getTransaction().getUsername());

            TextView textView = this.transactionView.getTvBundleSub();
            String string;
            // A member bundle wins over a view count, and the coin count is shown only when
            // neither applies. The icon set here must match the number shown, because a recycled
            // card keeps the previous icon otherwise.
            if (transactionModel.getTransaction().isMemberBundle()) {
                TextViewKt.setCompoundDrawablesRes(this.transactionView.getTvBundleSub(), 0, 0, R.drawable.ic_member_gray_24, 0, 11, null);
                string = NumberFormatter.formatNumber(transactionModel.getTransaction().getMemberCount(), false, 2, null);
            } else if (transactionModel.getTransaction().getViewCount() > 0) {
                TextViewKt.setCompoundDrawablesRes(this.transactionView.getTvBundleSub(), 0, 0, R.drawable.ic_view_20, 0, 11, null);
                string = NumberFormatter.formatNumber(transactionModel.getTransaction().getViewCount(), false, 2, null);
            } else {
                TextViewKt.setCompoundDrawablesRes(this.transactionView.getTvBundleSub(), 0, 0, R.drawable.ic_coin_gray_20, 0, 11, null);
                string = NumberFormatter.formatNumber(transactionModel.getTransaction().getCoinCount(), false, 2, null);
            }
            textView.setText(string);

            // Exact, case-sensitive matches on three market values, all priced in dollars.
            if (Intrinsics.areEqual(transactionModel.getTransaction().getMarket(), "google")
                    || Intrinsics.areEqual(transactionModel.getTransaction().getMarket(), "Paypal")
                    || Intrinsics.areEqual(transactionModel.getTransaction().getMarket(), "WebAppP")) {
                // If the store-provided price text is empty, the raw price is shown with " $"
                // appended. Otherwise the store text is shown as it stands.
                if (transactionModel.getTransaction().getGooglePrice().length() == 0 ? true : false) {
                    this.transactionView.getTvPriceSub().setText(transactionModel.getTransaction().getPrice() + " $");
                } else {
                    this.transactionView.getTvPriceSub().setText(transactionModel.getTransaction().getGooglePrice());
                }
            } else if (StringsKt.contains(transactionModel.getTransaction().getMarket(), "USDT", false)) {
                this.transactionView.getTvPriceSub().setText(this.getContext().getString(R.string.x_usdt, NumberFormatter.formatNumber(transactionModel.getTransaction().getPrice(), false, 2, null)));
            } else {
                this.transactionView.getTvPriceSub().setText(this.getContext().getString(R.string.x_toman, NumberFormatter.formatNumber(transactionModel.getTransaction().getPrice(), false, 2, null)));
            }

            // Both status rows are shown only when purchaseState equals "2"; any other value, null
            // included, hides them.
            this.transactionView.getTvStatusSub().setVisibility(Intrinsics.areEqual(transactionModel.getTransaction().getPurchaseState(), "2") ? 0 : 8);
            this.transactionView.getTvStatusTitle().setVisibility(Intrinsics.areEqual(transactionModel.getTransaction().getPurchaseState(), "2") ? 0 : 8);

            MaterialTextView materialTextView = this.transactionView.getTvTokenSub();
            materialTextView.setText(transactionModel.getTransaction().getToken());
            // The listener is replaced on every bind, so a recycled card copies the token of the
            // item it currently shows.
            materialTextView.setOnClickListener((view) -> {
                TransactionViewHolder.copyToken(materialTextView, item, view);
            });

            this.transactionView.getTvMarketSub().setText(transactionModel.getTransaction().getMarket());

            // Runs before the digit conversion below, so the date row is converted after its final
            // text and spans are in place.
            bindDate(transactionModel.getTransaction().getDate(), transactionModel.getTransaction().getTime(), transactionModel.getTransaction().getDateTime());

            // Only the date and price rows get Persian digits. The token, username and amount rows
            // keep their digits as formatted.
            if (LocaleUtils.isPersianLocale()) {
                TextViewKt.convertToPersianDigits(this.transactionView.getTvDateSub());
                TextViewKt.convertToPersianDigits(this.transactionView.getTvPriceSub());
            }
        }

        /**
         * The item view's context, used to resolve the price string resources in bind.
         */
        public final Context getContext() {
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            return context;
        }
    }

    /**
     * DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame already matched.
     */
    final static public class TransactionDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return this.isSameItem((WalletItem) oldItem, (WalletItem) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return this.isSameContent((WalletItem) oldItem, (WalletItem) newItem);
        }

        public boolean isSameItem(WalletItem oldItem, WalletItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean isSameContent(WalletItem oldItem, WalletItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Both items must be TransactionModel with equal tokens. Any other WalletItem pair is
            // never treated as the same row, even when the two items are equal.
            return (oldItem instanceof WalletItem.TransactionModel)
                    && (newItem instanceof WalletItem.TransactionModel)
                    && Intrinsics.areEqual(((WalletItem.TransactionModel) oldItem).getTransaction().getToken(), ((WalletItem.TransactionModel) newItem).getTransaction().getToken());
        }
    }
}
