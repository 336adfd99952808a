/*
 * Navigation directions for the registration flow. Static methods give argument-free actions to
 * the actionToHome and actionToSplash ids, and to login and register through the Companion. The
 * Companion also offers register-phone and banned-account actions that have no static wrapper.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

public abstract class RegistrationDirections {

    public static final Companion Companion = new Companion(null);

    /** A stored token that still needs its phone verified goes on to phone verification. */
    public static NavDirections actionToHome() {
        // Builds an ActionOnlyNavDirections for the actionToHome id, with no arguments attached.
        return new ActionOnlyNavDirections(R.id.actionToHome);
    }

    /** The intro again, from its start. */
    public static NavDirections actionToSplash() {
        return new ActionOnlyNavDirections(R.id.actionToSplash);
    }

    public static NavDirections actionToLogin() {
        // Uses the same goToLoginFragment id as LoginDirections.toLoginFragment, so the two return
        // equal directions.
        return Companion.toLoginFragment();
    }

    public static NavDirections actionToRegister() {
        return Companion.toRegister();
    }

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections toRegister() {
            return new ActionOnlyNavDirections(R.id.goToRegister);
        }

        public final NavDirections toLoginFragment() {
            return new ActionOnlyNavDirections(R.id.goToLoginFragment);
        }

        public final NavDirections toRegisterPhone() {
            // Every Companion factory returns a new object per call, and none of them carries
            // arguments.
            return new ActionOnlyNavDirections(R.id.goToRegisterPhone);
        }

        public final NavDirections toBannedAccountFragment() {
            return new ActionOnlyNavDirections(R.id.goToBannedAccountFragment);
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
