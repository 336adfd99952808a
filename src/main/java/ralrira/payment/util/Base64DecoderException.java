package ralrira.payment.util;

/**
 * Exception thrown when Base64 decoding fails.
 *
 * @noinspection unused
 */
public class Base64DecoderException extends Exception {

    public Base64DecoderException() {
        super();
    }

    /**
     * The message is passed unchanged to Exception and returned by getMessage.
     */
    public Base64DecoderException(String s) {
        super(s);
    }
}
