// Stand-in for the Telegram client's org.telegram.messenger.ApplicationLoader (the Application),
// only the member the data layer reads. Temporary in branch `data`: the telegram helper's
// stand-in replaces this file at merge.
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
