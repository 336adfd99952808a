// Stand-in for Play Core's ReviewManagerFactory (com.google.android.play:review, not served here).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
