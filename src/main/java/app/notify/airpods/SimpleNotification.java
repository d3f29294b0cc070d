/*
 * Posts a text-only notification using a fresh builder on each call. It carries the summary from
 * NotificationText.getSummaryText, the device name, and the state-dependent small icon from
 * BaseNotification. NotificationController uses it for the Simple priority.
 */
package app.notify.airpods;

import M.D_2;

import model.BatteryState;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 这是最简单的文字通知栏
 */
public class SimpleNotification extends BaseNotification {

    public SimpleNotification(Context context, NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    @Override
    public void showNotification(BatteryState state, String finalDeviceName) {
        String summaryText = NotificationText.getSummaryText(context, state);

        D_2.n_2 mBuilder = new D_2.n_2(context, channelId);

        mBuilder.O(summaryText)
                .t0(getSmallIcon(state))
                .N(finalDeviceName);
        postNotification(mBuilder);
    }
}
