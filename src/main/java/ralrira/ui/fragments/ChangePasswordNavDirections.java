/*
 * Supplies argument-free NavDirections for the goToChangePassword action. They can be reached
 * through the static toChangePassword or through the Companion method it forwards to.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChangePasswordNavDirections {

    public static final Companion Companion = new Companion(null);

    public static NavDirections toChangePassword() {
        return Companion.toChangePassword();
    }

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections toChangePassword() {
            // A new ActionOnlyNavDirections is made on each call. It carries the action id and an
            // empty argument Bundle.
            return new ActionOnlyNavDirections(R.id.goToChangePassword);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
