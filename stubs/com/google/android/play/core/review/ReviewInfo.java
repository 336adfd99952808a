// Stand-in for Play Core's ReviewInfo (com.google.android.play:review, not served here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
