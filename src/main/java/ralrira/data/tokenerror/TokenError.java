package ralrira.data.tokenerror;

import kf.f_2;
import kf.j_2;

import app.analytics.PaymentGateway;

/**
 * One row of token_error_tbl. It is immutable, and equality covers all thirteen fields, so two
 * instances that differ only in recordId are unequal.
 */
public final class TokenError {
    public static final Companion Companion;
    private final String token;
    private final String orderId;
    private final String sku;
    private final int bundleCount;
    private final int type;
    private final String username;
    private final long chatId;
    private final String chatTitle;
    private final String authority;
    private final int messageId;
    private final String market;
    private final String rowId;
    private final long recordId;

    public final String getToken() {
        return this.token;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getSku() {
        return this.sku;
    }

    public final int getBundleCount() {
        return this.bundleCount;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUsername() {
        return this.username;
    }

    public final long getChatId() {
        return this.chatId;
    }

    public final String getChatTitle() {
        return this.chatTitle;
    }

    public final String getAuthority() {
        return this.authority;
    }

    public final int getMessageId() {
        return this.messageId;
    }

    public final String getMarket() {
        return this.market;
    }

    public final String getRowId() {
        return this.rowId;
    }

    public final long getRecordId() {
        return this.recordId;
    }

    /**
     * orderId is the one String argument not passed to j_2.f; hashCode likewise handles a null
     * only for orderId.
     */
    public TokenError(final String token, final String orderId, final String sku, final int bundleCount, final int type, final String username, final long chatId, final String chatTitle, final String authority, final int messageId, final String market, final String rowId, final long recordId) {
        j_2.f(token, "token");
        j_2.f(sku, "sku");
        j_2.f(username, "username");
        j_2.f(chatTitle, "chatTitle");
        j_2.f(authority, "authority");
        j_2.f(market, "market");
        // The label "_id" matches rowId's column name in token_error_tbl.
        j_2.f(rowId, "_id");
        this.token = token;
        this.orderId = orderId;
        this.sku = sku;
        this.bundleCount = bundleCount;
        this.type = type;
        this.username = username;
        this.chatId = chatId;
        this.chatTitle = chatTitle;
        this.authority = authority;
        this.messageId = messageId;
        this.market = market;
        this.rowId = rowId;
        this.recordId = recordId;
    }

    // Bits set in mask replace the matching arguments (from username on) with their defaults
    public TokenError(final String token, final String orderId, final String sku, final int bundleCount, final int type, final String username, final long chatId, final String chatTitle, final String authority, final int messageId, final String market, final String rowId, final long recordId, final int mask, final f_2 marker) {
        // Example: mask 0x820 (0x20 | 0x800) sets username and rowId to "" and keeps the rest.
        // Bits below 0x20 have no effect, so token through type always come from the arguments.
        // The default market is fetched when this constructor runs.
        this(token, orderId, sku, bundleCount, type,
                (mask & 0x20) != 0 ? "" : username,
                (mask & 0x40) != 0 ? 0L : chatId,
                (mask & 0x80) != 0 ? "" : chatTitle,
                (mask & 0x100) != 0 ? "" : authority,
                (mask & 0x200) != 0 ? 0 : messageId,
                (mask & 0x400) != 0 ? PaymentGateway.Companion.getDefaultMarket() : market,
                (mask & 0x800) != 0 ? "" : rowId,
                (mask & 0x1000) != 0 ? 0L : recordId);
    }

    @Override
    public String toString() {
        // Labels rowId as "_id" and recordId as "id", which are the column names rather than the
        // field names.
        return "TokenError(token=" + this.token + ", orderId=" + this.orderId + ", sku=" + this.sku + ", bundleCount=" + this.bundleCount + ", type=" + this.type + ", username=" + this.username + ", chatId=" + this.chatId + ", chatTitle=" + this.chatTitle + ", authority=" + this.authority + ", messageId=" + this.messageId + ", market=" + this.market + ", _id=" + this.rowId + ", id=" + this.recordId + ')';
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier fold in field order and must stay in step with equals. A null in
        // any String field other than orderId throws NullPointerException here.
        int i = this.token.hashCode();
        i = (i * 31 + (this.orderId == null ? 0 : this.orderId.hashCode())) * 31 + this.sku.hashCode();
        i = (((i * 31 + Integer.hashCode(this.bundleCount)) * 31 + Integer.hashCode(this.type)) * 31 + this.username.hashCode()) * 31 + Long.hashCode(this.chatId);
        i = ((i * 31 + this.chatTitle.hashCode()) * 31 + this.authority.hashCode()) * 31 + Integer.hashCode(this.messageId);
        i = ((i * 31 + this.market.hashCode()) * 31 + this.rowId.hashCode()) * 31 + Long.hashCode(this.recordId);
        return i;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TokenError)) {
            return false;
        }
        final TokenError tokenError = (TokenError) o;
        // Primitives are compared with == and references through j_2.a. A field added to the class
        // needs adding here, in hashCode and in toString.
        return j_2.a(this.token, tokenError.token) && j_2.a(this.orderId, tokenError.orderId) && j_2.a(this.sku, tokenError.sku) && this.bundleCount == tokenError.bundleCount && this.type == tokenError.type && j_2.a(this.username, tokenError.username) && this.chatId == tokenError.chatId && j_2.a(this.chatTitle, tokenError.chatTitle) && j_2.a(this.authority, tokenError.authority) && this.messageId == tokenError.messageId && j_2.a(this.market, tokenError.market) && j_2.a(this.rowId, tokenError.rowId) && this.recordId == tokenError.recordId;
    }

    static {
        Companion = new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f_2 marker) {
            this();
        }
    }
}
