/*
 * Provides the argument-free action for the goToChangePasswordVerificationFragment destination.
 * The static actionToVerification delegates to the Companion factory.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChangePasswordVerificationDirections {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections toChangePasswordVerificationFragment() {
            // ActionOnlyNavDirections compares by action id, so any two results of this call are
            // equal even though each call builds a new object.
            return new ActionOnlyNavDirections(R.id.goToChangePasswordVerificationFragment);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /** The code screen of the forgotten-password graph, as the e-mail screen goes on to it. */
    public static NavDirections actionToVerification() {
        return Companion.toChangePasswordVerificationFragment();
    }
}
