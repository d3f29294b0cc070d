/*
 * Posts a fixed placeholder notification that ignores the battery state and the device name. It
 * uses the unknow and notify_invalid strings and the tile icon on the inherited channel.
 * NotificationController picks it for the NoPriority case.
 */
package app.notify.airpods;

import M.D_2;

import model.BatteryState;

import android.app.NotificationManager;
import android.content.Context;

import com.zalrelia.fenrilix.R;

/**
 * 极简版通知栏
 */
public class MinimalNotification extends BaseNotification {
    public MinimalNotification(Context context, NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    @Override
    public void showNotification(BatteryState state, String finalDeviceName) {
        D_2.n_2 mBuilder = new D_2.n_2(context, channelId);
        mBuilder.O(context.getResources().getString(R.string.unknow))
                .N(context.getResources().getString(R.string.notify_invalid))
                .t0(R.drawable.tile);
        postNotification(mBuilder);
    }
}
