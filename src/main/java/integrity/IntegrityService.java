/*
 * Binder interface with a single call that sends a request Bundle together with a callback object
 * for the reply.
 */
package integrity;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IntegrityService extends IInterface {
   void requestToken(Bundle request, IntegrityServiceCallback callback) throws RemoteException;
}
