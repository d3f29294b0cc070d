package notification;

/**
 * What a client bound to NotificationListener hands it through LocalBinder.setCallback; the
 * listener calls nothing on it yet.
 */
public interface NotificationCallback {
}
