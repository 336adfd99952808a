/*
 * Client side of the token request interface that marshals requestToken into a Binder transaction
 * on the wrapped IBinder.
 */
package integrity;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IntegrityServiceProxy extends BinderProxy implements IntegrityService {
   IntegrityServiceProxy(IBinder binder) {
      super(binder, "com.google.android.play.core.integrity.protocol.IIntegrityService");
   }

   @Override
   public final void requestToken(Bundle request, IntegrityServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      // The request is written first and the callback binder second; the receiver must read them
      // in the same order.
      ParcelUtils.writeParcelable(data, request);
      data.writeStrongBinder((IBinder)callback);
      // Code 2 must match the code the remote side handles for this call.
      this.transact(2, data);
   }
}
