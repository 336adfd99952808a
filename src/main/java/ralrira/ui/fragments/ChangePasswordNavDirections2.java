/*
 * Supplies the navigation action to the change-password screen, which takes no arguments; action()
 * is a static shortcut through the single companion instance.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

public abstract class ChangePasswordNavDirections2 {

    public static final Companion Companion = new Companion();

    public static NavDirections action() {
        return Companion.goToChangePassword();
    }

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToChangePassword(){
            // ActionOnlyNavDirections carries only the action id, with an empty argument bundle.
            return new ActionOnlyNavDirections(R.id.goToChangePassword);
        }
    }

}
