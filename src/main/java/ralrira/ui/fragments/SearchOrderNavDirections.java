/*
 * Builds the action from the order search graph to a channel order screen by forwarding title,
 * username, dialog id and phone number to SearchOrderNavGraphDirections.
 */
package ralrira.ui.fragments;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.telegram.messenger.SearchOrderNavGraphDirections;

public abstract class SearchOrderNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion(){}

        public final NavDirections goToChannelOrder(@NotNull final String title, @NotNull final String username, final long dialogId, @NotNull final String phoneNumber) {
            return SearchOrderNavGraphDirections.Companion.actionGoToChannelOrder(title, username, dialogId, phoneNumber);
        }

        // Applies the default value for every argument whose bit is set in mask.
        public static NavDirections goToChannelOrder$default(Companion companion, String title, String username, long dialogId, String phoneNumber, int mask, Object marker) {
            // Only phoneNumber, the fourth parameter on bit 8, is optional; mask 8 sends an empty
            // string, and other bits leave every argument as passed.
            if((mask & 8) != 0) {
                phoneNumber = "";
            }
            return companion.goToChannelOrder(title, username, dialogId, phoneNumber);
        }
    }
}
