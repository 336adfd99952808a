/*
 * Navigation directions used around login. The Companion gives argument-free actions to the login
 * and register screens. Two static methods lead out to the main fragment and to the intro.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LoginDirections {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections toLoginFragment() {
            return new ActionOnlyNavDirections(R.id.goToLoginFragment);
        }

        public final NavDirections toRegister() {
            return new ActionOnlyNavDirections(R.id.goToRegister);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /** After a new password: the main screen (a stored token) or the intro again. */
    public static NavDirections toHome() {
        // Delegates to the graph-level action with all three flags false, which is the same result
        // MainDirections gives when every default is used.
        return org.telegram.messenger.NavGraphDirections.Companion.actionGoToMainFragment(false, false, false);
    }

    public static NavDirections toIntro() {
        // Uses the actionChangePasswordToIntro id. The Navigation library resolves that id from
        // the destination that navigates with it, so it must be defined there or globally.
        return new ActionOnlyNavDirections(R.id.actionChangePasswordToIntro);
    }
}
