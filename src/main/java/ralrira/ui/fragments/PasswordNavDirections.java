/*
 * Offers two actions from the password screen, both without arguments: one to the new-user
 * password registration fragment and one to the old-user variant. Each is wrapped in
 * ActionOnlyNavDirections.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

public abstract class PasswordNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToRegisterPasswordFragment() {
            return new ActionOnlyNavDirections(R.id.goToRegisterPasswordFragment);
        }

        public final NavDirections goToRegisterOldUserPasswordFragment() {
            return new ActionOnlyNavDirections(R.id.goToRegisterOldUserPasswordFragment);
        }
    }

}
