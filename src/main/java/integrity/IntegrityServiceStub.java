/*
 * Binds an IBinder to the IntegrityService interface, returning the local object when one exists
 * in this process and a proxy otherwise.
 */
package integrity;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends BinderBase implements IntegrityService {
   public static IntegrityService asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         // A same-process binder returns its own implementation, so calls skip marshalling. Any
         // other binder is wrapped in an IntegrityServiceProxy.
         IInterface iInterface = binder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IIntegrityService");
         return (IntegrityService)(iInterface instanceof IntegrityService ? (IntegrityService)iInterface : new IntegrityServiceProxy(binder));
      }
   }

   protected IntegrityServiceStub() {
      super((String)null);
   }
}
