/*
 * Reads four integer settings from the app's default SharedPreferences, each getter refetching the
 * preferences and returning its own default when its key is absent.
 */
package gram.members.android.pref;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.telegram.messenger.ApplicationLoader;

public class PreferenceHelper {
    /**
     * Holds the last SharedPreferences fetched; every getter reassigns it before reading, so no
     * getter depends on an earlier call.
     */
    public static SharedPreferences shared;

    public static int getStringdata1()
    {
        shared = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
        return shared.getInt("data1", 2);
    }
    public static int getStringdata2()
    {
        shared = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
        return shared.getInt("data2", 1);
    }
    public static int getStringdata3()
    {
        shared = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
        return shared.getInt("data3", 2);
    }

    public static int getStringdata4()
    {
        shared = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
        return shared.getInt("data4", 0);
    }
}
