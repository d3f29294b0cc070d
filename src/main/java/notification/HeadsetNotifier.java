package notification;

import android.content.Context;

import app.notify.airpods.NotificationController;

/**
 * The battery notification PodsService hands to HeadsetConnectionManager: the controller of
 * app.notify.airpods, which throttles the updates and posts the style chosen in the settings.
 */
public class HeadsetNotifier extends NotificationController {

    public HeadsetNotifier(Context context) {
        super(context);
    }
}
