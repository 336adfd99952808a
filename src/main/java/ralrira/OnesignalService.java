/*
 * Decides whether an incoming OneSignal push is shown, based on the "shouldShow" value in its
 * additional data. It also stores the notification whenever that value is present.
 */
package ralrira;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public final class OnesignalService implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationdata) {

        OSNotification mNotification = notificationdata.getNotification();

        try {

            JSONObject mData = mNotification.getAdditionalData();

            // optString gives an empty string when the key is absent, so a missing flag and an
            // empty flag are handled alike.
            String shouldShow = mData.optString("shouldShow");

            // The value "1" shows the notification. Any other non-empty value hides it by
            // completing with null. An empty value shows it.
            if ("1".equals(shouldShow)) {

                notificationdata.complete(mNotification);

            } else {

                if (!(shouldShow.length() == 0)) {

                    notificationdata.complete(null);

                } else {

                    notificationdata.complete(mNotification);
                }
            }

            // Saving depends only on the flag being present, so hidden notifications are stored
            // too.
            if (shouldShow.length() > 0) {

                SaveNotificationKt.saveNotification(mNotification);
            }

        } catch (Exception unused) {

            // If reading the data or saving fails, the notification falls back to being shown.
            notificationdata.complete(mNotification);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final static Companion Companion = new Companion();
}
