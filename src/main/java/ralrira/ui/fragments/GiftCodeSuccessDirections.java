/*
 * Navigation directions for the gift-code success bottom sheet, with four arguments: title, exp,
 * shouldAnimate and testToBold. The Companion factory null-checks the three strings and builds a
 * private NavDirections that writes all four into a Bundle, under the same names, for the
 * actionGiftCodeSuccessfulBottomSheet action. A synthetic $default variant sets testToBold to an
 * empty string when its mask includes value 8, so callers can leave it out. Equality and hashing
 * cover the four arguments but not the action id.
 */
package ralrira.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GiftCodeSuccessDirections {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Mask values follow the argument positions after the companion, and value 8 stands for
         * the fourth argument, testToBold. For example, mask 8 with testToBold passed as null
         * gives "", which passes the check below, while mask 0 keeps the caller's value. No other
         * bit is read, so title, exp and shouldAnimate must always be supplied.
         */
        public static /* synthetic */ NavDirections toGiftCodeSuccessfulBottomSheetWithDefaults$default(Companion companion, String str, String str2, boolean z, String str3, int i, Object obj) {
            if ((i & 8) != 0) {
                str3 = "";
            }
            return companion.toGiftCodeSuccessfulBottomSheet(str, str2, z, str3);
        }

        /**
         * testToBold is passed on as given. Nothing here checks that it occurs in title or exp.
         */
        public final NavDirections toGiftCodeSuccessfulBottomSheet(String title, String exp, boolean shouldAnimate, String testToBold) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(exp, "exp");
            Intrinsics.checkNotNullParameter(testToBold, "testToBold");
            return new GoToGiftCodeSuccessfulBottomSheet(title, exp, shouldAnimate, testToBold);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private static final class GoToGiftCodeSuccessfulBottomSheet implements NavDirections {

        private final String title;
        private final String exp;
        private final boolean shouldAnimate;
        private final String testToBold;
        /**
         * Fixed to actionGiftCodeSuccessfulBottomSheet for every instance, which is why equals and
         * hashCode can leave it out.
         */
        private final int actionId;

        public GoToGiftCodeSuccessfulBottomSheet(String str, String str2, boolean z, String str3) {
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(str2, "exp");
            Intrinsics.checkNotNullParameter(str3, "testToBold");
            this.title = str;
            this.exp = str2;
            this.shouldAnimate = z;
            this.testToBold = str3;
            this.actionId = R.id.actionGiftCodeSuccessfulBottomSheet;
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("title", this.title);
            bundle.putString("exp", this.exp);
            bundle.putBoolean("shouldAnimate", this.shouldAnimate);
            // The Bundle key strings, not the field names, are what a reader of these arguments
            // looks up.
            bundle.putString("testToBold", this.testToBold);
            return bundle;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof GoToGiftCodeSuccessfulBottomSheet)) {
                    return false;
                }
                GoToGiftCodeSuccessfulBottomSheet goToGiftCodeSuccessfulBottomSheet = (GoToGiftCodeSuccessfulBottomSheet) obj;
                // Any mismatch among the four arguments makes the objects unequal. The boolean is
                // compared with != directly.
                if (!Intrinsics.areEqual(this.title, goToGiftCodeSuccessfulBottomSheet.title) || !Intrinsics.areEqual(this.exp, goToGiftCodeSuccessfulBottomSheet.exp) || this.shouldAnimate != goToGiftCodeSuccessfulBottomSheet.shouldAnimate || !Intrinsics.areEqual(this.testToBold, goToGiftCodeSuccessfulBottomSheet.testToBold)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.title.hashCode();
            int result2 = (result * 31) + this.exp.hashCode();
            // true adds 1 and false adds 0 at the third step. For example, title "T" (84), exp "E"
            // (69), true and testToBold "" (0) give ((84*31+69)*31+1)*31+0 = 2568784.
            boolean z = this.shouldAnimate;
            if (z) {
                z = true;
            }
            return (((result2 * 31) + (z ? 1 : 0)) * 31) + this.testToBold.hashCode();
        }

        @Override
        public String toString() {
            // The text starts with the action's name rather than this class's name.
            return "ActionGiftCodeSuccessfulBottomSheet(title=" + this.title + ", exp=" + this.exp + ", shouldAnimate=" + this.shouldAnimate + ", testToBold=" + this.testToBold + ")";
        }
    }
}
