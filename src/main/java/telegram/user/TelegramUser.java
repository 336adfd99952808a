package telegram.user;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TelegramUser {

    private final String username;

    private final String phone;

    private final String firstName;

    private final long id;
    private final long accessHash;
    private final long loginTime;
    private final int profileColor;

    private final int index;

    private final int coinTemp;

    public TelegramUser(String username, String phone, String firstName,
                        long id, long accessHash, long loginTime, int profileColor, int index, int coinTemp) {
        // A null username, phone or firstName is rejected here with an exception, so every
        // instance holds three non-null strings.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        this.username = username;
        this.phone = phone;
        this.firstName = firstName;
        this.id = id;
        this.accessHash = accessHash;
        this.loginTime = loginTime;
        this.profileColor = profileColor;
        this.index = index;
        this.coinTemp = coinTemp;
    }

    // Getters

    public final String getUsername() { return username; }

    public final String getPhone() { return phone; }

    public final String getFirstName() { return firstName; }

    public final long getId() { return id; }

    public final long getAccessHash() { return accessHash; }

    public final long getLoginTime() { return loginTime; }

    public final int getProfileColor() { return profileColor; }

    public final int getIndex() { return index; }

    public final int getCoinTemp() { return coinTemp; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Every field takes part, so the same account with a different loginTime or coinTemp is
        // not equal.
        if (!(o instanceof TelegramUser)) return false;
        TelegramUser other = (TelegramUser) o;
        if (!Intrinsics.areEqual(username, other.username)) return false;
        if (!Intrinsics.areEqual(phone, other.phone)) return false;
        if (!Intrinsics.areEqual(firstName, other.firstName)) return false;
        if (id != other.id) return false;
        if (accessHash != other.accessHash) return false;
        if (loginTime != other.loginTime) return false;
        if (profileColor != other.profileColor) return false;
        if (index != other.index) return false;
        return coinTemp == other.coinTemp;
    }

    @Override
    public int hashCode() {
        // Folds all nine fields with multiplier 31, the same fields equals compares, so equal
        // users hash equal and int overflow just wraps. Long.hashCode xors the two halves, so 1L
        // << 32 hashes to 1.
        return (((((((username.hashCode() * 31 + phone.hashCode()) * 31 + firstName.hashCode()) * 31
                + Long.hashCode(id)) * 31 + Long.hashCode(accessHash)) * 31 + Long.hashCode(loginTime)) * 31
                + Integer.hashCode(profileColor)) * 31 + Integer.hashCode(index)) * 31 + Integer.hashCode(coinTemp);
    }

    @Override
    public String toString() {
        return "TelegramUser(username=" + username + ", phone=" + phone + ", firstName=" + firstName + ", id=" + id
                + ", accessHash=" + accessHash + ", loginTime=" + loginTime + ", profileColor=" + profileColor
                + ", index=" + index + ", coinTemp=" + coinTemp + ")";
    }

    // Default-argument constructor: bit 0x100 of the mask leaves coinTemp at 0
    public TelegramUser(String username, String phone, String firstName, long id, long accessHash, long loginTime,
                        int profileColor, int index, int coinTemp, int mask, DefaultConstructorMarker marker) {
        // Only bit 0x100, which stands for the ninth parameter, is read. Other mask bits and the
        // marker are ignored, so coinTemp is the only argument with a default.
        this(username, phone, firstName, id, accessHash, loginTime, profileColor, index,
                (mask & 0x100) != 0 ? 0 : coinTemp);
    }
}
