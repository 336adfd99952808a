/*
 * Provides the actions that leave the notification screen. One goes to the main fragment with
 * three open flags and is forwarded to NavGraphDirections. Three others go to the gift code,
 * invite friend and my-orders screens and take no arguments. goToMainFragment$default replaces any
 * flag whose mask bit is set with false before delegating.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

import org.telegram.messenger.NavGraphDirections;

public abstract class NotificationNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToMainFragment(boolean openChangeOrder, boolean openChangeVpn, boolean openSupport) {
            return NavGraphDirections.Companion.actionGoToMainFragment(openChangeOrder, openChangeVpn, openSupport);
        }

        public final NavDirections goToGiftCode(){
            // Each of these three returns a new ActionOnlyNavDirections, so the destination
            // receives an empty argument bundle.
            return new ActionOnlyNavDirections(R.id.actionNotificationToGiftCode);
        }

        public final NavDirections goToInviteFriend(){
            return new ActionOnlyNavDirections(R.id.actionNotificationToInviteFriend);
        }

        public final NavDirections goToMyOrders() {
            return new ActionOnlyNavDirections(R.id.actionNotificationToMyOrders);
        }

        // Applies the default value for every argument whose bit is set in mask.
        public static NavDirections goToMainFragment$default(Companion companion, boolean openChangeOrder, boolean openChangeVpn, boolean openSupport, int mask, Object marker) {
            if ((mask & 1) != 0) {
                openChangeOrder = false;
            }

            if ((mask & 2) != 0) {
                openChangeVpn = false;
            }

            if ((mask & 4) != 0) {
                openSupport = false;
            }

            // With mask 7, all three flags become false whatever the caller passed.
            return companion.goToMainFragment(openChangeOrder, openChangeVpn, openSupport);
        }
    }
}
