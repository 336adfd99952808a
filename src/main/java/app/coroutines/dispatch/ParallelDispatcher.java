/*
 * A DispatcherBase whose single constructor always passes false to the superclass.
 */
package app.coroutines.dispatch;

import app.coroutines.internal.DispatcherBase;

public final class ParallelDispatcher extends DispatcherBase {
    public ParallelDispatcher() {
        super(false);
    }
}
