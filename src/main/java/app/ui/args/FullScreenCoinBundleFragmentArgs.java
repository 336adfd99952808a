/*
 * Passes a FullScreenCoinBundle object as the single required navigation argument. fromBundle on
 * the class delegates to the companion. The companion checks that the key exists, that the type
 * can be stored in a Bundle at all, and that the stored value is non-null before it builds the
 * instance. Equality and hashing delegate to the wrapped object's own equals and hashCode.
 */
package app.ui.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ralrira.data.remote.responses.FullScreenCoinBundle;

public final class FullScreenCoinBundleFragmentArgs implements NavArgs {
   public static final FullScreenCoinBundleFragmentArgs.FullScreenCoinBundleFragmentArgsCompanion Companion = new FullScreenCoinBundleFragmentArgs.FullScreenCoinBundleFragmentArgsCompanion((DefaultConstructorMarker)null);
   /**
    * This holds a FullScreenCoinBundle value, not an android.os.Bundle, despite the field's name.
    */
   private final FullScreenCoinBundle bundle;

   public FullScreenCoinBundleFragmentArgs(FullScreenCoinBundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      this.bundle = bundle;
   }

   public static final FullScreenCoinBundleFragmentArgs fromBundle(Bundle bundle) {
      return Companion.fromBundle(bundle);
   }

   public final FullScreenCoinBundle getBundle() {
      return this.bundle;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FullScreenCoinBundleFragmentArgs)) {
         return false;
      } else {
         FullScreenCoinBundleFragmentArgs args = (FullScreenCoinBundleFragmentArgs)other;
         return Intrinsics.areEqual(this.bundle, args.bundle);
      }
   }

   @Override
   public int hashCode() {
      return this.bundle.hashCode();
   }

   @Override
   public String toString() {
      return "FullScreenCoinBundleFragmentArgs(bundle=" + this.bundle + ")";
   }

   public static final class FullScreenCoinBundleFragmentArgsCompanion {
      private FullScreenCoinBundleFragmentArgsCompanion() {
      }

      public FullScreenCoinBundleFragmentArgsCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final FullScreenCoinBundleFragmentArgs fromBundle(Bundle bundle) {
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         bundle.setClassLoader(FullScreenCoinBundleFragmentArgs.class.getClassLoader());
         // A missing key fails before any type checks, with its own message.
         if (!bundle.containsKey("bundle")) {
            throw new IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue");
         }

         // This checks the declared class by reflection, not the stored value. An unsupported type
         // therefore fails with UnsupportedOperationException instead of a confusing cast error
         // later.
         if (!Parcelable.class.isAssignableFrom(FullScreenCoinBundle.class)
               && !Serializable.class.isAssignableFrom(FullScreenCoinBundle.class)) {
            throw new UnsupportedOperationException(FullScreenCoinBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         // Bundle.get returns the value untyped, so the cast throws ClassCastException if the key
         // holds an object of another type.
         FullScreenCoinBundle coinBundle = (FullScreenCoinBundle)bundle.get("bundle");
         if (coinBundle == null) {
            throw new IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.");
         }

         return new FullScreenCoinBundleFragmentArgs(coinBundle);
      }
   }
}
