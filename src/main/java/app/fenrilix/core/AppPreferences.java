/*
 * Persists app settings as typed key-value pairs through a shared PrefsHelper, with a getter and
 * setter pair for each string key. One lazily created instance is reached through getInstance.
 * Before any accessor runs, setPrefStore must supply the store, and setContext must supply the
 * context that the unlock hash uses. Each getter passes its own default for an unset key, so those
 * defaults decide how a fresh install behaves. Some entries are derived rather than raw: unlock
 * state is kept as a hash of device name plus flag, and the order and permission-refusal record
 * are kept as JSON strings, while a few setters write keys that other getters read.
 */
package app.fenrilix.core;

import android.content.Context;

import com.zalrelia.fenrilix.view.intro.guide.PermissionRefuseRecord;
import com.mivorio.paybase.bean.OrderDTO;

import app.device.Hasher;
import app.util.JsonUtils;
import app.prefs.PrefsHelper;

/**
 * 应用首选项缓存工具类
 */
public class AppPreferences {
    /**
     * The one shared instance, null until getInstance first runs.
     */
    public static AppPreferences instance;

    /**
     * Builds the instance on the first call, checking for null again inside the class lock so that
     * two racing callers do not each build one. Later calls return the same object. The new object
     * has no prefStore or context; setPrefStore and setContext supply them.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Backing store for every accessor in this class. It is null until setPrefStore runs, so that
     * call must come before the first read or write.
     */
    public PrefsHelper prefStore; // 首选项缓存工具类
    /**
     * Read only by makeUnlockToken, which hands it to Hasher.hash when computing the unlock token.
     */
    public Context context;

    /* 键值常量 */

    public final String RECEIVE_DATA_MODE = "receive_data_mode"; // 接收数据模式

    /**
     * Key "headset_type_flg" backs setHeadsetTypeFlag and getHeadsetTypeFlag below.
     */
    public final String HEADSET_TYPE_FLG = "headset_type_flg"; // 存储耳机类型

    public final String HAS_GO2SETTING = "has_go2setting"; // 引导页 - 权限设置

    public final String HAS_COLLECT_HEADSET_CODE = "has_collect_headset_code"; // 引导页 - 收集

    public void setReceiveDataMode(int mode){
        prefStore.put(RECEIVE_DATA_MODE, mode);
    }

    public int getReceiveDataMode() {
        // Returns 0 until a mode has been stored.
        return prefStore.getInt(RECEIVE_DATA_MODE, 0);
    }

    public void setHeadsetTypeFlag(int type){
        prefStore.put(HEADSET_TYPE_FLG, type);
    }

    public int getHeadsetTypeFlag() {
        // Returns 15 until setHeadsetTypeFlag stores a value, so callers see 15 on a fresh
        // install.
        return prefStore.getInt(HEADSET_TYPE_FLG, 15);
    }

    /**
     * Key for the flag behind setHasShowAgreement and getHasShowAgreement, which appear further
     * down.
     */
    public final String HAS_SHOW_AGREEMENT = "has_show_agreement"; // 首次引导页 - 是否已经出现隐私政策

    // 首次引导页 - 低延时传输
    public final String LOW_LATENCY = "low_latency";

    /**
     * 设置首次引导页 - 低延时传输
     */
    public void setLowLatency(Boolean checked) {
        prefStore.put(LOW_LATENCY, checked);
    }

    /**
     * 获取首次引导页 - 低延时传输
     */
    public boolean getLowLatency() {
        // Unlike most flags here, an unset key reads as true, so low latency counts as on until
        // false is stored.
        return prefStore.getBoolean(LOW_LATENCY, true);
    }

    /**
     * 设置是否已经出现过权限设置
     */
    public void setHasGoToSettings(Boolean isChecked) {
        prefStore.put(HAS_GO2SETTING, isChecked);
    }

    /**
     * 获取是否已经出现过权限设置
     */
    public boolean getHasGoToSettings() {
        // Reads false until setHasGoToSettings stores a value.
        return prefStore.getBoolean(HAS_GO2SETTING, false);
    }

    /**
     * 设置是否已经出现过采集页面
     */
    public void setHasCollectHeadsetCode(Boolean isChecked) {
        prefStore.put(HAS_COLLECT_HEADSET_CODE, isChecked);
    }

    /**
     * 获取是否已经出现过采集页面
     */
    public boolean getHasCollectHeadsetCode() {
        return prefStore.getBoolean(HAS_COLLECT_HEADSET_CODE, false);
    }

    public void setHasShowAgreement(Boolean blnShowAgreement){
        prefStore.put(HAS_SHOW_AGREEMENT, blnShowAgreement);
    }

    public boolean getHasShowAgreement(){
        return prefStore.getBoolean(HAS_SHOW_AGREEMENT, false);
    }

