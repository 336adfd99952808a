/*
 * Navigation directions for the simple error bottom sheet. They carry a title, a message, a
 * message font size, text to bold and an icon resource. The Companion factory null-checks the
 * three strings and builds a private NavDirections whose getArguments writes all five values into
 * a Bundle for the goToSimpleErrorBottomSheet action. A synthetic $default variant fills the last
 * three with 16, an empty string and 0 when their mask bits are set. Equality and hashing cover
 * the five arguments but not the action id.
 */
package ralrira.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SimpleErrorBottomSheetDirections {

    public static final Companion Companion = new Companion(null);

    private static final class GoToSimpleErrorBottomSheet implements NavDirections {

        private final String title;
        private final String message;
        /**
         * Stored as given, with no range enforced here. The $default variant supplies 16 when this
         * argument is left out.
         */
        private final int messageFontSize;
        private final String textToBold;
        /**
         * A resource id stored without any check. The $default variant supplies 0 when this
         * argument is left out.
         */
        private final int iconRes;
        private final int actionId;

        public GoToSimpleErrorBottomSheet(String str, String str2, int i, String str3, int i2) {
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
                if (!(obj instanceof GoToSimpleErrorBottomSheet)) {
                    return false;
                }
                GoToSimpleErrorBottomSheet goToSimpleErrorBottomSheet = (GoToSimpleErrorBottomSheet) obj;
                // All five arguments must match for equality. The two ints are compared with ==.
                if (Intrinsics.areEqual(this.title, goToSimpleErrorBottomSheet.title) && Intrinsics.areEqual(this.message, goToSimpleErrorBottomSheet.message) && this.messageFontSize == goToSimpleErrorBottomSheet.messageFontSize && Intrinsics.areEqual(this.textToBold, goToSimpleErrorBottomSheet.textToBold) && this.iconRes == goToSimpleErrorBottomSheet.iconRes) {
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example, title "A" (65), message "B" (66), size 16, textToBold "" (0) and icon 0
            // give (((65*31+66)*31+16)*31+0)*31+0 = 62010447. Larger inputs wrap around, as int
            // arithmetic does.
            int result = this.title.hashCode();
            return (((((((result * 31) + this.message.hashCode()) * 31) + Integer.hashCode(this.messageFontSize)) * 31) + this.textToBold.hashCode()) * 31) + Integer.hashCode(this.iconRes);
        }

        @Override
        public String toString() {
            return "GoToSimpleErrorBottomSheet(title=" + this.title + ", message=" + this.message + ", messageFontSize=" + this.messageFontSize + ", textToBold=" + this.textToBold + ", iconRes=" + this.iconRes + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Mask values 4, 8 and 16 match the third, fourth and fifth arguments. For example, a call
         * with "Oops", "Try again", 0, null, 0 and mask 28 gives font size 16, textToBold "" and
         * icon 0, since 28 = 4+8+16. Title and message have no default.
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
         * The three string checks throw before the object is built. The two ints pass through
         * unchanged.
         */
        public final NavDirections toSimpleErrorBottomSheet(String str, String str2, int i, String str3, int i2) {
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(str2, "message");
            Intrinsics.checkNotNullParameter(str3, "textToBold");
            return new GoToSimpleErrorBottomSheet(str, str2, i, str3, i2);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
