/*
 * Supplies the single action, without arguments, that opens the phone verification registration
 * fragment; each call builds a new instance from a fixed action id.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

public abstract class PhoneVerificationNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToRegisterPhoneVerificationFragment() {
            return new ActionOnlyNavDirections(R.id.goToRegisterPhoneVerificationFragment);
        }
    }

}
