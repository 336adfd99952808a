/*
 * IOException whose message is always the localized no-internet string, read from app resources at
 * each getMessage call.
 */
package gram.members.android.services;

import gram.members.android.R;

import java.io.IOException;

import org.telegram.messenger.ApplicationLoader;

public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return ApplicationLoader.applicationContext.getString(R.string.nointernetconnection);
    }
}
