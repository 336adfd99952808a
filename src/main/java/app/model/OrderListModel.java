/*
 * Models entries of an order list: a filter entry holding a type string and a status string, and
 * an entry wrapping one OrderHistory. Each overrides equals, hashCode and toString from its
 * fields, so entries with equal contents are equal.
 */
package app.model;

import app.model2.OrderHistory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class OrderListModel {
    /**
     * Subclasses pass null; the call ends in the private no-argument constructor.
     */
    public OrderListModel(DefaultConstructorMarker marker) {
        this();
    }

    private OrderListModel() {
    }

    public static final class FilterModel extends app.model.OrderListModel {
        @NotNull
        private final String type;
        @NotNull
        private final String status;

        public FilterModel(@NotNull String type, @NotNull String status) {
            super(null);
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(status, "status");
            this.type = type;
            this.status = status;
        }

        @NotNull
        public final String getType() {
            return this.type;
        }

        @NotNull
        public final String getStatus() {
            return this.status;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.OrderListModel.FilterModel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, ((app.model.OrderListModel.FilterModel) other).type)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.status, ((app.model.OrderListModel.FilterModel) other).status);
            }
        }

        @Override
        public int hashCode() {
            // A two-field hash with multiplier 31: a type hash of 1 and a status hash of 2 give
            // 1*31+2 = 33. Overflow wraps silently.
            return this.type.hashCode() * 31 + this.status.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "FilterModel(type=" + this.type + ", status=" + this.status + ')';
        }
    }

    public static final class OrderHistoryModel extends app.model.OrderListModel {
        @NotNull
        private final OrderHistory orderHistory;

        public OrderHistoryModel(@NotNull OrderHistory orderHistory) {
            super(null);
            // Rejects null before the field is assigned, so getOrderHistory and hashCode can
            // dereference it without further checks.
            Intrinsics.checkNotNullParameter(orderHistory, "orderHistory");
            this.orderHistory = orderHistory;
        }

        @NotNull
        public final OrderHistory getOrderHistory() {
            return this.orderHistory;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else {
                // Short-circuits: any argument that is not an OrderHistoryModel, including null,
                // returns false before the cast. Otherwise equality defers to OrderHistory's
                // equals.
                return other instanceof app.model.OrderListModel.OrderHistoryModel && Intrinsics.areEqual(this.orderHistory, ((app.model.OrderListModel.OrderHistoryModel) other).orderHistory);
            }
        }

        @Override
        public int hashCode() {
            // Matches equals by hashing only the wrapped history, so it relies on OrderHistory
            // hashing consistently with its own equals.
            return this.orderHistory.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "OrderHistoryModel(orderHistory=" + this.orderHistory + ')';
        }
    }
}
