/*
 * A notification listener service whose only reaction to notification events is calling log when
 * one is removed, and log's body is empty. Every other callback is an empty override. Binding
 * returns a fresh LocalBinder, through which the bound client stores a NotificationCallback in the
 * public callback field.
 */
package com.zalrelia.fenrilix.mediacontrol.listener;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import notification.NotificationCallback;

/**
 * Tells lint the class needs API 18, the level where NotificationListenerService first appeared.
 */
@TargetApi(18)
public class NotificationListener extends NotificationListenerService {

    public static final String TAG = "NotificationListener";
    public NotificationCallback callback;

    /**
     * Being an inner class, every binder instance writes into the enclosing service, so all
     * clients share one callback and the last setter wins.
     */
    public class LocalBinder extends Binder {
        /**
         * 设置Notification接口回调
         */
        public void setCallback(NotificationCallback callback){
            NotificationListener.this.callback = callback;
        }
    }

    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {}

    @Override
    public void onListenerConnected() {}

    @Override
    public void onListenerDisconnected() {}

    @Override
    public void onListenerHintsChanged(int hints) {}

    @Override
    public void onNotificationChannelGroupModified(String pkg, UserHandle user, NotificationChannelGroup group, int modificationType) {}

    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {}

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap ranking) {
    }

    /**
     * 通知被移除
     * @param sbn 移除的通知
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        log("-- Notification removed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each bind, but each one refers to this same service instance.
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void log(String msg){
    }
}
