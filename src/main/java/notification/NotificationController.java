package notification;

import app.headset.state.HeadsetStatus;

/**
 * Lifecycle of the headset notification: show it, update it with new status, reset state, and
 * cancel it.
 */
public interface NotificationController {

    /**
     * 显示通知栏内容
     *
     * @param status 当前耳机状态
     * @param name   耳机名
     */
    void show(final HeadsetStatus status, final String name);

    /**
     * 重置状态
     */
    void reset();

    /**
     * 更新通知栏
     *
     * @param status         耳机状态
     * @param name           耳机名
     * @param onlyWithStatus 是否只限制耳机数据
     */
    void update(final HeadsetStatus status, final String name, final boolean onlyWithStatus);

    /**
     * 取消通知
     */
    void cancel();

}
