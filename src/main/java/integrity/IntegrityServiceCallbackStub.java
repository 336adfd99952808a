/*
 * Receives incoming Binder calls under a fixed interface descriptor and turns transaction code 2
 * into an onResult call. Subclasses supply onResult.
 */
package integrity;

import android.os.Bundle;
import android.os.Parcel;

public abstract class IntegrityServiceCallbackStub extends BinderBase implements IntegrityServiceCallback {
   public IntegrityServiceCallbackStub() {
      super("com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback");
   }

   @Override
   protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      // Only code 2 is handled: the Bundle is read with Bundle.CREATOR and the parcel is checked
      // before dispatch. Every other code returns false and is left unhandled.
      if (code == 2) {
         Bundle result = (Bundle)ParcelUtils.readParcelable(data, Bundle.CREATOR);
         ParcelUtils.checkDataEnd(data);
         this.onResult(result);
         return true;
      } else {
         return false;
      }
   }
}
