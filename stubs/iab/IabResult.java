// Stand-in for the result class of the Cafe Bazaar / Myket in-app billing helper (IAB v3), which no
// registry serves: a response code (0 = OK) and its message.
package iab;

public class IabResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == OK;
    }
}
