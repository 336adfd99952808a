/*
 * Holds the four navigation arguments of a channel orders screen and rebuilds them from a Bundle.
 * The static fromBundle hands the Bundle to the companion. The companion reads each key, throws
 * IllegalArgumentException for a missing required key or a null string, and then calls the
 * constructor, which rejects nulls a second time. title, username and channelId are required,
 * while phoneNumber is optional and falls back to an empty string. Instances are immutable and
 * compare, hash and print by all four values.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelOrdersFragmentArgs implements NavArgs {
   /**
    * Shared stateless parser; every static fromBundle call goes through this one instance.
    */
   public static final ChannelOrdersFragmentArgs.ChannelOrdersFragmentArgsCompanion Companion = new ChannelOrdersFragmentArgs.ChannelOrdersFragmentArgsCompanion((DefaultConstructorMarker)null);
   private final String title;
   private final String username;
   private final long channelId;
   private final String phoneNumber;

   /**
    * The three strings must be non-null, and checkNotNullParameter throws otherwise. channelId is
    * a primitive, so any long is accepted, including 0 and negative values.
    */
   public ChannelOrdersFragmentArgs(String title, String username, long channelId, String phoneNumber) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(username, "username");
      Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
      this.title = title;
      this.username = username;
      this.channelId = channelId;
      this.phoneNumber = phoneNumber;
   }

   public static final ChannelOrdersFragmentArgs fromBundle(Bundle bundle) {
      return Companion.fromBundle(bundle);
   }

   public final long getChannelId() {
      return this.channelId;
   }

   public final String getPhoneNumber() {
      return this.phoneNumber;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getUsername() {
      return this.username;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChannelOrdersFragmentArgs)) {
         return false;
      } else {
         ChannelOrdersFragmentArgs args = (ChannelOrdersFragmentArgs)other;
         // Fields are checked in declaration order and the first mismatch returns false. channelId
         // is compared with == because it is a primitive.
         if (!Intrinsics.areEqual(this.title, args.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.username, args.username)) {
            return false;
         } else if (this.channelId != args.channelId) {
            return false;
         } else {
            return Intrinsics.areEqual(this.phoneNumber, args.phoneNumber);
         }
      }
   }

   @Override
   public int hashCode() {
      // Mixes the four field hashes with factor 31 in the order equals checks them, so equal
      // instances always hash alike. Long.hashCode folds the 64-bit id into an int, and int
      // overflow simply wraps.
      return (((this.title.hashCode() * 31 + this.username.hashCode()) * 31 + Long.hashCode(this.channelId)) * 31) + this.phoneNumber.hashCode();
   }

   @Override
   public String toString() {
      return "ChannelOrdersFragmentArgs(title=" + this.title + ", username=" + this.username + ", channelId=" + this.channelId + ", phoneNumber=" + this.phoneNumber + ")";
   }

   public static final class ChannelOrdersFragmentArgsCompanion {
      private ChannelOrdersFragmentArgsCompanion() {
      }

      public ChannelOrdersFragmentArgsCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final ChannelOrdersFragmentArgs fromBundle(Bundle bundle) {
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         // Setting the class loader before any read lets the Bundle unparcel its contents with
         // this app's classes.
         bundle.setClassLoader(ChannelOrdersFragmentArgs.class.getClassLoader());
         String title;
         if (bundle.containsKey("title")) {
            title = bundle.getString("title");
            if (title == null) {
               throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
         } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
         }

         String username;
         if (bundle.containsKey("username")) {
            username = bundle.getString("username");
            if (username == null) {
               throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
         } else {
            throw new IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue");
         }

         long channelId;
         if (bundle.containsKey("channelId")) {
            // Read only after containsKey succeeds, so a stored 0 stays 0 instead of being
            // mistaken for an absent value.
            channelId = bundle.getLong("channelId");
         } else {
            throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
         }

         // The empty default applies only when the key is absent. A key that is present but holds
         // null still throws below.
         String phoneNumber = "";
         if (bundle.containsKey("phoneNumber")) {
            phoneNumber = bundle.getString("phoneNumber");
            if (phoneNumber == null) {
               throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
            }
         }

         return new ChannelOrdersFragmentArgs(title, username, channelId, phoneNumber);
      }
   }
}
