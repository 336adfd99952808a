package app.callback;

import org.telegram.tgnet.e1_2;

/**
 * Single-method interface, so callers can supply it as a lambda.
 */
public interface ResponseCallback {
    void onResponse(e1_2 e);
}
