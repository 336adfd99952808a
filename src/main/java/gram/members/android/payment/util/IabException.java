package gram.members.android.payment.util;

import unnamed.ResultInfo;

/**
 * Exception thrown when something went wrong with in-app billing.
 * The result that caused this exception to be thrown is kept in {@link #result}.
 */
public class IabException extends Exception {
    /**
     * Public and mutable; holds the same ResultInfo whose message became this exception's message.
     */
    public ResultInfo result;

    public IabException(int response, String message) {
        this(new ResultInfo(response, message), null);
    }
    public IabException(int response, String message, Exception cause) {
        this(new ResultInfo(response, message), cause);
    }

    // Shares one result instance between the message and the field
    private IabException(ResultInfo result, Exception cause) {
        super(result.message, cause);
        this.result = result;
    }

}
