// Stand-in for the Telegram client library (org.telegram.tgnet.RequestDelegate): the callback of
// ConnectionsManager.sendRequest, given the reply or the error.
package org.telegram.tgnet;

public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
