// Stand-in for Google sign-in's (One Tap, play-services-auth, not served here) credential: the
// Google ID token that the backend checks.
package com.google.android.gms.auth.api.identity;

public final class SignInCredential {
    private final String googleIdToken;

    SignInCredential(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
