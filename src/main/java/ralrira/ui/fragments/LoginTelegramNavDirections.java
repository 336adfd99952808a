/*
 * Builds the action from the Telegram login screen to the main fragment. It passes three flags
 * that choose what the main screen opens. The $default helper lets a caller omit any flag, and an
 * omitted flag falls back to false.
 */
package ralrira.ui.fragments;

import androidx.navigation.NavDirections;

import org.telegram.messenger.LoginTelegramDirections;

public abstract class LoginTelegramNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToMainFragment(boolean openChangeOrder, boolean openChangeVpn, boolean openSupport) {
            return LoginTelegramDirections.Companion.actionGoToMainFragment(openChangeOrder, openChangeVpn, openSupport);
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

            // Mask 5 sets bits 1 and 4, so openChangeOrder and openSupport become false while the
            // caller's openChangeVpn is kept.
            return companion.goToMainFragment(openChangeOrder, openChangeVpn, openSupport);
        }
    }

}
