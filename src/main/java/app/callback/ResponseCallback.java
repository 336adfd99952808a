/*
 * Callback interface whose onResponse method receives one TLRPC.Chat object.
 */
package app.callback;

import org.telegram.tgnet.TLRPC;

public interface ResponseCallback {
    void onResponse(TLRPC.Chat e);
}
