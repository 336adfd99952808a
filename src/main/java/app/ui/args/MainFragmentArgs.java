/*
 * Holds three optional boolean flags passed as navigation arguments to a main screen and rebuilds
 * them from a Bundle. The static fromBundle delegates to the companion. The companion reads each
 * flag on its own and uses false for any absent key, so it never throws for missing values. The
 * instance is immutable and compares, hashes and prints by all three flags.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainFragmentArgs implements NavArgs {
   public static final MainFragmentArgs.MainFragmentArgsCompanion Companion = new MainFragmentArgs.MainFragmentArgsCompanion((DefaultConstructorMarker)null);
   private final boolean shouldGoToHome;
   private final boolean shouldGoCoin;
   private final boolean shouldGoProfile;

   public MainFragmentArgs(boolean shouldGoToHome, boolean shouldGoCoin, boolean shouldGoProfile) {
      this.shouldGoToHome = shouldGoToHome;
      this.shouldGoCoin = shouldGoCoin;
      this.shouldGoProfile = shouldGoProfile;
   }

   public static final MainFragmentArgs fromBundle(Bundle bundle) {
      return Companion.fromBundle(bundle);
   }

   public final boolean getShouldGoCoin() {
      return this.shouldGoCoin;
   }

   public final boolean getShouldGoProfile() {
      return this.shouldGoProfile;
   }

   public final boolean getShouldGoToHome() {
      return this.shouldGoToHome;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MainFragmentArgs)) {
         return false;
      } else {
         MainFragmentArgs args = (MainFragmentArgs)other;
         // Flags are checked in declaration order; the first one that differs returns false.
         if (this.shouldGoToHome != args.shouldGoToHome) {
            return false;
         } else if (this.shouldGoCoin != args.shouldGoCoin) {
            return false;
         } else {
            return this.shouldGoProfile == args.shouldGoProfile;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each flag counts as 1 or 0 and is mixed with factor 31. Example: shouldGoToHome true,
      // shouldGoCoin false and shouldGoProfile true give (1*31+0)*31+1 = 962. All eight
      // combinations hash to distinct values.
      int result = this.shouldGoToHome ? 1 : 0;
      result = result * 31 + (this.shouldGoCoin ? 1 : 0);
      result = result * 31 + (this.shouldGoProfile ? 1 : 0);
      return result;
   }

   @Override
   public String toString() {
      return "MainFragmentArgs(shouldGoToHome=" + this.shouldGoToHome + ", shouldGoCoin=" + this.shouldGoCoin + ", shouldGoProfile=" + this.shouldGoProfile + ")";
   }

   public static final class MainFragmentArgsCompanion {
      private MainFragmentArgsCompanion() {
      }

      public MainFragmentArgsCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final MainFragmentArgs fromBundle(Bundle bundle) {
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         bundle.setClassLoader(MainFragmentArgs.class.getClassLoader());
         // Each flag is optional and independent: an empty Bundle yields all three false, and any
         // subset of keys may be present.
         boolean shouldGoToHome = false;
         if (bundle.containsKey("shouldGoToHome")) {
            shouldGoToHome = bundle.getBoolean("shouldGoToHome");
         }

         boolean shouldGoCoin = false;
         if (bundle.containsKey("shouldGoCoin")) {
            shouldGoCoin = bundle.getBoolean("shouldGoCoin");
         }

         boolean shouldGoProfile = false;
         if (bundle.containsKey("shouldGoProfile")) {
            shouldGoProfile = bundle.getBoolean("shouldGoProfile");
         }

         return new MainFragmentArgs(shouldGoToHome, shouldGoCoin, shouldGoProfile);
      }
   }
}
