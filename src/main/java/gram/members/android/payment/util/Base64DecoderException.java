/*
 * Checked exception with an optional message; it adds no state of its own.
 */
package gram.members.android.payment.util;

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
    }

    public Base64DecoderException(String e) {
        super(e);
    }
}
