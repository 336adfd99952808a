/*
 * Gathers navigation requests for the main graph: one opens the main fragment with three flags,
 * and two open a channel's order or view-order screen by title, username and dialog id. Each
 * companion method forwards its arguments unchanged to NavGraphDirections. The $default helpers
 * fill in omitted arguments before forwarding. The only shared state is the single Companion
 * instance.
 */
package ralrira.ui.fragments;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.telegram.messenger.NavGraphDirections;

public abstract class MainNavDirections2 {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToMainFragment(boolean openChangeOrder, boolean openChangeVpn, boolean openSupport) {
            return NavGraphDirections.Companion.actionGoToMainFragment(openChangeOrder, openChangeVpn, openSupport);
        }

        /**
         * phoneNumber is the only argument with a default; callers that omit it arrive through
         * goToChannelOrder$default with an empty string.
         */
        public final NavDirections goToChannelOrder(@NotNull final String title, @NotNull final String username, final long dialogId, @NotNull final String phoneNumber){
            return NavGraphDirections.Companion.actionGoToChannelOrder(title, username, dialogId, phoneNumber);
        }

        public final NavDirections goToChannelViewOrder(@NotNull final String title, @NotNull final String username, final long dialogId) {
            return NavGraphDirections.Companion.actionGoToChannelViewOrder(title, username, dialogId);
        }

        // Applies the default value for every argument whose bit is set in mask.
        public static NavDirections goToMainFragment$default(Companion companion, boolean openChangeOrder, boolean openChangeVpn, boolean openSupport, int mask, Object marker) {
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

        // Applies the default value for every argument whose bit is set in mask.
        public static NavDirections goToChannelOrder$default(Companion companion, String title, String username, long dialogId, String phoneNumber, int mask, Object marker) {
            // Bit 8 is the fourth parameter, phoneNumber. The lower bits are not checked because
            // title, username and dialogId get no default, so mask 9 still forwards the caller's
            // title.
            if((mask & 8) != 0){
                phoneNumber = "";
            }
            return companion.goToChannelOrder(title, username, dialogId, phoneNumber);
        }
    }

}