    /**
     * Key "d_l_l" holds the label string. No default is passed when reading it, so the missing-key
     * result is whatever PrefsHelper.getString returns.
     */
    public final String DEVICE_LABEL = "d_l_l";

    public void setDeviceLabel(String name) {
        prefStore.put(DEVICE_LABEL, name);
    }

    public String getDeviceLabel() {
        return prefStore.getString(DEVICE_LABEL);
    }

    // 是否跳过锁屏请求
    public final String SKIP_LOCK_REQUEST = "s_l_r";

    /**
     * 设置是否跳过锁屏请求
     */
    public void setSkipLockRequest(Boolean checked) {
        prefStore.put(SKIP_LOCK_REQUEST, checked);
    }

    /**
     * 获取是否跳过锁屏请求
     */
    public boolean getSkipLockRequest() {
        // Reads false until a value is stored, so the lock request is not skipped by default.
        return prefStore.getBoolean(SKIP_LOCK_REQUEST, false);
    }

    /**
     * Key "k_f_r_id" holds the int written by setKeyReplaceTaps.
     */
    public final String KFR_ID = "k_f_r_id";

    /**
     * 保存 KFR ID
     */
    public void setKeyReplaceTaps(int id) {
        prefStore.put(KFR_ID, id);
    }

    /**
     * 获取 KFR ID
     */
    public int getKeyReplaceTaps() {
        // Returns 0 until setKeyReplaceTaps stores a value.
        return prefStore.getInt(KFR_ID, 0);
    }

    // 首次引导页
    public final String FIRST_GUIDE = "f_g";

    /**
     * 设置首次使用状态
     */
    public void setFirstGuide(Boolean firstGuide) {
        prefStore.put(FIRST_GUIDE, firstGuide);
    }

    // 记录用户指引
    public final String GUIDE_RECORD = "g_r";
    /**
     * Stores the guide record string as given; no format is imposed here, and getGuideRecord
     * returns it unchanged.
     */
    public void setGuideRecord(String record) {
        prefStore.put(GUIDE_RECORD, record);
    }
    public String getGuideRecord() {
        return prefStore.getString(GUIDE_RECORD);
    }

    /**
     * 获取首次使用状态
     */
    public boolean getFirstGuide() {
        // Defaults to true, so a fresh install counts as first use until setFirstGuide(false) is
        // stored.
        return prefStore.getBoolean(FIRST_GUIDE, true);
    }

    // 应用语言
    public final String LANGUAGE = "lan";

    /**
     * Key "l_r_m" backs setPopupAnimationOrder and getPopupAnimationOrder further down.
     */
    public final String LAST_REFRESH_MODE = "l_r_m"; // 上一次显示的刷新模式

    public final int ZERO_COUNT = 0;

    /**
     * Key "b_m" backs getBannerMode and setBannerMode further down.
     */
    public final String BANNER_MODE = "b_m"; // 广告模式

    public final int ZERO_INDEX = 0;

    /**
     * 设置默认应用语言
     */
    public void setLanguage(int language) {
        prefStore.put(LANGUAGE, language);
    }

    /**
     * 获取默认应用语言
     */
    public int getLanguage() {
        // Returns 0 until a language value is stored.
        return prefStore.getInt(LANGUAGE, 0);
    }

    /**
     * Key "i_d_c" backs setSwapLeftRight and getSwapLeftRight.
     */
    public final String DEVICE_CODE_FLAG = "i_d_c"; // 耳机型号判断标识

    /**
     * 设置耳机型号判断标识
     */
    public void setSwapLeftRight(Boolean flag) {
        prefStore.put(DEVICE_CODE_FLAG, flag);
    }

    /**
     * 获耳机型号判断标识
     */
    public boolean getSwapLeftRight() {
        // Reads false until a value is stored under "i_d_c".
        return prefStore.getBoolean(DEVICE_CODE_FLAG, false);
    }

    /**
     * Key "d_c_t" backs setNotificationIconStyle and getNotificationIconStyle.
     */
    public final String DEVICE_CODE_TYPE = "d_c_t"; // 耳机型号判断标识类型

    /**
     * 设置耳机型号判断标识类型
     */
    public void setNotificationIconStyle(int flag) {
        prefStore.put(DEVICE_CODE_TYPE, flag);
    }

    /**
     * 获耳机型号判断标识类型
     */
    public int getNotificationIconStyle() {
        // Returns 0 until a value is stored under "d_c_t".
        return prefStore.getInt(DEVICE_CODE_TYPE, 0);
    }

