/*
 * Answers connectivity questions: whether the device has a connected active network, whether one
 * account's ConnectionsManager reports the connected state, and whether the device looks to be in
 * Iran with no tunnel interface up. The tunnel check combines the names of the up network
 * interfaces, the TelephonyManager network country and the general disconnected check into one
 * Boolean. Most public functions are aliases that delegate to isIranWithoutTunnel or
 * isNetworkDisconnected, so every name reaches the same logic.
 */
package ralrira.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.NetworkInterface
import org.telegram.messenger.ApplicationLoader
import org.telegram.tgnet.ConnectionsManager

object ConnectionUtil {

    /** The object itself, under the name some callers use. */
    @JvmField
    val instance: ConnectionUtil = this

    /**
     * Read on each access instead of cached, so it follows whatever ApplicationLoader holds at
     * that moment.
     */
    private val applicationContext: Context
        get() = ApplicationLoader.applicationContext

    /**
     * Looked up on the first tunnel check and reused afterwards.
     */
    private val telephonyManager by lazy {

        applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    // True when the SIM country is Iran, no "tun0" VPN interface is up and a network is connected.
    val isIranWithoutTunnel: Boolean

        /**
         * Recomputed on every read; the JVM name keeps this getter from clashing with the
         * isIranWithoutTunnel() function below.
         */
        @JvmName("isIranWithoutTunnelNow") get() {

            val hasTun = ArrayList<String>().run {

                try {

                    // If enumeration throws, the names gathered so far are still checked, so a
                    // failure before tun0 is seen counts as no tunnel.
                    for (networkInterface in NetworkInterface.getNetworkInterfaces()) {

                        if (networkInterface.isUp) {

                            add(networkInterface.name)
                        }
                    }

                } catch (e: Exception) {

                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                // Only the exact name tun0 counts; an interface named tun1 gives false here.
                contains("tun0")
            }

            // Uses the lowercase ISO code of the current network's country as TelephonyManager
            // reports it.
            val isIran = telephonyManager.networkCountryIso == "ir"

            return !hasTun && isIran && !isNetworkDisconnected()
        }

    fun isIranWithoutTunnel(): Boolean = isIranWithoutTunnel

    fun needsVpn(): Boolean = isIranWithoutTunnel

    fun isVpnRequired(): Boolean = isIranWithoutTunnel

    val isNetworkDisconnected: Boolean
        /**
         * The JVM name avoids a clash with the isNetworkDisconnected() function.
         */
        @JvmName("isNetworkDisconnectedNow") get() = isNetworkDisconnected()

    fun isOffline(): Boolean = isNetworkDisconnected()

    fun isDisconnected(): Boolean = isNetworkDisconnected()

    fun isInternetUnavailable(): Boolean = isNetworkDisconnected()

    fun isNetworkConnected(): Boolean = !isNetworkDisconnected()

    fun isNetworkDisconnected(): Boolean {

        // Only an explicit true from isConnected counts as connected, so both a missing active
        // network and an unconnected one give true.
        return (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected != true
    }

    /**
     * The argument is the account number passed to ConnectionsManager.
     */
    fun isConnected(account: Int): Boolean {

        // Reflects only this account's ConnectionsManager state, independent of the device network
        // checks above.
        return ConnectionsManager.getInstance(account).connectionState == ConnectionsManager.ConnectionStateConnected
    }
}
