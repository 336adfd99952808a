/*
 * Builds the navigation request that opens the list bottom sheet. Both create and the companion
 * method hand the rows and key straight to NavGraphDirections, so nothing here holds state.
 */
package ralrira.ui.fragments;

import androidx.navigation.NavDirections;

import ralrira.data.models.BoxListItem;

import org.jetbrains.annotations.NotNull;
import org.telegram.messenger.NavGraphDirections;

public abstract class BoxListNavDirections {

    /**
     * This is the only instance, since the constructor is private.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion(){}

        public final NavDirections goToBoxListBottomSheet(@NotNull final BoxListItem[] items, @NotNull final String key) {
            return NavGraphDirections.Companion.goToBoxListBottomSheet(items, key);
        }
    }

    /** The list sheet with these rows; the key comes back with the choice. */
    public static NavDirections create(@NotNull final BoxListItem[] items, @NotNull final String key) {
        return Companion.goToBoxListBottomSheet(items, key);
    }
}
