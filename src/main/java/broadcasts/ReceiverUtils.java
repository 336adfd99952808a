/*
 * Reports whether at least one broadcast receiver on the device matches a given Intent.
 */
package broadcasts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public abstract class ReceiverUtils {
   public static boolean hasBroadcastReceiver(Context context, Intent intent) {
      PackageManager pm = context.getPackageManager();
      List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, 0);
      // Flags 0 applies no extra query filters. A null result is treated the same as an empty
      // list, and either gives false.
      return resolveInfos != null && resolveInfos.size() > 0;
   }
}
