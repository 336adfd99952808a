/*
 * Holds an int code, a count of ongoing orders and an optional ChatMemberMessage as an immutable
 * value with field-based equals, hashCode and toString. A second constructor fills omitted
 * arguments with defaults chosen by a bit mask.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderMemberResult {
    private final int code;
    private final int ongoingOrders;
    @Nullable
    private final ChatMemberMessage messageObject;

    public OrderMemberResult(int code, int ongoingOrders, @Nullable ChatMemberMessage messageObject) {
        this.code = code;
        this.ongoingOrders = ongoingOrders;
        this.messageObject = messageObject;
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public OrderMemberResult(int code, int ongoingOrders, ChatMemberMessage messageObject, int mask, DefaultConstructorMarker marker) {
        // Bit 2 resets ongoingOrders to 0 and bit 4 resets messageObject to null. No bit is read
        // for code, so it is always kept. Mask 6 with any inputs yields (code, 0, null).
        this(code, (mask & 2) != 0 ? 0 : ongoingOrders, (mask & 4) != 0 ? null : messageObject);
    }

    public final int getCode() {
        return this.code;
    }

    public final int getOngoingOrders() {
        return this.ongoingOrders;
    }

    @Nullable
    public final ChatMemberMessage getMessageObject() {
        return this.messageObject;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OrderMemberResult)) {
            return false;
        } else if (this.code != ((OrderMemberResult) other).code) {
            return false;
        } else if (this.ongoingOrders != ((OrderMemberResult) other).ongoingOrders) {
            return false;
        } else {
            // areEqual treats two null messages as equal.
            return Intrinsics.areEqual(this.messageObject, ((OrderMemberResult) other).messageObject);
        }
    }

    @Override
    public int hashCode() {
        // A null message contributes 0, so a result without a message hashes to (code*31 +
        // ongoingOrders)*31. For example, code 1 and ongoingOrders 2 give 1023.
        return (Integer.hashCode(this.code) * 31 + Integer.hashCode(this.ongoingOrders)) * 31 + (this.messageObject == null ? 0 : this.messageObject.hashCode());
    }

    @NotNull
    @Override
    public String toString() {
        return "OrderMemberResult(code=" + this.code + ", ongoingOrders=" + this.ongoingOrders + ", messageObject=" + this.messageObject + ')';
    }
}
