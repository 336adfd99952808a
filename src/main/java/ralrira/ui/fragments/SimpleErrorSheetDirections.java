/*
 * A second set of directions for the simple error bottom sheet. It carries the same five arguments
 * under the same Bundle keys and the same goToSimpleErrorBottomSheet action id as
 * SimpleErrorBottomSheetDirections, and its Companion methods have the same names and defaults.
 * The class it returns is GoToSimpleErrorSheet, and equals checks the class with instanceof, so
 * its results never compare equal to those of the other class.
 */
package ralrira.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SimpleErrorSheetDirections {

    public static final Companion Companion = new Companion(null);

    private static final class GoToSimpleErrorSheet implements NavDirections {

        private final String title;
        private final String message;
        private final int messageFontSize;
        private final String textToBold;
        private final int iconRes;
        /**
         * The action id is the same one SimpleErrorBottomSheetDirections uses, so both classes
         * lead to the same destination.
         */
        private final int actionId;

        public GoToSimpleErrorSheet(String str, String str2, int i, String str3, int i2) {
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(str2, "message");
            Intrinsics.checkNotNullParameter(str3, "textToBold");
            this.title = str;
            this.message = str2;
            this.messageFontSize = i;
            this.textToBold = str3;
            this.iconRes = i2;
            this.actionId = R.id.goToSimpleErrorBottomSheet;
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @Override
        public Bundle getArguments() {
            // The keys are the same strings as in SimpleErrorBottomSheetDirections, so the
            // resulting Bundles cannot be told apart.
            Bundle bundle = new Bundle();
            bundle.putString("title", this.title);
            bundle.putString("message", this.message);
            bundle.putInt("messageFontSize", this.messageFontSize);
            bundle.putString("textToBold", this.textToBold);
            bundle.putInt("iconRes", this.iconRes);
            return bundle;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof GoToSimpleErrorSheet)) {
                    return false;
                }
                GoToSimpleErrorSheet goToSimpleErrorSheet = (GoToSimpleErrorSheet) obj;
                // Only another GoToSimpleErrorSheet with all five values equal compares as equal.
                if (Intrinsics.areEqual(this.title, goToSimpleErrorSheet.title) && Intrinsics.areEqual(this.message, goToSimpleErrorSheet.message) && this.messageFontSize == goToSimpleErrorSheet.messageFontSize && Intrinsics.areEqual(this.textToBold, goToSimpleErrorSheet.textToBold) && this.iconRes == goToSimpleErrorSheet.iconRes) {
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.title.hashCode();
            // The formula is the same as in GoToSimpleErrorBottomSheet, so equal arguments give
            // equal hashes across both classes, even though such objects never compare equal.
            return (((((((result * 31) + this.message.hashCode()) * 31) + Integer.hashCode(this.messageFontSize)) * 31) + this.textToBold.hashCode()) * 31) + Integer.hashCode(this.iconRes);
        }

        @Override
        public String toString() {
            // The text names GoToSimpleErrorBottomSheet, so output from the two classes looks the
            // same.
            return "GoToSimpleErrorBottomSheet(title=" + this.title + ", message=" + this.message + ", messageFontSize=" + this.messageFontSize + ", textToBold=" + this.textToBold + ", iconRes=" + this.iconRes + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The defaults match the other class: mask value 4 sets the font size to 16, 8 sets
         * textToBold to "", and 16 sets the icon to 0. For example, mask 4 with size 0 yields 16
         * and keeps the given text and icon.
         */
        public static /* synthetic */ NavDirections toSimpleErrorBottomSheetWithDefaults$default(Companion companion, String str, String str2, int i, String str3, int i2, int i3, Object obj) {
            if ((i3 & 4) != 0) {
                i = 16;
            }
            int i4 = i;
            if ((i3 & 8) != 0) {
                str3 = "";
            }
            String str4 = str3;
            if ((i3 & 16) != 0) {
                i2 = 0;
            }
            return companion.toSimpleErrorBottomSheet(str, str2, i4, str4, i2);
        }

        /**
         * The strings are checked for null before construction. The font size and icon are passed
         * as given.
         */
        public final NavDirections toSimpleErrorBottomSheet(String str, String str2, int i, String str3, int i2) {
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(str2, "message");
            Intrinsics.checkNotNullParameter(str3, "textToBold");
            return new GoToSimpleErrorSheet(str, str2, i, str3, i2);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
