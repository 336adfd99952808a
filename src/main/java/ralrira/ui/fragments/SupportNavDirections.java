/*
 * Holds the two actions out of the support screen, neither with arguments: one to send feedback
 * and one to open the market fragment. Each call returns a new ActionOnlyNavDirections for its
 * fixed id.
 */
package ralrira.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import gram.members.android.R;

public abstract class SupportNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToSendFeedbackFragment() {
            return new ActionOnlyNavDirections(R.id.goToSendFeedbackFragment);
        }

        public final NavDirections goToOpenMarketFragment() {
            return new ActionOnlyNavDirections(R.id.goToOpenMarketFragment);
        }
    }

}
