// Stand-in for Google Play services' ApiException (play-services-base, not served here): a status
// code and its message, shown as "code: message".
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + statusMessage);
    }
}
