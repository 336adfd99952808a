package app.orders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;

import app.history.TransferHistory;
import app.ui.views.PhoneNumberRow;

import jf.l_2;

import kf.j_2;

import ralrira.utilities.Metrics;

/**
 * List adapter for transfer history rows, each with a delete button and a clickable phone number.
 */
public final class TransferHistoryAdapter extends o_2 {
    /**
     * Both callbacks may be null; clicks are then ignored.
     */
    private l_2 onDeleteClick;
    private l_2 onPhoneClick;

    public static final class TransferHistoryDiffCallback extends androidx.recyclerview.widget.i_2.f_2 {
        @Override
        public boolean a(Object oldItem, Object newItem) {
            // Compares whole entries for equality.
            return isSameItemObject((TransferHistory) oldItem, (TransferHistory) newItem);
        }

        @Override
        public boolean b(Object oldItem, Object newItem) {
            // Treats two entries as matching when their ids are equal.
            return haveSameId((TransferHistory) oldItem, (TransferHistory) newItem);
        }

        public boolean isSameItemObject(TransferHistory oldItem, TransferHistory newItem) {
            j_2.f(oldItem, "oldItem");
            j_2.f(newItem, "newItem");
            return j_2.a(oldItem, newItem);
        }

        public boolean haveSameId(TransferHistory oldItem, TransferHistory newItem) {
            j_2.f(oldItem, "oldItem");
            j_2.f(newItem, "newItem");
            return oldItem.getId() == newItem.getId();
        }
    }

    public TransferHistoryAdapter() {
        super(new TransferHistoryDiffCallback());
    }

    public final l_2 getOnDeleteClick() {
        return this.onDeleteClick;
    }

    public final l_2 getOnPhoneClick() {
        return this.onPhoneClick;
    }

    public void bindItem(TransferHistoryViewHolder holder, int position) {
        j_2.f(holder, "holder");
        Object item = G(position);
        j_2.e(item, "getItem(...)");
        holder.bind((TransferHistory) item);
    }

    @Override
    public TransferHistoryViewHolder w(ViewGroup parent, int viewType) {
        j_2.f(parent, "parent");
        Context context = parent.getContext();
        j_2.e(context, "getContext(...)");
        PhoneNumberRow phoneNumberRow = new PhoneNumberRow(context);
        // Row height is fixed at 48 dp, converted to pixels for the screen density.
        phoneNumberRow.setLayoutParams(new RecyclerView.p_2(-1, Metrics.instance.dpToPxInt(48)));
        return new TransferHistoryViewHolder(phoneNumberRow);
    }

    public final void setOnDeleteClick(l_2 function1) {
        this.onDeleteClick = function1;
    }

    public final void setOnPhoneClick(l_2 function1) {
        this.onPhoneClick = function1;
    }

    @Override
    public void u(RecyclerView.d0_2 holder, int position) {
        bindItem((TransferHistoryViewHolder) holder, position);
    }

    public final class TransferHistoryViewHolder extends RecyclerView.d0_2 {
        private final PhoneNumberRow rvItem;

        public TransferHistoryViewHolder(PhoneNumberRow transferHistoryRvItem) {
            j_2.f(transferHistoryRvItem, "transferHistoryRvItem");
            super(transferHistoryRvItem);
            this.rvItem = transferHistoryRvItem;
        }

        private static final void bind$lambda$0(TransferHistoryAdapter this$0, TransferHistory history, View v) {
            j_2.f(this$0, "this$0");
            j_2.f(history, "$history");
            // The callback is read at click time, so setting it after binding still applies to
            // rows already shown.
            l_2 onDeleteClick = this$0.getOnDeleteClick();
            if (onDeleteClick != null) {
                onDeleteClick.b(history);
            }
        }

        private static final void bind$lambda$1(TransferHistoryAdapter this$0, TransferHistory history, View v) {
            j_2.f(this$0, "this$0");
            j_2.f(history, "$history");
            l_2 onPhoneClick = this$0.getOnPhoneClick();
            if (onPhoneClick != null) {
                // The phone callback receives only the phone number; the delete callback receives
                // the whole entry.
                onPhoneClick.b(history.getPhoneNumber());
            }
        }

        public final void bind(TransferHistory history) {
            j_2.f(history, "history");
            this.rvItem.getTvPhoneNumber().setText(history.getPhoneNumber());
            // Listeners are set again on every bind so a recycled row never acts on its previous
            // entry.
            this.rvItem.getBtnDelete().setOnClickListener(view -> bind$lambda$0(TransferHistoryAdapter.this, history, view));
            a.setOnClickListener(view -> bind$lambda$1(TransferHistoryAdapter.this, history, view));
        }
    }
}
