/*
 * Wraps one required orderHistory string for an order history detail screen and rebuilds it from a
 * Bundle. The static fromBundle delegates to the companion. The companion fails with
 * IllegalArgumentException if the key is absent or holds null, then constructs the instance.
 * Equality, hashing and toString use that string only.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderHistoryDetailFragmentArgs implements NavArgs {
   public static final OrderHistoryDetailFragmentArgs.OrderHistoryDetailFragmentArgsCompanion Companion = new OrderHistoryDetailFragmentArgs.OrderHistoryDetailFragmentArgsCompanion((DefaultConstructorMarker)null);
   private final String orderHistory;

   /**
    * Null is rejected; any non-null string, empty included, is kept.
    */
   public OrderHistoryDetailFragmentArgs(String orderHistory) {
      Intrinsics.checkNotNullParameter(orderHistory, "orderHistory");
      this.orderHistory = orderHistory;
   }

   public static final OrderHistoryDetailFragmentArgs fromBundle(Bundle bundle) {
      return Companion.fromBundle(bundle);
   }

   public final String getOrderHistory() {
      return this.orderHistory;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OrderHistoryDetailFragmentArgs)) {
         return false;
      } else {
         OrderHistoryDetailFragmentArgs args = (OrderHistoryDetailFragmentArgs)other;
         // Equality rests on the string alone, which keeps equals consistent with hashCode.
         return Intrinsics.areEqual(this.orderHistory, args.orderHistory);
      }
   }

   @Override
   public int hashCode() {
      return this.orderHistory.hashCode();
   }

   @Override
   public String toString() {
      return "OrderHistoryDetailFragmentArgs(orderHistory=" + this.orderHistory + ")";
   }

   public static final class OrderHistoryDetailFragmentArgsCompanion {
      private OrderHistoryDetailFragmentArgsCompanion() {
      }

      public OrderHistoryDetailFragmentArgsCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final OrderHistoryDetailFragmentArgs fromBundle(Bundle bundle) {
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         // The class loader is set before reading so unparcelling resolves this app's classes.
         bundle.setClassLoader(OrderHistoryDetailFragmentArgs.class.getClassLoader());
         String orderHistory;
         // An absent key and a key mapped to null throw different IllegalArgumentException
         // messages.
         if (bundle.containsKey("orderHistory")) {
            orderHistory = bundle.getString("orderHistory");
            if (orderHistory == null) {
               throw new IllegalArgumentException("Argument \"orderHistory\" is marked as non-null but was passed a null value.");
            }
         } else {
            throw new IllegalArgumentException("Required argument \"orderHistory\" is missing and does not have an android:defaultValue");
         }

         return new OrderHistoryDetailFragmentArgs(orderHistory);
      }
   }
}
