/*
 * Navigation directions to the change-password screen that carry an e-mail and a key. The
 * Companion factory checks that both are non-null and wraps them in a private NavDirections. That
 * object's getArguments puts them into a Bundle under "email" and "key" for the
 * goToChangePasswordFragment action. The static actionToNewPassword forwards to the factory.
 * Equality and hashing use only the two strings, since the action id is the same for every
 * instance.
 */
package ralrira.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import gram.members.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChangePasswordDirections {

    public static final Companion Companion = new Companion(null);

    private static final class GoToChangePasswordFragment implements NavDirections {

        /**
         * All fields are final, so an instance returns the same action and the same arguments each
         * time it is asked.
         */
        private final String email;
        private final String key;
        private final int actionId;

        public GoToChangePasswordFragment(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "email");
            Intrinsics.checkNotNullParameter(str2, "key");
            this.email = str;
            this.key = str2;
            this.actionId = R.id.goToChangePasswordFragment;
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changing a returned Bundle does not affect
            // this object.
            Bundle bundle = new Bundle();
            bundle.putString("email", this.email);
            bundle.putString("key", this.key);
            return bundle;
        }

        @Override
        public boolean equals(Object obj) {
            // The same reference returns true at once. Otherwise both strings must match. The
            // action id is not compared because every instance sets the same one.
            if (this != obj) {
                if (!(obj instanceof GoToChangePasswordFragment)) {
                    return false;
                }
                GoToChangePasswordFragment goToChangePasswordFragment = (GoToChangePasswordFragment) obj;
                if (!Intrinsics.areEqual(this.email, goToChangePasswordFragment.email) || !Intrinsics.areEqual(this.key, goToChangePasswordFragment.key)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combined with the usual multiplier 31. For example, email "a" (hash 97) and key "b"
            // (hash 98) give 97*31+98 = 3105.
            int result = this.email.hashCode();
            return (result * 31) + this.key.hashCode();
        }

        @Override
        public String toString() {
            return "GoToChangePasswordFragment(email=" + this.email + ", key=" + this.key + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The checks throw before construction, so a null e-mail or key never reaches the Bundle.
         */
        public final NavDirections toChangePasswordFragment(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "email");
            Intrinsics.checkNotNullParameter(str2, "key");
            return new GoToChangePasswordFragment(str, str2);
        }

        /**
         * Used by the static field initializer with a null marker. It only delegates to the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /** The new-password screen for this e-mail, with the key the code check gave. */
    public static NavDirections actionToNewPassword(String email, String key) {
        // Returns the Companion's result unchanged, so the two entry points give equal directions
        // for equal inputs.
        return Companion.toChangePasswordFragment(email, key);
    }
}
