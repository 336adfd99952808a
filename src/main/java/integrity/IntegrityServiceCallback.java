/*
 * Binder callback interface whose one method receives a result Bundle.
 */
package integrity;

import android.os.Bundle;
import android.os.IInterface;

public interface IntegrityServiceCallback extends IInterface {
   void onResult(Bundle result);
}
