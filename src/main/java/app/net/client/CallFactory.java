/*
 * Declares the hook Client2 uses to turn a RequestProvider into a ResponseCallback.
 */
package app.net.client;

public interface CallFactory {

  ResponseCallback newCall(RequestProvider requestProvider);
}
