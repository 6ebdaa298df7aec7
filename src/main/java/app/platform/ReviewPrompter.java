/*
 * Wraps the Play in-app review API. The constructor asks for review info at once, and isReady
 * turns true only if that request succeeded. A failed request is not retried, so isReady then
 * stays false.
 */
package app.platform;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import notification.ReviewPrompt;

public class ReviewPrompter implements ReviewPrompt {

    private final Activity activity;
    private final ReviewManager reviewManager;

    private ReviewInfo reviewInfo;

    public ReviewPrompter(Activity activity) {
        this.activity = activity;
        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // Asynchronous: reviewInfo stays null until this completes, and the listener sets it only
        // when the task succeeds.
        request.addOnCompleteListener(task -> onReviewFlowComplete(task));
    }

    private void onReviewFlowComplete(Task task) {
        if (task.isSuccessful())
            reviewInfo = (ReviewInfo) task.getResult();
    }

    private void launchReview() {
        reviewManager.launchReviewFlow(activity, reviewInfo);
    }

    @Override
    public void requestReview() {
        // Launching a review flow needs the activity, so the call is posted onto its UI thread.
        activity.runOnUiThread(() -> launchReview());
    }

    @Override
    public boolean isReady() {
        return reviewInfo != null;
    }

}
