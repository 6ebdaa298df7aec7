package notification;

/**
 * The platform's in-app review dialog.
 */
public interface ReviewPrompt {

    /**
     * Shows the review dialog; call only when isReady.
     */
    void requestReview();

    boolean isReady();
}
