package app.orders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import entities.TransferHistory;
import app.ui.views.PhoneNumberRow;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

/**
 * List adapter for transfer history rows, each with a delete button and a clickable phone number.
 */
public final class TransferHistoryAdapter extends ListAdapter {
    /**
     * Both callbacks may be null; clicks are then ignored.
     */
    private Function1 onDeleteClick;
    private Function1 onPhoneClick;

    public static final class TransferHistoryDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Compares whole entries for equality.
            return isSameItemObject((TransferHistory) oldItem, (TransferHistory) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Treats two entries as matching when their ids are equal.
            return haveSameId((TransferHistory) oldItem, (TransferHistory) newItem);
        }

        public boolean isSameItemObject(TransferHistory oldItem, TransferHistory newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean haveSameId(TransferHistory oldItem, TransferHistory newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getId() == newItem.getId();
        }
    }

    public TransferHistoryAdapter() {
        super(new TransferHistoryDiffCallback());
    }

    public final Function1 getOnDeleteClick() {
        return this.onDeleteClick;
    }

    public final Function1 getOnPhoneClick() {
        return this.onPhoneClick;
    }

    public void bindItem(TransferHistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        holder.bind((TransferHistory) item);
    }

    @Override
    public TransferHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        PhoneNumberRow phoneNumberRow = new PhoneNumberRow(context);
        // Row height is fixed at 48 dp, converted to pixels for the screen density.
        phoneNumberRow.setLayoutParams(new RecyclerView.LayoutParams(-1, Metrics.instance.dpToPxInt(48)));
        return new TransferHistoryViewHolder(phoneNumberRow);
    }

    public final void setOnDeleteClick(Function1 function1) {
        this.onDeleteClick = function1;
    }

    public final void setOnPhoneClick(Function1 function1) {
        this.onPhoneClick = function1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TransferHistoryViewHolder) holder, position);
    }

    public final class TransferHistoryViewHolder extends RecyclerView.ViewHolder {
        private final PhoneNumberRow rvItem;

        public TransferHistoryViewHolder(PhoneNumberRow transferHistoryRvItem) {
            super(transferHistoryRvItem);
            Intrinsics.checkNotNullParameter(transferHistoryRvItem, "transferHistoryRvItem");
            this.rvItem = transferHistoryRvItem;
        }

        private static final void bind$lambda$0(TransferHistoryAdapter this$0, TransferHistory history, View v) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(history, "$history");
            // The callback is read at click time, so setting it after binding still applies to
            // rows already shown.
            Function1 onDeleteClick = this$0.getOnDeleteClick();
            if (onDeleteClick != null) {
                onDeleteClick.invoke(history);
            }
        }

        private static final void bind$lambda$1(TransferHistoryAdapter this$0, TransferHistory history, View v) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(history, "$history");
            Function1 onPhoneClick = this$0.getOnPhoneClick();
            if (onPhoneClick != null) {
                // The phone callback receives only the phone number; the delete callback receives
                // the whole entry.
                onPhoneClick.invoke(history.getNumber());
            }
        }

        public final void bind(TransferHistory history) {
            Intrinsics.checkNotNullParameter(history, "history");
            this.rvItem.getTvPhoneNumber().setText(history.getNumber());
            // Listeners are set again on every bind so a recycled row never acts on its previous
            // entry.
            this.rvItem.getBtnDelete().setOnClickListener(view -> bind$lambda$0(TransferHistoryAdapter.this, history, view));
            itemView.setOnClickListener(view -> bind$lambda$1(TransferHistoryAdapter.this, history, view));
        }
    }
}
