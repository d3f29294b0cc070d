/*
 * Decides whether and how to show the battery notification. Callers hand each new BatteryState to
 * update or showIfChanged. shouldUpdate throttles repeats by comparing against the last saved
 * copy, name and time. dispatch then routes to the minimal, simple or custom-view notifier
 * according to getPriority, which reads AppSettings on every call. All three notifiers share one
 * NotificationManager, and reset clears the remembered state so the next update is shown even if
 * it is identical.
 */
package app.notify.airpods;

import app.headset.state.HeadsetStatus;
import app.fenrilix.core.AppSettings;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

public class NotificationController implements Notifier {

    public NotificationManager manager;
    public SimpleNotification simpleNotifier;
    public MinimalNotification minimalNotifier;

    public RemoteViewNotification remoteViewNotifier;

    public HeadsetStatus lastState;
    public String lastText;
    public Priority priority = Priority.NoPriority;
    public long lastTime = 0;
    /**
     * Within this 10 000 ms window an update is skipped only when both the state and the name
     * match the saved ones; once the window has passed, any update goes through.
     */
    public final long throttleMs = 10 * 1000; // 10秒以内且内容相同的不进行更新

    public NotificationController(Context context) {
        manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        simpleNotifier = new SimpleNotification(context, manager);
        minimalNotifier = new MinimalNotification(context, manager);
        remoteViewNotifier = new RemoteViewNotification(context, manager);
    }

    @Override
    public void reset() {
        lastState = null;
        lastText = null;
    }

    @Override
    public void showIfChanged(HeadsetStatus state, String deviceName, boolean forceUpdate) {
        //如果要强制更新 或者 判断情况需要更新的话，那这里 更新一下
        if (!forceUpdate && !shouldUpdate(state, deviceName)) {
            return;
        }

        dispatch(state, deviceName, getPriority());
    }

    @Override
    public void update(HeadsetStatus state, String deviceName) {
        // Unforced path: the throttle in shouldUpdate decides.
        showIfChanged(state, deviceName, false);
    }

    @Override
    public void cancel() {
        // Removes the posted notification (all three styles share its id) and this controller's
        // remembered state; dispatch calls this for Close.
        simpleNotifier.cancelNotification();
        reset();
    }

    public enum Priority {
        Close, // 关闭通知栏
        NoPriority, // 极简通知
        Simple, // 简单通知
        BigImage; // 带自定义图标的通知

        public static Priority[] allPriorities() {
            return new Priority[]{Close, NoPriority, Simple, BigImage};
        }
    }

    /**
     * An inactive app wins over everything and gets the minimal notification. A disabled
     * notification setting gives Close. Otherwise style 1 is Simple, styles 2 and 3 are BigImage,
     * and 0 or any other value is Close.
     */
    public final Priority getPriority() {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.isReady()) {
            return Priority.NoPriority;
        }

        if (!settings.getNotifyOn()) {
            return Priority.Close;
        }

        switch (settings.getNotificationTypeId()) {
            case 1:
                return Priority.Simple;
            case 2:
            case 3: // 深色模式
                return Priority.BigImage;
            case 0:
            default:
                return Priority.Close;
        }
    }

    /**
     * A null state or empty name is rejected before the saved values are touched. Example: an
     * update at t=0 is saved and shown, and an identical one at t=5 s is skipped. A changed level
     * at t=6 s is shown and restarts the window, and an identical one at t=17 s is shown because
     * 11 s have passed.
     */
    public final boolean shouldUpdate(HeadsetStatus state, String deviceName) {
        if (state == null || TextUtils.isEmpty(deviceName)) {
            return false;
        }

        long nowMs = System.currentTimeMillis();

        // 距上次更新超过 10 秒，总是更新
        if (nowMs - lastTime > throttleMs) {
            saveState(state, deviceName, nowMs);
            return true;
        }

        // 状态与名称都未变化时不更新
        if (state.matches(lastState)
                && deviceName.equals(lastText)
        ) {
            return false;
        }

        saveState(state, deviceName, nowMs);
        return true;
    }

    /**
     * A clone is kept instead of the caller's reference, and the next sameAs comparison in
     * shouldUpdate runs against that clone.
     */
    public final void saveState(HeadsetStatus state, String text, long lastTime) {
        // 保存本次状态的副本
        this.lastState = (HeadsetStatus) state.clone();
        // 保存设备名称
        this.lastText = text;
        this.lastTime = lastTime;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * Each priority has its own notifier; Close clears state through cancel instead of posting
     * anything.
     */
    public final void dispatch(HeadsetStatus state, String deviceName, Priority priority) {
        switch (priority) {
            case Close:
                cancel();
                break;
            case NoPriority:
                minimalNotifier.showNotification(state, deviceName);
                break;
            case Simple:
                simpleNotifier.showNotification(state, deviceName);
                break;
            case BigImage:
                remoteViewNotifier.showNotification(state, deviceName);
                break;
            default:
                break;
        }
    }
}