    /**
     * This block mixes instance and static keys. Only the static ones, such as
     * AppPreferences.USER_NAME, can be referenced without an instance.
     */
    public final String SOUND_WHEN_WEAR = "s_w_w"; // 耳机佩戴出声
    public static final String PAUSE_WHEN_PUT_OFF = "pause_when_put_off"; // 耳机取下暂停开关
    public static final String PLAY_WHEN_WEAR = "play_when_wear"; // 耳机佩戴自动继续开关
    public final String REMEMBER_LOGIN = "r_l"; // 记住登录状态
    public static final String USER_NAME = "user_name"; // 用户名
    public static final String DOUBLE_CLICK_EVENT_ID = "double_click_event_id"; // 双击事件ID
    public static final String FOUR_CLICK_EVENT_ID = "four_click_event_id"; // 四击事件ID
    public static final String POP_WINDOW = "pop_window"; // 弹窗设置
    public static final String LAST_SET_PAUSE_WHEN_WEAR = "l_s_p_w"; // 播放、暂停同步 - 暂停
    public static final String LAST_PLAY_WHEN_WEAR = "l_p_w"; // 播放、暂停同步 - 播放
    public static final String NOTIFICATION_TYPE_ID = "notification_type_id"; // 通知类型 ID
    public static final String IS_NOTIFY_ON = "i_n_o"; // 是否开启通知
    public static final String SOUND_BIT_TYPE = "s_b_i_t"; // 佩戴音效类型
    public static final String AIRPODS_TYPE_ID = "airpods_type_id"; // 设备类型
    public static final String OPEN_PRIORITY_ACTIVITY = "open_priority_activity"; // 打开优先界面
    public final String TOUCH_MODE = "t_m"; // 触控模式

    /**
     * 获取耳机是否通知
     */
    public boolean getNotifyOn() {
        // Defaults to true, so notifications count as on until false is stored.
        return prefStore.getBoolean(IS_NOTIFY_ON, true);
    }

    /**
     * 设置耳机是否通知
     */
    public void setNotifyOn(Boolean checked) {
        prefStore.put(IS_NOTIFY_ON, checked);
    }

    /**
     * 获取耳机佩戴出声设置
     */
    public boolean getSoundWhenWear() {
        // Defaults to true. The pause-on-removal and play-on-wear switches below default to false
        // instead.
        return prefStore.getBoolean(SOUND_WHEN_WEAR, true);
    }

    /**
     * 设置耳机佩戴出声
     */
    public void setSoundWhenWear(Boolean checked) {
        prefStore.put(SOUND_WHEN_WEAR, checked);
    }

    /**
     * 获取耳机取下暂停开关
     */
    public boolean getPauseWhenPutOff() {
        return prefStore.getBoolean(PAUSE_WHEN_PUT_OFF, false);
    }

    /**
     * 设置耳机取下暂停
     */
    public void setPauseWhenPutOff(Boolean checked) {
        prefStore.put(PAUSE_WHEN_PUT_OFF, checked);
    }

    /**
     * 设置是否记住登录状态
     */
    public void setRememberLogin(Boolean checked) {
        prefStore.put(REMEMBER_LOGIN, checked);
    }

    /**
     * 是否记住登录状态
     */
    public boolean getRememberLogin() {
        // Defaults to true, so login is remembered unless false has been stored.
        return prefStore.getBoolean(REMEMBER_LOGIN, true);
    }

    /**
     * 设置用户名
     */
    public void setUserName(String userName) {
        prefStore.put(USER_NAME, userName);
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        // No default is passed, so the result for a missing user name comes from
        // PrefsHelper.getString.
        return prefStore.getString(USER_NAME);
    }


    /**
     * 获取耳机佩戴自动播放
     */
    public boolean getPlayWhenWear() {
        return prefStore.getBoolean(PLAY_WHEN_WEAR, false);
    }

    /**
     * 设置耳机佩戴自动播放
     */
    public void setPlayWhenWear(Boolean checked) {
        prefStore.put(PLAY_WHEN_WEAR, checked);
    }

    /**
     * 获取上一次是否暂停
     */
    public boolean getLastSetPauseWhenWear() {
        // The last-pause and last-play flags use separate keys. Setting one does not clear the
        // other, so both can read true at the same time.
        return prefStore.getBoolean(LAST_SET_PAUSE_WHEN_WEAR, false);
    }

    /**
     * 设置上一次是否暂停
     */
    public void setLastSetPauseWhenWear(Boolean isPause) {
        prefStore.put(LAST_SET_PAUSE_WHEN_WEAR, isPause);
    }

    /**
     * 获取上一次是否播放
     */
    public boolean getLastPlayWhenWear() {
        return prefStore.getBoolean(LAST_PLAY_WHEN_WEAR, false);
    }

    /**
     * 设置上一次是否播放
     */
    public void setLastPlayWhenWear(Boolean isPlay) {
        prefStore.put(LAST_PLAY_WHEN_WEAR, isPlay);
    }

