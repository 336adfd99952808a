// Stand-in for Google sign-in (One Tap, play-services-auth, not served here). There is no Google
// account on this device: beginSignIn fails with "Cannot find a matching credential." unless a test
// has called setTestAccount; then it answers with the account chooser's pending intent, and the
// chooser's result intent gives that account's credential.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    private static final int CANCELED = 16;
    private static String testIdToken;

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    /** Only tests call this: the account that signs in (null values: no account). */
    public static void setTestAccount(String id, String googleIdToken) {
        testIdToken = googleIdToken;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        if (testIdToken == null)
            return Tasks.forException(new ApiException(CANCELED, "Cannot find a matching credential."));
        PendingIntent chooser = PendingIntent.getActivity(context, 0,
                new Intent("com.google.android.gms.auth.api.identity.CHOOSE_ACCOUNT"), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forResult(new BeginSignInResult(chooser));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null || testIdToken == null) throw new ApiException(CANCELED, "RESULT_CANCELED");
        return new SignInCredential(testIdToken);
    }
}
