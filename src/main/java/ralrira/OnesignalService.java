package ralrira;

import android.content.Context;

import com.onesignal.OneSignal;
import com.onesignal.k2_2;
import com.onesignal.t2_2;

import org.json.JSONObject;

public final class OnesignalService implements OneSignal.z_2 {

    @Override
    public void remoteNotificationReceived(Context context, t2_2 notificationdata) {

        k2_2 mNotification = notificationdata.c();

        try {

            JSONObject mData = mNotification.d();

            String shouldShow = mData.optString("shouldShow");

            if ("1".equals(shouldShow)) {

                notificationdata.b(mNotification);

            } else {

                if (!(shouldShow.length() == 0)) {

                    notificationdata.b(null);

                } else {

                    notificationdata.b(mNotification);
                }
            }

            if (shouldShow.length() > 0) {

                SaveNotificationKt.saveNotification(mNotification);
            }

        } catch (Exception unused) {

            notificationdata.b(mNotification);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final static Companion Companion = new Companion();
}