    /**
     * 设置双击事件 ID
     */
    public void setDoubleClickEventId(int id) {
        prefStore.put(DOUBLE_CLICK_EVENT_ID, id);
    }

    /**
     * 获取双击事件 ID
     */
    public int getDoubleClickEventId() {
        // Returns 3 until a double-click id is stored. The four-click id below defaults to 2.
        return prefStore.getInt(DOUBLE_CLICK_EVENT_ID, 3);
    }

    /**
     * 设置四击事件 ID
     */
    public void setFourClickEventId(int id) {
        prefStore.put(FOUR_CLICK_EVENT_ID, id);
    }

    /**
     * 获取四击事件 ID
     */
    public int getFourClickEventId() {
        return prefStore.getInt(FOUR_CLICK_EVENT_ID, 2);
    }

    /**
     * 获取弹窗设置
     */
    public boolean getPopWindow() {
        // Reads false until setPopWindow stores a value.
        return prefStore.getBoolean(POP_WINDOW, false);
    }

    /**
     * 设置弹窗
     */
    public void setPopWindow(Boolean checked) {
        prefStore.put(POP_WINDOW, checked);
    }

    /**
     * 设置通知类型
     */
    public void setNotificationTypeId(int units) {
        prefStore.put(NOTIFICATION_TYPE_ID, units);
    }

    /**
     * 获取通知类型
     */
    public int getNotificationTypeId() {
        // Returns 2 until a notification type is stored.
        return prefStore.getInt(NOTIFICATION_TYPE_ID, 2);
    }

    /**
     * 设置耳机佩戴音效
     */
    public void setSoundBitType(int type) {
        prefStore.put(SOUND_BIT_TYPE, type);
    }

    public int getSoundBitType() {
        // Returns 1 until a wear sound type is stored.
        return prefStore.getInt(SOUND_BIT_TYPE, 1);
    }

    /**
     * 设置设备类型
     */
    public void setAirpodsTypeId(int typeId) {
        prefStore.put(AIRPODS_TYPE_ID, typeId);
    }

    /**
     * 获取设备类型
     */
    public int getAirpodsTypeId() {
        // Returns 0 until a device type id is stored.
        return prefStore.getInt(AIRPODS_TYPE_ID, 0);
    }

    /**
     * 是否打开优先界面
     */
    public boolean getOpenPriorityActivity() {
        // Defaults to true until false is stored.
        return prefStore.getBoolean(OPEN_PRIORITY_ACTIVITY, true);
    }

    /**
     * 设置是否打开优先界面
     */
    public void setOpenPriorityActivity(Boolean isOpen) {
        prefStore.put(OPEN_PRIORITY_ACTIVITY, isOpen);
    }

    /**
     * 获取触控模式
     */
    public int getThemeMode() {
        // Reads the int under key "t_m", or 0 when it is unset. setThemeMode writes the same key.
        return prefStore.getInt(TOUCH_MODE, 0);
    }

    /**
     * 设置触控模式
     */
    public void setThemeMode(int mode) {
        prefStore.put(TOUCH_MODE, mode);
    }

    public final String HEADSET_NOTICE_PLAY_INDEX = "h_n_p_i"; // 耳机通知播放索引

    /**
     * 获取耳机通知播放索引
     */
    public int getPopupTitlePosition() {
        // Reads the int under key "h_n_p_i", or 0 when it is unset.
        return prefStore.getInt(HEADSET_NOTICE_PLAY_INDEX, 0);
    }

    /**
     * 设置耳机通知播放索引
     */
    public void setPopupTitlePosition(int units) {
        prefStore.put(HEADSET_NOTICE_PLAY_INDEX, units);
    }

    public final String AUTO_TIMER_INTERVAL = "a_t_i"; // 自定义时长
    /**
     * Static key behind getTileRefreshEnabled and setTileRefreshEnabled.
     */
    public static final String WAIT_FOR_CONTACT = "wait_for_contact"; // 快捷绑定定时寻找标识

    /**
     * 获取自定义时长
     */
    public int getAutoTimerInterval() {
        // Returns 0 until a duration is stored under "a_t_i".
        return prefStore.getInt(AUTO_TIMER_INTERVAL, 0);
    }

    /**
     * 设置自定义时长
     */
    public void setAutoTimerInterval(int units) {
        prefStore.put(AUTO_TIMER_INTERVAL, units);
    }

    /**
     * 获取快捷绑定定时寻找
     */
    public boolean getTileRefreshEnabled() {
        // Defaults to on: the quick settings tile refreshes on its timer until false is stored.
        return prefStore.getBoolean(WAIT_FOR_CONTACT, true);
    }

    /**
     * 设置快捷绑定定时寻找
     */
    public void setTileRefreshEnabled(Boolean flag) {
        prefStore.put(WAIT_FOR_CONTACT, flag);
    }

