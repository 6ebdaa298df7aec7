package notification;

import notifications.NotificationQueue;

/**
 * The game's notification queue, held by GameBase (setNotifications / getNotifications).
 */
public abstract class NotificationCenter extends NotificationQueue {
}
