/*
 * Wraps a value provider so its value is computed once and then shared. The first get call runs
 * the delegate under a lock and stores the result. Later calls read the stored value without
 * locking. UNINITIALIZED marks "not yet computed", so a null result can also be cached.
 */
package app.di;

import inject.ValueProvider;

public final class SingletonProvider implements ValueProvider {

  private static final Object UNINITIALIZED = new Object();

  private volatile ValueProvider delegate;
  private volatile Object instance = UNINITIALIZED;

  private SingletonProvider(ValueProvider delegate) {

    this.delegate = delegate;
  }

  public static ValueProvider of(ValueProvider delegate) {
    NullChecks.checkNotNull(delegate);
    // Wrapping a SingletonProvider again would add a second lock and cache for no gain, so it is
    // returned as is.
    return (delegate instanceof SingletonProvider)
        ? delegate
        : new SingletonProvider(delegate);
  }

  @Override
  public Object get() {

    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // The field is read again under the lock because another thread may have filled it while
        // this one waited.
        result = instance;
        if (result == UNINITIALIZED) {

          result = delegate.get();
          // The Java lock is reentrant, so if the delegate calls get on this provider in the same
          // thread, the inner call stores its own result first. This check then needs the outer
          // result to be that same object.
          instance = checkReentrantResult(instance, result);

          // Dropping the delegate once the value is stored lets it and whatever it holds be
          // garbage collected.
          delegate = null;
        }
      }
    }
    return result;
  }

  public static Object checkReentrantResult(Object instance, Object result) {

    if (instance != UNINITIALIZED && instance != result) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning different results: "
              + instance
              + " & "
              + result
              + ". This is likely due to a circular dependency.");
    }
    return result;
  }
}