    /**
     * Must run before any other accessor, because every getter and setter dereferences prefStore.
     * Passing a different helper later points all accessors at that store.
     */
    public void setPrefStore(PrefsHelper prefStore) {
        this.prefStore = prefStore;
    }

    /**
     * The context stored here is passed to Hasher.hash on each unlock token computation, so it
     * must be set before isUnlocked or setUnlockState is called.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setPopupAnimationOrder(int lastRefreshMode) {
        // Written under the LAST_REFRESH_MODE key "l_r_m".
        prefStore.put(LAST_REFRESH_MODE, lastRefreshMode);
    }

    public int getPopupAnimationOrder() {
        return prefStore.getInt(LAST_REFRESH_MODE, 0);
    }

    public static final String LAST_AUTO_QUERY_VER_DAY = "last_auto_query_ver_day";
    public void setLastAutoQueryVerDay(int days){
        prefStore.put(LAST_AUTO_QUERY_VER_DAY, days);
    }

    public int getLastAutoQueryVerDay(){
        // Returns -1 when nothing has been stored, so a stored day value of 0 stays distinct from
        // never having queried.
        return prefStore.getInt(LAST_AUTO_QUERY_VER_DAY, -1);
    }

    /**
     * 获取广告模式
     */
    public int getBannerMode() {
        // Returns 0 until a banner mode is stored.
        return prefStore.getInt(BANNER_MODE, 0);
    }

    /**
     * 设置广告模式
     *
     * @param mode 显示模块
     */
    public void setBannerMode(int mode) {
        prefStore.put(BANNER_MODE, mode);
    }

    public final String ACCOUNT = "account"; // 账号

    /**
     * 设置账号
     */
    public void setAccount(String deviceCode) {
        // Stores the given string under "account" as is. getAccount reads it back with no default.
        prefStore.put(ACCOUNT, deviceCode);
    }

    /**
     * 获取账号
     */
    public String getAccount() {
        return prefStore.getString(ACCOUNT);
    }

    public final String IS_LOGGED_IN = "i_l"; // 是否已登录

    /**
     * 设置是否已登录
     */
    public void setLoggedIn(Boolean isLoggedIn) {
        prefStore.put(IS_LOGGED_IN, isLoggedIn);
    }

    /**
     * 获取是否已登录
     */
    public boolean getLoggedIn() {
        // Reads false until a login state is stored.
        return prefStore.getBoolean(IS_LOGGED_IN, false);
    }

    public final String HAS_USER_AGREED = "u_s_a"; // 是否已经同意隐私协议

    /**
     * 设置是否已经同意隐私协议
     */
    public void setHasUserAgreed(Boolean hasUserAgreed) {
        prefStore.put(HAS_USER_AGREED, hasUserAgreed);
    }

    /**
     * 获取是否已经同意隐私协议
     */
    public boolean getHasUserAgreed() {
        // Reads false until agreement is stored, so agreement must be recorded explicitly.
        return prefStore.getBoolean(HAS_USER_AGREED, false);
    }

    // 是否弹出关闭锁屏提示
    public final String POP_CLOSE_LOCK = "p_c_l";

    /**
     * 设置是否关闭锁屏
     */
    public void setPopCloseLock(Boolean blnPopCloseLock) {
        prefStore.put(POP_CLOSE_LOCK, blnPopCloseLock);
    }

    /**
     * 获取是否关闭锁屏
     */
    public boolean getPopCloseLock() {
        // Defaults to true. setPaying also writes this key, so this getter returns whichever of
        // the two setters wrote last.
        return prefStore.getBoolean(POP_CLOSE_LOCK, true);
    }

    public final String ORDER = "order"; // 原始订单缓存

    /**
     * 设置原始订单缓存
     */
    public void setOrder(OrderDTO order) {
        // Serializes the order to JSON with a fresh Gson on each call. getOrder returns that JSON
        // string rather than an OrderDTO, so callers parse it themselves.
        String strOrder = new com.google.gson.Gson().toJson(order);
        prefStore.put(ORDER, strOrder);
    }

    /**
     * 获取原始订单缓存
     */
    public String getOrder() {
        return prefStore.getString(ORDER);
    }

    // 标识是否已显示权限设置
    public final String HAS_SHOWN_PERMISSION_SETTING = "h_s_p_s";

    /**
     * 设置是否已显示权限设置
     */
    public void setHasShownPermissionSetting(Boolean hasShownPermissionSetting) {
        prefStore.put(HAS_SHOWN_PERMISSION_SETTING, hasShownPermissionSetting);
    }

    /**
     * 获取是否已显示权限设置
     */
    public boolean getHasShownPermissionSetting() {
        // Defaults to true. setHasPendingOrder writes this same key, so its value is what this
        // getter returns.
        return prefStore.getBoolean(HAS_SHOWN_PERMISSION_SETTING, true);
    }

