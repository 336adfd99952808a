/*
 * Checked exception that carries an IabResult, taking its message from that result. The
 * convenience constructors first build the result from a response code and a message.
 */
package ralrira.payment.util;

import iab.IabResult;

/** @noinspection unused*/
public class IabException extends Exception {

    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        // Kept so that catch blocks can read the response code through getResult.
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() {
        return mResult;
    }
}
