/*
 * Wraps a Telegram TL_error as a checked exception. Its message is the error's text, or null when
 * there is no error. Two instances are equal when their errors are equal by Objects.equals, and
 * the hash code follows the error the same way.
 */
package ralrira;

import java.util.Objects;

import org.telegram.tgnet.TLRPC;

public final class TelegramException extends Exception {

    private final TLRPC.TL_error error;

    public TelegramException(TLRPC.TL_error error) {
        super(error == null ? null : error.text);
        this.error = error;
    }

    public TLRPC.TL_error getError() {
        return this.error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TelegramException)) {
            return false;
        }
        TelegramException that = (TelegramException) other;
        if (!Objects.equals(this.error, that.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.error);
    }

    @Override
    public String toString() {
        return "TelegramException(error=" + this.error + ")";
    }
}