    // 是否提示音乐通知
    public final String NOTIFY_INCOMING = "n_m_i";

    /**
     * 设置是否提示音乐
     */
    public void setNotifyIncoming(Boolean notifyIncoming) {
        prefStore.put(NOTIFY_INCOMING, notifyIncoming);
    }

    /**
     * 获取是否提示音乐
     */
    public boolean getNotifyIncoming() {
        // Like the locked and game notice flags below, this defaults to true until false is
        // stored.
        return prefStore.getBoolean(NOTIFY_INCOMING, true);
    }

    // 是否提示释放占用通知
    public final String NOTIFY_LOCKED = "n_m_l";

    /**
     * 设置是否提示释放占用
     */
    public void setNotifyLocked(Boolean notifyLocked) {
        prefStore.put(NOTIFY_LOCKED, notifyLocked);
    }

    /**
     * 获取是否提示释放占用
     */
    public boolean getNotifyLocked() {
        // Defaults to true until setNotifyLocked stores false.
        return prefStore.getBoolean(NOTIFY_LOCKED, true);
    }

    // 是否提示游戏通知
    public final String NOTIFY_GAME = "n_m_g";

    /**
     * 设置是否提示游戏通知
     */
    public void setNotifyGame(Boolean notifyGame) {
        prefStore.put(NOTIFY_GAME, notifyGame);
    }

    /**
     * 获取是否提示游戏通知
     */
    public boolean getNotifyGame() {
        // Defaults to true until setNotifyGame stores false.
        return prefStore.getBoolean(NOTIFY_GAME, true);
    }

    // 解锁校验串
    public static final String HAS_UNLOCK = "has_unlock";

    // 生成解锁字符串：由设备名与解锁状态计算得出
    public final String makeUnlockToken(Boolean unlocked) {
        // The token is the hash of the device name joined to the flag text. For a device named X,
        // true hashes "Xtrue" and false hashes "Xfalse". It depends on AppSettings' device name
        // and on this.context.
        AppSettings config = AppSettings.getInstance();
        String deviceCode = config.getDeviceName();
        return Hasher.hash(this.context, deviceCode + unlocked.toString());
    }

    // 是否已解锁
    public boolean isUnlocked() {
        // Counts as unlocked only when the stored token equals the hash recomputed now for true. A
        // token stored for false, or one stored under an earlier device name, no longer matches
        // and reads as locked.
        return getUnlockToken().equals(makeUnlockToken(true));
    }

    // 设置解锁状态
    public void setUnlockState(boolean unlocked) {
        // Stores the derived hash rather than the boolean, which is why isUnlocked must recompute
        // the hash to compare.
        setUnlockToken(makeUnlockToken(unlocked));
    }

    /**
     * 设置解锁密钥字符串
     */
    public final void setUnlockToken(String unlockToken) {
        // Raw write under "has_unlock". It stores any string, including one not produced by
        // makeUnlockToken.
        prefStore.put(HAS_UNLOCK, unlockToken);
    }

    /**
     * 获取解锁密钥字符串
     */
    public final String getUnlockToken() {
        // Returns the stored token string, which isUnlocked compares against a freshly computed
        // hash.
        return prefStore.getString(HAS_UNLOCK);
    }

    // 上次自动查询授权时间
    public static final String LAST_AUTO_QUERY_AUTH_TIME = "last_auto_query_auth_time";

    /**
     * 上次自动查询授权时间
     */
    public Long getLastAutoQueryAuthTime() {
        // No default is passed, so the unset result comes from PrefsHelper.getLong.
        return prefStore.getLong(LAST_AUTO_QUERY_AUTH_TIME);
    }

    public void setLastAutoQueryAuthTime(Long time) {
        prefStore.put(LAST_AUTO_QUERY_AUTH_TIME, time);
    }

    public static final String HAS_CHECK_BY_DEVICE_CODE = "has_check_by_device_code";
    /**
     * 获取是否已通过设备码校验
     */
    public boolean getHasCheckByDeviceCode() {
        // Reads false until a device-code check result is stored.
        return prefStore.getBoolean(HAS_CHECK_BY_DEVICE_CODE, false);
    }

    /**
     * 设置是否已通过设备码校验
     */
    public void setHasCheckByDeviceCode(Boolean bln) {
        prefStore.put(HAS_CHECK_BY_DEVICE_CODE, bln);
    }

    public static final String QUERY_ORDER = "query_order";
    public String getQueryOrder() {
        // Returns the raw string stored by setQueryOrder. No parsing happens here.
        return prefStore.getString(QUERY_ORDER);
    }
    public void setQueryOrder(String strOrder) {
        prefStore.put(QUERY_ORDER, strOrder);
    }

