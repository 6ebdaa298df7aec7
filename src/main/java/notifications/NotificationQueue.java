package notifications;

/**
 * Notifications held back while a game runs, to be shown once the player is back in the menu.
 */
public abstract class NotificationQueue {

    /**
     * True while at least one notification waits to be shown.
     */
    public abstract boolean isPending();

    /**
     * Shows the waiting notifications.
     */
    public abstract void show();
}
