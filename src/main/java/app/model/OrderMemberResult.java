package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderMemberResult {
    private final int code;
    private final int ongoingOrders;

    // The message object is accepted but not kept; it always reads back as null.
    public OrderMemberResult(int code, int ongoingOrders, @Nullable ChatMemberMessage messageObject) {
        this.code = code;
        this.ongoingOrders = ongoingOrders;
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public OrderMemberResult(int code, int ongoingOrders, ChatMemberMessage messageObject, int mask, DefaultConstructorMarker marker) {
        // Bit 2 stands for ongoingOrders and bit 4 for the message. Bit 1, code, has no default. A
        // mask of 6 gives ongoingOrders 0 and no message.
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
        return null;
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
            return Intrinsics.areEqual(this.messageObject, ((OrderMemberResult) other).messageObject);
        }
    }

    @Override
    public int hashCode() {
        // For code 1 and ongoingOrders 2: (1*31+2)*31+0 = 1023.
        return (Integer.hashCode(this.code) * 31 + Integer.hashCode(this.ongoingOrders)) * 31 + 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "OrderMemberResult(code=" + this.code + ", ongoingOrders=" + this.ongoingOrders + ", messageObject=" + null + ')';
    }
}