    public static final String DONOT_QUERY_VER = "donot_query_ver";
    public boolean getDonotQueryVer() {
        // Reads false until a value is stored, so version queries are allowed by default.
        return prefStore.getBoolean(DONOT_QUERY_VER, false);
    }

    public void setDonotQueryVer(Boolean bln) {
        prefStore.put(DONOT_QUERY_VER, bln);
    }

    public static final String NEW_VER = "new_ver";
    public String getNewVer() {
        // Returns the raw version string stored by setNewVer.
        return prefStore.getString(NEW_VER);
    }

    public void setNewVer(String str_ver) {
        prefStore.put(NEW_VER, str_ver);
    }

    public static final String SHOWN_SET_HEADSET_TYPE = "shown_set_headset_type";
    public boolean getShownSetHeadsetType() {
        // Reads false until a value is stored.
        return prefStore.getBoolean(SHOWN_SET_HEADSET_TYPE, false);
    }

    public void setShownSetHeadsetType(Boolean bln) {
        prefStore.put(SHOWN_SET_HEADSET_TYPE, bln);
    }

    public static final String FILTER_DATA = "filter_data";
    public boolean getFilterData() {
        // Reads false until setFilterData stores a value.
        return prefStore.getBoolean(FILTER_DATA, false);
    }

    public void setFilterData(Boolean bln) {
        prefStore.put(FILTER_DATA, bln);
    }

    public void setPopupCornerRadius(int units) {
        // The corner radius is stored under PAIR_WAIT_RETRY ("p_w_r"), which is declared further
        // down. getPopupCornerRadius reads 0 when the key is unset.
        prefStore.put(PAIR_WAIT_RETRY, units);
    }
    public int getPopupCornerRadius() {
        return prefStore.getInt(PAIR_WAIT_RETRY, 0);
    }

    // 默认值
    public static final int DEFAULT_POPUP_WIDTH_OFFSET = 20;
    /**
     * These are the fallbacks for the widget and popup getters below. Each getter passes its
     * matching constant as the default for an unset key.
     */
    public static final int DEFAULT_WIDGET_TEXT_COLOR = -15395563;
    public static final int DEFAULT_WIDGET_BACKGROUND_COLOR = -1996488705;
    public static final int DEFAULT_WIDGET_PREVIEW_COLOR = -6103809;
    public static final int DEFAULT_WIDGET_TITLE_COLOR = -7106930;
    public static final int DEFAULT_WIDGET_DIVIDER_COLOR = 1442840575;

    public final String WEAR_HAS_WEAR_DEVICE = "w_h_w_d";
    public boolean getCaseCharging() {
        // Reads the flag under "w_h_w_d", or false when it is unset.
        return prefStore.getBoolean(WEAR_HAS_WEAR_DEVICE, false);
    }

    public void setCaseCharging(Boolean bln) {
        prefStore.put(WEAR_HAS_WEAR_DEVICE, bln);
    }

    public final String WEAR_BATTERY_PERCENT = "w_b_p_c";
    public int getWidgetPreviewColor() {
        // Returns DEFAULT_WIDGET_PREVIEW_COLOR until a value is stored under "w_b_p_c".
        return prefStore.getInt(WEAR_BATTERY_PERCENT, DEFAULT_WIDGET_PREVIEW_COLOR);
    }

    public void setWidgetPreviewColor(int units) {
        prefStore.put(WEAR_BATTERY_PERCENT, units);
    }

    public final String WEAR_BATTERY_CHARGE = "w_b_c";
    public int getWidgetBackgroundColor() {
        // Returns DEFAULT_WIDGET_BACKGROUND_COLOR until a value is stored under "w_b_c".
        return prefStore.getInt(WEAR_BATTERY_CHARGE, DEFAULT_WIDGET_BACKGROUND_COLOR);
    }

    public void setWidgetBackgroundColor(int units) {
        prefStore.put(WEAR_BATTERY_CHARGE, units);
    }

    public final String WEAR_FIRMWARE_CODE = "w_f_c";
    public int getWidgetTextColor() {
        // Returns DEFAULT_WIDGET_TEXT_COLOR until a value is stored under "w_f_c".
        return prefStore.getInt(WEAR_FIRMWARE_CODE, DEFAULT_WIDGET_TEXT_COLOR);
    }

    public void setWidgetTextColor(int units) {
        prefStore.put(WEAR_FIRMWARE_CODE, units);
    }
    /**
     * Key for the corner radius accessors above. Methods can reference an instance field declared
     * later in the class.
     */
    public final String PAIR_WAIT_RETRY = "p_w_r";

    public final String WEAR_TOUCH_BATTERY_CODE = "w_t_b_c";
    public int getWidgetTitleColor() {
        // Returns DEFAULT_WIDGET_TITLE_COLOR until a value is stored under "w_t_b_c".
        return prefStore.getInt(WEAR_TOUCH_BATTERY_CODE, DEFAULT_WIDGET_TITLE_COLOR);
    }

