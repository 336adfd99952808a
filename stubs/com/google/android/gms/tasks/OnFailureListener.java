// Stand-in for Google Play services' task failure listener (play-services-tasks, not served here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
