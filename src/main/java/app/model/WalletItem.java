/*
 * Models a wallet list entry through an abstract base with one nested variant that wraps a single
 * non-null transaction. Equality and hashing of that variant delegate entirely to the wrapped
 * transaction.
 */
package app.model;

import app.model2.Transaction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class WalletItem {
    /**
     * Subclasses reach the private constructor through super(null) and this overload; the marker
     * argument is ignored.
     */
    public /* synthetic */ WalletItem(DefaultConstructorMarker marker) {
        this();
    }

    private WalletItem() {
    }

    public static final class TransactionModel extends WalletItem {
        private final Transaction transaction;

        /**
         * A null transaction throws before the field is set, so the accessors and equals never see
         * null.
         */
        public TransactionModel(Transaction transaction) {
            super(null);
            Intrinsics.checkNotNullParameter(transaction, "transaction");
            this.transaction = transaction;
        }

        public final Transaction getTransaction() {
            return this.transaction;
        }

        public String toString() {
            return "TransactionModel(transaction=" + this.transaction + ")";
        }

        public int hashCode() {
            return this.transaction.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TransactionModel)) {
                return false;
            }
            return Intrinsics.areEqual(this.transaction, ((TransactionModel) obj).transaction);
        }
    }
}
