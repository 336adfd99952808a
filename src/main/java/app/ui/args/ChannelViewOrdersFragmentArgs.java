/*
 * Carries the title, username and channelId arguments of a channel order viewing screen and
 * rebuilds them from a Bundle. The static fromBundle delegates to the companion. The companion
 * requires all three keys, rejects null strings with IllegalArgumentException and builds the
 * instance through the constructor. The value is immutable and compares, hashes and prints by all
 * three fields.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelViewOrdersFragmentArgs implements NavArgs {
   public static final ChannelViewOrdersFragmentArgs.ChannelViewOrdersFragmentArgsCompanion Companion = new ChannelViewOrdersFragmentArgs.ChannelViewOrdersFragmentArgsCompanion((DefaultConstructorMarker)null);
   private final String title;
   private final String username;
   private final long channelId;

   /**
    * Null title or username throws at once. channelId is unchecked, so any long, zero included, is
    * stored.
    */
   public ChannelViewOrdersFragmentArgs(String title, String username, long channelId) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(username, "username");
      this.title = title;
      this.username = username;
      this.channelId = channelId;
   }

   public static final ChannelViewOrdersFragmentArgs fromBundle(Bundle bundle) {
      return Companion.fromBundle(bundle);
   }

   public final long getChannelId() {
      return this.channelId;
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
      } else if (!(other instanceof ChannelViewOrdersFragmentArgs)) {
         return false;
      } else {
         ChannelViewOrdersFragmentArgs args = (ChannelViewOrdersFragmentArgs)other;
         // Strings are compared first and channelId last; the first difference decides the result.
         if (!Intrinsics.areEqual(this.title, args.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.username, args.username)) {
            return false;
         } else {
            return this.channelId == args.channelId;
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: if the title hash is 1, the username hash is 2 and channelId is 3, the result is
      // (1*31+2)*31+3 = 1026, because Long.hashCode(3) is 3. Larger values wrap on int overflow.
      return (this.title.hashCode() * 31 + this.username.hashCode()) * 31 + Long.hashCode(this.channelId);
   }

   @Override
   public String toString() {
      return "ChannelViewOrdersFragmentArgs(title=" + this.title + ", username=" + this.username + ", channelId=" + this.channelId + ")";
   }

   public static final class ChannelViewOrdersFragmentArgsCompanion {
      private ChannelViewOrdersFragmentArgsCompanion() {
      }

      public ChannelViewOrdersFragmentArgsCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final ChannelViewOrdersFragmentArgs fromBundle(Bundle bundle) {
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         // The class loader must be set before the first get call for unparcelling to use this
         // app's classes.
         bundle.setClassLoader(ChannelViewOrdersFragmentArgs.class.getClassLoader());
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
            // The value is read only when the key exists, so a missing id throws rather than
            // silently becoming 0.
            channelId = bundle.getLong("channelId");
         } else {
            throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
         }

         return new ChannelViewOrdersFragmentArgs(title, username, channelId);
      }
   }
}
