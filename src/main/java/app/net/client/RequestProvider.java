/*
 * Supplies Request objects for URLs together with the interceptor list attached to them.
 */
package app.net.client;

import model.Request;

import java.util.List;

public interface RequestProvider {

    public abstract Request createRequest(String url);

    public abstract List getInterceptors();
}
