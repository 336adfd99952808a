/*
 * Wraps one required orderHistory string passed as a navigation argument and rebuilds it from a
 * Bundle. The static fromBundle forwards to the companion. The companion throws
 * IllegalArgumentException when the key is missing or maps to null, then passes the value to the
 * constructor. Equality, hashing and toString depend on that string alone.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelOrdersHistoryFragmentArgs implements NavArgs {
   public static final ChannelOrdersHistoryFragmentArgs.ChannelOrdersHistoryFragmentArgsCompanion Companion = new ChannelOrdersHistoryFragmentArgs.ChannelOrdersHistoryFragmentArgsCompanion((DefaultConstructorMarker)null);
   private final String orderHistory;

   /**
    * Rejects null; an empty string is accepted unchanged.
    */
   public ChannelOrdersHistoryFragmentArgs(String orderHistory) {
      Intrinsics.checkNotNullParameter(orderHistory, "orderHistory");
      this.orderHistory = orderHistory;
   }

   public static final ChannelOrdersHistoryFragmentArgs fromBundle(Bundle bundle) {
      return Companion.fromBundle(bundle);
   }

   public final String getOrderHistory() {
      return this.orderHistory;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChannelOrdersHistoryFragmentArgs)) {
         return false;
      } else {
         ChannelOrdersHistoryFragmentArgs args = (ChannelOrdersHistoryFragmentArgs)other;
         // Two instances are equal exactly when their strings are equal, which matches hashCode
         // using only the string's hash.
         return Intrinsics.areEqual(this.orderHistory, args.orderHistory);
      }
   }

   @Override
   public int hashCode() {
      return this.orderHistory.hashCode();
   }

   @Override
   public String toString() {
      return "ChannelOrdersHistoryFragmentArgs(orderHistory=" + this.orderHistory + ")";
   }

   public static final class ChannelOrdersHistoryFragmentArgsCompanion {
      private ChannelOrdersHistoryFragmentArgsCompanion() {
      }

      public ChannelOrdersHistoryFragmentArgsCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final ChannelOrdersHistoryFragmentArgs fromBundle(Bundle bundle) {
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         // Set before reading so that unparcelling uses this app's class loader.
         bundle.setClassLoader(ChannelOrdersHistoryFragmentArgs.class.getClassLoader());
         String orderHistory;
         // containsKey separates an absent argument from one stored as null, so each case fails
         // with its own message.
         if (bundle.containsKey("orderHistory")) {
            orderHistory = bundle.getString("orderHistory");
            if (orderHistory == null) {
               throw new IllegalArgumentException("Argument \"orderHistory\" is marked as non-null but was passed a null value.");
            }
         } else {
            throw new IllegalArgumentException("Required argument \"orderHistory\" is missing and does not have an android:defaultValue");
         }

         return new ChannelOrdersHistoryFragmentArgs(orderHistory);
      }
   }
}
