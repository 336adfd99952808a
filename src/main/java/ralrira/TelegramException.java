package ralrira;

import java.util.Objects;

import org.telegram.tgnet.sv;

public final class TelegramException extends Exception {

    private sv error;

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
        return this.error.hashCode();
    }

    @Override
    public String toString() {
        return "TelegramException(error=" + this.error + ")";
    }
}
