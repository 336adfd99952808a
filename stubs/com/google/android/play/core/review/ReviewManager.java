// Stand-in for Play Core's in-app review manager (com.google.android.play:review, not served here):
// only the members the app calls. There is no Play Store service here, so the review flow just
// completes: the request succeeds and launching it shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, null);
    }
}
