/*
 * Holds an HTTP status code, body and header map exactly as given, with getters only. The map is
 * kept by reference.
 */
package app.network;

import java.util.Map;

public class HttpResponse {
    private int    statusCode;
    private String body;
    private Map    headers;

    public HttpResponse(int statusCode, String body, Map headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map getHeaders() {
        return headers;
    }
}
