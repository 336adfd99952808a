/*
 * Receives the Response produced for a URL once a call completes.
 */
package app.net.client;

import model.Response;

public interface ResponseCallback {

    public abstract void onResponse(String url, Response response);
}
