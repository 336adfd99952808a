/*
 * Wraps a single price argument for a navigation destination and rebuilds it from an Android
 * Bundle. fromBundle goes through the shared static Factory, whose create method throws
 * IllegalArgumentException when the key is absent or holds null. Equality, hashing and toString
 * all rest on price alone.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WalletAddressFragmentArgs implements NavArgs {

  private final String price;

  /**
   * Intrinsics rejects a null price before assignment, which lets hashCode dereference the field
   * directly.
   */
  public WalletAddressFragmentArgs(String str) {
    Intrinsics.checkNotNullParameter(str, "price");
    this.price = str;
  }

  public static final WalletAddressFragmentArgs fromBundle(Bundle bundle) {
    return factory.create(bundle);
  }

  public final String getPrice() {
    return this.price;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (!(obj instanceof WalletAddressFragmentArgs)) {
        return false;
      }
      WalletAddressFragmentArgs walletAddressFragmentArgs = (WalletAddressFragmentArgs) obj;
      if (!Intrinsics.areEqual(this.price, walletAddressFragmentArgs.price)) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    // Agrees with equals, which also compares only price, so equal args give equal hashes.
    return this.price.hashCode();
  }

  public String toString() {
    return "WalletAddressFragmentArgs(price=" + this.price + ")";
  }

  public static final class Factory {
    public Factory(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    private Factory() {
    }

    public final WalletAddressFragmentArgs create(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      // Sets this class's loader so values the Bundle later unpacks are loaded with it.
      bundle.setClassLoader(WalletAddressFragmentArgs.class.getClassLoader());
      // An absent key throws the missing-argument error, while a key mapped to null throws the
      // non-null error.
      if (bundle.containsKey("price")) {
        String string = bundle.getString("price");
        if (string != null) {
          return new WalletAddressFragmentArgs(string);
        }
        throw new IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.");
      }
      throw new IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue");
    }
  }

  /**
   * Single shared Factory for fromBundle, built through the marker constructor with null.
   */
  public static final Factory factory = new Factory(null);
}
