/*
 * Builds the action from the phone verification registration graph to the main fragment by
 * forwarding three flags to RegisterPhoneVerificationNavGraphDirections. The $default helper lets
 * a caller leave out any of the flags.
 */
package ralrira.ui.fragments;

import androidx.navigation.NavDirections;

import org.telegram.messenger.RegisterPhoneVerificationNavGraphDirections;

public abstract class RegisterPhoneVerificationNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToMainFragment(boolean openChangeOrder, boolean openChangeVpn, boolean openSupport) {
            return RegisterPhoneVerificationNavGraphDirections.Companion.actionGoToMainFragment(openChangeOrder, openChangeVpn, openSupport);
        }

        // Applies the default value for every argument whose bit is set in mask.
        public static NavDirections goToMainFragment$default(Companion companion, boolean openChangeOrder, boolean openChangeVpn, boolean openSupport, int mask, Object marker) {
            // Mask bits follow parameter order: 1 is openChangeOrder, 2 is openChangeVpn and 4 is
            // openSupport. Mask 0 keeps all three caller values, and mask 2 clears only
            // openChangeVpn.
            if ((mask & 1) != 0) {
                openChangeOrder = false;
            }

            if ((mask & 2) != 0) {
                openChangeVpn = false;
            }

            if ((mask & 4) != 0) {
                openSupport = false;
            }

            return companion.goToMainFragment(openChangeOrder, openChangeVpn, openSupport);
        }
    }

}
