/*
 * Builds a client from a Builder and runs string inputs through a new RealChain on each call. The
 * constructor merges the builder's interceptors with its option set through RealChain.combine,
 * resolves a CallFactory, and passes one Attributes to that factory once. execute rejects null
 * input, has the chain process it, then hands the Response to runInterceptors, which returns it
 * unchanged only when its list is empty.
 */
package app.net.client;

import engine.Attributes;
import engine.RealCall;
import engine.RealChain;

import model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Client2 {
    private final List interceptors;
    private final CallFactory callFactory;
    private final List networkInterceptors;
    private final List applicationInterceptors;

    /**
     * A chain is built per call from the lists and factory fixed at construction.
     */
    private RealChain newChain(){
        return new RealChain(interceptors,callFactory,applicationInterceptors);
    }

    private Response runInterceptors(Response response){
        // no entry can be handled here: the first one ends in a throw
        Iterator iterator = networkInterceptors.iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.b_2.a(iterator.next());
            throw null;
        }
        return response;
    }

    public Response execute(String input6){

        // Null is rejected before any chain is built, so no interceptor sees it.
        if(input6 == null){
            throw new NullPointerException("input must not be null");
        }else {
            RealChain rc = newChain();
            return runInterceptors(rc.process(input6));

        }
    }

    private Client2(Builder builder) {
        interceptors = RealChain.combine(builder.interceptors, builder.options);
        callFactory = builder.getCallFactory();
        // The list read by runInterceptors is the builder's applicationInterceptors, and the list
        // given to the chain and to Attributes is the builder's networkInterceptors.
        networkInterceptors = builder.applicationInterceptors;
        applicationInterceptors = builder.networkInterceptors;
        // The ResponseCallback returned here is not kept.
        callFactory.newCall(new Attributes(applicationInterceptors, Collections.emptyMap()));
    }

    public static class Builder {
        private final List interceptors = new ArrayList();
        private final List applicationInterceptors = new ArrayList();
        private final List networkInterceptors = new ArrayList();
        private CallFactory callFactory;
        /**
         * Defaults come from RealChain and are merged with the interceptors only when build()
         * runs.
         */
        private Set options = RealChain.defaultOptions();

        /**
         * Without a configured factory, each provider is wrapped in a new RealCall.
         */
        private CallFactory getCallFactory() {
            return callFactory != null ? callFactory : new CallFactory() {
                public ResponseCallback newCall(RequestProvider responseParser) {
                    return new RealCall(responseParser);
                }
            };
        }

        public Client2 build() {
            return new Client2(this);
        }

    }
}
