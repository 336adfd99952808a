/*
 * Immutable value object for one row of the deleted-user table. The constructor sets eight final
 * fields once; getters read them back, and equals, hashCode and toString each work field by field.
 * The second constructor substitutes 0 for coinTemp and index according to a bit mask before
 * delegating to the first.
 */
package app.telegram.deleted;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TelegramDeletedUser {

    private final String username;

    private final String phone;

    private final String firstName;

    private final String apiToken;

    /**
     * Stored in and read from the id column by DeletedUserDaoImpl.
     */
    private final long userId;

    private final int profileColor;

    private final int coinTemp;

    /**
     * Sort key for the DAO reads, in descending order, and the match key for deleteByIndex; an
     * index of 0 is written to the table as NULL.
     */
    private final int index;

    /**
     * Rejects null for the four strings; the numeric fields accept any value.
     */
    public TelegramDeletedUser(String username, String phone, String firstName, String apiToken, long userId, int profileColor, int coinTemp, int index) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(apiToken, "apiToken");
        this.username = username;
        this.phone = phone;
        this.firstName = firstName;
        this.apiToken = apiToken;
        this.userId = userId;
        this.profileColor = profileColor;
        this.coinTemp = coinTemp;
        this.index = index;
    }

    public final String getApiToken() {
        return this.apiToken;
    }

    public final int getCoinTemp() {
        return this.coinTemp;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * All eight fields must match; instanceof also returns false for a null argument.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelegramDeletedUser)) {
            return false;
        }
        TelegramDeletedUser telegramDeletedUser = (TelegramDeletedUser) obj;
        if (!Intrinsics.areEqual(this.username, telegramDeletedUser.username) || !Intrinsics.areEqual(this.phone, telegramDeletedUser.phone) || !Intrinsics.areEqual(this.firstName, telegramDeletedUser.firstName) || !Intrinsics.areEqual(this.apiToken, telegramDeletedUser.apiToken) || this.userId != telegramDeletedUser.userId || this.profileColor != telegramDeletedUser.profileColor || this.coinTemp != telegramDeletedUser.coinTemp || this.index != telegramDeletedUser.index) {
            return false;
        }
        return true;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final int getProfileColor() {
        return this.profileColor;
    }

    public final String getUsername() {
        return this.username;
    }

    public int hashCode() {
        // Standard 31-multiplier chain in field order, with int overflow wrapping. Because three
        // fields follow userId, userId 5 contributes 5 * 31^3 = 148955 before wrapping. Equal
        // objects get equal hashes because equals and hashCode use the same eight fields.
        return (((((((((((((this.username.hashCode() * 31) + this.phone.hashCode()) * 31) + this.firstName.hashCode()) * 31) + this.apiToken.hashCode()) * 31) + Long.hashCode(this.userId)) * 31) + Integer.hashCode(this.profileColor)) * 31) + Integer.hashCode(this.coinTemp)) * 31) + Integer.hashCode(this.index);
    }

    public String toString() {
        // Prints every field, apiToken included, and labels userId as id to match the column name.
        return "TelegramDeletedUser(username=" + this.username + ", phone=" + this.phone + ", firstName=" + this.firstName + ", apiToken=" + this.apiToken + ", id=" + this.userId + ", profileColor=" + this.profileColor + ", coinTemp=" + this.coinTemp + ", index=" + this.index + ")";
    }

    // Default-arguments constructor: bit 0x40 defaults coinTemp to 0, bit 0x80 defaults index to 0
    public TelegramDeletedUser(String username, String phone, String firstName, String apiToken, long userId, int profileColor, int coinTemp, int index, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bits 0x40 and 0x80 are checked. For example, mask 0xC0 gives coinTemp 0 and index
        // 0, while mask 0x40 with coinTemp 7 and index 2 keeps index 2. The marker is never read
        // and only distinguishes this signature.
        this(username, phone, firstName, apiToken, userId, profileColor, (defaultsMask & 0x40) != 0 ? 0 : coinTemp, (defaultsMask & 0x80) != 0 ? 0 : index);
    }

}
