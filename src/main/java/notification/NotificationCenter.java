package notification;

import notifications.NotificationQueue;

/**
 * The game's notification queue, held by GameBase (setNotifications / getNotifications): what
 * waits after a finished game is the platform's in-app review (GameHost.getNotifier), shown once
 * it is ready.
 */
public class NotificationCenter extends NotificationQueue {
    private final ReviewPrompt review;

    public NotificationCenter(ReviewPrompt review) {
        this.review = review;
    }

    @Override
    public boolean isPending() {
        return review.isReady();
    }

    @Override
    public void show() {
        review.requestReview();
    }
}