    public void setWidgetTitleColor(int units) {
        prefStore.put(WEAR_TOUCH_BATTERY_CODE, units);
    }
    public final String WEAR_DEVICE_CODE = "w_d_c";
    public int getWidgetDividerColor() {
        // Returns DEFAULT_WIDGET_DIVIDER_COLOR until a value is stored under "w_d_c".
        return prefStore.getInt(WEAR_DEVICE_CODE, DEFAULT_WIDGET_DIVIDER_COLOR);
    }

    public void setWidgetDividerColor(int units) {
        prefStore.put(WEAR_DEVICE_CODE, units);
    }
    public final String WEAR_CONNECT_RETRY = "w_c_r";
    public int getPopupWidthOffset() {
        // Unset reads as 20 from DEFAULT_POPUP_WIDTH_OFFSET, not 0, unlike getPopupCornerRadius.
        return prefStore.getInt(WEAR_CONNECT_RETRY, DEFAULT_POPUP_WIDTH_OFFSET);
    }

    public void setPopupWidthOffset(int units) {
        prefStore.put(WEAR_CONNECT_RETRY, units);
    }

    public final String WEAR_TOUCH_MODE = "w_t_m";
    public int getPopupYOffset() {
        // Reads the int under "w_t_m", or 0 when it is unset.
        return prefStore.getInt(WEAR_TOUCH_MODE, 0);
    }

    public void setPopupYOffset(int units) {
        prefStore.put(WEAR_TOUCH_MODE, units);
    }

    public final String EXCLUDE_FROM_RECENTS = "exclude_from_recents";
    public boolean getExcludeFromRecents() {
        // Reads false until setExcludeFromRecents stores a value.
        return prefStore.getBoolean(EXCLUDE_FROM_RECENTS, false);
    }

    public void setExcludeFromRecents(Boolean bln) {
        prefStore.put(EXCLUDE_FROM_RECENTS, bln);
    }

    public final String PERMISSION_REFUSE_RECORD = "p_r_r";

    /**
     * Parses the stored JSON. When JsonUtils.fromJson yields null, a new record is created and
     * written back, so the next read finds it. That write goes through getInstance(), which is
     * this object whenever the singleton is the caller.
     */
    public PermissionRefuseRecord getPermissionRefuseRecord() {
        String strRecord = prefStore.getString(PERMISSION_REFUSE_RECORD);
        PermissionRefuseRecord record = JsonUtils.fromJson(strRecord, PermissionRefuseRecord.class);
        if (record == null) {
            record = new PermissionRefuseRecord();
            AppPreferences.getInstance().setPermissionRefuseRecord(record);
        }
        return record;
    }

    public void setPermissionRefuseRecord(PermissionRefuseRecord record) {
        // Serializes the record to JSON. getPermissionRefuseRecord reverses this step.
        String strRecord = JsonUtils.toJson(record);
        prefStore.put(PERMISSION_REFUSE_RECORD, strRecord);
    }

    // 是否为测试版（支付成功后设为否）；正版即非测试版
    public final String TEST_VERSION = "t_v";

    /**
     * For example, setTestVersion(true) makes isGenuine return false, and setTestVersion(false)
     * makes it return true.
     */
    public void setTestVersion(Boolean testVersion) {
        prefStore.put(TEST_VERSION, testVersion);
    }

    public boolean isGenuine() {
        // Inverts the stored flag. An unset key reads as false, so a fresh install counts as
        // genuine.
        return !prefStore.getBoolean(TEST_VERSION, false);
    }

    // 是否有未处理完的订单：false 时设置页提交支付（PaymentVerifier 提交成功后写回 true）
    public void setHasPendingOrder(Boolean hasPendingOrder) {
        // Writes the same key as setHasShownPermissionSetting, so getHasShownPermissionSetting
        // returns this value and the two flags always read alike.
        prefStore.put(HAS_SHOWN_PERMISSION_SETTING, hasPendingOrder);
    }

    // 是否已同意购买页的用户服务协议
    public final String PAY_AGREED = "p_a";

    public boolean isAgreed() {
        // Defaults to false, so agreement on the purchase page must be stored explicitly.
        return prefStore.getBoolean(PAY_AGREED, false);
    }

    public void setAgreed(Boolean agreed) {
        prefStore.put(PAY_AGREED, agreed);
    }

    // 是否正在支付：支付停止（false）后设置页查询支付未闭环（服务器闭环后写回 true）
    public void setPaying(Boolean paying) {
        // Writes the POP_CLOSE_LOCK key, so getPopCloseLock returns the last paying value, and
        // setPopCloseLock overwrites it.
        prefStore.put(POP_CLOSE_LOCK, paying);
    }
}
