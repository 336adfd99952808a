/*
 * Describes one account entry as an immutable value made of a first name, a phone, a coin count,
 * an optional user object, an index, a profile colour and a not-searched flag. Only firstName and
 * phone are checked for null, so user may legitimately be absent, and hashCode and equals handle
 * that case. A second, synthetic constructor accepts a defaults mask and forwards to the main one,
 * replacing the flag with false when the mask asks for its default. equals and hashCode both cover
 * all seven fields, so they stay consistent with each other.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.telegram.tgnet.TLRPC;

public final class TransferredAccount {
    private final int coin;
    private final String firstName;
    private final int index;
    private final String phone;
    private final boolean isNotSearched;
    private final int profileColor;
    /**
     * Nullable: it is the one reference field that is not checked in the constructor.
     */
    private final TLRPC.User user;

    /**
     * A null firstName or phone throws at once; the integer fields take any value without
     * validation.
     */
    public TransferredAccount(String firstName, String phone, int coin, TLRPC.User user, int index, int profileColor, boolean isNotSearched) {
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.firstName = firstName;
        this.phone = phone;
        this.coin = coin;
        this.user = user;
        this.index = index;
        this.profileColor = profileColor;
        this.isNotSearched = isNotSearched;
    }

    public final int getCoin() {
        return this.coin;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final int getProfileColor() {
        return this.profileColor;
    }

    public final TLRPC.User getUser() {
        return this.user;
    }

    public final boolean isNotSearched() {
        return this.isNotSearched;
    }

    public String toString() {
        String firstName = this.firstName;
        String phone = this.phone;
        int coin = this.coin;
        TLRPC.User user = this.user;
        int index = this.index;
        int profileColor = this.profileColor;
        boolean isNotSearched = this.isNotSearched;
        StringBuilder sb = new StringBuilder("TransferredAccount(firstName=");
        sb.append(firstName);
        sb.append(", phone=");
        sb.append(phone);
        sb.append(", coin=");
        sb.append(coin);
        sb.append(", user=");
        sb.append(user);
        sb.append(", index=");
        sb.append(index);
        sb.append(", profileColor=");
        sb.append(profileColor);
        sb.append(", isNotSearched=");
        sb.append(isNotSearched);
        sb.append(")");
        return sb.toString();
    }

    public int hashCode() {
        int partialHash = ((this.firstName.hashCode() * 31 + this.phone.hashCode()) * 31 + Integer.hashCode(this.coin)) * 31;
        TLRPC.User user = this.user;
        // A null user adds 0 at its position in the sum, so two accounts that both lack a user can
        // still hash alike and compare equal.
        int fullHash = (((partialHash + (user == null ? 0 : user.hashCode())) * 31 + Integer.hashCode(this.index)) * 31 + Integer.hashCode(this.profileColor)) * 31;
        boolean notSearched = this.isNotSearched;
        int notSearchedHash = notSearched ? 1 : 0;
        return fullHash + notSearchedHash;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransferredAccount)) {
            return false;
        }
        TransferredAccount other2 = (TransferredAccount) other;
        // Intrinsics.areEqual treats two null users as equal, which matches the 0 that hashCode
        // uses for a missing user.
        return Intrinsics.areEqual(this.firstName, other2.firstName) && Intrinsics.areEqual(this.phone, other2.phone) && this.coin == other2.coin && Intrinsics.areEqual(this.user, other2.user) && this.index == other2.index && this.profileColor == other2.profileColor && this.isNotSearched == other2.isNotSearched;
    }

    // isNotSearched falls back to false when its bit is set in the defaults mask.
    public /* synthetic */ TransferredAccount(String firstName, String phone, int coin, TLRPC.User user, int index, int profileColor, boolean isNotSearched, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bit 64 of the mask is read and all other bits are ignored; for example, mask 64
        // with isNotSearched true stores false, while mask 0 keeps true.
        this(firstName, phone, coin, user, index, profileColor, (defaultsMask & 64) != 0 ? false : isNotSearched);
    }
}
