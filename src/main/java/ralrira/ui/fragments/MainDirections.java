/*
 * Wraps the graph-level actionGoToMainFragment from NavGraphDirections so callers can open the
 * main fragment with three boolean flags. The synthetic $default variant makes each flag optional.
 */
package ralrira.ui.fragments;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.telegram.messenger.NavGraphDirections;

public abstract class MainDirections {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Mask values 1, 2 and 4 select the first, second and third flag, and each set bit resets
         * that flag to false. For example, mask 6 with (true, true, true) yields (true, false,
         * false).
         */
        public static /* synthetic */ NavDirections toMainFragmentWithDefaults$default(Companion companion, boolean z, boolean z2, boolean z3, int i, Object obj) {
            if ((i & 1) != 0) {
                z = false;
            }
            if ((i & 2) != 0) {
                z2 = false;
            }
            if ((i & 4) != 0) {
                z3 = false;
            }
            return companion.toMainFragment(z, z2, z3);
        }

        public final NavDirections toMainFragment(boolean z, boolean z2, boolean z3) {
            // There is no action of its own here. The result comes straight from
            // NavGraphDirections, so it uses that class's action id and arguments.
            return NavGraphDirections.Companion.actionGoToMainFragment(z, z2, z3);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
