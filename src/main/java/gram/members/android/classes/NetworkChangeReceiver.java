/*
 * Reacts to network-change broadcasts in two independent steps. When the intent carries network
 * info with a non-empty type name, a non-VPN network causes a "ConnectivityModified" broadcast. A
 * VPN whose detailed state reads DISCONNECTED instead posts vpndisconnected on the global
 * NotificationCenter. The receiver then asks ConnectivityManager about the mobile network. When
 * that network is connected or connecting, it runs ApplicationLoader.postInitApplication before
 * reading the selected account's current user.
 */
package gram.members.android.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive( final Context context, final Intent intent )
    {
        final Bundle extras = intent.getExtras();
        // The info comes from the extra under WifiManager's network-info key; if it is absent or
        // its type name is empty, both branches are skipped and only the mobile check below runs.
        final NetworkInfo networkInfo = ( NetworkInfo ) extras.get( WifiManager.EXTRA_NETWORK_INFO );
        if ( networkInfo != null && networkInfo.getTypeName() != null && !TextUtils.isEmpty( networkInfo.getTypeName().toString(  ) ) )
        {
            // The comparison ignores case, so "vpn" and "VPN" both take the VPN branch.
            if ( !networkInfo.getTypeName().toString(  ).equalsIgnoreCase( "VPN" ) )
            {
                context.sendBroadcast( new Intent( "ConnectivityModified" ) );
            }
            else
            {
                // VPN disconnected: notify observers
                if ( networkInfo.getDetailedState().toString(  ).contains( "DISCONNECTED" ) )
                {
                    NotificationCenter.getGlobalInstance(  ).postNotificationName( NotificationCenter.vpndisconnected );
                }
            }
        }
        ConnectivityManager cm =
                ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );

        // Only the TYPE_MOBILE network is queried rather than the active one, so a connection over
        // Wi-Fi alone does not count here.
        NetworkInfo activeNetwork = cm.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting(  );

        // Both branches read the current user; only the connected one runs postInitApplication
        // first.
        if ( isConnected )
        {
            ApplicationLoader.postInitApplication(  );
            UserConfig.getInstance( UserConfig.selectedAccount ).getCurrentUser(  );
        }
        else
        {
            UserConfig.getInstance( UserConfig.selectedAccount ).getCurrentUser(  );
        }
    }
}
