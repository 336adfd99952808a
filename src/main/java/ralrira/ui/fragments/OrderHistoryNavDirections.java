/*
 * Builds navigation requests from the order history screen. The detail request for a history entry
 * is forwarded to NavGraphDirections, while the simple error bottom sheet request is built
 * locally. The error sheet's arguments live in GoToSimpleErrorBottomSheet, which the navigation
 * component reads through getActionId and getArguments. Its value-based equals and hashCode make
 * two requests with the same fields compare equal. goToSimpleErrorBottomSheet$default fills the
 * optional arguments before building it.
 */
package ralrira.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.telegram.messenger.NavGraphDirections;

public abstract class OrderHistoryNavDirections {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final NavDirections goToChannelOrderHistoryDetail(@NotNull final String orderHistory){
            return NavGraphDirections.Companion.goToChannelOrderHistoryDetail(orderHistory);
        }

        public final NavDirections goToSimpleErrorBottomSheet(@NotNull final String title, @NotNull final String message, final int messageFontSize, @NotNull final String textToBold, final int iconRes){
            return new GoToSimpleErrorBottomSheet(title, message, messageFontSize, textToBold, iconRes);
        }

        // Applies the default value for every argument whose bit is set in mask.
        public static NavDirections goToSimpleErrorBottomSheet$default(Companion companion, String title, String message, int messageFontSize, String textToBold, int iconRes, int mask, Object marker) {
            // Bits 1 and 2 (title and message) are never checked, so those always come from the
            // caller. For example, mask 12 gives font size 16 and empty bold text but keeps the
            // caller's iconRes.
            if ((mask & 4) != 0) {
                messageFontSize = 16;
            }
            if ((mask & 8) != 0) {
                textToBold = "";
            }
            if ((mask & 16) != 0) {
                iconRes = 0;
            }
            return companion.goToSimpleErrorBottomSheet(title, message, messageFontSize, textToBold, iconRes);
        }
    }

    /**
     * Immutable value holding the five sheet arguments and a fixed action id; it is created only
     * through the companion.
     */
    private static final class GoToSimpleErrorBottomSheet implements NavDirections {
        private final String title;
        private final String message;
        private final int messageFontSize;
        private final String textToBold;
        private final int iconRes;
        private final int actionId;

        public GoToSimpleErrorBottomSheet(@NotNull String title, @NotNull String message, int messageFontSize, @NotNull String textToBold, int iconRes) {
            this.title = title;
            this.message = message;
            this.messageFontSize = messageFontSize;
            this.textToBold = textToBold;
            this.iconRes = iconRes;
            // The action id is fixed here rather than passed in, so every instance targets the
            // same destination.
            this.actionId = R.id.goToSimpleErrorBottomSheet;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, and its keys have to match the argument names
            // the destination reads.
            Bundle result = new Bundle();
            result.putString("title", this.title);
            result.putString("message", this.message);
            result.putInt("messageFontSize", this.messageFontSize);
            result.putString("textToBold", this.textToBold);
            result.putInt("iconRes", this.iconRes);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GoToSimpleErrorBottomSheet)) {
                return false;
            } else {
                GoToSimpleErrorBottomSheet that = (GoToSimpleErrorBottomSheet)other;
                // Intrinsics.areEqual compares with equals and treats two nulls as equal. Fields
                // are checked in declaration order, and the first mismatch returns false.
                if (!Intrinsics.areEqual(this.title, that.title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.message, that.message)) {
                    return false;
                } else if (this.messageFontSize != that.messageFontSize) {
                    return false;
                } else if (!Intrinsics.areEqual(this.textToBold, that.textToBold)) {
                    return false;
                } else {
                    return this.iconRes == that.iconRes;
                }
            }
        }

        @Override
        public int hashCode() {
            // Folds each field with multiplier 31 in the same order that equals compares them, so
            // equal instances hash alike. title, message and textToBold are dereferenced directly
            // and must be non-null, and int overflow simply wraps.
            return ((((this.title.hashCode() * 31 + this.message.hashCode()) * 31 + this.messageFontSize) * 31 + this.textToBold.hashCode()) * 31 + this.iconRes);
        }

        @Override
        public String toString() {
            // Lists all five argument fields but not actionId.
            return "GoToSimpleErrorBottomSheet(title=" + this.title + ", message=" + this.message + ", messageFontSize=" + this.messageFontSize + ", textToBold=" + this.textToBold + ", iconRes=" + this.iconRes + ")";
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }
    }

}
