// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review, an AAR that plain
// Maven cannot use).
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
