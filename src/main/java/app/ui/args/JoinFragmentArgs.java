/*
 * Carries six typed navigation arguments and rebuilds them from an Android Bundle. fromBundle
 * delegates to the shared static Factory, whose create method reads the keys in a fixed order and
 * throws IllegalArgumentException at the first missing key or null string. The constructor rejects
 * null strings, which lets hashCode call each string's hashCode without a null check. equals,
 * hashCode and toString all cover the same six fields, giving the class value semantics.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JoinFragmentArgs implements NavArgs {

  private final String countryFlag;

  private final long id;

  private final String phone;

  private final int profileColor;

  private final String title;

  private final String username;

  /**
   * The four strings are checked through Intrinsics before any field is set; id and profileColor
   * are primitives and accept any value, zero included.
   */
  public JoinFragmentArgs(long j, String str, String str2, String str3, String str4, int i) {
    Intrinsics.checkNotNullParameter(str, "phone");
    Intrinsics.checkNotNullParameter(str2, "title");
    Intrinsics.checkNotNullParameter(str3, "username");
    Intrinsics.checkNotNullParameter(str4, "countryFlag");
    this.id = j;
    this.phone = str;
    this.title = str2;
    this.username = str3;
    this.countryFlag = str4;
    this.profileColor = i;
  }

  /**
   * All validation of the Bundle happens in Factory.create.
   */
  public static final JoinFragmentArgs fromBundle(Bundle bundle) {
    return factory.create(bundle);
  }

  public final String getCountryFlag() {
    return this.countryFlag;
  }

  public final long getId() {
    return this.id;
  }

  public final String getPhone() {
    return this.phone;
  }

  public final int getProfileColor() {
    return this.profileColor;
  }

  public final String getTitle() {
    return this.title;
  }

  public boolean equals(Object obj) {
    // Identical references skip every comparison and fall through to true.
    if (this != obj) {
      if (!(obj instanceof JoinFragmentArgs)) {
        return false;
      }
      JoinFragmentArgs joinFragmentArgs = (JoinFragmentArgs) obj;
      // Fields are compared in constructor order with the primitive id first, and the first
      // mismatch returns false; areEqual also tolerates null on either side.
      if (this.id != joinFragmentArgs.id) {
        return false;
      }
      if (!Intrinsics.areEqual(this.phone, joinFragmentArgs.phone)) {
        return false;
      }
      if (!Intrinsics.areEqual(this.title, joinFragmentArgs.title)) {
        return false;
      }
      if (!Intrinsics.areEqual(this.username, joinFragmentArgs.username)) {
        return false;
      }
      if (!Intrinsics.areEqual(this.countryFlag, joinFragmentArgs.countryFlag)) {
        return false;
      }
      if (this.profileColor != joinFragmentArgs.profileColor) {
        return false;
      }
    }
    return true;
  }

  public final String getUsername() {
    return this.username;
  }

  public int hashCode() {
    // Each step multiplies the running total by 31 and adds the next field's hash, in order id,
    // phone, title, username, countryFlag, profileColor, with int overflow wrapping; an id of 1
    // thus contributes 31^5 = 28629151 before wrapping.
    return (((((((((Long.hashCode(this.id) * 31) + this.phone.hashCode()) * 31) + this.title.hashCode()) * 31) + this.username.hashCode()) * 31) + this.countryFlag.hashCode()) * 31) + Integer.hashCode(this.profileColor);
  }

  public String toString() {
    return "JoinFragmentArgs(id=" + this.id + ", phone=" + this.phone + ", title=" + this.title + ", username=" + this.username + ", countryFlag=" + this.countryFlag + ", profileColor=" + this.profileColor + ")";
  }

  public static final class Factory {
    /**
     * Delegates to the private constructor and ignores the marker, which is how the static factory
     * field below gets its instance from a null argument.
     */
    public Factory(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    private Factory() {
    }

    public final JoinFragmentArgs create(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      // Setting this class's loader means any values the Bundle later unpacks are loaded with it.
      bundle.setClassLoader(JoinFragmentArgs.class.getClassLoader());
      // str holds the key under check and is reassigned before each lookup; keys are tested in
      // order id, phone, title, username, countryFlag, profileColor, so with both title and
      // username absent the error names title.
      String str = "id";
      if (bundle.containsKey(str)) {
        // id and profileColor are primitives, so only their presence is checked, never a null
        // value.
        long j = bundle.getLong(str);
        str = "phone";
        if (bundle.containsKey(str)) {
          // For each string key, a present key mapped to null fails with the non-null message,
          // which differs from the missing-key message thrown further down.
          String string = bundle.getString(str);
          if (string != null) {
            str = "title";
            if (bundle.containsKey(str)) {
              String string2 = bundle.getString(str);
              if (string2 != null) {
                str = "username";
                if (bundle.containsKey(str)) {
                  String string3 = bundle.getString(str);
                  if (string3 != null) {
                    str = "countryFlag";
                    if (bundle.containsKey(str)) {
                      String string4 = bundle.getString(str);
                      if (string4 != null) {
                        str = "profileColor";
                        if (bundle.containsKey(str)) {
                          return new JoinFragmentArgs(j, string, string2, string3, string4, bundle.getInt(str));
                        }
                        throw new IllegalArgumentException("Required argument \"profileColor\" is missing and does not have an android:defaultValue");
                      }
                      throw new IllegalArgumentException("Argument \"countryFlag\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Required argument \"countryFlag\" is missing and does not have an android:defaultValue");
                  }
                  throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue");
              }
              throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
          }
          throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
      }
      throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }
  }

  /**
   * Shared instance used by fromBundle; the null marker only selects the public constructor.
   */
  public static final Factory factory = new Factory(null);
}
