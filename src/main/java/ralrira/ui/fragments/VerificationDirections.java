/*
 * Holds a single factory, reached only through Companion, that returns argument-free directions
 * for the goToVerificationFragment action.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VerificationDirections {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections toVerificationFragment() {
            // A new instance is made on each call. It carries the action id and no arguments.
            return new ActionOnlyNavDirections(R.id.goToVerificationFragment);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
